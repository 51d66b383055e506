/*
 * Shows a static purchase-notes screen: initView inflates it, sets the title and routes the back
 * arrow to onClick, which closes the activity.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPayMustBinding;

/**
 * The purchase notes (text in R.string.pay_must).
 */
public class PayMustActivity extends ActivityWhiteBase implements View.OnClickListener {
    ActivityPayMustBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_must);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.title.setText("购买须知");
    }

    /**
     * Only the back arrow is bound to this listener, so any click here finishes the activity.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
