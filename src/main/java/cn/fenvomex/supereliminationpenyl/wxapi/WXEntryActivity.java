package cn.fenvomex.supereliminationpenyl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.event.TaskEvent;
import cn.fenvomex.supereliminationpenyl.utls.UITools;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen the WeChat app calls back with the result of a share (ShareTools): a share that went
 * through posts TaskEvent, so an open task dialog reloads its tasks. It finishes once the result is
 * handled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        onResult(resp, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, new TaskEvent(), "分享");
    }

    /** A response of this type that went through posts the event, otherwise "<what>已取消" or "<what>失败" is shown. */
    protected void onResult(BaseResp resp, int type, Object event, String what) {
        if (resp.getType() == type) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(event);
            } else {
                UITools.showToast(what + (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "失败"));
            }
        }
        finish();
    }
}
