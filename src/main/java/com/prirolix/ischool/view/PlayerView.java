/*
 * Adds no members of its own; everything comes from BasePaginationView.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;

public interface PlayerView extends BasePaginationView {
}
