package cn.fenvomex.supereliminationpenyl.dialog;

import android.content.Context;

import cn.com.fenvomex.feedbacklib.LoadingDialog;

/**
 * The loading dialog shown while a picture is processed.
 */
public class LoadingPicDialog extends LoadingDialog {

    public LoadingPicDialog(Context context) {
        super(context);
        setContent("图片处理中...");
    }
}
