/*
 * Feeds ClassVideo items to a RecyclerView as an endless list: getItemCount reports
 * Integer.MAX_VALUE for any data, and every position is wrapped into the list with modulo. Each
 * row shows the title, the teacher, a price label and an avatar loaded through Glide from the
 * converted URL. Row clicks reach one listener held in a static field and shared by all instances.
 * setData must supply a non-empty list before getItem is used.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.util.ImageUrl;

import java.util.List;

public class AllProductAdapter extends RecyclerView.Adapter<AllProductAdapter.MyViewHolder> {

    private Context context;
    private List<ClassVideo> mList;
    /**
     * Shared by every instance, so the last listener set on any adapter receives clicks from all
     * of them.
     */
    private static OnRecyclerViewItemClickListener mListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public AllProductAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClassVideo> findItemList) {
        mList = findItemList;
        notifyDataSetChanged();
    }

    /**
     * Wraps positions, e.g. with 10 items position 23 gives index 3; an empty list divides by
     * zero.
     */
    public ClassVideo getItem(int position) {
        return mList.get(position % mList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.i_allproduct, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ClassVideo classVideo = mList.get(position % mList.size());
        holder.tvName.setText(classVideo.title);
        holder.tName.setText(classVideo.teacher);
        // Free is checked before bought, so a free item never shows the bought label.
        if (classVideo.isFree()) {
            holder.tvPrice.setText("免费");
            holder.tvPrice.setTextColor(Color.GRAY);
        } else if (classVideo.isBuy()) {
            holder.tvPrice.setText("已购买");
            holder.tvPrice.setTextColor(Color.GREEN);
        } else {
            holder.tvPrice.setText(String.format(this.context.getString(R.string.rmb_yuan), classVideo.price + ""));
            holder.tvPrice.setTextColor(Color.RED);
        }

        // The same loading image is shown while the avatar loads and when the load fails.
        Glide.with(this.context).load(ImageUrl.convert(classVideo.avatar))
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading)
                .crossFade()
                .into(holder.ivIcon);

        // Holds the raw position, which can be much larger than the list size.
        holder.itemView.setTag(position);

    }

    /**
     * Zero for null or empty data keeps onBindViewHolder from taking a modulo by zero.
     */
    @Override
    public int getItemCount() {
        // endless list: positions wrap around the data
        return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvPaperName;
        private final TextView tName;
        private final TextView tvPrice;
        private final LinearLayout content;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.tvPaperName = (TextView) itemView.findViewById(R.id.tv_papername);
            this.tName = (TextView) itemView.findViewById(R.id.t_name);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            this.content = (LinearLayout) itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                getLayoutPosition();
                // The reported position is not wrapped; pass it to getItem to reach the item.
                int adapterPosition = getAdapterPosition();
                mListener.onItemClick(v, adapterPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
