/*
 * Drives the export screens under Robolectric with native graphics, against a BackendServer taken
 * from TestSupport before each test. The comparison test signs in a member, writes one PNG locally
 * and uploads another to the server, and creates a function log through IService. It then follows
 * the compare screen into the save screen, checking drawn pixels, the logged final URL, the event
 * count and the saved file. The other tests start the QR, link and email screens with a "url"
 * extra through start, then read the result back from the clipboard through copied or from the QR
 * bitmap through ZXing.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.fenvomex.supereliminationpenyl.bean.RecordBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.dialog.ShareDialog;
import cn.fenvomex.supereliminationpenyl.event.RecordEvent;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.DoubleContrastActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EmailExportActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.LinkExportActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.QRCodeExportActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExportJobsTest {
    /**
     * The tests only compare this string with what the screens encode, copy or pass on.
     */
    private static final String URL = "http://127.0.0.1:1/picture/result.png";
    private BackendServer server;
    /**
     * Counts RecordEvents delivered while this instance is registered on the default EventBus;
     * JUnit creates a new instance per test, so it starts at 0.
     */
    private int records;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Subscribe
    public void onRecordEvent(RecordEvent event) {
        records++;
    }

    @Test
    public void comparisonShowsBothAndDownloadSavesAndLogsTheResult() throws Exception {
        // Registers the user, stores the returned token in AppData and makes them a member, so the
        // calls and screens below run signed in.
        AppData.setIsToken(server.addUser("13900000014", "pw"));
        server.setMember("13900000014", true);
        // The left image is a red 40x30 PNG in the cache dir and the right one is a blue PNG held
        // by the server, so each side can be told apart by colour.
        File left = new File(RuntimeEnvironment.getApplication().getCacheDir(), "left.png");
        try (OutputStream out = new FileOutputStream(left)) {
            out.write(png(Color.RED));
        }
        String right = server.url() + "test/right.png";
        HttpURLConnection put = (HttpURLConnection) new URL(right).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(png(Color.BLUE));
        // Reading the response code makes the upload finish before the compare screen tries to
        // load the right image.
        assertEquals(200, put.getResponseCode());
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        Map<String, Object> use = new HashMap<>();
        use.put("repairFunctionUId", 1);
        use.put("repairFunctionLogOriginal", left.getPath());
        // Function 1 is logged with the left path as its original, and the returned log id goes to
        // the compare screen so the download can be matched to that log.
        String logId = service.pictureFunction(RetrofitUtil.getRetrofitUtil().getTypeToBody(use)).blockingFirst().getData().repairFunctionLogUId;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleContrastActivity.class)
                .putExtra("leftPath", left.getPath()).putExtra("rightPath", right).putExtra("repairFunctionLogUId", logId);
        Activity compare = Robolectric.buildActivity(DoubleContrastActivity.class, intent).setup().get();
        View slider = compare.findViewById(R.id.bifacialView);
        // The right image arrives over HTTP, so the three-quarter pixel is polled until it turns
        // blue; the left quarter must stay red.
        TestSupport.waitFor(() -> pixel(slider, 3) == Color.BLUE);
        assertEquals(Color.RED, pixel(slider, 1));

        compare.findViewById(R.id.downloadTv).performClick();
        // Download must hand the right image's URL to the save screen as "photoPath".
        Intent save = shadowOf(compare).getNextStartedActivity();
        assertEquals(right, save.getStringExtra("photoPath"));
        TestSupport.waitFor(compare::isFinishing);
        boolean logged = false;
        // Each group's records are OR-ed into logged, so any one record whose final equals the
        // right URL passes.
        for (RecordsBean month : service.records(RetrofitUtil.getRetrofitUtil().getTypeToBody(new HashMap<>())).blockingFirst().getData().list) {
            for (RecordBean record : month.repairFunctionLogList) {
                logged |= right.equals(record.repairFunctionLogFinal);
            }
        }
        assertTrue(logged);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SuperEliminationPen");
        // Registered only around the save screen, so records counts just what that screen posts;
        // the check right after setup needs the event delivered by then.
        EventBus.getDefault().register(this);
        try {
            Activity saving = Robolectric.buildActivity(SavePicturesActivity.class, save).setup().get();
            assertEquals(1, records);
            ImageView img = saving.findViewById(R.id.img);
            TestSupport.waitFor(() -> img.getDrawable() != null);
            // Runs main-looper work scheduled up to 600 ms ahead, so the file is written before
            // the folder is listed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            File[] saved = dir.listFiles();
            assertEquals(1, saved.length);
            Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
            // A blue centre shows that the saved file is the right (result) image, not the left
            // one.
            assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // default EventBus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void qrScreenShowsACodeOfItsUrl() throws Exception {
        Activity activity = start(QRCodeExportActivity.class, URL);
        // The cast needs the ImageView to hold a BitmapDrawable; the pixels are copied as ARGB
        // ints for ZXing's luminance source.
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrCodeIv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // decode throws if no QR code is found, which fails the test.
        assertEquals(URL, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void linkScreenCopiesItsUrl() {
        assertEquals(URL, copied(start(LinkExportActivity.class, URL)));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLinkCopiesNothing() {
        // A null "url" extra leaves the clipboard without a primary clip, so copied returns null
        // and a different toast is expected.
        assertEquals(null, copied(start(LinkExportActivity.class, null)));
        assertEquals("复制内容为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailScreenCopiesItsUrl() {
        // The email screen shares the okTv copy behaviour; only the clipboard is checked, not a
        // toast.
        assertEquals(URL, copied(start(EmailExportActivity.class, URL)));
    }

    @Test
    public void shareSheetOpensExportScreensAndWeChatReportsFailure() {
        Activity activity = start(LinkExportActivity.class, URL);
        ShareDialog dialog = new ShareDialog(activity, URL);
        dialog.show();
        // The QR tile must dismiss the sheet and start the QR screen with the same URL under
        // "url".
        dialog.findViewById(R.id.qrCodeLl).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeExportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        // The sheet is shown again because the QR tap dismissed it; the WeChat tile only needs to
        // raise a toast containing the failure text.
        dialog.show();
        dialog.findViewById(R.id.wxLl).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享失败"));
    }

    private static byte[] png(int color) {
        // A 40x30 bitmap filled with one colour; PNG is lossless, so decoding it gives that colour
        // back at any pixel.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The colour the view draws a quarter (1) or three quarters (3) of the way across, halfway down. */
    private static int pixel(View view, int quarter) {
        // createBitmap throws on a zero width or height, so the view must already be laid out; for
        // example, width 400 and quarter 3 sample x = 300.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() * quarter / 4, view.getHeight() / 2);
    }

    private static Activity start(Class<? extends Activity> screen, String url) {
        // A null url is stored as a null "url" extra, which emptyLinkCopiesNothing relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String copied(Activity activity) {
        activity.findViewById(R.id.okTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing was copied, otherwise the text of the first clip item.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }
}
