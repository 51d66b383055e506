/*
 * Keeps the editor's state in two structures: list, the layer rows shown by TuCengAdapter, and
 * pictures, the bitmaps keyed by each image layer's ids. Each change to the layers (adding,
 * deleting, hiding, recolouring, dragging, swiping) ends in render, which redraws composition from
 * scratch. The photo's upload starts in initView; its address comes back on the storage client's
 * thread, the handler moves it to the main thread, and the segmentation request's cut-out is
 * loaded by Glide and added as the top layer. Saving writes composition to a file, opens the save
 * screen at once and logs the upload when it finishes.
 */
package cn.fenvomex.supereliminationpenyl.ui.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.fenvomex.supereliminationpenyl.App;
import cn.fenvomex.supereliminationpenyl.IService;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.TuCengAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.EditorBean;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPictureEditorBinding;
import cn.fenvomex.supereliminationpenyl.databinding.ColorAdapterLayoutBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.dialog.LoadingPicDialog;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.network.MyObserver;
import cn.fenvomex.supereliminationpenyl.network.RetrofitUtil;
import cn.fenvomex.supereliminationpenyl.network.XResponse;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.view.ImageSelector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抠图换背景 editor for the photo in "local_image". The photo is uploaded and cut out by the
 * server; the picture is the layer list drawn from the last row (the background colour, which the
 * adapter keeps in place) up to the first, with the cut-out on top and picked background pictures
 * between. Layers can be hidden, deleted, swiped away and dragged into another order; saving opens
 * SavePicturesActivity with the composed picture, which is also uploaded and logged as function 4
 * with itself as the final, as the watermark screens log theirs.
 */
public class PictureEditorActivity extends ActivityBase implements View.OnClickListener, OssView, ImageSegmentationView {

