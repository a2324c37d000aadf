/*
 * Feeds ClassVideo items to a RecyclerView as an endless list: getItemCount reports
 * Integer.MAX_VALUE whenever there is data, and both binding and getItem wrap positions back into
 * the list with modulo. Each row shows the teacher, a price label and a paper block with ptname
 * and title, while the normal title and icon are hidden. Row clicks go through the holder to one
 * listener kept in a static field. setData must supply a non-empty list before getItem is called.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public class AllPapersAdapter extends RecyclerView.Adapter<AllPapersAdapter.MyViewHolder> {

    private Context context;
    private List<ClassVideo> mList;
    /**
     * Static, so all instances share one listener, and setting it on any adapter replaces it for
     * every other; the static holder class reaches it without an adapter reference.
     */
    private static AllPapersAdapter.OnRecyclerViewItemClickListener mListener;

    public void setOnRecyclerViewItemClickListener(AllPapersAdapter.OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public AllPapersAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference, and a null or empty list makes the item count 0.
     */
    public void setData(List<ClassVideo> findItemList) {
        mList = findItemList;
        notifyDataSetChanged();
    }

    /**
     * Maps an unbounded position into the list, e.g. with 3 items position 7 gives 7 % 3 = 1; an
     * empty list divides by zero.
     */
    public ClassVideo getItem(int position) {
        return mList.get(position % mList.size());
    }

    @Override
    public AllPapersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.i_allproduct, parent, false);
        return new AllPapersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllPapersAdapter.MyViewHolder holder, int position) {
        ClassVideo classVideo = mList.get(position % mList.size());
        holder.tvName.setText(classVideo.title);
        holder.tName.setText(classVideo.teacher);
        // Free wins over bought; only items that are neither show the price, formatted with
        // rmb_yuan, in red.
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
        // Hides the title and icon so that only the paper block shows the title.
        holder.tvName.setVisibility(View.GONE);
        holder.ivIcon.setVisibility(View.GONE);
        holder.rlPaperName.setVisibility(View.VISIBLE);
        holder.tvPname.setText(classVideo.ptname);
        holder.tvPaperName.setText(classVideo.title);
    }

    /**
     * Returning 0 for null or empty data means onBindViewHolder never runs its modulo on an empty
     * list.
     */
    @Override
    public int getItemCount() {
        // endless list: positions wrap around the data
        return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final RelativeLayout rlPaperName;
        private final TextView tvPaperName;
        private final TextView tvPname;
        private final TextView tName;
        private final TextView tvPrice;
        private final LinearLayout content;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.tvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.rlPaperName = (RelativeLayout) itemView.findViewById(R.id.rl_papername);
            this.tvPaperName = (TextView) itemView.findViewById(R.id.tv_papername);
            this.tvPname = (TextView) itemView.findViewById(R.id.tv_pname);
            this.tName = (TextView) itemView.findViewById(R.id.t_name);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            this.content = (LinearLayout) itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                getLayoutPosition();
                // This position can be far past the list size, so listeners should map it through
                // getItem.
                int adapterPosition = getAdapterPosition();
                mListener.onItemClick(v, adapterPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
