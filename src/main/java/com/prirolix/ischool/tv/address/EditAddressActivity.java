/*
 * Form for adding a new address or editing one passed in by Intent; a missing EXTRA_ADDRESS
 * selects add mode. Name and phone are entered through dialogs, the area through a CityPicker
 * built on first use, and the street and default flag directly on the form. save copies everything
 * into an Address and passes it to the presenter's add or edit. When the presenter calls success,
 * that address is posted on RxBus as EVENT_ADDRESS_CHOSEN and the screen closes.
 */
package com.prirolix.ischool.tv.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.presenter.EditAddressPresenter;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.EditAddressView;
import com.prirolix.ischool.widget.CityPicker;
import com.prirolix.ischool.widget.NavBar;

public class EditAddressActivity extends BaseActivity<EditAddressView, EditAddressPresenter> implements EditAddressView,
        CityPicker.Callback {

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_phone) TextView tvPhone;
    @Bind(R.id.tv_area) TextView tvArea;
    @Bind(R.id.et_address) EditText etAddress;
    @Bind(R.id.cb) CheckBox cb;

    private CityPicker picker;

    private boolean isAddAction;
    /**
     * Set only by onOk. Until then, save leaves the address's province, city, area and id fields
     * untouched.
     */
    private boolean areaChosen;
    /**
     * Holds the Address from the intent when editing. In add mode it is null until save creates
     * one, and success posts whatever save last filled in.
     */
    private Address address;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context,EditAddressActivity.class);
    }

    public static Intent getLaunchIntent(Context context,Address address){
        Intent intent = new Intent(context,EditAddressActivity.class);
        intent.putExtra("EXTRA_ADDRESS",address);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        address = (Address) getIntent().getSerializableExtra("EXTRA_ADDRESS");
        isAddAction = address == null;
        // The title is R.string.add in both add and edit mode.
        nav.setTitle(R.string.add);
        renderAddress();
    }

    private void renderAddress(){
        if (!isAddAction) {
            tvName.setText(address.name);
            tvPhone.setText(address.phone);
            // The three parts are joined with no separator, so "A", "B" and "C" display as "ABC".
            tvArea.setText(address.province + address.city + address.area);
            etAddress.setText(address.address);
            cb.setChecked(address.isDefault());
        }
    }

    @Override
    protected EditAddressPresenter createPresenter() {return new EditAddressPresenter();}

    @OnClick(R.id.btn_save)
    public void save(){
        if (isAddAction) {
            // Add mode builds a fresh Address on every save, so each save sends a new object to
            // add.
            address = new Address();
        }
        address.name = getText(tvName);
        address.phone = getText(tvPhone);

        // The picker's selection is copied only after onOk. Opening the picker and leaving without
        // confirming keeps the stored area as it was.
        if (picker != null && areaChosen) {
            address.province = picker.getFirstSelected();
            address.city = picker.getSecondSelected();
            address.area = picker.getThirdSelected();
            address.provinceId = picker.getProvinceId();
            address.cityId = picker.getCityId();
            address.areaId = picker.getAreaId();
        }

        address.address = getText(etAddress);
        // Checked maps to state 0 and unchecked to 1. renderAddress reads the flag back through
        // isDefault().
        address.state = cb.isChecked() ? 0 : 1;
        if (isAddAction) {
            presenter.add(address);
        } else {
            presenter.edit(address);
        }
    }

    @OnClick(R.id.name)
    public void setName(){
        new MaterialDialog.Builder(this)
                .title(R.string.add_name)
                .input("",getText(tvName),false,new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvName.setText(input.toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.phone)
    public void setPhone(){
        new MaterialDialog.Builder(this)
                .title(R.string.add_phone)
                .inputRangeRes(1,11,R.color.main)
                .alwaysCallInputCallback()
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input("",getText(tvPhone),false,new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // OK stays enabled only while ValidationUtil accepts the current text.
                        boolean r = ValidationUtil.validatePhone(input.toString());
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(r);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only a confirmed, and so valid, number is copied to the field.
                        tvPhone.setText(dialog.getInputEditText().getText().toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.area)
    public void chooseArea(){
        // Closes the keyboard first so it does not sit over the picker shown at the bottom.
        IMEUtil.closeIME(etAddress,this);
        // Built and loaded with city data on the first tap only, then reused, so later taps reopen
        // the same picker.
        if (picker == null) {
            picker = new CityPicker(this,this);
            picker.setData(CityPicker.CityCreator2.getCities(this));
        }
        picker.showAtBottom(nav);
    }

    @Override
    public void onOk(String area) {
        // area is only the display text. The separate names and ids are read from the picker when
        // save runs.
        areaChosen = true;
        tvArea.setText(area);
    }

    @Override
    public void success() {
        // Posts the saved address for listeners on EVENT_ADDRESS_CHOSEN. In add mode this is the
        // object save created.
        RxBus.getDefault().send(address,"EVENT_ADDRESS_CHOSEN");
        finish();
    }
}
