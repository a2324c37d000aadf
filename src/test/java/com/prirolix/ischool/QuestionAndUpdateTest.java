/*
 * Robolectric tests for the TV question flow, the app update prompt, the image viewers and the
 * entry screens. Question tests start from questions, read the list with topics and open a topic
 * with open. The opened detail screen comes back through an array argument, because the method
 * already returns the messages. After each post or acceptance, the test follows the fresh question
 * list that comes up. The update test inserts a newer version row and, on phone and then TV,
 * accepts the prompt, and installs checks the install intent, the progress dialog and the
 * downloaded file. Each Store access holds the Store's lock.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.calmeto.views.zoom.MultiZoomImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirolix.ischool.dowload.CommonProgressDialog;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Question;
import com.prirolix.ischool.model.bean.QuestionDetial;
import com.prirolix.ischool.phone.main.AskActivity;
import com.prirolix.ischool.phone.main.AskItemActivity;
import com.prirolix.ischool.tv.factor.PostQuestionActivity;
import com.prirolix.ischool.tv.factor.QuestionActivity;
import com.prirolix.ischool.tv.factor.QuestionDetialActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV factor's questions (ask, follow up, accept an answer, and the checks and refusals), the
 * app update from the main screen, the image viewers, and the entry screen's role buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndUpdateTest extends ScreenTestBase {

    /** The TV factor's question list, from the home's ask entry. */
    private static QuestionActivity questions() throws Exception {
        // TV form first, so the login below gives the TV main screen.
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000006");
        // Waits for the home fragment through HomeScreensTest.home and taps its ask entry.
        Screens.click(HomeScreensTest.home(main, 10).getView().findViewById(R.id.ll_ask));
        return Screens.follow(main, QuestionActivity.class);
    }

    /** Waits for that many topics and returns each as "question|answer|isok". */
    private static List<String> topics(QuestionActivity list, int count) throws Exception {
        QuickAdapter<Question> rows = Screens.field(list, "adapter");
        Screens.waitUntil(count + " topics", () -> rows.getCount() == count);
        List<String> out = new ArrayList<>();
        // Each topic becomes "question|answer|isok". An empty answer gives "question||0", as for
        // the newly posted question below.
        for (int i = 0; i < count; i++) out.add(rows.getItem(i).askcontent + "|" + rows.getItem(i).anscontent + "|" + rows.getItem(i).isok);
        return out;
    }

    /** Taps the topic that asked this question and waits for its messages. */
    private static List<String> open(QuestionActivity list, String question, int count, QuestionDetialActivity[] detail) throws Exception {
        QuickAdapter<Question> rows = Screens.field(list, "adapter");
        for (int i = 0; i < rows.getCount(); i++) {
            // All rows are scanned, and each row with that exact question text is clicked.
            if (question.equals(rows.getItem(i).askcontent)) {
                ((ListView) ((PtrAutoLoadMoreLayout<?>) list.findViewById(R.id.ptr_question)).getPtrView()).performItemClick(null, i, 0);
            }
        }
        // The detail screen goes into the caller's one-element array, because the method returns
        // the message texts.
        detail[0] = Screens.follow(list, QuestionDetialActivity.class);
        QuickAdapter<QuestionDetial> messages = Screens.field(detail[0], "adapter");
        Screens.waitUntil(count + " messages", () -> messages.getCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(messages.getItem(i).content);
        return out;
    }

    private static JsonObject topic(String topicnum) {
        synchronized (Store.get()) {
            // deepCopy gives the caller a copy, so later Store changes do not alter what is
            // returned.
            return Store.get().first("asks", "topicnum", topicnum).deepCopy();
        }
    }

    @Test
    public void aFactorAsksFollowsUpAndAcceptsTheAnswer() throws Exception {
        QuestionActivity list = questions();
        // isok 0 marks an unsolved topic and 1 a solved one; the seed has one of each.
        assertEquals(Arrays.asList("如何给班级开通直播？|在学校管理后台的直播设置中开通。|0", "视频无法播放怎么办？|请检查网络后重试。|1"), topics(list, 2));

        Screens.clickOn(list, R.id.tv_right);
        PostQuestionActivity post = Screens.follow(list, PostQuestionActivity.class);
        Screens.type(post, R.id.et_question, "如何上传教学视频？");
        Screens.clickOn(post, R.id.btn_submit);
        Screens.waitUntil("the question sent", post::isFinishing);
        // After posting, a fresh question list comes up; it is followed, and the old reference is
        // dropped.
        list = Screens.follow(post, QuestionActivity.class);
        // The new question heads the list, with no answer yet and isok 0.
        assertEquals("如何上传教学视频？||0", topics(list, 3).get(0));

        QuestionDetialActivity[] detail = new QuestionDetialActivity[1];
        assertEquals(Arrays.asList("如何给班级开通直播？", "在学校管理后台的直播设置中开通。"), open(list, "如何给班级开通直播？", 2, detail));
        // bt_dont opens the post screen for a follow-up to this topic.
        Screens.clickOn(detail[0], R.id.bt_dont);
        post = Screens.follow(detail[0], PostQuestionActivity.class);
        Screens.type(post, R.id.et_question, "在哪里找到直播设置？");
        Screens.clickOn(post, R.id.btn_submit);
        Screens.waitUntil("the follow-up sent", post::isFinishing);
        list = Screens.follow(post, QuestionActivity.class);
        // Waits for the refreshed list to hold three topics before one is tapped.
        topics(list, 3);
        // The follow-up is added as the topic's third message, after the question and its answer.
        assertEquals(Arrays.asList("如何给班级开通直播？", "在学校管理后台的直播设置中开通。", "在哪里找到直播设置？"),
                open(list, "如何给班级开通直播？", 3, detail));

        Screens.clickOn(detail[0], R.id.bt_done);
        // Accepting the answer closes the detail screen.
        Screens.waitUntil("the answer accepted", detail[0]::isFinishing);
        list = Screens.follow(detail[0], QuestionActivity.class);
        assertTrue(topics(list, 3).contains("如何给班级开通直播？|在学校管理后台的直播设置中开通。|1"));
        // T0001 is the topic number of the topic accepted above.
        assertEquals(1, Store.num(topic("T0001"), "isok"));
    }

    /** An empty question is not sent; a solved topic takes no follow-up and is not solved twice. */
    @Test
    public void anEmptyQuestionAndASolvedTopicAreRefused() throws Exception {
        QuestionActivity list = questions();
        topics(list, 2);
        QuestionDetialActivity[] detail = new QuestionDetialActivity[1];
        open(list, "视频无法播放怎么办？", 2, detail);
        Screens.clickOn(detail[0], R.id.bt_done);
        // The topic is already solved, so the server refuses and the detail screen stays open.
        Screens.waitForToast("该问题已解决");
        assertFalse(detail[0].isFinishing());

        Screens.clickOn(detail[0], R.id.bt_dont);
        PostQuestionActivity post = Screens.follow(detail[0], PostQuestionActivity.class);
        Screens.clickOn(post, R.id.btn_submit);
        // An empty question is refused on the screen itself, so the toast is read at once without
        // waiting.
        assertEquals("请输入问题内容", ShadowToast.getTextOfLatestToast());
        Screens.type(post, R.id.et_question, "还是无法播放");
        Screens.clickOn(post, R.id.btn_submit);
        Screens.waitForToast("该问题已解决，不能追问");
        assertFalse(post.isFinishing());
        synchronized (Store.get()) {
            // Five askmsgs rows remain, so neither refusal added a message.
            assertEquals(5, Store.get().rows("askmsgs").size());
        }
    }

    /** Waits for the install prompt of the downloaded APK and checks the download. */
    private static void installs(Activity main) throws Exception {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] install = new Intent[1];
        Screens.waitUntil("the install prompt", () -> {
            // Drains every started intent each round and keeps the last ACTION_VIEW, so other
            // started screens are skipped.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed to the installer through the app's FileProvider authority, not as a
        // file URI.
        assertEquals("ISchool.fileprovider", install[0].getData().getAuthority());
        CommonProgressDialog progress = Screens.field(main, "pBar");
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        // The saved file must be exactly 256 × 1024 = 262144 bytes long.
        assertEquals(256 * 1024, new File(main.getExternalFilesDir(null), "ischool.apk").length());
    }

    /** The seed's version is the installed one: no prompt; a newer one is offered, downloaded and installed. */
    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        FragmentActivity main = Screens.logIn(false, "13800000001");
        HomeScreensTest.home(main, 3);
        // With only the seed version present, no alert dialog may be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof AlertDialog && dialog.isShowing());

        JsonObject version = new JsonObject();
        // Version "2" is newer than the installed one, so the next main screen offers the update.
        version.addProperty("version", "2");
        version.addProperty("content", "新版本：修复已知问题");
        version.addProperty("url", StubServer.FILE_HOST + "/files/ischool-2.apk");
        synchronized (Store.get()) {
            Store.get().insert("versions", version);
        }
        // Phone first, reusing the login; the TV pass logs out, switches form and logs in again.
        for (boolean tv : new boolean[]{false, true}) {
            if (tv) {
                Screens.closeAll();
                UserHelper.logout();
                Screens.beTv();
                main = Screens.logIn(true, "13800000001");
            } else {
                main = Screens.start(com.prirolix.ischool.phone.MainActivity.class, null);
            }
            // Waits for the dialog that shows the version's content text; its positive button
            // starts the download.
            Dialog prompt = Screens.waitForDialog("新版本：修复已知问题");
            Screens.click(((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE));
            installs(main);
        }
    }

    @Test
    public void theImageViewersPageThroughALeavesAndAProductsPictures() throws Exception {
        JsonArray pictures = new JsonArray();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) pictures.add(StubServer.FILE_HOST + "/files/" + name);
        synchronized (Store.get()) {
            // The same three image URLs go to leave 1 and product 101, so both viewers page
            // through three pictures.
            Store.get().byId("leaves", 1).add("images", pictures);
            Store.get().byId("products", 101).add("images", pictures);
        }
        FragmentActivity main = Screens.logIn(false, "13800000001");
        Screens.click(Screens.tab(main, 0).getView().findViewById(R.id.vacate));
        AskActivity asks = Screens.follow(main, AskActivity.class);
        ListView rows = (ListView) ((PtrAutoLoadMoreLayout<?>) asks.findViewById(R.id.ptr_ask)).getPtrView();
        Screens.waitUntil("the leaves", () -> rows.getCount() > 0);
        for (int i = 0; i < rows.getCount(); i++) {
            // The instanceof test skips list items that are not Ask rows.
            if (rows.getItemAtPosition(i) instanceof Ask && ((Ask) rows.getItemAtPosition(i)).id == 1) rows.performItemClick(null, i, 0);
        }
        AskItemActivity item = Screens.follow(asks, AskItemActivity.class);
        ((AdapterView<?>) item.findViewById(R.id.gv_image)).performItemClick(null, 1, 0);
        ImageActivity viewer = Screens.follow(item, ImageActivity.class);
        TextView count = (TextView) viewer.findViewById(R.id.photos_num);
        assertEquals("2/3", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.img_viewpager)).setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        Screens.clickOn(viewer, R.id.appraise_back);
        assertTrue(viewer.isFinishing());

        Screens.closeAll();
        UserHelper.logout();
        Screens.beTv();
        main = Screens.logIn(true, "13800000001");
        Fragment store = Screens.tab(main, 2);
        QuickAdapter<Product> products = Screens.field(store, "adapter");
        Screens.waitUntil("the store's products", () -> products.getCount() == 4);
        for (int i = 0; i < products.getCount(); i++) {
            if (products.getItem(i).id == 101) {
                Screens.click(products.getView(i, null, (ViewGroup) ((PtrLollipopLayout<?>) store.getView().findViewById(R.id.ptr)).getPtrView()).findViewById(R.id.content));
            }
        }
        ProductDetailActivity detail = Screens.follow(main, ProductDetailActivity.class);
        Screens.waitUntil("the product", () -> Screens.field(detail, "product") != null);
        // The ad view keeps its image views in an images field, one per picture.
        List<ImageView> ads = Screens.field(detail.findViewById(R.id.v_ad), "images");
        assertEquals(3, ads.size());
        Screens.click(ads.get(1));
        MultiZoomImageActivity zoom = Screens.follow(detail, MultiZoomImageActivity.class);
        ViewGroup root = (ViewGroup) zoom.findViewById(android.R.id.content);
        // The zoom screen's layout is reached by child position: a frame holding the pager at
        // index 0 and the counter at index 1.
        ViewGroup frame = (ViewGroup) root.getChildAt(0);
        assertEquals("2/3", ((TextView) frame.getChildAt(1)).getText().toString());
        ((ViewPager) frame.getChildAt(0)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) frame.getChildAt(1)).getText().toString());
    }

    /** The entry screens (reached by no screen) open the login screen from each role button. */
    @Test
    public void eachRoleButtonOfTheEntryScreenOpensTheLogin() {
        // The same three button ids are used on both the phone and the TV entry screen, and each
        // one must lead to its own form's login.
        for (int button : new int[]{R.id.student, R.id.teacher, R.id.school}) {
            Activity phone = Screens.start(com.prirolix.ischool.phone.entry.EntryActivity.class, null);
            Screens.clickOn(phone, button);
            Screens.follow(phone, com.prirolix.ischool.phone.account.LoginActivity.class);
            Activity tv = Screens.start(com.prirolix.ischool.tv.entry.EntryActivity.class, null);
            Screens.clickOn(tv, button);
            Screens.follow(tv, com.prirolix.ischool.tv.account.LoginActivity.class);
        }
    }
}
