package cn.hzw.doodle;

import java.io.Serializable;

/** Stand-in for the Doodle library's DoodleParams: what {@link DoodleActivity} opens. */
public class DoodleParams implements Serializable {
    /** Path of the picture to draw on. */
    public String mImagePath;
}
