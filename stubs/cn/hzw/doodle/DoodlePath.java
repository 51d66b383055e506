package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/** Stand-in for the Doodle library's DoodlePath: one stroke of a pen in a shape, in picture coordinates. */
public class DoodlePath implements IDoodleItem {
    private final IDoodlePen pen;
    private final IDoodleShape shape;
    private final IDoodleColor color;
    private final float size;
    private final Path path = new Path();
    private final float startX, startY;
    private float endX, endY;

    DoodlePath(IDoodlePen pen, IDoodleShape shape, IDoodleColor color, float size, float x, float y) {
        this.pen = pen;
        this.shape = shape;
        this.color = color;
        this.size = size;
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        path.lineTo(x + 0.1f, y);
    }

    void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }

    /** A colour that shows the picture in blocks of {@code level} pixels. */
    public static DoodleColor getMosaicColor(IDoodle doodle, int level) {
        Bitmap bitmap = doodle.getBitmap();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / level),
                Math.max(1, bitmap.getHeight() / level), false);
        return new DoodleColor(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false));
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        color.config(paint);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(shape == DoodleShape.FILL_CIRCLE || shape == DoodleShape.FILL_RECT ? Paint.Style.FILL : Paint.Style.STROKE);
        if (pen == DoodlePen.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (shape == DoodleShape.LINE || shape == DoodleShape.ARROW) {
            canvas.drawLine(startX, startY, endX, endY, paint);
            if (shape == DoodleShape.ARROW) {
                double angle = Math.atan2(endY - startY, endX - startX);
                for (double side : new double[]{-2.6, 2.6}) {
                    canvas.drawLine(endX, endY, endX + (float) (3 * size * Math.cos(angle + side)),
                            endY + (float) (3 * size * Math.sin(angle + side)), paint);
                }
            }
        } else if (shape == DoodleShape.HOLLOW_CIRCLE || shape == DoodleShape.FILL_CIRCLE) {
            canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
        } else if (shape == DoodleShape.HOLLOW_RECT || shape == DoodleShape.FILL_RECT) {
            canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
