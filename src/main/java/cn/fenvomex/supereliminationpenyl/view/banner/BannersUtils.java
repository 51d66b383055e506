package cn.fenvomex.supereliminationpenyl.view.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.fenvomex.supereliminationpenyl.AppData;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.ui.WebHtmlActivity;

import java.util.List;

/**
 * Sets up a ComplexImageBannerView over a list the caller keeps and refills in place.
 */
public class BannersUtils<T extends BannersBean> {
    private Context context;
    private ComplexImageBannerView bannerView;
    private List<T> list;

    public BannersUtils(Context context, ComplexImageBannerView bannerView, List<T> list) {
        this.context = context;
        this.bannerView = bannerView;
        this.list = list;
    }

    /**
     * Shows the list as it is now and starts auto scroll if the view allows it.
     */
    public void initBranner() {
        bannerView.setSource(list);
        bannerView.startScroll();
    }

    public void setSelectAnim() {
        bannerView.setSelectAnim(true);
    }

    public void setOnItemClick() {
        bannerView.setOnItemClickListener(new ComplexImageBannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                open(context, list.get(position));
            }
        });
    }

    /**
     * Follows an advert's link if it has one to follow: in the app (AppData.jumpActivity) when
     * repairAdvertLinkStyle is set, otherwise as a web page.
     */
    public static void open(Context context, BannersBean bean) {
        if (!bean.repairAdvertIsJump) {
            return;
        }
        if (bean.repairAdvertLinkStyle && context instanceof Activity) {
            AppData.jumpActivity((Activity) context, bean);
        } else {
            Intent intent = new Intent(context, WebHtmlActivity.class);
            intent.putExtra("url", bean.repairAdvertLink);
            context.startActivity(intent);
        }
    }
}
