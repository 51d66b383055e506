/*
 * Lets the user paint or lasso a region of a photo, sends a mask of that region with the photo to
 * mokaPresenter.imageFix, and then shows the original beside the result. initView sizes the views,
 * builds the PhotoEditor brush and logs that the screen opened. The tool grid switches between
 * painting, lasso, a separate DoodleActivity screen and a reset. Pressing OK, or coming back from
 * the doodle screen, runs userInfo: it captures the strokes on a black background as a mask, or
 * takes the doodle path, and passes that with photoPathNew to imageFix. onMokaView then makes the
 * returned image the working one and opens DoubleContrastActivity through mHandler, with
 * photoPathNew, types and pathResult shared across these steps.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;
import cn.jarlen.photoedit.operate.ImageObject;
import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityClearWaterMarkNewBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.event.ChongZhiEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.MokaPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.MokaView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClearWaterMarkNewActivity extends ActivityBase
        implements View.OnClickListener, OnPhotoEditorListener, SeekBar.OnSeekBarChangeListener, OssView, ImageSegmentationView, MokaView {

    /**
     * Name of the intent extra that initView reads for PhotoEditor's pinch-text flag; when the
     * extra is absent the flag is true.
     */
    public static final String PINCH_TEXT_SCALABLE_INTENT_KEY = "PINCH_TEXT_SCALABLE";
    ActivityClearWaterMarkNewBinding binding;
    private PhotoEditor mPhotoEditor;
    /**
     * photoPath stays the photo the screen opened with. photoPathNew is the image the next
     * imageFix works on: onMokaView moves it to each downloaded result, and both reset paths set
     * it back to photoPath.
     */
    private String photoPath, photoPathNew = "";
    /**
     * The types value of the last tapped tool tile. userInfo and message 3 check it for 2, the
     * lasso, to run the lasso-only steps; tiles 1 and 4 also overwrite it.
     */
    private int types;

    private List<OpenBean> list = new ArrayList<>();
    /**
     * Multiplier from slider percent to brush size: slider 50 gives 2 × 50 = 100.
     */
    private int brushSize = 2;

    /**
     * Order matters: content_layout and bitmap must be set before setPicSize, because setPicSize
     * schedules the timer whose handler builds the operate view from that layout and bitmap.
     */
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clear_water_mark_new);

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
        this.content_layout = binding.mainLayout;
        this.bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.juxing_icon);
        // photoPath and mastermap come from the launching intent; mastermap is only forwarded in
        // the logging maps and is never loaded as an image here.
        photoPath = getIntent().getStringExtra("photoPath");
        mastermap = getIntent().getStringExtra("mastermap");
        photoPathNew = photoPath;
        setPicSize();
        binding.sbSize.setOnSeekBarChangeListener(this);
        initRecycler();
        presenter = new ImageSegmentationPresenter(this, this);
        mokaPresenter = new MokaPresenter(this, this);
        ImageLoad.loadImage(context, photoPath, binding.photoEditorView.getSource());
        boolean pinchTextScalable =
                getIntent().getBooleanExtra(PINCH_TEXT_SCALABLE_INTENT_KEY, true);
        mPhotoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(pinchTextScalable) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        mPhotoEditor.setOnPhotoEditorListener(this);
        binding.sbSize.setOnSeekBarChangeListener(this);
        // Opacity 50 and size 2 × 50 = 100 match the slider's middle position, so brush and slider
        // agree before the user moves it.
        mPhotoEditor.setBrushColor(Color.parseColor("#71A4DD"));
        mPhotoEditor.setOpacity(50);
        mPhotoEditor.setBrushSize(brushSize * 50);
        mPhotoEditor.setBrushDrawingMode(true);

        // Logs that the screen opened, with the intent's mastermap as the original; message 1
        // later sends the same keys plus repairFunctionLogMark.
        HashMap<String, Object> map = new HashMap<>();
        map.put("repairFunctionUId", 2);
        map.put("repairFunctionLogOriginal", mastermap);
        map.put("channel", BuildTools.getChannelStr());
        presenter.pictureFunctionNoDialog(map);
    }

    /**
     * Sizes the editor, the hidden operate layer and the background to the same box so they
     * overlay exactly. Images wider, for their height, than the free area fill the screen width,
     * square ones take the smaller side of that area, and the rest fill the height left after
     * 236 dp of chrome. Example: width 1080 with a 2000×1000 bitmap gives 1080×540; free height
     * 1600 with a 1000×2000 bitmap gives 800×1600.
     */
    private void setPicSize() {
        // Only the bitmap's proportions are used, so photoPath must point to an image that
        // decodes, or the getHeight call below fails.
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);

        float screenHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newWidth, newHeight;
        float bmpHeight = bitmap.getHeight();
        float bmpWidth = bitmap.getWidth();
        Log.e("zhejson", bmpHeight + "==" + bmpWidth);

        // screenHeight is a float, so both ratios are float divisions. A square bitmap reaches the
        // second branch only when the free area is at least as wide as it is tall: with width 1080
        // and free height 1600, a 1000×1000 bitmap gives 1 > 0.675, and the first branch makes it
        // 1080×1080.
        if (bmpWidth / bmpHeight > screenWidth / screenHeight) {
            newHeight = (int) (bmpHeight * ((screenWidth / bmpWidth)));
            newWidth = screenWidth;
        } else if (bmpHeight == bmpWidth) {
            newHeight = (int) Math.min(screenWidth, screenHeight);
            newWidth = newHeight;
        } else {
            newWidth = (int) (bmpWidth * ((screenHeight / bmpHeight)));
            newHeight = (int) screenHeight;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.photoEditorView.getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        binding.photoEditorView.setLayoutParams(layoutParams);
        binding.photoEditorView.init(newWidth, newHeight);

        RelativeLayout.LayoutParams layoutParamsOperate = (RelativeLayout.LayoutParams) content_layout.getLayoutParams();
        layoutParamsOperate.width = newWidth;
        layoutParamsOperate.height = newHeight;
        content_layout.setLayoutParams(layoutParamsOperate);
        // The operate layer gets the same box but stays hidden; myHandler fills it with an
        // OperateView later.
        content_layout.setVisibility(View.GONE);
        // operateUtils must exist before the timer fires, because myHandler uses it. A TimerTask
        // can be scheduled only once, so calling setPicSize a second time would throw
        // IllegalStateException.
        operateUtils = new OperateUtils(this);


        // The one tick comes after 10 ms and passes message 1 to myHandler, because the timer
        // thread must not touch views.
        timer.schedule(task, 10);


        RelativeLayout.LayoutParams layoutParamsBg = (RelativeLayout.LayoutParams) binding.photoBg.getLayoutParams();
        layoutParamsBg.width = newWidth;
        layoutParamsBg.height = newHeight;
        binding.photoBg.setLayoutParams(layoutParamsBg);
    }


    /**
     * Handles the doodle screen that tile 1 starts under request code 2001. A non-empty returned
     * path is kept in pathResult, and userInfo(2) sends it with photoPathNew; a cancel, another
     * code or an empty path changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            pathResult = data.getStringExtra(DoodleActivity.KEY_IMAGE_PATH);
            if (TextUtils.isEmpty(pathResult)) {
                return;
            }
            userInfo(2);
        }
    }

    /**
     * Builds the four tool tiles. The second OpenBean argument becomes types, which the click
     * switch uses, so tile order and types differ: lasso is 2 but second, doodle is 1 but third.
     */
    private void initRecycler() {

        list.clear();
        list.add(new OpenBean("涂抹", 0));
        list.add(new OpenBean("套索", 2));
        list.add(new OpenBean("移动缩放", 1));
        list.add(new OpenBean("重置", 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        OpenSettingAdapter adapter = new OpenSettingAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onTouch(int position) {
            }

            @Override
            public void onClick(OpenBean openBean, int position) {
                // Stored before the switch, so every tile, including doodle and reset, replaces
                // the last tool.
                types = openBean.types;
                switch (openBean.types) {
                    // Painting tile: selects the tile, turns brush drawing on at size 100 and
                    // shows the size panel.
                    case 0:
                        binding.photoEditorView.getBrushDrawingView().onisLateFalse();

                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        // 2 × 50 = 100, the size the slider gives at the 50 it is set to below.
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(brushSize * 50);

                        binding.sbSize.setProgress(50);
                        binding.brushLl.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // The doodle tile leaves the tile selection as it was. It hands the
                        // current working image, not the original, to DoodleActivity, and the
                        // answer arrives in onActivityResult.
                        DoodleParams params = new DoodleParams();
                        params.mImagePath = photoPathNew;
                        DoodleActivity.startActivityForResult(context, params, 2001);
                        break;
                    case 2:
                        // Lasso: hides the size panel, fixes the brush at 20 and wipes the
                        // existing strokes, so earlier strokes do not go into the next capture.
                        binding.brushLl.setVisibility(View.GONE);

                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(20);
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                        break;
                    case 4:
                        // The dialog opens only when isFastClick returns true. Confirming selects
                        // the reset tile, drops all strokes, points photoPathNew back at the
                        // original, turns drawing off and reloads the original into the editor.
                        if (OnClickUtil.isFastClick()) {
                            final DoubleDialog dialog = new DoubleDialog(context, getResources().getString(R.string.chongzhi));
                            dialog.show();
                            dialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                                @Override
                                public void onOk() {
                                    adapter.setPositions(position);
                                    binding.photoEditorView.getBrushDrawingView().clearAll();
                                    photoPathNew = photoPath;
                                    binding.photoEditorView.disenable();
                                    binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
                                    binding.sbSize.setProgress(50);
                                    binding.progressTv.setText("50%");
                                    ImageLoad.loadImage(context, photoPath, binding.photoEditorView.getSource());
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reset sent through EventBus: it does the same stroke, path, drawing-mode and slider reset as
     * the reset dialog, but it does not reload the source image, change the tile selection or
     * update the percent label.
     */
    @Subscribe
    public void onChongZhiEvent(ChongZhiEvent chongZhiEvent) {
        binding.photoEditorView.getBrushDrawingView().clearAll();
        photoPathNew = photoPath;
        binding.photoEditorView.disenable();
        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
        binding.sbSize.setProgress(50);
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
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

    }


    /**
     * Back asks for confirmation before finishing, as onBackPressed does. Undo and redo act only
     * on the brush strokes, and OK runs userInfo(1), which captures and sends the mask.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                final DoubleDialog dialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
                dialog.show();
                dialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                    @Override
                    public void onOk() {
                        finish();
                    }
                });
                break;
            case R.id.fanhuiIv:
                binding.photoEditorView.getBrushDrawingView().undo();
                break;
            case R.id.nextIv:
                binding.photoEditorView.getBrushDrawingView().redo();
                break;
            case R.id.okTv:
                userInfo(1);
                break;
        }
    }

    /**
     * Requests the user record on the io scheduler and handles it on the main thread. Nothing more
     * happens unless the response is non-null with code 0; then either value of
     * repairUserIsInfinite takes the same steps. The parameter types (2 from onActivityResult, 1
     * from OK) shadows the field, which is read as ClearWaterMarkNewActivity.this.types.
     */
    public void userInfo(final int types) {
        RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl)
                .create(IService.class)
                .userInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<User>>(this.context) {
                    @Override
                    public void onNext(XResponse<User> userResponse) {
                        super.onNext(userResponse);
                        if (null != userResponse) {
                            int code = userResponse.getCode();
                            if (code == 0) {
                                if (userResponse.getData().repairUserIsInfinite) {
                                    // Doodle result: pathResult goes to imageFix directly, without
                                    // capturing the editor.
                                    if (types == 2) {
                                        try {
                                            mokaPresenter.imageFix(photoPathNew, pathResult);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            UITools.showToast("图片处理失败");
                                        }
                                    } else {
                                        // The black background is captured together with the
                                        // strokes by saveImage, which sets it back to transparent
                                        // in both of its callbacks.
                                        binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#000000"));
                                        // onNewBg runs only when the last tapped tile was the
                                        // lasso.
                                        if (ClearWaterMarkNewActivity.this.types == 2) {
                                            binding.photoEditorView.getBrushDrawingView().onNewBg();
                                        }
                                        saveImage();
                                    }
                                } else {
                                    if (types == 2) {
                                        try {
                                            mokaPresenter.imageFix(photoPathNew, pathResult);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            UITools.showToast("图片处理失败");
                                        }
                                    } else {
                                        binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#000000"));
                                        if (ClearWaterMarkNewActivity.this.types == 2) {
                                            binding.photoEditorView.getBrushDrawingView().onNewBg();
                                        }
                                        saveImage();
                                    }
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onFinalLog() {

    }


    /**
     * userInfo leaves the background black while the bitmap is captured. It goes back to
     * transparent once the capture is written to a file, and that file is sent to imageFix
     * together with the current image; a failed capture also restores it and shows a message.
     */
    private void saveImage() {
        mPhotoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                String path = BitmapUtils.CuptureImgNoResume(saveBitmap, context).getAbsolutePath();
                binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#00000000"));
                try {
                    mokaPresenter.imageFix(photoPathNew, path);
                } catch (IOException e) {
                    e.printStackTrace();
                    UITools.showToast("图片处理失败");
                }
            }


            @Override
            public void onFailure(Exception e) {
                binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#00000000"));
                UITools.showToast("图片处理失败");
            }
        });
    }


    private OssPresenter ossPresenter;

    /**
     * The hidden layout that setPicSize sizes and myHandler fills; it is assigned from
     * binding.mainLayout in initView.
     */
    private LinearLayout content_layout;
    private OperateView operateView;
    /**
     * juxing_icon, decoded in initView and placed on the operate layer; set to null in onDestroy.
     */
    private Bitmap bitmap;
    OperateUtils operateUtils;
    /**
     * Runs on the main thread, where the timer's message lands. The isFinishing check skips
     * building the operate layer once the activity is closing, because the message can arrive
     * after a quick exit.
     */
    final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!isFinishing()) {
                    // The OperateView starts from a snapshot of photoEditorView, taken after
                    // setPicSize set its layout params. It then gets one ImageObject built from
                    // the juxing_icon bitmap, with setMultiAdd(false) applied before that item is
                    // added.
                    operateView = new OperateView(ClearWaterMarkNewActivity.this.context, BitmapUtils.getView(binding.photoEditorView));
                    content_layout.addView(operateView);
                    operateView.setMultiAdd(false);

                    ImageObject imageObject = operateUtils.getImageObject(bitmap, operateView, 5, 200, 200);
                    operateView.addItem(imageObject);
                }
            }
        }
    };

    /**
     * One timer per activity, cancelled in onDestroy; task posts message 1 to myHandler and is
     * scheduled once, from setPicSize.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            myHandler.sendMessage(message);
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Fires for user drags and for setProgress calls that change the value. Brush size is 2 ×
     * progress, progressFloat is progress / 50 × 2, and the preview radius is progressFloat × 25,
     * which equals progress. At 50 the brush is 100, progressFloat is 2 and the radius is 50; at 0
     * the brush size is 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.photoEditorView.getBrushDrawingView().setBrushSize(brushSize * progress);
        binding.progressTv.setText(progress + "%");
        progressFloat = (float) progress / 50 * brushSize;
        if (binding.animation.getVisibility() != View.VISIBLE) {
            binding.animation.setVisibility(View.VISIBLE);
        }
        binding.animation.setRadius(progressFloat * 25);
        binding.animation.invalidate();
    }

    /**
     * Hides the size preview through message 20, two seconds after the drag ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.sendEmptyMessageDelayed(20, 2000);
    }

    private String mastermap;
    private String imgs;
    private File file;
    private ImageSegmentationPresenter presenter;
    private MokaPresenter mokaPresenter;

    /**
     * Set by imageSegmentationView and passed to DoubleContrastActivity by message 3; it is still
     * null there if no result has arrived.
     */
    String repairFunctionLogUId;

    // 1: record the uploaded image, 2: capture and upload, 3: open the comparison screen, 20: hide the brush preview
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by ossSucceed once imgs holds the uploaded location; records the original
                // and that upload with the same repairFunctionUId as initView.
                case 1:

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("repairFunctionUId", 2);
                    map.put("repairFunctionLogOriginal", mastermap);
                    map.put("repairFunctionLogMark", imgs);
                    map.put("channel", BuildTools.getChannelStr());

                    presenter.pictureFunction(map);
                    break;
                // Snapshots the whole picRl area, keeps the written file in the field file and
                // uploads it under its own file name.
                case 2:

                    file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.picRl), context);
                    ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                    break;
                // Left is always the opening photo and right the latest result URL, so after
                // several repairs the comparison shows the original against the newest result.
                case 3:
                    Intent intent = new Intent(context, DoubleContrastActivity.class);
                    intent.putExtra("leftPath", photoPath);
                    intent.putExtra("rightPath", imageUrl);
                    intent.putExtra("repairFunctionLogUId", repairFunctionLogUId);
                    startActivity(intent);

                    // After the comparison starts, the background is hidden and the size preview
                    // goes 500 ms later. Lasso outlines are cleared so they are not captured
                    // again, while painted strokes remain.
                    binding.photoBg.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(20, 500);

                    if (types == 2) {
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                    }

                    break;
                case 20:
                    if (binding.animation.getVisibility() != View.GONE) {
                        binding.animation.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Last brush-preview scale from onProgressChanged; used only to set the preview radius.
     */
    private float progressFloat = 1;

    /**
     * Keeps the upload location and goes through mHandler, so the logging request starts on the
     * main thread.
     */
    @Override
    public void ossSucceed(String imgs) {
        this.imgs = imgs;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean imageSegmentationBean) {
        this.repairFunctionLogUId = imageSegmentationBean.repairFunctionLogUId;
    }

    /**
     * The presenter's openVip callback closes this screen.
     */
    @Override
    public void openVip() {
        finish();
    }


    /**
     * URL of the last repair result; empty until onMokaView sets it, and shown on the right of the
     * comparison.
     */
    private String imageUrl = "";

    /**
     * Makes the repair result the new working image. The Glide download finishes after message 3
     * is queued and the URL is loaded into the editor, so photoPathNew points at the previous
     * image until onResourceReady writes the local copy. A repair started before then works on
     * that previous image.
     */
    @Override
    public void onMokaView(MokaBean mokaBean) {
        imageUrl = mokaBean.imageUrl;

        Glide.with(context).asBitmap().load(mokaBean.imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File file = BitmapUtils.CuptureImgNoResume(resource, context);
                photoPathNew = file.getAbsolutePath();
            }
        });

        mHandler.sendEmptyMessage(3);

        ImageLoad.loadImage(context, imageUrl, binding.photoEditorView.getSource());
    }

    /**
     * timer.cancel stops the one-shot task if it has not run yet; EventBus is unregistered to pair
     * with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        bitmap = null;
        timer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The back key asks for the same confirmation as the back icon instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        final DoubleDialog dialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
        dialog.show();
        dialog.setOnClickListening(new DoubleDialog.OnClickListening() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }

    /**
     * Path returned by DoodleActivity; empty until onActivityResult sets a non-empty one, and read
     * only by userInfo(2).
     */
    private String pathResult = "";


}
