package com.ebr163.bifacialview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for BifacialView (before/after slider): draws the left picture left of a divider and the
 * right picture right of it, both stretched over the whole view; dragging moves the divider.
 */
public class BifacialView extends View {
    private Drawable left, right;
    private float split = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BifacialView(Context context) {
        this(context, null);
    }

    public BifacialView(Context context, AttributeSet attrs) {
        // The attributes go only to View in this stub, so no picture or divider setting is read
        // from XML, while the library's view takes its drawables and divider look from them.
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDrawableLeft(Drawable drawable) {
        left = drawable;
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {
        right = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float x = split < 0 ? w / 2f : Math.min(split, w);
        drawHalf(canvas, left, 0, x, w, h);
        drawHalf(canvas, right, x, w, w, h);
        canvas.drawLine(x, 0, x, h, linePaint);
    }

    private void drawHalf(Canvas canvas, Drawable drawable, float from, float to, int w, int h) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(from, 0, to, h);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        split = Math.max(0, Math.min(event.getX(), getWidth()));
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        invalidate();
        return true;
    }
}
