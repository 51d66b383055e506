package cn.jarlen.photoedit.operate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Stand-in for jarlen PhotoEdit's ImageObject (the modified copy with ImagesetAlpha): one sticker
 * picture placed on an OperateView by its centre and scale.
 */
public class ImageObject {
    final Bitmap bitmap;
    float centerX, centerY;
    float scale = 1f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    ImageObject(Bitmap bitmap, float centerX, float centerY) {
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /** Opacity of the sticker, 0 (invisible) to 255 (opaque). */
    public void ImagesetAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    RectF getRect() {
        float w = bitmap.getWidth() * scale / 2, h = bitmap.getHeight() * scale / 2;
        return new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getRect(), paint);
    }
}
