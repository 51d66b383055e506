/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", replacing the current
 * primary clip, and needs a Context to reach the clipboard service.
 */
package cn.fenvomex.supereliminationpenyl.utls;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
