/*
 * Keeps one storage client, built from temporary keys the backend hands out. getOss marks a fetch
 * as running, and its answer either builds the client and starts a held upload or, on failure,
 * only logs. asyncMultipartUpload either holds its request until a client exists, starting a fetch
 * if none is running, or sends the file and reports the object's address to the view. A failed
 * upload is only logged, so the view hears nothing in that case.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.bean.OssBean;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Uploads pictures to the object storage. getOss fetches the temporary keys and the endpoint from the
 * backend; an upload asked for before they arrive starts once they do. ossSucceed gets the picture's
 * address and is called on the storage client's thread.
 */
public class OssPresenter {
    /**
     * The bucket every upload goes to.
     */
    private static final String BUCKET = "supereliminationpen";
    private Context context;
    private OssView view;
    private OSS oss;
    /**
     * True while a getOss request is out, so that waiting uploads don't start a second fetch.
     */
    private boolean loading;
    /**
     * The one upload waiting for a client; a second call before the client exists replaces it.
     */
    private String pendingName, pendingPath;

    public OssPresenter(Context context, OssView view) {
        this.context = context;
        this.view = view;
    }

    public void getOss() {
        loading = true;
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        iService.getOss().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<XResponse<OssBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(XResponse<OssBean> xResponse) {
                // Cleared on any answer, so a later upload can start a new fetch if this one gave
                // no client.
                loading = false;
                // A refused answer leaves oss null; the held upload stays pending until a later
                // getOss succeeds.
                if (xResponse != null && xResponse.getCode() == 0 && xResponse.getData() != null) {
                    OssBean bean = xResponse.getData();
                    // An endpoint given as an address (no domain) takes the bucket in the path and
                    // needs the Host header from the configuration.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(Uri.parse(bean.endpoint).getEncodedAuthority());
                    oss = new OSSClient(context.getApplicationContext(), bean.endpoint,
                            new OSSStsTokenCredentialProvider(bean.accessKeyId, bean.accessKeySecret, bean.securityToken), conf);
                    // oss is set before this call, so asyncMultipartUpload takes the sending path
                    // instead of holding the request again.
                    if (pendingPath != null) {
                        asyncMultipartUpload(pendingName, pendingPath);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // No retry here; the next asyncMultipartUpload call sees loading false and fetches
                // again.
                loading = false;
                Log.e("OssPresenter", "getOss " + e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void asyncMultipartUpload(String objectName, String localPath) {
        if (oss == null) {
            pendingName = objectName;
            pendingPath = localPath;
            if (!loading) {
                getOss();
            }
            return;
        }
        // Cleared before sending, so a later getOss answer doesn't send this file a second time.
        pendingName = pendingPath = null;
        // A unique folder per upload, so that pictures named alike don't replace each other.
        MultipartUploadRequest<MultipartUploadRequest> request = new MultipartUploadRequest<>(BUCKET, UUID.randomUUID() + "/" + objectName, localPath);
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // result.getLocation() is the uploaded object's address; this runs on the storage
                // client's thread, not the main one.
                view.ossSucceed(result.getLocation());
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; whichever one is set is logged.
                Log.e("OssPresenter", "upload " + request.getObjectKey() + ": " + (clientException != null ? clientException : serviceException));
            }
        });
    }
}
