/*
 * Callbacks of ImageSegmentationPresenter; PictureEditorActivity answers the first by completing
 * the function log.
 */
package cn.fenvomex.supereliminationpenyl.mvp.view;

import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;

/**
 * Answers of ImageSegmentationPresenter.
 */
public interface ImageSegmentationView {
    void imageSegmentationView(ImageSegmentationBean imageSegmentationBean);

    void onFinalLog();

    void openVip();
}
