/*
 * Runs the membership and payment steps for a MemberCenterView, all through the token-bearing
 * Retrofit. pictureMember loads membership entries and getList loads payment parameters for
 * display. pictureOrder creates an order for a chosen meal id and pay style. pictureWX or
 * pictureAli then fetch the payment data for an order id. The shared loadingDialog is shown only
 * by pictureOrder, but the pictureOrder, pictureWX and pictureAli callbacks all dismiss it. Each
 * result reaches the view only on code 0.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.bean.OrderBean;
import cn.fenvomex.supereliminationpenyl.bean.PayParamBean;
import cn.fenvomex.supereliminationpenyl.bean.WeiXinBean;
import cn.com.fenvomex.feedbacklib.LoadingDialog;
import cn.fenvomex.supereliminationpenyl.mvp.view.MemberCenterView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class MemberCenterPresenter {
    private MemberCenterView view;
    private Context context;
    private final LoadingDialog loadingDialog;

    public MemberCenterPresenter(Context context, MemberCenterView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * The list is handed to pictureMemberView only for a non-null code-0 reply; any other outcome
     * leaves the view unchanged.
     */
    public void pictureMember() {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        iService.pictureMember().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<List<MemberCenterBean>>>(context) {
            @Override
            public void onNext(XResponse<List<MemberCenterBean>> listXResponse) {
                super.onNext(listXResponse);
                if (listXResponse != null && listXResponse.getCode() == 0) {
                    view.pictureMemberView(listXResponse.getData());
                }
            }


        });
    }


    /**
     * Payment parameters reach voidPayParam only on code 0; errors fall to MyObserver.
     */
    public void getList() {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        iService.getList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<List<PayParamBean>>>(context) {
            @Override
            public void onNext(XResponse<List<PayParamBean>> listXResponse) {
                super.onNext(listXResponse);
                if (listXResponse != null && listXResponse.getCode() == 0){
                    view.voidPayParam(listXResponse.getData());
                }
            }


        });
    }


    /**
     * paytype 1 sends repairOrderPayStyle true and every other value sends false, so paytype 2 and
     * paytype 0 give the same order.
     */
    public void pictureOrder(Long mealCode, int paytype) {
        loadingDialog.show();
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap hashMap = new HashMap();
        hashMap.put("repairSetMealUId", mealCode);
        if (paytype == 1) {
            hashMap.put("repairOrderPayStyle", true);
        } else {
            hashMap.put("repairOrderPayStyle", false);
        }
        iService.pictureOrder(RetrofitUtil.getRetrofitUtil().getTypeToBody(hashMap)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<OrderBean>>(context) {
            @Override
            public void onNext(XResponse<OrderBean> orderBeanXResponse) {
                super.onNext(orderBeanXResponse);
                loadingDialog.dismiss();
                // The view is called only when data is present and the code is 0, so a failed
                // order leaves the view waiting with the dialog already closed.
                if (orderBeanXResponse.data != null && orderBeanXResponse.getCode() == 0) {
                    view.succeed(orderBeanXResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

        });
    }


    /**
     * The order id goes as a form field under repairOrderUId, and the WeiXinBean data is passed to
     * view.wx.
     */
    public void pictureWX(String order) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("repairOrderUId", order);
        iService.pictureWX(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<WeiXinBean>>(context) {
            @Override
            public void onNext(XResponse<WeiXinBean> weiXinBeanXResponse) {
                super.onNext(weiXinBeanXResponse);
                // This also dismisses the shared dialog, though this method never shows it.
                loadingDialog.dismiss();
                if (weiXinBeanXResponse != null && weiXinBeanXResponse.getCode() == 0) {
                    view.wx(weiXinBeanXResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }

        });
    }


    /**
     * The order id is sent the same way as in pictureWX, but the reply is untyped.
     */
    public void pictureAli(String order) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("repairOrderUId", order);
        iService.pictureAli(hashMap).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                loadingDialog.dismiss();
                if (xResponse != null && xResponse.getCode() == 0) {
                    // data is read as a plain String and passed to wxView, the callback this Ali
                    // path uses.
                    String data = (String) xResponse.getData();
                    view.wxView(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        });
    }
}
