package cn.fenvomex.supereliminationpenyl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.view.banner.BannersUtils;

/**
 * Popup advert: the banner's picture with a close button. A tap on the picture follows the
 * banner's link when repairAdvertIsJump is set, and closes the popup.
 */
public class ImgDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private BannersBean bean;

    /**
     * from names the screen that shows the popup ("home").
     */
    public ImgDialog(Context context, BannersBean bean, String from) {
        super(context, R.style.dialog_bottom_full);
        this.context = context;
        this.bean = bean;
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_dialog_layout);
        ImageView img = findViewById(R.id.img);
        ImageLoad.loadImage(context, bean.repairAdvertPicture, img);
        img.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.img) {
            BannersUtils.open(context, bean);
        }
    }
}
