package cn.fenvomex.supereliminationpenyl.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network's banner view: there is no ad network here, so it shows nothing
 * and reports failure through its listener.
 */
public class HomeBannerAdView extends FrameLayout {

    public HomeBannerAdView(Context context) {
        super(context);
    }

    public HomeBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the (absent) ad load; onFail follows on the main thread.
     */
    public void setOnSplashAdViewListener(final OnSplashAdViewListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail();
                }
            });
        }
    }

    public interface OnSplashAdViewListener {
        void onSuccess();

        void onFail();
    }
}
