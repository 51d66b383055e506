/*
 * Runs a photo-cleanup screen. The user paints or traces a mask over the image at photoPath, and
 * the result is saved and sent with the current working image to MokaPresenter.imageFix. The
 * returned image replaces the working copy and is opened beside the original in
 * DoodleContrastActivity's sibling DoubleContrastActivity. A four-entry tool grid sets the types
 * field, which decides whether the seek bar resizes the brush, whether the lasso background step
 * runs before saving, and what a reset restores. Tapping OK, or getting a path back from
 * DoodleActivity, first fetches user info, and only a response with code 0 goes on to the fix
 * request. Presenter callbacks arrive through the view interfaces and are partly routed through
 * mHandler by message number, while photoPathNew carries the working image from one edit to the
 * next.
 */
package cn.fenvomex.supereliminationpenyl.ui.eliminatepen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePath;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.bean.MokaBean;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.bean.User;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenEditNewBinding;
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
import cn.hzw.doodle.DoodleActivity;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

/**
 * Registered with EventBus from initView until onDestroy, and receives reset events, seek-bar
 * changes, clicks and the results of its three presenters.
 */
public class EliminatePenEditNewActivity extends ActivityBase implements View.OnClickListener, OnPhotoEditorListener, SeekBar.OnSeekBarChangeListener, OssView, ImageSegmentationView, MokaView {
    ActivityEliminatePenEditNewBinding binding;
    private PhotoEditor mPhotoEditor;
    /**
     * Path of the image passed in by the caller; it stays fixed and is what a reset reloads and
     * what the comparison screen shows on the left.
     */
    private String photoPath;
    /**
     * Working image that the next fix request starts from: equal to photoPath at first and after a
     * reset, then replaced by the saved copy of each returned result.
     */
    private String photoPathNew = "";
    /**
     * Tool entries for the grid, rebuilt by initRecycler.
     */
    private List<OpenBean> list = new ArrayList<>();
    /**
     * Multiplier from seek-bar progress to brush size: progress 50 gives 2 × 50 = 100, the same
     * size initView sets.
     */
    private int brushSize = 2;
    /**
     * Seek-bar progress scaled so that 50 maps to brushSize; it only sizes the preview circle.
     */
    private float progressFloat = 1.0f;
    private String color = "#9971A4DD";

    private ImageSegmentationPresenter presenter;
    /**
     * Value passed in under the mastermap extra and sent as repairFunctionLogOriginal in both
     * pictureFunction requests.
     */
    private String mastermap;
    /**
     * Log id from the latest imageSegmentationView callback, handed to DoubleContrastActivity by
     * message 3.
     */
    String repairFunctionLogUId;

    private OssPresenter ossPresenter;
    private MokaPresenter mokaPresenter;

    /**
     * Extra name read from the DoodleActivity result in onActivityResult.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final String KEY_PARAMS = "key_doodle_params";
    public static final int RESULT_ERROR = -111;
    public static final String TAG = "Doodle";

    // 画笔的默认尺寸
    public static final int DEFAULT_COPY_SIZE = 20;
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BITMAP_SIZE = 80;
    // 马赛克等级，大于0时生效，-1代表不开启
    private int mMosaicLevel = -1;

    /**
     * Target of the color changes made in DoodleViewWrapper.setPen, which uses it without a null
     * check, so it must be set before a pen is chosen.
     */
    private IDoodle mDoodle;
    private View mColorContainer;
    /**
     * Looked up in initNew; its background supplies the color the wrapper gives to the brush, text
     * and bitmap pens.
     */
    private View mBtnColor;
    private FrameLayout mFrameLayout;

