/*
 * Runs the membership purchase screen: it shows the packages, lets the user pick a package and a
 * payment method, then pays through Alipay or WeChat. MemberCenterPresenter reports back through
 * the MemberCenterView callbacks: pictureMemberView fills the package list and the single package,
 * voidPayParam shows the enabled payment rows, succeed takes the created order and asks for
 * payment data in the current pay mode, and wxView or wx start the payment. Both payment routes
 * end the same way, with a RefurbishEvent carrying the stored order id, a success toast and
 * finish. Leaving is routed through a countdown dialog rather than closing directly.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OrderAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.bean.OrderBean;
import cn.fenvomex.supereliminationpenyl.bean.PayParamBean;
import cn.fenvomex.supereliminationpenyl.bean.PayResult;
import cn.fenvomex.supereliminationpenyl.bean.WeiXinBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityIdphotoOrderBinding;
import cn.fenvomex.supereliminationpenyl.dialog.CountdownDialog;
import cn.fenvomex.supereliminationpenyl.dialog.TaskDialog;
import cn.fenvomex.supereliminationpenyl.event.RefurbishEvent;
import cn.fenvomex.supereliminationpenyl.event.TaskEvent;
import cn.fenvomex.supereliminationpenyl.event.WXPayOkEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.MemberCenterPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.MemberCenterView;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IDPhotoOrderActivity extends ActivityWhiteBase implements View.OnClickListener, MemberCenterView {
    /**
     * What value routes the Alipay result to mHandler; wxView sends it as a literal 1, so the two
     * must stay equal.
     */
    private static final int SDK_PAY_FLAG = 1;
    ActivityIdphotoOrderBinding binding;
    // 1 支付宝 2 微信
    private int pictureOrderPayMode = 1;
    /**
     * Package picked from the list; the open button orders it while isSingle is false.
     */
    private MemberCenterBean memberCenterBean;
    /**
     * The type 2 package shown in the head area, filled by pictureMemberView; the open button
     * orders it while isSingle is true.
     */
    private MemberCenterBean memberCenterBeanSigle;
    private MemberCenterPresenter presenter;
    private OrderAdapter adapter;
    private List<MemberCenterBean> list= new ArrayList<>();
    private IWXAPI api;
    /**
     * Order id saved in succeed and sent in the RefurbishEvent once either payment route reports
     * success.
     */
    private String certificateOrderUId;
    private TaskDialog taskDialog ;
    /**
     * Tells the open button which of the two packages to order; set by tapping selectIv and
     * cleared by picking a list row or by the preselection in pictureMemberView.
     */
    private boolean isSingle= false;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_idphoto_order);
        // Needed for the WXPayOkEvent and TaskEvent subscribers below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // When opened with isMy set, the head area holding the single package is hidden.
        if (getIntent().getBooleanExtra("isMy",false)){
            binding.headLl.setVisibility(View.GONE);
        }

        binding.titles.backIv.setOnClickListener(this);
        binding.titles.rightIv.setBackgroundResource(R.mipmap.pay_recond);
        binding.titles.rightIv.setVisibility(View.VISIBLE);
        binding.titles.rightIv.setOnClickListener(this);
        binding.titles.title.setText("会员中心");
        binding.zhifubaoRl.setOnClickListener(this);
        binding.kaitong.setOnClickListener(this);
        binding.wxRl.setOnClickListener(this);
        binding.selectIv.setOnClickListener(this);
        binding.kaitong.setOnClickListener(this);
        binding.xuzhi.setOnClickListener(this);
        // Built with this activity as its view, so its results arrive through the callbacks
        // further down.
        presenter = new MemberCenterPresenter(this,this);
        presenter.pictureMember();
        presenter.getList();
        initRecyclerView();
        // Starts with Alipay marked, so the icons match the default pay mode of 1.
        initZhifubao();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * show toasts, post events and finish; wxView sends the Alipay result here from its worker
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj holds the map returned by PayTask.payV2 in wxView.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new RefurbishEvent(certificateOrderUId));
                        UITools.showToast("支付成功");
                        // Closes the screen only on success; any other status shows the failure
                        // toast and leaves the user here to try again.
                        finish();
                    } else {
                        UITools.showToast("支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        initDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                initDialog();
                break;
            case R.id.rightIv:
                startActivity(new Intent(context,ConsumptionRecordActivity.class));
                break;
            case R.id.zhifubaoRl:
                initZhifubao();
                break;
            case R.id.wxRl:
                initWeiXin();
                break;
            case R.id.xuzhi:
                Intent intent = new Intent(context, PayMustActivity.class);
                startActivity(intent);
                break;
            // 开通
            case R.id.kaitong:
                if (isSingle){
                    if (memberCenterBeanSigle!=null){
                        // The second argument is the pay mode, 1 for Alipay or 2 for WeChat;
                        // succeed reads pictureOrderPayMode again to pick the payment route.
                        presenter.pictureOrder(memberCenterBeanSigle.repairSetMealUId,pictureOrderPayMode);
                    }else {
                        UITools.showToast("请选择套餐");
                    }
                }else {
                    if (memberCenterBean!=null){
                        presenter.pictureOrder(memberCenterBean.repairSetMealUId,pictureOrderPayMode);
                    }else {
                        UITools.showToast("请选择套餐");
                    }
                }

                break;
            case R.id.selectIv:
                isSingle = true;
                binding.selectIv.setBackgroundResource(R.mipmap.select_login_y);
                // -1 is a position no row has, so no list row stays marked while the single
                // package is chosen.
                adapter.setPositions(-1);
                if (memberCenterBeanSigle!=null){
                    binding.allmoeny.setText("￥"+memberCenterBeanSigle.repairSetMealPresentPrice);
                }
                break;
        }
    }

    private void initDialog(){
        // dialogBean is the forever package found in pictureMemberView; the dialog offers it and
        // onOk orders it.
        final CountdownDialog countdownDialog = new CountdownDialog(context,dialogBean);
        countdownDialog.show();
        countdownDialog.setOnClickListening(new CountdownDialog.OnClickListening() {
            @Override
            public void onOk(int position) {
                // Position 1 selects Alipay and any other value WeChat; the matching init method
                // runs before pictureOrder so pictureOrderPayMode is already set when succeed
                // reads it, and position itself is passed on as the pay mode.
                if (position == 1) {
                    initZhifubao();
                } else {
                    initWeiXin();
                }
                presenter.pictureOrder(dialogBean.repairSetMealUId,position);
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListening(new OrderAdapter.OnClickListening() {
            @Override
            public void onClick(int position) {
                // Picking a list row unmarks the single package, marks that row and shows its
                // present price as the total.
                binding.selectIv.setBackgroundResource(R.mipmap.select_login_n);
                memberCenterBean = list.get(position);
                binding.allmoeny.setText("￥"+memberCenterBean.repairSetMealPresentPrice);
                adapter.setPositions(position);
                isSingle = false;
            }

            @Override
            public void onClickAain(MemberCenterBean memberCenterBean) {
                // Opens a task dialog for the row's package; onTaskEvent below refreshes it while
                // it is the latest one opened.
                taskDialog = new TaskDialog(context, memberCenterBean.repairSetMealUId);
                taskDialog.show();
            }
        });
    }

    private void initWeiXin() {
        // Only sets the mode and the icons; the payment route is chosen later in succeed from this
        // value.
        pictureOrderPayMode = 2;
        binding.wxIv.setBackgroundResource(R.mipmap.select_login_y);
        binding.zfbIv.setBackgroundResource(R.mipmap.select_login_n);
    }

    private void initZhifubao() {
        pictureOrderPayMode = 1;
        binding.zfbIv.setBackgroundResource(R.mipmap.select_login_y);
        binding.wxIv.setBackgroundResource(R.mipmap.select_login_n);
    }

    /**
     * Forever package offered by the back-press dialog; stays null until pictureMemberView finds
     * one with repairSetMealIsForever set.
     */
    private MemberCenterBean dialogBean;
    @Override
    public void pictureMemberView(List<MemberCenterBean> list1) {
       // A null or empty answer leaves the current packages, selection and texts unchanged.
       if (list1!=null&&list1.size()>0){
           list.clear();
           for (int i=0;i<list1.size();i++){
               MemberCenterBean memberCenterBean1 = list1.get(i);
               // Type 2 packages go to the single slot and head area, every other type to the
               // list; if several are type 2 the last one wins, and the same holds for the forever
               // package below. Example: [A type 1, B type 2, C type 1] gives list [A, C] with B
               // as the single package.
               if (memberCenterBean1.repairSetMealType == 2){
                   memberCenterBeanSigle = list1.get(i);
                   binding.name.setText(memberCenterBean1.repairSetMealName);
                   binding.moeny.setText("￥"+memberCenterBean1.repairSetMealPresentPrice);
                   // The head total shows the single package's original price here, while tapping
                   // selectIv later shows its present price.
                   binding.allmoeny.setText("￥"+memberCenterBean1.repairSetMealOriginalPrice);
               }else {
                   list.add(list1.get(i));
               }

               if (memberCenterBean1.repairSetMealIsForever){
                   dialogBean = list1.get(i);
               }
           }

           adapter.notifyDataSetChanged();

           // Preselects the list row marked repairSetMealIsPitch; if several are marked, the last
           // ends selected. Continuing the example, if C is marked, memberCenterBean becomes C,
           // index 1 is marked and the total shows C's present price.
           if (list.size()>0){
               for (int i =0;i<list.size();i++){
                   if (list.get(i).repairSetMealIsPitch){
                       memberCenterBean = list.get(i);
                       binding.allmoeny.setText("￥"+memberCenterBean.repairSetMealPresentPrice);
                       adapter.setPositions(i);
                       isSingle = false;
                   }
               }
           }
       }
    }

    @Override
    public void voidPayParam(List<PayParamBean> list) {
        if (list!=null&&list.size()>0){
            for (PayParamBean payParamBean:list){
                // repairPayType true stands for the Alipay row and false for the WeChat row; a row
                // is only ever made visible here, never hidden, so a disabled method keeps
                // whatever visibility the layout gives it.
                if (payParamBean.repairPayType){
                    if (payParamBean.repairPayStatus){
                        binding.zhifubaoRl.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (payParamBean.repairPayStatus){
                        binding.wxRl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void succeed(OrderBean orderBean) {
        // Kept for the success event, since the payment answer arrives later and separately.
        certificateOrderUId = orderBean.repairOrderUId;
        // The mode is read now rather than when the order was placed, so the method marked at this
        // moment decides the route.
        if (pictureOrderPayMode == 1){
            presenter.pictureAli(orderBean.repairOrderUId);
        }else {
            presenter.pictureWX(orderBean.repairOrderUId);
        }
    }

    @Override
    public void wxView(String orderString) {
        // Only Alipay mode starts a payment here; in WeChat mode this call does nothing with the
        // order string.
        if (pictureOrderPayMode == 1){
            //必须异步调用
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(context);
                    // payV2 blocks until the Alipay flow returns its result map; true asks the SDK
                    // to show its loading indicator.
                    Map<String, String> result = alipay.payV2(orderString, true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // Hands the result to the main-thread handler, since this runnable runs on its
                    // own thread.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void wx(WeiXinBean weiXinBean) {
        api = WXAPIFactory.createWXAPI(this, weiXinBean.getAppid(), false);
        PayReq request = new PayReq();
        request.appId = weiXinBean.getAppid();
        request.partnerId = weiXinBean.getPartnerid();
        request.prepayId= weiXinBean.getPrepayid();
        // Fixed package value the WeChat app-pay request uses; every other field comes from the
        // server's WeiXinBean.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= weiXinBean.getNoncestr();
        request.timeStamp= weiXinBean.getTimestamp();
        request.sign= weiXinBean.getSign();
        // This only hands the request to WeChat; the class learns of success only through
        // onWXPayOkEvent.
        api.sendReq(request);
    }

    @Subscribe
    public void onWXPayOkEvent(WXPayOkEvent wxPayOkEvent){
        // Mirrors the Alipay success branch in mHandler, so both routes notify listeners with the
        // same order id and close the screen.
        EventBus.getDefault().post(new RefurbishEvent(certificateOrderUId));
        UITools.showToast("支付成功");
        finish();
    }

    @Subscribe
    public void onTaskEvent(TaskEvent taskEvent){
        // taskDialog is null until a row's task action opens one; only the most recently opened
        // dialog is refreshed.
        if (taskDialog!=null){
            taskDialog.onRefaresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
