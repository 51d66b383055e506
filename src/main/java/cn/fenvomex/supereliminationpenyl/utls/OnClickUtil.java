package cn.fenvomex.supereliminationpenyl.utls;

/**
 * Debounce for taps that open a screen or a dialog.
 */
public class OnClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when the tap is allowed, i.e. at least MIN_CLICK_DELAY_TIME ms after the last allowed one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
