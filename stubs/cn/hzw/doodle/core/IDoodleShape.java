package cn.hzw.doodle.core;

/** Stand-in for the Doodle library's IDoodleShape: the form a stroke takes (see cn.hzw.doodle.DoodleShape). */
public interface IDoodleShape {
}
