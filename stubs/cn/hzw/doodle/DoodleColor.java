package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleColor;

/** Stand-in for the Doodle library's DoodleColor: a plain colour, or a picture laid under the stroke. */
public class DoodleColor implements IDoodleColor {
    private final int color;
    private final Bitmap bitmap;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
    }

    public DoodleColor(Bitmap bitmap) {
        this.color = 0;
        this.bitmap = bitmap;
    }

    @Override
    public void config(Paint paint) {
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(color);
        }
    }
}
