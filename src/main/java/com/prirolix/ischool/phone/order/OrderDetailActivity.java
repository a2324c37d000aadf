/*
 * Shows one order, identified by the id in the launch intent. The presenter delivers the Order
 * through renderOrder, which stores it in detail and fills the list header, footer, item rows and
 * action buttons. Each action button opens a confirmation dialog and then calls the presenter or
 * starts another screen. The pay button starts the payment screen directly. Evaluating an item
 * starts a screen for a result, and a successful return makes the presenter reload the order. The
 * fields detail and name are shared between rendering and the button handlers.
 */
package com.prirolix.ischool.phone.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.OrderStatus;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.phone.store.ProductDetailActivity;
import com.prirolix.ischool.presenter.OrderDetailPresenter;
import com.prirolix.ischool.presenter.OrderPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.OrderDetailView;
import com.prirolix.ischool.widget.NavBar;

public class OrderDetailActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView {

    /**
     * These fields are assigned directly by OrderDetailActivity$$ViewBinder, so they must stay
     * non-private and keep these ids.
     */
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_items)
    ListView lvItems;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_ask)
    TextView tvAsk;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.tv_pay)
    TextView tvPay;

    private QuickAdapter<OrderItem> adapter;
    private HeaderHolder header;
    private FooterHolder footer;

    /**
     * detail stays null until the first renderOrder. The evaluate visibility test in convert
     * checks for that.
     */
    private Order detail;
    /**
     * Each row bind overwrites name with that row's item name, so it holds the most recently bound
     * item's name, which pay() passes on.
     */
    String name;

    private View.OnClickListener evaluate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in convert, which does not count the header row,
            // so it indexes detail.items directly. For example, the second product row carries tag
            // 1 and opens detail.items.get(1).
            int p = (int) v.getTag();

            // Request code 1 is not checked on return; onActivityResult reloads for any RESULT_OK.
            OrderDetailActivity.this.startActivityForResult(
                    EvaluateActivity.getLaunchIntent(v.getContext(), detail, detail.items.get(p)), 1);
        }
    };

    /**
     * The extra key must match the one getOrderId reads.
     */
    public static Intent getLaunchIntent(Context context, long orderId) {
        return new Intent(context, OrderDetailActivity.class)
                .putExtra("EXTRA_ORDER_ID", orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.od);
        initListAndAdapter();
    }

    private void initListAndAdapter() {
        View header = LayoutInflater.from(this).inflate(R.layout.h_order_detail, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.f_order_detail, null);

        this.header = new HeaderHolder(header);
        this.footer = new FooterHolder(footer);

        // Passing isSelectable false keeps the header and footer from firing onItemClick, so the
        // listener below only sees product rows.
        lvItems.addHeaderView(header, null, false);
        lvItems.addFooterView(footer, null, false);

        adapter = new QuickAdapter<OrderItem>(this, R.layout.i_order_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderItem item, int position) {
                // This runs for every bound row, so the last row drawn wins.
                name = item.name;
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_count, String.valueOf("x" + item.count))
                        .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price))
                        .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon))
                        .setVisible(R.id.tv_evaluate, detail != null && !item.evaluated()
                                && OrderStatus.canEvaluateActionVisible(detail.status))
                        .setTag(R.id.tv_evaluate, position).setOnClickListener(R.id.tv_evaluate, evaluate);
            }
        };
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the list's wrapping adapter that counts the header, so
                // the raw position still maps to the right OrderItem.
                OrderItem item = (OrderItem) parent.getAdapter().getItem(position);

                startActivity(ProductDetailActivity.getLaunchIntent(OrderDetailActivity.this, item.productId));
            }
        });
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public long getOrderId() {
        // Returns 0 when the intent carries no order id.
        return getIntent().getLongExtra("EXTRA_ORDER_ID", 0L);
    }

    @Override
    public void renderOrder(Order order) {
        // Stored first because setActionsVisibility, renderExp and the rows bound after replaceAll
        // all read detail.
        detail = order;

        header.tvStatus.setText(OrderStatus.getStringWithStatus(this, order.status));

        setActionsVisibility();
        renderExp();

        // Each date line is shown and filled only when its string is non-empty; an empty date
        // leaves the view as it already was.
        if (!TextUtils.isEmpty(order.createDate)) {
            header.tvCreateDate.setVisibility(View.VISIBLE);
            header.tvCreateDate.setText(String.format(getString(R.string.order_create_date),
                    order.createDate));
        }
        if (!TextUtils.isEmpty(order.payDate)) {
            header.tvPayDate.setVisibility(View.VISIBLE);
            header.tvPayDate.setText(String.format(getString(R.string.order_pay_date),
                    order.payDate));
        }
        if (!TextUtils.isEmpty(order.sendDate)) {
            header.tvSendDate.setVisibility(View.VISIBLE);
            header.tvSendDate.setText(String.format(getString(R.string.order_send_date),
                    order.sendDate));
        }
        if (!TextUtils.isEmpty(order.receiveDate)) {
            header.tvSureDate.setVisibility(View.VISIBLE);
            header.tvSureDate.setText(String.format(getString(R.string.order_sure_date),
                    order.receiveDate));
        }
        header.tvName.setText(order.consignee);
        header.tvPhone.setText(order.mobile);
        header.tvAdd.setText(String.valueOf(order.address));
        // Order number, total and both prices go through string resources with format
        // placeholders, so the argument types must match those resources.
        header.tvOrderNum.setText(String.format(getString(R.string.od_num), order.orderNum));

        footer.tvTotal.setText(String.format(getString(R.string.rmb_yuan), order.total));
        footer.tvProductPrice.setText(String.format(getString(R.string.so_product_price), order.productPrice));
        footer.tvFreightPrice.setText(String.format(getString(R.string.so_freight), order.freight));

        // Runs last, so the rows bound from the new items see the updated detail and status when
        // deciding whether to show evaluate.
        adapter.replaceAll(order.items);
    }

    @Override
    public void paySuccess() {
        showToast(R.string.od_pay_success);
    }

    private void setActionsVisibility() {
        // Each button is shown or removed purely by the status, using OrderStatus's rules for that
        // action.
        int s = detail.status;

        setVisibility(tvPay, OrderStatus.canPayActionVisible(s));
        setVisibility(tvCancel, OrderStatus.canCancelActionVisible(s));
        setVisibility(tvAsk, OrderStatus.canAskReturnActionVisible(s));
        setVisibility(tvConfirm, OrderStatus.canConfirmActionVisible(s));
        setVisibility(tvDelete, OrderStatus.canDeleteActionVisible(s));
    }

    private void setVisibility(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden buttons take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void renderExp() {
        // The tvExp rows appear only when expCom is non-empty; expNo is then formatted whatever
        // its value, and nothing here hides them on a later render.
        if (!TextUtils.isEmpty(detail.expCom)) {
            header.tvExp.setVisibility(View.VISIBLE);
            header.llExp.setVisibility(View.VISIBLE);
            header.tvExpCom.setText(String.format(getString(R.string.od_exp_com), detail.expCom));
            header.tvExpNo.setText(String.format(getString(R.string.od_exp_no), detail.expNo));
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Only the positive button acts; the negative button just closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.order_cancel_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The success callback only shows a toast; the order shown here is not
                        // re-rendered by this code.
                        presenter.cancelOrder(new OrderPresenter.Callback() {
                            @Override
                            public void onSuccess() {
                                showToastMessage("取消成功");
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_ask)
    public void ask() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.order_return_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Hands the whole current order to ReturnActivity.
                        startActivity(ReturnActivity.getLaunchIntent(getViewContext(), detail));
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.order_delete_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // On success the screen closes after the toast, returning to whatever
                        // started it.
                        presenter.deleteOrder(new OrderPresenter.Callback() {
                            @Override
                            public void onSuccess() {
                                showToastMessage("删除成功");
                                finish();
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_confirm)
    public void confirm() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.order_sure_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Like cancel, a successful mark-received only shows a toast here.
                        presenter.markReceived(new OrderPresenter.Callback() {
                            @Override
                            public void onSuccess() {
                                showToastMessage("操作成功");
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        // Reads total and orderNum from detail, and name from the last bound row, tagging the
        // payment as coming from an order.
        startActivity(PayTypeActivity.getLaunchIntent(this, detail.total, detail.orderNum, name, PayTypeFrom.ORDER));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the header and footer holders' view references after the base teardown.
        header.unBind();
        footer.unBind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result triggers a reload, whatever the request code, so new evaluation
        // state and action buttons come from fresh data.
        if (resultCode == RESULT_OK) {
            presenter.getOrder();
        }
    }

    /**
     * Holds the list header's widgets, which HeaderHolder$$ViewBinder assigns and renderOrder and
     * renderExp fill.
     */
    static class HeaderHolder extends BaseInnerViewHolder {

        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_add)
        TextView tvAdd;
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.tv_create_date)
        TextView tvCreateDate;
        @Bind(R.id.tv_pay_date)
        TextView tvPayDate;
        @Bind(R.id.tv_send_date)
        TextView tvSendDate;
        @Bind(R.id.tv_sure_date)
        TextView tvSureDate;
        @Bind(R.id.tv_exp_com)
        TextView tvExpCom;
        @Bind(R.id.tv_exp_no)
        TextView tvExpNo;
        @Bind(R.id.tv_exp)
        TextView tvExp;
        @Bind(R.id.ll_exp_parent)
        LinearLayout llExp;

        HeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the list footer's price widgets, which FooterHolder$$ViewBinder assigns and
     * renderOrder fills.
     */
    static class FooterHolder extends BaseInnerViewHolder {

        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_freight_price)
        TextView tvFreightPrice;
        @Bind(R.id.tv_total)
        TextView tvTotal;

        FooterHolder(View view) {
            super(view);
        }
    }
}
