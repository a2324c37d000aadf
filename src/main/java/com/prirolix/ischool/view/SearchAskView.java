/*
 * Receives a list of history strings and a searchSuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

import java.util.List;

public interface SearchAskView extends BaseView {
    void renderHistory(List<String> history);
    void searchSuccess();
}
