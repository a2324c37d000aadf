/*
 * Robolectric tests that log in as accounts of several roles on the phone and the TV builds and
 * check the profile screens against the stub server. The Screens helpers start the screens and
 * follow their intents. Each test moves through the same steps: it logs in, reaches the mine tab,
 * and opens one screen from it. That screen is either the profile edit screen or the settings
 * screen. After acting on it, the test checks three places: the views, the user UserHelper saved,
 * and the row the server's Store holds. Reads and writes of the Store hold the Store.get() lock.
 * Deleting the user's row partway through a test makes the server's next reply a refusal, which
 * the tests then expect to see shown.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.request.Request;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and settings, phone and TV: the mine tabs, editing the profile and avatar, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ScreenTestBase {

    /**
     * Screens.logIn closes the open screens and logs in from the start. A teacher's login counts
     * as done only once UserHelper reports a chosen class. Other roles return as soon as the main
     * screen has started.
     */
    private static FragmentActivity logIn(boolean tv, String phone) throws Exception {
        FragmentActivity main = Screens.logIn(tv, phone);
        if (UserHelper.isTeacher()) Screens.waitUntil("the teacher's class", UserHelper::isClassChosen);
        return main;
    }

    /** The mine tab (the only screen of another account on the TV). */
    private static View mine(FragmentActivity main) {
        // For 13800000012, the fragment already in real_tab_content is used as it is. Any other
        // account first switches to tab index 3, and Screens.tab passes zero time so that the
        // tab's fragment is attached before its view is read.
        return "13800000012".equals(UserHelper.getUserPhone())
                ? main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView() : Screens.tab(main, 3).getView();
    }

    private static String text(View root, int id) {
        // The view with this id must exist and be a TextView. Otherwise the lookup or the cast
        // throws, and the calling test fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The avatar address the server keeps for the user with this phone. */
    private static String head(String phone) {
        // This is the same lock that Screens.addTenCopies holds while it inserts rows into the
        // Store.
        synchronized (Store.get()) {
            return Store.str(Store.get().first("users", "mobile", phone), "head");
        }
    }

    /** Waits until the avatar shows the picture at this address (Glide's request on the view is done). */
    private static void waitForAvatar(View root, String url) throws Exception {
        ImageView avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        Screens.waitUntil("the avatar " + url, () -> {
            // The ImageView's tag is expected to hold Glide's Request. Its private model field
            // holds the address being loaded. The condition becomes true only when that request
            // has completed and its model equals the expected address, so an earlier picture that
            // is still loading does not count.
            Request request = (Request) avatar.getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return request.isComplete() && url.equals(model.get(request));
        });
    }

    /** Clicks every entry of the view (as HomeScreensTest does) and names the screen each opened. */
    private static List<String> entries(Activity main, View view, List<String> opened) {
        // A view that is invisible or gone is skipped together with all of its children, so hidden
        // entries never reach the list.
        if (view.getVisibility() != View.VISIBLE) return opened;
        if (view.hasOnClickListeners()) {
            Screens.click(view);
            // getNextStartedActivity takes the first intent that is still queued for this
            // activity.
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each entry reads as id name, "=", then the target. The target is the started
            // screen's short class name, or the intent's action when it has no component, or "-"
            // when nothing was started. Examples are "phones=android.intent.action.DIAL" and
            // "btn_logout=-". A clickable view without an id would make getResourceEntryName
            // throw.
            opened.add(view.getResources().getResourceEntryName(view.getId()) + "="
                    + (next == null ? "-" : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName()));
            // Intents that are left over are drained here, so they are not credited to the next
            // view that gets clicked.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // only the screen on top counts
            }
        }
        // The walk is depth first: a view comes before its children, and children come in their
        // layout order. A clickable group is clicked and its children are still visited. The order
        // of the expected lists follows this walk.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            entries(main, ((ViewGroup) view).getChildAt(i), opened);
        }
        return opened;
    }

    /** Logs in, checks the mine tab's label, name and avatar, and returns what its entries open. */
    private static List<String> checkMine(boolean tv, String phone, String label, String name) throws Exception {
        FragmentActivity main = logIn(tv, phone);
        View mine = mine(main);
        // The phone number is the assertion message, so a failure names the account that caused
        // it.
        assertEquals(phone, label, text(mine, R.id.tv_type));
        assertEquals(phone, name, text(mine, R.id.tv_name));
        assertEquals("账号：" + phone, text(mine, R.id.tv_account));
        // head(phone) reads the address the server holds now, so this also proves that the tab
        // loaded the current avatar.
        waitForAvatar(mine, head(phone));
        return entries(main, mine, new ArrayList<>());
    }

    @Test
    public void eachPhoneMineTabShowsTheRoleNameAndAvatarAndOpensItsEntries() throws Exception {
        // This is the student's phone mine tab, with entries in walk order from the back button
        // down to logout.
        assertEquals(Arrays.asList("iv_back=.phone.mine.SettingActivity", "iv_right=.tv.main.NoticeActivity", "iv_avatar=.phone.mine.EditActivity",
                "ll_my_dianbo=.phone.video.ClassVideoRecordActivity", "ll_my_liulan=.phone.mine.RecordActivity", "ll_my_shoucng=.phone.mine.CollectionActivity",
                "ll_my_jianyi=.tv.mine.AdviceActivity", "ll_my_shezhi=.phone.mine.SettingActivity", "phones=android.intent.action.DIAL",
                "btn_logout=.phone.account.LoginActivity"), checkMine(false, "13800000001", "学生", "学生小明"));
        // The teacher (教师) and the head teacher (班主任) open the same screens from the same entries.
        List<String> teacher = Arrays.asList("iv_back=.phone.mine.SettingActivity", "iv_right=.tv.main.NoticeActivity", "iv_avatar=.phone.teacher.TeacherEditActivity",
                "ll_mine2=.phone.mine.MyUploadActivity", "tv_video=.phone.mine.CollectionActivity", "tv_kejian=.phone.mine.CollectionActivity",
                "tv_paper=.phone.mine.CollectionActivity", "ll_mine4=.phone.mine.RecordActivity", "ll_mine6=.phone.video.ClassVideoRecordActivity",
                "ll_mine5=.tv.mine.AdviceActivity", "phones=android.intent.action.DIAL", "btn_logout=.phone.account.LoginActivity");
        assertEquals(teacher, checkMine(false, "13800000002", "教师", "王老师"));
        assertEquals(teacher, checkMine(false, "13800000003", "班主任", "李老师"));
        // the master has no upload entry, and reads the school notices
        List<String> master = new ArrayList<>(teacher);
        // Index 1 is the iv_right entry. After the set, index 3 is ll_mine2=MyUploadActivity,
        // which the remove drops.
        master.set(1, "iv_right=.phone.school.SchoolNoticeActivity");
        master.remove(3);
        assertEquals(master, checkMine(false, "13800000004", "校长", "赵主任"));
    }

    @Test
    public void eachTvMineTabShowsTheRoleNameAndAvatarAndOpensItsEntries() throws Exception {
        // From here on the device has no telephony, and every login goes to the TV screens.
        Screens.beTv();
        // the video records, the visits and the payments each open from their own row
        List<String> mine = Arrays.asList("iv_back=.tv.mine.SettingActivity", "iv_right=.tv.main.NoticeActivity", "iv_avatar=.tv.mine.EditActivity",
                "ll_my_dianbo=.tv.video.ClassVideoRecordActivity", "ll_my_liulan=.tv.mine.RecordActivity", "ll_mine2=.tv.mine.PayRecordActivity",
                "ll_mine3=.tv.mine.CollectionActivity", "ll_mine5=.tv.mine.AdviceActivity", "btn_logout=-");
        // On the TV, the student's logout starts no screen, which is recorded as "btn_logout=-".
        assertEquals(mine, checkMine(true, "13800000001", "学生", "学生小明"));
        List<String> teacher = Arrays.asList("iv_back=.tv.mine.SettingActivity", "iv_right=.tv.main.NoticeActivity", "iv_avatar=.tv.teacher.TeacherEditActivity",
                "ll_mine2=.tv.mine.RecordActivity", "ll_mine3=.tv.mine.CollectionActivity", "ll_mine5=.tv.mine.AdviceActivity", "btn_logout=.tv.account.LoginActivity");
        assertEquals(teacher, checkMine(true, "13800000002", "教师", "王老师"));
        assertEquals(teacher, checkMine(true, "13800000003", "班主任", "李老师"));
        // The school roles get the student's list with the school notices at index 1.
        List<String> school = new ArrayList<>(mine);
        school.set(1, "iv_right=.tv.school.SchoolNoticeActivity");
        assertEquals(school, checkMine(true, "13800000004", "年级主任", "赵主任"));
        assertEquals(school, checkMine(true, "13800000007", "检察人员", "督查员周老师"));
        assertEquals(school, checkMine(true, "13800000008", "校长", "孙校长"));
        List<String> noNotices = new ArrayList<>(mine);
        // For these two roles the walk records no iv_right entry at all.
        noNotices.remove(1);
        assertEquals(noNotices, checkMine(true, "13800000005", "教育局", "教育局刘科长"));
        assertEquals(noNotices, checkMine(true, "13800000006", "代理商", "代理商陈经理"));
        // The school account has an empty role label and only three entries.
        assertEquals(Arrays.asList("iv_back=.tv.mine.SettingActivity", "iv_avatar=.tv.mine.EditActivity", "btn_logout=-"),
                checkMine(true, "13800000012", "", "学校账号"));
    }

    /** Puts a small picture into the Pictures folder, where the gallery picks it. */
    private static void pictureInTheGallery() throws Exception {
        // The return value of mkdirs is ignored. A file with the same name is overwritten each
        // time this runs.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "avatar.png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Chooses "from the album" in the edit screen's avatar popup. */
    private static void pickAvatar(Activity edit) {
        Screens.clickOn(edit, R.id.ll_avatar);
        // The popup is the application's latest PopupWindow. Only its direct children are
        // searched, for TextViews whose text is exactly 从相册选择. If none matches, nothing is
        // clicked, and the failure shows later as a timed-out wait.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "从相册选择".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                Screens.click(items.getChildAt(i));
            }
        }
    }

    /** Picks the gallery's picture as the avatar and waits until the edit screen shows what the server now keeps. */
    private static void newAvatar(Activity edit) throws Exception {
        // The current address is read before the pick, so that the wait below can see the server
        // replace it.
        String before = head(UserHelper.getUserPhone());
        pickAvatar(edit);
        Screens.waitUntil("the upload", () -> !before.equals(head(UserHelper.getUserPhone())));
        // The edit screen's avatar must show the new address before this returns.
        waitForAvatar(edit.getWindow().getDecorView(), head(UserHelper.getUserPhone()));
    }

    /** Leaves a screen for the main screen below it, which resumes. */
    private static void backTo(Activity main, Activity screen) {
        // finish only marks the screen. destroyFinished then pauses, stops and destroys it. The
        // main screen is paused and resumed so that whatever it does on resume runs with the
        // edited profile.
        screen.finish();
        Screens.destroyFinished();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    /** Opens the dialog of an edit row, types the text, and returns the dialog. */
    private static MaterialDialog input(Activity edit, int row, String title, String text) throws Exception {
        Screens.clickOn(edit, row);
        // The dialog is found by its title text, which must match exactly.
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog(title);
        dialog.getInputEditText().setText(text);
        // Passing zero time runs what setText posted to the main looper. Callers can then read the
        // dialog's buttons and the latest toast.
        Screens.passTime(0);
        return dialog;
    }

    /** An ID card number typed and then cancelled is not kept. */
    private static void cancelKeepsTheIdCard(Activity edit) throws Exception {
        // The field is read before typing, so that the comparison after cancelling holds whatever
        // the field showed.
        String before = text(edit.getWindow().getDecorView(), R.id.tv_id_card);
        Screens.click(input(edit, R.id.ll_edit3, "身份证号", "11010519491231002X").getActionButton(DialogAction.NEGATIVE));
        assertEquals(before, text(edit.getWindow().getDecorView(), R.id.tv_id_card));
    }

    private static boolean ok(MaterialDialog dialog) {
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        if (ok.isEnabled()) Screens.click(ok);
        // The enabled state is read again after the click. True therefore means the button was
        // enabled at that moment, and false means the click never happened.
        return ok.isEnabled();
    }

    @Test
    public void aProfileEditedOnThePhoneShowsOnTheMineTabAndAfterTheNextLogin() throws Exception {
        pictureInTheGallery();
        FragmentActivity main = logIn(false, "13800000001");
        Screens.click(mine(main).findViewById(R.id.iv_avatar));
        com.prirolix.ischool.phone.mine.EditActivity edit = Screens.follow(main, com.prirolix.ischool.phone.mine.EditActivity.class);
        // 男 is the gender the stub server starts with for this account.
        assertEquals("男", text(edit.getWindow().getDecorView(), R.id.tv_gender));
        newAvatar(edit);
        assertTrue(ok(input(edit, R.id.ll_edit1, "修改昵称", "小明同学")));
        Screens.clickOn(edit, R.id.ll_edit2);
        MaterialDialog gender = (MaterialDialog) Screens.waitForDialog("选择性别");
        // Index 2 is the choice that shows 女 and saves as gender 2, as checked below.
        gender.setSelectedIndex(2);
        assertTrue(ok(gender));
        assertTrue(ok(input(edit, R.id.ll_edit3, "身份证号", "11010519491231002X")));
        assertEquals("女", text(edit.getWindow().getDecorView(), R.id.tv_gender));
        Screens.clickOn(edit, R.id.btn_done);
        Screens.waitForToast("保存成功");
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());

        backTo(main, edit);
        View mine = mine(main);
        assertEquals("小明同学", text(mine, R.id.tv_name));
        waitForAvatar(mine, head("13800000001"));
        // This is a fresh login, so the name and avatar here come back from the server.
        mine = mine(logIn(false, "13800000001"));
        assertEquals("小明同学", text(mine, R.id.tv_name));
        waitForAvatar(mine, head("13800000001"));
        User saved = UserHelper.getSavedUser();
        assertEquals(2, saved.gender);
        assertEquals("11010519491231002X", saved.idCard);
        // The email was never edited, so the save must leave fields it did not change as they
        // were.
        assertEquals("student1@example.com", saved.email);
    }

    @Test
    public void theEditScreenRefusesABadNameOrIdCardAndShowsTheServersRefusal() throws Exception {
        pictureInTheGallery();
        FragmentActivity main = logIn(false, "13800000001");
        Screens.click(mine(main).findViewById(R.id.iv_avatar));
        com.prirolix.ischool.phone.mine.EditActivity edit = Screens.follow(main, com.prirolix.ischool.phone.mine.EditActivity.class);
        // The space in the name draws the character-rule toast, and the OK button stays disabled.
        MaterialDialog name = input(edit, R.id.ll_edit1, "修改昵称", "小 明");
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertFalse("an empty name", ok(name));
        // The refused dialogs stay open, so they are dismissed before the next row is clicked.
        name.dismiss();
        // Ten digits are too short for an ID card number, so OK stays disabled.
        MaterialDialog idCard = input(edit, R.id.ll_edit3, "身份证号", "1101051949");
        assertFalse("a short ID card number", ok(idCard));
        idCard.dismiss();
        cancelKeepsTheIdCard(edit);

        // the account is gone from the server
        synchronized (Store.get()) {
            // Row 1 is this student's row, the same row the settings test reads with byId.
            Store.get().delete("users", 1);
        }
        Screens.clickOn(edit, R.id.btn_done);
        Screens.waitForToast("用户不存在");
        // After a refused save the edit screen stays open.
        assertFalse(edit.isFinishing());
        // waitForToast matches the latest toast. Without this reset, the earlier 用户不存在 would
        // satisfy the next wait at once.
        ShadowToast.reset();
        pickAvatar(edit);
        Screens.waitForToast("用户不存在");
    }

    /** Picks the gallery's picture on the edit screen the mine tab's avatar opens (and renames), then back on the mine tab. */
    private static void changeAvatar(boolean tv, String phone, Class<? extends Activity> screen, String name) throws Exception {
        // With a null name only the avatar changes and Done is never clicked. The name expected on
        // the tab is then the saved user's nickname.
        FragmentActivity main = logIn(tv, phone);
        Screens.click(mine(main).findViewById(R.id.iv_avatar));
        Activity edit = Screens.follow(main, screen);
        newAvatar(edit);
        if (name != null) {
            assertTrue(ok(input(edit, R.id.ll_edit1, "修改昵称", name)));
            Screens.clickOn(edit, R.id.btn_done);
            Screens.waitForToast("保存成功");
        }
        backTo(main, edit);
        waitForAvatar(mine(main), head(phone));
        assertEquals(name == null ? UserHelper.getSavedUser().nickname : name, text(mine(main), R.id.tv_name));
    }

    @Test
    public void theTeacherAndTvEditScreensChangeTheAvatarShownOnTheMineTab() throws Exception {
        pictureInTheGallery();
        // The phone teacher's edit screen runs before beTv, which then holds for the rest of the
        // test.
        changeAvatar(false, "13800000002", com.prirolix.ischool.phone.teacher.TeacherEditActivity.class, null);
        Screens.beTv();
        changeAvatar(true, "13800000003", com.prirolix.ischool.tv.teacher.TeacherEditActivity.class, null);
        changeAvatar(true, "13800000001", com.prirolix.ischool.tv.mine.EditActivity.class, "电视小明");
        // A new login drops the screens that changeAvatar left open.
        FragmentActivity main = logIn(true, "13800000001");
        Screens.click(mine(main).findViewById(R.id.iv_avatar));
        cancelKeepsTheIdCard(Screens.follow(main, com.prirolix.ischool.tv.mine.EditActivity.class));
    }

    /** Clicks an entry and names the screen it opened, with the title and page it was given. */
    private static String opens(Activity screen, int id) throws Exception {
        // peekNextStartedActivity below must see only the intent that this click starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what was asked for before
        }
        Screens.clickOn(screen, id);
        // peek leaves the intent queued, so the next line can take it.
        Screens.waitUntil("a screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // With a title, the result reads as class, title, then the URL, or the content when the
        // URL is empty. An example is ".phone.WebActivity 关于我们 <p>…</p>". Without a title, it is
        // the class name alone.
        String title = next.getStringExtra("EXTRA_TITLE");
        return next.getComponent().getShortClassName() + (title == null ? "" : " " + title + " "
                + (TextUtils.isEmpty(next.getStringExtra("EXTRA_URL")) ? next.getStringExtra("EXTRA_CONTENT") : next.getStringExtra("EXTRA_URL")));
    }

    /** The settings of the student: push switch, cache, and the pages their entries open. */
    private static void settings(boolean tv, Class<? extends Activity> screen, String... opens) throws Exception {
        // closeAll, then startServer, which calls StubServer.reset, clears the screens and
        // replaces the event bus before the login. An earlier run of this method deleted user 1.
        Screens.closeAll();
        Screens.startServer();
        FragmentActivity main = logIn(tv, "13800000001");
        View mine = mine(main);
        waitForAvatar(mine, head("13800000001"));
        // the main screen's user-info replies of the login come back first, as before a user reaches the settings
        long settled = System.currentTimeMillis() + 1000;
        // This waits one second of wall time while the main looper keeps being idled.
        Screens.waitUntil("the start's replies", () -> System.currentTimeMillis() > settled);
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 1 << 20 is 1,048,576 bytes, so the cache shows about 1 MB. The pattern below accepts
            // 1.00 to 1.09MB, which allows for other cache files.
            file.setLength(1 << 20);
        }
        // On the mine tab, iv_back is the entry that opens the settings.
        Screens.click(mine.findViewById(R.id.iv_back));
        Activity settings = Screens.follow(main, screen);

        // push off: the saved user and the server keep it, the settings show it next time
        assertTrue(((CompoundButton) settings.findViewById(R.id.switcher)).isChecked());
        // The switch starts checked and this click turns push off.
        Screens.clickOn(settings, R.id.switcher);
        Screens.waitUntil("push off saved", () -> !UserHelper.getSavedUser().isPush());
        synchronized (Store.get()) {
            // The server's row holds 1 in issend after push is turned off.
            assertEquals(1, Store.num(Store.get().byId("users", 1), "issend"));
        }
        // The settings screen is reopened so that the unchecked switch must come from the saved
        // state.
        backTo(main, settings);
        Screens.click(mine.findViewById(R.id.iv_back));
        settings = Screens.follow(main, screen);
        CompoundButton push = (CompoundButton) settings.findViewById(R.id.switcher);
        assertFalse(push.isChecked());

        String size = text(settings.getWindow().getDecorView(), R.id.tv_cache_size);
        assertTrue(size, size.matches("1\\.0\\dMB"));
        Screens.clickOn(settings, R.id.ll_setting2);
        Screens.click(((MaterialDialog) Screens.waitForDialog("确定清除缓存吗？")).getActionButton(DialogAction.POSITIVE));
        // The toast is already there after the click, so no wait is needed.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(settings.getWindow().getDecorView(), R.id.tv_cache_size));
        assertFalse(big.exists());

        // There are five rows, but the loop takes only as many as were expected. The TV run passes
        // four, so ll_setting5 is never clicked there.
        int[] entries = {R.id.ll_setting0, R.id.ll_setting1, R.id.ll_setting3, R.id.ll_setting4, R.id.ll_setting5};
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < opens.length; i++) {
            opened.add(opens(settings, entries[i]));
        }
        assertEquals(Arrays.asList(opens), opened);
        // Only the phone's ll_setting5 has a click listener.
        assertEquals(tv, !settings.findViewById(R.id.ll_setting5).hasOnClickListeners());

        // the server refuses: the switch goes back
        synchronized (Store.get()) {
            Store.get().delete("users", 1);
        }
        // The switch is off, so this click asks the server to turn push on, and the server
        // refuses. The switch must then go back to unchecked, and the saved user must still have
        // push off.
        Screens.click(push);
        Screens.waitForToast("用户不存在");
        assertFalse(push.isChecked());
        assertFalse(UserHelper.getSavedUser().isPush());
    }

    @Test
    public void theSettingsKeepThePushChoiceClearTheCacheAndOpenTheirPages() throws Exception {
        // The phone settings open five pages: edit, password, about, help and the agreement file.
        settings(false, com.prirolix.ischool.phone.mine.SettingActivity.class, ".phone.mine.EditActivity", ".phone.account.AlterPwdActivity",
                ".phone.WebActivity 关于我们 <p>关于我们：智慧校园示例应用。</p>", ".phone.WebActivity 帮助中心 <p>帮助：如有问题请联系学校管理员。</p>",
                ".phone.WebActivity 用户协议 file:////android_asset/agreement_detials.html");
        // The TV run checks the same steps with the TV classes.
        Screens.beTv();
        // the TV settings have no agreement entry
        settings(true, com.prirolix.ischool.tv.mine.SettingActivity.class, ".tv.mine.EditActivity", ".tv.account.AlterPwdActivity",
                ".tv.WebActivity 关于我们 <p>关于我们：智慧校园示例应用。</p>", ".tv.WebActivity 帮助中心 <p>帮助：如有问题请联系学校管理员。</p>");
    }
}