    private DoodleView mDoodleView;
    private File file;
    private String imgs;
    /**
     * Image path returned by DoodleActivity; userInfo(2) sends it as the second image to imageFix.
     */
    private String pathResult = "";
    /**
     * URL of the latest fix result, shown on the right of the comparison screen.
     */
    private String imageUrl = "";
    public static final String PINCH_TEXT_SCALABLE_INTENT_KEY = "PINCH_TEXT_SCALABLE";
    /**
     * Code of the selected tool from initRecycler (0, 1, 2 or 4). It starts at 0, so the seek bar
     * resizes the brush until another tool is picked.
     */
    private int types;
    /**
     * Created on the main thread with the field initializers, so each case runs on the UI thread.
     * Messages 1 and 3 come from presenter callbacks, and message 20 comes from the seek bar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Runs after ossSucceed has stored imgs. It repeats the initView request but
                    // adds the uploaded address as repairFunctionLogMark.
                    HashMap map = new HashMap();
                    map.put("repairFunctionUId", 1);
                    map.put("repairFunctionLogOriginal", mastermap);
                    map.put("repairFunctionLogMark", imgs);
                    map.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunction(map);
                    break;
                case 2:
                    // Snapshots the picRl view into a file and uploads it; a successful upload
                    // calls ossSucceed, which posts message 1.
                    file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.picRl), context);
                    ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                    break;
                case 3:
                    // Opens the comparison with the original file on the left and the remote
                    // result URL on the right. onMokaView posts this without waiting for Glide, so
                    // the comparison does not depend on the local copy.
                    Intent intent = new Intent(context, DoubleContrastActivity.class);
                    intent.putExtra("leftPath", photoPath);
                    intent.putExtra("rightPath", imageUrl);
                    intent.putExtra("repairFunctionLogUId", repairFunctionLogUId);
                    startActivity(intent);
                    // Hides photoBg and, with the lasso selected, wipes the traced outline so the
                    // editor is ready for another pass.
                    binding.photoBg.setVisibility(View.GONE);
                    if (types == 2) {
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                    }
                    break;
                case 20:
                    // Posted 2000 ms after a seek-bar drag ends, to hide the brush-size preview.
                    if (binding.animation.getVisibility() != View.GONE) {
                        binding.animation.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * DoodleView subclass that keeps button selection in step with the pen and shape and picks the
     * pen color from mBtnColor. Its findViewById calls are the View method, so they search only
     * this view's own hierarchy.
     */
    private class DoodleViewWrapper extends DoodleView {
        /**
         * Tables from pen and shape to button id, filled in the constructor. setShape unboxes the
         * looked-up Integer, so every shape it receives must be a key here.
         */
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();
        private Map<IDoodleShape, Integer> mBtnShapeIds;

