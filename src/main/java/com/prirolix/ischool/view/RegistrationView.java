/*
 * Paging view that receives Registration items with a boolean flag, plus a no-argument
 * delecSuccess callback.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Registration;

import java.util.List;

public interface RegistrationView extends BasePaginationView {
    void renderRegistration(boolean b, List<Registration> items);
    void delecSuccess();
}
