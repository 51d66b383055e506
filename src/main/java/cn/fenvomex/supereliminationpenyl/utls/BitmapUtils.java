package cn.fenvomex.supereliminationpenyl.utls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * What the view draws now, at its laid-out size.
     */
    public static Bitmap getView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to a new file in the app's own picture folder (not shown in the
     * gallery) and returns that file.
     */
    public static File CuptureImgNoResume(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return save(bitmap, new File(dir != null ? dir : context.getFilesDir(), FileUtil.getRandomFileName() + ".png"));
    }

    /**
     * Saves the bitmap to the public picture folder and tells the gallery about it.
     */
    public static void Cupture(Bitmap bitmap, Activity activity) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SuperEliminationPen");
        File file = save(bitmap, new File(dir, FileUtil.getRandomFileName() + ".png"));
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
    }

    private static File save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "save " + file, e);
        }
        return file;
    }

    /**
     * Scales to the given width, keeping the aspect ratio.
     */
    public static Bitmap createScaledBitmapByOutWidth(Bitmap bitmap, int outWidth, boolean filter) {
        int outHeight = Math.max(1, Math.round(bitmap.getHeight() * (float) outWidth / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, filter);
    }
}
