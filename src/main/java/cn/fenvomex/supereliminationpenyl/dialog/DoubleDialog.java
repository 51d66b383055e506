package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.fenvomex.supereliminationpenyl.R;

/**
 * Centered confirmation with OK and cancel; message is the question shown.
 */
public class DoubleDialog extends Dialog implements View.OnClickListener {
    public OnClickListening onClickListening;
    private String message;

    public DoubleDialog(Context context, String message) {
        super(context, R.style.dialog_bottom_full);
        this.message = message;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_dialog_layout);
        findViewById(R.id.okTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        TextView contentTv = findViewById(R.id.content);
        contentTv.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before onOk runs; cancel only dismisses.
        dismiss();
        if (v.getId() == R.id.okTv && onClickListening != null) {
            onClickListening.onOk();
        }
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    public interface OnClickListening {
        void onOk();
    }
}
