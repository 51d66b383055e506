/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that open the eliminate-pen
 * and watermark editors on a generated picture, draw with synthesized touch events, confirm, and
 * check that the comparison screen receives the original path and a result URL whose picture has
 * the black square filled. open signs a user in on the test server and sets the member flag, which
 * decides between the editor and IDPhotoOrderActivity. Other tests cover undo, redo and reset on
 * the brush layer, the doodle tool, and how the picture is fitted into the free area.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.DoubleContrastActivity;
import cn.hzw.doodle.DoodleActivity;
import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** The eliminate pen and watermark removal editors: paint, repair on the stand-in server, compare. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    private BackendServer server;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // The server holds the users and member flags that open sets.
        server = TestSupport.server();
        // White picture with a black square in the middle: the thing to remove.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 300);
        g.setColor(Color.BLACK);
        // The square spans x 170 to 229 and y 120 to 179, so the picture's centre (200, 150),
        // sampled by assertRepaired, lies inside it.
        g.fillRect(170, 120, 60, 60);
        g.dispose();
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The file path goes to the editor as photoPath and comes back as leftPath.
        ImageIO.write(image, "png", photo);
    }

    @Test
    public void eliminatePenRepairsThePaintedArea() throws Exception {
        paintAndRepair(EliminatePenEditNewActivity.class, false);
    }

    @Test
    public void watermarkRemovalRepairsTheLassoedArea() throws Exception {
        paintAndRepair(ClearWaterMarkNewActivity.class, true);
    }

    @Test
    public void olderWatermarkEditorRepairsThePaintedAndTheLassoedArea() throws Exception {
        paintAndRepair(ClearWaterMarkActivity.class, false);
        // Both modes run on the older editor in one test, with one activity each.
        paintAndRepair(ClearWaterMarkActivity.class, true);
    }

    @Test
    public void undoRedoAndResetChangeTheStrokes() throws Exception {
        for (Class<? extends Activity> editor : List.of(EliminatePenEditNewActivity.class, EliminatePenEditActivity.class)) {
            Activity activity = open(editor, true);
            BrushDrawingView brush = ((PhotoEditorView) activity.findViewById(R.id.photoEditorView)).getBrushDrawingView();
            stroke(brush);
            assertTrue(painted(brush) > 0);
            // fanhuiIv undoes the stroke and nextIv redoes it, as the painted pixel count shows.
            activity.findViewById(R.id.fanhuiIv).performClick();
            assertEquals(0, painted(brush));
            activity.findViewById(R.id.nextIv).performClick();
            assertTrue(painted(brush) > 0);
            RecyclerView tools = activity.findViewById(R.id.recyclerView);
            // a cancelled reset keeps the brush: the slider still sizes it
            Thread.sleep(520);
            // The tool at position 3 asks for a reset through a dialog with cancel and ok buttons.
            tools.findViewHolderForAdapterPosition(3).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
            ((SeekBar) activity.findViewById(R.id.sbSize)).setProgress(30);
            // The slider's progress is shown as a percentage.
            assertEquals("30%", ((TextView) activity.findViewById(R.id.progressTv)).getText().toString());
            assertTrue(painted(brush) > 0);
            Thread.sleep(520);
            tools.findViewHolderForAdapterPosition(3).itemView.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
            // Confirming the reset clears every stroke.
            assertEquals(0, painted(brush));
        }
    }

    @Test
    public void eliminatePenEditorsFitThePictureIntoTheFreeArea() throws Exception {
        // the default screen leaves 320 x 234 px, wider than tall: a square picture takes its height
        assertFits(300, 300, 234, 234);
        // a phone leaves 360 x 484 px: a picture a little taller than wide takes its width
        RuntimeEnvironment.setQualifiers("w360dp-h720dp");
        // Scaling by 360 / 300 = 1.2 makes the 320 px height 384, under 484; in the first case 234
        // / 300 = 0.78 keeps the square at 234 px, under the 320 px width.
        assertFits(300, 320, 360, 384);
    }

    private void assertFits(int width, int height, int shownWidth, int shownHeight) throws Exception {
        // The photo file is overwritten with a blank picture of the size under test; setUp writes
        // it afresh before each test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
        for (Class<? extends Activity> editor : List.of(EliminatePenEditNewActivity.class, EliminatePenEditActivity.class)) {
            View view = open(editor, true).findViewById(R.id.photoEditorView);
            // Both sizes are joined into one string so a failure shows width and height together.
            assertEquals(shownWidth + "x" + shownHeight, view.getWidth() + "x" + view.getHeight());
        }
    }

    @Test
    public void nonMemberMeetsTheMembershipScreen() {
        Activity activity = open(EliminatePenEditNewActivity.class, false);
        // A non-member's editor finishes on its own and opens the membership screen.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(IDPhotoOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doodleToolRepairsTheDrawnArea() throws Exception {
        Activity activity = open(EliminatePenEditNewActivity.class, true);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tool at position 2 starts DoodleActivity for its result.
        Intent doodle = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoodleActivity.class.getName(), doodle.getComponent().getClassName());
        Activity doodleActivity = Robolectric.buildActivity(DoodleActivity.class, doodle).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) doodleActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The doodle layout's first child is the drawing canvas, which has a size only once laid
        // out.
        View canvas = root.getChildAt(0);
        TestSupport.waitFor(() -> canvas.getWidth() > 0);
        // A zigzag over the whole square: the picture fills the canvas's width, centred in its height.
        stroke(canvas, 0.3f, 0.44f, 0.7f, 0.44f, 0.7f, 0.48f, 0.3f, 0.48f, 0.3f, 0.52f, 0.7f, 0.52f, 0.7f, 0.56f, 0.3f, 0.56f);
        ((ViewGroup) root.getChildAt(1)).getChildAt(4).performClick();
        // The two activities were built separately, so the doodle's result code and intent are
        // handed back by hand.
        shadowOf(activity).receiveResult(doodle, shadowOf(doodleActivity).getResultCode(), shadowOf(doodleActivity).getResultIntent());
        assertRepaired(activity);
    }

    /** A brush stroke over the square (the first tool), or a lasso (the 套索 tool) drawn around it. */
    private void paintAndRepair(Class<? extends Activity> editor, boolean lasso) throws Exception {
        Activity activity = open(editor, true);
        View editorView = activity.findViewById(R.id.photoEditorView);
        // the older editor draws on a layer of its own beside the picture
        View brush = editorView instanceof PhotoEditorView ? ((PhotoEditorView) editorView).getBrushDrawingView() : activity.findViewById(R.id.brushDrawingView);
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(lasso ? 1 : 0).itemView.performClick();
        if (lasso) {
            // A triangle through (0.25, 0.17), (0.81, 0.5) and (0.25, 0.83) encloses the view's
            // centre.
            stroke(brush, 0.25f, 0.17f, 0.81f, 0.5f, 0.25f, 0.83f);
        } else {
            stroke(brush);
        }
        // okTv confirms the marking, and the repaired result is then awaited.
        activity.findViewById(R.id.okTv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the older editor captures half a second later
        assertRepaired(activity);
    }

    /** The comparison opens with the original and the server's result, where the square is filled in. */
    private void assertRepaired(Activity activity) throws Exception {
        // The test waits until some screen has been started before reading it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoubleContrastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), next.getStringExtra("leftPath"));
        // rightPath is a URL and is read straight from the server.
        BufferedImage result = ImageIO.read(new URL(next.getStringExtra("rightPath")));
        // The result keeps the 400 px width of the photo.
        assertEquals(400, result.getWidth());
        // The black square lay under the stroke and is filled from the white around it; the corner is kept.
        assertTrue((result.getRGB(200, 150) & 0xFF) > 128);
        assertEquals(0xFFFFFFFF, result.getRGB(5, 5));
    }

    private Activity open(Class<? extends Activity> editor, boolean member) {
        // Two phone numbers keep the member and non-member accounts apart on the server.
        String phone = member ? "13900000001" : "13900000002";
        // The token from registering the user is stored as the app's login.
        AppData.setIsToken(server.addUser(phone, "123456"));
        server.setMember(phone, member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("photoPath", photo.getAbsolutePath())
                .putExtra("mastermap", server.url() + "files/photo.png");
        Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
        View view = activity.findViewById(R.id.photoEditorView);
        // The editor sizes its view after layout, so callers get the activity only once the view
        // has a width.
        TestSupport.waitFor(() -> view.getWidth() > 0);
        return activity;
    }

    /** A horizontal stroke across the middle of the view. */
    private static void stroke(View view) {
        // The stroke runs from 30 % to 70 % of the width at half height, through the middle.
        stroke(view, 0.3f, 0.5f, 0.5f, 0.5f, 0.7f, 0.5f);
    }

    /** A stroke through the given points, as fractions of the view's width and height. */
    private static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // i steps by 2, so points are 100 ms apart: three points give DOWN at t, MOVEs at t +
            // 100 and t + 200, and UP at t + 300 on the last point.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, view.getWidth() * xy[i], view.getHeight() * xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length * 50, MotionEvent.ACTION_UP,
                view.getWidth() * xy[xy.length - 2], view.getHeight() * xy[xy.length - 1], 0));
    }

    /** How many pixels of the view are drawn on. */
    private static int painted(View view) {
        // A new ARGB_8888 bitmap starts all 0, so any pixel the view draws, even a translucent
        // one, counts.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            if (pixel != 0) {
                count++;
            }
        }
        return count;
    }
}
