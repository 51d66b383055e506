/*
 * Lets the user place a watermark image on a photo, either as movable stickers on an OperateView
 * or tiled twelve times over it, set its opacity, and upload the result. initView decodes both
 * images from intent paths, sizes the frame to the photo's pixels and starts a timer that polls
 * until the content layout has a width; only then is the OperateView built and, 200 ms later, the
 * first sticker added. Background removal replaces the watermark bitmap and redraws one sticker.
 * Saving captures the frame to a file and uploads it; the returned URL is then logged and handed
 * to the save screen. Three handlers carry these steps onto the main thread.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import cn.jarlen.photoedit.operate.ImageObject;
import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkImgBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ClearBgPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ClearBgView;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片加水印页面
 */
public class ImgWaterMarkActivity extends ActivityBase implements View.OnClickListener, OssView, ImageSegmentationView, ClearBgView, SeekBar.OnSeekBarChangeListener {

    ActivityWatermarkImgBinding binding;

    private int ids = 0;

    OperateUtils operateUtils;
    private OssPresenter ossPresenter;
    private ImageSegmentationPresenter presenter;
    private ClearBgPresenter clearBgPresenter;

    private boolean isAllIcon = false;
    /**
     * Holds one empty string per tiled copy; its size alone tells onProgressChanged whether tiled
     * mode is on and tells flowLayout how many copies to draw.
     */
    private List<String> textList = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * URL returned by the upload, later sent with the log and to the save screen; it stays empty
     * until an upload succeeds.
     */
    private String imgs = "";

    private LinearLayout content_layout;
    private OperateView operateView;

    /**
     * bitmap is the photo being edited; waterMarkbitmap is the current watermark, replaced after
     * background removal.
     */
    Bitmap waterMarkbitmap, bitmap;
    /**
     * Local watermark file path, also the file sent for background removal.
     */
    private String waterPath;

