/*
 * Lets the user type a term, pick one of two search types and open SearchResultActivity with both.
 * The type is held in seacherType, which the two tab handlers set and which is read only when a
 * search starts, so the last tab tapped decides it. A search starts from the keyboard's search
 * action.
 */
package com.prirolix.ischool.tv.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeto.utils.IMEUtil;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.store.SearchResultActivity;

public class SearchActivity extends Activity {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.search_source)
    TextView searchSource;
    @Bind(R.id.serach_teacher)
    TextView serachTeacher;
    @Bind(R.id.ll_search_below_nav)
    LinearLayout llSearch;

    /**
     * 1 for the source tab and 2 for the teacher tab. It is sent to the results screen as a
     * string, so 2 travels as "2".
     */
    private int seacherType=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_product);
        // Binding must follow setContentView, since views are looked up in that layout. It must
        // also precede initSearch, which uses etSearch.
        ButterKnife.bind(this);
        initSearch();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    /**
     * 搜索框回车
     */
    private void initSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    IMEUtil.closeIME(etSearch, SearchActivity.this);
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    private void search(String key) {
        IMEUtil.closeIME(etSearch, this);
        // Empty input only shows a toast and opens nothing. Text made only of spaces is not empty
        // and is searched.
        if (etSearch.getText().toString().isEmpty()){
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent=new Intent(this,SearchResultActivity.class);
            // Both values go as string extras under these keys, which the result screen must read.
            intent.putExtra("seacherType",String.valueOf(seacherType));
            intent.putExtra("title",key);
            startActivity(intent);
        }
    }

    @OnClick(R.id.search_source)
    public void searchSource() {
        searchSource.setTextColor(getResources().getColor(R.color.blue));
        serachTeacher.setTextColor(getResources().getColor(R.color.white));
        etSearch.setHint(R.string.search_source_hint);
        seacherType=1;
    }

    @OnClick(R.id.serach_teacher)
    public void serachTeacher() {
        searchSource.setTextColor(getResources().getColor(R.color.white));
        serachTeacher.setTextColor(getResources().getColor(R.color.blue));
        etSearch.setHint(R.string.search_teacher_hint);
        seacherType=2;
    }

    /**
     * Empties the field but keeps the chosen search type.
     */
    @OnClick(R.id.tv_search_below_nav)
    public void clear() {
        etSearch.setText("");
    }

    @OnClick(R.id.iv_back)
    public void back(){

        // Runs the base back handling directly, closing the screen as the system back key would.
        super.onBackPressed();
    }
}
