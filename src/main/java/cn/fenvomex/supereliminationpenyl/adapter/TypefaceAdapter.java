/*
 * Lists font names as rows and highlights the one whose index equals positions. setPosition
 * changes the highlight by rebinding every row. A tap reports the row's index and name to the
 * optional listener but does not move the highlight; the caller must call setPosition for that.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.databinding.TypefaceLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.ViewHolder> {
    private Context context;
    private List<String> list = new ArrayList<>();
    public OnClickListening onClickListening;
    /**
     * Index of the highlighted row. The default of 0 highlights the first row, and an index
     * outside the list highlights none.
     */
    private int positions=0;

    public void setPosition(int position){
        this.positions=position;
        // Every row is rebound, so the old highlight is cleared and the new one is drawn in one
        // pass.
        notifyDataSetChanged();
    }

    public TypefaceAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TypefaceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TypefaceLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.typeface_layout, parent, false);
        return new TypefaceAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final TypefaceAdapter.ViewHolder holder, final int position) {
        // Each row is bound through its own holder's binding.
        TypefaceLayoutBinding binding = holder.binding;
        // Rows are never recycled; together with getItemViewType returning the position, each row
        // keeps its own views.
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            binding.name.setText(list.get(position));

            // The selected row gets blue text and a stroked background; all other rows get dark
            // grey text and a rounded grey background.
            if (positions==position){
                binding.name.setTextColor(Color.parseColor("#145EFF"));
                binding.itemRl.setBackgroundResource(R.drawable.stroke3_blue);
            }else {
                binding.name.setTextColor(Color.parseColor("#222222"));
                binding.itemRl.setBackgroundResource(R.drawable.radius3_gray);
            }

            binding.itemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListening != null) {
                        // The name is read from the list when the tap happens, at the position the
                        // row was bound with.
                        onClickListening.onClick(position,list.get(position));
                    }
                }
            });

        }
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across rows.
        return position;  //防止数据乱乱的现象
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TypefaceLayoutBinding binding;

        public ViewHolder(TypefaceLayoutBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            this.binding = binding;
        }
    }

    public interface OnClickListening {
        void onClick(int position,String data);
    }
}
