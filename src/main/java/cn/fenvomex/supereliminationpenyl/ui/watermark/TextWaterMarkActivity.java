/*
 * initView sizes the photo container, places an OperateView inside it and builds the colour and
 * font pickers. The fields color, typeface and style are shared state: applyText previews them and
 * textBitmap renders them. Saving is a chain of callbacks. rightSave captures pictureFl to a file
 * and uploads it. ossSucceed stores the URL and posts a message. handleMessage logs the URL and
 * opens the save screen. imageSegmentationView reports the final image, and onFinalLog closes the
 * activity.
 */
package cn.fenvomex.supereliminationpenyl.ui.watermark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jarlen.photoedit.operate.OperateUtils;
import cn.jarlen.photoedit.operate.OperateView;
import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.adapter.TypefaceAdapter;
import cn.fenvomex.supereliminationpenyl.base.ActivityBase;
import cn.fenvomex.supereliminationpenyl.bean.ImageSegmentationBean;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkTextBinding;
import cn.fenvomex.supereliminationpenyl.databinding.ColorAdapterLayoutBinding;
import cn.fenvomex.supereliminationpenyl.dialog.DoubleDialog;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.ImageSegmentationPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.presenter.OssPresenter;
import cn.fenvomex.supereliminationpenyl.mvp.view.ImageSegmentationView;
import cn.fenvomex.supereliminationpenyl.mvp.view.OssView;
import cn.fenvomex.supereliminationpenyl.ui.eliminatepen.SavePicturesActivity;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.BuildTools;
import cn.fenvomex.supereliminationpenyl.utls.DensityUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文字加水印页面: the text typed in textEt, in the chosen colour, style and font (the edit box
 * previews them), is added to the photo as a sticker that can be moved and scaled. Saving works as
 * on ImgWaterMarkActivity: capture, upload, log as function 3, then SavePicturesActivity.
 */
public class TextWaterMarkActivity extends ActivityBase implements View.OnClickListener, OssView, ImageSegmentationView {

