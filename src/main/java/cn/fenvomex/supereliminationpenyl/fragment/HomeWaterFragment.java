/*
 * Builds a home screen variant with a rotating banner, a floating advert, five feature entries and
 * an optional link to other software. onViewCreated attaches every feature view's click listener
 * at once, then starts the banner and float advert requests through AdvertPresenter and the
 * channel check through pictureApply. Each feature tap launches FirstMattingWaterActivity with a
 * type number from 1 to 5, chosen by click position. getFunctions can additionally reveal entries
 * from a server feature list. The channel promotion flag lives in static AppData, and bar styling
 * is set in onCreate, reapplied when the fragment is unhidden and released in onDestroyView.
 */
package cn.fenvomex.supereliminationpenyl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.bean.FunctionsBean;
import cn.fenvomex.supereliminationpenyl.bean.SoftwareBean;
import cn.fenvomex.supereliminationpenyl.config.HomeBannerAdView;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentHomeWaterBinding;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.AdvertPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.AdvertView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.WebHtmlActivity;
import cn.fenvomex.supereliminationpenyl.ui.home.FirstMattingWaterActivity;
import cn.fenvomex.supereliminationpenyl.ui.my.OtherSoftwareActivity;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;
import cn.fenvomex.supereliminationpenyl.view.banner.BannersUtils;
import cn.fenvomex.supereliminationpenyl.view.banner.ComplexImageBannerView;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeWaterFragment extends Fragment implements View.OnClickListener, AdvertView {
    /**
     * Set in onCreateView, which runs before onViewCreated starts any request, so every reply
     * handler below can reach views through it.
     */
    FragmentHomeWaterBinding binding;

    /**
     * Created lazily on the first non-empty banner reply and reused for every later one.
     */
    private BannersUtils bannersUtils;
    /**
     * Backing list for the carousel. advertView refills it in place and never reassigns it, so it
     * remains the same object that was handed to BannersUtils.
     */
    private List<BannersBean> listBanners = new ArrayList<>();
    /**
     * Styles the status and navigation bars; a fresh instance replaces it on each unhide, and it
     * is destroyed together with the view.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Banner pager, looked up by id on the inflated root rather than through a binding field;
     * advertView toggles its scrolling and its indicator.
     */
    private ComplexImageBannerView vpBranner;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_water, container, false);
        vpBranner = binding.getRoot().findViewById(R.id.vp_branner);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the flag cached by an earlier pictureApply reply so the link can appear at once;
        // the fresh check started below may still turn it on later.
        if (AppData.repairChannelHomePromotion) {//开启宣传渠道条件的索引
            binding.otherLl.setVisibility(View.VISIBLE);
        }
        // The close button, the link and all five feature views get this fragment as their
        // listener here, regardless of any server reply.
        binding.img2.setOnClickListener(this);
        binding.otherLl.setOnClickListener(this);
        binding.eliminatePen.setOnClickListener(this);
        binding.aspJpeg.setOnClickListener(this);
        binding.matting.setOnClickListener(this);
        binding.matting2.setOnClickListener(this);
        binding.matting3.setOnClickListener(this);
        // Replies from the presenter come back to this fragment through advertView and
        // advertFloat.
        AdvertPresenter advertPresenter = new AdvertPresenter(getContext(), this);
        //获取普通广告
        advertPresenter.pictureAdvert(AppData.AdvertHome);
        //获取弹框和浮标
        advertPresenter.pictureAdvertFloat(6);
        //判断渠道宣传
        pictureApply();
    }

    @Override
    public void onClick(View v) {
        // Type numbers follow click position, not function ids: eliminatePen 1, aspJpeg 2, matting
        // 3, matting2 4, matting3 5. For example, a tap on aspJpeg sends types=2, although
        // getFunctions handles aspJpeg under id 3.
        switch (v.getId()) {
            case R.id.eliminatePen:
                initType(1);
                break;
            case R.id.aspJpeg:
                initType(2);
                break;
            case R.id.matting:
                initType(3);
                break;
            case R.id.matting2:
                initType(4);
                break;
            case R.id.matting3:
                initType(5);
                break;
            case R.id.img2:
                // Closes the floating advert by hiding its whole container.
                binding.advertRl.setVisibility(View.GONE);
                break;
            case R.id.otherLl:
                startActivity(new Intent(getContext(), OtherSoftwareActivity.class));
                break;
        }
    }

    /**
     * Starts FirstMattingWaterActivity with the type in the "types" extra, but only when
     * OnClickUtil.isFastClick() returns true; otherwise the tap is dropped.
     */
    private void initType(int type) {
        if (OnClickUtil.isFastClick()) {
            Intent intent = new Intent(getContext(), FirstMattingWaterActivity.class);
            intent.putExtra("types", type);
            startActivity(intent);
        }
    }

    @Override
    public void advertView(XResponse<List<BannersBean>> data) {
        // There are three outcomes: code 0 with a list refills the carousel; code 0 without data,
        // or code 201, swaps the banner area for bannerView; any other code leaves the screen
        // unchanged.
        if (data.getCode() == 0) {
            if (data.getData() != null) {
                //轮播广告
                List<BannersBean> bannersBeans = data.getData();
                // If the list is empty, the size check below fails and no further setup runs.
                listBanners.clear();
                listBanners.addAll(bannersBeans);
                if (listBanners.size() > 0) {
                    // For example, one banner turns auto-scroll off, hides the indicator and
                    // pauses the pager, while two or more banners turn scrolling and the indicator
                    // on.
                    if (listBanners.size() == 1) {
                        vpBranner.setAutoScrollEnable(false);
                        vpBranner.setIndicatorShow(false);
                        vpBranner.pauseScroll();
                    } else {
                        vpBranner.setAutoScrollEnable(true);
                        vpBranner.setIndicatorShow(true);
                    }
                    initBanners();
                }
            } else {
                // With no banner data, the carousel container is hidden and bannerView is shown
                // instead; both of its listener callbacks are empty.
                binding.bannerRl.setVisibility(View.GONE);
                binding.bannerView.setVisibility(View.VISIBLE);
                binding.bannerView.setOnSplashAdViewListener(new HomeBannerAdView.OnSplashAdViewListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        } else if (data.getCode() == 201) {
            // Code 201 gets the same fallback as a code-0 reply that has no data.
            binding.bannerRl.setVisibility(View.GONE);
            binding.bannerView.setVisibility(View.VISIBLE);
            binding.bannerView.setOnSplashAdViewListener(new HomeBannerAdView.OnSplashAdViewListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    @Override
    public void advertFloat(XResponse<List<BannersBean>> data) {
        // AdvertPresenter passes only replies with data; entries without a float list are skipped.
        // The image and link come from the parent bean, not floatEntry. When several entries match, the
        // last one decides the picture.
        if (data.getCode() == 0) {
            for (BannersBean bean : data.getData()) {//父结构体
                if (bean.repairAdvertFloatList == null) {
                    continue;
                }
                for (BannersBean floatEntry : bean.repairAdvertFloatList) {//具体的结构体
                    if (floatEntry.repairAdvertFloatType == 1) {//浮标
                        // Any matching entry makes the float container visible; tapping img2 hides
                        // it again in onClick.
                        binding.advertRl.setVisibility(View.VISIBLE);
                        ImageLoad.loadImage(getContext(), bean.repairAdvertPicture, binding.img1);

                        // A listener is attached only when the parent bean allows jumping.
                        // linkStyle then chooses between AppData.jumpActivity and a
                        // WebHtmlActivity opened with the link under the "url" extra.
                        if (bean.repairAdvertIsJump) {
                            // The anonymous listener captures this iteration's bean, so a click
                            // uses that entry's own link settings.
                            binding.img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.repairAdvertLinkStyle) {
                                        AppData.jumpActivity(getActivity(), bean);
                                    } else {
                                        Intent intent = new Intent(getActivity(), WebHtmlActivity.class);
                                        intent.putExtra("url", bean.repairAdvertLink);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    /**
     * BannersUtils is built once around listBanners. Each later reply reuses it and reruns
     * carousel setup, page animation and item click handling against the refilled list.
     */
    private void initBanners() {
        if (bannersUtils == null) {
            bannersUtils = new BannersUtils(getContext(), vpBranner, listBanners);
        }
        bannersUtils.initBranner();
        bannersUtils.setSelectAnim();
        bannersUtils.setOnItemClick();
    }

    /**
     * 获取后台功能是否显示
     */
    public void getFunctions() {
        // The request subscribes on the io scheduler and is observed on the main thread, so the
        // view changes inside onNext run on the UI thread.
        RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class).getFunctions()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<List<FunctionsBean>>>(getContext()) {
                    @Override
                    public void onNext(XResponse<List<FunctionsBean>> response) {
                        super.onNext(response);
                        // A null reply, a non-zero code, or a null or empty list leaves every
                        // feature view untouched.
                        if (response != null && response.getCode() == 0) {
                            List<FunctionsBean> functionsList = response.getData();
                            if (functionsList != null && functionsList.size() > 0) {
                                for (FunctionsBean functionsBean : functionsList) {
                                    // Id 1 shows eliminatePen, id 3 shows aspJpeg, and id 4 shows
                                    // matting while also rewiring matting2 and matting3 without
                                    // touching their visibility. Id 2 and unknown ids change
                                    // nothing, and a false display flag never hides a view.
                                    switch (functionsBean.repairFunctionUId) {
                                        case 1://消除笔
                                            if (functionsBean.repairFunctionIsDisplay) {
                                                binding.eliminatePen.setVisibility(View.VISIBLE);
                                                binding.eliminatePen.setOnClickListener(HomeWaterFragment.this);
                                            }
                                            break;
                                        case 2:
                                            if (functionsBean.repairFunctionIsDisplay) {
                                            }
                                            break;
                                        case 3:
                                            if (functionsBean.repairFunctionIsDisplay) {
                                                binding.aspJpeg.setVisibility(View.VISIBLE);
                                                binding.aspJpeg.setOnClickListener(HomeWaterFragment.this);
                                            }
                                            break;
                                        case 4:
                                            if (functionsBean.repairFunctionIsDisplay) {
                                                binding.matting.setVisibility(View.VISIBLE);
                                                binding.matting.setOnClickListener(HomeWaterFragment.this);
                                                binding.matting2.setOnClickListener(HomeWaterFragment.this);
                                                binding.matting3.setOnClickListener(HomeWaterFragment.this);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styles the bars once when the fragment is created: dark status-bar text on white, and a
        // black navigation bar.
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar
                .statusBarDarkFont(true)
                .navigationBarColorTransform(R.color.black)
                .navigationBarColor(R.color.black)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar styler is released with the view; onHiddenChanged creates a fresh one when the
        // fragment is shown again.
        if (mImmersionBar != null) mImmersionBar.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate does not run again when a hidden fragment is shown, so the same bar style is
        // reapplied here.
        if (!hidden) {
            mImmersionBar = ImmersionBar.with(getActivity());
            mImmersionBar
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .navigationBarColor(R.color.black)
                    .navigationBarColorTransform(R.color.black)
                    .init();
        }
    }

    /**
     * 检测是否符合渠道宣传条件
     */
    public void pictureApply() {
        // Requests one item (page 1, limit 1) of type 1 for this build's channel string; the reply
        // carries that channel's promotion flag.
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", 1);
        map.put("limit", 1);
        map.put("channel", BuildTools.getChannelStr());
        iService.pictureApply(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new MyObserver<XResponse<SoftwareBean>>(getContext()) {
                    @Override
                    public void onNext(XResponse<SoftwareBean> response) {
                        super.onNext(response);
                        // A null reply, a non-zero code, missing data or a missing channel leaves
                        // both the stored flag and the link unchanged.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            SoftwareBean softwareBean = response.getData();
                            if (softwareBean.channel != null) {
                                // The flag is written into static AppData so later fragment
                                // instances read it in onViewCreated. A false value does not hide
                                // a link that is already visible.
                                AppData.repairChannelHomePromotion = softwareBean.channel.repairChannelHomePromotion;
                                if (AppData.repairChannelHomePromotion) {//开启宣传渠道条件的索引
                                    binding.otherLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
}
