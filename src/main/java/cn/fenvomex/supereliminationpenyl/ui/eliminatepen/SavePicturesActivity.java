/*
 * Displays the picture named by the "photoPath" extra, saves a copy of what its image view shows
 * shortly after loading, offers sharing and shows an advert banner. initView loads the path with
 * Glide, and once the drawable is set, a message delayed by 500 ms makes the handler capture the
 * view and pass it to BitmapUtils.Cupture. initView also posts a RecordEvent and asks
 * AdvertPresenter for adverts, which arrive in advertView to fill the banner. The back arrow and
 * the system back key both return to MainActivity and close this screen.
 */
package cn.fenvomex.supereliminationpenyl.ui.eliminatepen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySavePicturesBinding;
import cn.fenvomex.supereliminationpenyl.dialog.ShareDialog;
import cn.fenvomex.supereliminationpenyl.event.RecordEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.AdvertPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.MainActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.ShareTools;
import cn.fenvomex.supereliminationpenyl.view.banner.BannersUtils;
import cn.fenvomex.supereliminationpenyl.view.banner.ComplexImageBannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SavePicturesActivity extends ActivityWhiteBase implements View.OnClickListener, AdvertView {

    ActivitySavePicturesBinding binding;
    private Bitmap bitmap;
    private String photoPath;
    private AdvertPresenter advertPresenter;
    private ShareTools tools;
    /**
     * Created during construction, so it handles messages on the main thread. The only message is
     * 1, which comes from the Glide callback after the drawable is set.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // If the user leaves within the 500 ms delay, the capture and save are skipped.
                if (isFinishing()) {
                    return;
                }
                bitmap = BitmapUtils.getView(binding.img);
                BitmapUtils.Cupture(bitmap, SavePicturesActivity.this);
            }
        }
    };
    private ComplexImageBannerView vpBranner;
    /**
     * The same list instance is handed to BannersUtils, so advertView refills it in place with
     * clear and addAll rather than replacing the reference.
     */
    private List<BannersBean> listBanners = new ArrayList<>();
    private BannersUtils bannersUtils;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_pictures);


        binding.titles.backIv.setOnClickListener(this);
        binding.moreIv.setOnClickListener(this);
        binding.wxIv.setOnClickListener(this);
        binding.pyqIv.setOnClickListener(this);
        binding.titles.title.setText("保存");

        vpBranner = findViewById(R.id.vp_branner);


        photoPath = getIntent().getStringExtra("photoPath");
        // With an empty or missing path, nothing is loaded and the delayed save never runs, but
        // sharing still receives the empty path.
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(this).load(photoPath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    binding.img.setImageDrawable(resource);
                    // The 500 ms delay gives the view time to lay out and draw the new drawable
                    // before its pixels are read.
                    mHandler.sendEmptyMessageDelayed(1, 500);
                }
            });
        }
        tools = new ShareTools();


        EventBus.getDefault().post(new RecordEvent());
        advertPresenter = new AdvertPresenter(context, this);
        advertPresenter.pictureAdvert(AppData.AdvertSave);
    }

    @Override
    public void advertView(XResponse<List<BannersBean>> data) {
        // Only code 0 is treated as success; any other code leaves the banner as it was.
        if (data.getCode() == 0) {
            List<BannersBean> banners = data.getData();
            listBanners.clear();
            listBanners.addAll(banners);
            // An empty list shows nothing. A single banner gets no auto-scroll and no indicator,
            // while two or more enable both.
            if (listBanners.size() > 0) {
                if (listBanners.size() == 1) {
                    vpBranner.setAutoScrollEnable(false);
                    vpBranner.setIndicatorShow(false);
                } else {
                    vpBranner.setAutoScrollEnable(true);
                    vpBranner.setIndicatorShow(true);
                }
                initBanners();
            }
        }
    }

    private void initBanners() {
        // BannersUtils is built once and reused, so a later advert response reinitialises the same
        // helper over the refilled list.
        if (bannersUtils == null) {
            bannersUtils = new BannersUtils<>(context, vpBranner, listBanners);
        }
        bannersUtils.initBranner();
        bannersUtils.setSelectAnim();
        bannersUtils.setOnItemClick();
    }

    @Override
    public void advertFloat(XResponse<List<BannersBean>> data) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started too, so pressing back lands on
        // the main screen rather than on whatever was below.
        initFinish();
    }

    private void initFinish() {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and removes the activities above it,
        // and NEW_TASK is added because the start goes through the context field.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                initFinish();
                break;
            case R.id.moreIv:
                new ShareDialog(this, photoPath).show();
                break;
            case R.id.wxIv:
                // The WeChat-friend and moments buttons share the same local path and differ only
                // in the target label passed to ShareTools.
                tools.shareUrlNoBitmap(context, photoPath, "微信好友");
                break;
            case R.id.pyqIv:
                tools.shareUrlNoBitmap(context, photoPath, "朋友圈");
                break;
        }
    }
}
