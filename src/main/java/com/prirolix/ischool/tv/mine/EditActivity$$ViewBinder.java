/*
 * Connects an EditActivity to its layout. The bind method looks up each view by its resource id,
 * stores it in the matching activity field and wires the clickable rows and the done button to the
 * activity's handler methods. The unbind method later drops the stored view references. bind must
 * run after the activity's layout is set, because every lookup is required.
 */
package com.prirolix.ischool.tv.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EditActivity$$ViewBinder<T extends com.prirolix.ischool.tv.mine.EditActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup in turn. Each lookup both feeds the field assignment
        // or listener right after it and is overwritten by the next one.
        View view;
        // findRequiredView fails, naming the given description, when the layout lacks the id. So a
        // renamed or removed view breaks binding at startup, not at first use.
        view = (View) finder.findRequiredView(source, R.id.nav, "field \'nav\'");
        // castView converts the view to the field's declared type, here NavBar. The same id and
        // description are passed so a type mismatch reports which field was wrong.
        target.nav = finder.castView(view, R.id.nav, "field \'nav\'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field \'ivAvatar\'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field \'ivAvatar\'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field \'tvName\'");
        target.tvName = finder.castView(view, R.id.tv_name, "field \'tvName\'");
        view = (View) finder.findRequiredView(source, R.id.tv_gender, "field \'tvGender\'");
        target.tvGender = finder.castView(view, R.id.tv_gender, "field \'tvGender\'");
        view = (View) finder.findRequiredView(source, R.id.tv_id_card, "field \'tvIdCard\'");
        target.tvIdCard = finder.castView(view, R.id.tv_id_card, "field \'tvIdCard\'");
        view = (View) finder.findRequiredView(source, R.id.tv_class, "field \'tvClass\'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field \'tvClass\'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit5, "field \'llEditClass\'");
        target.llEditClass = finder.castView(view, R.id.ll_edit5, "field \'llEditClass\'");
        view = (View) finder.findRequiredView(source, R.id.tv_id, "field \'tvId\'");
        target.tvId = finder.castView(view, R.id.tv_id, "field \'tvId\'");
        view = (View) finder.findRequiredView(source, R.id.ll_edit6, "field \'llEditId\'");
        target.llEditId = finder.castView(view, R.id.ll_edit6, "field \'llEditId\'");
        // The dividers are kept as plain View fields, so no cast is needed. renderSchoolStatus
        // only toggles their visibility.
        view = (View) finder.findRequiredView(source, R.id.divider1, "field \'divider1\'");
        target.divider1 = view;
        view = (View) finder.findRequiredView(source, R.id.divider2, "field \'divider2\'");
        target.divider2 = view;
        // The avatar row's id is looked up only to attach a listener, so no field holds it and
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ll_avatar, "method \'chooseAvatar\'");
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open the
        // avatar popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAvatar();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_edit1, "method \'editName\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editName();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_edit2, "method \'editGender\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editGender();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_edit3, "method \'editIdCard\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editIdCard();
            }
        });
        // The done button triggers the save. Debouncing here keeps a quick double tap from sending
        // two saves.
        view = (View) finder.findRequiredView(source, R.id.btn_done, "method \'done\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.done();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.nav = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvIdCard = null;
        target.tvClass = null;
        target.llEditClass = null;
        target.tvId = null;
        target.llEditId = null;
        target.divider1 = null;
        target.divider2 = null;
    }
}
