/*
 * End-to-end Robolectric tests of the app's teacher part: sign-in from the launch screen, the
 * lesson library and its filters, search, preparing and saving lessons, uploading works, the
 * avatar, settings and logout. Most tests first call signedInTeacher to fill the user cache
 * directly, then build the screen under test with Robolectric and drive it by clicks and text.
 * When a screen starts another, the test takes the started Intent from the screen's shadow, builds
 * the next activity from it, and feeds any reply back through receiveResult. Asynchronous work is
 * awaited with host.idle and until, and results are checked against visible texts, toasts, the
 * local database, files and the server.
 */
package com.syviria.xhy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.AppHost;
import com.syviria.oldapp.dreambook.AppTest;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.weex.activity.LessonPrepareExamActivity;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.weex.module.GoodLessonSelectModule;
import com.syviria.xhy.activity.BookDetailActivity;
import com.syviria.xhy.activity.GoodLessonSelectActivity;
import com.syviria.xhy.activity.LaunchActivity;
import com.syviria.xhy.activity.LessonSearchActivity;
import com.syviria.xhy.activity.LessonSelectActivity;
import com.syviria.xhy.activity.LoginActivity;
import com.syviria.xhy.activity.PrepareLessonActivity;
import com.syviria.xhy.activity.TeachSaveActivity;
import com.syviria.xhy.activity.XhyMainActivity;
import com.syviria.xhy.activity.XhySettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The teacher part, from the teacher launcher and its main screen. */
public class TeacherJobsTest extends AppTest {
    /**
     * User id the cache must hold after teacher01 signs in; signedInTeacher stores the same id,
     * and the works test reads that user's record from the server.
     */
    private static final int TEACHER = 300001;
    private static final String PASSWORD = "xhy123456";
    /**
     * GUID used for the lesson named 认识恐龙: tests store a local Book row under it and check that
     * the detail, prepare and exam screens carry it in their bookGuid extra.
     */
    private static final String DINOSAURS = "7A2B3C4D-0000-4000-8000-00000000A001";

    /**
     * Starts at the launch screen with no cache set up, so it also covers the launcher's own
     * choice of the login screen.
     */
    @Test
    public void teacherSignsInFromTheTeacherLauncher() throws Exception {
        host.launch(LaunchActivity.class);
        // Runs the looper until the launch screen hands over, for at most 10 time units, and
        // returns the activity that follows it.
        Activity login = host.runUntilLeaving(LaunchActivity.class, 10);
        assertEquals(LoginActivity.class, login.getClass());
        Activity main = submitLogin(login, "teacher01", PASSWORD);
        assertEquals(XhyMainActivity.class, main.getClass());
        assertEquals(TEACHER, UserCacheManage.get().getUserId());
        // The organisation id here matches the orgId that signedInTeacher writes into the cached
        // profile.
        assertEquals(7, MainApplication.getApplication().getOrgId());
    }

