/*
 * Supplies the school id through getId and receives a School, a boolean status, a Payment, AllGrad
 * grades and transferSuccess.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.Payment;
import com.prirolix.ischool.model.bean.School;

import java.util.List;

public interface SchoolDetailView extends BaseView {
    void renderSchool(School school);
    void renderSchoolStatus(boolean b);
    void renderPayAmount(Payment payment);
    /**
     * Arguments run total, orderNumber, payType, unlike the home views' paySuccess, which leads
     * with classId.
     */
    void paySuccess(double total, String orderNumber, String payType);
    void renderGrade(List<AllGrad> data);
    long getId();
    void transferSuccess();
}
