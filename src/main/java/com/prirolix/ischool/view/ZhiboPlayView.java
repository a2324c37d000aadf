/*
 * Defines the paginated view contract for a list of ZhiboRoom items. It renders pages of rooms,
 * opens a room's detail, shows a pay dialog and receives paySuccess with room id, price, data and
 * order number.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ZhiboRoom;

import java.util.List;

public interface ZhiboPlayView extends BasePaginationView {
    void renderVideos(boolean refresh, List<ZhiboRoom> rooms);

    void toDetail(ZhiboRoom room);

    void showPayDialog(ZhiboRoom room);

    void paySuccess(long roomId, double price, String data, String orderNo);
}
