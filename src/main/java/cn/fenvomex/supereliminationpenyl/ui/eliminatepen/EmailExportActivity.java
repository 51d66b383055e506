/*
 * Shows the URL passed in the "url" extra and copies it to the clipboard when the confirm button
 * is tapped, with a toast for the result; the back icon closes the screen.
 */
package cn.fenvomex.supereliminationpenyl.ui.eliminatepen;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEmailExportBinding;
import cn.fenvomex.supereliminationpenyl.utls.StringUtils;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

public class EmailExportActivity extends ActivityWhiteBase implements View.OnClickListener {
    ActivityEmailExportBinding binding;
    private String url;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_email_export);

        binding.titles.backIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.titles.title.setText("邮箱导出");

        // If the extra is absent, url is null and the text view shows nothing.
        url = getIntent().getStringExtra("url");
        binding.urlTv.setText(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;

            case R.id.okTv:
                // A null or empty url is not copied; a different toast is shown instead.
                if (!TextUtils.isEmpty(url)) {
                    StringUtils.copy(url, context);
                    UITools.showToast("复制成功");
                } else {
                    UITools.showToast("复制内容为空");
                }
                break;
        }
    }
}
