/*
 * Sends picture-processing requests to the backend and routes results to an ImageSegmentationView.
 * pictureFunction and pictureFunctionNoDialog post the same caller-built map through the token
 * Retrofit, converted to a body by getTypeToBody. They differ only in the loading dialog and in
 * how errors are handled. Code 0 passes the data to the view; code 201 opens IDPhotoOrderActivity
 * and calls openVip. pictureFunctionHandleLog then reports the final outcome for a log id and
 * signals onFinalLog. All three use a plain RxJava Observer, so MyObserver's shared handling does
 * not apply here.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.dialog.LoadingPicDialog;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ImageSegmentationPresenter {
    private ImageSegmentationView view;
    private Context context;
    /**
     * One dialog, built in the constructor, serves every pictureFunction call; with two calls
     * pending, the first reply closes it for both.
     */
    private final LoadingPicDialog dialog;

    public ImageSegmentationPresenter(Context context, ImageSegmentationView view) {
        this.context = context;
        this.view = view;
        dialog = new LoadingPicDialog(context);
    }


    /**
     * The map is sent as given, so the caller supplies every request field.
     */
    public void pictureFunction(Map map) {
        dialog.show();
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        iService.pictureFunction(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<XResponse<ImageSegmentationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XResponse<ImageSegmentationBean> xResponse) {
                // The dialog closes before the code is inspected, so it hides for every reply;
                // onError also closes it, but onComplete does not.
                dialog.dismiss();
                // Code 0 delivers the data, 201 leads to the order screen, and any other code is
                // ignored with no view call.
                if (xResponse != null && xResponse.getCode() == 0) {
                    view.imageSegmentationView(xResponse.getData());
                } else if (xResponse.getCode() == 201) {
                    // The activity starts from the presenter's context, so that context must be
                    // able to launch activities, such as an Activity.
                    Intent intent = new Intent(context, IDPhotoOrderActivity.class);
                    context.startActivity(intent);
                    view.openVip();
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Same request and result routing as pictureFunction but with no dialog; errors are only
     * written to the log.
     */
    public void pictureFunctionNoDialog(Map map) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        iService.pictureFunction(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<XResponse<ImageSegmentationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XResponse<ImageSegmentationBean> xResponse) {
                if (xResponse != null && xResponse.getCode() == 0) {
                    view.imageSegmentationView(xResponse.getData());
                } else if (xResponse.getCode() == 201) {
                    Intent intent = new Intent(context, IDPhotoOrderActivity.class);
                    context.startActivity(intent);
                    view.openVip();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("zss", e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * code is sent as the function log id and remark as its final value, with the build channel
     * added; the reply body is not used.
     */
    public void pictureFunctionHandleLog(String code, String remark) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap map = new HashMap();
        map.put("repairFunctionLogUId", code);
        map.put("repairFunctionLogFinal", remark);
        map.put("channel", BuildTools.getChannelStr());
        iService.pictureFunctionHandleLog(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<XResponse<ImageSegmentationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XResponse<ImageSegmentationBean> xResponse) {
                // Only a code-0 reply triggers onFinalLog; failures and errors are dropped without
                // reaching the view.
                if (xResponse != null && xResponse.getCode() == 0){
                    view.onFinalLog();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
