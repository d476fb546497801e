/*
 * Walks the classroom screens under Robolectric and asserts on visible texts, started intents,
 * toasts, dialogs and the server user record. Screens are reached by ARouter path, or by a tap
 * whose started intent is taken with JobSteps.nextStarted and replayed into a real activity. The
 * @Before signs in the seeded user; tests that need the other account call signedIn again with
 * 100002. Most waits pair until with a repeated assertion, and fixed host.idle calls let
 * asynchronous loads finish before clicks.
 */
package com.syviria.oldapp.dreambook;

import static com.syviria.oldapp.dreambook.JobSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.classroom.activity.ClassInfoActivity;
import com.syviria.classroom.activity.ClassSelectActivity;
import com.syviria.classroom.activity.ClassSuggestionActivity;
import com.syviria.classroom.activity.CourseModulesActivity;
import com.syviria.classroom.activity.CourseVideoListActivity;
import com.syviria.classroom.activity.MyClassListViewActivity;
import com.syviria.classroom.activity.TestWebActivity;
import com.syviria.classroom.activity.UnitDetailActivity;
import com.syviria.classroom.activity.VideoClassListActivity;
import com.syviria.classroom.activity.VideoShowActivity;
import com.syviria.classroom.util.ClassRoomSharePreference;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Section H: the classroom (course home, picking and activating courses, my courses, units, video courses). */
public class ClassroomTest extends AppTest {

    @Before
    public void signedInUser() throws Exception {
        signedIn(this);
    }

    private <T extends Activity> T opened(Class<T> cls) throws Exception {
        // Takes the next started intent for cls, starts it and idles 1.5 s for its first load.
        // Callers must have triggered that start first.
        T a = start(JobSteps.nextStarted(cls));
        host.idle(1500);
        return a;
    }

    private ClassInfoActivity openCourse(int courseId, String name) throws Exception {
        // Navigates by ARouter path with the courseId and courseName extras, then hands the
        // resulting intent to opened.
        ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", courseId).withString("courseName", name).navigation();
        return opened(ClassInfoActivity.class);
    }

