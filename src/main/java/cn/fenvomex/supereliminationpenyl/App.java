package cn.fenvomex.supereliminationpenyl;

import android.app.Application;
import android.content.Context;

import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.com.fenvomex.networklib.network.convert.SpUtils;

/**
 * The Application: the backend address (property app.base.url, else R.string.base_url) and the
 * static context of the helpers that take none.
 */
public class App extends Application {
    public static String BaseUrl = System.getProperty("app.base.url");
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SpUtils.init(this);
        if (BaseUrl == null) {
            BaseUrl = getString(R.string.base_url);
        }
        if (FbConfig.Url == null) {
            FbConfig.Url = BaseUrl;
        }
    }
}
