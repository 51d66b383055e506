/*
 * Watermark removal screen. The photo is sized to fit the screen and drawn in a photo view, with a
 * brush drawing view, a hidden overlay layout and a background cover stacked over it at the same
 * W×H. A four-entry tool grid switches between smear, lasso, move/zoom and reset, and a slider
 * sets the smear brush size. Pressing done runs a chain through mHandler, driven by callbacks: 2
 * captures and uploads the picture; ossSucceed posts 1, which sends a log request;
 * imageSegmentationView calls imageFix; onMokaView posts 3, which opens DoubleContrastActivity.
 * EventBus is registered in initView and unregistered in onDestroy.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.jarlen.photoedit.operate.ImageObject;
import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkClearBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.event.ChongZhiEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.MokaPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.MokaView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClearWaterMarkActivity extends ActivityBase implements View.OnClickListener, OnPhotoEditorListener, SeekBar.OnSeekBarChangeListener,
        OssView, ImageSegmentationView, MokaView {
    ActivityWatermarkClearBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_watermark_clear);
        // Registered here and unregistered in onDestroy, so onChongZhiEvent only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
        DensityUtil.statusBarHideGray(this);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.fanhuiIv.setOnClickListener(this);
        binding.nextIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.titles.title.setText("去水印");
        ossPresenter = new OssPresenter(this, this);
        ossPresenter.getOss();
        content_layout = binding.mainLayout;
        // This rectangle icon becomes the single sticker that myHandler adds to the overlay.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.juxing_icon);
        photoPath = getIntent().getStringExtra("photoPath");
        // mastermap is sent as repairFunctionLogOriginal in the log request. photoPathNew starts
        // as photoPath, is what imageFix receives, and is set back to photoPath on reset.
        mastermap = getIntent().getStringExtra("mastermap");
        photoPathNew = photoPath;
        // This call must come after content_layout and bitmap are assigned. It sizes
        // content_layout and schedules the task whose handler reads bitmap.
        setPicSize();
        binding.sbSize.setOnSeekBarChangeListener(this);
        initRecycler();
        binding.brushDrawingView.setFinish();
        // These presenters are used only later, in the chain started by the done button.
        presenter = new ImageSegmentationPresenter(this, this);
        mokaPresenter = new MokaPresenter(this, this);
    }


    /**
     * Uses the same aspect-fit rule as AddWaterMarkHomeActivity.setPicSize. The resulting W×H is
     * applied to the photo view, brush view, overlay and background, so all four cover the same
     * area.
     */
    private void setPicSize() {
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);
        float hight = (float) getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float width = getResources().getDisplayMetrics().widthPixels;
        int W, H;

        float photoHeight = bitmap.getHeight();
        float photoWidth = bitmap.getWidth();
        Log.e("zhejson", photoHeight + "==" + photoWidth);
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

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.photoEditorView.getLayoutParams();
        params.width = W;
        params.height = H;
        binding.photoEditorView.setLayoutParams(params);
        ImageLoad.loadImage(context, photoPath, binding.photoEditorView);
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) binding.brushDrawingView.getLayoutParams();
        parms.width = W;
        parms.height = H;
        binding.brushDrawingView.setLayoutParams(parms);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) content_layout.getLayoutParams();
        params1.width = W;
        params1.height = H;
        content_layout.setLayoutParams(params1);
        // The overlay stays hidden; only tool type 3 makes it visible.
        content_layout.setVisibility(View.GONE);
        // operateUtils must exist before the timer fires, because myHandler uses it to build the
        // sticker.
        operateUtils = new OperateUtils(ClearWaterMarkActivity.this);
        // The one tick comes after 10ms and posts message 1 to myHandler.
        timer.schedule(task, 10);
        // photoBg covers the picture while processing runs. okTv shows it; message 3 or a failed
        // imageFix hides it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.photoBg.getLayoutParams();
        layoutParams.width = W;
        layoutParams.height = H;
        binding.photoBg.setLayoutParams(layoutParams);
    }

    private void initRecycler() {
        // The list is cleared first so a second call does not duplicate the entries. The grid has
        // as many columns as entries, so all four share one row.
        list.clear();
        list.add(new OpenBean("涂抹", 0));
        list.add(new OpenBean("套索", 2));
        list.add(new OpenBean("移动缩放", 1));
        list.add(new OpenBean("重置", 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(ClearWaterMarkActivity.this, list.size()));
        OpenSettingAdapter openSettingAdapter = new OpenSettingAdapter(ClearWaterMarkActivity.this, list);
        binding.recyclerView.setAdapter(openSettingAdapter);
        openSettingAdapter.notifyDataSetChanged();
        openSettingAdapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onClick(OpenBean openBean, int position) {
                // The switch and the stored types key on the bean's types value, not on position:
                // lasso (2) sits at position 1. okTv later checks types == 2.
                types = openBean.types;
                switch (openBean.types) {
                    case 0://涂抹
                        binding.brushDrawingView.onisLateFalse();
                        openSettingAdapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.brushDrawingView.setBrushDrawingMode(true);
                        // The smear brush takes the slider's size (2 × progress) and the lasso
                        // brush 25. The slider changes the size later through onProgressChanged.
                        binding.brushDrawingView.setBrushSize(brushSize * binding.sbSize.getProgress());
                        content_layout.setVisibility(View.GONE);
                        binding.brushLl.setVisibility(View.VISIBLE);
                        break;
                    case 1://移动缩放
                        openSettingAdapter.setPositions(position);
                        binding.brushDrawingView.clearAll();
                        binding.photoEditorView.enable();
                        binding.brushDrawingView.setBrushDrawingMode(false);
                        content_layout.setVisibility(View.GONE);
                        break;
                    case 2://套索
                        openSettingAdapter.setPositions(position);
                        content_layout.setVisibility(View.GONE);
                        binding.brushLl.setVisibility(View.GONE);
                        binding.photoEditorView.disenable();
                        binding.brushDrawingView.setBrushDrawingMode(true);
                        binding.brushDrawingView.setBrushSize(25);
                        // Lasso starts from a blank canvas. It hides the slider panel because its
                        // brush size is fixed at 25.
                        binding.brushDrawingView.clearAll();
                        break;
                    case 3:
                        openSettingAdapter.setPositions(position);
                        binding.brushDrawingView.clearAll();
                        binding.photoEditorView.disenable();
                        binding.brushDrawingView.setBrushDrawingMode(false);
                        content_layout.setVisibility(View.VISIBLE);
                        break;
                    case 4://重置
                        // When isFastClick returns false, the tap is ignored and no dialog opens.
                        if (!OnClickUtil.isFastClick()) {
                            return;
                        }
                        DoubleDialog doubleDialog = new DoubleDialog(context, getResources().getString(R.string.chongzhi));
                        doubleDialog.show();
                        doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                            @Override
                            public void onOk() {
                                // Nothing changes unless the dialog is confirmed. Setting the
                                // progress to 50 fires onProgressChanged only if the value was
                                // different, which sets brush size 100 and shows the preview
                                // circle.
                                openSettingAdapter.setPositions(position);
                                binding.brushDrawingView.clearAll();
                                photoPathNew = photoPath;
                                binding.photoEditorView.disenable();
                                binding.brushDrawingView.setBrushDrawingMode(false);
                                binding.sbSize.setProgress(50);
                                binding.progressTv.setText("50%");
                            }
                        });
                        break;
                }
            }

            @Override
            public void onTouch(int position) {

            }
        });
    }

    private File file;
    private String photoPath;
    private String mastermap;
    private String photoPathNew = "";
    private List<OpenBean> list = new ArrayList<>();
    private int types;
    private Bitmap bitmap;
    private LinearLayout content_layout;
    /**
     * Multiplier for the slider: brush size = 2 × progress, so progress 50 gives 100.
     */
    private int brushSize = 2;
    private OssPresenter ossPresenter;
    OperateUtils operateUtils;
    private ImageSegmentationPresenter presenter;
    /**
     * Set to progress / 50 × 2, so progress 50 gives 2, and the preview circle radius is 25 × that
     * = 50.
     */
    private float progressFloat = 1;
    private OperateView operateView;
    /**
     * Handler() binds to the looper of the thread that builds the activity, so this code runs
     * where views may be touched. It snapshots the photo view into a new OperateView inside the
     * overlay and adds the icon as its one item. The isFinishing check stops this if the message
     * arrives after the screen has started closing.
     */
    final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isFinishing()) {
                        operateView = new OperateView(context, BitmapUtils.getView(binding.photoEditorView));
                        content_layout.addView(operateView);
                        operateView.setMultiAdd(false);
                        ImageObject stickerA = operateUtils.getImageObject(bitmap, operateView, 5, 200, 200);
                        operateView.addItem(stickerA);
                    }
                    break;
            }
        }
    };
    Timer timer = new Timer();
    /**
     * run() executes on the Timer's own thread, so it only posts message 1. All view work happens
     * in myHandler.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };
    /**
     * Holds the value ossSucceed reports, which message 1 sends as repairFunctionLogMark.
     */
    private String imgs;
    String repairFunctionLogUId;
    private String imageUrl = "";
    private MokaPresenter mokaPresenter;
    /**
     * Steps of the done chain: 2 captures and uploads, 1 sends the log request, 3 opens the
     * result, and 20 hides the size preview circle. Each step after 2 is posted by a presenter
     * callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, Object> paramsLog = new HashMap<>();
                    paramsLog.put("repairFunctionUId", 2);
                    paramsLog.put("repairFunctionLogOriginal", mastermap);
                    paramsLog.put("repairFunctionLogMark", imgs);
                    paramsLog.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunction(paramsLog);
                    break;
                case 2:
                    // picRl is snapshotted into a file. The file is kept in a field because
                    // imageSegmentationView later passes it to imageFix.
                    file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.picRl), context);
                    ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                    break;
                case 20://隐藏动画
                    if (binding.animation.getVisibility() != View.GONE) {
                        binding.animation.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    // leftPath is the untouched original and rightPath is the URL from onMokaView.
                    // The cover is then hidden, and the preview circle 500ms later.
                    Intent intent = new Intent(context, DoubleContrastActivity.class);
                    intent.putExtra("leftPath", photoPath);
                    intent.putExtra("rightPath", imageUrl);
                    intent.putExtra("repairFunctionLogUId", repairFunctionLogUId);
                    startActivity(intent);
                    binding.photoBg.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(20, 500);
                    break;
            }
        }
    };

    /**
     * Does the same as confirming the reset dialog, but does not move the grid highlight. The
     * progress text updates through onProgressChanged only if the progress actually changes.
     */
    @Subscribe
    public void onChongZhiEvent(ChongZhiEvent event) {
        binding.brushDrawingView.clearAll();
        photoPathNew = photoPath;
        binding.photoEditorView.disenable();
        binding.brushDrawingView.setBrushDrawingMode(false);
        binding.sbSize.setProgress(50);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same confirm dialog as onBackPressed; the screen only finishes on onOk.
            case R.id.backIv://返回
                DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
                doubleDialog.show();
                doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        ClearWaterMarkActivity.this.finish();
                    }
                });
                break;
            case R.id.fanhuiIv://撤销
                // Undo and redo act only on brush strokes in the drawing view.
                binding.brushDrawingView.undo();
                break;
            case R.id.nextIv://前进
                binding.brushDrawingView.redo();
                break;
            case R.id.okTv://完成
                // The cover appears at once, while the capture waits 500ms in message 2. In lasso
                // mode onNewBg runs before that capture.
                binding.photoBg.setVisibility(View.VISIBLE);
                if (types == 2) {
                    binding.brushDrawingView.onNewBg();
                }
                //上传图片到oss
                mHandler.sendEmptyMessageDelayed(2, 500);
                break;
        }
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {

    }

    @Override
    public void onFinalLog() {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 30 gives brush size 60, text "30%", progressFloat 30/50 × 2 = 1.2 and
        // circle radius 30.
        binding.brushDrawingView.setBrushSize(brushSize * progress);
        binding.progressTv.setText(progress + "%");
        progressFloat = (float) progress / 50 * brushSize;
        if (binding.animation.getVisibility() != View.VISIBLE) {
            binding.animation.setVisibility(View.VISIBLE);
        }
        binding.animation.setRadius(25 * progressFloat);
        binding.animation.invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //滑动停止，2秒后隐藏动画
        mHandler.sendEmptyMessageDelayed(20, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the task if it has not yet fired. A message already posted is
        // caught by the isFinishing check in myHandler.
        bitmap = null;
        timer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void ossSucceed(String imgs) {
        // The value is stored first, then message 1 sends the log request from mHandler.
        ClearWaterMarkActivity.this.imgs = imgs;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        // Kept so message 3 can pass it to DoubleContrastActivity. If imageFix throws IOException,
        // the chain stops: the overlay is hidden and a message shown instead of a result screen.
        repairFunctionLogUId = bean.repairFunctionLogUId;
        try {
            // imageFix gets photoPathNew, the original path unless changed, together with the
            // captured file from message 2.
            mokaPresenter.imageFix(photoPathNew, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            binding.photoBg.setVisibility(View.GONE);
            UITools.showToast("图片处理失败");
        }
    }

    @Override
    public void openVip() {
        finish();
    }

    @Override
    public void onMokaView(MokaBean bean) {
        // imageUrl becomes the rightPath extra when message 3 opens the comparison screen.
        imageUrl = bean.imageUrl;
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onBackPressed() {
        // Back presses ask for confirmation, like the title back button, instead of closing
        // straight away.
        DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
        doubleDialog.show();
        doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
            @Override
            public void onOk() {
                ClearWaterMarkActivity.this.finish();
            }
        });
    }
}
