/*
 * Tests the membership purchase, payment and share results, consumption records, register and
 * login, and about screens against the BackendServer from TestSupport.server(). Each test gets a
 * fresh phone number; signIn registers it and stores its token in AppData, and api, orders and
 * isMember then query the server with that token to confirm what the screens did. row binds one
 * adapter position without a layout pass, text reads a TextView, and nextStarted looks in the
 * activity and then the application for the next started intent. Screens load asynchronously, so
 * tests wait with TestSupport.waitFor or idleUntil before asserting.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import backend.BackendServer;
import cn.fenvomex.supereliminationpenyl.bean.VideoOrderList;
import cn.fenvomex.supereliminationpenyl.dialog.CountdownDialog;
import cn.fenvomex.supereliminationpenyl.dialog.PhoneDialog;
import cn.fenvomex.supereliminationpenyl.dialog.SettingDialog;
import cn.fenvomex.supereliminationpenyl.dialog.TaskDialog;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;
import cn.fenvomex.supereliminationpenyl.ui.OtherLoginActivity;
import cn.fenvomex.supereliminationpenyl.ui.RegisterActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.AboutActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.ConsumptionRecordActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.PrivacyPolicyActivity;
import cn.fenvomex.supereliminationpenyl.wxapi.WXEntryActivity;
import cn.fenvomex.supereliminationpenyl.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class MemberLoginJobsTest {
    /**
     * Added to the time-based number so two setUps in the same microsecond still produce different
     * phones.
     */
    private static int next = 0;
    private BackendServer server;
    private String phone;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Microseconds plus the counter, modulo 10^8, zero-padded to eight digits; for example,
        // 123456789015 gives "13956789015".
        phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000);
    }

    private void signIn() {
        // Only tests that call this start signed in; registerLoginWrongPasswordAndForget creates
        // its user through the register screen instead.
        AppData.setIsToken(server.addUser(phone, "pw1"));
    }

    private static IService api() {
        // Built from App.BaseUrl on every call, so it follows any change to that URL.
        return RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
    }

    private static List<VideoOrderList> orders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 0);
        map.put("limit", 50);
        // Page 0 with a limit of 50 covers the one or two orders these tests create; blockingFirst
        // waits for the reply. The list comes back newest first, as
        // weChatPayFailsAndLeavingShowsTheCountdownOffer relies on.
        return api().pictureRecordOrder(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).blockingFirst().getData().list;
    }

    private static boolean isMember() {
        // repairUserIsInfinite is the membership flag, which every payment test expects to stay
        // false.
        return api().userInfo().blockingFirst().getData().repairUserIsInfinite;
    }

    /** Binds row i of a list in a fresh holder and returns its view (no layout pass needed). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // createViewHolder and bindViewHolder give a row with its text and click listeners even
        // though the RecyclerView was never laid out; the holder is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Covers screens that start activities through the application context rather than the
        // activity.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void purchaseShowsPlansAndPayMethodsAndAlipayAnswersUnpaid() {
        signIn();
        IDPhotoOrderActivity activity = start(IDPhotoOrderActivity.class, new Intent());
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        // Waits for both server loads: the four plans and the wxRl payment row.
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 4 && activity.findViewById(R.id.wxRl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zhifubaoRl).getVisibility());
        assertEquals("超级会员", text(activity.getWindow().getDecorView(), R.id.name));
        assertEquals("月度会员", text(row(plans, 0), R.id.name));
        // The total shows the price of the plan in row 0, which is selected from the start.
        assertEquals("￥18.00", text(activity.getWindow().getDecorView(), R.id.allmoeny));

        // Without tapping a payment row, the order is placed with repairOrderPayStyle true, and
        // the payment ends with the expected toast.
        activity.findViewById(R.id.kaitong).performClick();
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<VideoOrderList> orders = orders();
        assertEquals(1, orders.size());
        assertEquals("月度会员", orders.get(0).repairSetMealName);
        assertTrue(orders.get(0).repairOrderPayStyle);
        assertFalse(orders.get(0).repairOrderIsPay);
        // The order exists but is unpaid, the user is still not a member, and the screen stays
        // open.
        assertFalse(isMember());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatPayFailsAndLeavingShowsTheCountdownOffer() {
        signIn();
        IDPhotoOrderActivity activity = start(IDPhotoOrderActivity.class, new Intent());
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 4);
        // Selecting row 1 changes the total to that plan's price.
        row(plans, 1).performClick();
        assertEquals("￥68.00", text(activity.getWindow().getDecorView(), R.id.allmoeny));
        // After wxRl is tapped, the order is placed with repairOrderPayStyle false, as checked
        // below.
        activity.findViewById(R.id.wxRl).performClick();
        activity.findViewById(R.id.kaitong).performClick();
        TestSupport.waitFor(() -> orders().size() == 1);
        // Runs the main looper's queued tasks, so work that follows the order has finished before
        // the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(orders().get(0).repairOrderPayStyle);
        assertFalse(isMember());
        assertFalse(activity.isFinishing());

        // Leaving the purchase screen first shows a CountdownDialog instead of closing.
        activity.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CountdownDialog);
        assertEquals("永久会员", text(offer.getWindow().getDecorView(), R.id.name));
        // Paying through zfbTv creates a second order; orders().get(0) is that newest order,
        // carrying the offer's plan name and repairOrderPayStyle true.
        offer.findViewById(R.id.zfbTv).performClick();
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("永久会员", orders().get(0).repairSetMealName);
        assertTrue(orders().get(0).repairOrderPayStyle);
        assertFalse(isMember());

        // backIv shows a confirmation dialog whose cancelTv finishes the screen.
        activity.findViewById(R.id.backIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatPayResultReachesThePurchaseScreenAndPaysNothing() {
        signIn();
        IDPhotoOrderActivity activity = start(IDPhotoOrderActivity.class, new Intent());
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.wxRl).performClick();
        activity.findViewById(R.id.kaitong).performClick();
        TestSupport.waitFor(() -> orders().size() == 1);
        // The same PayResp is reused; its errCode is changed before the second delivery.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A fresh WXPayEntryActivity receives each result by a direct onResp call and finishes
        // after handling it.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        entry.onResp(resp);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A cancelled result leaves the purchase screen open.
        assertFalse(activity.isFinishing());

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(WXPayEntryActivity.class, new Intent()).onResp(resp);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // An ERR_OK result closes the purchase screen, but the server order stays unpaid and the
        // user is still not a member.
        assertTrue(activity.isFinishing());
        assertFalse(orders().get(0).repairOrderIsPay);
        assertFalse(isMember());
    }

    @Test
    public void taskPlanOpensItsShareTasksAndAShareResultReloadsThem() {
        signIn();
        IDPhotoOrderActivity activity = start(IDPhotoOrderActivity.class, new Intent());
        RecyclerView plans = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 4);
        // Row 3 is the task plan: its again button works, while row 0's is GONE.
        View taskPlan = row(plans, 3);
        assertEquals(View.GONE, row(plans, 0).findViewById(R.id.again).getVisibility());
        taskPlan.findViewById(R.id.again).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskDialog);
        RecyclerView tasks = dialog.findViewById(R.id.recyclerView);
        // The dialog loads its one task from the server.
        TestSupport.waitFor(() -> tasks.getAdapter().getItemCount() == 1);
        View task = row(tasks, 0);
        assertEquals("分享给微信好友", text(task, R.id.name));
        task.findViewById(R.id.goTv).performClick();
        // With no WeChat app present, tapping go only shows a toast.
        assertEquals("分享失败，请先安装微信", ShadowToast.getTextOfLatestToast());

        // The view is made visible by hand, so a reload shows up when it becomes GONE again.
        View empty = dialog.findViewById(R.id.emptyView);
        empty.setVisibility(View.VISIBLE); // stale until the tasks are loaded again
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        // A failed share result only shows a toast; the tasks are not reloaded, so empty stays
        // visible.
        start(WXEntryActivity.class, new Intent()).onResp(resp);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, empty.getVisibility());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        start(WXEntryActivity.class, new Intent()).onResp(resp);
        // A successful share reloads the tasks; with one task loaded, the empty view goes GONE.
        TestSupport.waitFor(() -> empty.getVisibility() == View.GONE);
    }

    @Test
    public void recordsListRefreshLoadMoreAndEmptyView() {
        signIn();
        // A new user has no orders, so the empty view shows.
        ConsumptionRecordActivity empty = start(ConsumptionRecordActivity.class, new Intent());
        TestSupport.waitFor(() -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        // Twelve orders for plan 1001, alternating repairOrderPayStyle: true for even i and false
        // for odd i.
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("repairSetMealUId", 1001L);
            map.put("repairOrderPayStyle", i % 2 == 0);
            api().pictureOrder(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).blockingFirst();
        }
        // A new activity, so its first load sees all twelve orders.
        ConsumptionRecordActivity activity = start(ConsumptionRecordActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The first page holds 10 of the 12 orders.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals("月度会员", text(row(list, 0), R.id.name));
        // Row 0 has the status text for an unpaid order with repairOrderPayStyle false.
        assertEquals("微信 · 未支付", text(row(list, 0), R.id.status));
        // Load more is still enabled after a full first page.
        assertTrue(loadMoreOn(refresh));

        assertTrue(refresh.autoLoadMore());
        // The second page adds the last 2 orders; the None state means the load-more animation has
        // ended.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // A short page (2 rows, fewer than 10) switches load more off.
        assertFalse(loadMoreOn(refresh));
        assertTrue(refresh.autoRefresh());
        // A refresh reloads only page one, so the list returns to 10 rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // a refresh that finds no orders (another user signed in) clears the rows shown
        AppData.setIsToken(server.addUser("13800000099", "pw"));
        assertTrue(refresh.autoRefresh());
        idleUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    private static boolean loadMoreOn(SmartRefreshLayout refresh) {
        try {
            // Reads SmartRefreshLayout's private mEnableLoadMore field by reflection.
            java.lang.reflect.Field field = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            field.setAccessible(true);
            return field.getBoolean(refresh);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of reading as false.
            throw new AssertionError(e);
        }
    }

    /** Like TestSupport.waitFor, but lets the refresh animations' time pass too. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper's clock forward 200 ms, so delayed animation steps
            // run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void registerLoginWrongPasswordAndForget() {
        OtherLoginActivity login = start(OtherLoginActivity.class, new Intent());
        // The register link starts RegisterActivity, which register() then runs with the phone.
        login.findViewById(R.id.register).performClick();
        Intent intent = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        register(intent, "pw1");

        login.findViewById(R.id.forget).performClick();
        intent = nextStarted(login);
        // The forget link starts the same screen with types "forget"; running register again sets
        // the password to pw2.
        assertEquals("forget", intent.getStringExtra("types"));
        register(intent, "pw2");

        // Clears the token, so the assertions below show whether login set it.
        AppData.setIsToken("");
        ((TextView) login.findViewById(R.id.accountEt)).setText(phone);
        ((TextView) login.findViewById(R.id.passwordEt)).setText("pw2");
        login.findViewById(R.id.submit).performClick();
        // Until agreeIv is tapped, submit only shows a toast.
        assertEquals("登录/注册前请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.agreeIv).performClick();
        ((TextView) login.findViewById(R.id.passwordEt)).setText("pw1");
        // pw1 was replaced by pw2, so this login is rejected and the token stays empty.
        login.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppData.getIsToken());
        assertFalse(login.isFinishing());

        ((TextView) login.findViewById(R.id.passwordEt)).setText("pw2");
        login.findViewById(R.id.submit).performClick();
        TestSupport.waitFor(login::isFinishing);
        // A successful login stores a token prefixed with "Bearer ".
        assertTrue(AppData.getIsToken().startsWith("Bearer "));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The stored token belongs to the phone that was registered.
        assertEquals(phone, api().userInfo().blockingFirst().getData().repairUserPhone);
    }

    private void register(Intent intent, String password) {
        RegisterActivity activity = start(RegisterActivity.class, intent);
        ((TextView) activity.findViewById(R.id.phoneEt)).setText(phone);
        activity.findViewById(R.id.codeTv).performClick();
        // Tapping codeTv makes the server record a code for the phone, which is read back and
        // typed in.
        TestSupport.waitFor(() -> server.lastCode(phone) != null);
        ((TextView) activity.findViewById(R.id.codeEt)).setText(server.lastCode(phone));
        ((TextView) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.submit).performClick();
        // The register screen finishes on success.
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void agreementLinksOpenTheirTexts() {
        OtherLoginActivity login = start(OtherLoginActivity.class, new Intent());
        Context app = RuntimeEnvironment.getApplication();
        // Each pair holds a link view id and the string resource its page must show.
        int[][] links = {{R.id.yonghu, R.string.user_agreement}, {R.id.yingsi, R.string.privacy_policy}};
        for (int[] link : links) {
            login.findViewById(link[0]).performClick();
            // The intent from the login screen is used to start the page.
            PrivacyPolicyActivity page = start(PrivacyPolicyActivity.class, nextStarted(login));
            assertEquals(app.getString(link[1]), text(page.getWindow().getDecorView(), R.id.content));
        }
    }

    @Test
    public void aboutRowsOpenTheirDialogs() throws Exception {
        signIn();
        AboutActivity activity = start(AboutActivity.class, new Intent());
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // All six rows appear when the server answers.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("V1.0", text(row(rows, 0), R.id.content));

        // Row 0 shows the version and opens a SettingDialog with the same version.
        row(rows, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        assertEquals("最新版本：V1.0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));

        // Row 1's dialog ok starts PrivacyPolicyActivity with position 0.
        row(rows, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        Intent agreement = nextStarted(activity);
        assertEquals(PrivacyPolicyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra("position", -1));

        // Row 3 opens a PhoneDialog whose ok starts an ACTION_DIAL intent with a tel: URI.
        row(rows, 3).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Row 4's dialog ok copies text to the clipboard and shows a toast.
        row(rows, 4).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("fenvomex_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // with the server out of reach the three fixed rows still show
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 picks a free port; closing the socket at the end of try leaves nothing
            // listening there, so requests to App.BaseUrl fail to connect.
            App.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        RecyclerView fixed = start(AboutActivity.class, new Intent()).findViewById(R.id.recyclerView);
        // getChildCount counts laid-out children, so this waits until the three fixed rows are
        // actually laid out.
        TestSupport.waitFor(() -> fixed.getChildCount() == 3);
        assertEquals("检查更新", text(fixed.getChildAt(0), R.id.name));
    }
}
