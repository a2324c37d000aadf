/*
 * Drives the store screens under Robolectric against the stub server's Store and checks what the
 * lists show and which screen each tap starts. The helpers unwrap list adapters, collect product
 * ids from a grid, type and submit a search, and read a view's text. Each test logs in through
 * Screens and waits with waitUntil wherever data loads asynchronously. It then reads started
 * intents from the activity's shadow. The stub store is changed only while holding the lock on
 * Store.get().
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.phone.store.SearchResultActivity;
import com.prirolix.ischool.phone.store.SearchResultListActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store: the TV store tab (new then hot products, a pull that reloads, a product that
 * opens its detail) and the video search of the phone home and the TV store (by teacher or title,
 * grouped by category, then one category's list).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends ScreenTestBase {

    /**
     * Lists may wrap their adapter in a WrapperListAdapter; unwrapping makes counts and positions
     * refer to the data items only, not to any header or footer rows the wrapper adds.
     */
    private static ListAdapter adapter(AbsListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    private static List<Long> productIds(AbsListView grid) {
        List<Long> out = new ArrayList<>();
        // Every item must be a Product or the cast throws. The adapter is fetched again on each
        // pass, so the ids come from whatever adapter the grid holds at that moment.
        for (int i = 0; i < adapter(grid).getCount(); i++) out.add(((Product) adapter(grid).getItem(i)).id);
        return out;
    }

    /** Types the key and presses the keyboard's search action. */
    private static void search(Activity screen, String key) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(key);
        // Fires the field's editor-action listener as the keyboard's search key would, without any
        // real input method.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tvStoreTabShowsNewThenHotProductsAndAPullReloadsThem() throws Exception {
        // Must run before logging in so that the TV screens are the ones started.
        Screens.beTv();
        Fragment store = Screens.tab(Screens.logIn(true, "13800000001"), 2);
        View view = store.getView();
        PtrLollipopLayout<?> ptr = view.findViewById(R.id.ptr);
        AbsListView grid = (AbsListView) ptr.getPtrView();
        // The products load asynchronously, so the test waits for exactly the four seeded ones
        // (ids 101 to 104) before reading them.
        Screens.waitUntil("the products", () -> adapter(grid).getCount() == 4);
        assertEquals(Arrays.asList(101L, 102L, 103L, 104L), productIds(grid));

        JsonObject product = new JsonObject();
        product.addProperty("title", "新到的书包");
        product.addProperty("type", 1);
        product.addProperty("price", 99);
        // The stub store is locked while the product is added.
        synchronized (Store.get()) {
            Store.get().insert("products", product);
        }
        Screens.passTime(1); // the loading spinner has gone before the user pulls
        Screens.pull(ptr);
        // The reload must bring five products with the inserted one (id 105, the next after 104)
        // at position 2. This shows the pull fetched the store again rather than keeping the old
        // list.
        Screens.waitUntil("the new product among the new ones", () -> productIds(grid).size() == 5 && productIds(grid).get(2) == 105L);

        View first = null;
        // The loop walks the children from last to first, so the view kept is the lowest child
        // whose content is tagged 0. Calling equals on Integer.valueOf(0) also copes with a null
        // tag.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            View content = grid.getChildAt(i).findViewById(R.id.content);
            if (content != null && Integer.valueOf(0).equals(content.getTag())) first = content;
        }
        Screens.click(first);
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once.
        Intent detail = shadowOf(store.getActivity()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the content tagged 0 must open product 101, the first in the grid.
        assertEquals(101L, detail.getLongExtra("EXTRA_ID", 0));
    }

    /** The phone home's search by teacher groups the results by category; one category lists them and opens a video. */
    @Test
    public void phoneSearchByTeacherGroupsTheVideosAndListsOneCategory() throws Exception {
        FragmentActivity main = Screens.logIn(false, "13800000001");
        Screens.click(Screens.tab(main, 0).getView().findViewById(R.id.ll_search));
        Activity search = Screens.follow(main, com.prirolix.ischool.phone.store.SearchActivity.class);

        // Drains every intent the home screen started, so the later null check sees only what the
        // search screen starts.
        while (shadowOf(search).getNextStartedActivity() != null) {
            // the home's own requests (such as the location permission) are not the search's
        }
        // The key contains a space, so the field refuses it with a toast and is left empty.
        Screens.type(search, R.id.et_search, "李 老师");
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(search, R.id.et_search));
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty search shows a toast and must start no screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Switches the search to match by teacher before the key is submitted.
        Screens.clickOn(search, R.id.serach_teacher);
        search(search, "李老师");
        SearchResultActivity result = Screens.follow(search, SearchResultActivity.class);
        // Waits on the courseware count because the three category counts arrive asynchronously.
        // Courseware has 5 results and the other two have 1 each.
        Screens.waitUntil("the courseware count", () -> text(result, R.id.tv_kejian).equals("5个结果"));
        assertEquals("1个结果", text(result, R.id.tv_video));
        assertEquals("1个结果", text(result, R.id.tv_paper));

        Screens.click(result.findViewById(R.id.ll_kejian));
        SearchResultListActivity list = Screens.follow(result, SearchResultListActivity.class);
        AbsListView videos = (AbsListView) ((PtrLollipopLayout<?>) list.findViewById(R.id.ptr)).getPtrView();
        Screens.waitUntil("five courseware videos", () -> adapter(videos).getCount() == 5);
        ClassVideo first = (ClassVideo) adapter(videos).getItem(0);
        // A null view with position 0 is enough for the list's item-click listener. The detail
        // screen must receive that item's video id.
        videos.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.id, detail.getLongExtra("EXTRA_VIDEO_ID", 0));
    }

    /** The TV store's search by title (its default) reaches the videos of every category with that title. */
    @Test
    public void tvSearchByTitleFindsTheVideosOfEachCategory() throws Exception {
        Screens.beTv();
        Fragment store = Screens.tab(Screens.logIn(true, "13800000001"), 2);
        Screens.click(store.getView().findViewById(R.id.ll_search));
        Activity search = Screens.follow(store.getActivity(), com.prirolix.ischool.tv.store.SearchActivity.class);
        search(search, "英语");
        SearchResultActivity result = Screens.follow(search, SearchResultActivity.class);
        // The title search is submitted without choosing a mode. Each category still shows one
        // result, so searching by title is the screen's starting mode.
        Screens.waitUntil("a video of each category", () -> text(result, R.id.tv_paper).equals("1个结果"));
        assertEquals("1个结果", text(result, R.id.tv_video));
        assertEquals("1个结果", text(result, R.id.tv_kejian));
    }
}
