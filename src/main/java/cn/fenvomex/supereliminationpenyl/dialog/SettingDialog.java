package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.ContactBean;
import cn.fenvomex.supereliminationpenyl.ui.my.PrivacyPolicyActivity;
import cn.fenvomex.supereliminationpenyl.utls.ToastUtils;

import java.util.List;

/**
 * Every About row that is not a phone: the edition row offers the latest apk, the agreement rows
 * open their text, and the other contacts (QQ, WeChat, mail) copy their number.
 */
public class SettingDialog extends Dialog implements View.OnClickListener {
    private ContactBean bean;

    public SettingDialog(Context context, List<ContactBean> list, int position) {
        super(context, R.style.dialog_bottom_full);
        this.bean = list.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog_layout);
        TextView content = findViewById(R.id.content);
        TextView okTv = findViewById(R.id.okTv);
        ((TextView) findViewById(R.id.title)).setText(bean.repairContactName);
        if (bean.repairEditionNumber != null) {
            content.setText("最新版本：V" + bean.repairEditionNumber);
            okTv.setText("下载");
        } else if ("检查更新".equals(bean.repairContactName)) {
            content.setText("当前已是最新版本");
            okTv.setText("确定");
        } else if (bean.repairContactName.contains("协议")) {
            content.setText("查看《" + bean.repairContactName + "》全文");
            okTv.setText("查看");
        } else {
            content.setText(bean.repairContactNumber);
            okTv.setText("复制");
        }
        okTv.setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.okTv) {
            return;
        }
        Context context = getContext();
        Intent intent = null;
        if (bean.repairEditionNumber != null) {
            if (!TextUtils.isEmpty(bean.repairEditionApkAddress)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.repairEditionApkAddress));
            }
        } else if (bean.repairContactName.contains("协议")) {
            intent = new Intent(context, PrivacyPolicyActivity.class);
            intent.putExtra("position", "用户协议".equals(bean.repairContactName) ? 0 : 1);
        } else if (!"检查更新".equals(bean.repairContactName)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(bean.repairContactName, bean.repairContactNumber));
            ToastUtils.showMsg(context, "复制成功");
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
