/*
 * Shows the caller's filter labels as rows and reports a tapped row's index to an optional
 * listener. The chosen row starts at 0, so the first label is coloured before any tap, and it
 * moves only when the owner calls setPositions. An empty list shows nothing.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.databinding.Pop2AdapterLayoutBinding;

import java.util.List;

/**
 * Filter choices of the records popup; the chosen row (first by default) is drawn in the theme colour.
 */
public class PopupWindow2Adapter extends RecyclerView.Adapter<PopupWindow2Adapter.ViewHolder> {
    private Context context;
    private List<String> list;
    public OnClickListening onClickListening;
    /**
     * Starts at 0 so the first choice is shown as chosen by default.
     */
    private int positions = 0;

    public PopupWindow2Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Rebinds every row so the old and the new chosen rows both change colour.
     */
    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pop2AdapterLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pop2_adapter_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.binding.name.setText(list.get(position));
        // Each bind sets one of the two colours, so a reused row drops the theme colour once it is
        // no longer the chosen one.
        holder.binding.name.setTextColor(context.getResources().getColor(position == positions ? R.color.colorTheme : R.color.gray6));
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListening != null) {
                    // The index is read from the holder at tap time rather than captured at bind.
                    // The listener must call setPositions itself to move the colour.
                    onClickListening.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    public interface OnClickListening {
        void onClick(int position);
    }

    /**
     * Keeps the row's binding so the label view is found once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        Pop2AdapterLayoutBinding binding;

        ViewHolder(Pop2AdapterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
