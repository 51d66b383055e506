/*
 * Calls the presenters directly, with anonymous view implementations that record each callback
 * into a list or counter. Because replies arrive asynchronously, each step polls that record with
 * TestSupport.waitFor. setUp builds the BackendServer and a plain Activity that every presenter
 * gets as its host, so shadowOf(activity) shows what a presenter started. Results are checked
 * against the server through IService from service(), using the token stored in AppData.
 */
package cn.fenvomex.supereliminationpenyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.bean.OrderBean;
import cn.fenvomex.supereliminationpenyl.bean.PayParamBean;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.bean.VideoOrderList;
import cn.fenvomex.supereliminationpenyl.bean.WeiXinBean;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.AdvertPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.LoginPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.MemberCenterPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.LoginView;
import cn.fenvomex.supereliminationpenyl.mvp.view.MemberCenterView;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.my.IDPhotoOrderActivity;

/** The presenters against the backend stand-in: adverts, login, membership and the member check. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // A bare Activity is enough as host; aFunctionUseByANonMemberIsAnswered201 reads the
        // screen it starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void advertPresenterGetsTheAdvertsOfAType() throws Exception {
        List<XResponse<List<BannersBean>>> replies = new ArrayList<>();
        AdvertPresenter presenter = new AdvertPresenter(activity, new AdvertView() {
            public void advertView(XResponse<List<BannersBean>> response) {
                // Both callbacks add to one list, so its size counts replies whichever callback
                // fired.
                replies.add(response);
            }

            public void advertFloat(XResponse<List<BannersBean>> response) {
                replies.add(response);
            }
        });
        presenter.pictureAdvert(AppData.AdvertHome);
        // The AdvertHome request returns two banners, both of that type.
        TestSupport.waitFor(() -> replies.size() == 1);
        assertEquals(0, replies.get(0).getCode());
        assertEquals(2, replies.get(0).getData().size());
        for (BannersBean banner : replies.get(0).getData()) {
            assertEquals(AppData.AdvertHome, banner.repairAdvertType);
            // ImageIO.read returns null for data it cannot decode, so each picture URL must serve
            // a real image.
            assertNotNull(ImageIO.read(new URL(banner.repairAdvertPicture)));
        }
        // For float type 6, the first two adverts carry float types 1 and 2.
        presenter.pictureAdvertFloat(6);
        TestSupport.waitFor(() -> replies.size() == 2);
        assertEquals(1, replies.get(1).getData().get(0).repairAdvertFloatList.get(0).repairAdvertFloatType);
        assertEquals(2, replies.get(1).getData().get(1).repairAdvertFloatList.get(0).repairAdvertFloatType);
        presenter.pictureAdvert(9);
        TestSupport.waitFor(() -> replies.size() == 3);
        // Type 9 gets code 201 instead of 0.
        assertEquals(201, replies.get(2).getCode());
    }

    @Test
    public void phoneLoginStoresTheTokenAndAWrongPasswordGetsNoLogin() {
        String phone = "13911110001";
        List<String> logins = new ArrayList<>();
        // A one-element array acts as a counter that the anonymous class can change.
        int[] registered = {0};
        LoginPresenter presenter = new LoginPresenter(activity, new LoginView() {
            public void loginSucceed(String token) {
                logins.add(token);
            }

            public void registerSucceed() {
                registered[0]++;
            }
        });
        // Asking for a code makes the server record it for the phone; it is read back for
        // register.
        presenter.verificationcode(phone, 1);
        TestSupport.waitFor(() -> server.lastCode(phone) != null);
        presenter.register(phone, "secret1", server.lastCode(phone), "register");
        TestSupport.waitFor(() -> registered[0] == 1);

        // Clears the token, so a failed login is seen to leave it empty.
        AppData.setIsToken("");
        presenter.loginNew(phone, "wrong");
        // A wrong password only shows a toast; loginSucceed is not called.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logins.isEmpty());
        assertEquals("", AppData.getIsToken());

        presenter.loginNew(phone, "secret1");
        TestSupport.waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0).startsWith("Bearer "));
        // The token passed to loginSucceed is also stored in AppData, which service() then uses.
        assertEquals(logins.get(0), AppData.getIsToken());
        User user = service().userInfo().blockingFirst().getData();
        assertEquals(phone, user.repairUserPhone);
        // A newly registered user is not a member.
        assertFalse(user.repairUserIsInfinite);
    }

    @Test
    public void memberCenterListsPlansAndAnOrderStaysUnpaid() {
        // The token from addUser is stored directly, without a login.
        AppData.setIsToken(server.addUser("13911110002", "pw"));
        List<Object> got = new ArrayList<>();
        MemberCenterPresenter presenter = new MemberCenterPresenter(activity, new MemberCenterView() {
            // Every callback appends to got, so its size shows progress and each index is one
            // reply: 0 plans, 1 pay params, 2 the order, 3 the order string.
            public void pictureMemberView(List<MemberCenterBean> list) {
                got.add(list);
            }

            public void voidPayParam(List<PayParamBean> list) {
                got.add(list);
            }

            public void succeed(OrderBean orderBean) {
                got.add(orderBean);
            }

            public void wxView(String orderString) {
                got.add(orderString);
            }

            public void wx(WeiXinBean weiXinBean) {
                got.add(weiXinBean);
            }
        });
        presenter.pictureMember();
        TestSupport.waitFor(() -> got.size() == 1);
        List<MemberCenterBean> plans = (List<MemberCenterBean>) got.get(0);
        assertTrue(plans.stream().anyMatch(plan -> plan.repairSetMealIsForever));
        // The selected plan; get() fails the test if no plan has repairSetMealIsPitch.
        MemberCenterBean month = plans.stream().filter(plan -> plan.repairSetMealIsPitch).findFirst().get();
        presenter.getList();
        TestSupport.waitFor(() -> got.size() == 2);
        // At least one pay method must be both a payment type and active.
        assertTrue(((List<PayParamBean>) got.get(1)).stream().anyMatch(pay -> pay.repairPayType && pay.repairPayStatus));

        presenter.pictureOrder(month.repairSetMealUId, 1);
        TestSupport.waitFor(() -> got.size() == 3);
        String orderId = ((OrderBean) got.get(2)).repairOrderUId;
        // The order string returned through wxView must contain the order id.
        presenter.pictureAli(orderId);
        TestSupport.waitFor(() -> got.size() == 4);
        assertTrue(((String) got.get(3)).contains(orderId));

        Map<String, Object> page = new HashMap<>();
        page.put("page", 0);
        page.put("limit", 10);
        // The first entry of page 0 must be the order just placed.
        VideoOrderList order = service().pictureRecordOrder(RetrofitUtil.getRetrofitUtil().getTypeToBody(page)).blockingFirst().getData().list.get(0);
        assertEquals(orderId, order.repairOrderUId);
        assertEquals(month.repairSetMealPresentPrice, order.repairOrderPrice);
        // The order is recorded at the plan's current price, but it stays unpaid and the user is
        // still not a member.
        assertFalse(order.repairOrderIsPay);
        assertFalse(service().userInfo().blockingFirst().getData().repairUserIsInfinite);
    }

    @Test
    public void aFunctionUseByANonMemberIsAnswered201() {
        AppData.setIsToken(server.addUser("13911110003", "pw"));
        // Counts openVip calls.
        int[] vip = {0};
        List<ImageSegmentationBean> logs = new ArrayList<>();
        ImageSegmentationPresenter presenter = new ImageSegmentationPresenter(activity, new ImageSegmentationView() {
            public void imageSegmentationView(ImageSegmentationBean bean) {
                logs.add(bean);
            }

            public void onFinalLog() {
            }

            public void openVip() {
                vip[0]++;
            }
        });
        Map<String, Object> use = new HashMap<>();
        use.put("repairFunctionUId", 1);
        // The original points to a file served by the same server.
        use.put("repairFunctionLogOriginal", server.url() + "files/banner1.png");
        use.put("channel", "official");
        // As a non-member, openVip is called once, nothing is logged, and the host starts
        // IDPhotoOrderActivity.
        presenter.pictureFunctionNoDialog(use);
        TestSupport.waitFor(() -> vip[0] == 1);
        assertTrue(logs.isEmpty());
        assertEquals(IDPhotoOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.setMember("13911110003", true);
        // After membership, the same request is logged with an id, and openVip is not called
        // again.
        presenter.pictureFunctionNoDialog(use);
        TestSupport.waitFor(() -> logs.size() == 1);
        assertNotNull(logs.get(0).repairFunctionLogUId);
        assertEquals(1, vip[0]);
    }

    private static IService service() {
        // Built fresh from App.BaseUrl, carrying the token set in each test.
        return RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
    }
}
