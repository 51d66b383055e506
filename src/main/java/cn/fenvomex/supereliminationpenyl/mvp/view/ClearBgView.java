package cn.fenvomex.supereliminationpenyl.mvp.view;

/**
 * Receives the address of the picture whose background the server removed.
 */
public interface ClearBgView {
    void clearBg(String url);
}
