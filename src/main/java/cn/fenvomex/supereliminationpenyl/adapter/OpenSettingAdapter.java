/*
 * Fills a tool grid from the caller's OpenBean list and reports two events to an optional
 * listener: a finger going down on a cell, through onTouch, and a finished tap, through onClick
 * with the bean. The adapter never moves the highlight on its own. The owner calls setPositions,
 * which rebinds every cell so the old and the new highlighted cells both redraw.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.OpenBean;
import cn.fenvomex.supereliminationpenyl.databinding.OpenSettingAdapterLayoutBinding;

import java.util.List;

/**
 * The editors' tool grid: one cell per OpenBean, the chosen tool drawn highlighted.
 */
public class OpenSettingAdapter extends RecyclerView.Adapter<OpenSettingAdapter.ViewHolder> {
    private Context context;
    private List<OpenBean> list;
    public OnClickListening onClickListening;
    /**
     * Highlighted position; -1 until a tool is chosen.
     */
    private int positions = -1;

    public OpenSettingAdapter(Context context, List<OpenBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Any value outside the list, such as -1, leaves every cell plain.
     */
    public void setPositions(int positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OpenSettingAdapterLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.open_setting_adapter_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OpenSettingAdapterLayoutBinding binding = holder.binding;
        final OpenBean bean = list.get(position);
        binding.name.setText(bean.name);
        // Both branches set the text colour and the background because holders are reused; without
        // the else branch, a cell bound as highlighted would keep that look when rebound at
        // another position.
        if (positions == position) {
            binding.name.setTextColor(Color.parseColor("#3F7CF6"));
            binding.itemRl.setBackgroundColor(Color.parseColor("#E3EDFF"));
        } else {
            binding.name.setTextColor(Color.parseColor("#666666"));
            binding.itemRl.setBackgroundColor(Color.TRANSPARENT);
        }
        // Passes the bean together with the position captured at bind, so the listener need not
        // look the bean up again.
        binding.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListening != null) {
                    onClickListening.onClick(bean, position);
                }
            }
        });
        // Returning false leaves the event unconsumed, so the click listener still fires;
        // returning true would stop onClick.
        binding.itemRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down action is reported, so one press gives one onTouch call rather
                // than one for every move event.
                if (onClickListening != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onClickListening.onTouch(position);
                }
                return false;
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
        OpenSettingAdapterLayoutBinding binding;

        public ViewHolder(OpenSettingAdapterLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * onTouch fires first, on the press, and onClick fires later only if the press ends as a tap.
     */
    public interface OnClickListening {
        void onClick(OpenBean openBean, int position);

        void onTouch(int position);
    }
}
