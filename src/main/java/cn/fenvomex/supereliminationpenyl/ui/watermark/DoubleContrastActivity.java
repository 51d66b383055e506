/*
 * Shows a before-and-after comparison of one image. The left side is decoded from a local file
 * path, and the right side is downloaded from the URL in rightPath; both go into one view sized to
 * the image's aspect ratio. initView reads the three intent extras, then setPicSize sizes the
 * view, sets the left image and starts a worker thread whose result comes back through mHandler.
 * The buttons either close the screen, post a reset event before closing, or log the download
 * through the presenter and open the save screen with the right-side URL.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityDoubleContrastBinding;
import cn.fenvomex.supereliminationpenyl.event.ChongZhiEvent;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;
import cn.fenvomex.supereliminationpenyl.utls.FileUtil;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * 原图、去字后对比
 */
public class DoubleContrastActivity extends ActivityWhiteBase implements View.OnClickListener, ImageSegmentationView {

    ActivityDoubleContrastBinding binding;

    /**
     * Local file path of the original image, decoded both for the left side and for measuring the
     * view size.
     */
    private String leftPath;
    /**
     * URL of the processed image, downloaded for the right side and passed on unchanged when
     * saving.
     */
    private String rightPath;

    /**
     * Log id sent to the presenter together with rightPath when the user taps download.
     */
    private String repairFunctionLogUId;

    /**
     * drawable2 is written by the download thread and read by mHandler only after message 1 is
     * sent.
     */
    private Drawable drawable1, drawable2;

    /**
     * Runs on the thread that creates the activity, so the right image downloaded on the worker
     * thread is set on the view here, or its failure shown. Message 1 is the only code handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //刷新图片
            if (msg.what == 1) {
                binding.bifacialView.setDrawableRight(drawable2);
                if (drawable2 == null) {
                    UITools.showToast("图片加载失败");
                }
            }
        }
    };

    private ImageSegmentationPresenter presenter;

    @Override
    public void initView() {
        // The layout must be bound before setPicSize reads bifacialView's layout params.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_double_contrast);

        binding.titles.title.setText("详情对比");
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.rightIv.setOnClickListener(this);
        binding.downloadTv.setOnClickListener(this);
        binding.jixu.setOnClickListener(this);
        binding.chongzhi.setOnClickListener(this);

        // All three extras are read before setPicSize, which uses leftPath and rightPath.
        repairFunctionLogUId = getIntent().getStringExtra("repairFunctionLogUId");
        leftPath = getIntent().getStringExtra("leftPath");
        rightPath = getIntent().getStringExtra("rightPath");

        setPicSize();
        presenter = new ImageSegmentationPresenter(this, this);
    }

    private void setPicSize() {
        Bitmap bitmaps = BitmapUtils.getBitmap(leftPath);
        // The available height reserves 236 dp of the screen for the rest of the layout, while the
        // full screen width is available.
        float screenHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 236);
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The bitmap is decoded here only to read its size; float values keep the ratio comparison
        // below from using integer division.
        float bitmapHeight = bitmaps.getHeight();
        float bitmapWidth = bitmaps.getWidth();
        Log.e("zhejson", bitmapHeight + "==" + bitmapWidth);
        int oneItemLayoutHeight;
        int oneItemLayoutWidth;
        // An image wider, for its height, than the available area fills the width: a 4000×3000
        // image on a 1080 px wide screen gives scale 0.27 and a 1080×810 view. Square uses the
        // smaller side of the area for both sides. Any other image fills the available height:
        // 1000×2000 with 1632 px gives scale 0.816 and an 816×1632 view.
        if (bitmapWidth / bitmapHeight > screenWidth / screenHeight) {
            //要求实际宽度充满屏幕，计算比例
            float oneScale = screenWidth / bitmapWidth;
            //要求确定布局高度
            oneItemLayoutHeight = (int) (bitmapHeight * oneScale);
            //要求确定布局宽度
            oneItemLayoutWidth = (int) screenWidth;
        } else if (bitmapHeight == bitmapWidth) {
            //要求确定布局高度
            oneItemLayoutHeight = (int) Math.min(screenWidth, screenHeight);
            //要求确定布局宽度
            oneItemLayoutWidth = oneItemLayoutHeight;
        } else {
            //要求实际高度充满屏幕，计算比例
            float oneScale = screenHeight / bitmapHeight;
            //要求确定布局宽度
            oneItemLayoutWidth = (int) (bitmapWidth * oneScale);
            //要求确定布局高度
            oneItemLayoutHeight = (int) screenHeight;

        }
        // The cast requires that bifacialView sits in a RelativeLayout; width and height are in
        // pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bifacialView.getLayoutParams();
        params.width = oneItemLayoutWidth;
        params.height = oneItemLayoutHeight;
        binding.bifacialView.setLayoutParams(params);
        // The left side is decoded synchronously on this thread, and an empty path or unreadable
        // file gives null.
        binding.bifacialView.setDrawableLeft(path2Drawable(context, leftPath));
        //使用网络图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                drawable2 = loadImageFromNetwork(rightPath);
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 加载网络图片
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        // Returns null when the URL can't be opened or read; the right side of the view is then
        // set to null and a message tells the user.
        Drawable drawable = null;
        try (InputStream in = new URL(imageUrl).openStream()) {
            // The second argument is only the source name given to createFromStream, with a random
            // prefix per call.
            drawable = Drawable.createFromStream(in, FileUtil.getRandomFileName() + "image.jpg");
        } catch (IOException e) {
        }
        return drawable;
    }

    @Override
    public void onClick(View view) {
        // Back, the title's right icon and continue only finish; reset posts ChongZhiEvent first
        // so subscribers receive it as this screen closes.
        switch (view.getId()) {
            case R.id.backIv://返回
                finish();
                break;
            case R.id.chongzhi://重新处理
                EventBus.getDefault().post(new ChongZhiEvent());
                finish();
                break;
            case R.id.jixu://继续编辑
                finish();
                break;
            case R.id.downloadTv://下载图片
                // The result is logged with its id, then the save screen is opened with the remote
                // URL rather than a local file.
                presenter.pictureFunctionHandleLog(repairFunctionLogUId, rightPath);
                Intent intent = new Intent(this, SavePicturesActivity.class);
                intent.putExtra("photoPath", rightPath);
                startActivity(intent);
                break;
            case R.id.rightIv:
                finish();
                break;
        }
    }

    /**
     * Left empty; this screen uses the presenter only for the download log.
     */
    @Override
    public void imageSegmentationView(ImageSegmentationBean imageSegmentationBean) {

    }

    /**
     * Decodes a local file into a drawable, returning null for a null or empty path or when
     * opening or reading the file throws.
     */
    public static Drawable path2Drawable(Context context, String path) {
        if (path == null || path.isEmpty()) return null;
        Drawable drawable = null;
        try (FileInputStream fis = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public void onFinalLog() {
        finish();
    }

    @Override
    public void openVip() {

    }
}
