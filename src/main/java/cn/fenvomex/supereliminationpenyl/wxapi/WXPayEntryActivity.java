package cn.fenvomex.supereliminationpenyl.wxapi;

import cn.fenvomex.supereliminationpenyl.event.WXPayOkEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The screen the WeChat app calls back with the result of a payment (IDPhotoOrderActivity): a
 * payment that went through posts WXPayOkEvent, otherwise the user is told it failed or was
 * cancelled. It finishes once the result is handled.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        onResult(resp, ConstantsAPI.COMMAND_PAY_BY_WX, new WXPayOkEvent(), "支付");
    }
}
