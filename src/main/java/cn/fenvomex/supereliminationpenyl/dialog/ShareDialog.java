package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.databinding.ShareBottomLayoutBinding;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EmailExportActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.LinkExportActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.QRCodeExportActivity;
import cn.fenvomex.supereliminationpenyl.utls.ShareTools;

/**
 * 底部分享弹窗：微信好友、朋友圈、二维码、复制链接、邮箱导出。导出页面从 "url" 读取图片地址。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String photoPath;

    public ShareDialog(Activity activity, String photoPath) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        this.photoPath = photoPath;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareBottomLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.share_bottom_layout, null, false);
        setContentView(binding.getRoot());
        binding.wxLl.setOnClickListener(this);
        binding.pyqLl.setOnClickListener(this);
        binding.qrCodeLl.setOnClickListener(this);
        binding.linkLl.setOnClickListener(this);
        binding.emailLl.setOnClickListener(this);
        binding.cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.wxLl:
                new ShareTools().shareUrlNoBitmap(activity, photoPath, "微信好友");
                break;
            case R.id.pyqLl:
                new ShareTools().shareUrlNoBitmap(activity, photoPath, "朋友圈");
                break;
            case R.id.qrCodeLl:
                open(QRCodeExportActivity.class);
                break;
            case R.id.linkLl:
                open(LinkExportActivity.class);
                break;
            case R.id.emailLl:
                open(EmailExportActivity.class);
                break;
        }
    }

    private void open(Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls).putExtra("url", photoPath));
    }
}
