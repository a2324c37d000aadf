/*
 * Loads the current user's school notices page by page and marks single notices as read on the
 * server. The API is fetched when the view attaches, and onStart triggers the first reload, so
 * getData depends on that order. Each request sends the school, user, class and grade IDs from
 * UserHelper along with the current page number and size. The response either appends to or
 * replaces the rendered list, depending on the reload flag.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolNoticeView;

public class SchoolNoticePresenter extends BasePaginationPresenter2<SchoolNoticeView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(boolean reload) {
        // When the pagination base's doPagination returns false for this request, nothing is
        // fetched and the view is left unchanged.
        if (!doPagination(reload)) return;
        if (reload) view.showLoading();
        api.getNotices2(UserHelper.getSavedUser().schoolId,
                UserHelper.getUserId(), UserHelper.getClassId(),
                UserHelper.getGtitleId(), getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<Notice>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Notice>> data) {
                        // The list is rendered only when the response and its list pass both null
                        // checks. A short page (per isLastPage) then stops further loading.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderNotices(reload, data.data.list);
                            if (isLastPage(data.data.list)) markAsLastPage();
                        } else {
                            // The empty hint appears only for page 1, so an empty later page
                            // leaves the notices already shown in place.
                            if (getPageNo() == 1) view.showEmptyHint();
                        }
                    }
                });
    }

    public void markRead(long id) {
        // Marking read needs only the notice ID and the user ID. The success callback is empty, so
        // the view is not updated here.
        api.markRead(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                    }
                });
    }
}
