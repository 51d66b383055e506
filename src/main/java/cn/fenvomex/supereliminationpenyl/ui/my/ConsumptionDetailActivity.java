/*
 * Shows a static consumption-detail screen: it inflates its layout through data binding, sets the
 * title text and closes itself when the back icon in the title bar is tapped.
 */
package cn.fenvomex.supereliminationpenyl.ui.my;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityConsumptionDetailBinding;

public class ConsumptionDetailActivity extends ActivityWhiteBase implements View.OnClickListener{
    ActivityConsumptionDetailBinding binding;
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consumption_detail);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.title.setText("消费详情");
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so backIv is the only id handled.
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
        }
    }
}
