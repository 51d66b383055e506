package cn.hzw.doodle.core;

/** Stand-in for the Doodle library's IDoodlePen: what a stroke does (see cn.hzw.doodle.DoodlePen). */
public interface IDoodlePen {
}
