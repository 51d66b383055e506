package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * Stand-in for the Doodle library's DoodleView, written from the app's calls: shows a picture and
 * draws strokes (pen, shape, colour, size) over it with the finger; in edit mode the finger moves
 * and zooms the picture instead; the zoomer shows the spot under the finger enlarged. The strokes
 * are kept in one layer of the picture's size; {@link #save()} hands the strokes over black.
 */
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final Bitmap layer;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private boolean editMode, zoomer;
    private DoodlePath current;
    private float touchX, touchY, zoom = 1, transX, transY, lastDistance;

    /** The strokes are always cached in one layer, so {@code optimizeDrawing} changes nothing here. */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        size = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 40f;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public IDoodlePen getPen() {
        return pen;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    /** Stroke width in picture pixels. */
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    public void enableZoomer(boolean enable) {
        zoomer = enable;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void addItem(IDoodleItem item) {
        items.add(item);
        item.draw(new Canvas(layer));
        invalidate();
    }

    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        items.remove(items.size() - 1);
        redraw();
        return true;
    }

    public void clear() {
        items.clear();
        redraw();
    }

    /** Hands the listener the strokes over black, at the picture's size. */
    public void save() {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The library's save gives the picture with the strokes drawn on it, but this one leaves
        // the picture out, so the listener gets only the strokes on black.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(layer, 0, 0, null);
        listener.onSaved(this, out);
    }

    private void redraw() {
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        invalidate();
    }

    /** Picture to view: fitted and centred, then the edit mode's zoom (about the centre) and move. */
    private void updateMatrix() {
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * fit) / 2, (getHeight() - bitmap.getHeight() * fit) / 2);
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        matrix.postTranslate(transX, transY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
        if (zoomer && current != null) {
            float r = Math.min(getWidth(), getHeight()) / 6f;
            Path clip = new Path();
            clip.addCircle(r, r, r, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            canvas.drawColor(Color.DKGRAY);
            canvas.translate(r, r);
            canvas.scale(2, 2);
            canvas.translate(-touchX, -touchY);
            canvas.concat(matrix);
            drawContent(canvas);
            canvas.restore();
        }
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        int count = canvas.saveLayerAlpha(0, 0, bitmap.getWidth(), bitmap.getHeight(), 180);
        canvas.drawBitmap(layer, 0, 0, null);
        if (current != null) {
            current.draw(canvas);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (editMode) {
            if (action == MotionEvent.ACTION_MOVE) {
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float distance = distance(event);
                    zoom = Math.max(0.5f, Math.min(8f, zoom * distance / lastDistance));
                    lastDistance = distance;
                } else {
                    transX += event.getX(0) - touchX;
                    transY += event.getY(0) - touchY;
                }
                touchX = event.getX(0);
                touchY = event.getY(0);
            } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                // A finger came or went: the gesture goes on from the fingers that stay.
                int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                touchX = event.getX(lifted == 0 ? 1 : 0);
                touchY = event.getY(lifted == 0 ? 1 : 0);
                lastDistance = event.getPointerCount() - (lifted >= 0 ? 1 : 0) > 1 ? distance(event) : 0;
            }
            invalidate();
            return true;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        touchX = event.getX();
        touchY = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            current = new DoodlePath(pen, shape, color, size, point[0], point[1]);
        } else if (action == MotionEvent.ACTION_MOVE && current != null) {
            current.lineTo(point[0], point[1]);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && current != null) {
            addItem(current);
            current = null;
        }
        invalidate();
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
