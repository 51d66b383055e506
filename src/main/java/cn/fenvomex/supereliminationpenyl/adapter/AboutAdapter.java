/*
 * Binds each ContactBean into a data-binding row and passes row taps by index to an optional
 * OnClickListening. What a tap does is left to the screen that owns the adapter. The list is kept
 * by reference, so any change to it must be followed by a notify call.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.ContactBean;
import cn.fenvomex.supereliminationpenyl.databinding.AboutAdapterLayoutBinding;

import java.util.List;

/**
 * About rows: the name on the left, the version or contact number on the right.
 */
public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {
    /**
     * The inflater for every row comes from this context.
     */
    private Context context;
    private List<ContactBean> list;
    public OnClickListening onClickListening;

    public AboutAdapter(Context context, List<ContactBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AboutAdapterLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.about_adapter_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ContactBean bean = list.get(position);
        holder.binding.name.setText(bean.repairContactName);
        // An edition number always wins. For example, an edition number 1.2 shows "V1.2" even when
        // a contact number is also set; only when the edition number is null is
        // repairContactNumber shown.
        holder.binding.content.setText(bean.repairEditionNumber != null ? "V" + bean.repairEditionNumber : bean.repairContactNumber);
        // The listener field is read at tap time, so a listener set after the rows are bound still
        // gets taps. The index passed on is the one captured when the row was bound.
        holder.binding.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListening != null) {
                    onClickListening.onClick(position);
                }
            }
        });
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's binding, so its views are resolved once per holder and not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AboutAdapterLayoutBinding binding;

        ViewHolder(AboutAdapterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnClickListening {
        void onClick(int position);
    }
}
