/*
 * Drives the photo intake screens end to end under Robolectric. Each test opens a screen with a
 * "types" extra, taps go, accepts the permission explanation dialog when it is showing, answers
 * the gallery picker with a generated PNG, and checks the editor intent the screen starts. setUp
 * signs in a member on the BackendServer from TestSupport.server() and writes a default photo. The
 * photo field is shared by intake and checkLogged, so a test that replaces it must do so before
 * calling intake. Logs are read back from the server by phone number, and their original URLs are
 * downloaded and compared byte for byte with the picked file.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.com.fenvomex.feedbacklib.PermissionTopDialog;
import cn.com.fenvomex.networklib.network.convert.SpUtils;
import cn.finalteam.galleryfinal.PhotoPickActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.FirstMattingActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.FirstMattingWaterActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.PictureEditorActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.SecondMattingActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.AddWaterMarkHomeActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkNewActivity;

/** The intake screens ask for permissions, pick a photo, upload it, log the function and open the editor. */
@RunWith(RobolectricTestRunner.class)
public class IntakeJobsTest {
    /**
     * Fixed phone number, so server.logs(PHONE) returns the logs made by this signed-in user.
     */
    private static final String PHONE = "13900000050";
    private BackendServer server;
    /**
     * The file the picker hands back in intake and the file checkLogged compares uploads against;
     * a test that replaces it must do so before each intake.
     */
    private File photo;

    @Before
    public void setUp() throws Exception {
        // The value addUser returns is stored as the app token, so the screens' later requests are
        // made as PHONE.
        server = TestSupport.server();
        AppData.setIsToken(server.addUser(PHONE, "pw"));
        // Membership is on so a function use is logged and reaches an editor;
        // nonMemberGetsTheMembershipScreen switches it off to cover the other branch.
        server.setMember(PHONE, true);
        // An empty folder name puts the file directly in the cache directory.
        photo = photo("", Color.rgb(40, 120, 200));
    }

