/*
 * Shows one leave request passed in through the intent and, for head teachers and masters, lets it
 * be approved or rejected from a toolbar menu. init reads the Ask and the type extra, then chooses
 * by role between the toolbar with a status-bar spacer and the plain nav bar. It fills or hides
 * detail rows according to the type and wires the image grid to ImageActivity. The menu actions go
 * to the presenter's submit, and submitSuccess is the view callback that confirms the result with
 * a toast.
 */
package com.prirolix.ischool.phone.school;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GridViewAdapter;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.phone.main.AskActivity;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;
import com.prirolix.ischool.presenter.SchoolAskItemPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolAskItemView;
import com.prirolix.ischool.widget.NavBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;

/**
 * 显示请假的详细信息(审批)
 */

public class SchoolAskItemActivity extends BaseActivity2<SchoolAskItemView, SchoolAskItemPresenter> implements SchoolAskItemView {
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
    @Bind(R.id.tv_ask_time)
    TextView tvAskTime;
    @Bind(R.id.tv_ask_number)
    TextView tvAskNumber;
    @Bind(R.id.rl_ask_id)
    RelativeLayout rlAskId;
    @Bind(R.id.rl_ask_present)
    RelativeLayout rlAskPresent;
    @Bind(R.id.rl_ask_time)
    RelativeLayout rlAskTime;
    @Bind(R.id.nav)
    NavBar nav;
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
    @Bind(R.id.gv_image)
    GridView gvImage;
    private String opinion;
    /**
     * Display mode from the launch intent: "1" fills the student fields and "2" shows only the
     * teacher name. Any other value leaves those rows as laid out.
     */
    private String type;
    private GridViewAdapter gridAdpter;
    /**
     * Copy of ask.images as an ArrayList, the type putStringArrayListExtra needs; it stays null
     * when the request has no images.
     */
    private ArrayList<String> urls = null;
    private String url;

    /**
     * The keys "ask" and "type" must match the ones init reads. The Ask goes in as a Serializable
     * extra and comes back through getSerializableExtra.
     */
    public static Intent getLaunchIntent(Context context, Ask ask,String type) {
        Intent i = new Intent(context, SchoolAskItemActivity.class);
        i.putExtra("ask", ask);
        i.putExtra("type",type);
        return i;
    }

