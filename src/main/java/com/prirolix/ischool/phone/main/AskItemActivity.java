/*
 * Shows the details of one leave request (an Ask) passed in the launching intent. getLaunchIntent
 * packs the Ask and a type string, and init reads both back to fill the rows. For type "2", init
 * hides the student-only rows. init also limits what can be typed into the reason field. When the
 * request has images, they appear in a grid, and a tap opens ImageActivity with the whole url list
 * and the tapped index. The presenter reports a finished approval through submitSuccess.
 */
package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GridViewAdapter;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.AskItemPresenter;
import com.prirolix.ischool.view.AskItemView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AskItemActivity extends  BaseActivity<AskItemView,AskItemPresenter> implements  AskItemView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.too_bar)
    Toolbar mToolbar;

    @Bind(R.id.tv_ask_name)
    TextView tvAskName;
    @Bind(R.id.tv_ask_id)
    TextView tvAskId;
    @Bind(R.id.tv_ask_present)
    TextView tvAskPresent;

    @Bind(R.id.tv_ask_number)
    TextView tvAskNumber;
    @Bind(R.id.rl_ask_id)
    RelativeLayout rlAskId;
    @Bind(R.id.rl_ask_present)
    RelativeLayout rlAskPresent;
    @Bind(R.id.rl_ask_time)
    RelativeLayout rlAskTime;
    @Bind(R.id.tv_ask_class)
    TextView tvAskClass;
    @Bind(R.id.rl_ask_class)
    RelativeLayout rlAskClass;
    @Bind(R.id.tv_ask_start)
    TextView tvAskStart;
    @Bind(R.id.rl_ask_start)
    RelativeLayout rlAskStart;
    @Bind(R.id.tv_ask_end)
    TextView tvAskEnd;
    @Bind(R.id.rl_ask_end)
    RelativeLayout rlAskEnd;
    @Bind(R.id.tv_ask_type)
    TextView tvAskType;
    @Bind(R.id.rl_ask_type)
    RelativeLayout rlAskType;


    @Bind(R.id.et_ask_why)
    TextView etAskWhy;

    @Bind(R.id.tv_ask_time)
    TextView tvAskTime;
    @Bind(R.id.gv_image)
    GridView gvImage;
    private GridViewAdapter gridAdpter;
    private ArrayList<String> urls=null;
    private String type;
    private String url;
    private String opinion;
    /**
     * The Ask goes in as a Serializable extra, matching the getSerializableExtra read in init.
     * type is compared with "1" and "2" there.
     */
    public static Intent getLaunchIntent(Context context, Ask ask,String type) {
        Intent intent = new Intent(context,AskItemActivity.class);
        intent.putExtra("ask",ask);
        intent.putExtra("type",type);
        return intent;
    }

    /**
     * Called by the presenter when an approval completes; it only shows a toast.
     */
    @Override
    public void submitSuccess() {
        showToast("审批完成");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ask_item;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If "type" is missing from the intent, type is null and the equals call below throws a
        // NullPointerException. A missing "ask" extra fails in the same way at the first field
        // read.
        Ask ask=(Ask)getIntent().getSerializableExtra("ask");
        type=getIntent().getStringExtra("type");
        nav.setTitle("请假详情");
        // Type "1" fills the student rows. time 0 selects the first term label and any other value
        // selects the second, so a time of 1 shows the second label.
        if (type.equals("1")){
            tvAskName.setText(ask.nickname);
            tvAskId.setText(ask.studentid);
            tvAskPresent.setText(ask.present);
            tvAskTime.setText(ask.time==0?"上学期":"下学期");
            tvAskClass.setText(ask.gtitle+ask.classname);
        }
        // Type "2" shows tname and hides the id, present, class and time rows. Any type other than
        // "1" or "2" skips both branches, so those rows keep their layout defaults.
        if (type.equals("2")){
            tvAskName.setText(ask.tname);
            rlAskId.setVisibility(View.GONE);
            rlAskPresent.setVisibility(View.GONE);
            rlAskClass.setVisibility(View.GONE);
            rlAskTime.setVisibility(View.GONE);
        }

        tvAskNumber.setText(ask.phone);
        tvAskStart.setText(ask.start);
        tvAskEnd.setText(ask.end);
        // Only 0 maps to the first leave label; every other value, such as 1 or 2, shows the
        // second.
        tvAskType.setText(ask.type==0?"事假":"病假");
        // The text is set before the filters are installed, so the stored content is neither
        // filtered nor cut to 100 characters.
        etAskWhy.setText(ask.content);

        //输入过滤
        etAskWhy.setFilters(new InputFilter[]{
                new InputFilter() {
                    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5" +
                            "`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // find() scans the whole inserted chunk, not just one character. Returning
                        // null tells Android to keep the input unchanged.
                        Matcher matcher = pattern.matcher(source);
                        if (!matcher.find()) {
                            return null;
                        } else {

                            ToastMgr.show("只能输入汉字,英文，数字");
                            // An empty result drops the entire inserted chunk. For example,
                            // pasting "ab c" inserts nothing rather than "abc", and a toast
                            // explains why.
                            return "";
                        }
                    }
                },
                new InputFilter.LengthFilter(100),
        });
        // With no image list, the grid gets no adapter and no click listener, so it stays empty.
        if(ask.images!=null){

            gridAdpter=new GridViewAdapter(this,ask.images);
            gvImage.setAdapter(gridAdpter);
            // The urls are copied into an ArrayList because putStringArrayListExtra takes that
            // type. The list keeps the order of ask.images.
            urls=new ArrayList<>();
            for(String url:ask.images){
                urls.add(url);
            }
            gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    gridAdpter.getItem(i);
                    Intent intent = new Intent(AskItemActivity.this, ImageActivity.class);
                    intent.putStringArrayListExtra("list", urls);
                    // The tapped grid index is sent as the start position in the url list, so
                    // ImageActivity opens on that image.
                    intent.putExtra("position", i);
                    startActivity(intent);
                }
            });

        }


    }

    @Override
    protected AskItemPresenter createPresenter() {
        return new AskItemPresenter();
    }
}
