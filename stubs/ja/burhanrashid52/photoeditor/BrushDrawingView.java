package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the modified PhotoEditor library's BrushDrawingView, written from the app's calls: a
 * transparent layer on which the finger draws strokes (size, colour, opacity), with undo, redo and
 * clear. A lasso is a stroke that {@link #onNewBg()} closes and fills; {@link #onisLateFalse()} goes
 * back to plain strokes. The default colour, white, shows over the black background of a mask capture.
 */
public class BrushDrawingView extends View {
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private Stroke current;
    private float size = 25;
    private int color = Color.WHITE;
    private int alpha = 255;
    private boolean drawingMode;
    /** True once the lasso strokes are closed and filled; new strokes are then filled too. */
    private boolean isLate;
    OnPhotoEditorListener listener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawingMode = brushDrawingMode;
    }

    public void setBrushSize(float size) {
        this.size = size;
    }

    public void setBrushColor(int color) {
        this.color = color;
    }

    /** Opacity in percent, 0 to 100. */
    public void setOpacity(int opacity) {
        alpha = opacity * 255 / 100;
    }

    public void clearAll() {
        strokes.clear();
        redoStrokes.clear();
        invalidate();
    }

    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, strokes.size());
        }
        return true;
    }

    public boolean redo() {
        if (redoStrokes.isEmpty()) {
            return false;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
        }
        return true;
    }

    /** Back to free-hand strokes: the strokes drawn from now on are not filled. */
    public void onisLateFalse() {
        isLate = false;
    }

    /** Closes every stroke drawn so far and fills the area it surrounds (the lasso selection). */
    public void onNewBg() {
        isLate = true;
        for (Stroke stroke : strokes) {
            stroke.fill();
        }
        invalidate();
    }

    /** Ends the stroke in progress, if a finger is still down, keeping what it has drawn. */
    public void setFinish() {
        if (current != null) {
            strokes.add(current);
            current = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(size, color, alpha);
                current.path.moveTo(x, y);
                current.path.lineTo(x + 0.1f, y);
                redoStrokes.clear();
                if (listener != null) {
                    listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    if (isLate) {
                        current.fill();
                    }
                    setFinish();
                    if (listener != null) {
                        listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                        listener.onAddViewListener(ViewType.BRUSH_DRAWING, strokes.size());
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(float size, int color, int alpha) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
            paint.setAlpha(alpha);
        }

        void fill() {
            path.close();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }
}
