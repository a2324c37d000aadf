/*
 * Shows one order as a ListView. A header holds the status, recipient, order number, dates and
 * delivery block, each order item gets its own row, and a footer holds the price breakdown, with a
 * bar of action buttons below. getLaunchIntent stores the order id that getOrderId exposes through
 * the OrderDetailView interface. renderOrder, the callback that receives the order, stores it in
 * detail, shows the actions its status allows, and fills the header, rows and footer. cancel,
 * delete and confirm ask for confirmation before calling the presenter, while ask, pay and
 * evaluate open other screens, and a successful evaluation reloads the order.
 */
package com.prirolix.ischool.tv.order;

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
import com.prirolix.ischool.presenter.OrderDetailPresenter;
import com.prirolix.ischool.presenter.OrderPresenter;
import com.prirolix.ischool.tv.store.ProductDetailActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.OrderDetailView;
import com.prirolix.ischool.widget.NavBar;

public class OrderDetailActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView {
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

    /**
     * adapter, header and footer are created once in initListAndAdapter, and renderOrder writes
     * into all three.
     */
    private QuickAdapter<OrderItem> adapter;
    private HeaderHolder header;
    private FooterHolder footer;
    /**
     * Null until the first renderOrder call, and convert tests for that before showing the
     * evaluate button.
     */
    private Order detail;
    /**
     * convert overwrites this for each row it binds, so it holds the name of the most recently
     * bound item, and pay sends it to the payment screen. It stays null if no row has been bound.
     */
    String name;

