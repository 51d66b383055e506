package cn.fenvomex.supereliminationpenyl.mvp.view;

import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.bean.OrderBean;
import cn.fenvomex.supereliminationpenyl.bean.PayParamBean;
import cn.fenvomex.supereliminationpenyl.bean.WeiXinBean;

import java.util.List;

/**
 * Replies of MemberCenterPresenter: plans, pay methods, the created order and its pay data.
 */
public interface MemberCenterView {
    void pictureMemberView(List<MemberCenterBean> list);

    void voidPayParam(List<PayParamBean> list);

    void succeed(OrderBean orderBean);

    /** The Alipay order string of an order (despite the name). */
    void wxView(String orderString);

    void wx(WeiXinBean weiXinBean);
}
