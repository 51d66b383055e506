package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

/** Stand-in for the PhotoEditor library's OnSaveBitmap: the answer of {@link PhotoEditor#saveAsBitmap}. */
public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