    /**
     * Message 2 adds the first sticker, and message 3 clears all stickers and adds one with the
     * new watermark; both arrive 200 ms after being sent.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    addpic(waterMarkbitmap);
                    break;
                case 3:
                    operateView.clearAll();
                    addpic(waterMarkbitmap);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_watermark_img);
        DensityUtil.statusBarHideGray(this);

        inflater = LayoutInflater.from(context);

        String photoPath = getIntent().getStringExtra("photoPath");
        waterPath = getIntent().getStringExtra("waterPath");

        // Both images are decoded at full size; the frame and the OperateView take the photo's
        // pixel width and height directly, without scaling to the screen.
        bitmap = BitmapUtils.getBitmap(photoPath);
        waterMarkbitmap = BitmapUtils.getBitmap(waterPath);

        // A new LayoutParams replaces whatever params pictureFl had from the layout file.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        binding.pictureFl.setLayoutParams(params);


        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.titles.rightSave.setOnClickListener(this);
        binding.titles.rightSave.setVisibility(View.VISIBLE);
        binding.allWaterMark.setOnClickListener(this);
        binding.reset.setOnClickListener(this);
        binding.qubeijing.setOnClickListener(this);

        binding.shangWater.setOnClickListener(this);
        binding.nextWater.setOnClickListener(this);
        binding.toumingWater.setOnClickListener(this);

        binding.titles.rightTv.setOnClickListener(this);

        content_layout = binding.mainLayout;

        binding.titles.title.setText("加水印");
        operateUtils = new OperateUtils(this);

        // Polls every second starting after 10 ms; myHandler cancels the timer once content_layout
        // has been measured.
        timer.schedule(task, 10, 1000);
        ossPresenter = new OssPresenter(this, this);
        ossPresenter.getOss();

        presenter = new ImageSegmentationPresenter(this, this);
        clearBgPresenter = new ClearBgPresenter(this, this);

        binding.sbSize.setOnSeekBarChangeListener(this);
    }

    /**
     * Rebuilds the tiled grid from scratch, inflating one item per textList entry, loading the
     * current watermark into it through Glide with disk caching off, and giving it alpha value
     * (0–255). Every seek bar change calls this again, so each step re-inflates all twelve items.
     */
    private void flowLayout(int value) {
        binding.flowLayout.removeAllViews();
        for (int i = 0; i < textList.size(); i++) {
            final View txv = inflater.inflate(R.layout.img_watermark_layout, null);
            final ImageView imageView = txv.findViewById(R.id.imageView);
            Glide.with(context)
                    .load(waterMarkbitmap)
                    .diskCacheStrategy(DiskCacheStrategy.NONE) //CacheStrategy.NONE不缓存
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }
                    });
            // ImageView.setAlpha(int) takes 0 to 255, unlike View.setAlpha(float), which takes 0
            // to 1.
            imageView.setAlpha(value);
            binding.flowLayout.addView(txv);
        }
    }

    private void addpic(Bitmap bitmap) {
        // Adds one more sticker, and earlier ones stay because multi-add is switched on in
        // addOperateView.
        operateView.addItem(operateUtils.getImageObject(bitmap, operateView, 5, 0, 0));
    }

    @Override
    public void onClick(View v) {
        // Until the timer has attached the editing view, only back is taken.
        if (operateView == null && v.getId() != R.id.backIv) {
            return;
        }
        switch (v.getId()) {
            case R.id.backIv://返回
                DoubleDialog doubleDialog = new DoubleDialog(this,
                        getResources().getString(R.string.fangqi));
                doubleDialog.show();
                doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        finish();
                    }
                });
                break;
            case R.id.rightSave://保存
                // The selection is cleared before the frame is captured to a file and uploaded;
                // the upload's URL arrives in ossSucceed.
                operateView.setSelectedCancal();
                File file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.pictureFl), context);
                ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                break;
            case R.id.reset://重置
                if (OnClickUtil.isFastClick()) {
                    DoubleDialog doubleDialog1 = new DoubleDialog(this,
                            getResources().getString(R.string.chongzhi));
                    doubleDialog1.show();
                    doubleDialog1.setOnClickListening(new DoubleDialog.OnClickListening() {
                        @Override
                        public void onOk() {
                            // setProgress calls onProgressChanged at once, so while textList is
                            // still full the tiles are redrawn opaque, then hidden; after that a
                            // single fresh sticker remains.
                            binding.toumingLl.setVisibility(View.GONE);
                            binding.progressTv.setText("100%");
                            binding.sbSize.setProgress(100);
                            isAllIcon = false;
                            binding.flowLayout.setVisibility(View.GONE);
                            operateView.clearAll();
                            textList.clear();
                            addpic(waterMarkbitmap);
                        }
                    });
                }
                break;
            case R.id.qubeijing://去除背景
                // Uploads the watermark file, and the processed image's URL comes back through
                // clearBg.
                clearBgPresenter.imgUpload(waterPath);
                break;
            case R.id.toumingWater://透明度
                binding.toumingLl.setVisibility(View.VISIBLE);
                break;
            case R.id.allWaterMark://全屏
                if (binding.flowLayout.getVisibility() == View.VISIBLE) {
                    // Leaving tiled mode restores a single watermark sticker, as reset does.
                    binding.flowLayout.setVisibility(View.GONE);
                    textList.clear();
                    addpic(waterMarkbitmap);
                } else {
                    operateView.clearAll();
                    textList.clear();
                    binding.flowLayout.setVisibility(View.VISIBLE);
                    // Twelve placeholder entries make flowLayout draw twelve copies at full
                    // opacity 255.
                    for (int i = 0; i < 12; i++) {
                        textList.add("");
                    }
                    flowLayout(255);
                }
                break;
        }
    }

    @Override
    public void clearBg(String url) {
        // Glide loads the processed watermark off the main thread and delivers it on it; delayed
        // message 3 then swaps all stickers for one using the new bitmap. Tiles keep the old image
        // until flowLayout runs again.
        Glide.with(context).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    //这里resource就是返回的bitmap了，可以直接使用
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        waterMarkbitmap = resource;
                        mHandler.sendEmptyMessageDelayed(3, 200);
                    }
                });
    }

    /**
     * The timer thread must not touch views, so each tick only posts message 1 to myHandler.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };
    final Handler myHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 等布局测量出宽度后再添加编辑视图
                    if (ImgWaterMarkActivity.this.content_layout.getWidth() != 0) {
                        Log.i("LinearLayoutW",
                                ImgWaterMarkActivity.this.content_layout.getWidth() + "");
                        Log.i("LinearLayoutH",
                                ImgWaterMarkActivity.this.content_layout.getHeight() + "");
                        // cancel the Timer
                        timer.cancel(); // 取消定时器
                        // The timer is cancelled just before building, so later ticks stop adding
                        // views.
                        addOperateView();
                    }
                    break;
            }
        }
    };

    private void addOperateView() {
        // Skips building when the activity is already finishing, since the timer can fire after
        // the user leaves.
        if (!ImgWaterMarkActivity.this.isFinishing()) {

            // The OperateView is sized to the photo's pixels, matching pictureFl.
            operateView = new OperateView(context, bitmap);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    bitmap.getWidth(), bitmap.getHeight());
            operateView.setLayoutParams(lp);

            content_layout.addView(operateView);
            // 在图片上可以添加多个贴图，默认是只能添加一个
            operateView.setMultiAdd(true);

            // The first sticker is added 200 ms later by mHandler message 2.
            mHandler.sendEmptyMessageDelayed(2, 200);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and pending mHandler messages are dropped, so no poll or delayed
        // sticker add runs after destruction.
        bitmap = null;
        waterMarkbitmap = null;
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void ossSucceed(String url) {
        // The URL is stored before the message is sent, so handler reads it when building the log
        // and the intent.
        imgs = url;
        handler.sendEmptyMessage(2);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // The log request carries function id 3, the uploaded URL and the build
                    // channel; the save screen opens at once without waiting for a reply.
                    HashMap<String, Object> pictureFunctionHandle = new HashMap<>();
                    pictureFunctionHandle.put("repairFunctionUId", 3);
                    pictureFunctionHandle.put("repairFunctionLogOriginal", imgs);
                    pictureFunctionHandle.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunctionNoDialog(pictureFunctionHandle);

                    Intent intent = new Intent(context, SavePicturesActivity.class);
                    intent.putExtra("photoPath", imgs);
                    startActivity(intent);
                case 3:
                    break;
            }
        }
    };

    @Override
    public void imageSegmentationView(ImageSegmentationBean imageSegmentationBean) {
        // When the response has no final image, the uploaded URL is logged as the final one;
        // otherwise the response's own final URL is used.
        if (TextUtils.isEmpty(imageSegmentationBean.repairFunctionLogFinal)) {
            presenter.pictureFunctionHandleLog(imageSegmentationBean.repairFunctionLogUId, imgs);
        } else {
            presenter.pictureFunctionHandleLog(imageSegmentationBean.repairFunctionLogUId, imageSegmentationBean.repairFunctionLogFinal);
        }
    }

    @Override
    public void onFinalLog() {
        finish();
    }

    /**
     * Like onFinalLog, this presenter callback closes the editor.
     */
    @Override
    public void openVip() {
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.progressTv.setText(progress + "%");
        if (textList.size() > 0) {
            if (progress < 2) {
                flowLayout(0);
            } else if (progress > 98) {
                flowLayout(255);
            } else {
                flowLayout((int) (progress / 100.0 * 255.0));
            }
        } else {
            if (operateView != null) {
                ImageObject selected = operateView.getSelected();
                if (selected != null) {
                    if (progress < 2) {
                        selected.ImagesetAlpha(0);
                    } else if (progress > 98) {
                        selected.ImagesetAlpha(255);
                    } else {
                        selected.ImagesetAlpha((int) (progress / 100.0 * 255.0));
                    }
                    //重新绘画
                    operateView.invalidate();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        DoubleDialog doubleDialog = new DoubleDialog(this,
                getResources().getString(R.string.fangqi));
        doubleDialog.show();
        doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }
}
