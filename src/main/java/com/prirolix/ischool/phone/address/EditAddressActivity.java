/*
 * Screen that either creates a new address or edits one passed in through the launch intent. init
 * reads the extra, and when it is absent the screen works in add mode; otherwise renderAddress
 * fills the fields from it. Name and phone are entered through dialogs, and the region comes from
 * a CityPicker that is built on first use and whose onOk callback marks the region as chosen. save
 * copies the fields into an Address and hands it to the presenter's add or edit. The presenter
 * reports back through success, which posts the address on RxBus and closes the screen.
 */
package com.prirolix.ischool.phone.address;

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

public class EditAddressActivity extends BaseActivity<EditAddressView, EditAddressPresenter> implements EditAddressView, CityPicker.Callback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.cb)
    CheckBox cb;
    /**
     * True when no Address arrived in the intent, and it decides whether save calls presenter.add
     * or presenter.edit.
     */
    private boolean isAddAction;
    /**
     * In edit mode save changes the object from the intent in place; in add mode each save
     * replaces it with a new one.
     */
    private Address address;
    private CityPicker picker;
    /**
     * Set only by onOk, so until the picker is confirmed, save leaves the address's region names
     * and ids as they were.
     */
    private boolean areaChosen;

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        return intent;
    }

    /**
     * The key must match the one init reads back with getSerializableExtra.
     */
    public static Intent getLaunchIntent(Context context, Address address) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("EXTRA_ADDRESS", address);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This is null when the screen is launched through the one-argument getLaunchIntent.
        address = (Address) getIntent().getSerializableExtra("EXTRA_ADDRESS");
        isAddAction = address == null;
        nav.setTitle(R.string.add);
        renderAddress();
    }

    private void renderAddress() {
        if (!isAddAction) {
            tvName.setText(address.name);
            tvPhone.setText(address.phone);
            // The three parts are joined with no separator, so province "A", city "B" and area "C"
            // show as "ABC".
            tvArea.setText(String.valueOf(address.province + address.city + address.area));
            etAddress.setText(address.address);
            cb.setChecked(address.isDefault());
        }
    }

    @Override
    protected EditAddressPresenter createPresenter() {
        return new EditAddressPresenter();
    }

    @OnClick(R.id.btn_save)
    public void save() {
        // Each save in add mode starts from a fresh Address, so the region fields are filled only
        // when a region has been picked.
        if (isAddAction) {
            address = new Address();
        }
        address.name = getText(tvName);
        address.phone = getText(tvPhone);
        // The region is read from the picker's getters, not parsed back from tvArea, so the ids
        // and names come from the same selection.
        if (picker != null && areaChosen) {
            address.province = picker.getFirstSelected();
            address.city = picker.getSecondSelected();
            address.area = picker.getThirdSelected();
            address.provinceId = picker.getProvinceId();
            address.cityId = picker.getCityId();
            address.areaId = picker.getAreaId();
        }
        address.address = getText(etAddress);
        // state 0 marks the default address
        address.state = cb.isChecked() ? 0 : 1;
        // The outcome is reported through success, which the presenter calls after add or edit.
        if (isAddAction) {
            presenter.add(address);
        } else {
            presenter.edit(address);
        }
    }

    @OnClick(R.id.name)
    public void setName() {
        // The input is prefilled with the current name, and false forbids empty input. Without
        // alwaysCallInputCallback, onInput runs only when the dialog is confirmed.
        new MaterialDialog.Builder(this)
                .title(R.string.add_name)
                .input("", getText(tvName), false, new MaterialDialog.InputCallback() {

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
    public void setPhone() {
        // inputRangeRes limits the number to 1 to 11 characters. alwaysCallInputCallback makes
        // onInput run on every keystroke, so it gates the OK button instead of storing the text.
        new MaterialDialog.Builder(this)
                .title(R.string.add_phone)
                .inputRangeRes(1, 11, R.color.main)
                .alwaysCallInputCallback()
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input("", getText(tvPhone), false, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // For example, a partly typed number that validatePhone rejects leaves OK
                        // disabled until it passes.
                        boolean valid = ValidationUtil.validatePhone(input.toString());
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(valid);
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
    public void chooseArea() {
        // Hides the keyboard raised by the address field before the picker opens at the bottom.
        IMEUtil.closeIME(etAddress,this);
        // The picker and its city data are built once and reused on later taps.
        if (picker == null) {
            picker=new CityPicker(this,this);
            picker.setData(CityPicker.CityCreator2.getCities(this));
        }
        picker.showAtBottom(nav);
    }

    @Override
    public void onOk(String area) {
        areaChosen = true;
        tvArea.setText(area);
    }

    @Override
    public void success() {
        RxBus.getDefault().send(address, "EVENT_ADDRESS_CHOSEN");
        finish();
    }
}
