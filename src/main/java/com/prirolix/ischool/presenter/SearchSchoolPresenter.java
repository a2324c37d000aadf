/*
 * Keeps the school search history and sends each new keyword to the school list. The keyword goes
 * out on RxBus as "EVENT_SEARCH_SCHOOL", which SchoolPresenter listens for to reload with that
 * keyword. History is read at start and again after clearing, and the view switches between the
 * list and an empty hint.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.base.BasePresenter;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SearchHistoryApi;
import com.prirolix.ischool.view.SearchSchoolView;

import java.util.List;

public class SearchSchoolPresenter extends BasePresenter<SearchSchoolView> {

	@Override
	public void onStart() {
		getHistory();
	}

	public void getHistory() {
		List<String> history = SearchHistoryApi.getSchoolHistory();
		if (history != null && history.size() > 0) {
			view.hideEmptyHint();
			view.renderHistory(history);
		} else {
			view.showEmptyHint();
		}
	}

	public void search(String key) {
		// An empty keyword only shows a toast. It is neither saved nor sent.
		if (TextUtils.isEmpty(key)) {
			view.showToastMessage(R.string.search_hint);
		} else {
			SearchHistoryApi.saveSchoolKey(key);
			RxBus.getDefault().send(key, "EVENT_SEARCH_SCHOOL");
			view.searchSuccess();
		}
	}

	public void clear() {
		SearchHistoryApi.clearSchoolHistory();
		// Reading the history again after clearing makes the view show its empty hint.
		getHistory();
	}

}
