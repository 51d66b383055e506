package cn.fenvomex.supereliminationpenyl.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvomex.supereliminationpenyl.utls.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shared reply handling: a refused reply (any code but 0, 200 and 201, which callers handle) shows
 * its msg; a failed request shows a network error.
 */
public class MyObserver<T> implements Observer<T> {
    private final Context context;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof XResponse) {
            XResponse response = (XResponse) t;
            if (response.code != 0 && response.code != 200 && response.code != 201 && !TextUtils.isEmpty(response.msg)) {
                ToastUtils.showMsg(context, response.msg);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("MyObserver", e.toString());
        ToastUtils.showMsg(context, "网络连接失败");
    }

    @Override
    public void onComplete() {
    }
}
