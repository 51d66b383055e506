package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/** Stand-in for the Doodle library's IDoodleListener: told when the board has been saved. */
public interface IDoodleListener {
    void onSaved(IDoodle doodle, Bitmap doodleBitmap);
}
