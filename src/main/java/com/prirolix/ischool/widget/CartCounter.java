/*
 * A quantity stepper that inflates its own layout into itself and keeps the count in num. The two
 * click areas lower or raise num, write it to the number text and then run call, which grays or
 * restores the minus icon and notifies the listener. setProductNum sets the count and icon without
 * notifying anyone, and getProductNum reads the count back from the shown text. The count starts
 * at 1, and the minus click never takes it below 1.
 */
package com.prirolix.ischool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseInnerViewHolder;
import com.prirolix.ischool.R;

/**
 * Description:商品数量加减控件
 */


public class CartCounter extends LinearLayout {

    private ViewHolder viewHolder;
    /**
     * Clicks keep this at 1 or more, but setProductNum stores any value it is given.
     */
    private int num =1;//默认值
    private Context context;
    private CartNumChangeListener changeListener;//加减后数量改变监听

    /**
     *构造方法
     *
     * @param context 上下文对象
     * @param attrs   属性集
     */
    public CartCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setChangeListener(CartNumChangeListener listener){
        changeListener = listener;
    }

    private void init() {

        // Inflating with this as the root attaches the layout as this view's children, and the
        // holder finds its views in the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.v_cart_counter, this);
        viewHolder = new ViewHolder(view);
        // Starts in the state for a count of 1: minus is gray because the minus click cannot lower
        // 1.
        viewHolder.ivMin.setBackgroundResource(R.mipmap.min_gray);
        viewHolder.ivAdd.setBackgroundResource(R.mipmap.cart_add);
        viewHolder.rlMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the click leaves num unchanged but still redraws and calls call, so the
                // listener also hears about presses that changed nothing.
                if(num>1){
                    num--;
                }

                // 显示数量
                viewHolder.tvNum.setText(String.valueOf(num));

                call();

            }
        });

        viewHolder.rlAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数量增加
                num++;

                // 显示数量
                viewHolder.tvNum.setText(String.valueOf(num));

                call();

            }
        });
        // Writes the literal 1 rather than num; this matches only while num starts at 1.
        viewHolder.tvNum.setText(String.valueOf(1));
    }

    /**
     * Shared tail of both clicks. Example: at 2, pressing minus gives num 1, so the minus icon
     * turns gray and the listener gets onCartNumChange(this, 1).
     */
    private void call(){
        if(num<=1){
            viewHolder.ivMin.setBackgroundResource(R.mipmap.min_gray);
        }else {
            viewHolder.ivMin.setBackgroundResource(R.mipmap.cart_min);
        }
        if(changeListener!=null){
            changeListener.onCartNumChange(this,num);
        }
    }

    /**
     * 商品数量改变监听
     *
     */
    public interface CartNumChangeListener{
        void onCartNumChange(CartCounter counter, int num);
    }

    /**
     * 获取商品数量
     *
     */

    public int getProductNum(){
       // Parses the shown text, which init, the clicks and setProductNum each keep equal to num.
       return  Integer.parseInt(viewHolder.tvNum.getText().toString()) ;
    }

    /**
     * 设置数量
     *
     * @param num 数量
     */

     public void setProductNum(int num){
         // Unlike the clicks, this never calls the listener; the icon and text are updated in the
         // same way as call.
         this.num = num;
         if(num<=1){
             viewHolder.ivMin.setBackgroundResource(R.mipmap.min_gray);
         }else {
             viewHolder.ivMin.setBackgroundResource(R.mipmap.cart_min);
         }
         viewHolder.tvNum.setText(String.valueOf(num));
     }


    static class ViewHolder extends BaseInnerViewHolder{
        @Bind(R.id.iv_min)
        ImageView ivMin;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        @Bind(R.id.rl_min)
        RelativeLayout rlMin;
        @Bind(R.id.rl_add)
        RelativeLayout rlAdd;
        ViewHolder(View view) {
            super(view);
        }
    }

}
