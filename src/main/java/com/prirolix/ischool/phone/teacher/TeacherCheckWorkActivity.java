/*
 * Shows the hand-in details for one homework as two tabs in a single container, one for students
 * who submitted and one for those who did not. Each tab is backed by its own fragment. The launch
 * intent carries the homework and class ids, and onCreate reads them back into static fields.
 * onCreate also looks up any fragments already attached by tag. onStart builds the nav bar and the
 * two-item menu. Each menu selection adds whichever fragment is missing, passing the ids as string
 * arguments, then shows the chosen fragment and hides the other.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页.
 */
public class TeacherCheckWorkActivity extends FragmentActivity {
    /**
     * Fetched in onCreate and fetched again in each menu callback before a transaction is begun.
     */
    private FragmentManager supportFragmentManager;
    /**
     * A new transaction is begun on every menu selection and committed at the end of that
     * callback.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Filled by tag lookup in onCreate, so fragments the framework restored are reused and not
     * added a second time.
     */
    private TeacherCheckWorkFragment teacherCheckWorkFragment;
    private TeacherNoSummitFragment teacherNoSummitFragment;
    /**
     * Static ids are set by getLaunchIntent and also carried as intent extras, which onCreate
     * reads back so the values survive process death.
     */
    private static long homeworkid1;
    private static long classid1;

    /**
     * Must be used to start this activity, since it is the only place the id extras are put.
     */
    public static Intent getLaunchIntent(Context context, long homeworkid,long classid) {
        Intent intent = new Intent(context, TeacherCheckWorkActivity.class);
        intent.putExtra("EXTRA_POSITION", 0);
        intent.putExtra("homeworkid", homeworkid);
        intent.putExtra("classid", classid);
        // The statics keep the ids from the most recently built launch intent, and onCreate falls
        // back to them when an extra is absent.
        homeworkid1=homeworkid;
        classid1=classid;
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_work);
        // getLongExtra returns the static value when the extra is missing. For example, an intent
        // from TeacherCheckWorkFragment.getLaunchIntent has no "classid", so classid1 keeps its
        // previous value.
        homeworkid1 = getIntent().getLongExtra("homeworkid", homeworkid1);
        classid1 = getIntent().getLongExtra("classid", classid1);
        supportFragmentManager = getSupportFragmentManager();
        // Returns null on a fresh start, which makes the menu callback create both fragments. The
        // tags must match the ones used in fragmentTransaction.add.
        teacherNoSummitFragment = (TeacherNoSummitFragment) supportFragmentManager.findFragmentByTag("noSummit");
        teacherCheckWorkFragment = (TeacherCheckWorkFragment) supportFragmentManager.findFragmentByTag("checkWork");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the nav bar and menu are rebuilt each time the activity
        // becomes visible again.
        init();
    }

    protected void init (){
        NavBar nav = (NavBar)findViewById(R.id.nav) ;
        nav.setTitle("上交详情");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        initMenu();
    }

    private void initMenu(){
        HorizontalMenu menu = (HorizontalMenu)findViewById(R.id.menu);
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // Array order fixes the positions: 0 is the submitted list and 1 is the not-submitted
        // list, which the callback's position checks rely on.
        String[] subnames = new String[] { "已提交学生","未提交学生" };
        for (final String s: subnames){
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    // Every entry reports id 0, so the callback tells the tabs apart only by
                    // position.
                    return 0;
                }
                @Override
                public String getName() {
                    return s;
                }
            });
        }
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                // Saved so that initMenu can pass the same tab back to the menu on a later
                // onStart.
                index = position;
                supportFragmentManager = getSupportFragmentManager();
                fragmentTransaction = supportFragmentManager.beginTransaction();
                final Bundle bundle = new Bundle();
                // The ids are passed as decimal strings, and TeacherCheckWorkFragment turns
                // homeworkid back into a long with Long.parseLong.
                bundle.putString("homeworkid",""+homeworkid1);
                bundle.putString("classid", "" + classid1);
                // Each fragment is created only once, with the ids current at that moment.
                // Arguments are never updated later.
                if (teacherNoSummitFragment == null) {
                    teacherNoSummitFragment = new TeacherNoSummitFragment();
                    teacherNoSummitFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fr_check, teacherNoSummitFragment, "noSummit");
                }
                if (teacherCheckWorkFragment == null) {
                    teacherCheckWorkFragment = new TeacherCheckWorkFragment();
                    teacherCheckWorkFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fr_check, teacherCheckWorkFragment, "checkWork");
                }
                // A position other than 0 or 1 still commits any adds but changes neither
                // fragment's visibility.
                if (position==0){
                    fragmentTransaction.show(teacherCheckWorkFragment);
                    fragmentTransaction.hide(teacherNoSummitFragment);
                }if (position==1){
                    fragmentTransaction.show(teacherNoSummitFragment);
                    fragmentTransaction.hide(teacherCheckWorkFragment);
                }
                fragmentTransaction.commit();
            }
        });
        // Hands back the last chosen position, which is 0 on the first start.
        menu.setPosition(index);
    }

    /**
     * Both the nav bar back button and the system back key end here, so back always closes the
     * activity.
     */
    private void onFinish(){
        finish();
    }

    int index = 0;

    @Override
    public void onBackPressed() {
        onFinish();
    }
}