    @Test
    public void wrongPasswordOrNoLocationFixKeepsTheTeacherOnTheLoginScreen() throws Exception {
        // the teacher launcher opens the login screen signed out, with a fresh header key
        UserCacheManage.get().setUserId(0);
        // A fresh header key is set so the login request can be sent with the key the request
        // helper supplies.
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, "teacher01", "wrong-password");
        // The toast arrives only after the server replies, so the test polls for it first; the
        // following assertEquals still fails with a readable message if the wait timed out.
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The submit button must be enabled again after a failed attempt; otherwise the second
        // attempt below could not be clicked.
        assertTrue(login.findViewById(R.id.btnSub).isEnabled());
        // teacher02's school only allows use within its area, and this device has no location fix
        fillLogin(login, "teacher02", PASSWORD);
        until(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        // A correct password alone is not enough: the user id stays 0 and no screen is started.
        assertEquals(0, UserCacheManage.get().getUserId());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void lessonLibraryListsTheSchoolsLessonsAndMineShowsTheTeacher() throws Exception {
        Activity main = openMain();
        // The library tab is the first one shown, and it must list both of the school's lessons.
        assertShows(main, "认识恐龙", "海底世界");
        main.findViewById(R.id.llMine).performClick();
        assertShows(main, "王老师", "梦想幼儿园", "teacher01");
    }

    @Test
    public void libraryFiltersShowOnlyMatchingLessonsOrTheEmptyView() throws Exception {
        Activity main = openMain();
        // The class filter opens a list that needs time to appear; the short idle lets it appear
        // before its rows are searched.
        main.findViewById(R.id.llClass).performClick();
        host.idle(300);
        clickItem((RecyclerView) main.findViewById(R.id.recyClass), "中班");
        // Picking the class must keep one lesson and drop the other, so the condition checks both
        // that one is present and that the other is gone.
        assertTrue(until(() -> AppHost.visibleTexts(main).contains("海底世界") && !AppHost.visibleTexts(main).contains("认识恐龙"), 10));
        main.findViewById(R.id.llTime).performClick();
        host.idle(300);
        clickItem((RecyclerView) main.findViewById(R.id.recyTime), "下学期");
        // The term filter is applied on top of the class filter, and no lesson matches both, so
        // only the empty view is left.
        assertTrue(until(() -> main.findViewById(R.id.llEmpty).isShown(), 10));
    }

    @Test
    public void searchSuggestsLessonsShowsResultsAndKeepsHistory() throws Exception {
        signedInTeacher();
        Activity search = Robolectric.buildActivity(LessonSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edSearch);
        // Setting text alone, with no search action, must bring up the suggestion list.
        box.setText("恐龙");
        assertTrue(until(() -> search.findViewById(R.id.recycSuggest).isShown(), 10));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search must return both lessons whose names contain the term and leave out the
        // unrelated one.
        assertTrue(until(() -> AppHost.visibleTexts(search).containsAll(java.util.Arrays.asList("认识恐龙", "恐龙蛋")) && !AppHost.visibleTexts(search).contains("海底世界"), 10));
        // Only one search ran in this test, so the first history entry under that key must be its
        // term.
        assertEquals("恐龙", MainApplication.getApplication().getHistoryByKey("book_jiaoan").get(0));
    }

    @Test
    public void searchWithoutMatchesShowsEmptyAndBlankSearchIsRefused() throws Exception {
        signedInTeacher();
        Activity search = Robolectric.buildActivity(LessonSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edSearch);
        // Searching with an empty box is refused straight away with a toast, so no waiting is
        // needed before the check.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        box.setText("火星");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> search.findViewById(R.id.llEmpty).isShown(), 10));
    }

    @Test
    public void openALessonAndPrepareItUpToTheExam() throws Exception {
        Activity main = openMain();
        // the lesson's book was downloaded earlier
        Book book = new Book();
        // A local Book row marks the lesson as fully downloaded (percent 100); the detail screen
        // then opens the prepare screen instead of starting a download.
        book.setGUID(DINOSAURS);
        book.setBookName("认识恐龙");
        book.setLoadState(3);
        book.setDownloadPercent(100f);
        book.setUpdateDate("2024-03-01 09:00:00");
        MXRDBManager.getInstance(app).saveBook(book);
        // The row is saved after the main screen has loaded, so the list is awaited before a row
        // is clicked.
        until(() -> AppHost.visibleTexts(main).contains("认识恐龙"), 10);
        clickItem((RecyclerView) main.findViewById(R.id.recyclerView), "认识恐龙");
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen can be read only once.
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DINOSAURS, detailIntent.getStringExtra("bookGuid"));
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        host.idle(1500);
        until(() -> "认识恐龙".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()), 10);
        assertEquals("认识恐龙", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // On a downloaded lesson the download button leads on to preparing the lesson, which is
        // why the next Intent must name PrepareLessonActivity.
        detail.findViewById(R.id.pb_download).performClick();
        Intent prepareIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrepareLessonActivity.class.getName(), prepareIntent.getComponent().getClassName());

