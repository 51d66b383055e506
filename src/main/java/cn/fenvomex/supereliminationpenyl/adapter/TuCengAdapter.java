/*
 * Shows the editor's layers (EditorBean) as rows in a RecyclerView and draws each row according to
 * its types value. Rows can be dragged to reorder them or swiped to remove them through the
 * ItemTouchHelperAdapter callbacks. The list given to the constructor is kept by reference and
 * changed in place, so the caller's list and getContentList always show the current order. Delete
 * taps, visibility-icon taps and finished drags go to an optional OnClickListening. Every call to
 * onItemMove ends in onItemClear, which resets the row's scale and reports the move.
 */
package cn.fenvomex.supereliminationpenyl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenvomex.supereliminationpenyl.R;
import cn.fenvomex.supereliminationpenyl.bean.EditorBean;
import cn.fenvomex.supereliminationpenyl.databinding.TucengAdapterLayoutBinding;
import cn.fenvomex.supereliminationpenyl.utls.ImageLoad;
import cn.fenvomex.supereliminationpenyl.view.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TuCengAdapter extends RecyclerView.Adapter<TuCengAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so the adapter works directly on
     * the caller's list object.
     */
    private List<EditorBean> contentList = new ArrayList<>();
    /**
     * Null means that clicks and drags are simply not reported. The field can be set directly or
     * through setOnClickListening.
     */
    public OnClickListening onClickListening;

    public TuCengAdapter(Context context, List<EditorBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TucengAdapterLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tuceng_adapter_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TuCengAdapter.ViewHolder holder, int position) {
        // Each row is bound through its own holder's binding.
        TucengAdapterLayoutBinding binding = holder.binding;
        // getItemViewType also returns the position, so each row keeps its own views. Settings
        // applied by one bind, such as a shadow layer or a loaded image, therefore never show up
        // on another row.
        holder.setIsRecyclable(false);
        if (contentList.size() > 0) {
            EditorBean bean = contentList.get(position);
            // isShow 1 means the layer is hidden, so the row shows the hide icon. Any other value,
            // including the default 0, shows the show icon.
            if (bean.getIsShow() == 1) {
                binding.leftIv.setBackgroundResource(R.mipmap.hide_tuceng);  //1隐藏状态
            } else {
                binding.leftIv.setBackgroundResource(R.mipmap.show_tuceng);
            }

            // Types 0, 3 and 4 all load imgMoudle into img. Type 1 paints the view with bgcolor,
            // and type 2 styles the text view. Any other type sets only the icon and the
            // listeners.
            switch (bean.types) {
                case 0://用户添加的图片
                    ImageLoad.loadImage(context,bean.imgMoudle,binding.img);
                    break;
                case 1://背景颜色
                    // bgcolor must be a string that Color.parseColor accepts, such as "#FF0000";
                    // any other value makes the call throw.
                    binding.view.setBackgroundColor(Color.parseColor(bean.bgcolor));
                    break;
                case 2://文字
                    binding.text.setText(bean.text);
                    // color is an ARGB int. The EditorBean default of -1 is 0xFFFFFFFF, which is
                    // opaque white.
                    binding.text.setTextColor(bean.color);
                    Typeface typeface = Typeface.DEFAULT;
                    if (!TextUtils.isEmpty(bean.typeface)) {
                        // The asset path is built from the bean's typeface value; for example,
                        // "abc" loads fonts/abc.ttf.
                        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + bean.typeface + ".ttf");
                    }
                    binding.text.setTypeface(typeface);
                    // A shadow colour takes priority. The outline colour is used only when no
                    // shadow colour is set, and both are drawn as the same shadow layer with
                    // radius 8 and offset (10, 4).
                    if (!TextUtils.isEmpty(bean.yinyingcolor)) {
                        binding.text.setShadowLayer(8, 10, 4, Color.parseColor(bean.yinyingcolor));
                    } else if (!TextUtils.isEmpty(bean.miaobiancolor)) {
                        binding.text.setShadowLayer(8, 10, 4, Color.parseColor(bean.miaobiancolor));
                    }
                    // These calls pass null as the family. So any non-empty zitiType replaces the
                    // asset font chosen above with the default family in the given style, while an
                    // empty zitiType keeps the asset font.
                    if (!TextUtils.isEmpty(bean.zitiType)) {
                        switch (bean.zitiType) {
                            case "2":
                                binding.text.setTypeface(null, Typeface.BOLD);   //粗体
                                break;
                            case "3":
                                binding.text.setTypeface(null, Typeface.ITALIC);   //斜体
                                break;
                            default:
                                binding.text.setTypeface(null, Typeface.NORMAL);   //正常
                                break;
                        }
                    }
                    break;
                case 3://用户上传的人像抠图
                    ImageLoad.loadImage(context,bean.imgMoudle,binding.img);
                    break;
                case 4://来源于素材库的抠图
                    ImageLoad.loadImage(context,bean.imgMoudle,binding.img);
                    break;
            }

            // Passes the row's bean and its bind-time position to the listener. The adapter does
            // not remove anything here itself.
            binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListening != null) {
                        onClickListening.onClickDelete(bean, position);
                    }
                }
            });

            // The adapter does not change isShow here; the listener has to update the bean and
            // rebind the row.
            binding.leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListening != null) {
                        onClickListening.onLeftTuCeng(bean, position);
                    }
                }
            });
        }
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // The last layer is pinned. With 5 layers, index 4 can neither be dragged nor used as a
        // target, so moves from or onto it are ignored.
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        if (fromPosition != contentList.size() - 1 && toPosition != contentList.size() - 1) { // 最后一位不能拖动
            if (fromPosition < contentList.size() && toPosition < contentList.size()) {
                // The swap happens in the shared list first and notifyItemMoved follows, so the
                // data and the display move together.
                Collections.swap(contentList, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
            }
        }
        // Runs even when the move was refused, so the scale is always reset and the listener
        // always hears onItemMove.
        onItemClear(srcHolder);
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder holder) {
        // Removes the item at the holder's current position from the shared list. The listener is
        // not called, and the pinned-last rule does not apply here.
        int adapterPosition = holder.getAdapterPosition();
        contentList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        // Enlarges the picked-up row by 20%; onItemClear sets it back to 1.
        holder.itemView.setScaleX(1.2f);
        holder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
        if (onClickListening!=null){
            onClickListening.onItemMove();
        }
    }

    /**
     * Returns the list object itself, including any drags and swipes made so far.
     */
    public List<EditorBean> getContentList() {
        return contentList;
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so onCreateViewHolder runs once per position
        // and holders are never shared between positions.
        return position;  //防止数据乱乱的现象
    }

    /**
     * Holds the row's data-binding object; view is that binding's root.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TucengAdapterLayoutBinding binding;

        public ViewHolder(TucengAdapterLayoutBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            this.binding = binding;
        }
    }

    /**
     * Receives delete and visibility-icon taps along with the bean and its position, plus a signal
     * after each drag.
     */
    public interface OnClickListening {
        void onClickDelete(EditorBean bean, int pos);

        void onLeftTuCeng(EditorBean bean, int pos);
        void onItemMove();
    }
}
