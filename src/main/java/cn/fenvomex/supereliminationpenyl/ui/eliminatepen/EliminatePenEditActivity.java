/*
 * Lets the user paint or lasso a mask over a photo, sends the current image and the painted mask
 * to a repair service, and opens a side-by-side comparison of the original and the result.
 * initView sizes the editor to the image, builds the tool grid and logs the original image. The
 * confirm button first checks the user, then captures the painting, calls imageFix and receives
 * the result in onMokaView. The fields types (current tool), photoPathNew (image the next repair
 * works on) and repairFunctionLogUId are shared across these steps. mHandler turns presenter
 * callbacks and the seek bar into main-thread steps.
 */
package cn.fenvomex.supereliminationpenyl.ui.eliminatepen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenEditBinding;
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
import cn.fenvomex.supereliminationpenyl.ui.watermark.DoubleContrastActivity;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EliminatePenEditActivity extends ActivityBase implements View.OnClickListener, OnPhotoEditorListener, SeekBar.OnSeekBarChangeListener, OssView, ImageSegmentationView, MokaView {
    public static final String PINCH_TEXT_SCALABLE_INTENT_KEY = "PINCH_TEXT_SCALABLE";
    private PhotoEditor mPhotoEditor;
    private String photoPathNew = "";
    private String photoPath;
    private String mastermap;
    private String imgs;
    ActivityEliminatePenEditBinding binding;
    private OssPresenter ossPresenter;
    private int types;
    private File file;
    private ImageSegmentationPresenter presenter;
    private List<OpenBean> list = new ArrayList<>();
    private int brushSize = 2;
    private float progressFloat = 1.0f;
    private MokaPresenter mokaPresenter;
    private String color = "#9971A4DD";
    private String imageUrl = "";
    private Bitmap bitmapOld;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eliminate_pen_edit);
        DensityUtil.statusBarHideGray(this);
        // Registered here and unregistered in onDestroy, so onChongZhiEvent receives reset events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.fanhuiIv.setOnClickListener(this);
        binding.nextIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.titles.title.setText("超级消除笔");
        photoPath = getIntent().getStringExtra("photoPath");
        mastermap = getIntent().getStringExtra("mastermap");
        // photoPathNew starts as the original; each repair result replaces it and reset sets it
        // back, so repairs build on one another until reset.
        photoPathNew = photoPath;
        // Runs before any image is loaded into the editor, so the editor view and its background
        // already have the image's on-screen size.
        setPicSize();
        binding.sbSize.setOnSeekBarChangeListener(this);

        initRecycler();

        ossPresenter = new OssPresenter(this, this);
        // When the presenter reports an upload, ossSucceed stores the path and posts message 1.
        ossPresenter.getOss();

        presenter = new ImageSegmentationPresenter(this, this);

        mokaPresenter = new MokaPresenter(this, this);

        // The decoded original is kept so that reset can reload it without decoding the file
        // again.
        bitmapOld = BitmapUtils.getBitmap(photoPathNew);
        ImageLoad.loadImage(context, bitmapOld, binding.photoEditorView.getSource());
        ImageLoad.loadImage(context, photoPath, binding.img);
        boolean pinchTextScalable = getIntent().getBooleanExtra(PINCH_TEXT_SCALABLE_INTENT_KEY, true);

        mPhotoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(pinchTextScalable) // set flag to make text scalable when pinch
                .build();

        // Set the Photo Editor Listener
        mPhotoEditor.setOnPhotoEditorListener(this);
        binding.sbSize.setOnSeekBarChangeListener(this);

        // Initial size is brushSize * 50 = 100, the same value onProgressChanged gives at the seek
        // bar's progress of 50.
        mPhotoEditor.setBrushColor(Color.parseColor("#71A4DD"));
        mPhotoEditor.setOpacity(50);
        mPhotoEditor.setBrushSize(brushSize * 50);
        mPhotoEditor.setBrushDrawingMode(true);

        // Logs the original image without a dialog; the reply sets repairFunctionLogUId through
        // imageSegmentationView, and that id is later passed to the comparison screen.
        Map<String, Object> map = new HashMap<>();
        map.put("repairFunctionUId", 1);
        map.put("repairFunctionLogOriginal", mastermap);
        map.put("channel", BuildTools.getChannelStr());
        presenter.pictureFunctionNoDialog(map);

        // binding.brushDrawingView is separate from the editor's own brush view and stays off
        // until the first tool is chosen.
        binding.brushDrawingView.setFinish();
        binding.brushDrawingView.setBrushDrawingMode(false);
    }

    /**
     * Fits the image to the screen while keeping its aspect ratio. Images wider, for their height,
     * than the area take the full width, square ones the smaller side of the area, others the
     * screen height minus 236dp. Example: width 1080 and image 4000x3000 gives 1080x810.
     */
    private void setPicSize() {
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);
        float h = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float w = getResources().getDisplayMetrics().widthPixels;
        float ph = bitmap.getHeight();
        float pw = bitmap.getWidth();
        Log.e("zhejson", ph + "==" + pw);

        int ph1;
        int pw1;
        if (pw / ph > w / h) {
            pw1 = (int) w;
            ph1 = (int) (ph * (w / pw));
        } else if (ph == pw) {
            pw1 = (int) Math.min(w, h);
            ph1 = pw1;
        } else {
            ph1 = (int) h;
            pw1 = (int) (pw * (h / ph));
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.photoEditorView.getLayoutParams();
        params.width = pw1;
        params.height = ph1;
        binding.photoEditorView.setLayoutParams(params);
        // The editor is told its final pixel size, and photoBg is given the same size so the two
        // layers line up.
        binding.photoEditorView.init(pw1, ph1);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.photoBg.getLayoutParams();
        params1.width = pw1;
        params1.height = ph1;
        binding.photoBg.setLayoutParams(params1);
    }

    /**
     * Builds four tool buttons in a one-row, four-column grid; the items are listed in the order
     * 0, 2, 1, 4, and the switch works on each item's type code, not on its position.
     */
    private void initRecycler() {
        list.clear();
        list.add(new OpenBean("超级消除笔", 0));
        list.add(new OpenBean("套索", 2));
        list.add(new OpenBean("移动缩放", 1));
        list.add(new OpenBean("重置", 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(EliminatePenEditActivity.this, 4));
        OpenSettingAdapter adapter = new OpenSettingAdapter(EliminatePenEditActivity.this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onClick(OpenBean bean, int position) {
                // Reset (4) is stored only once its dialog is confirmed, so cancelling it keeps the
                // tool in use. onProgressChanged acts only while types is 0, and saving and the
                // result handler act differently when it is 2.
                if (bean.types != 4) {
                    types = bean.types;
                }
                switch (bean.types) {
                    case 0:
                        // If the bar is not already at 50, setProgress fires onProgressChanged
                        // (types is already 0), which changes the size from 50 to brushSize * 50 =
                        // 100 and shows the preview circle with radius 50.
                        binding.photoEditorView.getBrushDrawingView().onisLateFalse();
                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        binding.brushDrawingView.setBrushDrawingMode(true);
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(50);
                        binding.sbSize.setProgress(50);
                        binding.brushLl.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        adapter.setPositions(position);
                        // Clears any painted mask and turns drawing off in both brush views.
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
                        binding.brushDrawingView.setBrushDrawingMode(false);
                        break;

                    case 2:
                        // The size row is hidden and the size is fixed at 20, so the seek bar has
                        // no effect; earlier strokes are cleared.
                        binding.brushLl.setVisibility(View.GONE);
                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(20);
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                        break;

                    case 4:
                        if (OnClickUtil.isFastClick()) {
                            DoubleDialog doubleDialog = new DoubleDialog(context,
                                    getResources().getString(R.string.chongzhi));
                            doubleDialog.show();
                            doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                                @Override
                                public void onOk() {
                                    types = bean.types;
                                    adapter.setPositions(position);
                                    binding.photoEditorView.getBrushDrawingView().clearAll();
                                    // The next repair works on the original again, and bitmapOld
                                    // replaces any result shown in the editor.
                                    photoPathNew = photoPath;
                                    binding.photoEditorView.disenable();
                                    binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
                                    // types is 4 now, so onProgressChanged ignores this change and
                                    // the label has to be set by hand.
                                    binding.sbSize.setProgress(50);
                                    binding.progressTv.setText("50%");
                                    ImageLoad.loadImage(context, bitmapOld, binding.photoEditorView.getSource());
                                }
                            });
                        }
                        break;
                }
            }

            @Override
            public void onTouch(int position) {

            }
        });
    }

    @Subscribe
    public void onChongZhiEvent(ChongZhiEvent event) {
        // Does the same reset as the reset dialog, but keeps types and the image on screen; the
        // label follows the bar only if types is 0.
        binding.photoEditorView.getBrushDrawingView().clearAll();
        photoPathNew = photoPath;
        binding.photoEditorView.disenable();
        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
        binding.sbSize.setProgress(50);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both back paths ask for confirmation before closing; undo and redo act on the editor's
        // brush strokes.
        if (id == R.id.backIv) {
            DoubleDialog doubleDialog = new DoubleDialog(EliminatePenEditActivity.this,
                    getResources().getString(R.string.fangqi));
            doubleDialog.show();
            doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                @Override
                public void onOk() {
                    finish();
                }
            });

        } else if (id == R.id.okTv) {
            userInfo();

        } else if (id == R.id.fanhuiIv) {
            binding.photoEditorView.getBrushDrawingView().undo();

        } else if (id == R.id.nextIv) {
            binding.photoEditorView.getBrushDrawingView().redo();

        }
    }

    /**
     * A user-info request must succeed with code 0 before anything is saved; on any other response
     * nothing happens.
     */
    public void userInfo() {
        RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class).userInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse<User>>(context) {
            @Override
            public void onNext(XResponse<User> response) {
                super.onNext(response);
                if (response != null && response.getCode() == 0) {
                    User user = response.getData();
                    // The background is black only for the capture; saveImage sets it transparent
                    // again on both success and failure.
                    binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#000000"));
                    // For the lasso tool (types 2), the brush view's onNewBg runs before the
                    // capture.
                    if (types == 2) {
                        binding.photoEditorView.getBrushDrawingView().onNewBg();
                    }
                    saveImage();
                }
            }
        });
    }

    private void saveImage() {
        mPhotoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                // The captured painting is written to a file and sent as the mask together with
                // photoPathNew; the result arrives in onMokaView.
                String paintImg = BitmapUtils.CuptureImgNoResume(saveBitmap, context).getAbsolutePath();
                binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#00000000"));

                try {
                    mokaPresenter.imageFix(photoPathNew, paintImg);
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

    @Override
    public void onFinalLog() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the brush tool follows the bar. Size is 2 * progress, and the preview radius is
        // progress / 50 * 2 * 25, numerically equal to progress; for example, 30 gives size 60 and
        // radius 30.
        if (types == 0) {
            binding.photoEditorView.getBrushDrawingView().setBrushSize(brushSize * progress);
            binding.progressTv.setText(progress + "%");
            progressFloat = (float) progress / 50f * brushSize;
            if (binding.animation.getVisibility() != View.VISIBLE) {
                binding.animation.setVisibility(View.VISIBLE);
            }
            binding.animation.setRadius(progressFloat * 25);
            binding.animation.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hides the preview circle 2000 ms after release. Queued messages are not removed, so an
        // older one can hide the circle during a later drag until progress changes again.
        mHandler.sendEmptyMessageDelayed(20, 2000);
    }

    @Override
    public void ossSucceed(String imgs) {
        // Message 1 logs this uploaded path as the mark, together with the original.
        this.imgs = imgs;
        mHandler.sendEmptyMessage(1);
    }


    /**
     * Null until a segmentation reply arrives; message 3 forwards whatever value it has at that
     * moment.
     */
    String repairFunctionLogUId;

    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        repairFunctionLogUId = bean.repairFunctionLogUId;
    }

    @Override
    public void openVip() {
        // Closes the editor when the presenter signals it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMokaView(MokaBean bean) {
        // The result URL is shown in the editor and also downloaded, then saved to a file that
        // becomes photoPathNew, so the next repair starts from this result.
        imageUrl = bean.imageUrl;
        ImageLoad.loadImage(context, imageUrl, binding.photoEditorView.getSource());
        Glide.with(context).asBitmap().load(bean.imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                photoPathNew = BitmapUtils.CuptureImgNoResume(resource, context).getAbsolutePath();
            }
        });
        // Posted without waiting for the download, so photoPathNew may change after the comparison
        // screen has opened; that screen receives photoPath and imageUrl instead.
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Created as a field on the main thread, so each step below runs on the UI thread. Message 1
     * logs an upload, 2 snapshots picRl and uploads it, 3 opens the comparison screen, and 20
     * hides the preview circle.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("repairFunctionUId", 1);
                    map.put("repairFunctionLogOriginal", mastermap);
                    map.put("repairFunctionLogMark", imgs);
                    map.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunction(map);
                    break;
                case 2:
                    file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.picRl), context);
                    ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                    break;
                case 3:
                    // The left side gets the original file path and the right side gets the
                    // repaired image URL.
                    Intent intent = new Intent(context, DoubleContrastActivity.class);
                    intent.putExtra("leftPath", photoPath);
                    intent.putExtra("rightPath", imageUrl);
                    intent.putExtra("repairFunctionLogUId", repairFunctionLogUId);
                    startActivity(intent);

                    binding.photoBg.setVisibility(View.GONE);
                    if (types == 2) {
                        // Lasso strokes are cleared once a result exists; brush strokes stay.
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                    }
                    break;
                case 20:
                    if (binding.animation.getVisibility() != View.GONE) {
                        binding.animation.setVisibility(View.GONE);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // The system back button asks the same confirmation as the back icon instead of closing at
        // once.
        DoubleDialog doubleDialog = new DoubleDialog(EliminatePenEditActivity.this,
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
