package cn.jarlen.photoedit.operate;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Stand-in for jarlen PhotoEdit's OperateUtils: builds a sticker for an OperateView, shrunk to fit
 * the view when it is larger.
 */
public class OperateUtils {
    private final int screenWidth;

    public OperateUtils(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Quadrant 5 centres the sticker on the view; any other value puts its top-left corner at (x, y).
     */
    public ImageObject getImageObject(Bitmap srcBmp, OperateView operateView, int quadrant, int x, int y) {
        int w = operateView.getWidth() > 0 ? operateView.getWidth() : screenWidth;
        int h = operateView.getHeight() > 0 ? operateView.getHeight() : w;
        float scale = Math.min(1f, Math.min((float) w / srcBmp.getWidth(), (float) h / srcBmp.getHeight()));
        ImageObject obj = quadrant == 5 ? new ImageObject(srcBmp, w / 2f, h / 2f)
                : new ImageObject(srcBmp, x + srcBmp.getWidth() * scale / 2, y + srcBmp.getHeight() * scale / 2);
        obj.scale = scale;
        return obj;
    }
}