        Activity prepare = Robolectric.buildActivity(PrepareLessonActivity.class, prepareIntent).setup().get();
        // The teaching target is filled in by the time setup returns, so it is checked with no
        // wait.
        assertEquals("说出三种恐龙的名字", ((TextView) prepare.findViewById(R.id.tvTargetDesc)).getText().toString());
        prepare.findViewById(R.id.tvSub).performClick();
        Intent exam = shadowOf(prepare).getNextStartedActivity();
        assertEquals(LessonPrepareExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(DINOSAURS, exam.getStringExtra("bookGuid"));
        Activity examScreen = Robolectric.buildActivity(LessonPrepareExamActivity.class, exam).setup().get();
        host.idle(500);
        // Half a second after setup the exam screen must still be open; a screen that closed
        // itself on bad input would fail here.
        assertFalse(examScreen.isFinishing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLessonNotYetDownloadedDrawsItsDownloadButton() throws Exception {
        signedInTeacher();
        // No local Book row exists for this GUID, so the lesson counts as not downloaded.
        Activity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookGuid", "7A2B3C4D-0000-4000-8000-00000000A002")).setup().get();
        until(() -> "海底世界".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()), 10);
        assertEquals("海底世界", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        // the button draws its initial view (once of no size: its drawing cache was null, and drawing it threw)
        View page = detail.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so this also requires the window to
        // have been laid out; the test passes if drawing throws nothing.
        page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void saveMyLessonPicksItsClassAndPublishesItsFilesToCloudStorage() throws Exception {
        signedInTeacher();
        // Called before any file path below is built from APP_ROOT_PATH.
        MXRConstant.setAppRootPath(app, true);
        // the standard lesson was downloaded earlier: its row and its files
        Book book = new Book();
        book.setGUID(DINOSAURS);
        book.setBookName("认识恐龙");
        book.setLoadState(3);
        book.setDownloadPercent(100f);
        MXRDBManager.getInstance(app).saveBook(book);
        File lessonDir = new File(MXRConstant.APP_ROOT_PATH + DINOSAURS);
        lessonDir.mkdirs();
        // a page larger than the storage SDK sends in one piece (4 MB)
        byte[] page = new byte[5 << 20];
        // A fixed seed makes the content the same on every run, and it is compared byte for byte
        // with the uploaded copy at the end.
        new java.util.Random(114).nextBytes(page);
        Files.write(new File(lessonDir, "page1.dat").toPath(), page);
        File cover = new File(app.getCacheDir(), "cover.jpg");
        // A four-byte file is enough for the cover, since it is only compared by its bytes after
        // the upload.
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

        Activity save = Robolectric.buildActivity(TeachSaveActivity.class,
                new Intent(app, TeachSaveActivity.class).putExtra("bookGuid", DINOSAURS)).setup().get();
        // Each field opens the same chooser screen; pick returns its answer to the save screen
        // before the next field is chosen.
        pick(save, R.id.select_teach_class, "小班");
        pick(save, R.id.select_teach_term, "上学期");
        pick(save, R.id.select_teach_lesson, "第一课");
        assertEquals("小班", ((TextView) save.findViewById(R.id.select_teach_class)).getText().toString());
        save.findViewById(R.id.add_plan_cover_ll).performClick();
        Intent picker = shadowOf(save).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(cover.getPath());
        // The picker's reply is faked with a select_result list holding the one cover path, just
        // as a real picker would return it.
        shadowOf(save).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) save.findViewById(R.id.teach_plan_title)).setText("我的恐龙课");
        ((EditText) save.findViewById(R.id.teach_plan_describe)).setText("三只恐龙的故事");
        // Saving is allowed only after class, term, lesson, cover, title and description are all
        // filled in.
        assertTrue(save.findViewById(R.id.save_plan_tv).isEnabled());
        host.idle(300);
        save.findViewById(R.id.save_plan_tv).performClick();
        // Waits for the upload to finish and the screen to close itself, for at most 100 steps of
        // 100 ms, or about 10 seconds.
        for (int i = 0; i < 100 && !save.isFinishing(); i++) {
            host.idle(100);
        }
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The save screen reports success to its caller with result code 1.
        assertEquals(1, shadowOf(save).getResultCode());
        // the published copy's cover is kept by the storage service where the lesson's row points
        Book published = null;
        // Scans every stored book and keeps the last one with isSelfLesson 2, which is the
        // published copy of the lesson.
        for (Book b : MXRDBManager.getInstance(app).getBooksWithSelection(null, null, null)) {
            published = b.getIsSelfLesson() == 2 ? b : published;
        }
        assertNotNull(published);
        assertTrue(published.getBookIconRealPath().startsWith(MXRConstant.BOOK_UPLOAD_URL + published.getGUID() + "/UserPicture/"));
        // Fetching the stored cover from its URL proves the file really reached the storage
        // service, not just that the row points there.
        try (java.io.InputStream in = new java.net.URL(published.getBookIconRealPath()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cover.toPath()), readAll(in));
        }
        // The 5 MB page is fetched from the lesson's folder on the storage service and must match
        // the original byte for byte.
        try (java.io.InputStream in = new java.net.URL(MXRConstant.BOOK_UPLOAD_URL + published.getGUID() + "/page1.dat").openStream()) {
            assertArrayEquals(page, readAll(in));
        }
    }

