package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Stand-in for GalleryFinal's FunctionConfig: single pick without crop is all the stand-in offers, so
 * it only carries the context the picker is started from.
 */
public class FunctionConfig {
    final Context context;

    public FunctionConfig(Context context) {
        this.context = context;
    }
}
