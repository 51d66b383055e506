/*
 * Loads a list of promoted apps from the server and builds one screen of cards and rows from it. A
 * tap on any entry hands that entry's link to whichever activity handles a view intent. initView
 * inflates the layout, wires the back arrow and starts pictureApply. The request runs on an io
 * thread, and its result arrives on the main thread, where showSoftware rebuilds contentLl from
 * scratch. setOpen gives every card and row a click handler bound to its own entry.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.SoftwareBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityOtherSoftwareBinding;
import cn.fenvomex.supereliminationpenyl.databinding.SoftBottomLayoutBinding;
import cn.fenvomex.supereliminationpenyl.databinding.SoftMiddleLayoutBinding;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Software the channel promotes, from pictureApply: the featured entries two and three as large
 * pictures, then the list as rows. A tap opens the entry's APK link.
 */
public class OtherSoftwareActivity extends ActivityWhiteBase {
    /**
     * Assigned in initView before the request starts, so the response handler always finds the
     * layout inflated.
     */
    ActivityOtherSoftwareBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_software);
        binding.titles.title.setText("精品推荐");
        binding.titles.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pictureApply();
    }

    public void pictureApply() {
        // A new service proxy is made on each call. The body asks for page 1 of at most 20 entries
        // of type 1 for this build's channel.
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", 1);
        map.put("limit", 20);
        map.put("channel", BuildTools.getChannelStr());
        // Network work runs on the io scheduler and results are observed on the main thread, which
        // onNext needs because it touches views.
        iService.pictureApply(RetrofitUtil.getRetrofitUtil().getTypeToBody(map)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<SoftwareBean>>(context) {
                    @Override
                    public void onNext(XResponse<SoftwareBean> response) {
                        super.onNext(response);
                        // The list is drawn only when the response exists, reports code 0 and
                        // carries data; any other outcome leaves the screen unchanged.
                        if (response != null && response.getCode() == 0 && response.getData() != null) {
                            showSoftware(response.getData());
                        }
                    }
                });
    }

    private void showSoftware(SoftwareBean data) {
        // Clearing first keeps a second response from stacking another copy of the entries below
        // the first.
        binding.contentLl.removeAllViews();
        // The response's two and three fields are single featured entries. Either may be null and
        // is skipped, so zero to two large cards come before the rows.
        for (SoftwareBean bean : new SoftwareBean[]{data.two, data.three}) {
            if (bean != null) {
                // With attachToRoot true the card joins contentLl at once, in loop order, so two's
                // card sits above three's.
                SoftMiddleLayoutBinding middle = DataBindingUtil.inflate(getLayoutInflater(), R.layout.soft_middle_layout, binding.contentLl, true);
                ImageLoad.loadImage(context, bean.repairExtensionMainDrawing, middle.img);
                middle.name.setText(bean.repairExtensionName);
                middle.introduce.setText(bean.repairExtensionIntroduce);
                setOpen(middle.getRoot(), bean);
            }
        }
        // A null list simply adds no rows.
        if (data.list != null) {
            for (SoftwareBean bean : data.list) {
                SoftBottomLayoutBinding row = DataBindingUtil.inflate(getLayoutInflater(), R.layout.soft_bottom_layout, binding.contentLl, true);
                ImageLoad.loadImage(context, bean.repairExtensionIcon, row.icon);
                row.name.setText(bean.repairExtensionName);
                row.introduce.setText(bean.repairExtensionIntroduce);
                // The download control and the whole row share the same link, so a tap on either
                // acts the same.
                setOpen(row.download, bean);
                setOpen(row.getRoot(), bean);
            }
        }
        // Example: two and three null with an empty list leaves zero children, so the empty view
        // becomes VISIBLE.
        binding.emptyView.setVisibility(binding.contentLl.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setOpen(View view, final SoftwareBean bean) {
        // The listener closes over the bean passed in, so each view opens its own entry.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null link makes the tap do nothing; otherwise the string is parsed
                // as a URI and sent as ACTION_VIEW for the system to route.
                if (!TextUtils.isEmpty(bean.repairExtensionApk)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.repairExtensionApk)));
                }
            }
        });
    }
}