    /** A 600x400 picture "photo.png" of one colour in the given folder of the cache. */
    private static File photo(String folder, int color) throws Exception {
        // Every call writes "photo.png", so a second call with the same folder overwrites the
        // first file, while different folders keep separate files with the same name.
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), folder), "photo.png");
        // Needed for the "folderN" subfolders, which do not exist yet; the result is ignored
        // because the folder may already be there.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the bytes on disk are exactly what the later upload comparisons
            // expect; the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void firstMattingEachTypeUploadsLogsAndOpensItsEditor() throws Exception {
        // Indexed by types - 1: type 1 expects EliminatePenEditNewActivity and type 4 expects
        // PictureEditorActivity.
        Class<?>[] editors = {EliminatePenEditNewActivity.class, ClearWaterMarkNewActivity.class, AddWaterMarkHomeActivity.class, PictureEditorActivity.class};
        assertEquals("", SpUtils.getPermissionAudio()); // so the first go shows the explanation dialog
        // Keeps each type's file bytes, so the logs can be matched after the loop once later files
        // have changed.
        byte[][] photos = new byte[4][];
        for (int types = 1; types <= 4; types++) {
            photo = photo("folder" + types, Color.rgb(40, 120, 50 * types)); // named alike, each its own picture
            // Read before intake runs; for example, type 2 is filled with rgb(40, 120, 100), so
            // its bytes differ from those of type 1.
            photos[types - 1] = Files.readAllBytes(photo.toPath());
            Intent editor = intake(FirstMattingActivity.class, types, editors[types - 1]);
            checkLogged(types, editor);
            // Only type 4 gets a scaled copy in "local_image"; the other three get the picked
            // file's path in "photoPath".
            if (types == 4) {
                checkScaledCopy(editor);
            } else {
                assertEquals(photo.getAbsolutePath(), editor.getStringExtra("photoPath"));
            }
        }
        // After the dialog's ok was tapped, the stored permission flag is "2".
        assertEquals("2", SpUtils.getPermissionAudio());
        List<Map<String, Object>> logs = server.logs(PHONE);
        for (int types = 1; types <= 4; types++) {
            // The index size - 5 + types selects the last four logs in order: type 1 reads size -
            // 4 and type 4 reads size - 1. This assumes each intake added exactly one log and
            // nothing was logged afterwards.
            assertArrayEquals(photos[types - 1], download((String) logs.get(logs.size() - 5 + types).get("repairFunctionLogOriginal")));
        }
    }

    @Test
    public void firstMattingWaterEachTypeUploadsLogsAndOpensItsEditor() throws Exception {
        // Types 3, 4 and 5 all open PictureEditorActivity, and these are the types checked for a
        // scaled copy below.
        Class<?>[] editors = {EliminatePenEditNewActivity.class, AddWaterMarkHomeActivity.class, PictureEditorActivity.class, PictureEditorActivity.class, PictureEditorActivity.class};
        for (int types = 1; types <= 5; types++) {
            // All five intakes reuse the photo written in setUp, so checkLogged compares against
            // the same bytes each time.
            Intent editor = intake(FirstMattingWaterActivity.class, types, editors[types - 1]);
            checkLogged(types, editor);
            if (types >= 3) {
                checkScaledCopy(editor);
            } else {
                assertEquals(photo.getAbsolutePath(), editor.getStringExtra("photoPath"));
            }
        }
    }

    @Test
    public void secondMattingUploadsThenOpensTheEditor() throws Exception {
        // Started directly with a photo path, so no permission dialog or picker is involved.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SecondMattingActivity.class).putExtra("types", 2).putExtra("photoPath", photo.getAbsolutePath());
        SecondMattingActivity activity = Robolectric.buildActivity(SecondMattingActivity.class, start).setup().get();
        // Tapping right starts the upload; the editor is started asynchronously, so nextStarted
        // polls for it.
        activity.findViewById(R.id.right).performClick();
        Intent editor = nextStarted(activity);
        assertEquals(ClearWaterMarkNewActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("photoPath"));
        // "mastermap" carries the uploaded file's URL, and downloading it must return the exact
        // bytes of the local file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(editor.getStringExtra("mastermap")));
        // The screen finishes itself once it has handed off to the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionOpensNoPicker() {
        // No permissions are granted here, unlike in intake, so tapping go ends in a system
        // permission request.
        FirstMattingWaterActivity activity = Robolectric.buildActivity(FirstMattingWaterActivity.class, new Intent().putExtra("types", 1)).setup().get();
        activity.findViewById(R.id.goTv).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The request is answered with the same request code and permission array, both denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(() -> true);
        // Drains every started intent; a started intent with a component would be the picker or
        // another screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the system permission request
        }
    }

    @Test
    public void nonMemberGetsTheMembershipScreen() throws Exception {
        // Undoes the membership that setUp switched on.
        server.setMember(PHONE, false);
        // The count before intake shows that no function log is added for a non-member.
        int logs = server.logs(PHONE).size();
        // The photo is still picked, but the screen then starts IDPhotoOrderActivity instead of an
        // editor.
        intake(FirstMattingActivity.class, 1, IDPhotoOrderActivity.class);
        assertEquals(logs, server.logs(PHONE).size());
    }

    /** Opens the screen, taps go (accepting the explanation dialog), answers the picker with the photo; returns the editor's intent. */
    private Intent intake(Class<? extends Activity> screen, int types, Class<?> expected) throws Exception {
        // With both permissions already granted, tapping go does not trigger a system request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("types", types)).setup().get();
        activity.findViewById(R.id.goTv).performClick();
        // getLatestDialog may return an older or null dialog; instanceof is false for null, and
        // isShowing skips a dialog that has already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof PermissionTopDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.okTv).performClick();
        }
        // The first intent the screen starts must be the picker.
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        // The picker activity is actually run, so its own start-up issues the ACTION_GET_CONTENT
        // request checked next.
        PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, pickIntent).setup().get();
        Intent system = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // Returns a file Uri as a gallery would; the picker passes the photo back, and the screen
        // then uploads, logs and starts the editor asynchronously.
        shadowOf(pick).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = nextStarted(activity);
        assertEquals(expected.getName(), editor.getComponent().getClassName());
        return editor;
    }

    private static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Each poll consumes the next started intent; the first non-null one is returned.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The newest log is this function with the uploaded photo as its original; an erase editor gets that address too. */
    private void checkLogged(int types, Intent editor) throws Exception {
        List<Map<String, Object>> logs = server.logs(PHONE);
        // The last entry is taken as the newest log.
        Map<String, Object> log = logs.get(logs.size() - 1);
        // The function id is stored as a string of the type number, for example "3" for types 3.
        assertEquals(String.valueOf(types), log.get("repairFunctionUId"));
        String original = (String) log.get("repairFunctionLogOriginal");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(original));
        // Only editors whose intent carries mastermap are checked against the log's URL; editors
        // without it skip this check.
        if (editor.hasExtra("mastermap")) {
            assertEquals(original, editor.getStringExtra("mastermap"));
        }
    }

    private static void checkScaledCopy(Intent editor) {
        Bitmap copy = BitmapFactory.decodeFile(editor.getStringExtra("local_image"));
        // 200 dp in pixels: at density 1.0 this is 200, at 2.0 it is 400.
        int width = Math.round(200 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        assertEquals(width, copy.getWidth());
        // The copy keeps the photo's 600x400 ratio: a width of 200 gives round(200 * 400 / 600) =
        // round(133.33) = 133.
        assertEquals(Math.round(width * 400f / 600), copy.getHeight());
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the URL directly, without the app's token.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
