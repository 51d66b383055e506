package cn.fenvomex.supereliminationpenyl.mvp.view;

import cn.fenvomex.supereliminationpenyl.bean.MokaBean;

/**
 * Answer of MokaPresenter: the repaired picture's address.
 */
public interface MokaView {
    void onMokaView(MokaBean bean);
}