    @Test
    public void aLessonOfMineNeverSavedHereOpensForSavingWithItsTitle() throws Exception {
        signedInTeacher();
        MXRConstant.setAppRootPath(app, true);
        // a lesson of the teacher's own, downloaded: its config names it, but holds no class, term or lesson yet
        String mine = "7A2B3C4D-0000-4000-8000-00000000A009";
        Book book = new Book();
        book.setGUID(mine);
        book.setBookName("我的恐龙课");
        book.setLoadState(3);
        book.setDownloadPercent(100f);
        book.setIsSelfLesson(2);
        MXRDBManager.getInstance(app).saveBook(book);
        File lessonDir = new File(MXRConstant.APP_ROOT_PATH + mine);
        lessonDir.mkdirs();
        String config = "<CONFIG><APP><GUID>" + mine + "</GUID><DISPLAY_NAME>我的恐龙课</DISPLAY_NAME>"
                + "<BOOKDESCRIPTION>三只恐龙的故事</BOOKDESCRIPTION></APP></CONFIG>";
        // The config is written encrypted and wrapped in a base64Binary element; the save screen
        // must decrypt it to show the title and description.
        Files.write(new File(lessonDir, "config.xml").toPath(), ("<base64Binary>"
                + com.syviria.oldapp.dreambook.util.Cryption.encryptionToStr(config, true) + "</base64Binary>").getBytes("UTF-8"));

        Activity save = Robolectric.buildActivity(TeachSaveActivity.class,
                new Intent(app, TeachSaveActivity.class).putExtra("bookGuid", mine)).setup().get();
        // Both fields are filled in from the config when the screen opens, with no input from the
        // teacher.
        assertEquals("我的恐龙课", ((EditText) save.findViewById(R.id.teach_plan_title)).getText().toString());
        assertEquals("三只恐龙的故事", ((EditText) save.findViewById(R.id.teach_plan_describe)).getText().toString());
    }

