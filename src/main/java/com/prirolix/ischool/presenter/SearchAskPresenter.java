/*
 * Keeps the search history for questions and publishes each new search keyword on RxBus under
 * "EVENT_SEARCH_ASK". History is read again whenever it may have changed, at start and after
 * clearing, and the view switches between the list and an empty hint.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.base.BasePresenter;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SearchHistoryApi;
import com.prirolix.ischool.view.SearchAskView;

import java.util.List;

public class SearchAskPresenter extends BasePresenter<SearchAskView> {

	public void getHistory() {
		List<String> history = SearchHistoryApi.getAskHistory();
		if (history != null && history.size() > 0) {
			view.hideEmptyHint();
			view.renderHistory(history);
		} else {
			view.showEmptyHint();
		}
	}

	public void search(String key) {
		if (TextUtils.isEmpty(key)) {
			view.showToastMessage(R.string.search_Ask);
		} else {
			// The keyword is saved to history before it is published, so the history includes it
			// on its next read.
			SearchHistoryApi.saveAsklKey(key);
			RxBus.getDefault().send(key, "EVENT_SEARCH_ASK");
			view.searchSuccess();
		}
	}

	public void clear() {
		SearchHistoryApi.clearAskHistory();
		// The history is read again after clearing, so the view shows the empty hint.
		getHistory();
	}

	@Override
	public void onStart() {
		getHistory();
	}
}
