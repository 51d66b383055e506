package cn.com.fenvomex.networklib.network;

import com.google.gson.Gson;

/**
 * The one Gson of the network code.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
