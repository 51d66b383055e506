/*
 * Shows a photo picked earlier, fitted to the screen, and offers two ways to watermark it. The
 * photo path arrives in the launching intent, is kept in photoPath and is passed on by both
 * branches. The left button opens TextWaterMarkActivity with just that path. The right button
 * first asks for storage and camera permissions, then opens a single-photo gallery picker. The
 * picked picture is shrunk to a 200dp-wide file and sent, together with the original path, to
 * ImgWaterMarkActivity.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityAddwatermarkHomeBinding;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.view.ImageSelector;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class AddWaterMarkHomeActivity extends ActivityBase implements View.OnClickListener {
    ActivityAddwatermarkHomeBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addwatermark_home);
        DensityUtil.statusBarHideGray(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.titles.backIv.setOnClickListener(this);
        binding.left.setOnClickListener(this);
        binding.right.setOnClickListener(this);
        binding.titles.title.setText("加水印");
        // setPicSize decodes this path, so it has to be read before setPicSize is called.
        photoPath = getIntent().getStringExtra("photoPath");
        setPicSize();
    }

    /**
     * Fits the photo view to the screen while keeping the aspect ratio. A photo wider, for its
     * height, than the available area, e.g. 4000x3000 on a 1080-wide phone, gives W=1080 and
     * H=3000*(1080/4000)=810. A square photo gives W=H=the smaller side of the area.
     * Any other photo fills the available height and scales the width by the same factor.
     */
    private void setPicSize() {
        // The decoded bitmap is used only for its pixel dimensions; ImageLoad draws the photo
        // separately below.
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);
        // The available height is the screen height minus 236dp. Photos narrower, for their
        // height, than the available area are fitted to this height.
        float hight = (float) getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float width = getResources().getDisplayMetrics().widthPixels;
        float photoHeight = bitmap.getHeight();
        float photoWidth = bitmap.getWidth();
        Log.e("zhejson", photoHeight + "==" + photoWidth);
        int W, H;

        // The square case is tested second, so it only runs when the area is at least as wide as
        // it is tall. On a 1080x1500 area (ratio 0.72) a square photo has ratio 1 > 0.72, takes
        // the first branch and gets W=H=1080.
        if (photoWidth / photoHeight > width / hight) {
            W = (int) width;
            H = (int) (photoHeight * (width / photoWidth));//获取调整后的高
        } else if (photoHeight == photoWidth) {
            W = (int) Math.min(width, hight);
            H = W;
        } else {
            H = (int) hight;
            W = (int) (photoWidth * (hight / photoHeight));//获取调整后的宽
        }
        // The cast requires img to sit in a RelativeLayout. The size is set before loading, so the
        // image is laid out at W×H.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.img.getLayoutParams();
        params.width = W;
        params.height = H;
        binding.img.setLayoutParams(params);
        ImageLoad.loadImage(context, photoPath, binding.img);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                AddWaterMarkHomeActivity.this.finish();
                break;
            case R.id.left://加字体
                Intent intent = new Intent(context, TextWaterMarkActivity.class);
                intent.putExtra("photoPath", photoPath);
                context.startActivity(intent);
                break;
            case R.id.right://加图片
                requestPermissions();
                break;
        }
    }

    private void requestPermissions() {
        // RxPermissions emits a single true only when both permissions are granted. On a denial
        // nothing opens and no message is shown.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ImageSelector imageSelector = new ImageSelector();
                            imageSelector.initConfigSelcetNoCrop(context);
                            // The request code 1001 comes back as reqeustCode, but the callback
                            // never reads it.
                            GalleryFinal.openGallerySingle(1001, imageSelector.getFunctionConfig(), mOnHanlderResultCallback);
                        }
                    }
                });

    }

    private String photoPath;
    /**
     * The callback is created along with the activity. It reads context and photoPath only when a
     * picker result arrives, by which time initView has run.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first picked photo is used. A null or empty list gets the same failure
            // toast as onHanlderFailure.
            if (resultList != null && resultList.size() > 0) {
                //把选中的图片缩小后保存为水印图片
                Bitmap bitmap = BitmapUtils.createScaledBitmapByOutWidth(BitmapUtils.getBitmap(resultList.get(0).getPhotoPath()), DensityUtil.dip2px(context, 200), false);
                // The absolute path of the returned file becomes the waterPath extra for the image
                // watermark screen.
                File file = BitmapUtils.CuptureImgNoResume(bitmap, context);
                Intent intent = new Intent(context, ImgWaterMarkActivity.class);
                intent.putExtra("photoPath", photoPath);
                intent.putExtra("waterPath", file.getAbsolutePath());
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "获取图片失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(context, "获取图片失败", Toast.LENGTH_LONG).show();
        }
    };
}
