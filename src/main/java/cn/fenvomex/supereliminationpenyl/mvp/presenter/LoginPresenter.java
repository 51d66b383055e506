/*
 * Runs the account flows for a LoginView: verification codes, registration or password reset, and
 * login by phone password, one-click token, QQ or WeChat. Every call uses the plain Retrofit,
 * since no token exists yet. A successful login stores "Bearer " plus access_token through
 * AppData.setIsToken, marks the user logged in with AppData.setifLogin(context, 1) and hands the
 * same string to loginSucceed. One-click and third-party logins also record the login method under
 * the "prologin" preference. A single loadingDialog is shown by register, loginNew and loginAll
 * and closed in both their onNext and onError.
 */
package cn.fenvomex.supereliminationpenyl.mvp.presenter;

import android.content.Context;

import cn.com.fenvomex.networklib.network.SharedPreferencesUtils;
import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.com.fenvomex.feedbacklib.LoadingDialog;
import cn.fenvomex.supereliminationpenyl.mvp.view.LoginView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginPresenter {
    private LoginView view;
    private Context context;
    private final LoadingDialog loadingDialog;

    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * The phone and int type go out as the body; success has an empty branch, so the view hears
     * nothing and failures are left to MyObserver.
     */
    public void verificationcode(String username, int type) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap map = new HashMap();
        map.put("phone", username);
        map.put("type", type);
        iService.verificationcode(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                if (xResponse != null && xResponse.getCode() == 0) {

                }
            }


        });

    }


    /**
     * tab "register" selects the register endpoint; any other value, null included, sends the same
     * fields to forgetPassword, and both outcomes call registerSucceed.
     */
    public void register(String phone, String password, String code, String tab) {
        loadingDialog.show();
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        Observable observable = null;
        HashMap map = new HashMap();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("channel", BuildTools.getChannelStr());
        if ("register".equals(tab))
            observable = iService.register(RetrofitUtil.getRetrofitUtil().getTypeToBody(map));
        else
            observable = iService.forgetPassword(RetrofitUtil.getRetrofitUtil().getTypeToBody(map));
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                // The dialog closes before MyObserver's handling runs, so it hides whatever the
                // reply code is.
                loadingDialog.dismiss();
                super.onNext(xResponse);
                if (xResponse.getCode() == 0) {
                    view.registerSucceed();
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
     * Credentials go as a form map with type "phone" and grant_type "password", the OAuth password
     * grant.
     */
    public void loginNew(String username, String password) {
        loadingDialog.show();
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("type", "phone");
        map.put("grant_type", "password");
        map.put("channel", BuildTools.getChannelStr());
        iService.loginNew(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                loadingDialog.dismiss();
                if (xResponse.getCode() == 0) {
                    // With access_token "abc", "Bearer abc" is stored and the same string is
                    // passed to the view.
                    AppData.setIsToken("Bearer " + xResponse.access_token);
                    AppData.setifLogin(context, 1);
                    view.loginSucceed("Bearer " + xResponse.access_token);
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
     * The one-click token travels in the username field; no dialog is shown and onError is not
     * overridden, so failures rely on MyObserver.
     */
    public void oneClickLogin(String token) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", token);
        map.put("type", "onclick");
        map.put("grant_type", "password");
        map.put("channel", BuildTools.getChannelStr());
        iService.oneClickLogin(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                if (xResponse.getCode() == 0) {
                    // prologin records the login method: 3 for one-click here, 2 for QQ and 1 for
                    // WeChat in loginAll; phone login leaves the earlier value.
                    SharedPreferencesUtils.setParam(context, "prologin", 3);
                    AppData.setIsToken("Bearer " + xResponse.access_token);
                    AppData.setifLogin(context, 1);
                    view.loginSucceed("Bearer " + xResponse.access_token);
                }
            }
        });
    }

    /**
     * This reuses the loginNew endpoint, sending nickname as username and openId as accessToken;
     * tab "qq" selects type "qq" and any other value selects "wx".
     */
    public void loginAll(String nickname, String headimgurl, String unionid, String tab, String openId) {
        loadingDialog.show();
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofit(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("username", nickname);
        map.put("accessToken", openId);
        map.put("grant_type", "password");
        map.put("channel", BuildTools.getChannelStr());
        if ("qq".equals(tab)) {
            map.put("type", "qq");
        } else {
            map.put("type", "wx");
        }
        iService.loginNew(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                loadingDialog.dismiss();
                if (xResponse.getCode() == 0) {
                    // tab is captured by the callback, so the same value picks both the request
                    // type and the stored prologin code.
                    if ("qq".equals(tab)) {
                        SharedPreferencesUtils.setParam(context, "prologin", 2);
                    } else {
                        SharedPreferencesUtils.setParam(context, "prologin", 1);
                    }
                    AppData.setIsToken("Bearer " + xResponse.access_token);
                    AppData.setifLogin(context, 1);
                    view.loginSucceed("Bearer " + xResponse.access_token);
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
