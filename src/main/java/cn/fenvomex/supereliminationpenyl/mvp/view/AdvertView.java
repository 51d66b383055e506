package cn.fenvomex.supereliminationpenyl.mvp.view;

import cn.fenvomex.supereliminationpenyl.bean.BannersBean;
import cn.fenvomex.supereliminationpenyl.network.XResponse;

import java.util.List;

/**
 * Receives AdvertPresenter's answers: pictureAdvert's in advertView, pictureAdvertFloat's in advertFloat.
 */
public interface AdvertView {
    void advertView(XResponse<List<BannersBean>> response);

    void advertFloat(XResponse<List<BannersBean>> response);
}
