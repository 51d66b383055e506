/*
 * Centred, full-width confirmation dialog with an ok view and a cancel view. Optional title and
 * content strings replace the layout's own texts when they are not empty. Ok dismisses the dialog
 * and then calls the listener's onOk; cancel only dismisses. Both constructors set the same window
 * layout and animations.
 */
package cn.com.fenvomex.feedbacklib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PermissionTopDialog extends Dialog implements View.OnClickListener {
    private Context activity;
    public OnClickListening onClickListening;
    private String title;
    private String content;

    /**
     * Without a title and content, the layout's own texts are kept.
     */
    public PermissionTopDialog(Context activity) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Window enter and exit animations come from the share_animation style.
        window.setWindowAnimations(R.style.share_animation);
    }

    /**
     * title and content are only stored here. They are applied in initView, after setContentView
     * has created the views.
     */
    public PermissionTopDialog(Context activity,String title,String content) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        this.title =title;
        this.content = content;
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
        setContentView(R.layout.permission_top_dialog_layout);
        initView();
    }

    private void initView() {
        View okTv = findViewById(R.id.okTv);
        View cancelTv = findViewById(R.id.cancelTv);
        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // A null or empty string leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = findViewById(R.id.title);
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentTv = findViewById(R.id.content);
            contentTv.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.okTv) {
            // The dialog is dismissed before onOk runs. With no listener set, ok acts like cancel.
            dismiss();
            if (onClickListening != null) {
                onClickListening.onOk();
            }
        } else if (i == R.id.cancelTv) {
            dismiss();
        }
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    /**
     * Single-callback interface, separate from FeedbackLibDialog.OnClickListening.
     */
    public interface OnClickListening {
        void onOk();
    }

}
