/*
 * Shows a before/after preview for one of five photo features chosen by the "types" extra, then
 * takes the user from a single gallery pick to the matching editor screen. After storage and
 * camera permissions are granted, the picked file is uploaded through OssPresenter. ossSucceed
 * stores the returned URL and posts message 8, which sends a usage record through
 * ImageSegmentationPresenter. That presenter's callback posts message 1, which opens the editor
 * for the current type and closes this screen. So the order is always upload, then record, then
 * navigate, and both messages read the photoPath and imgs fields set along the way.
 */
package cn.fenvomex.supereliminationpenyl.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFirstMattingWaterBinding;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.AddWaterMarkHomeActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.view.ImageSelector;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FirstMattingWaterActivity extends ActivityWhiteBase implements View.OnClickListener, OssView, ImageSegmentationView {
    ActivityFirstMattingWaterBinding binding;
    /**
     * Feature selector read from the "types" extra. It picks the preview images and titles here
     * and the destination screen after upload; it is 0 when the extra is absent.
     */
    private int types;
    /**
     * photoPath is the local path of the picked image and imgs is the remote URL from the upload;
     * each is set before the handler message that reads it is posted.
     */
    private String photoPath, imgs;
    private OssPresenter ossPresenter;

    private ImageSegmentationPresenter presenter;


    /**
     * Left empty, so this screen does nothing for this callback.
     */
    @Override
    public void openVip() {

    }

    /**
     * Also left empty, so this screen takes no action here.
     */
    @Override
    public void onFinalLog() {

    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_first_matting_water);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.rightIv.setOnClickListener(this);
        binding.goTv.setOnClickListener(this);
        // With the default 0 no case below matches, and the layout keeps its own preview images
        // and text.
        types = getIntent().getIntExtra("types", 0);
        // Each type loads its own pair of preview drawables, for example types 3 uses water3_left
        // and water3_right, and sets the title and description text.
        switch (types) {
            case 1:
                binding.bifacialView.setDrawableLeft(getResources().getDrawable(R.mipmap.water1_left));
                binding.bifacialView.setDrawableRight(getResources().getDrawable(R.mipmap.water1_right));
                binding.titles.title.setText("图片去水印");
                binding.title.setText("不论是文字水印，还是logo水印。1秒恢复加水印前的 样子。");
                break;
            case 2:
                binding.bifacialView.setDrawableLeft(getResources().getDrawable(R.mipmap.water2_left));
                binding.bifacialView.setDrawableRight(getResources().getDrawable(R.mipmap.water2_right));
                binding.titles.title.setText("图片加水印");
                binding.title.setText("不论是文字水印，还是logo水印。快速为图片加上水印。");
                break;
            case 3:
                binding.bifacialView.setDrawableLeft(getResources().getDrawable(R.mipmap.water3_left));
                binding.bifacialView.setDrawableRight(getResources().getDrawable(R.mipmap.water3_right));
                binding.titles.title.setText("通用抠图");
                binding.title.setText("对图中主体进行分割抠图");
                break;
            case 4:
                binding.bifacialView.setDrawableLeft(getResources().getDrawable(R.mipmap.water4_left));
                binding.bifacialView.setDrawableRight(getResources().getDrawable(R.mipmap.water4_right));
                binding.titles.title.setText("人物抠图");
                binding.title.setText("对各类人体姿态分割抠图");
                break;
            case 5:
                binding.bifacialView.setDrawableLeft(getResources().getDrawable(R.mipmap.water5_left));
                binding.bifacialView.setDrawableRight(getResources().getDrawable(R.mipmap.water5_right));
                binding.titles.title.setText("物体抠图");
                binding.title.setText("适用于单物品、多物品");
                break;
        }
        // The OSS presenter is set up and asked for its configuration as soon as the screen opens,
        // ahead of any asyncMultipartUpload call made after a photo is picked.
        ossPresenter = new OssPresenter(this, this);
        ossPresenter.getOss();
        presenter = new ImageSegmentationPresenter(this, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and the right icon both just close the screen.
            case R.id.backIv:
            case R.id.rightIv:
                finish();
                break;
            case R.id.goTv:
                requestPermissions();
                break;
        }
    }

    /**
     * Asks for storage and camera together. RxPermissions emits true only when every requested
     * permission is granted; on a denial nothing happens and no message is shown.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grant) throws Exception {
                if (grant) {
                    ImageSelector imageSelector = new ImageSelector();
                    imageSelector.initConfigSelcetNoCrop(context);
                    // Opens the gallery for a single image with request code 1001 and a config
                    // without cropping; the result goes to mOnHanlderResultCallback.
                    GalleryFinal.openGallerySingle(1001, imageSelector.getFunctionConfig(), mOnHanlderResultCallback);
                }
            }
        });
    }


    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @SuppressLint("CheckResult")
        @Override
        public void onHanlderSuccess(int reqeCode, List<PhotoInfo> resultList) {
            // A null or empty result shows the same failure toast as onHanlderFailure. Otherwise
            // only the first photo is used.
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                photoPath = photoInfo.getPhotoPath();
                // The file's base name becomes the upload name, so /sdcard/DCIM/a.jpg is uploaded
                // as "a.jpg".
                ossPresenter.asyncMultipartUpload(new File(photoPath).getName(), photoPath);
            } else {
                Toast.makeText(context, "获取图片失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(context, "获取图片失败", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void ossSucceed(String imgUrl) {
        // Stores the remote URL before posting message 8, because that message puts imgs into the
        // usage record.
        imgs = imgUrl;
        mHandler.sendEmptyMessage(8);
    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        // The returned bean is not read. Its arrival only signals that navigation can go ahead.
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * activity. Navigation and the usage request therefore run there, whatever thread the
     * presenter callbacks use.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Message 1 opens the editor for the current type and then closes this screen.
                case 1:
                    switch (types) {
                        case 3:
                        case 4:
                        case 5:
                            // For the cutout types the photo is scaled to 200dp wide before it is
                            // written out. At density 3 that is 600px. The editor gets that
                            // smaller copy, not the original.
                            File file = BitmapUtils.CuptureImgNoResume(BitmapUtils.createScaledBitmapByOutWidth(BitmapUtils.getBitmap(photoPath), DensityUtil.dip2px(context, 200), false), context);
                            Intent intent = new Intent(context, PictureEditorActivity.class);
                            intent.putExtra("local_image", file.getAbsolutePath());
                            context.startActivity(intent);
                            finish();
                            break;
                        // Watermark removal gets both the local path and the uploaded URL, the URL
                        // under "mastermap".
                        case 1:
                            Intent intent1 = new Intent(context, EliminatePenEditNewActivity.class);
                            intent1.putExtra("types", types);
                            intent1.putExtra("photoPath", photoPath);
                            intent1.putExtra("mastermap", imgs);
                            context.startActivity(intent1);
                            finish();
                            break;
                        // Adding a watermark needs only the local path.
                        case 2:
                            Intent intent2 = new Intent(context, AddWaterMarkHomeActivity.class);
                            intent2.putExtra("photoPath", photoPath);
                            context.startActivity(intent2);
                            finish();
                            break;
                    }
                    break;
                // Message 8 sends the feature id, the uploaded URL and the build channel. When the
                // presenter answers through imageSegmentationView, message 1 follows.
                case 8:
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("repairFunctionUId", types);
                    map.put("repairFunctionLogOriginal", imgs);
                    map.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunctionNoDialog(map);
                    break;
            }
        }
    };

}
