/*
 * Lets the user pick a city from a list, from a search or from the locale city shown in a header.
 * The header holds the search box, the locale city and the current city, and sits above the list.
 * Its views live in the inner ViewHolder, which passes taps to CityPresenter, as the list's item
 * clicks do. Results come back through the CityView callbacks, which fill the list or header,
 * close the screen on a successful switch, or show a dialog for a city that is not open. Back
 * navigation is refused until the presenter reports a city as selected.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.presenter.CityPresenter;
import com.prirolix.ischool.view.CityView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class SelectCityActivity extends BaseActivity<CityView, CityPresenter> implements CityView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_cities)
    ListView lvCities;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SelectCityActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_select_city;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.city);
        // The nav back arrow goes through onBackPressed, so it obeys the same city-selected check
        // as the system back key.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initList();
    }

    private void initList() {
        // Inflating with a null parent leaves the header root's layout params unused; the ListView
        // supplies its own when the header is added.
        View header = LayoutInflater.from(this).inflate(R.layout.h_select_city, null);
        // holder must be set here before any renderLocaleCity or renderCurrentCity call, since
        // both dereference it.
        holder = new ViewHolder(header);
        // Passing false for isSelectable keeps the header from acting as a list item, so the item
        // listener below only fires for cities.
        lvCities.addHeaderView(header, null, false);
        adapter = new QuickAdapter<City>(this, R.layout.i_city) {
            @Override
            protected void convert(BaseAdapterHelper helper, City item, int position) {
                helper.setText(R.id.city, item.city);
            }
        };
        lvCities.setAdapter(adapter);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the header-wrapping adapter, so getItem accounts for the
                // header row: position 1 maps to the first city, whereas adapter.getItem(1) would
                // give the second.
                City city = (City) parent.getAdapter().getItem(position);
                presenter.selectCity(city);
            }
        });
    }

    private QuickAdapter<City> adapter;

    /**
     * Holds the header's views. As an inner class it calls the activity's presenter and IME helper
     * directly.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind(R.id.tv_locale)
        TextView tvLocale;
        @Bind(R.id.tv_current)
        TextView tvCurrent;
        @Bind(R.id.et_search)
        EditText etSearch;

        ViewHolder(View view) {
            // etSearch is used right after super(view), so the base constructor must have bound
            // the fields by then.
            super(view);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's search key runs the same search as the tap target below the
                    // nav. Returning true consumes it, while any other action returns false and
                    // keeps its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        onSearch();
                        return true;
                    }
                    return false;
                }
            });
        }

        @OnClick(R.id.tv_locale)
        public void setLocaleToCurrent() {
            presenter.selectLocaleCity();
        }

        @OnClick(R.id.tv_search_below_nav)
        public void onSearch() {
            // The keyboard is closed before the query is sent, so results are not hidden behind
            // it.
            IMEUtil.closeIME(etSearch, SelectCityActivity.this);
            presenter.search(getText(etSearch));
        }
    }

    private ViewHolder holder;

    @Override
    protected CityPresenter createPresenter() {
        return new CityPresenter();
    }

    @Override
    public void renderCities(List<City> cities) {
        // A null result leaves the current list as it is instead of clearing it.
        if (cities != null) {
            adapter.replaceAll(cities);
        }
    }

    @Override
    public void renderLocaleCity(String city) {
        holder.tvLocale.setText(city);
    }

    @Override
    public void renderCurrentCity(String city) {
        holder.tvCurrent.setText(city);
    }

    @Override
    public void switchSuccess() {
        finish();
    }

    @Override
    public void renderCityNotOpenErr() {
        // Neither button has a callback attached, so the dialog only informs and the user stays on
        // this screen to pick another city.
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.city_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * super.onBackPressed is never called, so the explicit finish below is the only way back
     * leaves this screen.
     */
    @Override
    public void onBackPressed() {
        // Button:返回
        // 如果选择过城市，可以返回
        // 否则显示提示
        if (presenter.isCitySelected()) {
            finish();
        } else {
            showToast(R.string.city_finish_hint);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the header holder's bindings after the activity's own teardown; this relies on
        // init having created holder.
        holder.unBind();
    }
}
