package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

/** Stand-in for the Doodle library's shapes, drawn from where the finger goes down to where it is. */
public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, ARROW, LINE, HOLLOW_CIRCLE, FILL_CIRCLE, HOLLOW_RECT, FILL_RECT
}
