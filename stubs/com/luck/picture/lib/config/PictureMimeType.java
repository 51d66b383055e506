package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's media types: only the image type is used. */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
