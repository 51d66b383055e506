package cn.fenvomex.supereliminationpenyl.fragment;

import cn.fenvomex.supereliminationpenyl.R;

/**
 * The "my" tab of the watermark variant (AppData.PROJECT_TYPE 2).
 */
public class MySelfWaterFragment extends MySelfFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_self_water;
    }
}
