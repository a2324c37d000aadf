/*
 * Hosts a teacher home and a school home child fragment inside its fr_blank frame and shows the
 * one that matches the chosen class. The presenter calls renderChosenClass with the class name,
 * its index in the owned-class list and whether choosing is allowed. That call sets the nav
 * location label and runs showFr. Tapping the label opens a PopMenu of the owned classes, and a
 * choice goes to the presenter before the view re-renders. The nav bar also opens search and
 * notices.
 */
package com.prirolix.ischool.phone.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.phone.school.SchoolHomeFragment;
import com.prirolix.ischool.phone.store.SearchActivity;
import com.prirolix.ischool.phone.teacher.TeacherHomeFragment;
import com.prirolix.ischool.presenter.BlankPresenter;
import com.prirolix.ischool.view.BlankView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.List;
import com.prirolix.ischool.tv.main.NoticeActivity;

/**
 * description :根据班级角色选择老师端或者校级端fragment
 */

public class BlankFragment extends BaseFragment<BlankView, BlankPresenter<BlankView>> implements BlankView {


    /**
     * Replaced on every showFr call, because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;

    /**
     * Cached so repeated showFr calls reuse the same children instead of adding new ones on each
     * call.
     */
    private TeacherHomeFragment teacherHomeFragment;
    private SchoolHomeFragment schoolHomeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_blank;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.fr_blank)
    FrameLayout frBlank;


    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
    }

    @Override
    protected BlankPresenter createPresenter() {
        return new BlankPresenter();
    }

    /**
     * Hides the back button because this fragment is a top-level screen. The search and right-icon
     * buttons each launch their activity from the hosting activity's context.
     */
    private void initNav() {
        nav.hideBack();
        nav.showSearch2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.getLaunchIntent(getActivity()));
            }
        });
        nav.showRightIcon(R.mipmap.notic_balck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NoticeActivity.getLaunchIntent(getActivity()));
            }
        });
    }

    /* =================================================
     *          View Implement
     * =================================================
     */

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only delegates to hideLoading, which does nothing here.
     */
    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * classChosen is captured by the listener. When it is false, tapping the location label does
     * nothing.
     */
    @Override
    public void renderChosenClass(String className, int position, boolean classChosen) {
        nav.setLocation(className, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classChosen) {
                    onChooseClasses();
                }
            }
        });
        showFr(position);
    }

    /**
     * Nothing opens while the presenter's owned-class list is null.
     */
    private void onChooseClasses() {
        if (presenter.getOwnedClasses() != null) {
            PopMenu popMenu = new PopMenu(getActivity(), new PopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    // The menu position is used directly as an index into getOwnedClasses, so the
                    // menu built below must list the classes in the same order.
                    OwnedClass oc = presenter.getOwnedClasses().get(position);
                    presenter.chooseClass(position, menu.getId(), oc.ctype, menu.getMenu());

                    // renderChosenClass already calls showFr(position). The call after it repeats
                    // the same hide and show on a fresh transaction, with the same child left
                    // visible.
                    renderChosenClass(menu.getMenu(), position, true);
                    showFr(position);
                }

                @Override
                public void onDismiss() {

                }
            });
            popMenu.setMenu(DataMapper.classToMenu(presenter.getOwnedClasses()));
            popMenu.showInCenter(frBlank);
        }
    }

    public void showFr(int position) {
        // The child fragment manager: fr_blank is this fragment's own view, which is gone while
        // another tab shows.
        supportFragmentManager = getChildFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // After the fragment is recreated, the children can still exist in the child manager while
        // these fields are null. Looking them up by tag first prevents a second copy from being
        // added.
        if (teacherHomeFragment == null) {
            teacherHomeFragment = (TeacherHomeFragment) supportFragmentManager.findFragmentByTag(TeacherHomeFragment.class.getName());
        }
        if (teacherHomeFragment == null) {
            teacherHomeFragment = new TeacherHomeFragment();
            fragmentTransaction.add(R.id.fr_blank, teacherHomeFragment, TeacherHomeFragment.class.getName());
        }
        if (schoolHomeFragment == null) {
            schoolHomeFragment = (SchoolHomeFragment) supportFragmentManager.findFragmentByTag(SchoolHomeFragment.class.getName());
        }
        if (schoolHomeFragment == null) {
            schoolHomeFragment = new SchoolHomeFragment();
            fragmentTransaction.add(R.id.fr_blank, schoolHomeFragment, SchoolHomeFragment.class.getName());
        }
        // Both children are hidden first so that at most one is shown at the end. Position -1
        // shows the teacher home, ctype 0 shows the teacher home, ctype 1 shows the school home,
        // and any other ctype leaves both hidden.
        fragmentTransaction.hide(teacherHomeFragment);
        fragmentTransaction.hide(schoolHomeFragment);

        if (position == -1) {
            fragmentTransaction.show(teacherHomeFragment);
        } else {
            // Needs a non-null owned-class list and a position inside its range. Otherwise get
            // throws before anything is committed.
            if (presenter.getOwnedClasses().get(position).ctype == 0) {
                fragmentTransaction.hide(schoolHomeFragment);
                fragmentTransaction.show(teacherHomeFragment);
            } else if (presenter.getOwnedClasses().get(position).ctype == 1) {

                fragmentTransaction.hide(teacherHomeFragment);

                fragmentTransaction.show(schoolHomeFragment);
            }
        }
        // commit() only schedules the transaction. Calling it after the host's state has been
        // saved throws an IllegalStateException.
        fragmentTransaction.commit();
    }

    @Override
    public void renderNotice(List<Notice> notices) {
    }
}
