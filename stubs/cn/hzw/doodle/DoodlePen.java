package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

/** Stand-in for the Doodle library's pens: ERASER rubs out what was drawn, every other pen draws in its colour. */
public enum DoodlePen implements IDoodlePen {
    BRUSH, MOSAIC, COPY, ERASER, TEXT, BITMAP
}
