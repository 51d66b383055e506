/*
 * Shows one of two static legal texts, chosen by the launching intent, with the back arrow closing
 * the screen through onClick.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPrivacyPolicyBinding;

/**
 * Extra "position": 0 the user agreement, 1 the privacy policy.
 */
public class PrivacyPolicyActivity extends ActivityWhiteBase implements View.OnClickListener {
    ActivityPrivacyPolicyBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy);
        binding.titles.backIv.setOnClickListener(this);
        // A missing extra defaults to 0, which shows the agreement. Any value other than 0, not
        // just 1, selects the privacy policy.
        if (getIntent().getIntExtra("position", 0) == 0) {
            binding.titles.title.setText("用户协议");
            binding.content.setText(R.string.user_agreement);
        } else {
            binding.titles.title.setText("隐私政策");
            binding.content.setText(R.string.privacy_policy);
        }
    }

    /**
     * Only the back arrow uses this listener, so every click finishes.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
