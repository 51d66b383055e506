package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Stand-in for the modified PhotoEditor library's PhotoEditorView, written from the app's calls:
 * three layers of the same size, the picture ({@link #getSource()}), a background layer above it
 * ({@link #getBgView()}, transparent; painted black it hides the picture, so a capture gives the
 * strokes over black) and the drawing layer ({@link #getBrushDrawingView()}).
 */
public class PhotoEditorView extends RelativeLayout {
    private final ZoomImageView source;
    private final View bgView;
    private final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ZoomImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_XY);
        bgView = new View(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sizes the three layers to the fitted picture, width by height in pixels. */
    public void init(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(width, height));
        }
    }

    /** Stops moving and zooming the picture, so that touches draw. */
    public void disenable() {
        source.disenable();
    }

    public ImageView getSource() {
        return source;
    }

    public View getBgView() {
        return bgView;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }
}
