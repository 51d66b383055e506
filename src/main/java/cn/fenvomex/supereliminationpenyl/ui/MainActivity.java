/*
 * Hosts the app's three bottom tabs and swaps fragments inside R.id.rl by hiding the visible one
 * and showing the chosen one. initView creates the fragments and wires the tab buttons, and
 * initContentFragment picks the plain or water variants from AppData.PROJECT_TYPE. The first
 * fragment is only attached later, in onResume. Tab clicks and JumpEvent posts from EventBus take
 * the same path: set the tab look, then call replaceFragment, with index and currentTabIndex
 * tracking the requested and the visible tab. On start it also requests an image advert, shown as
 * a dialog, and a channel config whose two promotion values are copied into AppData.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.bean.SoftwareBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityMainBinding;
import cn.fenvomex.supereliminationpenyl.dialog.ImgDialog;
import cn.fenvomex.supereliminationpenyl.event.JumpEvent;
import cn.fenvomex.supereliminationpenyl.fragment.HomeFragment;
import cn.fenvomex.supereliminationpenyl.fragment.HomeWaterFragment;
import cn.fenvomex.supereliminationpenyl.fragment.MySelfFragment;
import cn.fenvomex.supereliminationpenyl.fragment.MySelfWaterFragment;
import cn.fenvomex.supereliminationpenyl.fragment.RecordFragment;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.AdvertPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends ActivityBase implements View.OnClickListener, AdvertView {

    ActivityMainBinding binding;

    private HomeFragment homeFragment;
    private HomeWaterFragment homeWaterFragment;
    private RecordFragment recordFragment;
    private MySelfFragment myselfFragment;
    private MySelfWaterFragment mySelfWaterFragment;
    /**
     * Tab order is fixed: position 0 is home, 1 is record, 2 is myself, and both index and
     * currentTabIndex are positions in this array.
     */
    private Fragment[] fragments;
    private FragmentManager supportFragmentManager;
    /**
     * Guards onResume so the first fragment is added to the container only once, on the first
     * resume after initView has run.
     */
    private boolean isFrist = true;
    /**
     * index is the tab being requested and currentTabIndex the tab on screen; replaceFragment sets
     * them equal at the end of every call.
     */
    private int index = 0;
    private int currentTabIndex = 0;
    /**
     * Time in ms of the last back press that showed the exit prompt; starting at 0 makes the first
     * press always prompt.
     */
    private long firstTime = 0;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onJumpEvent gets JumpEvent posts only
        // while this activity exists.
        EventBus.getDefault().register(this);

        homeFragment = new HomeFragment();
        homeWaterFragment = new HomeWaterFragment();
        recordFragment = new RecordFragment();
        myselfFragment = new MySelfFragment();
        mySelfWaterFragment = new MySelfWaterFragment();

        binding.home.setOnClickListener(this);
        binding.dating.setOnClickListener(this);
        binding.myself.setOnClickListener(this);

        // Must run before onResume's first-time branch, because it fills fragments and
        // supportFragmentManager, and onResume checks the manager for null.
        initContentFragment();
        // Only sets the tab icons and text colours; the home fragment itself is attached in
        // onResume.
        selectHome();
        Log.e("Tokenjson", AppData.getIsToken() + "");

        AdvertPresenter mPresenter = new AdvertPresenter(context, this);
        // The result comes back through advertView, which shows the first banner as a dialog.
        mPresenter.pictureAdvert(5);

        pictureApply();

    }

    public void pictureApply() {
        IService iService = RetrofitUtil.getRetrofitUtil()
                .getRetrofitToken(App.BaseUrl)
                .create(IService.class);

        // Asks for one item (page 1, limit 1) of type 1 for this build's channel.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", 1);
        map.put("limit", 1);
        map.put("channel", BuildTools.getChannelStr());

        iService.pictureApply(RetrofitUtil.getRetrofitUtil().getTypeToBody(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<SoftwareBean>>(context) {
                    @Override
                    public void onNext(XResponse<SoftwareBean> response) {
                        super.onNext(response);
                        // Only a successful response (code 0) with data and a non-null channel
                        // updates the two promotion values; any other response leaves AppData's
                        // previous values in place.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            SoftwareBean channel = response.getData().channel;
                            if (channel != null) {
                                AppData.repairChannelHomePromotion = channel.repairChannelHomePromotion;
                                AppData.repairChannelMyPromotion = channel.repairChannelMyPromotion;
                            }
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                index = 0;
                selectHome();
                break;
            case R.id.dating:
                index = 1;
                selectMessage();
                break;
            case R.id.myself:
                index = 2;
                selectMyself();
                break;
        }
        // Runs after every click; for an id not listed above index stays equal to currentTabIndex,
        // so replaceFragment makes no transaction.
        replaceFragment(index);
    }

    private void selectHome() {
        binding.homeIv.setBackgroundResource(R.mipmap.home_y);
        binding.datingIv.setBackgroundResource(R.mipmap.jilu_n);
        binding.myselfIv.setBackgroundResource(R.mipmap.my_n);
        initSelect(binding.homeTv);
        initUnSelect(binding.datingTv);
        initUnSelect(binding.myselfTv);
    }

    private void selectMessage() {
        binding.homeIv.setBackgroundResource(R.mipmap.home_n);
        binding.datingIv.setBackgroundResource(R.mipmap.jilu_y);
        binding.myselfIv.setBackgroundResource(R.mipmap.my_n);
        initUnSelect(binding.homeTv);
        initSelect(binding.datingTv);
        initUnSelect(binding.myselfTv);
    }

    private void selectMyself() {
        binding.homeIv.setBackgroundResource(R.mipmap.home_n);
        binding.datingIv.setBackgroundResource(R.mipmap.jilu_n);
        binding.myselfIv.setBackgroundResource(R.mipmap.my_y);
        initUnSelect(binding.homeTv);
        initUnSelect(binding.datingTv);
        initSelect(binding.myselfTv);
    }

    private void initSelect(TextView view) {
        view.setTextColor(getResources().getColor(R.color.colorTheme));
    }

    private void initUnSelect(TextView view) {
        view.setTextColor(getResources().getColor(R.color.gray6));
    }

    private void initContentFragment() {
        if (AppData.PROJECT_TYPE == 2) {
            fragments = new Fragment[]{homeWaterFragment, recordFragment, mySelfWaterFragment};
        } else {
            fragments = new Fragment[]{homeFragment, recordFragment, myselfFragment};
        }
        supportFragmentManager = getSupportFragmentManager();
    }

    private void replaceFragment(int position) {
        // Re-selecting the tab already on screen skips the transaction entirely.
        if (currentTabIndex != position) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.hide(fragments[currentTabIndex]);
            // A fragment is added to R.id.rl the first time it is shown and after that only hidden
            // and shown, so its view state survives tab switches. Example: home to record adds
            // record; record back to home only hides record and shows home.
            if (!fragments[position].isAdded()) {
                transaction.add(R.id.rl, fragments[position]);
            }
            // commitAllowingStateLoss lets the switch go through even if it is triggered after the
            // activity state was saved, for example by an EventBus post.
            transaction.show(fragments[position]).commitAllowingStateLoss();
        }
        currentTabIndex = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With index still 0 on the first resume this attaches fragments[0]; replaceFragment later
        // finds it added and only hides and shows it.
        if (isFrist && supportFragmentManager != null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.rl, fragments[index])
                    .show(fragments[index])
                    .commit();
            isFrist = false;
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. Example: a press at 10000 shows the toast and stores
        // 10000; a press at 11500 gives 1500 and finishes; a press at 12500 instead gives 2500 and
        // prompts again.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showMsg(this, "再按一次退出");
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    @Override
    public void advertView(XResponse<List<BannersBean>> response) {
        // Shows only the first banner, and only when the response is successful and the list is
        // non-empty.
        if (response.getCode() == 0 && response.getData() != null) {
            List<BannersBean> list = response.getData();
            if (list.size() > 0) {
                new ImgDialog(context, list.get(0), "home").show();
            }
        }
    }

    @Override
    public void advertFloat(XResponse<List<BannersBean>> response) {

    }

    @Subscribe
    public void onJumpEvent(JumpEvent event) {
        // Maps jump values to tabs the same way onClick maps buttons: 0 home, 1 record, 2 myself.
        // Any other value leaves index unchanged, so replaceFragment does nothing.
        switch (event.getJump()) {
            case 2:
                index = 2;
                selectMyself();
                break;
            case 1:
                index = 1;
                selectMessage();
                break;
            case 0:
                index = 0;
                selectHome();
                break;
        }
        replaceFragment(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
