/*
 * Renders a flat list of OrderItem rows in which consecutive items sharing an order id form one
 * order card: the first row of a run shows the header block and the last row shows the footer.
 * Each action control is tagged with its row position in convert, and one listener per action
 * reads that tag, fetches the OrderItem from data and calls the matching Callback method. Cancel,
 * confirm, return and delete first ask for confirmation in a MaterialDialog; pay, evaluate and row
 * detail call through at once. Which actions appear depends on the order status via OrderStatus.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.OrderStatus;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.util.ImageUrl;

/**
 * 订单列表的adapter
 */
public class OrderAdapter extends QuickAdapter<OrderItem> {
    /**
     * Receiver of every row action; each listener checks it, so with null the dialogs still open
     * but nothing further happens.
     */
    private Callback c;
    private View.OnClickListener pay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every listener reads the row index from the view tag that convert sets.
            int position = (int) v.getTag();
            if (c != null) {
                c.onPay(position, data.get(position));
            }
        }
    };
    private View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // position is final so the dialog callback can use it; data.get runs only when the
            // user confirms, so it reads whatever item sits at that index then.
            final int position = (int) v.getTag();
            new MaterialDialog.Builder(context)
                    .title(R.string.hint)
                    .content(R.string.order_cancel_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (c != null) {
                                c.onCancel(position, data.get(position));
                            }
                        }
                    })
                    .show();

        }
    };

    /**
     * Wired to the row container R.id.parent in convert.
     */
    private View.OnClickListener detail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (c != null) {
                c.onDetail(position, data.get(position));
            }
        }
    };
    private View.OnClickListener evaluate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (c != null) {
                c.onEvaluate(position, data.get(position));
            }
        }
    };
    /**
     * Wired to tv_confirm in convert; onSure runs only after the positive button.
     */
    private View.OnClickListener sure = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final int position = (int) v.getTag();
            new MaterialDialog.Builder(context)
                    .title(R.string.hint)
                    .content(R.string.order_sure_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (c != null) {
                                c.onSure(position, data.get(position));
                            }
                        }
                    })
                    .show();
        }
    };
    /**
     * Wired to tv_ask in convert; onReturn runs only after the positive button.
     */
    private View.OnClickListener forReturn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            new MaterialDialog.Builder(context)
                    .title(R.string.hint)
                    .content(R.string.order_return_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (c != null) {
                                c.onReturn(position, data.get(position));
                            }
                        }
                    })
                    .show();
        }
    };
    /**
     * Wired to tv_delete; onDelete runs only after confirmation.
     */
    private View.OnClickListener delete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            new MaterialDialog.Builder(context)
                    .title(R.string.hint)
                    .content(R.string.order_delete_hint)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (c != null) {
                                c.onDelete(position, data.get(position));
                            }
                        }
                    })
                    .show();
        }
    };

    public OrderAdapter(Context context, Callback c) {
        super(context, R.layout.i_order);
        this.c = c;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderItem item, int position) {
        // The order status sets both the label text and its color through OrderStatus, and the
        // evaluate control shows only for items not yet evaluated whose status allows it.
        helper.setText(R.id.tv_status, OrderStatus.getStringWithStatus(context, item.order.status))
                .setTextColor(R.id.tv_status, OrderStatus.getColorWithStatus(context, item.order.status))
                .setText(R.id.tv_order_num, item.order.orderNum)
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_count, String.valueOf("x" + item.count))
                .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price + ""))
                .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon))
                .setTag(R.id.tv_pay, position).setTag(R.id.tv_cancel, position).setTag(R.id.tv_ask, position)
                .setTag(R.id.tv_confirm, position).setTag(R.id.tv_delete, position)
                .setTag(R.id.tv_evaluate, position).setTag(R.id.parent, position)
                .setOnClickListener(R.id.tv_pay, pay)
                .setOnClickListener(R.id.tv_cancel, cancel)
                .setOnClickListener(R.id.tv_ask, forReturn)
                .setOnClickListener(R.id.tv_confirm, sure)
                .setOnClickListener(R.id.tv_delete, delete)
                .setOnClickListener(R.id.tv_evaluate, evaluate)
                .setOnClickListener(R.id.parent, detail)
                .setVisible(R.id.tv_evaluate, detail != null && !item.evaluated() && OrderStatus.canEvaluateActionVisible(item.order.status));
        // Per-status visibility for pay, cancel, return, confirm and delete; evaluate is handled
        // in the chain above because it also depends on item.evaluated().
        setButtonsVisibility(item.order.status, helper);
        int size = DisplayUtil.dip2px(context, 80);
        // The icon also gets a Glide request sized to 80dp square and center-cropped.
        DrawableRequestBuilder<String> creator = Glide.with(context).load(ImageUrl.convert(item.icon)).override(size, size).centerCrop();
        helper.setImageBuilder(R.id.iv_icon, creator);
        LinearLayout above = (LinearLayout) helper.getView(R.id.above);
        LinearLayout below = (LinearLayout) helper.getView(R.id.below);
        View topDivider = helper.getView(R.id.above_divider);
        View bottomDivider = helper.getView(R.id.below_divider);
        View bottomBlock = helper.getView(R.id.below_block);
        // Rows are recycled, so every header, footer and divider is reset to GONE before the
        // checks below turn the needed ones back on.
        above.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        below.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        bottomBlock.setVisibility(View.GONE);

        // show the order header only on the first item of each order
        if (position == 0) {
            above.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        } else {
            // Header shows when the previous row belongs to another order. With order ids [5, 5,
            // 7]: row 0 shows it, row 1 does not, row 2 does because 5 differs from 7.
            Order previous = data.get(position - 1).order;
            if (previous.id != item.order.id) {
                above.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.VISIBLE);
            }
        }

        // show the order footer only on the last item of each order
        if (position < getCount() - 1) {
            // Footer shows when the next row belongs to another order, or on the final row. With
            // ids [5, 5, 7]: row 0 has none, rows 1 and 2 both get one. Grouping relies on data
            // keeping one order's items next to each other.
            Order next = data.get(position + 1).order;
            if (next.id != item.order.id) {
                below.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                bottomBlock.setVisibility(View.VISIBLE);
            }
        } else {
            below.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            bottomBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each control's visibility comes straight from its OrderStatus predicate for the given
     * status.
     */
    private void setButtonsVisibility(int status, BaseAdapterHelper helper) {
        helper.setVisible(R.id.tv_pay, OrderStatus.canPayActionVisible(status))
                .setVisible(R.id.tv_cancel, OrderStatus.canCancelActionVisible(status))
                .setVisible(R.id.tv_ask, OrderStatus.canAskReturnActionVisible(status))
                .setVisible(R.id.tv_confirm, OrderStatus.canConfirmActionVisible(status))
                .setVisible(R.id.tv_delete, OrderStatus.canDeleteActionVisible(status));
    }

    /**
     * Each method gets the row position and its OrderItem; the position is the index in data at
     * the time of the tap or the confirmation.
     */
    public interface Callback {
        void onPay(int position, OrderItem item);

        void onCancel(int position, OrderItem item);

        void onReturn(int position, OrderItem item);

        void onDelete(int position, OrderItem item);

        void onSure(int position, OrderItem item);

        void onEvaluate(int position, OrderItem item);

        void onDetail(int position, OrderItem item);
    }
}
