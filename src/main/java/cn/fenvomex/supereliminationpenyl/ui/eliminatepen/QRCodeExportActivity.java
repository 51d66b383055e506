/*
 * Shows a QR code built from the "url" intent extra and saves it as an image when the confirm
 * button is tapped. The back arrow closes the screen.
 */
package cn.fenvomex.supereliminationpenyl.ui.eliminatepen;

import android.graphics.Bitmap;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.base.ActivityWhiteBase;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityQrcodeExportBinding;
import cn.fenvomex.supereliminationpenyl.utls.BitmapUtils;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRCodeExportActivity extends ActivityWhiteBase implements View.OnClickListener {
    ActivityQrcodeExportBinding binding;

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrcode_export);


        binding.titles.backIv.setOnClickListener(this);
        binding.okTv.setOnClickListener(this);
        binding.titles.title.setText("二维码");

        // The QR content is exactly the caller's "url" extra, and the image is generated once here
        // and never rebuilt while the screen is open.
        Bitmap qrBitmap = CodeUtils.createImage(getIntent().getStringExtra("url"), 160, 160, null);
        binding.qrCodeIv.setImageBitmap(qrBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.okTv:
                // BitmapUtils.getView turns the QR image view into the bitmap that Cupture
                // receives, so what gets saved is the code as the view holds it.
                BitmapUtils.Cupture(BitmapUtils.getView(binding.qrCodeIv),this);
                // The toast follows the capture call directly, with no result from Cupture checked
                // first.
                UITools.showToast("保存成功");
                break;
        }
    }
}
