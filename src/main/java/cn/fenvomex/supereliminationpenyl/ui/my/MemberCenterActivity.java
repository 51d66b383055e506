/*
 * Shows a full-screen member center page on the non-white base activity with the status bar
 * hidden; its back button closes it and its right-hand text opens the consumption record list.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityMemberCenterBinding;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;

public class MemberCenterActivity extends ActivityBase implements View.OnClickListener{
    ActivityMemberCenterBinding binding;
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_center);
        // Hides the status bar once the layout is set; this screen binds its own backIv and
        // rightTv instead of the shared titles bar the other screens use.
        DensityUtil.statusBarHide(this);
        binding.backIv.setOnClickListener(this);
        binding.rightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
            case R.id.rightTv:
                Intent intent = new Intent(context, ConsumptionRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
