/*
 * Lets the user pick a city from a list, search, or take the located city, with CityPresenter
 * doing the work and calling back through the CityView methods to fill the list and labels or to
 * close the screen. initList builds a list header, wrapped in ViewHolder, that holds the search
 * box and the locale and current labels. Taps on a city row, on the locale label or on the
 * keyboard's search key go to the presenter. Leaving is allowed only once the presenter reports
 * that a city has been chosen.
 */
package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.ToastMgr;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.presenter.CityPresenter;
import com.prirolix.ischool.view.CityView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectCityActivity extends BaseActivity<CityView, CityPresenter>
        implements CityView {
    @Bind(R.id.nav) NavBar nav;

    @Bind(R.id.lv_cities) ListView lvCities;

    private QuickAdapter<City> adapter;

    private ViewHolder holder;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SelectCityActivity.class);
    }

    @Override protected int getLayoutId() {
        return R.layout.ac_select_city;
    }

    @Override protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.city);
        // The nav bar's back button goes through onBackPressed, so it obeys the same
        // must-pick-a-city rule as the system back key.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        initList();
    }

    private void initList() {
        View view = LayoutInflater.from(this).inflate(R.layout.h_select_city, null);
        holder = new ViewHolder(view);
        // Passing false makes the header row non-selectable, so tapping the search area fires no
        // item click.
        lvCities.addHeaderView(view, null, false);

        // Looks in the inflated header, the same view the ViewHolder constructor bound etSearch
        // from.
        holder.etSearch = (EditText) view.findViewById(R.id.et_search);
        // Filters run in order: inputFilter rejects any insertion containing a disallowed
        // character, then the length filter caps the text at 10 characters.
        holder.etSearch.setFilters(new InputFilter[]{inputFilter,
                new InputFilter.LengthFilter(10),});

        holder.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        holder.etSearch.setInputType(InputType.TYPE_CLASS_TEXT);


        adapter = new QuickAdapter<City>(this, R.layout.i_city) {
            @Override protected void convert(BaseAdapterHelper helper, City item, int position) {
                helper.setText(R.id.city, item.city);
            }
        };

        lvCities.setAdapter(adapter);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asks the parent's adapter rather than adapter, because with a header the list
                // wraps adapter and position counts the header row, so the first city arrives as
                // position 1.
                City city = (City) parent.getAdapter().getItem(position);
                presenter.selectCity(city);
            }
        });
    }

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public void renderCities(List<City> cities) {
        // A null list is ignored and the cities already shown stay in place.
        if (cities != null) {
            adapter.replaceAll(cities);
        }
    }

    @Override public void renderLocaleCity(String city) {
        holder.tvLocale.setText(city);
    }

    @Override public void renderCurrentCity(String city) {
        holder.tvCurrent.setText(city);
    }

    @Override public void switchSuccess() {
        finish();
    }

    @Override public void renderCityNotOpenErr() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.city_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override public void onBackPressed() {
        // Leaving needs a chosen city; otherwise the toast is shown and the screen stays open.
        if (presenter.isCitySelected()) {
            finish();
        } else {
            showToast(R.string.city_finish_hint);
        }
    }

    class ViewHolder extends BaseInnerViewHolder {
        @Bind(R.id.et_search) EditText etSearch;
        @Bind(R.id.iv_back) ImageView back;
        @Bind(R.id.tv_locale) TextView tvLocale;
        @Bind(R.id.tv_current) TextView tvCurrent;

        @OnClick(R.id.tv_locale) public void setLocaleToCurrent() {
            presenter.selectLocaleCity();
        }

        @OnClick(R.id.tv_search_below_nav) public void onCancel() {
            etSearch.setText("");
        }

        ViewHolder(View view) {
            super(view);

            // etSearch and back are used right after super(view), so they must already be bound
            // when it returns.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returns true only for the search action, leaving other keyboard actions to
                    // their default handling.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        onSearch(getText(etSearch));
                        handled = true;
                    }

                    return handled;
                }
            });

            back.setVisibility(View.GONE);
        }


        private void onSearch(String key) {
            IMEUtil.closeIME(etSearch, SelectCityActivity.this);

            // Null or empty text is never sent to the presenter; a toast asks for input instead,
            // after the keyboard has already been closed.
            if (key != null && !"".equals(key)) {
                presenter.search(key);
            } else {
                Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    InputFilter inputFilter = new InputFilter() {
        // Negated class: a match is any character outside ASCII letters and digits, the CJK range
        // U+4E00 to U+9FA5, and the listed ASCII and full-width punctuation.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //是否包含特殊字符,如果包含，将特殊字符过滤
            Matcher matcher = pattern.matcher(source);
            // The whole source is scanned, and one bad character rejects the entire insertion by
            // returning an empty string, so pasting "ab c" is dropped because of the space;
            // returning null keeps the input as typed.
            if (matcher.find()) {
                ToastMgr.show("只能输入汉字,英文，数字");
                return "";
            }

            return null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the header holder's view bindings, which the activity's own bindings do not
        // cover.
        holder.unBind();
    }
}
