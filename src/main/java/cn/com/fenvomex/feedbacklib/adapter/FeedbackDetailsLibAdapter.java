/*
 * Shows each FeedBackLib of the given list as one row holding only its answer text. The adapter
 * keeps the caller's list reference, not a copy, so the caller must change that list and then
 * notify the adapter for the rows to follow. Rows are inflated with the activity's inflater and
 * keep no view cache, so the text view is looked up again on every bind.
 */
package cn.com.fenvomex.feedbacklib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.fenvomex.feedbacklib.R;
import cn.com.fenvomex.feedbacklib.bean.FeedBackLib;

/**
 * Rows of a problem's details: each shows the answer of one item.
 */
public class FeedbackDetailsLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<FeedBackLib> list;

    public FeedbackDetailsLibAdapter(Activity activity, List<FeedBackLib> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.feedback_details_lib_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(list.get(position).answer);
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so an empty list shows no rows.
        return list.size();
    }
}
