package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Part of the GalleryFinal stand-in: asks the system picker for one image and answers the pending
 * callback. A content address is copied to a file in the cache, since callers need a file path.
 */
public class PhotoPickActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        finish();
        if (callback == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            callback.onHanlderFailure(GalleryFinal.requestCode, "no photo picked");
            return;
        }
        try {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
            callback.onHanlderSuccess(GalleryFinal.requestCode, Collections.singletonList(new PhotoInfo(path)));
        } catch (Exception e) {
            callback.onHanlderFailure(GalleryFinal.requestCode, e.toString());
        }
    }

    private String copy(Uri uri) throws Exception {
        String type = getContentResolver().getType(uri);
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + (type != null && type.endsWith("png") ? ".png" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