    /**
     * The key EXTRA_ORDER_ID must match the one getOrderId reads back.
     */
    public static Intent getLaunchIntent(Context context, long orderId) {
        return new Intent(context, OrderDetailActivity.class).putExtra("EXTRA_ORDER_ID", orderId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_detail;
    }


    /**
     * renderOrder needs header, footer and adapter, which initListAndAdapter creates.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.od);
        initListAndAdapter();
    }

    private void initListAndAdapter() {
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.h_order_detail, null);
        View footerLayout = LayoutInflater.from(this).inflate(R.layout.f_order_detail, null);
        header = new HeaderHolder(headerLayout);
        footer = new FooterHolder(footerLayout);
        // The header and footer are added before setAdapter, which older ListView versions
        // require. Passing false marks them unselectable, so taps on them do not reach
        // onItemClick.
        lvItems.addHeaderView(headerLayout, null, false);
        lvItems.addFooterView(footerLayout, null, false);
        // position here is the row's index in the adapter's data, and evaluate later uses it to
        // index detail.items, so both lists must hold the same items in the same order.
        adapter = new QuickAdapter<OrderItem>(this, R.layout.i_order_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderItem item, int position) {
                name = item.name;
                // For example, a count of 3 shows as x3. The evaluate button appears only when
                // detail is loaded, the item is not yet evaluated and the order status allows
                // evaluation.
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_count, String.valueOf("x" + item.count))
                        .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price))
                        .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon))
                        .setVisible(R.id.tv_evaluate, detail != null && !item.evaluated() && OrderStatus.canEvaluateActionVisible(detail.status))
                        .setTag(R.id.tv_evaluate, position).setOnClickListener(R.id.tv_evaluate, evaluate);
            }
        };
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() returns the ListView's header-wrapping adapter, so position
                // counts the header. The first order item is at position 1, and getItem maps it to
                // the adapter's item 0.
                OrderItem item = (OrderItem) parent.getAdapter().getItem(position);
                startActivity(ProductDetailActivity.getLaunchIntent(OrderDetailActivity.this, item.productId));
            }
        });
    }

    /**
     * Reads the row index from the clicked view's tag, which convert sets. Uses request code 1, and
     * onActivityResult reloads the order on RESULT_OK.
     */
    private View.OnClickListener evaluate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on convert having tagged the view with an Integer row index.
            int position = (Integer) v.getTag();
            startActivityForResult(EvaluateActivity.getLaunchIntent(v.getContext(), detail, detail.items.get(position)), 1);
        }
    };

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public long getOrderId() {
        // Defaults to 0 when the intent has no EXTRA_ORDER_ID extra.
        return getIntent().getLongExtra("EXTRA_ORDER_ID", 0);
    }

    @Override
    public void renderOrder(Order order) {
        // detail is assigned first because setActionsVisibility, renderExp and convert all read
        // it. replaceAll comes last, so the rows are bound against the new status.
        detail = order;
        header.tvStatus.setText(OrderStatus.getStringWithStatus(this, order.status));
        setActionsVisibility();
        renderExp();
        // Each date row is only shown here when its date is non-empty, and this method never hides
        // a row.
        if (!TextUtils.isEmpty(order.createDate)) {
            header.tvCreateDate.setVisibility(View.VISIBLE);
            header.tvCreateDate.setText(String.format(getString(R.string.order_create_date), order.createDate));
        }
        if (!TextUtils.isEmpty(order.payDate)) {
            header.tvPayDate.setVisibility(View.VISIBLE);
            header.tvPayDate.setText(String.format(getString(R.string.order_pay_date), order.payDate));
        }
        if (!TextUtils.isEmpty(order.sendDate)) {
            header.tvSendDate.setVisibility(View.VISIBLE);
            header.tvSendDate.setText(String.format(getString(R.string.order_send_date), order.sendDate));
        }
        if (!TextUtils.isEmpty(order.receiveDate)) {
            header.tvSureDate.setVisibility(View.VISIBLE);
            header.tvSureDate.setText(String.format(getString(R.string.order_sure_date), order.receiveDate));
        }
        header.tvName.setText(order.consignee);
        header.tvPhone.setText(order.mobile);
        // Appending an empty string turns a null address into the text null instead of passing
        // null to setText.
        header.tvAdd.setText(order.address + "");
        header.tvOrderNum.setText(String.format(getString(R.string.od_num), order.orderNum));
        footer.tvTotal.setText(String.format(getString(R.string.rmb_yuan), order.total));
        footer.tvProductPrice.setText(String.format(getString(R.string.so_product_price), order.productPrice));
        footer.tvFreightPrice.setText(String.format(getString(R.string.so_freight), order.freight));
        adapter.replaceAll(order.items);
    }

    @Override
    public void paySuccess() {
        showToast(R.string.od_pay_success);
    }

    /**
     * A disallowed action is set to GONE, not INVISIBLE, so it takes no space in the bar.
     * OrderStatus decides which statuses allow each action.
     */
    private void setActionsVisibility() {
        int status = detail.status;
        setVisibility(tvPay, OrderStatus.canPayActionVisible(status));
        setVisibility(tvCancel, OrderStatus.canCancelActionVisible(status));
        setVisibility(tvAsk, OrderStatus.canAskReturnActionVisible(status));
        setVisibility(tvConfirm, OrderStatus.canConfirmActionVisible(status));
        setVisibility(tvDelete, OrderStatus.canDeleteActionVisible(status));
    }

    private void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void renderExp() {
        // The delivery block appears only when expCom is non-empty, and expNo is then formatted
        // even if it is empty.
        if (!TextUtils.isEmpty(detail.expCom)) {
            header.tvExp.setVisibility(View.VISIBLE);
            header.llExp.setVisibility(View.VISIBLE);
            header.tvExpCom.setText(String.format(getString(R.string.od_exp_com), detail.expCom));
            header.tvExpNo.setText(String.format(getString(R.string.od_exp_no), detail.expNo));
        }
    }

    /**
     * Nothing is sent until the positive button is pressed. On success only a toast appears, and
     * this method does not re-render the order.
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.order_cancel_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.cancelOrder(new OrderPresenter.Callback() {

                            @Override
                            public void onSuccess() {
                                showToastMessage("取消成功");
                            }
                        });
                    }
                }).show();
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
                        // Opens ReturnActivity with the whole order and expects no result back,
                        // unlike evaluate.
                        startActivity(ReturnActivity.getLaunchIntent(getViewContext(), detail));
                    }
                }).show();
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
                        presenter.deleteOrder(new OrderPresenter.Callback() {

                            @Override
                            public void onSuccess() {
                                showToastMessage("删除成功");
                                // Closes this screen once the order it shows has been deleted.
                                finish();
                            }
                        });
                    }
                }).show();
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
                        // As with cancel, success only shows a toast.
                        presenter.markReceived(new OrderPresenter.Callback() {

                            @Override
                            public void onSuccess() {
                                showToastMessage("操作成功");
                            }
                        });
                    }
                }).show();
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        // Sends the order total, the order number and name, the item name bound last by convert,
        // and marks the payment as coming from an order.
        startActivity(PayTypeActivity.getLaunchIntent(this, detail.total, detail.orderNum, name, PayTypeFrom.ORDER));
    }

    /**
     * HeaderHolder$$ViewBinder fills these fields, and renderOrder and renderExp write into them.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header and footer holders are released after super.onDestroy, so renderOrder must
        // not run after this point.
        header.unBind();
        footer.unBind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any screen started for a result that returns
        // RESULT_OK makes the presenter fetch the order again. Only evaluate uses
        // startActivityForResult here.
        if (resultCode == RESULT_OK) {
            presenter.getOrder();
        }
    }
}