    ActivityPictureEditorBinding binding;
    /**
     * Row 0 is the top layer and the last row the bottom one; render walks the list backwards.
     */
    private final List<EditorBean> list = new ArrayList<>();
    /** The pictures of the image layers, by EditorBean.ids. */
    private final SparseArray<Bitmap> pictures = new SparseArray<>();
    /**
     * The colour chips' root views, in the order of R.array.pick_colors; the first starts
     * highlighted.
     */
    private final List<View> colorViews = new ArrayList<>();
    private TuCengAdapter adapter;
    private LoadingPicDialog loadingPicDialog;
    /**
     * photo fixes the canvas size of every render; composition is the last rendered picture and is
     * what saving writes.
     */
    private Bitmap photo, composition;
    private String imgs;
    /**
     * The last id given to an image layer; the first picture gets 1.
     */
    private int ids;
    private ImageSegmentationPresenter presenter;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_editor);
        DensityUtil.statusBarHideGray(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.rightSave.setVisibility(View.VISIBLE);
        binding.titles.rightSave.setOnClickListener(this);
        binding.titles.title.setText("抠图换背景");
        binding.tucengTv.setOnClickListener(this);
        binding.bgTv.setOnClickListener(this);
        binding.bgImgTv.setOnClickListener(this);

        String localImage = getIntent().getStringExtra("local_image");
        // Its width and height are used by every render.
        photo = BitmapUtils.getBitmap(localImage);
        // A white background until the cut-out arrives and goes on top of it.
        EditorBean bg = new EditorBean();
        bg.types = 1;
        bg.bgcolor = "#FFFFFF";
        list.add(bg);
        initTuCeng();
        initColors();
        // Shows a white canvas of the photo's size while the cut-out is fetched.
        render();

        presenter = new ImageSegmentationPresenter(this, this);
        loadingPicDialog = new LoadingPicDialog(context);
        loadingPicDialog.showCancelalbe(true);
        // The presenter isn't kept; its asyncMultipartUpload starts the key fetch itself, since no
        // client exists yet.
        new OssPresenter(this, this).asyncMultipartUpload(new File(localImage).getName(), localImage);
    }

    private void initTuCeng() {
        adapter = new TuCengAdapter(context, list);
        RecyclerView recyclerView = binding.tucengLayout.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The beans are used rather than the positions, which go stale after a drag.
        adapter.setOnClickListening(new TuCengAdapter.OnClickListening() {
            @Override
            public void onClickDelete(EditorBean bean, int pos) {
                // The row goes, and the next render no longer draws it.
                list.remove(bean);
                adapter.notifyDataSetChanged();
                render();
            }

            @Override
            public void onLeftTuCeng(EditorBean bean, int pos) {
                // isShow 1 hides a layer, since render skips it; any other value counts as shown,
                // so this toggles between the two.
                bean.setIsShow(bean.getIsShow() == 1 ? 0 : 1);
                adapter.notifyDataSetChanged();
                render();
            }

            @Override
            public void onItemMove() {
                // Redraws so the picture follows the order the rows now have.
                render();
            }
        });
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Rows drag up and down and swipe away to the left only.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                adapter.onItemMove(holder, target);
                // Returning true tells ItemTouchHelper the move was accepted.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                adapter.onItemDissmiss(holder);
                // Redraws after the adapter has dropped the swiped row.
                render();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                // Only the start of a drag goes to the adapter; in the idle state the holder is
                // null.
                if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    adapter.onItemSelect(holder);
                }
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // Tells the adapter that the drag or swipe on this row has ended.
                adapter.onItemClear(holder);
            }
        }).attachToRecyclerView(recyclerView);
    }

    /** A colour tap paints (and shows) the background layer, adding one if it was deleted. */
    private void initColors() {
        for (String c : getResources().getStringArray(R.array.pick_colors)) {
            ColorAdapterLayoutBinding item = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.color_adapter_layout, binding.colorLayout.colorLl, true);
            // Color.parseColor throws on a string it can't read, so each entry of pick_colors must
            // be a colour string.
            item.colorView.setBackgroundColor(Color.parseColor(c));
            // Only the first chip starts with the blue border.
            item.getRoot().setBackgroundResource(colorViews.isEmpty() ? R.drawable.stroke3_blue : R.drawable.radius3_gray);
            item.getRoot().setOnClickListener(v -> {
                for (View other : colorViews) {
                    // Afterwards exactly one chip has the blue border: the tapped one.
                    other.setBackgroundResource(other == v ? R.drawable.stroke3_blue : R.drawable.radius3_gray);
                }
                EditorBean bg = null;
                // If several background rows exist, the loop keeps the last, that is the lowest,
                // one.
                for (EditorBean bean : list) {
                    if (bean.types == 1) {
                        bg = bean;
                    }
                }
                if (bg == null) {
                    bg = new EditorBean();
                    bg.types = 1;
                    // Appended at the bottom, so a new background sits under every picture.
                    list.add(bg);
                }
                bg.bgcolor = c;
                // Also un-hides it, so a hidden background shows again once recoloured.
                bg.setIsShow(0);
                adapter.notifyDataSetChanged();
                render();
            });
            colorViews.add(item.getRoot());
        }
    }

    /** A picked picture becomes a layer just above the bottom one, so it backs the cut-out. */
    private void addPicture(int types, String path, Bitmap bitmap) {
        EditorBean bean = new EditorBean(types, path);
        bean.ids = ++ids;
        pictures.put(bean.ids, bitmap);
        // Type 3, the cut-out, always goes to index 0, the top. With list [background] a picked
        // picture goes to index 0, above it; with [cut-out, background] it goes to index 1,
        // between them. If the bottom row was deleted, the picture goes above whatever row is
        // last.
        list.add(types == 3 || list.isEmpty() ? 0 : list.size() - 1, bean);
        adapter.notifyDataSetChanged();
        render();
    }

    private GalleryFinal.OnHanlderResultCallback onPicked = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Single selection, so only the first result is used.
            if (resultList != null && resultList.size() > 0) {
                String path = resultList.get(0).getPhotoPath();
                addPicture(0, path, BitmapUtils.getBitmap(path));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(context, "获取图片失败", Toast.LENGTH_LONG).show();
        }
    };

    /** Draws the shown layers, last row first, at the photo's size; pictures are cropped to fill it. */
    private void render() {
        // A fresh bitmap each time, so removed or hidden layers vanish without any clearing.
        composition = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composition);
        Rect rect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = list.size() - 1; i >= 0; i--) {
            EditorBean bean = list.get(i);
            if (bean.getIsShow() == 1) {
                // Hidden layer.
                continue;
            }
            if (bean.types == 1) {
                // drawColor covers the whole canvas, so a colour layer hides every layer drawn
                // before it, that is every row below it.
                canvas.drawColor(Color.parseColor(bean.bgcolor));
            } else if (pictures.get(bean.ids) != null) {
                Bitmap b = pictures.get(bean.ids);
                // Crop to fill: the larger ratio makes the picture cover the canvas, and the
                // centred source rect trims the overflow. For a 1000 × 800 photo and a 2000 × 1000
                // picture, s = max(0.5, 0.8) = 0.8, the source is 1250 × 1000 with left = 375 and
                // top = 0, so 375 px are cut from each side.
                float s = Math.max((float) rect.width() / b.getWidth(), (float) rect.height() / b.getHeight());
                int w = (int) (rect.width() / s), h = (int) (rect.height() / s);
                int left = (b.getWidth() - w) / 2, top = (b.getHeight() - h) / 2;
                canvas.drawBitmap(b, new Rect(left, top, left + w, top + h), rect, paint);
            }
        }
        binding.img.setImageBitmap(composition);
    }

    @Override
    public void ossSucceed(String url) {
        // Called on the storage client's thread.
        imgs = url;
        // The handler, created with the activity on the main thread, runs segmentation there.
        mHandler.sendEmptyMessage(1);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                segmentation(imgs);
            }
        }
    };

    private void segmentation(String url) {
        IService iService = RetrofitUtil.getRetrofitUtil().getRetrofitToken(App.BaseUrl).create(IService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        iService.segmentation(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<XResponse>(context) {
            @Override
            public void onNext(XResponse xResponse) {
                super.onNext(xResponse);
                // A refused answer or missing data ends the wait with nothing added; MyObserver
                // toasts the msg of most refused replies.
                if (xResponse.getCode() != 0 || xResponse.data == null) {
                    loadingPicDialog.dismiss();
                    return;
                }
                // data is read as a string: the cut-out picture's address.
                String cutout = (String) xResponse.data;
                Glide.with(context).asBitmap().load(cutout).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The dialog stays until the cut-out bitmap itself is ready, not just its
                        // address.
                        loadingPicDialog.dismiss();
                        // Type 3 puts it above all other layers.
                        addPicture(3, cutout, resource);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingPicDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                onBackPressed();
                break;
            case R.id.tucengTv:
                binding.colorLayout.getRoot().setVisibility(View.GONE);
                // The two panels never show together: opening one hides the other, and a second
                // tap on the same button closes it.
                binding.tucengLayout.getRoot().setVisibility(binding.tucengLayout.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bgTv:
                binding.tucengLayout.getRoot().setVisibility(View.GONE);
                binding.colorLayout.getRoot().setVisibility(binding.colorLayout.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bgImgTv:
                // RxPermissions emits true only when both permissions are granted; refusing either
                // does nothing.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        ImageSelector imageSelector = new ImageSelector();
                        imageSelector.initConfigSelcetNoCrop(context);
                        // 1001 is only the request code handed back to onPicked.
                        GalleryFinal.openGallerySingle(1001, imageSelector.getFunctionConfig(), onPicked);
                    }
                });
                break;
            case R.id.rightSave:
                // What is saved is the picture as last rendered, with hidden layers left out.
                File file = BitmapUtils.CuptureImgNoResume(composition, context);
                // This callback runs when the upload finishes, on the storage client's thread, and
                // logs function 4 with the saved picture as the original.
                new OssPresenter(this, url -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("repairFunctionUId", 4);
                    map.put("repairFunctionLogOriginal", url);
                    map.put("channel", BuildTools.getChannelStr());
                    presenter.pictureFunctionNoDialog(map);
                }).asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                // The save screen opens at once, without waiting for the upload or the log.
                Intent intent = new Intent(context, SavePicturesActivity.class);
                intent.putExtra("photoPath", file.getAbsolutePath());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        // Completes the log made on save, using the id the server gave it.
        presenter.pictureFunctionHandleLog(bean.repairFunctionLogUId, bean.repairFunctionLogOriginal);
    }

    /** The editor stays open under the save screen, whatever the log's answer. */
    @Override
    public void onFinalLog() {
    }

    /**
     * Left empty: this screen reacts to no such call.
     */
    @Override
    public void openVip() {
    }

    @Override
    public void onBackPressed() {
        // Each back press builds a new confirmation; finish runs only through the dialog's
        // listener.
        DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
        doubleDialog.show();
        doubleDialog.setOnClickListening(this::finish);
    }
}
