/*
 * Repairs a picture in three steps: imageFix checks both files and uploads the picture, ossSucceed
 * uploads the mask once the picture's address arrives and then hands both addresses to the
 * handler, and fix sends them to the repair request and passes the result to the view. The mask
 * upload starts only after the picture's has succeeded, so the two addresses come back in that
 * order. imageUrl being null is what marks the first step. The loading dialog stays up from
 * imageFix until the repair request answers or fails.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.dialog.LoadingPicDialog;
import cn.fenvomex.supereliminationpenyl.mvp.view.MokaView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

/**
 * Repairs a picture: uploads the picture, then the mask (the strokes over black), and asks the
 * server to fill the masked pixels. The repaired picture's address goes to the view.
 */
public class MokaPresenter implements OssView {
    private MokaView view;
    private Context context;
    private final OssPresenter ossPresenter;
    private final LoadingPicDialog dialog;
    private String maskPath;
    private String imageUrl;
    private String maskUrl;

    public MokaPresenter(Context context, MokaView view) {
        this.context = context;
        this.view = view;
        dialog = new LoadingPicDialog(context);
        ossPresenter = new OssPresenter(context, this);
        // Fetches the storage keys at once; an upload asked for before they arrive is held by
        // OssPresenter and started when they do.
        ossPresenter.getOss();
    }

    public void imageFix(String basePath, String maskPath) throws IOException {
        File base = new File(basePath);
        if (!base.isFile() || !new File(maskPath).isFile()) {
            // Names the missing file: the picture's path if the picture is missing, otherwise the
            // mask's.
            throw new FileNotFoundException(base.isFile() ? maskPath : basePath);
        }
        this.maskPath = maskPath;
        // Cleared so that ossSucceed treats the next address as the picture's, also when an
        // earlier repair already ran.
        imageUrl = null;
        dialog.show();
        ossPresenter.asyncMultipartUpload(base.getName(), base.getAbsolutePath());
    }

    /**
     * Called off the main thread, first with the picture's address, then with the mask's.
     */
    @Override
    public void ossSucceed(String url) {
        if (imageUrl == null) {
            imageUrl = url;
            File mask = new File(maskPath);
            ossPresenter.asyncMultipartUpload(mask.getName(), mask.getAbsolutePath());
        } else {
            maskUrl = url;
            // ossSucceed runs on the storage client's thread; the handler moves the request to the
            // thread that built the presenter.
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with no looper, so its messages run on the looper of the thread that created this
     * presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                fix(imageUrl, maskUrl);
            }
        }
    };

    private void fix(String image, String mask) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("image", image);
        map.put("mask", mask);
        iService.imageFix(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<MokaBean>>(context) {
            @Override
            public void onNext(XResponse<MokaBean> xResponse) {
                super.onNext(xResponse);
                dialog.dismiss();
                // MyObserver has already shown the msg of a refused reply; only code 0 with data
                // reaches the view.
                if (xResponse.getCode() == 0 && xResponse.getData() != null) {
                    view.onMokaView(xResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialog.dismiss();
            }
        });
    }
}