    /**
     * Only shows a toast; the activity stays open and the request on screen is not updated.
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
        // The spacer is painted in the main color and is only shown on the head teacher and master
        // path, above the toolbar.
        placeHolder.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.main));
        final Ask ask = (Ask) getIntent().getSerializableExtra("ask");
        type = (String) getIntent().getStringExtra("type");
        // Head teachers and masters get the toolbar with approve and reject actions. Everyone else
        // gets the plain nav bar titled 请假详情.
        if(UserHelper.isHeadTeacher() || UserHelper.isMaster()){
            nav.setVisibility(View.GONE);
            int statusBarHeight = 0;
            // Reads the status bar height by reflection on the platform's internal dimension
            // class. The field holds a resource id, which getDimensionPixelSize turns into pixels.
            // Any failure is printed and leaves the height at 0.
            try{
                Class <?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int height = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getViewContext().getResources().getDimensionPixelSize(height);
                }catch (Exception e){
                e.printStackTrace();
            }
            // Fallback when reflection failed or gave 0: 25 dp converted to pixels by DisplayUtil.
            if (statusBarHeight <= 0) {
                statusBarHeight = DisplayUtil.dip2px(getViewContext(), 25);
            }
            // The cast requires placeHolder's parent to be a LinearLayout. Its height becomes the
            // status bar height, so the toolbar starts below it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
            params.height = statusBarHeight;
            placeHolder.setLayoutParams(params);
            // The spacer is shown only on KitKat and later, and only when the KEY_TV preference is
            // not true. Below KitKat it is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Boolean isTv = PreferencesHelper.getData("KEY_TV", Boolean.class);
                if(isTv != true)
                    placeHolder.setVisibility(View.VISIBLE);
                else
                    placeHolder.setVisibility(View.GONE);
            }
            else {
                placeHolder.setVisibility(View.GONE);
            }

            // The title is set to empty text, and inflateMenu loads R.menu.main, whose action_no
            // and action_ok items are handled below.
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle("");
            mToolbar.setOverflowIcon(getResources().getDrawable(R.mipmap.i_more));
            mToolbar.setNavigationIcon(R.mipmap.back);
            mToolbar.setSubtitleTextColor(0xFFFFFFFF);
            mToolbar.inflateMenu(R.menu.main);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A navigation click takes the same path as the system back key.
                    onBackPressed();
                }
            });
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Rejecting sends status 2 with 不同意 and approving sends status 1 with 同意, both
                    // for ask.id. Returning false does not mark the click as consumed.
                    switch (item.getItemId()) {
                        case R.id.action_no:
                            presenter.submit(ask.id, 2, "不同意");
                            break;
                        case R.id.action_ok:
                            presenter.submit(ask.id, 1, "同意");
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

        }else {
            Log.i("msg","<<<<<<<<<<<<<<<<<<<<<");
            placeHolder.setVisibility(View.GONE);
            nav.setTitle("请假详情");
        }

        // Type "1" shows the student fields, with the class built as gtitle followed by classname;
        // for example "三年级" and "2班" give "三年级2班".
        if(type.equals("1")){
            tvAskName.setText(ask.nickname);
            tvAskId.setText(ask.studentid);
            tvAskPresent.setText(ask.present);
            tvAskClass.setText(ask.gtitle + ask.classname);
            rlAskTime.setVisibility(View.GONE);
        }
        // Type "2" shows the name from tname and hides the id, present, class and time rows. Only
        // one of the two checks can match, since type holds a single value.
        if(type.equals("2")){
            Log.i("msg",">>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<" + ask.id);
            tvAskName.setText(ask.tname);
            rlAskId.setVisibility(View.GONE);
            rlAskPresent.setVisibility(View.GONE);
            rlAskClass.setVisibility(View.GONE);
            rlAskTime.setVisibility(View.GONE);
        }

        tvAskNumber.setText(ask.phone);
        tvAskStart.setText(ask.start);
        tvAskEnd.setText(ask.end);
        // Leave type 0 shows 事假; any other value, not only 1, shows 病假.
        tvAskType.setText(ask.type == 0 ? "事假" : "病假");
        etAskWhy.setText(ask.content);
        InputFilter filter=new InputFilter() {
            // The pattern matches any one character outside letters, digits, the CJK range
            // 4E00–9FA5 and the listed ASCII and full-width punctuation. If the inserted text
            // contains such a character, the whole insertion is dropped, not just that character,
            // and a toast is shown. For example, typing "好" is kept, while pasting "ok😀" inserts
            // nothing.
            Pattern pattern=Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\","+ "\\\\\\"+"-]");
            public CharSequence filter(CharSequence source, int start,int end, Spanned dest, int dstart, int dend) {
                Matcher matcher=pattern.matcher(source);
                if(!matcher.find()){
                    return null;
                }else{
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        // The filters are installed after setText, so the content already shown is not filtered.
        // LengthFilter then caps the text at 100 characters.
        etAskWhy.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(100)});

        //图片加载
        if (ask.images != null) {
            gridAdpter = new GridViewAdapter(this, ask.images);
            gvImage.setAdapter(gridAdpter);
            urls = new ArrayList<>();
            for (String image : ask.images) {
                urls.add(image);
            }
            gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    gridAdpter.getItem(position);
                    // ImageActivity receives the full url list and the tapped position, for
                    // example 1 for the second image.
                    Intent intent = new Intent(SchoolAskItemActivity.this, ImageActivity.class);
                    intent.putStringArrayListExtra("list", urls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }



    }

    @Override
    protected SchoolAskItemPresenter createPresenter() {
        return new SchoolAskItemPresenter();
    }

    /**
     * Goes back to the list for the user's role, and starts it only when no instance is tracked.
     */
    private void onFinish() {
        // Roles are tested in order, so a user for whom both isTeacher and isManager hold returns
        // to TeacherAskActivity. A user matching none of the roles goes to AskActivity.
        if (UserHelper.isTeacher()) {
            if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
                startActivity(TeacherAskActivity.getLaunchIntent(this));
            }
        } else if ( UserHelper.isManager() || UserHelper.isMaster() ||UserHelper.isChecker()) {
            if (AppManager.getAppManager().getActivity(TeacherDecideAskActivity.class) == null) {
                startActivity(TeacherDecideAskActivity.getLaunchIntent(this));
            }
        } else {
            if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
                startActivity(AskActivity.getLaunchIntent(this));
            }
        }
        // finish runs in every branch, whether or not a list screen was started.
        finish();
    }
}
