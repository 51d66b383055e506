package cn.fenvomex.supereliminationpenyl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.fenvomex.networklib.network.SharedPreferencesUtils;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.event.JumpEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Global settings and state: product variant, advert types, channel promotion flags, and the login
 * token kept across starts.
 */
public class AppData {
    /** 1 standard product, 2 the watermark variant. */
    public static final int PROJECT_TYPE = 1;
    /** Advert types: home banner, save page banner (5 start-up popup and 6 floating are literals). */
    public static final int AdvertHome = 1;
    public static final int AdvertSave = 2;
    /** ms before a pull-to-refresh or load-more finishes. */
    public static final int RefreshTime = 500;
    //开启宣传渠道条件的索引
    public static boolean repairChannelHomePromotion;
    public static boolean repairChannelMyPromotion;

    /** The value is already "Bearer " + access_token. */
    public static void setIsToken(String token) {
        SharedPreferencesUtils.setParam(App.context, "token", token);
    }

    public static String getIsToken() {
        return (String) SharedPreferencesUtils.getParam(App.context, "token", "");
    }

    public static void setifLogin(Context context, int ifLogin) {
        SharedPreferencesUtils.setParam(context, "iflogin", ifLogin);
    }

    /** 1 once a login has succeeded. */
    public static int getifLogin(Context context) {
        return (int) SharedPreferencesUtils.getParam(context, "iflogin", 0);
    }

    /**
     * In-app target of an advert whose repairAdvertLinkStyle is true: "0"-"2" switches MainActivity's
     * tab, anything else names an activity class (a name starting with "." is in this package).
     */
    public static void jumpActivity(Activity activity, BannersBean bean) {
        String link = bean.repairAdvertLink == null ? "" : bean.repairAdvertLink.trim();
        if (link.matches("[0-2]")) {
            EventBus.getDefault().post(new JumpEvent(Integer.parseInt(link)));
        } else if (!link.isEmpty()) {
            Intent intent = new Intent().setClassName(activity, link.startsWith(".") ? AppData.class.getPackage().getName() + link : link);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
