/*
 * Extends ActivityBase and adds a status bar set up with ImmersionBar: white background, dark
 * icons, and content fitted below the bar. The bar is set up after super.onCreate, and therefore
 * after initView, and it is released in onDestroy.
 */
package cn.fenvomex.supereliminationpenyl.base;

import android.os.Bundle;

import cn.fenvomex.supereliminationpenyl.R;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 类描述：需要进行添加状态栏的Activity
 */
public abstract class ActivityWhiteBase extends ActivityBase {
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
}
