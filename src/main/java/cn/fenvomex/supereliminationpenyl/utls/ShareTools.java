/*
 * Sends a web page link, titled with the app name, to WeChat through its open SDK, either to the
 * moments feed or to a chat, and shows a toast when WeChat refuses the request.
 */
package cn.fenvomex.supereliminationpenyl.utls;

import android.content.Context;

import cn.fenvomex.supereliminationpenyl.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class ShareTools {

    /**
     * 把链接（不带缩略图）分享给微信好友，platform 为 "朋友圈" 时分享到朋友圈。
     * 微信不在或拒绝请求时 sendReq 返回 false，提示分享失败。
     */
    public void shareUrlNoBitmap(Context context, String url, String platform) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id), true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(R.string.app_name);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag carries the send time in milliseconds, so calls made in different
        // milliseconds get different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any other platform value, null included, goes to a chat; equals is called on the
        // literal, so a null platform does not throw.
        req.scene = "朋友圈".equals(platform) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            ToastUtils.showMsg(context, "分享失败，请先安装微信");
        }
    }
}