    /** Opens the class, term or lesson chooser from the save screen and picks the named entry. */
    private void pick(Activity save, int field, String name) throws Exception {
        // Short idle before the click, as the library filter test also does before a list is used.
        host.idle(300);
        save.findViewById(field).performClick();
        Intent chooserIntent = shadowOf(save).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(LessonSelectActivity.class, chooserIntent).setup().get();
        until(() -> AppHost.visibleTexts(chooser).contains(name), 10);
        clickItem((RecyclerView) chooser.findViewById(R.id.al_recycler), name);
        assertTrue(chooser.isFinishing());
        shadowOf(save).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void fineWorksUploadPicksAPassedLessonAndUploadsThePicture() throws Exception {
        Activity main = openMain();
        main.findViewById(R.id.llMine).performClick();
        host.idle(1500);
        main.findViewById(R.id.tvUpload).performClick();
        Intent upload = shadowOf(main).getNextStartedActivity();
        // The upload page must be started with the type extra set to 3.
        assertEquals(3, upload.getIntExtra("type", 0));
        PocketStoryActivity page = Robolectric.buildActivity(PocketStoryActivity.class, upload).setup().get();
        // The page has added no views to its weex container at setup.
        assertEquals(0, ((android.view.ViewGroup) page.findViewById(R.id.weex_fragment)).getChildCount());
        // Posting this string on the default EventBus is what makes the upload page start the
        // lesson chooser, as the next two lines check.
        EventBus.getDefault().post("selectLesson");
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodLessonSelectActivity.class.getName(), select.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(GoodLessonSelectActivity.class, select).setup().get();
        host.idle(1500);
        // The chooser must list one lesson and leave out the other.
        assertTrue(until(() -> AppHost.visibleTexts(chooser).contains("恐龙蛋") && !AppHost.visibleTexts(chooser).contains("认识恐龙"), 10));
        clickItem((RecyclerView) chooser.findViewById(R.id.as_recyclerView), "恐龙蛋");
        // The chooser's reply is sent to the upload page, which holds the chosen lesson for the
        // work.
        shadowOf(page).receiveResult(select, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // the page picks the work's picture, which goes to cloud storage, then saves the work
        File work = new File(app.getCacheDir(), "work.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(work)) {
            android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new module instance is enough: the picker is started from the open upload page, as the
        // next line reads its Intent from that page's shadow.
        new GoodLessonSelectModule().goSelectPic();
        Intent picker = shadowOf(page).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(work.getPath());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        host.idle(3000);
        // the picture is up once the page keeps its address
        until(() -> org.robolectric.util.ReflectionHelpers.getField(page, "selectImgPath") != null, 10);
        // Saving the work sends the comment JSON; the chosen lesson and picture address come from
        // the page's state.
        new GoodLessonSelectModule().conserveWorks("{\"comment\":\"孩子们画的恐龙蛋\"}");
        until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONArray works = serverUser(TEACHER).getJSONArray("goodWorks");
        // The newest work is taken to be the last entry in the teacher's goodWorks array on the
        // server.
        String image = works.getJSONObject(works.size() - 1).getString("imageUrl");
        // Passing the URL as the message shows it in the failure if the prefix does not match.
        assertTrue(image, image.startsWith(MXRConstant.SCREENSHOT_IMAGE_URL));
        try (java.io.InputStream in = new java.net.URL(image).openStream()) {
            assertArrayEquals(Files.readAllBytes(work.toPath()), readAll(in));
        }
    }

    @Test
    public void teacherSettingsCheckTheVersionAndLogOut() throws Exception {
        Activity main = openMain();
        main.findViewById(R.id.llMine).performClick();
        host.idle(1500);
        main.findViewById(R.id.tvSetting).performClick();
        Intent settingIntent = shadowOf(main).getNextStartedActivity();
        Activity setting = Robolectric.buildActivity(XhySettingActivity.class, settingIntent).setup().get();
        host.idle(1500);
        setting.findViewById(R.id.fl_update_version).performClick();
        // The server's release is not newer here, so the version check shows the is_new_version
        // toast.
        assertEquals(app.getString(R.string.is_new_version), ShadowToast.getTextOfLatestToast());
        host.idle(300);
        setting.findViewById(R.id.tv_logout).performClick();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        host.idle(300);
        // Confirming clears the user id, closes the main screen and sends the teacher back to the
        // login screen.
        assertEquals(0, UserCacheManage.get().getUserId());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaves the teacher signed in as the login screen does (user id, key, profile, remembered). */
    private void signedInTeacher() {
        // Sets the user id first, then the header key, profile JSON and login flag, so screens
        // built next see a complete signed-in teacher.
        UserCacheManage.get().setUserId(TEACHER);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        // The profile JSON carries the same user id and orgId 7 that a real login stores.
        UserCacheManage.get().setUserStr("{\"userId\":" + TEACHER + ",\"loginName\":\"teacher01\",\"orgId\":7}");
        UserCacheManage.get().setLogin(true);
    }

    /**
     * Signs in and opens the main screen, then idles 1.5 s so its first server loads can fill the
     * lesson list.
     */
    private Activity openMain() throws Exception {
        signedInTeacher();
        Activity main = Robolectric.buildActivity(XhyMainActivity.class).setup().get();
        host.idle(1500);
        return main;
    }

    /**
     * Returns the screen that follows the login screen, waiting at most 10 time units.
     */
    private Activity submitLogin(Activity login, String account, String password) throws Exception {
        fillLogin(login, account, password);
        return host.runUntilLeaving(LoginActivity.class, 10);
    }

    /**
     * Clicking submit sends the form; callers wait for the outcome themselves.
     */
    private void fillLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edAccount)).setText(account);
        ((EditText) login.findViewById(R.id.edPwd)).setText(password);
        login.findViewById(R.id.btnSub).performClick();
    }

    /**
     * Reads the stream in 8 KB blocks until read returns -1 at end of stream; with a non-empty
     * buffer read never returns 0, so the loop stops only at the end.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Clicks the row of the list whose text is the given one. */
    private void clickItem(RecyclerView list, String text) {
        // A RecyclerView creates its child rows only when it is measured and laid out, so it is
        // given a fixed 1080 × 1920 size first; rows that would fall below that height are not
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView found = findTextView(row, text);
            if (found != null) {
                (found.hasOnClickListeners() ? found : row).performClick();
                return;
            }
        }
        // No visible row holds exactly this text, so the test fails here and names the missing
        // row.
        throw new AssertionError("no row " + text);
    }

