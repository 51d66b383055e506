/*
 * Builds its ViewPager and dot row in code; setSource copies the banners into a private list,
 * installs a new adapter and rebuilds one dot per banner, and a page listener restyles the dots on
 * every page change. Auto scroll is a Runnable posted on this view's message queue that reposts
 * itself; startScroll, pauseScroll, disabling and detaching all remove the pending post, so at
 * most one is queued. Call setSource before startScroll, since scrolling depends on the list size.
 */
package cn.fenvomex.supereliminationpenyl.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of advert pictures (BannersBean.repairAdvertPicture) with a dot indicator at the
 * bottom. With auto scroll on and two or more pictures it moves to the next one every
 * SCROLL_DELAY ms, wrapping around.
 */
public class ComplexImageBannerView extends RelativeLayout {
    private static final int SCROLL_DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * This is a private copy: changes to the caller's list reach the pages only through another
     * setSource call.
     */
    private final List<BannersBean> list = new ArrayList<>();
    private boolean autoScroll = true;
    private boolean selectAnim;
    private OnItemClickListener onItemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page: with 3 banners, page 2 goes to (2 + 1) % 3 = 0. Only
            // startScroll posts this, and only with two or more banners, and setSource removes it
            // before changing the list, so the size is never zero here.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public ComplexImageBannerView(Context context) {
        this(context, null);
    }

    public ComplexImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager is added before the indicator, so the dots are drawn over the pictures.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DensityUtil.dip2px(context, 8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows these banners from the first one, replacing what was shown; startScroll restarts
     * auto scroll.
     */
    public void setSource(List<? extends BannersBean> banners) {
        pauseScroll();
        list.clear();
        list.addAll(banners);
        pager.setAdapter(new ImageAdapter());
        indicator.removeAllViews();
        // Dots are 6 dp squares with 3 dp side margins, so neighbouring dots sit 6 dp apart.
        int size = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        // The page listener fires only on a change, so the first dot is styled here directly.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is white and the rest are black at 0x66 alpha, each getting a new
            // oval drawable on every call.
            dot.setColor(i == position ? Color.WHITE : 0x66000000);
            View view = indicator.getChildAt(i);
            view.setBackground(dot);
            // Every dot animates, so the previously selected one shrinks back to 1 over 200 ms
            // when the selection moves.
            float scale = selectAnim && i == position ? 1.5f : 1f;
            view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
        }
    }

    /**
     * Starts auto scroll if it is enabled and there is more than one picture.
     */
    public void startScroll() {
        // Removing first keeps two calls from queuing two tasks that would each advance the page.
        pauseScroll();
        if (autoScroll && list.size() > 1) {
            postDelayed(scrollTask, SCROLL_DELAY);
        }
    }

    public void pauseScroll() {
        removeCallbacks(scrollTask);
    }

    public void setAutoScrollEnable(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Turning auto scroll back on does not restart it; startScroll must be called.
        if (!autoScroll) {
            pauseScroll();
        }
    }

    public void setIndicatorShow(boolean show) {
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Lets the selected dot grow.
     */
    public void setSelectAnim(boolean selectAnim) {
        this.selectAnim = selectAnim;
        selectDot(pager.getCurrentItem());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After reattaching, scrolling resumes only on another startScroll call.
        pauseScroll();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView img = new ImageView(container.getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoad.loadImage(container.getContext(), list.get(position).repairAdvertPicture, img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the page index fixed when the page was made, which indexes
                        // this view's list.
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, which matches
            // isViewFromObject's identity check.
            container.removeView((View) object);
        }
    }
}
