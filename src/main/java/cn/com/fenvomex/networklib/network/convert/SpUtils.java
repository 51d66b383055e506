package cn.com.fenvomex.networklib.network.convert;

import android.content.Context;

import cn.com.fenvomex.networklib.network.SharedPreferencesUtils;

/**
 * Typed preferences without a Context; init is called once by the Application.
 */
public class SpUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * Empty until both permissions have been granted once, then "2".
     */
    public static String getPermissionAudio() {
        return (String) SharedPreferencesUtils.getParam(context, "permissionAudio", "");
    }

    public static void setPermissionAudio(String value) {
        SharedPreferencesUtils.setParam(context, "permissionAudio", value);
    }
}