    private static TextView findTextView(View v, String text) {
        // contentEquals compares against any CharSequence, including styled text, and needs an
        // exact match of the whole text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            // Searches depth-first in child order and returns the first match, so with nested or
            // repeated texts the earliest in layout order wins.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findTextView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void anExamResultTheServerDidNotTakeIsKeptForTheNextStart() throws Exception {
        signedInTeacher();
        // the device is online, but the server does not answer while the exam ends
        server.stop();
        // Two of three questions right in 40 units of duration; the stored copy is checked for the
        // GUID and the count of 2.
        String result = "{\"bookGuid\":\"" + DINOSAURS + "\",\"qaCorrectNum\":2,\"qaTotalNum\":3,\"duration\":40}";
        Robolectric.buildActivity(com.syviria.weex.activity.TeachPlanAssessmentResultActivity.class,
                new Intent(app, com.syviria.weex.activity.TeachPlanAssessmentResultActivity.class).putExtra("resultData", result)).setup();
        // kept where the teacher part's next start looks for results to send
        String kept = MXRConstant.APP_ROOT_PATH + "lesson/examResult.data";
        // The result file is written in the background, so it is polled until it can be read.
        assertTrue(until(() -> com.syviria.xhy.uitls.BookSaveFileUtil.getBookData(kept) != null, 10));
        com.alibaba.fastjson.JSONArray results = com.alibaba.fastjson.JSON.parseArray(com.syviria.xhy.uitls.BookSaveFileUtil.getBookData(kept));
        // Only one result ended while offline, so the stored array must hold exactly one entry.
        assertEquals(1, results.size());
        assertEquals(DINOSAURS, results.getJSONObject(0).getString("bookGuid"));
        assertEquals(2, results.getJSONObject(0).getIntValue("qaCorrectNum"));
    }

