package cn.jarlen.photoedit.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for jarlen PhotoEdit's OperateView (the modified copy with public getSelected, clearAll
 * and setSelectedCancal): draws a background picture and the stickers over it. A touch selects the
 * top sticker under the finger; one finger moves it, two fingers or the corner handle scale it.
 * The selected sticker gets a frame, which setSelectedCancal removes before a snapshot.
 */
public class OperateView extends View {
    private static final float HANDLE = 24f;
    private final Bitmap bg;
    private final List<ImageObject> items = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageObject selected;
    private boolean multiAdd;
    private boolean handleDrag;
    private float lastX, lastY, lastSpan;

    public OperateView(Context context, Bitmap bg) {
        super(context);
        this.bg = bg;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(bg.getWidth(), widthMeasureSpec), resolveSize(bg.getHeight(), heightMeasureSpec));
    }

    /** false (the default): a new sticker replaces the old one; true: stickers add up. */
    public void setMultiAdd(boolean multiAdd) {
        this.multiAdd = multiAdd;
    }

    public void addItem(ImageObject obj) {
        if (!multiAdd) {
            items.clear();
        }
        items.add(obj);
        selected = obj;
        invalidate();
    }

    public ImageObject getSelected() {
        return selected;
    }

    public void clearAll() {
        items.clear();
        selected = null;
        invalidate();
    }

    public void setSelectedCancal() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bg, null, new Rect(0, 0, getWidth(), getHeight()), null);
        for (ImageObject item : items) {
            item.draw(canvas);
        }
        if (selected != null) {
            RectF r = selected.getRect();
            canvas.drawRect(r, framePaint);
            canvas.drawCircle(r.right, r.bottom, HANDLE / 2, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (int i = items.size() - 1; i >= 0 && selected == null; i--) {
                    RectF r = items.get(i).getRect();
                    handleDrag = Math.hypot(x - r.right, y - r.bottom) <= HANDLE;
                    if (handleDrag || r.contains(x, y)) {
                        selected = items.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int rest = e.getActionIndex() == 0 ? 1 : 0;
                x = e.getX(rest);
                y = e.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                if (e.getPointerCount() > 1) {
                    float s = span(e);
                    if (lastSpan > 0 && s > 0) {
                        selected.scale *= s / lastSpan;
                    }
                    lastSpan = s;
                } else if (handleDrag) {
                    double before = Math.hypot(lastX - selected.centerX, lastY - selected.centerY);
                    if (before > 0) {
                        selected.scale *= (float) (Math.hypot(x - selected.centerX, y - selected.centerY) / before);
                    }
                } else {
                    selected.centerX += x - lastX;
                    selected.centerY += y - lastY;
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}
