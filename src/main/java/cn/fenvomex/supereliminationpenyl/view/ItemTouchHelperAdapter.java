package cn.fenvomex.supereliminationpenyl.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and swipe steps an ItemTouchHelper.Callback hands to its adapter.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDissmiss(RecyclerView.ViewHolder holder);

    void onItemSelect(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);
}
