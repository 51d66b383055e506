package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the modified PhotoEditor library's source image view: an ImageView that, after
 * {@link #enable()}, moves with one finger and zooms with two; {@link #disenable()} puts it back in
 * place and lets touches through to the drawing layer.
 */
public class ZoomImageView extends ImageView {
    private boolean zoomEnabled;
    private float startX, startY, startTx, startTy, startScale, startDistance;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disenable() {
        zoomEnabled = false;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // Raw (screen) coordinates, so the view's own movement does not feed back into the gesture.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (startDistance > 0 && event.getPointerCount() > 1) {
                float scale = Math.max(0.5f, Math.min(5f, startScale * distance(event) / startDistance));
                setScaleX(scale);
                setScaleY(scale);
            } else {
                setTranslationX(startTx + event.getRawX(0) - startX);
                setTranslationY(startTy + event.getRawY(0) - startY);
            }
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // A finger came or went: the gesture starts again from the fingers that stay.
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            int first = lifted == 0 ? 1 : 0;
            startX = event.getRawX(first);
            startY = event.getRawY(first);
            startTx = getTranslationX();
            startTy = getTranslationY();
            startScale = getScaleX();
            startDistance = event.getPointerCount() - (lifted >= 0 ? 1 : 0) > 1 ? distance(event) : 0;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(0) - event.getRawX(1), event.getRawY(0) - event.getRawY(1));
    }
}
