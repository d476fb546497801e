/*
 * Tests the first-run path, with most steps opened directly as a visitor. LaunchActivity leads to
 * the guide, and its quick start gets a visitor id from the server and then asks for the child's
 * age. Dragging the age wheel saves the age, and the tag screen follows. Picking a tag sends the
 * user on to the free books. Pressing next with no tag shows a hint and stays on the tag screen.
 * The free books are put on the shelf and the main screen opens; a user who already has them goes
 * straight there. drag sends the synthetic touch events that turn the age wheel.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.syviria.oldapp.dreambook.activity.FreeBookActivity;
import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.NewNavigationActivity;
import com.syviria.oldapp.dreambook.activity.SelecTagActivity;
import com.syviria.oldapp.dreambook.activity.SelecteAgeActivity;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import org.junit.Test;

/** Section A, first run: the guide, the child's age, interest tags and the free starter books. */
public class GuideTest extends AppTest {
    /**
     * The book id that must be on the local shelf after the free books are claimed.
     */
    private static final String BEAR = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F04";

    @Test
    public void guideQuickStartGetsAVisitorIdAndAsksTheAge() throws Exception {
        host.launch(LaunchActivity.class);
        // Runs the launch until it leaves LaunchActivity and returns the screen it moves to.
        Activity guide = host.runUntilLeaving(LaunchActivity.class, 20);
        assertEquals(NewNavigationActivity.class, guide.getClass());
        // just_see is the guide's quick start; it skips straight to the age question.
        guide.findViewById(R.id.just_see).performClick();
        Activity next = host.runUntilLeaving(NewNavigationActivity.class, 10);
        assertEquals(SelecteAgeActivity.class, next.getClass());
        // the server's first visitor id became the local user's
        until(() -> MXRDBManager.getInstance(app).getLoginUserID() == 200001, 10);
        // The result of until is not checked above, so this assert is what fails the test if the
        // visitor id never arrives.
        assertEquals(200001, MXRDBManager.getInstance(app).getLoginUserID());
    }

    @Test
    public void pickedAgeIsSavedAndTagsComeNext() throws Exception {
        visitor(300001);
        Activity age = open(new Intent(app, SelecteAgeActivity.class));
        View wheel = age.findViewById(R.id.pk_age);
        // The drag is integer math: a 500 px wheel gives a 200 px downward drag, which leads to
        // the age "5" expected below.
        drag(wheel, 2 * wheel.getHeight() / 5);   // two items back from the preset 7
        // Lets the wheel settle on an item before enter is pressed.
        host.idle(600);
        age.findViewById(R.id.enter_main).performClick();
        Activity next = host.runUntilLeaving(SelecteAgeActivity.class, 10);
        assertEquals(SelecTagActivity.class, next.getClass());
        assertEquals("5", MXRDBManager.getInstance(app).getLoginAge());
        // The default is false, so this also passes if the flag was never stored.
        assertFalse("the server took the age", PreferenceKit.getBoolean(app, "upload_age", false));
    }

    @Test
    public void pickedTagsAreSentAndFreeBooksComeNext() throws Exception {
        visitor(300001);
        Activity tags = open(new Intent(app, SelecTagActivity.class));
        // Waits for the tag list to load before the grid is touched.
        assertShows(tags, "故事");
        RecyclerView grid = tags.findViewById(R.id.rl_view);
        // getChildAt counts only the grid's attached child views, so index 2 is the third tag laid
        // out, not an adapter position.
        grid.getChildAt(2).findViewById(R.id.tv_tag).performClick();
        host.idle(300);
        tags.findViewById(R.id.tv_next).performClick();
        Activity next = host.runUntilLeaving(SelecTagActivity.class, 10);
        assertEquals(FreeBookActivity.class, next.getClass());
        // the story tag puts the bear story first among the free books, once the server's list is in
        assertTrue(until(() -> AppHost.visibleTexts(next).contains("小熊的故事"), 10));
        // The bear story has to be the first text anywhere on the screen, not just in the list.
        assertEquals("小熊的故事", AppHost.visibleTexts(next).get(0));
    }

    @Test
    public void noTagPickedStaysWithAHint() throws Exception {
        visitor(300001);
        Activity tags = open(new Intent(app, SelecTagActivity.class));
        tags.findViewById(R.id.tv_next).performClick();
        host.idle(500);
        // The tag_info hint as a toast, and no started activity, together show that the screen
        // stays put.
        assertEquals(tags.getString(R.string.tag_info), lastToast());
        assertNull(shadowOf(tags).getNextStartedActivity());
    }

    @Test
    public void freeBooksGoOnTheShelfAndTheMainScreenOpens() throws Exception {
        visitor(300001);
        Activity free = open(new Intent(app, FreeBookActivity.class));
        // the free books to give arrive from the server
        until(() -> AppHost.visibleTexts(free).contains("小熊的故事"), 10);
        free.findViewById(R.id.tv_next).performClick();
        Intent main = nextStarted(5000);
        assertEquals(MainManageActivity.class.getName(), main.getComponent().getClassName());
        // The giveBook extra, the stored claimed flag and the bear book in the local database
        // together show that the books were handed over.
        assertTrue(main.getBooleanExtra("giveBook", false));
        assertTrue(PreferenceKit.getBoolean(app, ".has_get_give_book", false));
        assertTrue(MXRDBManager.getInstance(app).isBookExist(BEAR));
    }

    @Test
    public void booksAlreadyClaimedGoStraightToTheMainScreen() throws Exception {
        signIn(SEEDED_USER, "6");
        // The local claimed flag is cleared, so going straight to the main screen does not rely on
        // that flag being true.
        PreferenceKit.putBoolean(app, ".has_get_give_book", false);
        open(new Intent(app, FreeBookActivity.class));
        Intent main = nextStarted(5000);
        assertEquals(MainManageActivity.class.getName(), main.getComponent().getClassName());
        // An absent extra reads as false, which also passes this check.
        assertFalse(main.getBooleanExtra("giveBook", false));
    }

    /**
     * Presses at the view's centre, moves dy pixels lower at 300 ms, and lifts there at 400 ms; a
     * positive dy drags downward.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
