package cn.hzw.doodle.core;

import android.graphics.Bitmap;

/** Stand-in for the Doodle library's IDoodle: a drawing board over a picture. */
public interface IDoodle {
    void setColor(IDoodleColor color);

    /** The picture drawn on. */
    Bitmap getBitmap();
}
