package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.RecordBean;
import cn.fenvomex.supereliminationpenyl.bean.RecordsBean;
import cn.fenvomex.supereliminationpenyl.databinding.RecordTabChildLayoutBinding;
import cn.fenvomex.supereliminationpenyl.databinding.RecordTabLayoutBinding;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records grouped by month: one row per RecordsBean (its yearMonthDate over a grid of its
 * pictures). In management mode (setShow(true)) each picture has a check mark and a tap selects
 * or deselects it.
 */
public class RecordTabAdapter extends RecyclerView.Adapter<RecordTabAdapter.ViewHolder> {
    /**
     * Selected records by repairFunctionLogUId, shared by every instance.
     */
    public static Map<String, RecordBean> selectChildMap = new LinkedHashMap<>();
    private Context context;
    private List<RecordsBean> list;
    private boolean show;

    /**
     * type 1 is the records tab's list.
     */
    public RecordTabAdapter(Context context, List<RecordsBean> list, int type) {
        this.context = context;
        this.list = list;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<RecordBean> getSelectedorgs() {
        return new ArrayList<>(selectChildMap.values());
    }

    public void selectAll() {
        for (RecordsBean group : list) {
            if (group.repairFunctionLogList != null) {
                for (RecordBean bean : group.repairFunctionLogList) {
                    selectChildMap.put(bean.repairFunctionLogUId, bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deselects everything.
     */
    public void removeAll() {
        selectChildMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordTabLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.record_tab_layout, parent, false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordsBean group = list.get(position);
        holder.binding.time.setText(group.yearMonthDate);
        holder.binding.recyclerView.setAdapter(new ChildAdapter(group.repairFunctionLogList == null ? new ArrayList<RecordBean>() : group.repairFunctionLogList));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecordTabLayoutBinding binding;

        ViewHolder(RecordTabLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ChildAdapter extends RecyclerView.Adapter<ChildHolder> {
        private List<RecordBean> children;

        ChildAdapter(List<RecordBean> children) {
            this.children = children;
        }

        @Override
        public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.record_tab_child_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final ChildHolder holder, int position) {
            final RecordBean bean = children.get(position);
            ImageLoad.loadImage(context, bean.repairFunctionLogFinal, holder.binding.img);
            holder.binding.time.setText(bean.repairFunctionLogUpdateTime);
            holder.binding.checkIv.setVisibility(show ? View.VISIBLE : View.GONE);
            holder.binding.checkIv.setBackgroundResource(selectChildMap.containsKey(bean.repairFunctionLogUId) ? R.mipmap.select_login_y : R.mipmap.select_login_n);
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!show) {
                        return;
                    }
                    if (selectChildMap.remove(bean.repairFunctionLogUId) == null) {
                        selectChildMap.put(bean.repairFunctionLogUId, bean);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return children.size();
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        RecordTabChildLayoutBinding binding;

        ChildHolder(RecordTabChildLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
