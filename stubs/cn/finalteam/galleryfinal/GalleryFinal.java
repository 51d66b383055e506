package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Stand-in for GalleryFinal: opens the system picker through {@link PhotoPickActivity} and hands the
 * picked photo back to the callback as a local file path.
 */
public class GalleryFinal {
    static int requestCode;
    static OnHanlderResultCallback callback;

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        Intent intent = new Intent(config.context, PhotoPickActivity.class);
        if (!(config.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        config.context.startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
