package cn.hzw.doodle.core;

import android.graphics.Paint;

/** Stand-in for the Doodle library's IDoodleColor: sets a paint to draw in this colour. */
public interface IDoodleColor {
    void config(Paint paint);
}
