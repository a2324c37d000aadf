/*
 * Collects a search keyword and a search category, then opens SearchResultActivity with both. Two
 * tab labels switch the category and the hint text, a clear label empties the field, and the
 * keyboard's search action triggers the search. An input filter rejects disallowed characters, and
 * a length filter caps the text at 10 characters. An empty keyword only produces a toast.
 */
package com.prirolix.ischool.phone.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity extends Activity {
    private LinearLayout llSearch;
    private ImageView iv_back;
    private TextView searchSource, serachTeacher, tv_search_below_nav;
    private EditText etSearch;
    /**
     * Sent as the "seacherType" string extra with each search; it starts as "1", matching the
     * source tab.
     */
    private String seacherType = "1";// 1：源；2：老师

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_product);
        etSearch = (EditText) findViewById(R.id.et_search);
        // Filters run in array order, so the character check sees each edit before the
        // 10-character cap is applied.
        etSearch.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});//最大输入长度设置为10
        // The editor listener reacts only to IME_ACTION_SEARCH, so the keyboard must offer that
        // action for a search to start.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        searchSource = (TextView) findViewById(R.id.search_source);
        serachTeacher = (TextView) findViewById(R.id.serach_teacher);
        llSearch = (LinearLayout) findViewById(R.id.ll_chose_search);
        tv_search_below_nav = (TextView) findViewById(R.id.tv_search_below_nav);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Each tab highlights itself in blue, resets the other to black, changes the hint and sets
        // the category used by the next search.
        searchSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSource.setTextColor(getResources().getColor(R.color.blue));
                serachTeacher.setTextColor(getResources().getColor(R.color.black));
                etSearch.setHint(R.string.search_source_hint);
                seacherType = "1";
            }
        });
        serachTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSource.setTextColor(getResources().getColor(R.color.black));
                serachTeacher.setTextColor(getResources().getColor(R.color.blue));
                etSearch.setHint(R.string.search_teacher_hint);
                seacherType = "2";
            }
        });

        tv_search_below_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        initSearch();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    private void initSearch() {
        //搜索监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the search action consumes it; any other action keeps
                // the default handling.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    IMEUtil.closeIME(etSearch, SearchActivity.this);
                    //点击搜索的时候隐藏软键盘
                    search(etSearch.getText().toString());
                }
                return result;
            }

        });
    }

    private void search(String key) {
        IMEUtil.closeIME(etSearch, this);
        //点击搜索的时候隐藏软键盘
        if (key == null || "".equals(key)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, SearchResultActivity.class);
            // The results screen receives the category and the keyword under the keys
            // "seacherType" and "title".
            intent.putExtra("seacherType", seacherType);
            intent.putExtra("title", key);
            startActivity(intent);
        }
    }

    public  void back(){
        super.onBackPressed();
    }

    /**
     * Initialized with the instance, before onCreate runs, so it is ready when setFilters is
     * called.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……——&*（）+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Any disallowed character rejects the whole inserted text, not just that character.
            // For example, pasting "ab c" inserts nothing, because the space matches.
            if (matcher.find()) {
                ToastMgr.show("只能输入汉字,英文，数字");
                return "";
            }
            // Returning null accepts the insertion unchanged.
            return null;
        }
    };
}
