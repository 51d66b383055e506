package cn.fenvomex.supereliminationpenyl.view;

import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;

/**
 * GalleryFinal set-up for the photo intake: one photo, no crop.
 */
public class ImageSelector {
    private FunctionConfig functionConfig;

    public void initConfigSelcetNoCrop(Context context) {
        functionConfig = new FunctionConfig(context);
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }
}
