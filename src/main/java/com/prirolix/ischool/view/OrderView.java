/*
 * Paging view that receives OrderItem lists with a refresh flag, plus a no-argument paySuccess
 * callback.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.OrderItem;

import java.util.List;

public interface OrderView extends BasePaginationView {
    void renderOrders(boolean refresh, List<OrderItem> orders);
    void paySuccess();
}
