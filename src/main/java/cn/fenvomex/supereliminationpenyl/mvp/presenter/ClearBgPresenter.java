/*
 * Clears the background or logo from a local picture in two stages: upload to OSS, then ask the
 * backend to process the uploaded file. The constructor makes this presenter the OssView of its
 * own OssPresenter and calls getOss at once, before any imgUpload. When an upload succeeds,
 * OssPresenter calls ossSucceed, which posts the path to mHandler. The handler then calls
 * removeLogo, and its result reaches ClearBgView.clearBg, so a single imgUpload call drives the
 * whole chain.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.mvp.view.ClearBgView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public class ClearBgPresenter implements OssView {
    private ClearBgView view;
    private Context context;
    private final OssPresenter ossPresenter;


    public ClearBgPresenter(Context context, ClearBgView view) {
        this.context = context;
        this.view = view;
        ossPresenter = new OssPresenter(context, this);
        ossPresenter.getOss();
    }

    /**
     * imgs is one local file path; the object is named by the bare file name, e.g.
     * "/sdcard/a/p.jpg" uploads as "p.jpg" from its absolute path.
     */
    public void imgUpload(String imgs) {
        File file = new File(imgs);
        ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so
     * removeLogo starts there even if ossSucceed is called from an upload thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1, the code ossSucceed uses, is acted on; obj must hold the uploaded path
            // as a String.
            if (msg.what == 1) {
                removeLogo((String) msg.obj);
            }
        }
    };

    public void removeLogo(String url) {
        // The token-bearing Retrofit is used, so this call depends on a stored login token.
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        iService.removeLogo(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                // The view is called only when the code is 0 and data is present, and data is
                // handed over as a String.
                if (xResponse.getCode() == 0 && xResponse.data != null) {
                    view.clearBg((String) xResponse.data);
                }
            }

        });
    }

    @Override
    public void ossSucceed(String imgPaths) {
        // The path travels in the message, so a second upload that finishes before the first
        // message is handled does not replace the first path.
        mHandler.sendMessage(mHandler.obtainMessage(1, imgPaths));
    }
}
