/*
 * Intro screen for one of four photo tools, chosen by the "types" extra, that leads the user from
 * picking a photo to the matching editor. Tapping go may first show a permission explanation
 * dialog, then requests storage and camera access and opens a single-photo picker. The picked file
 * is uploaded through OssPresenter, and ossSucceed stores the returned string and sends message 8.
 * That message reports the function use through ImageSegmentationPresenter, whose callback sends
 * message 1, which opens the editor for the current type and finishes this screen. types,
 * photoPath and imgs are the state shared along this chain.
 */
package cn.fenvomex.supereliminationpenyl.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.com.fenvomex.feedbacklib.PermissionTopDialog;
import cn.com.fenvomex.networklib.network.convert.SpUtils;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFirstMattingBinding;
import cn.fenvomex.supereliminationpenyl.event.CropEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.ui.EliminatePenFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.PictureFreeActivity;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.EliminatePenEditNewActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.AddWaterMarkHomeActivity;
import cn.fenvomex.supereliminationpenyl.ui.watermark.ClearWaterMarkNewActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.view.ImageSelector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirstMattingActivity extends ActivityWhiteBase implements View.OnClickListener, OssView, ImageSegmentationView {

    ActivityFirstMattingBinding binding;
    /**
     * Values 1–4 pick the title, demo GIF, free-trial button and next screen. Any other value
     * keeps the layout defaults, and message 1 then starts nothing.
     */
    private int types;
    private OssPresenter ossPresenter;
    private String photoPath;
    /**
     * Holds the string returned by the upload. It is sent as repairFunctionLogOriginal and
     * forwarded as "mastermap" to the type 1 and 2 editors.
     */
    private String imgs;
    private ImageSegmentationPresenter presenter;
    /**
     * Only the first picked photo is used, and its file name becomes the upload name. A null or
     * empty result or a picker failure shows a toast and uploads nothing.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                photoPath = photoInfo.getPhotoPath();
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
    /**
     * Message 8 comes only from ossSucceed and message 1 only from imageSegmentationView. The
     * editor therefore opens only after both the upload and the function report have answered.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    switch (types) {
                        case 1:
                            // Types 1 and 2 receive the type, the local path and the uploaded
                            // string, while type 3 receives only the local path.
                            Intent intent = new Intent(context, EliminatePenEditNewActivity.class);
                            intent.putExtra("types", types);
                            intent.putExtra("photoPath", photoPath);
                            intent.putExtra("mastermap", imgs);
                            context.startActivity(intent);
                            finish();
                            break;
                        case 2:
                            Intent intent2 = new Intent(context, ClearWaterMarkNewActivity.class);
                            intent2.putExtra("types", types);
                            intent2.putExtra("photoPath", photoPath);
                            intent2.putExtra("mastermap", imgs);
                            context.startActivity(intent2);
                            finish();
                            break;
                        case 3:
                            Intent intent3 = new Intent(context, AddWaterMarkHomeActivity.class);
                            intent3.putExtra("photoPath", photoPath);
                            context.startActivity(intent3);
                            finish();
                            break;
                        case 4:
                            // Type 4 decodes the local photo and scales it with 200 dp converted
                            // to pixels as the out-width, about 600 px on a density-3.0 screen. It
                            // writes the result to a file whose absolute path goes out as
                            // "local_image".
                            File bitFile = BitmapUtils.CuptureImgNoResume(BitmapUtils.createScaledBitmapByOutWidth(BitmapUtils.getBitmap(photoPath), DensityUtil.dip2px(context, 200), false), context);
                            Intent intent4 = new Intent(context, PictureEditorActivity.class);
                            intent4.putExtra("local_image", bitFile.getAbsolutePath());
                            context.startActivity(intent4);
                            finish();
                            break;
                    }
                    break;
                case 8:
                    // Report payload: the tool number, the uploaded string and the build channel.
                    Map<String, Object> map = new HashMap<>();
                    map.put("repairFunctionUId", types);
                    map.put("repairFunctionLogOriginal", imgs);
                    map.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunctionNoDialog(map);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_first_matting);

        binding.titles.backIv.setOnClickListener(this);
        // Registration is undone in onDestroy. EventBus rejects registering a class without
        // @Subscribe methods, which is why onEventCropEvent exists even though it is empty.
        EventBus.getDefault().register(this);
        binding.goTv.setOnClickListener(this);
        // A missing extra defaults to type 1.
        types = getIntent().getIntExtra("types", 1);
        switch (types) {
            case 1:
                binding.titles.title.setText("超级消除笔");
                binding.title.setText("想修哪里修哪里、一秒抹去瑕疵、毫无痕迹。");
                Glide.with(this).load(R.mipmap.gif1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.img);
                // Only types 1 and 4 show the free-trial button, matching the two cases handled
                // for rightSave1 in onClick.
                binding.titles.rightSave1.setVisibility(View.VISIBLE);
                binding.titles.rightSave1.setOnClickListener(this);
                break;
            case 2:
                binding.titles.title.setText("去水印");
                binding.title.setText("不论是文字水印，还是logo水印。1秒恢复加水印前的样子。");
                Glide.with(this).load(R.mipmap.gif3).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.img);
                break;
            case 3:
                binding.titles.title.setText("加水印");
                binding.title.setText("不论是文字水印，还是logo水印。快速为图片加上水印。");
                Glide.with(this).load(R.mipmap.gif2).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.img);
                break;
            case 4:
                binding.titles.title.setText("抠图换背景");
                binding.title.setText("那些不应该有栏杆、垃圾桶、电线杆相伴的背景。快速让背景变成你心仪的背景。");
                Glide.with(this).load(R.mipmap.gif4).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(binding.img);
                binding.titles.rightSave1.setVisibility(View.VISIBLE);
                binding.titles.rightSave1.setOnClickListener(this);
                break;
        }

        ossPresenter = new OssPresenter(this, this);
        // getOss runs here, before the user can pick a photo, so the later upload goes through a
        // presenter that has already been through getOss.
        ossPresenter.getOss();
        presenter = new ImageSegmentationPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.rightSave1:
                switch (types) {
                    case 1:
                        Intent intent = new Intent(context, EliminatePenFreeActivity.class);
                        context.startActivity(intent);
                        break;
                    case 4:
                        Intent intent4 = new Intent(context, PictureFreeActivity.class);
                        intent4.putExtra("position", 3);
                        context.startActivity(intent4);
                        break;
                }
                break;
            case R.id.goTv:
                // The explanation dialog appears only while the stored permission flag is empty.
                // If the user dismisses it without confirming, onOk never runs and no permission
                // is requested.
                if (TextUtils.isEmpty(SpUtils.getPermissionAudio())) {
                    PermissionTopDialog topDialog = new PermissionTopDialog(context);
                    topDialog.show();
                    topDialog.setOnClickListening(new PermissionTopDialog.OnClickListening() {
                        @Override
                        public void onOk() {
                            requestPermissions();
                        }
                    });
                } else {
                    requestPermissions();
                }

                break;
            case R.id.rightIv:
                finish();
                break;
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted. When the
        // result is false, nothing happens and no message is shown.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // Setting the flag to "2" makes later taps skip the explanation dialog and
                    // request directly.
                    SpUtils.setPermissionAudio("2");
                    ImageSelector selector = new ImageSelector();
                    selector.initConfigSelcetNoCrop(context);
                    // Opens the single-photo picker without cropping, and its result arrives in
                    // mOnHanlderResultCallback.
                    GalleryFinal.openGallerySingle(1001, selector.getFunctionConfig(), mOnHanlderResultCallback);
                }
            }
        });
    }

    @Override
    public void ossSucceed(String data) {
        // The uploaded string is stored before message 8 is sent because the handler reads imgs
        // when building the report.
        imgs = data;
        mHandler.sendEmptyMessage(8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void openVip() {

    }

    @Subscribe
    public void onEventCropEvent(CropEvent cropEvent) {
    }

    @Override
    public void onFinalLog() {

    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean imageSegmentationBean) {
        // The bean is not read. Only the arrival of this callback matters, as it triggers
        // navigation.
        mHandler.sendEmptyMessage(1);
    }
}