    ActivityWatermarkTextBinding binding;
    /**
     * Holds the photo and the added text stickers. It is a child of mainLayout, sized to the
     * fitted photo.
     */
    private OperateView operateView;
    private OperateUtils operateUtils;
    private OssPresenter ossPresenter;
    private ImageSegmentationPresenter presenter;
    /**
     * Display names of the fonts. Index 0 is the system default; the others are file names without
     * .ttf, used later to rebuild the asset path.
     */
    private final List<String> fonts = new ArrayList<>();
    /**
     * Root views of the palette swatches in palette order, kept so a tap can move the highlight.
     */
    private final List<View> colorViews = new ArrayList<>();
    private int color = Color.WHITE;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * The style doubles as an index into the three style labels in applyText, because
     * Typeface.NORMAL, BOLD and ITALIC are 0, 1 and 2.
     */
    private int style = Typeface.NORMAL;
    /**
     * The uploaded image URL. ossSucceed sets it, and the handler and imageSegmentationView read
     * it.
     */
    private String imgs = "";

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_watermark_text);
        DensityUtil.statusBarHideGray(this);
        binding.titles.backIv.setVisibility(View.VISIBLE);
        binding.titles.backIv.setOnClickListener(this);
        binding.titles.rightSave.setVisibility(View.VISIBLE);
        binding.titles.rightSave.setOnClickListener(this);
        binding.titles.title.setText("加文字");
        binding.textLayout.addTv.setOnClickListener(this);
        binding.styleLayout.normalTv.setOnClickListener(this);
        binding.styleLayout.boldTv.setOnClickListener(this);
        binding.styleLayout.italicTv.setOnClickListener(this);

        // The photo is fitted into the screen width and the height above the panels (never enlarged).
        Bitmap bitmap = BitmapUtils.getBitmap(getIntent().getStringExtra("photoPath"));
        // Example: a 2000x3000 photo on a 1080x2340 screen at density 3 (300dp is 900px) gives a
        // width ratio of 0.54 and a height ratio of (2340-900)/3000 = 0.48. The scale is 0.48, so
        // the box is 960x1440.
        float scale = Math.min(1f, Math.min((float) getResources().getDisplayMetrics().widthPixels / bitmap.getWidth(),
                (float) (getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(context, 300)) / bitmap.getHeight()));
        int w = (int) (bitmap.getWidth() * scale), h = (int) (bitmap.getHeight() * scale);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.pictureFl.getLayoutParams();
        params.width = w;
        params.height = h;
        // Saving captures pictureFl at its laid-out size, so this size becomes the saved image's
        // size.
        binding.pictureFl.setLayoutParams(params);
        operateView = new OperateView(context, bitmap);
        operateView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        operateView.setMultiAdd(true);
        binding.mainLayout.addView(operateView);
        operateUtils = new OperateUtils(this);

        initColors();
        initFonts();
        // Runs once here so the edit box and the style labels show the defaults before any tap.
        applyText();

        ossPresenter = new OssPresenter(this, this);
        // Started at setup, before any asyncMultipartUpload from the save button.
        ossPresenter.getOss();
        presenter = new ImageSegmentationPresenter(this, this);
    }

    private void initColors() {
        for (String c : getResources().getStringArray(R.array.pick_colors)) {
            ColorAdapterLayoutBinding item = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.color_adapter_layout, binding.colorLayout.colorLl, true);
            item.colorView.setBackgroundColor(Color.parseColor(c));
            // Only the first swatch is added while colorViews is still empty, so it starts
            // outlined.
            item.getRoot().setBackgroundResource(colorViews.isEmpty() ? R.drawable.stroke3_blue : R.drawable.radius3_gray);
            // Captures this swatch's string c and parses it again on tap. The loop outlines the
            // tapped root and grays all the others.
            item.getRoot().setOnClickListener(v -> {
                color = Color.parseColor(c);
                for (View other : colorViews) {
                    other.setBackgroundResource(other == v ? R.drawable.stroke3_blue : R.drawable.radius3_gray);
                }
                applyText();
            });
            colorViews.add(item.getRoot());
        }
    }

    /** 默认 (the system font) first, then every font bundled in assets/fonts/, named by its file. */
    private void initFonts() {
        fonts.add("默认");
        try {
            // Entries are bare file names. replace strips every ".ttf", so a.ttf becomes a. An
            // IOException leaves only the default entry.
            for (String file : getAssets().list("fonts")) {
                fonts.add(file.replace(".ttf", ""));
            }
        } catch (IOException ignored) {
        }
        TypefaceAdapter adapter = new TypefaceAdapter(context, fonts);
        binding.fontLayout.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.fontLayout.recyclerView.setAdapter(adapter);
        adapter.setOnClickListening((position, data) -> {
            adapter.setPosition(position);
            // Position 0 is the system font. Any other row rebuilds its path from the stripped
            // name, so entry a loads fonts/a.ttf, as a new Typeface on each tap.
            typeface = position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/" + data + ".ttf");
            applyText();
        });
    }

    /** The edit box shows the text as it will be placed. */
    private void applyText() {
        binding.textLayout.textEt.setTextColor(color);
        // Typeface.create combines the family with the style, so changing the font keeps bold or
        // italic, and the other way round.
        binding.textLayout.textEt.setTypeface(Typeface.create(typeface, style));
        TextView[] styles = {binding.styleLayout.normalTv, binding.styleLayout.boldTv, binding.styleLayout.italicTv};
        for (int i = 0; i < styles.length; i++) {
            // Works because style equals the label index. The matching label takes the theme
            // colour and the rest turn black.
            styles[i].setTextColor(i == style ? getResources().getColor(R.color.colorTheme) : Color.BLACK);
        }
    }

    /** Draws the text in the current colour, style and font onto a transparent bitmap. */
    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(Typeface.create(typeface, style));
        paint.setTextSize(DensityUtil.dip2px(context, 32));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int pad = DensityUtil.dip2px(context, 4);
        // Width is the measured advance and height is descent minus ascent, each with padding on
        // both sides. Ascent is negative, so descent - ascent is the full line height.
        Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(fm.descent - fm.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        // The baseline at pad - ascent puts the tallest glyphs at the top padding. Example: ascent
        // -30 and pad 12 give a baseline at y 42.
        new Canvas(bmp).drawText(text, pad, pad - fm.ascent, paint);
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                onBackPressed();
                break;
            case R.id.addTv:
                // Trimming makes whitespace-only input count as empty, so it gets the toast
                // instead of becoming a blank sticker.
                String text = binding.textLayout.textEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(context, "请输入水印文字", Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh bitmap is drawn from the current state, so later colour or font
                    // changes leave placed stickers as they are.
                    operateView.addItem(operateUtils.getImageObject(textBitmap(text), operateView, 5, 0, 0));
                }
                break;
            case R.id.normalTv:
            case R.id.boldTv:
            case R.id.italicTv:
                // Bold and italic are matched by id; any other view reaching this line means
                // normal.
                style = v.getId() == R.id.boldTv ? Typeface.BOLD : v.getId() == R.id.italicTv ? Typeface.ITALIC : Typeface.NORMAL;
                applyText();
                break;
            case R.id.rightSave:
                // As on the image watermark: no selection frame in the capture; saving goes on in ossSucceed.
                operateView.setSelectedCancal();
                // The capture is written as a randomly named PNG under the app's picture folder;
                // its name and path feed the upload.
                File file = BitmapUtils.CuptureImgNoResume(BitmapUtils.getView(binding.pictureFl), context);
                ossPresenter.asyncMultipartUpload(file.getName(), file.getAbsolutePath());
                break;
        }
    }

    @Override
    public void ossSucceed(String url) {
        // Stored before posting, so handleMessage reads this URL when it runs on the handler's
        // looper.
        imgs = url;
        handler.sendEmptyMessage(2);
    }

    /**
     * With no Looper given, the handler binds to the thread that builds the activity, the main
     * thread. It handles only message 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                HashMap<String, Object> map = new HashMap<>();
                // Logs the upload as function 3 with the URL as the original. Without waiting for
                // the log result, it opens the save screen with the same URL as photoPath.
                map.put("repairFunctionUId", 3);
                map.put("repairFunctionLogOriginal", imgs);
                map.put("channel", BuildTools.getChannelStr());
                presenter.pictureFunctionNoDialog(map);
                Intent intent = new Intent(context, SavePicturesActivity.class);
                intent.putExtra("photoPath", imgs);
                startActivity(intent);
            }
        }
    };

    @Override
    public void imageSegmentationView(ImageSegmentationBean bean) {
        // When the server gives no final image, the uploaded URL is reported as the result
        // instead.
        presenter.pictureFunctionHandleLog(bean.repairFunctionLogUId, TextUtils.isEmpty(bean.repairFunctionLogFinal) ? imgs : bean.repairFunctionLogFinal);
    }

    @Override
    public void onFinalLog() {
        // Finishing here, not right after starting SavePicturesActivity, keeps this screen on the
        // stack until this callback arrives.
        finish();
    }

    @Override
    public void openVip() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the arrow and the system back key ask for confirmation. super.onBackPressed is
        // never called, so the activity closes only through the dialog's listener.
        DoubleDialog doubleDialog = new DoubleDialog(this, getResources().getString(R.string.fangqi));
        doubleDialog.show();
        doubleDialog.setOnClickListening(this::finish);
    }
}
