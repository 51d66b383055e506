/*
 * Runs a free demo of the cut-out and change-background feature using two bundled images. initView
 * loads tu3 into iv, sizes the view to fit the screen, and builds a two-entry tool grid: the
 * type-0 entry turns on brushing in brushDrawingView, and the type-4 entry clears every stroke
 * after confirmation. fanhuiIv and nextIv undo and redo strokes. Tapping qubeijing shows a loading
 * dialog, and 900 ms later mHandler swaps in the bundled tu4 result. Leaving through the title
 * back button or the system back key asks for confirmation, while okTv closes at once.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.FreeBean;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPictureFreeBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.dialog.LoadingPicDialog;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.MokaPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.MokaView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;

import java.util.ArrayList;
import java.util.List;

public class PictureFreeActivity extends ActivityBase implements View.OnClickListener,
        OnPhotoEditorListener, SeekBar.OnSeekBarChangeListener,
        OssView, ImageSegmentationView, MokaView {

    ActivityPictureFreeBinding binding;
    private ImageSegmentationPresenter presenter;
    private MokaPresenter mokaPresenter;
    private String photoPath;
    private String imgs;
    private int position;
    private String pathResult;
    private PhotoEditor mPhotoEditor;
    private OssPresenter ossPresenter;
    public static final String PINCH_TEXT_SCALABLE_INTENT_KEY = "PINCH_TEXT_SCALABLE";
    private String photoPathNew = "";
    private String aspFunctionLogUId = "";
    private LoadingPicDialog loadingPicDialog;
    private FreeBean freeBean;
    /**
     * Backing list for the tool grid, rebuilt by initRecycler.
     */
    private List<OpenBean> list = new ArrayList<>();
    /**
     * Type of the last tapped tool entry, 0 or 4 for the two entries built here.
     */
    private int types;

    private String mastermap;
    private int brushSize = 2;
    private float progressFloat = 1.0f;
    private String color = "#9971A4DD";

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_free);
        DensityUtil.statusBarHideGray(this);
        position = getIntent().getIntExtra("position", 0);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.fanhuiIv.setOnClickListener(this);
        binding.nextIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.qubeijing.setOnClickListener(this);
        binding.titles.title.setText("抠图换背景-免费体验");

        // The decoded bitmap is needed here so setPicSize can size the view from the image's real
        // dimensions before it is displayed.
        Glide.with(context)
                .asBitmap() //必须
                .load(R.mipmap.tu3)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        setPicSize(resource);
                        ImageLoad.loadImage(context, resource, binding.iv);
                    }
                });

        initRecycler();
    }

    // Fit the image into the free screen area while keeping its aspect ratio
    private void setPicSize(Bitmap resource) {
        // The height available to the image is the screen height minus 236dp, converted to pixels
        // by DensityUtil.dip2px.
        float viewMaxHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float viewMaxWidth = getResources().getDisplayMetrics().widthPixels;

        float intrinsicHeight = resource.getHeight();
        float intrinsicWidth = resource.getWidth();

        int width, height;
        // Wide images fill the width, tall images fill the available height, and square images
        // take the full width on both sides. Example with 1080 px of width and 1632 px of
        // available height: 1600x900 becomes 1080x607 (900*1080/1600 = 607.5, truncated), and
        // 900x1600 becomes 918x1632.
        if (intrinsicWidth > intrinsicHeight) {
            width = (int) viewMaxWidth;
            height = (int) (intrinsicHeight * (viewMaxWidth / intrinsicWidth));
        } else if (intrinsicHeight == intrinsicWidth) {
            height = width = (int) viewMaxWidth;
        } else {
            height = (int) viewMaxHeight;
            width = (int) (intrinsicWidth * (viewMaxHeight / intrinsicHeight));
        }

        // The new size is written into photoEditorView's LayoutParams object, and that object is
        // then assigned to iv.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.photoEditorView.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.iv.setLayoutParams(params);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int i) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int i) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onEditTextChangeListener(View view, String s, int i) {

    }

    private void initRecycler() {
        // Cleared first so a repeated call does not duplicate the entries.
        list.clear();
        list.add(new OpenBean("涂抹", 0));
        list.add(new OpenBean("重置", 4));
        // Two columns hold the two entries side by side.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        OpenSettingAdapter adapter = new OpenSettingAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onTouch(int position) {
            }

            @Override
            public void onClick(OpenBean openBean, int position) {
                // The type-0 entry enables brush drawing at size 50 in #71A4DD; the type-4 entry
                // asks for confirmation and then clears every stroke. Any other type is only
                // stored.
                types = openBean.types;
                switch (openBean.types) {
                    case 0://涂抹
                        binding.brushDrawingView.setBrushDrawingMode(true);
                        binding.brushDrawingView.setBrushSize(50f);
                        binding.brushDrawingView.setBrushColor(Color.parseColor("#71A4DD"));

                        // Only the brush entry passes its position to the adapter's setPositions;
                        // the reset entry leaves it unchanged.
                        adapter.setPositions(position);
                        break;
                    case 4:
                        // As in onClick and onBackPressed, the dialog is only created when
                        // OnClickUtil.isFastClick() returns true.
                        if (OnClickUtil.isFastClick()) {
                            DoubleDialog doubleDialogs = new DoubleDialog(context, getResources().getString(R.string.chongzhi));
                            doubleDialogs.show();
                            doubleDialogs.setOnClickListening(new DoubleDialog.OnClickListening() {
                                @Override
                                public void onOk() {
                                    binding.brushDrawingView.clearAll();
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                if (OnClickUtil.isFastClick()) {
                    DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
                    doubleDialog.show();
                    doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                        @Override
                        public void onOk() {
                            finish();
                        }
                    });
                }
                break;
            case R.id.fanhuiIv:
                // Undo and redo act only on the strokes held by brushDrawingView, not on the image
                // in iv.
                binding.brushDrawingView.undo();
                break;
            case R.id.nextIv:
                binding.brushDrawingView.redo();
                break;
            case R.id.okTv:
                finish();
                break;
            case R.id.qubeijing:
                if (OnClickUtil.isFastClick()) {
                    loadingPicDialog = new LoadingPicDialog(context);
                    loadingPicDialog.show();
                    // Message 1 is handled by mHandler after 900 ms, which dismisses this dialog,
                    // so loadingPicDialog must be set before the message is sent.
                    mHandler.sendEmptyMessageDelayed(1, 900);
                }
                break;
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity, the main thread, and handleMessage may touch views; only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    loadingPicDialog.dismiss();
                    Glide.with(context)
                            .asBitmap() //必须
                            .load(R.mipmap.tu4)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    // The result image replaces the picture in iv without
                                    // resizing, keeping the size setPicSize chose for tu3.
                                    ImageLoad.loadImage(context, resource, binding.iv);
                                }
                            });
                    break;
            }
        }
    };

    @Override
    public void onMokaView(MokaBean mokaBean) {
    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean imageSegmentationBean) {
    }

    @Override
    public void ossSucceed(String imgs) {
        this.imgs = imgs;
    }

    @Override
    public void onFinalLog() {
    }

    @Override
    public void openVip() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the title back button: a confirmation dialog first, and
        // the activity finishes only when it is confirmed.
        if (OnClickUtil.isFastClick()) {
            DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
            doubleDialog.show();
            doubleDialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                @Override
                public void onOk() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