    @Test
    public void courseHomeShowsModulesAndOpensACourse() throws Exception {
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class).setup().get();
        host.idle(1000);
        // linear_found switches the main screen to the tab that holds the course home.
        main.findViewById(R.id.linear_found).performClick();
        host.idle(2000);
        until(() -> texts(main).contains("全部课程"), 10);
        assertTrue(texts(main).contains("全部课程"));
        // the course rows sit below the fold of the small screen: the user scrolls down to them
        RecyclerView home = main.findViewById(R.id.recyclerView);
        // Scrolling to the last item brings the course rows into layout, so texts can see them.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        host.idle(300);
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("精选课程", "AR 恐龙小课堂", "英语启蒙 30 天")));
        // The first cover belongs to the first course card, whose intent must carry courseId 1.
        all(main.getWindow().getDecorView(), R.id.riv_class_cover).get(0).performClick();
        Intent course = JobSteps.nextStarted(ClassInfoActivity.class);
        assertEquals(1, course.getIntExtra("courseId", 0));
        // Scrolls back to position 0 so the all-courses entry is laid out again for withText to
        // find.
        home.scrollToPosition(0);
        host.idle(300);
        JobSteps.tap(withText(main.getWindow().getDecorView(), "全部课程"));
        CourseModulesActivity modules = opened(CourseModulesActivity.class);
        until(() -> texts(modules).contains("精选课程"), 10);
        assertTrue(texts(modules).contains("精选课程"));
    }

    @Test
    public void addAFreeCourseButNotAPaidOne() throws Exception {
        // Switches to account 100002. For this account the first course is added with a success
        // toast, and the second is refused with a buy-first toast.
        signedIn(this, 100002);
        ARouter.getInstance().build("/classroom/ClassSelectActivity").navigation();
        ClassSelectActivity select = opened(ClassSelectActivity.class);
        until(() -> all(select.getWindow().getDecorView(), R.id.cb_add_class).size() > 1, 10);
        all(select.getWindow().getDecorView(), R.id.cb_add_class).get(0).performClick();
        host.idle(1000);
        until(() -> "添加课程成功".equals(JobSteps.lastToast()), 10);
        assertEquals("添加课程成功", JobSteps.lastToast());
        // Exactly one tvSelected marker is expected after the first add.
        until(() -> all(select.getWindow().getDecorView(), R.id.tvSelected).size() == 1, 10);
        assertTrue(texts(select).toString(), all(select.getWindow().getDecorView(), R.id.tvSelected).size() == 1);
        host.idle(300);
        all(select.getWindow().getDecorView(), R.id.cb_add_class).get(1).performClick();
        host.idle(1000);
        until(() -> "请先购买课程".equals(JobSteps.lastToast()), 10);
        assertEquals("请先购买课程", JobSteps.lastToast());
        // only the free course is in the user's list
        ARouter.getInstance().build("/classroom/MyClassListViewActivity").navigation();
        MyClassListViewActivity mine = opened(MyClassListViewActivity.class);
        until(() -> texts(mine).contains("AR 恐龙小课堂"), 10);
        assertTrue(texts(mine).contains("AR 恐龙小课堂"));
        assertFalse(texts(mine).contains("英语启蒙 30 天"));
    }

    @Test
    public void activateACourseWithACode() throws Exception {
        ARouter.getInstance().build("/classroom/ClassSelectActivity").navigation();
        ClassSelectActivity select = opened(ClassSelectActivity.class);
        // addClass opens the activation dialog, which is reused for all three codes: the reason
        // text changes with each code, and the dialog closes only on success.
        select.findViewById(R.id.addClass).performClick();
        host.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activateCode)).setText("NOSUCHCODE");
        dialog.findViewById(R.id.sure).performClick();
        host.idle(1000);
        until(() -> "激活码错误".equals(((TextView) dialog.findViewById(R.id.reason)).getText().toString()), 10);
        assertEquals("激活码错误", ((TextView) dialog.findViewById(R.id.reason)).getText().toString());
        ((EditText) dialog.findViewById(R.id.activateCode)).setText("OLD2019");
        host.idle(300);
        dialog.findViewById(R.id.sure).performClick();
        host.idle(1000);
        until(() -> "激活码已失效".equals(((TextView) dialog.findViewById(R.id.reason)).getText().toString()), 10);
        assertEquals("激活码已失效", ((TextView) dialog.findViewById(R.id.reason)).getText().toString());
        ((EditText) dialog.findViewById(R.id.activateCode)).setText("DREAM2024");
        host.idle(300);
        dialog.findViewById(R.id.sure).performClick();
        host.idle(1000);
        // the activated course shows in a dialog of its own
        until(() -> JobSteps.dialogTexts().toString().contains("英语启蒙 30 天"), 10);
        // Success closes the code dialog and opens another one that names the course, so
        // dialogTexts is checked rather than the old dialog.
        assertFalse(dialog.isShowing());
        assertTrue(JobSteps.dialogTexts().toString(), JobSteps.dialogTexts().toString().contains("英语启蒙 30 天"));
        // the activated course is the user's now: its units are open
        ClassInfoActivity info = openCourse(2, "英语启蒙 30 天");
        // start_learning shows that course 2 now counts as owned. In courseUnitsOpenOrAskToBuy the
        // same course shows learn_free and buy_lesson instead.
        until(() -> texts(info).contains(info.getString(R.string.start_learning)), 10);
        assertTrue(texts(info).contains(info.getString(R.string.start_learning)));
    }

    @Test
    public void myCoursesOpenAndRememberTheLastStudied() throws Exception {
        ARouter.getInstance().build("/classroom/MyClassListViewActivity").navigation();
        MyClassListViewActivity mine = opened(MyClassListViewActivity.class);
        until(() -> texts(mine).contains("AR 恐龙小课堂"), 10);
        assertTrue(texts(mine).contains("AR 恐龙小课堂"));
        JobSteps.tap(withText(mine.getWindow().getDecorView(), "AR 恐龙小课堂"));
        assertEquals(1, JobSteps.nextStarted(ClassInfoActivity.class).getIntExtra("courseId", 0));
        // Opening a course from the list stores a study time per course id under the signed-in
        // user's id; key 1 is the course that was tapped.
        assertTrue(ClassRoomSharePreference.readCourseTime(UserCacheManage.get().getUserId()).containsKey(1));
    }

    @Test
    public void courseUnitsOpenOrAskToBuy() throws Exception {
        ClassInfoActivity own = openCourse(1, "AR 恐龙小课堂");
        until(() -> withText(own.getWindow().getDecorView(), "第一课 恐龙蛋") != null, 10);
        JobSteps.tap(withText(own.getWindow().getDecorView(), "第一课 恐龙蛋"));
        Intent unit = JobSteps.nextStarted(UnitDetailActivity.class);
        // A unit of an owned course opens UnitDetailActivity with its unit id, 101 for the first
        // lesson.
        assertEquals(101, unit.getIntExtra("unitId", 0));
        // a course not bought: its free unit can be tried, the others ask to buy the course
        ClassInfoActivity other = openCourse(2, "英语启蒙 30 天");
        until(() -> texts(other).contains(other.getString(R.string.learn_free)), 10);
        assertTrue(texts(other).contains(other.getString(R.string.learn_free)));
        until(() -> texts(other).contains(other.getString(R.string.buy_lesson)), 10);
        assertTrue(texts(other).contains(other.getString(R.string.buy_lesson)));
        JobSteps.tap(withText(other.getWindow().getDecorView(), "字母 F 到 J"));
        // A locked unit of the unbought course starts SelectRechargeActivity rather than the unit
        // screen.
        assertNotNull(JobSteps.nextStarted(com.syviria.oldapp.dreambook.activity.SelectRechargeActivity.class));
    }

    @Test
    public void extendedReadingListsTheBooksOfTheCoursesUnits() throws Exception {
        ClassInfoActivity course = openCourse(1, "AR 恐龙小课堂");
        ((android.widget.RadioButton) course.findViewById(R.id.btnExtend)).setChecked(true);
        // btnExtend switches to extended reading, which lists the units together with their books,
        // so a unit title and a book title both appear.
        host.idle(1500);
        until(() -> texts(course).contains("第一课 恐龙蛋") && texts(course).contains("海洋探秘"), 10);
        java.util.List<String> shown = texts(course);
        assertTrue(shown.toString(), shown.contains("第一课 恐龙蛋") && shown.contains("海洋探秘"));
    }

    @Test
    public void theFoundTabsCourseCardsOpenTheirKindOfCourse() throws Exception {
        android.support.v4.app.FragmentActivity main = start(intent(com.syviria.oldapp.dreambook.activity.MainManageActivity.class));
        host.idle(1500);
        main.findViewById(R.id.linear_found).performClick();
        host.idle(2000);
        // the course home arrives from the server before it can be scrolled
        until(() -> texts(main).contains("全部课程"), 10);
        // Discards the pending started intent, so the later nextStarted reads the intent the
        // card's cover starts.
        JobSteps.nextStarted();
        android.view.View card = null;
        // Scrolls every recyclerView by 300 px, up to 20 times with a 200 ms idle each, until the
        // course title is laid out.
        for (int i = 0; i < 20 && card == null; i++) {
            for (android.view.View list : all(main.getWindow().getDecorView(), R.id.recyclerView)) {
                ((android.support.v7.widget.RecyclerView) list).scrollBy(0, 300);
            }
            host.idle(200);
            card = withText(main.getWindow().getDecorView(), "英语启蒙 30 天");
        }
        // Climbs from the title to the first ancestor that contains a riv_class_cover, the card,
        // because the cover is what takes the click.
        while (card.findViewById(R.id.riv_class_cover) == null) {
            card = (android.view.View) card.getParent();
        }
        card.findViewById(R.id.riv_class_cover).performClick();
        host.idle(300);
        Intent opened = JobSteps.nextStarted();
        assertEquals(ClassInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("courseId", 0));
    }

    @Test
    public void studyAUnitTakeItsTestAndSendFeedback() throws Exception {
        // Opens unit 101 of course 1 with its title, as a unit row does.
        ARouter.getInstance().build("/classroom/UnitDetailActivity").withString("titleName", "第一课 恐龙蛋").withInt("courseId", 1).withInt("unitId", 101).navigation();
        UnitDetailActivity unit = opened(UnitDetailActivity.class);
        until(() -> texts(unit).containsAll(java.util.Arrays.asList("恐龙世界", "霸王龙模型", "恐龙知识小测验", "海洋探秘")), 10);
        assertTrue(texts(unit).containsAll(java.util.Arrays.asList("恐龙世界", "霸王龙模型", "恐龙知识小测验", "海洋探秘")));
        unit.findViewById(R.id.testGo).performClick();
        // testGo starts the unit's test page with examId 7.
        assertEquals(7, JobSteps.nextStarted(TestWebActivity.class).getIntExtra("examId", 0));
        host.idle(1000);
        // the unit counts as studied now, once the server has kept it
        until(() -> serverUser(SEEDED_USER).containsKey("unitsRead"), 10);
        // The course screen is opened only after the server record holds unitsRead; only then is
        // its button expected to read continue_learning.
        ClassInfoActivity info = openCourse(1, "AR 恐龙小课堂");
        until(() -> texts(info).contains(info.getString(R.string.continue_learning)), 10);
        assertTrue(texts(info).contains(info.getString(R.string.continue_learning)));

        // title_right on the unit screen, still open, leads to the feedback form. Both fields are
        // filled before cs_commit, and the form finishes once the send completes.
        unit.findViewById(R.id.title_right).performClick();
        ClassSuggestionActivity suggest = opened(ClassSuggestionActivity.class);
        ((EditText) suggest.findViewById(R.id.cs_idea)).setText("模型再多一些");
        ((EditText) suggest.findViewById(R.id.cs_contact_way)).setText("13800000001");
        suggest.findViewById(R.id.cs_commit).performClick();
        host.idle(2500);
        until(() -> suggest.isFinishing(), 10);
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void downloadingAnExtendedBookLeavesTheUnitsOwnBookUndownloaded() throws Exception {
        // The download needs mounted storage with room, an app root path and Wi‑Fi. The main
        // screen is set up only so it fetches the client settings.
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        onWifi();
        // the main screen fetches the client settings the download needs
        Robolectric.buildActivity(MainManageActivity.class).setup();
        host.idle(1000);
        ARouter.getInstance().build("/classroom/UnitDetailActivity").withString("titleName", "第一课 恐龙蛋").withInt("courseId", 1).withInt("unitId", 101).navigation();
        UnitDetailActivity unit = opened(UnitDetailActivity.class);
        until(() -> withText(unit.getWindow().getDecorView(), "海洋探秘") != null, 10);
        // The unit's own download label is read before and after the extended book's download and
        // must not change.
        assertEquals("立即下载", ((TextView) unit.findViewById(R.id.textDownload)).getText().toString());
        // the user opens the unit's extended book and downloads it, not the unit's own one
        JobSteps.tap(withText(unit.getWindow().getDecorView(), "海洋探秘"));
        BookDetailActivity detail = open(BookDetailActivity.class, JobSteps.nextStarted(BookDetailActivity.class), 2500);
        // Waits until mStoreBook, read by reflection, carries a size, which means the details have
        // arrived before the download is tapped.
        until(() -> ReflectionHelpers.<StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        JobSteps.tap(detail.findViewById(R.id.pb_download));
        String extended = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F02";
        // Uses a bound of 20 instead of 10 to allow for the download. Load state 3 is the value
        // this assertion names downloaded.
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(extended);
            return b != null && b.getLoadState() == 3;
        }, 20));
        host.idle(500);
        // Only the extended book changed state, so the unit's unchanged label shows its own book
        // was not marked as downloaded.
        assertEquals("立即下载", ((TextView) unit.findViewById(R.id.textDownload)).getText().toString());
    }

    @Test
    public void buyAVideoCourseWithDiamondsAndPlayIt() throws Exception {
        ARouter.getInstance().build("/classroom/CourseVideoListActivity").navigation();
        CourseVideoListActivity list = opened(CourseVideoListActivity.class);
        until(() -> withText(list.getWindow().getDecorView(), "恐龙动画课") != null, 10);
        JobSteps.tap(withText(list.getWindow().getDecorView(), "恐龙动画课"));
        VideoClassListActivity course = opened(VideoClassListActivity.class);
        until(() -> withText(course.getWindow().getDecorView(), "第二集 恐龙吃什么") != null, 10);
        JobSteps.tap(withText(course.getWindow().getDecorView(), "第二集 恐龙吃什么"));
        host.idle(1000);
        // the balance is asked of the server before the buy dialog shows
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy) != null, 10);
        // The buy dialog is recognized by having btn_buy. Its confirm label here, against the
        // recharge label in the next test, reflects whether the balance covers the price.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("确认购买", ((TextView) buy.findViewById(R.id.btn_buy)).getText().toString());
        buy.findViewById(R.id.btn_buy).performClick();
        host.idle(1000);
        // rl_pay becoming GONE means the episode now counts as bought, so the next tap plays it.
        until(() -> course.findViewById(R.id.rl_pay).getVisibility() == android.view.View.GONE, 10);
        assertEquals(android.view.View.GONE, course.findViewById(R.id.rl_pay).getVisibility());
        JobSteps.tap(withText(course.getWindow().getDecorView(), "第二集 恐龙吃什么"));
        Intent play = JobSteps.nextStarted(VideoShowActivity.class);
        // choosePosition is the index of the tapped episode, 1 for the second row.
        assertEquals(1, play.getIntExtra("choosePosition", -1));
        VideoShowActivity show = start(play);
        host.idle(1000);
        until(() -> texts(show).contains("第二集 恐龙吃什么"), 10);
        assertTrue(texts(show).contains("第二集 恐龙吃什么"));
    }

    @Test
    public void tooFewDiamondsLeadToRecharge() throws Exception {
        // Account 100002 holds too few diamonds, so the same episode's dialog offers recharge
        // instead of purchase.
        signedIn(this, 100002);
        ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", 31).withString("courseName", "恐龙动画课").navigation();
        VideoClassListActivity course = opened(VideoClassListActivity.class);
        until(() -> withText(course.getWindow().getDecorView(), "第二集 恐龙吃什么") != null, 10);
        JobSteps.tap(withText(course.getWindow().getDecorView(), "第二集 恐龙吃什么"));
        host.idle(1000);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy) != null, 10);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("充值购买", ((TextView) buy.findViewById(R.id.btn_buy)).getText().toString());
        buy.findViewById(R.id.btn_buy).performClick();
        assertNotNull(JobSteps.nextStarted(RechargeActivity.class));
    }

    @Test
    public void extendedReadingLetsGoOfTheCourseScreenWhenItCloses() throws Exception {
        ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", 1).withString("courseName", "AR 恐龙小课堂").navigation();
        // The ActivityController is kept so the screen can be paused, stopped and destroyed later.
        org.robolectric.android.controller.ActivityController<ClassInfoActivity> controller =
                Robolectric.buildActivity(ClassInfoActivity.class, JobSteps.nextStarted(ClassInfoActivity.class)).setup();
        host.idle(1500);
        controller.get().findViewById(R.id.btnExtend).performClick();
        // the units' books listen for downloads while the course shows
        java.util.Map<String, ?> listeners = ReflectionHelpers.getField(
                com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager.getInstance(app), "mDownloadListeners");
        // mDownloadListeners is read by reflection. While the course shows, a UnitBookAdapter must
        // be among its values.
        assertTrue(until(() -> listeners.values().stream().anyMatch(l -> l instanceof com.syviria.classroom.adapter.UnitBookAdapter), 10));
        controller.pause().stop().destroy();
        host.idle(300);
        // After teardown no UnitBookAdapter may remain, so the download manager holds no reference
        // to the closed screen.
        assertFalse(listeners.values().stream().anyMatch(l -> l instanceof com.syviria.classroom.adapter.UnitBookAdapter));
    }
}