    @Test
    public void notesOnALessonWithNoSavedDetailAreLeftByTheBackButton() throws Exception {
        signedInTeacher();
        // No lesson detail has been saved for this GUID.
        Activity prepare = Robolectric.buildActivity(PrepareLessonActivity.class,
                new Intent(app, PrepareLessonActivity.class).putExtra("bookGuid", "7A2B3C4D-0000-4000-8000-00000000A002")).setup().get();
        ((EditText) prepare.findViewById(R.id.edTarget)).setText("认识三种鱼");
        // The back button must close the screen even though the typed target cannot be stored with
        // a saved detail.
        prepare.findViewById(R.id.rl_back).performClick();
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void clearingTheBoxAfterASearchWithoutMatchesShowsTheHistory() throws Exception {
        signedInTeacher();
        Activity search = Robolectric.buildActivity(LessonSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edSearch);
        box.setText("火星");
        // This search finds nothing, which leaves the empty view up before the box is cleared.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> search.findViewById(R.id.llEmpty).isShown(), 10));
        // Clearing the box must swap the empty view for the history list.
        search.findViewById(R.id.ivClose).performClick();
        assertTrue(search.findViewById(R.id.llHistory).isShown());
        assertFalse(search.findViewById(R.id.llEmpty).isShown());
        // The failed search term must still appear in the history.
        assertTrue(until(() -> AppHost.visibleTexts(search).contains("火星"), 10));
    }

    @Test
    public void savingALessonAgainBeforeItsPictureArrivesKeepsTheNewTextAndThePicture() throws Exception {
        signedInTeacher();
        // Storage is set up before the root path and the lesson detail files are used.
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        String picture = com.syviria.common.constant.UrlConstant.SERVER + "/files/img/1ABC9C.png";
        com.syviria.xhy.model.BookDetail lesson = new com.syviria.xhy.model.BookDetail();
        lesson.setBookGuid(DINOSAURS);
        // The step holds an image that points to the server, and saving it starts a download to
        // inline that picture.
        lesson.setPrepareLessonStep("<p>看图</p><img src=\"" + picture + "\">");
        lesson.setTeachingTarget("说出两种恐龙的名字");
        com.syviria.xhy.uitls.BookSaveFileUtil.saveBookDetail(lesson);
        // the teacher changes the target and saves again while the step's picture is still coming
        com.syviria.xhy.model.BookDetail edited = new com.google.gson.Gson().fromJson(
                com.syviria.xhy.uitls.BookSaveFileUtil.getReadBook(DINOSAURS), com.syviria.xhy.model.BookDetail.class);
        edited.setTeachingTarget("说出三种恐龙的名字");
        com.syviria.xhy.uitls.BookSaveFileUtil.saveBookDetail(edited);
        // The step is polled until the picture shows up inlined as a base64 PNG, which shows the
        // download finished after the second save.
        assertTrue(until(() -> com.syviria.xhy.uitls.BookSaveFileUtil.getReadBook(DINOSAURS).contains("data:image/png;base64,"), 10));
        com.syviria.xhy.model.BookDetail saved = new com.google.gson.Gson().fromJson(
                com.syviria.xhy.uitls.BookSaveFileUtil.getReadBook(DINOSAURS), com.syviria.xhy.model.BookDetail.class);
        assertEquals("说出三种恐龙的名字", saved.getTeachingTarget());
        // The saved copy must not have lost the new target, and its step must no longer refer to
        // the server URL.
        assertFalse(saved.getPrepareLessonStepBase().contains(picture));
    }

    @Test
    public void mineShowsTheCroppedAvatarThatTheCropScreenLeftInItsFile() throws Exception {
        Activity main = openMain();
        main.findViewById(R.id.llMine).performClick();
        host.idle(1500);
        File picked = new File(app.getCacheDir(), "face.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            // The picked picture is 20 × 20 so that it differs from the 30 × 40 cropped one
            // written below.
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.ivAvatar).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // After the picker replies, the main screen starts the crop screen with the standard crop
        // action.
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop screen writes the cropped picture to the file it was given and returns OK with no data
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(output.getPath())) {
            android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data comes back, so the avatar can come only from the file named in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        android.graphics.drawable.Drawable avatar = ((android.widget.ImageView) main.findViewById(R.id.ivAvatar)).getDrawable();
        assertTrue(avatar instanceof android.graphics.drawable.BitmapDrawable);
        // A 30 × 40 bitmap proves the avatar shows the cropped picture and not the 20 × 20 picked
        // one.
        assertEquals(30, ((android.graphics.drawable.BitmapDrawable) avatar).getBitmap().getWidth());
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) avatar).getBitmap().getHeight());
    }

    @Test
    public void leavingTheSettingsBeforeANewerVersionIsReportedShowsNoReleaseOffer() throws Exception {
        // Changes the release version in the server's seed data before the settings screen asks
        // for it.
        serveSeed(seed -> seed.getJSONObject("appRelease").put("version", "6.1.0"));
        signedInTeacher();
        // The screen is only created, started and resumed, so the version check is still pending
        // when the teacher leaves.
        org.robolectric.android.controller.ActivityController<XhySettingActivity> screen =
                Robolectric.buildActivity(XhySettingActivity.class).create().start().resume();
        // the teacher goes back before the version check answers
        screen.get().findViewById(R.id.set_back_rl).performClick();
        // Runs the rest of the lifecycle by hand, so the screen is destroyed before the check can
        // answer.
        screen.pause().stop().destroy();
        // The 1.5 s idle gives the check time to answer after the screen is gone; no release
        // dialog may then be shown.
        host.idle(1500);
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof com.syviria.oldapp.dreambook.view.dialog.VersionUpdateDialog));
    }

    @Test
    public void backOnTheTeacherLaunchScreenOpensNoScreenAfterIt() throws Exception {
        Activity launch = host.launch(LaunchActivity.class);
        launch.onBackPressed();
        // Idles 3 s so that any screen the launcher had scheduled would already have been started
        // before the checks below.
        host.idle(3000);
        assertTrue(launch.isFinishing());
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
    }
}
