/*
 * Lists MemberCenterBean plans from the caller's list. Each row shows a name, the current price
 * and the original price struck through. Row taps are reported by index, and taps on the again
 * entry are reported with the plan itself. The highlight is set from outside through setPositions,
 * which rebinds every row so the old and the new highlighted rows both redraw.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.MemberCenterBean;
import cn.fenvomex.supereliminationpenyl.databinding.OrderAdapterLayoutBinding;

import java.util.List;

/**
 * Membership plans with one highlighted row. A plan of type 1 is earned by tasks and shows the
 * "again" entry that opens them.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Context context;
    private List<MemberCenterBean> list;
    public OnClickListening onClickListening;
    /** Highlighted row; -1 highlights none. */
    private int positions = -1;

    public OrderAdapter(Context context, List<MemberCenterBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any index outside the list, such as -1, leaves every row on the plain background.
     */
    public void setPositions(int position) {
        this.positions = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderAdapterLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_adapter_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MemberCenterBean bean = list.get(position);
        OrderAdapterLayoutBinding binding = holder.binding;
        binding.name.setText(bean.repairSetMealName);
        // Both prices are shown as given after a yuan sign, with no formatting.
        binding.moeny.setText("￥" + bean.repairSetMealPresentPrice);
        binding.originalTv.setText("￥" + bean.repairSetMealOriginalPrice);
        // setFlags replaces the paint's whole flag set, so after this call the text paint carries
        // the strike-through flag alone.
        binding.originalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Every bind picks one of the two backgrounds so a reused row loses an old highlight. For
        // example, with positions set to 2, row 2 gets stroke3_blue and rows 0, 1 and 3 get
        // radius3_gray.
        binding.itemRl.setBackgroundResource(positions == position ? R.drawable.stroke3_blue : R.drawable.radius3_gray);
        // Visibility is set both ways for the same reuse reason. GONE also frees the entry's space
        // in plans of any type other than 1.
        binding.again.setVisibility(bean.repairSetMealType == 1 ? View.VISIBLE : View.GONE);
        // The index passed on is the one captured at bind; moving the highlight is left to the
        // listener through setPositions.
        binding.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListening != null) {
                    onClickListening.onClick(position);
                }
            }
        });
        // The again entry reports the bean rather than an index, so the listener gets the plan
        // whose tasks are to be opened.
        binding.again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListening != null) {
                    onClickListening.onClickAain(bean);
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        OrderAdapterLayoutBinding binding;

        ViewHolder(OrderAdapterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnClickListening {
        void onClick(int position);

        /** Opens the tasks that earn the plan. */
        void onClickAain(MemberCenterBean bean);
    }
}
