package cn.fenvomex.supereliminationpenyl.utls;

import android.app.Activity;
import android.content.Context;

import cn.fenvomex.supereliminationpenyl.R;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Sizes in dp and the status-bar styles of the screens that do not use ActivityWhiteBase.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Editors: gray status bar matching title_gray_layout, dark icons, content below the bar.
     */
    public static void statusBarHideGray(Activity activity) {
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.gray_bg)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Full screen with the status bar hidden.
     */
    public static void statusBarHide(Activity activity) {
        ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }
}
