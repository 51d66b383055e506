/*
 * Binds each VideoOrderList of the caller's list into one order row. The rows are display only,
 * with no click handling. The list is kept by reference, so changes to it need a notify call
 * before they show.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.VideoOrderList;
import cn.fenvomex.supereliminationpenyl.databinding.ConsumptionRecordLayoutBinding;

import java.util.List;

/**
 * Order rows: plan, price, time, and pay method with paid state.
 */
public class ConsumptionRecordAdapter extends RecyclerView.Adapter<ConsumptionRecordAdapter.ViewHolder> {
    private Context context;
    private List<VideoOrderList> list;

    public ConsumptionRecordAdapter(Context context, List<VideoOrderList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated through data binding so the holder can reach its views by field.
        ConsumptionRecordLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.consumption_record_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoOrderList order = list.get(position);
        holder.binding.name.setText(order.repairSetMealName);
        // The price is shown as given after a yuan sign, with no formatting; a price of 9.9 shows
        // as ￥9.9.
        holder.binding.moeny.setText("￥" + order.repairOrderPrice);
        holder.binding.time.setText(order.repairOrderCreateTime);
        // Two flags build the status. repairOrderPayStyle true means Alipay and false means
        // WeChat, and repairOrderIsPay chooses paid or unpaid. For example, true and false give
        // "支付宝 · 未支付".
        holder.binding.status.setText((order.repairOrderPayStyle ? "支付宝 · " : "微信 · ") + (order.repairOrderIsPay ? "已支付" : "未支付"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's binding so that binding a row needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConsumptionRecordLayoutBinding binding;

        ViewHolder(ConsumptionRecordLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
