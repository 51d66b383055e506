/*
 * Modal loading dialog whose views are set up in the constructor, so setContent works before the
 * first show. show starts the loading animation and dismiss stops it.
 */
package cn.com.fenvomex.feedbacklib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    /**
     * Field initializers run after the Dialog constructor, so getContext already returns the
     * context here.
     */
    private Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
    private ImageView progressView;
    private TextView contentText;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.dialog_layout_loading);
        progressView = findViewById(R.id.progressView);
        contentText = findViewById(R.id.contentText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setContent(String text) {
        contentText.setText(text);
    }

    @Override
    public void show() {
        progressView.startAnimation(loadAnimation);
        super.show();
    }

    /**
     * One flag controls both back-press and outside-touch cancelling.
     */
    public void showCancelalbe(boolean isCancelable) {
        super.setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        show();
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated calls harmless, as when several uploads of one submit
        // fail.
        if (isShowing()) {
            progressView.clearAnimation();
            super.dismiss();
        }
    }


}
