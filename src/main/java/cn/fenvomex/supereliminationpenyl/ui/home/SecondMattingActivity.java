/*
 * Previews a photo whose path and feature type arrive as intent extras, then routes it to the
 * editor for that type. setPicSize runs at startup to size the preview to the screen. Tapping
 * right uploads the photo first for types 1 and 2, and ossSucceed stores the URL and posts message
 * 1; other types post message 1 at once. The handler then opens the editor for the type and closes
 * this screen. The left button and the back icon just close it.
 */
package cn.fenvomex.supereliminationpenyl.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySecondMattingBinding;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.AddWaterMarkHomeActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkNewActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;

import java.io.File;

public class SecondMattingActivity extends ActivityWhiteBase implements View.OnClickListener, OssView {
    ActivitySecondMattingBinding binding;
    private int types;
    private String photoPath, imgs;
    private OssPresenter ossPresenter;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_matting);
        binding.titles.backIv.setOnClickListener(this);
        binding.left.setOnClickListener(this);
        binding.right.setOnClickListener(this);
        // Defaults to 1 when the extra is absent, so the right button then uploads and opens the
        // watermark-removal editor.
        types = getIntent().getIntExtra("types", 1);
        photoPath = getIntent().getStringExtra("photoPath");

        ossPresenter = new OssPresenter(this, this);
        ossPresenter.getOss();
        // Must run after photoPath is read above, because it decodes that file to get the image
        // size.
        setPicSize();
    }


    /**
     * Fits the preview into the screen width and the height left after 236dp of other UI, keeping
     * the image's aspect ratio.
     */
    private void setPicSize() {
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);
        float peakHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float peakWidth = getResources().getDisplayMetrics().widthPixels;
        float oHeight = bitmap.getHeight();
        float oWidth = bitmap.getWidth();
        Log.e("zhejson", oHeight + "==" + oWidth);
        int w, h;
        // Wide images fill the width. For example, 2000x1000 on a 1080px-wide screen gives w=1080
        // and h=500.
        if (oWidth > oHeight) {
            h = (int) (oHeight * (peakWidth / oWidth));
            w = (int) peakWidth;
        } else if (oHeight == oWidth) {
            h = (int) peakWidth;
            w = (int) peakWidth;
        } else {
            h = (int) peakHeight;
            w = (int) (oWidth * (peakHeight / oHeight));
        }
        // The cast requires the preview's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.bifacialView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        binding.bifacialView.setLayoutParams(layoutParams);
        ImageLoad.loadImage(context, photoPath, binding.bifacialView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Only types 1 and 2 upload first. Other types skip straight to navigation with
                // imgs still null, and their routes do not read it.
                if (types == 1 || types == 2) {
                    ossPresenter.asyncMultipartUpload(new File(photoPath).getName(), photoPath);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    @Override
    public void ossSucceed(String imgUrl) {
        // The URL is stored before the message so the handler can pass it on as "mastermap".
        imgs = imgUrl;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Bound to the looper of the thread that creates the activity, so the navigation below runs
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    switch (types) {
                        // Unlike the first screen, the editor gets the original local path, not a
                        // scaled copy.
                        case 4:
                            Intent intent = new Intent(context, PictureEditorActivity.class);
                            intent.putExtra("local_image", photoPath);
                            context.startActivity(intent);
                            finish();
                            break;
                        case 1:
                            Intent intent1 = new Intent(context, EliminatePenEditNewActivity.class);
                            intent1.putExtra("types", types);
                            intent1.putExtra("photoPath", photoPath);
                            intent1.putExtra("mastermap", imgs);
                            context.startActivity(intent1);
                            finish();
                            break;
                        case 2:
                            // Type 2 goes to ClearWaterMarkNewActivity with both the local path
                            // and the uploaded URL.
                            Intent intent2 = new Intent(context, ClearWaterMarkNewActivity.class);
                            intent2.putExtra("types", types);
                            intent2.putExtra("photoPath", photoPath);
                            intent2.putExtra("mastermap", imgs);
                            context.startActivity(intent2);
                            finish();
                            break;
                        // Type 3 goes to the add-watermark screen with only the local path, since
                        // no upload happened for it.
                        case 3:
                            Intent intent3 = new Intent(context, AddWaterMarkHomeActivity.class);
                            intent3.putExtra("photoPath", photoPath);
                            context.startActivity(intent3);
                            finish();
                            break;
                    }
                    break;
            }
        }
    };

}
