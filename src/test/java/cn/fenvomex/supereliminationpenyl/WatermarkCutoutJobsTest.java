package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.fenvomex.supereliminationpenyl.adapter.TuCengAdapter;
import cn.fenvomex.supereliminationpenyl.bean.RecordBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowLayout2Binding;
import cn.fenvomex.supereliminationpenyl.fragment.RecordFragment;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;
import cn.fenvomex.supereliminationpenyl.ui.EliminatePenFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.PictureFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.PictureEditorActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.AddWaterMarkHomeActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.DoubleContrastActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ImgWaterMarkActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.TextWaterMarkActivity;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.jarlen.photoedit.operate.OperateView;

/** Image and text watermarks, the watermark screens' picture size and timers, the cut-out editor and the two free trials. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkCutoutJobsTest {
    /**
     * Android ARGB ints, the form Bitmap.getPixel returns; java.awt.Color is used only to write
     * input files.
     */
    private static final int BLUE = 0xFF0000FF, RED = 0xFFFF0000, WHITE = 0xFFFFFFFF, GREEN = 0xFF00FF00;
    private File photo;

    @Before
    public void setUp() throws Exception {
        BackendServer server = TestSupport.server();
        AppData.setIsToken(server.addUser("13900000071", "123456"));
        server.setMember("13900000071", true);
        // A 300 x 200 all-blue photo, so any non-blue pixel in a result comes from the app.
        photo = png("photo.png", 300, 200, Color.BLUE, null, 0);
    }

    @Test
    public void backgroundRemovalOpacityAndResetOfTheImageWatermark() throws Exception {
        ImgWaterMarkActivity activity = imageWatermark();
        // The editing view is the first child of mainLayout once imageWatermark has returned.
        OperateView stickers = (OperateView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
        // The 60 px watermark sits in the middle: a white ring round a red square.
        assertEquals(WHITE, pixel(stickers, 125, 100));
        // The effect is not immediate, so until redraws until the ring pixel shows the blue photo
        // through it; with the photo's centre at x 150, x 125 lies in the 60 px watermark's white
        // ring but outside the red square, which spans 135 to 164.
        activity.findViewById(R.id.qubeijing).performClick();
        until(() -> pixel(stickers, 125, 100) == BLUE);
        // into tiled mode and out again: a sticker is back, and the slider below goes to it
        activity.findViewById(R.id.allWaterMark).performClick();
        activity.findViewById(R.id.allWaterMark).performClick();
        assertEquals(RED, pixel(stickers, 150, 100));
        // With opacity at 50 the red sticker over blue blends to about red 127 and blue 128, which
        // assertHalfRed accepts within 8.
        activity.findViewById(R.id.toumingWater).performClick();
        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(50);
        assertHalfRed(pixel(stickers, 150, 100));
        // Reset asks for confirmation; okTv in the newest dialog confirms it.
        activity.findViewById(R.id.reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        assertEquals(RED, pixel(stickers, 150, 100));
        // Reset also puts the opacity label back to 100%.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progressTv)).getText().toString());
    }

    @Test
    public void imageWatermarkTiledHalfTransparentWithoutBackgroundIsSaved() throws Exception {
        ImgWaterMarkActivity activity = imageWatermark();
        OperateView stickers = (OperateView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
        activity.findViewById(R.id.qubeijing).performClick();
        until(() -> pixel(stickers, 125, 100) == BLUE);
        // Tiled mode replaces the single sticker with 12 tiles in flowLayout, so nothing is
        // selected in the editing view.
        activity.findViewById(R.id.allWaterMark).performClick();
        ViewGroup tiles = activity.findViewById(R.id.flowLayout);
        assertEquals(12, tiles.getChildCount());
        assertNull(stickers.getSelected());
        activity.findViewById(R.id.toumingWater).performClick();
        ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(50);
        // Each tile's image must be set and the last tile laid out before saving, or the saved
        // picture could lack tiles.
        until(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if (((ImageView) ((ViewGroup) tiles.getChildAt(i)).getChildAt(0)).getDrawable() == null) {
                    return false;
                }
            }
            return tiles.getChildAt(11).getWidth() > 0;
        });
        // The save button must be tappable at the right of the screen before it is clicked.
        TestSupport.assertAtRightOfScreen(activity.findViewById(R.id.rightSave));
        activity.findViewById(R.id.rightSave).performClick();
        // The photoPath extra is read as a URL here.
        BufferedImage saved = ImageIO.read(new URL(started(activity, SavePicturesActivity.class).getStringExtra("photoPath")));
        // The saved picture keeps the photo's 300 px width.
        assertEquals(300, saved.getWidth());
        int halfRed = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int c = saved.getRGB(x, y);
                // Green under 40 rules out the white background (green 255), and red under 200
                // rules out opaque red (255); plain blue passes both.
                assertTrue("no white background or opaque red left", (c >> 8 & 255) < 40 && (c >> 16 & 255) < 200);
                // Half red is red near 127 and blue near 128, each within 16.
                if (Math.abs((c >> 16 & 255) - 127) < 16 && Math.abs((c & 255) - 128) < 16) {
                    halfRed++;
                }
            }
        }
        // One 30 x 30 red square is 900 pixels, so more than 3600 needs over four squares' worth,
        // more than a single sticker gives.
        assertTrue(halfRed > 900 * 4);
    }

    @Test
    public void textWatermarkWithChosenColourAndFontIsSaved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextWaterMarkActivity.class).putExtra("photoPath", photo.getAbsolutePath());
        // setup runs create, start, resume and visible in one step.
        TextWaterMarkActivity activity = Robolectric.buildActivity(TextWaterMarkActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.textEt);
        text.setText("WM");
        ((ViewGroup) activity.findViewById(R.id.colorLl)).getChildAt(2).performClick();
        RecyclerView fonts = activity.findViewById(R.id.recyclerView);
        // The font list fills in later; it is expected to hold 3 rows.
        until(() -> fonts.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // The row is picked by its shown name, so the font's position in the list does not
            // matter.
            if (((TextView) fonts.getChildAt(i).findViewById(R.id.name)).getText().toString().equals("DejaVuSerif")) {
                fonts.getChildAt(i).findViewById(R.id.itemRl).performClick();
            }
        }
        // Typeface objects are not compared directly; the width of WM at 40 px serves as a
        // fingerprint that must match DejaVuSerif and differ from the default.
        Typeface serif = Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif.ttf");
        assertEquals(width(serif), width(text.getTypeface()), 0.01f);
        assertNotEquals(width(Typeface.DEFAULT), width(text.getTypeface()), 0.01f);
        // addTv puts the text on the picture as a selected sticker.
        activity.findViewById(R.id.addTv).performClick();
        assertNotNull(((OperateView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0)).getSelected());
        TestSupport.assertAtRightOfScreen(activity.findViewById(R.id.rightSave));
        activity.findViewById(R.id.rightSave).performClick();
        BufferedImage saved = ImageIO.read(new URL(started(activity, SavePicturesActivity.class).getStringExtra("photoPath")));
        int red = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                // ORing with 0x0F0F0F hides the low four bits of each channel, so opaque pixels
                // with red at least 0xF0 and green and blue under 0x10 count; for example
                // 0xFFF80A03 becomes 0xFFFF0F0F.
                red += (saved.getRGB(x, y) | 0x0F0F0F) == 0xFFFF0F0F ? 1 : 0;
            }
        }
        assertTrue(red > 30);
    }

    @Test
    public void cutOutEditorComposesItsLayersAndRecordsEachSave() throws Exception {
        // A second user keeps this test's saved records apart from those of other tests.
        BackendServer server = TestSupport.server();
        AppData.setIsToken(server.addUser("13900000072", "123456"));
        server.setMember("13900000072", true);
        // A 120 x 100 white picture with a centred 40 px blue square: (60, 50) is blue and (3, 3)
        // is white.
        File subject = png("subject.png", 120, 100, Color.WHITE, Color.BLUE, 40);
        File green = png("green.png", 50, 50, Color.GREEN, null, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("local_image", subject.getAbsolutePath());
        PictureEditorActivity activity = Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
        ImageView img = activity.findViewById(R.id.img);
        RecyclerView layers = activity.findViewById(R.id.recyclerView);
        // Opening the layer list yields two rows once it has loaded.
        activity.findViewById(R.id.tucengTv).performClick();
        until(() -> layers.getAdapter().getItemCount() == 2);
        // Before any change the composed picture is the blue subject on white.
        assertPicture(img, BLUE, WHITE);
        ((ViewGroup) activity.findViewById(R.id.colorLl)).getChildAt(2).performClick();
        // Picking the colour at index 2 turns the background red while the subject stays blue.
        assertPicture(img, BLUE, RED);
        // leftIv on the first row hides the subject, so red shows at the centre as well; a second
        // click brings it back.
        row(layers, 0).findViewById(R.id.leftIv).performClick();
        assertPicture(img, RED, RED);
        row(layers, 0).findViewById(R.id.leftIv).performClick();
        assertPicture(img, BLUE, RED);

        // Both permissions are granted up front, so picking a background does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.bgImgTv).performClick();
        // bgImgTv starts PhotoPickActivity; that activity is built from the started intent, and
        // the activity it starts in turn is answered with the green file.
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
        // The picked picture adds a third layer that shows behind the subject.
        assertEquals(3, layers.getAdapter().getItemCount());
        assertPicture(img, BLUE, GREEN);
        ((TuCengAdapter) layers.getAdapter()).onItemMove(viewHolder(layers, 0), viewHolder(layers, 1));
        assertPicture(img, GREEN, GREEN);
        // Deleting the top row removes the green layer and restores blue on red.
        row(layers, 0).findViewById(R.id.delete).performClick();
        assertPicture(img, BLUE, RED);

        TestSupport.assertAtRightOfScreen(activity.findViewById(R.id.rightSave));
        activity.findViewById(R.id.rightSave).performClick();
        // Here photoPath is used as a plain file path.
        File first = new File(started(activity, SavePicturesActivity.class).getStringExtra("photoPath"));
        BufferedImage saved = ImageIO.read(first);
        Bitmap shown = picture(img);
        // Every 7th pixel in both directions across 120 x 100 must match exactly between the shown
        // bitmap and the saved file.
        for (int y = 0; y < 100; y += 7) {
            for (int x = 0; x < 120; x += 7) {
                assertEquals(shown.getPixel(x, y), saved.getRGB(x, y));
            }
        }

        // a second cut-out on another background; the records tab lists both, under 全部 and under 抠图换背景
        ((ViewGroup) activity.findViewById(R.id.colorLl)).getChildAt(3).performClick();
        // Picking the colour at index 3 changes the background, so the second save differs from
        // the first.
        activity.findViewById(R.id.rightSave).performClick();
        File second = new File(started(activity, SavePicturesActivity.class).getStringExtra("photoPath"));
        // The files are compared as Base64 of their bytes, so only byte-identical pictures match.
        Set<String> savedPictures = Set.of(base64(Files.readAllBytes(first.toPath())), base64(Files.readAllBytes(second.toPath())));
        until(() -> server.logs("13900000072").stream().filter(log -> "4".equals(log.get("repairFunctionUId")) && log.get("repairFunctionLogFinal") != null).count() == 2);
        // dating opens the tab that shows RecordFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dating).performClick();
        RecordFragment records = TestSupport.shown(main, RecordFragment.class);
        // This is the fragment's own list object, so reading it again in each round sees updates.
        List<RecordsBean> listed = TestSupport.field(records, "list");
        for (int filter : new int[]{0, 1, 4}) { // 全部, 超级消除笔 (none of them), 抠图换背景
            if (filter > 0) {
                // backIv opens the filter popup; its root is laid out by hand so its rows get view
                // holders that can be clicked.
                records.getView().findViewById(R.id.backIv).performClick();
                PopupwindowLayout2Binding pop = TestSupport.field(records, "popwindBinding2");
                TestSupport.layout(pop.getRoot());
                pop.recyclerView.findViewHolderForAdapterPosition(filter).itemView.performClick();
            }
            Set<String> pictures = new HashSet<>();
            // Filter 1 must list no records and the others both saves.
            until(() -> listed.stream().mapToInt(month -> month.repairFunctionLogList.size()).sum() == (filter == 1 ? 0 : 2));
            for (RecordsBean month : listed) {
                for (RecordBean record : month.repairFunctionLogList) {
                    // Each record's final picture is downloaded and compared byte for byte,
                    // through Base64, with the saved files.
                    try (InputStream in = new URL(record.repairFunctionLogFinal).openStream()) {
                        pictures.add(base64(in.readAllBytes()));
                    }
                }
            }
            assertEquals(filter == 1 ? Set.of() : savedPictures, pictures);
        }
    }

    @Test
    public void watermarkScreensFitThePictureIntoTheFreeArea() throws Exception {
        // The default screen leaves 320 x 234 px free, wider than tall: a square picture takes its height.
        fits(png("square.png", 300, 300, Color.BLUE, null, 0));
        // A phone leaves 720 x 808 px, taller than wide: a picture a little taller than wide takes its width.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        // At xhdpi, 360 x 640 dp is 720 x 1280 px and 236 dp is 472 px, leaving 1280 - 472 = 808
        // px.
        fits(png("tall.png", 300, 310, Color.BLUE, null, 0));
    }

    /** Each screen sizes the picture to the free area's width or height, within the other. */
    private static void fits(File picture) {
        // screens and views are parallel: views[i] is the picture's view in screens.get(i).
        List<Class<? extends Activity>> screens = List.of(ClearWaterMarkActivity.class, ClearWaterMarkNewActivity.class, DoubleContrastActivity.class, AddWaterMarkHomeActivity.class);
        int[] views = {R.id.photoEditorView, R.id.photoEditorView, R.id.bifacialView, R.id.img};
        for (int i = 0; i < views.length; i++) {
            // Both photoPath and leftPath are set, so each screen finds the picture under
            // whichever key it reads.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens.get(i)).putExtra("photoPath", picture.getPath()).putExtra("leftPath", picture.getPath());
            Activity activity = Robolectric.buildActivity(screens.get(i), intent).setup().get();
            ViewGroup.LayoutParams size = activity.findViewById(views[i]).getLayoutParams();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            // The free height is the screen height minus 236 dp of other controls.
            int free = activity.getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(activity, 236);
            // Fitting means within both limits and equal to at least one of them.
            assertTrue(screens.get(i).getSimpleName() + " " + size.width + "x" + size.height,
                    size.width <= width && size.height <= free && (size.width == width || size.height == free));
        }
    }

    @Test
    public void watermarkRemovalBuildsOneOperateLayerAndEndsItsTimerOnLeaving() throws Exception {
        for (Class<? extends Activity> type : List.of(ClearWaterMarkActivity.class, ClearWaterMarkNewActivity.class)) {
            // Timer threads that already exist are recorded, so only threads this screen starts
            // are checked afterwards.
            Set<Thread> before = timerThreads();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("photoPath", photo.getPath())).setup();
            ViewGroup layer = screen.get().findViewById(R.id.mainLayout);
            // still one operate layer over a second later; leaving ends the timer's thread
            until(() -> layer.getChildCount() > 0);
            // The real sleep plus idle lets a timer that ticks within a second run on both its
            // thread and the looper.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
            // The timer must not have added a second layer.
            assertEquals(1, layer.getChildCount());
            screen.pause().stop().destroy();
            // After destroy, no Timer- thread outside the earlier set may remain.
            until(() -> before.containsAll(timerThreads()));
        }
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads Timer- followed by a serial number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    @Test
    public void cutOutTrialRunsItsDemo() throws Exception {
        // position 3 selects the cut-out demo in PictureFreeActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureFreeActivity.class).putExtra("position", 3);
        Activity activity = Robolectric.buildActivity(PictureFreeActivity.class, intent).setup().get();
        View brush = activity.findViewById(R.id.brushDrawingView);
        trial(activity, brush, true);
        Thread.sleep(520);
        activity.findViewById(R.id.qubeijing).performClick();
        ImageView iv = activity.findViewById(R.id.iv);
        // tu4 is the subject without its background.
        until(() -> (pixel(iv, 1, 1) >>> 24) == 0 && pixel(iv, iv.getWidth() / 2, iv.getHeight() / 2) == 0xFF7CB342);
    }

    @Test
    public void eliminatePenTrialRunsItsDemo() throws Exception {
        Activity activity = Robolectric.buildActivity(EliminatePenFreeActivity.class).setup().get();
        View brush = activity.findViewById(R.id.brushDrawingView);
        trial(activity, brush, false);
        Thread.sleep(520);
        // xiaochuTv runs the elimination after the painted stroke has been restored.
        activity.findViewById(R.id.xiaochuTv).performClick();
        ImageView iv = activity.findViewById(R.id.iv);
        until(() -> pixel(iv, iv.getWidth() / 2, iv.getHeight() / 2) == 0xFF90CAF9);
        // The elimination also clears the brush layer.
        assertEquals(0, painted(brush));
    }

    /** Shows the bundled picture, paints with the brush tool, undoes, redoes and resets. */
    private static void trial(Activity activity, View brush, boolean tu3) throws Exception {
        ImageView iv = activity.findViewById(R.id.iv);
        // The picture is drawn only once the view is laid out and its drawable is set.
        until(() -> iv.getWidth() > 0 && iv.getDrawable() != null);
        // The corner colour tells which bundled picture is shown: 0xFF7CB342 for the cut-out demo,
        // 0xFFFFB74D for the eliminate-pen demo.
        assertEquals(tu3 ? 0xFF7CB342 : 0xFFFFB74D, pixel(iv, 1, 1));
        RecyclerView tools = activity.findViewById(R.id.recyclerView);
        until(() -> brush.getWidth() > 0);
        // The first tool row switches the brush on before drawing.
        row(tools, 0).performClick();
        float y = brush.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // One stroke across the middle from 20 % to 80 % of the width; down, move and up share one
        // down time.
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, brush.getWidth() * 0.2f, y, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, brush.getWidth() * 0.5f, y, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, brush.getWidth() * 0.8f, y, 0));
        assertTrue(painted(brush) > 0);
        // fanhuiIv undoes the stroke and nextIv redoes it.
        activity.findViewById(R.id.fanhuiIv).performClick();
        assertEquals(0, painted(brush));
        activity.findViewById(R.id.nextIv).performClick();
        assertTrue(painted(brush) > 0);
        Thread.sleep(520);
        // The second tool row resets; the reset waits for okTv in its dialog.
        row(tools, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        assertEquals(0, painted(brush));
    }

    private ImgWaterMarkActivity imageWatermark() throws Exception {
        File water = png("water.png", 60, 60, Color.WHITE, Color.RED, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgWaterMarkActivity.class)
                .putExtra("photoPath", photo.getAbsolutePath()).putExtra("waterPath", water.getAbsolutePath());
        // Only create runs first, so a click can land before the timer has attached the editing
        // view.
        ActivityController<ImgWaterMarkActivity> controller = Robolectric.buildActivity(ImgWaterMarkActivity.class, intent).create();
        // a tap before the timer has attached the editing view is let go
        controller.get().findViewById(R.id.rightSave).performClick();
        // The remaining lifecycle steps are run by hand after that early click.
        ImgWaterMarkActivity activity = controller.start().postCreate(null).resume().visible().get();
        ViewGroup main = activity.findViewById(R.id.mainLayout);
        // Ready means exactly one editing view holding a selected sticker.
        until(() -> main.getChildCount() == 1 && ((OperateView) main.getChildAt(0)).getSelected() != null);
        return activity;
    }

    private static void assertHalfRed(int c) {
        // Red and blue must each be within 8 of half, with green under 8.
        assertTrue(Integer.toHexString(c), Math.abs((c >> 16 & 255) - 127) < 8 && (c >> 8 & 255) < 8 && Math.abs((c & 255) - 128) < 8);
    }

    private static void assertPicture(ImageView img, int centre, int corner) {
        Bitmap b = picture(img);
        // (60, 50) is the subject's centre and (3, 3) a corner of the background.
        assertEquals(Integer.toHexString(b.getPixel(60, 50)), centre, b.getPixel(60, 50));
        assertEquals(Integer.toHexString(b.getPixel(3, 3)), corner, b.getPixel(3, 3));
    }

    private static Bitmap picture(ImageView img) {
        // The cast relies on the ImageView holding a BitmapDrawable.
        return ((android.graphics.drawable.BitmapDrawable) img.getDrawable()).getBitmap();
    }

    private static View row(RecyclerView list, int position) {
        return viewHolder(list, position).itemView;
    }

    private static RecyclerView.ViewHolder viewHolder(RecyclerView list, int position) {
        // The row may not be laid out yet, so the search repeats until a holder exists.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Text width at a fixed 40 px size serves to tell typefaces apart.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("WM");
    }

    /** Waits for the first started activity of the class, letting the main looper's clock run. */
    private static Intent started(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            // Each getNextStartedActivity call removes one intent, so earlier intents for other
            // classes are discarded on the way to the first match.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        // The condition is checked before any time passes, so a condition that already holds costs
        // nothing.
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
            // idleFor moves the looper clock on 50 ms and runs due tasks; the real sleep gives
            // background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int pixel(View view, int x, int y) {
        // The whole view is drawn on each call.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static int painted(View view) {
        // Counts pixels that are not fully transparent black; with the brush drawn over a clear
        // layer, 0 means nothing is painted.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return count;
    }

    /** A picture of one colour with, if inner is given, a centred square of that colour and size. */
    private static File png(String name, int w, int h, Color back, Color inner, int size) throws Exception {
        // TYPE_INT_RGB gives opaque pixels, so there is no alpha in the inputs.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(back);
        g.fillRect(0, 0, w, h);
        if (inner != null) {
            g.setColor(inner);
            // Centred by integer division: for 120 x 100 with size 40 the square starts at (40,
            // 30); for 60 x 60 with size 30 it starts at (15, 15).
            g.fillRect((w - size) / 2, (h - size) / 2, size, size);
        }
        g.dispose();
        // Files go to the app's cache folder, and a repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
