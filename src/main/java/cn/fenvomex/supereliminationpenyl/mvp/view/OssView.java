package cn.fenvomex.supereliminationpenyl.mvp.view;

/**
 * Answer of OssPresenter; called off the main thread.
 */
public interface OssView {
    void ossSucceed(String url);
}
