/*
 * Connects a ZhiboMyYuyeActivity to its layout. bind finds the back button, the two tab labels,
 * the status menu, the swipe-enabled refresh list and the empty-state text by resource id, casts
 * each view to its declared field type and assigns it to the target. unbind clears the same six
 * fields, so the activity keeps no view references once released.
 */
package com.prirolix.ischool.phone.zhibo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;

public class ZhiboMyYuyeActivity$$ViewBinder<T extends ZhiboMyYuyeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required and carries the field's name, so an absent or wrongly typed view
        // is reported against that field.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
        target.btn_back = (ImageView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view = finder.findRequiredView(source, R.id.txt_yiduiyi, "field 'txt_yiduiyi'");
        target.txt_yiduiyi = (TextView) finder.castView(view, R.id.txt_yiduiyi, "field 'txt_yiduiyi'");
        view = finder.findRequiredView(source, R.id.txt_yiduixiao, "field 'txt_yiduixiao'");
        target.txt_yiduixiao = (TextView) finder.castView(view, R.id.txt_yiduixiao, "field 'txt_yiduixiao'");
        view = finder.findRequiredView(source, R.id.menu_type, "field 'menu'");
        target.menu = (HorizontalMenu) finder.castView(view, R.id.menu_type, "field 'menu'");
        view = finder.findRequiredView(source, R.id.my_yuyue_list, "field 'yuyue_list'");
        target.yuyue_list = (PtrLollipopLayout) finder.castView(view, R.id.my_yuyue_list, "field 'yuyue_list'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {
        target.btn_back = null;
        target.txt_yiduiyi = null;
        target.txt_yiduixiao = null;
        target.menu = null;
        target.yuyue_list = null;
        target.empty = null;
    }
}
