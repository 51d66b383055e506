package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.ContactBean;

import java.util.List;

/**
 * Shows a phone contact's number and dials it.
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {
    private ContactBean bean;

    public PhoneDialog(Context context, List<ContactBean> list, int position) {
        super(context, R.style.dialog_bottom_full);
        this.bean = list.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog_layout);
        ((TextView) findViewById(R.id.title)).setText(bean.repairContactName);
        ((TextView) findViewById(R.id.content)).setText(bean.repairContactNumber);
        ((TextView) findViewById(R.id.okTv)).setText("拨打");
        findViewById(R.id.okTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.okTv) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.repairContactNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
