/*
 * Exercises MainActivity and the screens it opens: home function tiles, the records tab with its
 * filter and delete, the "my" tab, login and adverts. A BackendServer is taken from TestSupport
 * before each test. Tests build activities with Robolectric, find the visible fragment through
 * TestSupport.shown, poll asynchronous results with TestSupport.waitFor, and read private fields
 * through TestSupport.field. addRecord seeds records through the same IService calls the app uses,
 * and count totals them across groups, both on screen and on the server.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import cn.com.fenvomex.feedbacklib.EditFeedbackActivity;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.config.HomeBannerAdView;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFirstMattingBinding;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowLayout2Binding;
import cn.fenvomex.supereliminationpenyl.dialog.ImgDialog;
import cn.fenvomex.supereliminationpenyl.fragment.HomeFragment;
import cn.fenvomex.supereliminationpenyl.fragment.MySelfFragment;
import cn.fenvomex.supereliminationpenyl.fragment.RecordFragment;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.EliminatePenFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;
import cn.fenvomex.supereliminationpenyl.ui.OtherLoginActivity;
import cn.fenvomex.supereliminationpenyl.ui.PictureFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.WebHtmlActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.FirstMattingActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.AboutActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.ConsumptionRecordActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.OtherSoftwareActivity;

/** Home functions, records, the "my" tab and adverts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Replaced in setUp, so each test starts with its own server state.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void homeFunctionsTheServerEnablesOpenTheIntakeScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = TestSupport.shown(activity, HomeFragment.class).getView();
        // The loop taps all four tiles, so it waits until the last one, matting, is visible, which
        // shows the server's function list has been applied.
        TestSupport.waitFor(() -> root.findViewById(R.id.matting).getVisibility() == View.VISIBLE);
        // tiles and titles pair by index, and tile i must start FirstMattingActivity with "types"
        // i + 1; for example, aspJpeg at index 2 expects 3.
        int[] tiles = {R.id.eliminatePen, R.id.inpaint, R.id.aspJpeg, R.id.matting};
        String[] titles = {"超级消除笔", "去水印", "加水印", "抠图换背景"};
        for (int i = 0; i < tiles.length; i++) {
            Thread.sleep(600); // OnClickUtil lets one tap through per 500 ms
            root.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FirstMattingActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("types", 0));
            FirstMattingActivity screen = Robolectric.buildActivity(FirstMattingActivity.class, intent).setup().get();
            // The intro screen's view binding is read from its private "binding" field.
            ActivityFirstMattingBinding intro = TestSupport.field(screen, "binding");
            assertEquals(titles[i], intro.titles.title.getText().toString());
            // The intro text must sit directly under the root and end with a full-width period.
            assertTrue(intro.title.getParent() == intro.getRoot() && intro.title.getText().toString().endsWith("。"));
            // Indices 0 and 3 give 0 modulo 3 and expect the free-trial button to be visible;
            // indices 1 and 2 expect it gone, though its text is checked on every tile.
            assertEquals(i % 3 == 0 ? View.VISIBLE : View.GONE, intro.titles.rightSave1.getVisibility());
            assertEquals("免费体验", intro.titles.rightSave1.getText().toString());
            if (i % 3 == 0) { // the free trial of the eliminate pen or the cut-out
                TestSupport.assertAtRightOfScreen(intro.titles.rightSave1);
                intro.titles.rightSave1.performClick();
                // Index 0 leads to EliminatePenFreeActivity and index 3 to PictureFreeActivity.
                assertEquals((i == 0 ? EliminatePenFreeActivity.class : PictureFreeActivity.class).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void recordsTabListsFiltersAndDeletesSelected() throws Exception {
        AppData.setIsToken(server.addUser("13900000004", "pw"));
        server.setMember("13900000004", true);
        // Two records from different functions give the filter something to narrow.
        addRecord(1);
        addRecord(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.dating).performClick();
        RecordFragment fragment = TestSupport.shown(activity, RecordFragment.class);
        // blockingFirst in addRecord has already stored both records on the server, so the wait
        // only covers the fragment's own load.
        TestSupport.waitFor(() -> shownRecords(fragment) == 2);
        // its view made anew (taken off and put back) registers for record events again
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        TestSupport.waitFor(() -> shownRecords(fragment) == 2);

        // backIv opens the filter popup; its RecyclerView must be laid out through
        // TestSupport.layout before view holders exist to click.
        fragment.getView().findViewById(R.id.backIv).performClick();
        PopupwindowLayout2Binding pop = TestSupport.field(fragment, "popwindBinding2");
        TestSupport.layout(pop.getRoot());
        // Filter position 1 narrows the list to one record, and position 0 below brings back both.
        pop.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> shownRecords(fragment) == 1);
        fragment.getView().findViewById(R.id.backIv).performClick();
        TestSupport.layout(pop.getRoot());
        pop.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor(() -> shownRecords(fragment) == 2);

        // rightTv switches to selection mode, which shows the bottom bar holding deleteTv.
        fragment.getView().findViewById(R.id.rightTv).performClick();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.bottomCl).getVisibility());
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestSupport.layout(list);
        // Each outer item is a group holding an inner RecyclerView of its records; the first
        // record of the first group is selected.
        RecyclerView month = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        month.findViewHolderForAdapterPosition(0).itemView.performClick();
        fragment.getView().findViewById(R.id.deleteTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the selected record, so the list should drop to one.
        dialog.findViewById(R.id.okTv).performClick();
        TestSupport.waitFor(() -> shownRecords(fragment) == 1);
        // Queries the server with page 0 and limit 50 to show that the delete reached the backend,
        // not just the local list.
        assertEquals(1, count(RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class)
                .records(RetrofitUtil.getRetrofitUtil().getTypeToBody(new HashMap<>(Map.of("page", 0, "limit", 50)))).blockingFirst().getData().list));
    }

    @Test
    public void myTabEntriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test expects otherLl to be visible, so it first waits until
        // AppData.repairChannelMyPromotion becomes true.
        TestSupport.waitFor(() -> AppData.repairChannelMyPromotion);
        activity.findViewById(R.id.myself).performClick();
        View root = TestSupport.shown(activity, MySelfFragment.class).getView();
        // ids and screens pair by index; memberLl at index 1 must also carry "isMy" = true.
        int[] ids = {R.id.loginLl, R.id.memberLl, R.id.recordLl, R.id.feedbackLl, R.id.aboutLl, R.id.otherLl};
        Class<?>[] screens = {OtherLoginActivity.class, IDPhotoOrderActivity.class, ConsumptionRecordActivity.class,
                EditFeedbackActivity.class, AboutActivity.class, OtherSoftwareActivity.class};
        assertEquals(View.VISIBLE, root.findViewById(R.id.otherLl).getVisibility());
        for (int i = 0; i < ids.length; i++) {
            root.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 1) {
                assertTrue(intent.getBooleanExtra("isMy", false));
            }
        }
        OtherSoftwareActivity software = Robolectric.buildActivity(OtherSoftwareActivity.class).setup().get();
        ViewGroup content = software.findViewById(R.id.contentLl);
        // The other-software list fills asynchronously and must reach three entries before the
        // first entry's name is checked.
        TestSupport.waitFor(() -> content.getChildCount() == 3);
        assertEquals("证件照大师", ((TextView) content.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void myTabShowsTheUserSignedInThroughTheLoginScreen() {
        String[] phones = {"13900000061", "13900000062"};
        for (String phone : phones) {
            // The users exist but none is signed in, so the header shows the sign-in prompt and a
            // tap opens the login screen.
            server.addUser(phone, "pw");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.myself).performClick();
        View header = TestSupport.shown(activity, MySelfFragment.class).getView().findViewById(R.id.loginLl);
        assertEquals("登录/注册", ((TextView) header.findViewById(R.id.name)).getText().toString());
        header.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        for (String phone : phones) {
            // Each pass builds a fresh login screen from the same intent; agreeIv must be tapped
            // before submit.
            OtherLoginActivity screen = Robolectric.buildActivity(OtherLoginActivity.class, login).setup().get();
            screen.findViewById(R.id.agreeIv).performClick();
            ((TextView) screen.findViewById(R.id.accountEt)).setText(phone);
            ((TextView) screen.findViewById(R.id.passwordEt)).setText("pw");
            screen.findViewById(R.id.submit).performClick();
            TestSupport.waitFor(screen::isFinishing);
            // The main screen is rebuilt from the intent the login screen started, so it picks up
            // the new sign-in.
            activity = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            activity.findViewById(R.id.myself).performClick();
            View mine = TestSupport.shown(activity, MySelfFragment.class).getView().findViewById(R.id.loginLl);
            // The header's name must become the phone just used, so the second pass shows the
            // first user being replaced.
            TestSupport.waitFor(() -> phone.equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));
            mine.performClick();
            // Once signed in, tapping the header starts no screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void advertsShowAsPopupCarouselAndFloatingIcon() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = TestSupport.shown(activity, HomeFragment.class);
        View root = home.getView();
        // The popup advert is an ImgDialog; tapping its image must dismiss it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImgDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.img).performClick();
        assertTrue(!popup.isShowing());
        ViewGroup carousel = root.findViewById(R.id.vp_branner);
        // The carousel's ViewPager is the first child of vp_branner and must end up with exactly
        // two pages.
        TestSupport.waitFor(() -> ((ViewPager) carousel.getChildAt(0)).getAdapter() != null
                && ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount() == 2);
        // Moving the main-looper clock forward three seconds must move the carousel from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ((ViewPager) carousel.getChildAt(0)).getCurrentItem());
        TestSupport.waitFor(() -> root.findViewById(R.id.advertRl).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.img1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebHtmlActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the floating advert opens WebHtmlActivity on the help page URL.
        assertTrue(intent.getStringExtra("url").endsWith("files/help.html"));
        // a float advert without its float list is skipped, on the home and the records tab
        XResponse<List<BannersBean>> noFloatList = new XResponse<>();
        // A BannersBean with every field at its default; the test passes as long as both
        // advertFloat calls return without throwing.
        noFloatList.data = List.of(new BannersBean());
        home.advertFloat(noFloatList);
        activity.findViewById(R.id.dating).performClick();
        TestSupport.shown(activity, RecordFragment.class).advertFloat(noFloatList);

        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read, since captured locals must be effectively final.
        boolean[] adFailed = new boolean[1];
        new HomeBannerAdView(activity).setOnSplashAdViewListener(new HomeBannerAdView.OnSplashAdViewListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                adFailed[0] = true;
            }
        });
        // Setting the listener must lead to onFail being called.
        TestSupport.waitFor(() -> adFailed[0]);

        BannersBean toMyTab = new BannersBean();
        // A link of "2" must make jumpActivity switch the main screen to the "my" tab, which
        // TestSupport.shown then looks up.
        toMyTab.repairAdvertLink = "2";
        AppData.jumpActivity(activity, toMyTab);
        TestSupport.shown(activity, MySelfFragment.class);
    }

    private void addRecord(int function) {
        IService service = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        // Logs function use with banner1.png as the original on channel "official", then the next
        // call sets banner2.png as that log's final image; blockingFirst finishes both before the
        // method returns.
        ImageSegmentationBean log = service.pictureFunction(RetrofitUtil.getRetrofitUtil().getTypeToBody(new HashMap<>(Map.of(
                "repairFunctionUId", function, "repairFunctionLogOriginal", server.url() + "files/banner1.png", "channel", "official")))).blockingFirst().getData();
        service.pictureFunctionHandleLog(RetrofitUtil.getRetrofitUtil().getTypeToBody(new HashMap<>(Map.of(
                "repairFunctionLogUId", log.repairFunctionLogUId, "repairFunctionLogFinal", server.url() + "files/banner2.png")))).blockingFirst();
    }

    private static int shownRecords(RecordFragment fragment) {
        // Counts the records held in the fragment's private "list" field.
        return count(TestSupport.field(fragment, "list"));
    }

    /**
     * Sums the records across all groups, for example 2 for two groups of one record each; an
     * empty list gives 0.
     */
    private static int count(List<RecordsBean> groups) {
        int n = 0;
        for (RecordsBean group : groups) {
            n += group.repairFunctionLogList.size();
        }
        return n;
    }
}
