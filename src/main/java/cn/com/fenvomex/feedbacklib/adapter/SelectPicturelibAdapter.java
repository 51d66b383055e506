/*
 * Shows picked pictures from local file paths through Glide, then one extra tile that is the
 * footer view, once addFooterView has given one. The list is the caller's and is never changed
 * here. A tap on a picture's delete mark only reports its index through DeleteImgListener, so the
 * listener must remove the path and notify the adapter. Position list.size() is the footer, so its
 * holder wraps the stored view itself instead of inflating a new one.
 */
package cn.com.fenvomex.feedbacklib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cn.com.fenvomex.feedbacklib.R;

/**
 * The picked pictures (local paths), each with a delete mark, followed by the footer view (the
 * add tile) when one is set.
 */
public class SelectPicturelibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any type other than this one is a picture row (type 0).
     */
    private static final int TYPE_FOOTER = 1;
    private final Activity activity;
    private final ArrayList<String> list;
    private View footerView;
    private DeleteImgListener listener;

    public SelectPicturelibAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.list = list;
    }

    public void addFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void setListener(DeleteImgListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths, positions 0 to 2 are pictures and position 3 is the footer; with no footer
        // set, getItemCount stops at 3, so position 3 is never asked for.
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public int getItemCount() {
        return list.size() + (footerView == null ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_FOOTER ? footerView
                : LayoutInflater.from(activity).inflate(R.layout.selectpicturelib_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The footer view is shown as given and needs no binding.
        if (getItemViewType(position) == TYPE_FOOTER) return;
        Glide.with(activity).load(new File(list.get(position))).into((ImageView) holder.itemView.findViewById(R.id.img));
        holder.itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after earlier rows are removed. It is range-checked because a holder no
                // longer bound reports no position, and only a picture index may reach the
                // listener.
                int at = holder.getAdapterPosition();
                if (listener != null && at >= 0 && at < list.size()) listener.onClick(at);
            }
        });
    }

    public interface DeleteImgListener {
        void onClick(int position);
    }
}
