/*
 * Robolectric tests that drive the feedback library's form, reply dialog, thanks and details
 * screens against the server from TestSupport.server(), then read what the server stored over
 * plain HTTP. Pictures arrive by answering the picker intent by hand. Failures come from pointing
 * FbConfig.Url at a path with no route; the URL is then restored and the same screen submits
 * again. Helpers lay RecyclerViews out at a fixed size so their rows exist, and fetch JSON or raw
 * bytes with an OkHttpClient of their own.
 */
package cn.com.fenvomex.feedbacklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import cn.com.fenvomex.networklib.network.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.fenvomex.feedbacklib.base.FbConfig;
import cn.com.fenvomex.feedbacklib.bean.FeedBackLib;
import cn.com.fenvomex.feedbacklib.view.FlowLayout;
import cn.fenvomex.supereliminationpenyl.TestSupport;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    /**
     * These bytes are written to every picked picture file and served for the content URI, then
     * compared byte for byte with what each stored URL returns.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private final OkHttpClient http = new OkHttpClient();
    private IServiceFb service;

    @Before
    public void setUp() {
        TestSupport.server();
        // The Retrofit service reads the type and problem lists and seeds feedback directly,
        // bypassing the screens.
        service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(FbConfig.Url).create(IServiceFb.class);
    }

    @Test
    public void submitsTypeContactTextAndTwoPicturesThenThanks() throws Exception {
        List<FeedBackLib> types = service.feedbackTypeList(new HashMap<>()).blockingFirst().data;
        // Counts are relative, since the store may already hold feedback; the checks take entry 0
        // of the list as the one just sent.
        int before = feedbacks().size();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so that tapping the add tile can reach the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditFeedbackActivity activity = Robolectric.buildActivity(EditFeedbackActivity.class).setup().get();
        FlowLayout flow = activity.findViewById(R.id.flowLayout);
        // The chips fill in after the type request returns, so the test waits for one chip per
        // type.
        TestSupport.waitFor(() -> flow.getChildCount() == types.size());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i).backName, chip(flow, i).getText().toString());
        }
        // The second type is picked; its backId must come back as contentType.
        chip(flow, 1).performClick();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.content)).setText("保存后图片变模糊");

        RecyclerView photos = activity.findViewById(R.id.photoRecycler);
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), PNG);
        Uri content = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves the PNG for this content URI, so the screen can read the
        // media store pick as it reads a file.
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(PNG));
        Intent fromStore = new Intent();
        fromStore.setClipData(ClipData.newRawUri("", content));
        // two rounds: a file, then the add tile again for a picture from the media store
        for (Intent picked : new Intent[]{new Intent().setData(Uri.fromFile(file)), fromStore}) {
            pick(activity, photos, picked);
        }
        // Two pictures plus the add tile, which pick always taps as the last row, make 3.
        assertEquals(3, photos.getAdapter().getItemCount());

        activity.findViewById(R.id.fankui).performClick();
        // Uploading and saving are awaited until the form finishes.
        TestSupport.waitFor(activity::isFinishing);
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackOkActivity.class.getName(), thanks.getComponent().getClassName());
        JsonArray list = feedbacks();
        assertEquals(before + 1, list.size());
        JsonObject stored = list.get(0).getAsJsonObject();
        assertEquals("13800000000", stored.get("contactWay").getAsString());
        assertEquals("保存后图片变模糊", stored.get("content").getAsString());
        assertEquals(types.get(1).backId, stored.get("contentType").getAsString());
        JsonArray urls = stored.getAsJsonArray("urls");
        assertEquals(2, urls.size());
        // Different URLs show that each picture was stored under its own name.
        assertNotEquals(urls.get(0).getAsString(), urls.get(1).getAsString());
        for (JsonElement url : urls) {
            assertArrayEquals(PNG, get(url.getAsString()));
        }

        // The thanks screen is built from the very intent the form started.
        Activity ok = Robolectric.buildActivity(FeedbackOkActivity.class, thanks).setup().get();
        assertEquals("反馈成功", ((TextView) ok.findViewById(R.id.title)).getText().toString());
        ok.findViewById(R.id.okTv).performClick();
        assertTrue(ok.isFinishing());
    }

    @Test
    public void deletedPictureStaysOutAndARefusedUploadCanBeSentAgainWithNoTypes() throws Exception {
        int before = feedbacks().size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The real address is kept so it can be put back after the refused attempt.
        String server = FbConfig.Url;
        FbConfig.Url = server + "restApi/feedback/none/"; // no such route: the types and the upload answer code 404
        EditFeedbackActivity activity = Robolectric.buildActivity(EditFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.content)).setText("闪退");
        RecyclerView photos = activity.findViewById(R.id.photoRecycler);
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), PNG);
        Intent picked = new Intent().setData(Uri.fromFile(file));
        pick(activity, photos, picked);
        layout(photos);
        // Row 0 is the first picked picture; its delete button drops it.
        photos.getChildAt(0).findViewById(R.id.delete).performClick();
        pick(activity, photos, picked);
        // The count is the picture picked again plus the add tile, so the deleted picture did not
        // come back.
        assertEquals(2, photos.getAdapter().getItemCount());

        activity.findViewById(R.id.fankui).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // After the tap, the latest dialog is the loading one; its closing marks the refused
        // request as over.
        TestSupport.waitFor(() -> !loading.isShowing());
        // A refused upload leaves the form open with its text and picture, ready to send again.
        assertFalse(activity.isFinishing());
        FbConfig.Url = server;
        // Restoring the URL and tapping again sends the same form; the type list never loaded, so
        // no type chip was chosen.
        activity.findViewById(R.id.fankui).performClick();
        TestSupport.waitFor(activity::isFinishing);
        JsonArray list = feedbacks();
        assertEquals(before + 1, list.size());
        // Only the one remaining picture was uploaded.
        assertEquals(1, list.get(0).getAsJsonObject().getAsJsonArray("urls").size());
    }

    @Test
    public void emptyContactOrTextIsRefusedWithTheScreensMessage() throws Exception {
        int before = feedbacks().size();
        EditFeedbackActivity activity = Robolectric.buildActivity(EditFeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.fankui);
        ((EditText) activity.findViewById(R.id.content)).setText("闪退");
        submit.performClick();
        assertEquals("请输入手机号、微信号、QQ号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phoneEt)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.content)).setText("");
        submit.performClick();
        // With the contact filled, an empty text is caught by its own message.
        assertEquals("请输入您反馈的问题内容", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Neither refusal reached the server.
        assertEquals(before, feedbacks().size());
    }

    @Test
    public void replyWithAPictureIsStoredUnderItsFeedback() throws Exception {
        String body = "{\"appId\":\"1\",\"content\":\"无法保存\",\"contactWay\":\"qq 10001\",\"contentType\":\"1\",\"urls\":[]}";
        // A feedback is created straight through the API so the dialog has one to reply to; entry
        // 0 of the list gives its id.
        service.feedbackAdd(okhttp3.RequestBody.create(body, okhttp3.MediaType.parse("application/json"))).blockingFirst();
        String feedbackId = feedbacks().get(0).getAsJsonObject().get("feedbackId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackLibDialog dialog = new FeedbackLibDialog(host, feedbackId);
        // A one-element array lets the anonymous listener record the call from inside.
        boolean[] finished = {false};
        dialog.setOnClickListening(new FeedbackLibDialog.OnClickListening() {
            @Override
            public void onOk() {
            }

            @Override
            public void finishDialog() {
                finished[0] = true;
            }
        });
        dialog.show();
        File file = File.createTempFile("reply", ".png");
        Files.write(file.toPath(), PNG);
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(file.getPath());
        // toList takes picture paths as if they had been picked.
        dialog.toList(pictures);
        ((EditText) dialog.findViewById(R.id.content)).setText("补充一张截图");
        String server = FbConfig.Url;
        FbConfig.Url = server + "restApi/feedback/none/"; // the upload answers code 404
        dialog.findViewById(R.id.fankui).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing());
        FbConfig.Url = server;
        // After the refused upload, the same dialog sends again and now reaches the server.
        dialog.findViewById(R.id.fankui).performClick();
        TestSupport.waitFor(() -> finished[0]);
        assertFalse(dialog.isShowing());
        assertEquals(FeedbackOkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        JsonArray info = json("restApi/feedback/feedbackGetInfo?feedbackId=" + feedbackId).getAsJsonArray("data");
        // The list holds the original feedback and the reply.
        assertEquals(2, info.size());
        JsonObject reply = info.get(1).getAsJsonObject();
        assertEquals("补充一张截图", reply.get("content").getAsString());
        assertArrayEquals(PNG, get(reply.getAsJsonArray("urls").get(0).getAsString()));
    }

    @Test
    public void detailsScreenShowsAProblem() {
        FeedBackLib problem = service.problemList(new HashMap<>()).blockingFirst().data.get(0);
        // Any started activity can launch the details screen; the thanks screen serves as one
        // here.
        Activity from = Robolectric.buildActivity(FeedbackOkActivity.class).setup().get();
        FeedbackDetailsActivity.startFeedbackDetailsActivity(from, problem);
        Activity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("问题详情", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals(problem.issue, ((TextView) details.findViewById(R.id.titlelib)).getText().toString());
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        // Without a window, the rows exist only after a manual layout.
        layout(rows);
        assertEquals(problem.answer, ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    /** Taps the add tile (and the permission note when it shows) and answers the picker with picked. */
    private static void pick(Activity activity, RecyclerView photos, Intent picked) {
        layout(photos);
        // The last row is the add tile; tapping its image opens the picker.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.img).performClick();
        // A permission note may show first; its ok button leads on to the picker.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is delivered as if the chooser had returned picked.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    private static TextView chip(FlowLayout flow, int i) {
        return flow.getChildAt(i).findViewById(R.id.name);
    }

    private static void layout(View view) {
        // An exact 1080 px width and a height of up to 1920 px give the view a size without a
        // window, so a RecyclerView creates and places its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private JsonArray feedbacks() throws Exception {
        return json("restApi/feedback/list").getAsJsonArray("data");
    }

    private JsonObject json(String path) throws Exception {
        // Response bytes are decoded as UTF-8 before Gson parses them, so Chinese text compares
        // correctly.
        return GsonUtils.getGson().fromJson(new String(get(FbConfig.Url + path), "UTF-8"), JsonObject.class);
    }

    private byte[] get(String url) throws Exception {
        // try-with-resources closes the response and its body after the bytes are read.
        try (okhttp3.Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
