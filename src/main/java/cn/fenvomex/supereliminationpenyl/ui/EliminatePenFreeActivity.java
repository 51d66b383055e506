/*
 * Runs a demo of the eraser pen with no network: initView shows the bundled picture and a two-item
 * tool grid, and the brush view takes strokes, undo and redo. "Eliminating" shows a loading dialog
 * for 900 ms, then the handler clears the strokes and swaps in the second bundled picture. Reset
 * and back each ask first through the same dialog helper, while the ok button closes without
 * asking.
 */
package cn.fenvomex.supereliminationpenyl.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.OpenSettingAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenFreeBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.dialog.LoadingPicDialog;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.utls.OnClickUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-trial eraser pen, the sibling of PictureFreeActivity: the user smears over the bundled tu1
 * and "eliminating" shows the bundled tu2. No upload or request is made.
 */
public class EliminatePenFreeActivity extends ActivityBase implements View.OnClickListener {

    ActivityEliminatePenFreeBinding binding;
    private LoadingPicDialog loadingPicDialog;
    private List<OpenBean> list = new ArrayList<>();

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eliminate_pen_free);
        DensityUtil.statusBarHideGray(this);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.fanhuiIv.setOnClickListener(this);
        binding.nextIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.xiaochuTv.setOnClickListener(this);
        binding.titles.title.setText("超级消除笔-免费体验");
        // Glide loads tu1 asynchronously; the image view is sized in setPicSize only once the
        // bitmap is ready.
        loadDemo(R.mipmap.tu1);
        initRecycler();
    }

    private void loadDemo(int res) {
        Glide.with(this).asBitmap().load(res).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setPicSize(resource);
                ImageLoad.loadImage(context, resource, binding.iv);
            }
        });
    }

    /** Fits the picture into the screen width and the height left below the bars (236 dp). */
    private void setPicSize(Bitmap resource) {
        float maxHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float maxWidth = getResources().getDisplayMetrics().widthPixels;
        // The smaller ratio keeps both sides inside the box. For example, if 236 dp comes to 708
        // px on a 1080 × 2340 screen, the box is 1080 × 1632; a 1000 × 2000 picture gives
        // min(1.08, 0.816) = 0.816 and an 816 × 1632 view.
        float scale = Math.min(maxWidth / resource.getWidth(), maxHeight / resource.getHeight());
        // The image view's parent must be a RelativeLayout for this cast.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.iv.getLayoutParams();
        params.width = (int) (resource.getWidth() * scale);
        params.height = (int) (resource.getHeight() * scale);
        binding.iv.setLayoutParams(params);
    }

    private void initRecycler() {
        // The second value is the item's type: 0 turns the brush on, and any other type is handled
        // as reset.
        list.add(new OpenBean("涂抹", 0));
        list.add(new OpenBean("重置", 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        OpenSettingAdapter adapter = new OpenSettingAdapter(this, list);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickListening(new OpenSettingAdapter.OnClickListening() {
            @Override
            public void onTouch(int position) {
            }

            @Override
            public void onClick(OpenBean openBean, int position) {
                // Type 0 turns the brush on with a fixed size and colour and marks this item as
                // the selected one in the adapter.
                if (openBean.types == 0) {
                    binding.brushDrawingView.setBrushDrawingMode(true);
                    binding.brushDrawingView.setBrushSize(50f);
                    binding.brushDrawingView.setBrushColor(Color.parseColor("#71A4DD"));
                    adapter.setPositions(position);
                } else if (OnClickUtil.isFastClick()) {
                    confirm(R.string.chongzhi, () -> {
                        binding.brushDrawingView.clearAll();
                        loadDemo(R.mipmap.tu1);
                    });
                }
            }
        });
    }

    /**
     * A fresh dialog each time, with the string resource as its text; onOk is handed to it as its
     * listener.
     */
    private void confirm(int message, DoubleDialog.OnClickListening onOk) {
        DoubleDialog dialog = new DoubleDialog(this, getResources().getString(message));
        dialog.show();
        dialog.setOnClickListening(onOk);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                onBackPressed();
                break;
            case R.id.fanhuiIv:
                binding.brushDrawingView.undo();
                break;
            case R.id.nextIv:
                binding.brushDrawingView.redo();
                break;
            case R.id.okTv:
                finish();
                break;
            case R.id.xiaochuTv:
                if (OnClickUtil.isFastClick()) {
                    // A new dialog for each run; the handler dismisses the one made last.
                    loadingPicDialog = new LoadingPicDialog(context);
                    loadingPicDialog.show();
                    // 900 ms of pretend processing before message 1 arrives.
                    mHandler.sendEmptyMessageDelayed(1, 900);
                }
                break;
        }
    }

    /** Message 1 ends the pretend processing: the strokes go and the bundled result tu2 shows. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Skips the swap once the activity is finishing, so no views are touched after it
            // closes.
            if (message.what == 1 && !isFinishing()) {
                loadingPicDialog.dismiss();
                binding.brushDrawingView.clearAll();
                loadDemo(R.mipmap.tu2);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back asks before leaving; the title bar's back icon comes here too.
        if (OnClickUtil.isFastClick()) {
            confirm(R.string.fangqi, this::finish);
        }
    }
}