        TextView mPaintSizeView;
        View mBtnEditMode;
        Boolean mLastIsDrawableOutside = null;

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
            super(context, bitmap, optimizeDrawing, listener);
            // 设置各个功能按钮Id
            mBtnPenIds.put(DoodlePen.BRUSH, R.id.btn_pen_hand);
            mBtnPenIds.put(DoodlePen.MOSAIC, R.id.btn_pen_mosaic);
            mBtnPenIds.put(DoodlePen.COPY, R.id.btn_pen_copy);
            mBtnPenIds.put(DoodlePen.ERASER, R.id.btn_pen_eraser);
            mBtnPenIds.put(DoodlePen.TEXT, R.id.btn_pen_text);
            mBtnPenIds.put(DoodlePen.BITMAP, R.id.btn_pen_bitmap);
            mBtnShapeIds = new HashMap<>();
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.btn_arrow);
            mBtnShapeIds.put(DoodleShape.LINE, R.id.btn_line);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            mBtnShapeIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
            mBtnShapeIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);

            // 画笔宽度文字显示
            mPaintSizeView = findViewById(R.id.paint_size_text);

            mBtnEditMode = findViewById(R.id.doodle_btn_brush_edit);
            mLastIsDrawableOutside = null;
        }


        /**
         * After the base call, the brush, text and bitmap pens take their color from mBtnColor's
         * background. A ColorDrawable gives a solid color; anything else is cast to
         * BitmapDrawable, so the background must be one of the two. Mosaic gets a mosaic color
         * only when mMosaicLevel is above 0. With the default of -1 it keeps the current color, as
         * copy and eraser do.
         */
        @Override
        public void setPen(IDoodlePen pen) {
            super.setPen(pen);

            if (pen == DoodlePen.BRUSH) {
                Drawable drawable = mBtnColor.getBackground();
                if (drawable instanceof ColorDrawable) {
                    mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                } else {
                    mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                }
            } else if (pen == DoodlePen.MOSAIC) {
                if (mMosaicLevel > 0) {
                    mDoodle.setColor(DoodlePath.getMosaicColor(mDoodle, mMosaicLevel));
                }
            } else if (pen == DoodlePen.COPY || pen == DoodlePen.ERASER) {
                // 复制和橡皮擦保持当前颜色
            } else if (pen == DoodlePen.TEXT) {
                Drawable drawable = mBtnColor.getBackground();
                if (drawable instanceof ColorDrawable) {
                    mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                } else {
                    mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                }
            } else if (pen == DoodlePen.BITMAP) {
                Drawable drawable = mBtnColor.getBackground();
                if (drawable instanceof ColorDrawable) {
                    mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                } else {
                    mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                }
            }
        }

        /**
         * Selects the button for the shape and deselects the other six. A shape missing from
         * mBtnShapeIds yields null, which throws when unboxed to int.
         */
        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);

            setSingleSelected(mBtnShapeIds.values(), mBtnShapeIds.get(shape));
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
        }

        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
        }

        @Override
        public void enableZoomer(boolean enable) {
            // Keeps the zoomer button's selected state equal to the flag.
            super.enableZoomer(enable);
            findViewById(R.id.btn_zoomer).setSelected(enable);
        }

        @Override
        public boolean undo() {
            return super.undo();
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(
                    item);
        }

        @Override
        public void setEditMode(boolean editMode) {
            // Returning early when the mode is unchanged skips both the base call and the button
            // update.
            if (editMode == isEditMode()) {
                return;
            }

            super.setEditMode(editMode);

            mBtnEditMode.setSelected(editMode);
        }


        /**
         * Each id is selected exactly when it equals selectId; if selectId matches none of them,
         * all are deselected.
         */
        private void setSingleSelected(Collection<Integer> ids, int selectId) {
            for (int id : ids) {
                if (id == selectId) {
                    findViewById(id).setSelected(true);
                } else {
                    findViewById(id).setSelected(false);
                }
            }
        }
    }

    /**
     * Order matters here. setPicSize sizes photoEditorView before the image is loaded into it, and
     * the presenters exist before the first request. initNew runs last, so mBtnColor is set only
     * once initView finishes.
     */
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eliminate_pen_edit_new);
        DensityUtil.statusBarHideGray(this);
        // Registered here and unregistered in onDestroy, so onChongZhiEvent receives reset events
        // while the screen lives.
        EventBus.getDefault().register(this);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.fanhuiIv.setOnClickListener(this);
        binding.nextIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);

        binding.titles.title.setText("\u8d85\u7ea7\u6d88\u9664\u7b14");

        photoPath = getIntent().getStringExtra("photoPath");
        mastermap = getIntent().getStringExtra("mastermap");

        photoPathNew = photoPath;

        setPicSize();

        binding.sbSize.setOnSeekBarChangeListener(this);

        initRecycler();
        ossPresenter = new OssPresenter(this, this);
        ossPresenter.getOss();

        presenter = new ImageSegmentationPresenter(this, this);
        mokaPresenter = new MokaPresenter(this, this);

        ImageLoad.loadImage(context, photoPath, binding.photoEditorView.getSource());

        boolean isPinchTextScalable = getIntent().getBooleanExtra(PINCH_TEXT_SCALABLE_INTENT_KEY, true);

        mPhotoEditor = new PhotoEditor.Builder(this, binding.photoEditorView)
                .setPinchTextScalable(isPinchTextScalable) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        mPhotoEditor.setOnPhotoEditorListener(this);
        binding.sbSize.setOnSeekBarChangeListener(this);
        // Initial brush is #71A4DD at opacity 50 with size brushSize × 50 = 100, matching seek-bar
        // progress 50.
        mPhotoEditor.setBrushColor(Color.parseColor("#71A4DD"));
        mPhotoEditor.setOpacity(50);
        mPhotoEditor.setBrushSize(brushSize * 50);
        mPhotoEditor.setBrushDrawingMode(true);
        HashMap map = new HashMap();
        map.put("repairFunctionUId", 1);
        map.put("repairFunctionLogOriginal", mastermap);
        map.put("channel", BuildTools.getChannelStr());
        // The first request carries only the original and the channel; its imageSegmentationView
        // callback supplies repairFunctionLogUId.
        presenter.pictureFunctionNoDialog(map);

        initNew();
    }

    private void initNew() {
        // These lookups search the activity layout, unlike the wrapper's own findViewById.
        mBtnColor = findViewById(R.id.btn_set_color);
        mFrameLayout = findViewById(R.id.doodle_container);
    }

    /**
     * Fits the image into the area below the bars: an image wider, for its height, than the area
     * takes its width, a square one the smaller side, any other its height. With a 1080 × 2340
     * screen at density 3, heightSize is 2340 − 708 = 1632. A 4000 × 3000 image is scaled by
     * 1080/4000 = 0.27 to 1080 × 810. A 1500 × 4000 image is scaled by 1632/4000 = 0.408 to 612 ×
     * 1632. A square image becomes 1080 × 1080. The bitmap at photoPath must decode, because its
     * size is read directly.
     */
    private void setPicSize() {
        Bitmap bitmap = BitmapUtils.getBitmap(photoPath);
        // 可用高度：屏幕高度减去236dp
        float heightSize = (float) getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236f);
        float widthSize = getResources().getDisplayMetrics().widthPixels;
        float heightBitmap = bitmap.getHeight();
        float widthBitmap = bitmap.getWidth();

        int height = 0;
        int weight = 0;

        Log.e("zhejson", heightBitmap + "==" + widthBitmap);
        if (widthBitmap / heightBitmap > widthSize / heightSize) {
            float bitmapSize = widthSize / widthBitmap;
            height = (int) (bitmapSize * heightBitmap);
            weight = (int) widthSize;
        } else if (heightBitmap == widthBitmap) {
            height = (int) Math.min(widthSize, heightSize);
            weight = height;
        } else {
            float bitmapSize = heightSize / heightBitmap;
            weight = (int) (widthBitmap * bitmapSize);
            height = (int) heightSize;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.photoEditorView.getLayoutParams();
        layoutParams.width = weight;
        layoutParams.height = height;
        binding.photoEditorView.setLayoutParams(layoutParams);
        binding.photoEditorView.init(weight, height);

        // photoBg gets exactly the fitted size of the editor view, so it lies over the image with
        // no margin.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.photoBg.getLayoutParams();
        layoutParams1.width = weight;
        layoutParams1.height = height;
        binding.photoBg.setLayoutParams(layoutParams1);
    }

    private void initRecycler() {
        // Cleared first so that a second call does not duplicate entries. Each entry pairs a title
        // with the tool code stored in types. The grid has four columns, so all four entries sit
        // in one row.
        list.clear();
        list.add(new OpenBean("\u8d85\u7ea7\u6d88\u9664\u7b14", 0));
        list.add(new OpenBean("\u5957\u7d22", 2));
        list.add(new OpenBean("\u79fb\u52a8\u7f29\u653e", 1));
        list.add(new OpenBean("\u91cd\u7f6e", 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        OpenSettingAdapter adapter = new OpenSettingAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onClick(OpenBean openBean, int position) {
                // types is stored before the switch, even for move; reset only once its dialog is
                // confirmed. Picking those tools stops the seek bar from resizing the brush.
                if (openBean.types != 4) {
                    types = openBean.types;
                }
                switch (openBean.types) {
                    case 2:
                        // Hides the size bar and uses the fixed DEFAULT_MOSAIC_SIZE of 20, because
                        // the seek bar no longer reacts once types is 2. Earlier strokes are
                        // cleared first.
                        binding.brushLl.setVisibility(View.GONE);
                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(DEFAULT_MOSAIC_SIZE);
                        binding.photoEditorView.getBrushDrawingView().clearAll();
                        break;
                    case 0:
                        // Sets size 50 and then progress 50. SeekBar calls onProgressChanged only
                        // when the value changes. If progress was 30, say, the callback runs with
                        // types 0 and resets the size to 2 × 50 = 100; if it was already 50, the
                        // size stays 50.
                        binding.photoEditorView.getBrushDrawingView().onisLateFalse();
                        adapter.setPositions(position);
                        binding.photoEditorView.disenable();
                        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(true);
                        binding.photoEditorView.getBrushDrawingView().setBrushSize(50.0F);
                        binding.sbSize.setProgress(50);
                        binding.brushLl.setVisibility(View.VISIBLE);
                        binding.photoEditorView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Opens DoodleActivity on the current working image with request code
                        // 2001; the result arrives in onActivityResult.
                        DoodleParams params = new DoodleParams();
                        // 设置待编辑的图片路径
                        params.mImagePath = photoPathNew;
                        DoodleActivity.startActivityForResult(context, params, 2001);
                        break;
                    case 4:
                        // Shows the reset dialog only when isFastClick returns true; otherwise the
                        // tap does nothing.
                        if (OnClickUtil.isFastClick()) {
                            DoubleDialog dialog = new DoubleDialog(context, getResources().getString(R.string.chongzhi));
                            dialog.show();
                            dialog.setOnClickListening(new DoubleDialog.OnClickListening() {
                                @Override
                                public void onOk() {
                                    // types becomes 4 before setProgress runs, so
                                    // onProgressChanged ignores the change and the 50% label is
                                    // written by hand. The original image is reloaded and becomes
                                    // the working copy again.
                                    types = openBean.types;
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

            @Override
            public void onTouch(int position) {

            }
        });
    }

    /**
     * Continues only for request 2001 with RESULT_OK. An empty returned path stops here; otherwise
     * userInfo(2) sends the working image and the returned one to imageFix without saving the
     * canvas.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2001) {
            pathResult = data.getStringExtra(KEY_IMAGE_PATH);
            if (TextUtils.isEmpty(pathResult)) {
                return;
            }
            userInfo(2);
        }
    }

    /**
     * Same reset as the dialog's onOk, but it leaves types, the progress label and the displayed
     * image unchanged. If types is still 0 and progress was not 50, setProgress resizes the brush
     * to 100 and rewrites the label.
     */
    @Subscribe
    public void onChongZhiEvent(ChongZhiEvent event) {
        binding.photoEditorView.getBrushDrawingView().clearAll();
        photoPathNew = photoPath;
        binding.photoEditorView.disenable();
        binding.photoEditorView.getBrushDrawingView().setBrushDrawingMode(false);
        binding.sbSize.setProgress(50);
    }

    /**
     * Back asks for confirmation before finishing, as onBackPressed does. The two arrows undo and
     * redo strokes, and OK starts the user-info check in mode 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                DoubleDialog dialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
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

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {

    }

    /**
     * The parameter types shadows the field of the same name. Inside this method types is 2 only
     * when called from onActivityResult with an image returned by DoodleActivity; it is 1 for the
     * OK button. The lasso check below reads the selected tool from the field.
     */
    public void userInfo(int types) {
        // The request runs on the io scheduler and delivers onNext on the main thread, so the view
        // changes below happen on the UI thread.
        Retrofit retrofit = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl);
        IService service = retrofit.create(IService.class);
        service.userInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<XResponse<User>>(context) {
                    @Override
                    public void onNext(XResponse<User> lYFYResponse) {
                        super.onNext(lYFYResponse);
                        // A null response or a non-zero code ends here without a message, and no
                        // fix is started.
                        if (lYFYResponse == null) {
                            return;
                        }
                        if (lYFYResponse.getCode() != 0) {
                            return;
                        }
                        // Both branches of repairUserIsInfinite run the same steps, so the flag
                        // does not change the outcome.
                        if (lYFYResponse.getData().repairUserIsInfinite) {
                            if (types == 2) {
                                try {
                                    mokaPresenter.imageFix(photoPathNew, pathResult);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    UITools.showToast("图片处理失败");
                                }
                            } else {
                                // The background is painted black before saving, so the saved
                                // bitmap holds the strokes over black; saveImage sets it back to
                                // transparent in both of its callbacks.
                                binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#000000"));
                                if (EliminatePenEditNewActivity.this.types == 2) {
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
                                if (EliminatePenEditNewActivity.this.types == 2) {
                                    binding.photoEditorView.getBrushDrawingView().onNewBg();
                                }
                                saveImage();
                            }
                        }
                    }
                });

    }

    /**
     * saveAsBitmap reports through the callback. On success the bitmap is written to a file, and
     * that path goes with photoPathNew to imageFix, whose result reaches onMokaView. On failure a
     * toast is shown. Either way the black background set in userInfo is cleared.
     */
    private void saveImage() {
        mPhotoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap saveBitmap) {
                String saveFilePath = BitmapUtils.CuptureImgNoResume(saveBitmap, context).getAbsolutePath();
                binding.photoEditorView.getBgView().setBackgroundColor(Color.parseColor("#00000000"));
                try {
                    mokaPresenter.imageFix(photoPathNew, saveFilePath);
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

    /**
     * Acts only while types is 0. Brush size is 2 × progress, and the preview radius is progress /
     * 50 × 2 × 25, which equals progress. At 50 the size is 100 and the radius 50; at 80 they are
     * 160 and 80. The preview is shown on each change and later hidden by message 20.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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
        // Earlier pending message-20 posts stay queued, so a drag that ends within 2 s of the
        // previous one can have its preview hidden sooner than 2000 ms.
        mHandler.sendEmptyMessageDelayed(20, 2000);
    }

    /**
     * Stores the uploaded image's address and hands off to message 1, which sends the
     * pictureFunction request from the handler.
     */
    @Override
    public void ossSucceed(String imgs) {
        this.imgs = imgs;
        mHandler.sendEmptyMessage(1);

    }

    /**
     * Keeps only the log id, which is read when message 3 opens the comparison screen.
     */
    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        repairFunctionLogUId = bean.repairFunctionLogUId;
    }

    /**
     * Closes the editor whenever the presenter calls this.
     */
    @Override
    public void openVip() {
        finish();
    }


    /**
     * Unregistering here pairs with the registration in initView, so no events reach a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinalLog() {
    }

    /**
     * Records the result URL, then loads it with Glide. When the bitmap arrives it replaces the
     * editor's image and is saved to a file that becomes photoPathNew, so the next fix builds on
     * this result. Message 3 is posted right away, before the load finishes.
     */
    @Override
    public void onMokaView(MokaBean bean) {
        imageUrl = bean.imageUrl;
        Glide.with(context).asBitmap().load(bean.imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ImageLoad.loadImage(context, resource, binding.photoEditorView.getSource());
                photoPathNew = BitmapUtils.CuptureImgNoResume(resource, context).getAbsolutePath();
            }
        });

        mHandler.sendEmptyMessage(3);

    }

    /**
     * The system back press does not close the screen directly; only OK in the confirmation dialog
     * calls finish.
     */
    @Override
    public void onBackPressed() {
        DoubleDialog dialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
        dialog.show();
        dialog.setOnClickListening(new DoubleDialog.OnClickListening() {
            @Override
            public void onOk() {
                finish();
            }
        });
    }

}
