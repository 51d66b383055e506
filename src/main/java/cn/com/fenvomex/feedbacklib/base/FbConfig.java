package cn.com.fenvomex.feedbacklib.base;

/**
 * The feedback server's base URL (property fb.base.url or app.base.url, else set by the host app at
 * start-up) and this app's id there.
 */
public class FbConfig {
    public static String Url = System.getProperty("fb.base.url", System.getProperty("app.base.url"));
    public static String keyId = "1";
}
