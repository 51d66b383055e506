/*
 * Fetches picture adverts of a given type from the backend and passes the response to an
 * AdvertView. Each public method builds a fresh service from RetrofitUtil's plain Retrofit
 * (getRetrofit, not getRetrofitToken), so no login token is needed. Both post the type under
 * "repairAdvertType" to the same pictureAdvertList endpoint, run it on the io scheduler and
 * deliver on the Android main thread. They differ only in which null check guards the result and
 * which view callback receives it, so the caller chooses a method by where the advert is shown.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class AdvertPresenter {

    private AdvertView view;
    private Context context;

    public AdvertPresenter(Context context, AdvertView view) {
        this.context = context;
        this.view = view;
    }

    public void pictureAdvert(int repairAdvertType) {

        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("repairAdvertType", repairAdvertType);
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // io while onNext runs on the main thread and the view may touch widgets directly.
        iService.pictureAdvertList(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<List<BannersBean>>>(context) {
            @Override
            public void onNext(XResponse<List<BannersBean>> tXResponse) {
                // super.onNext runs before the view is notified, so MyObserver's shared handling
                // always comes first.
                super.onNext(tXResponse);
                // Only the response object is checked, so the view receives it even when the code
                // is non-zero or data is null and must check those itself.
                if (tXResponse != null) {
                    view.advertView(tXResponse);
                }
            }


        });
    }


    public void pictureAdvertFloat(int repairAdvertType) {

        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("repairAdvertType", repairAdvertType);
        iService.pictureAdvertList(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<List<BannersBean>>>(context) {
            @Override
            public void onNext(XResponse<List<BannersBean>> tXResponse) {
    super.onNext(tXResponse);
                // Here data is checked instead of the whole response; an empty list is not null
                // and still reaches advertFloat.
                if (tXResponse.data != null){
                   view.advertFloat(tXResponse);
                }
            }


        });
    }
}
