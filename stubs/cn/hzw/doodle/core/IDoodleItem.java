package cn.hzw.doodle.core;

import android.graphics.Canvas;

/** Stand-in for the Doodle library's IDoodleItem: one thing drawn, in picture coordinates. */
public interface IDoodleItem {
    void draw(Canvas canvas);
}
