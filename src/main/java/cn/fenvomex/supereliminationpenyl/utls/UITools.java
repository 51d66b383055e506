package cn.fenvomex.supereliminationpenyl.utls;

import cn.fenvomex.supereliminationpenyl.App;

/**
 * A toast without a Context at hand (uses the application's).
 */
public class UITools {
    public static void showToast(String msg) {
        ToastUtils.showMsg(App.context, msg);
    }
}
