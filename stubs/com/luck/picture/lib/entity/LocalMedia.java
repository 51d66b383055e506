package com.luck.picture.lib.entity;

import java.io.Serializable;

/** Stand-in for PictureSelector's picked item: the local file path of one picture. */
public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
