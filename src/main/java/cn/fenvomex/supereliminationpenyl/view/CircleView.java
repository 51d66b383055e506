/*
 * Draws one filled, anti-aliased circle centred in the view, with a default radius of 50 px.
 */
package cn.fenvomex.supereliminationpenyl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Brush-size preview: a circle of the brush's radius in the middle of the view.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 50;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight hex digits are read with alpha first, so the fill is partly see-through.
        paint.setColor(Color.parseColor("#9971A4DD"));
    }

    /**
     * The new radius shows at the next draw; the view is not invalidated here.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
