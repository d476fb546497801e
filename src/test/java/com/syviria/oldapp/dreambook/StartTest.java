/*
 * Launches LaunchActivity through host and follows it off the splash to the screen it leaves for,
 * both for a new user and a signed-in one. The signed-in start is also walked through the main
 * screen's four tabs, each checked by finding a visible fragment with the expected simple class
 * name. Two tests cover starts that the splash itself triggers. In one, a server ad picture is
 * saved on one start, then shown and tapped on the next. In the other, a book link must start the
 * main screen exactly once.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.NewNavigationActivity;

import java.util.List;

import org.junit.Test;

/** The start job: from the launcher, past the splash, to the guide or the main screen. */
public class StartTest extends AppTest {

    @Test
    public void newUserReachesTheGuide() throws Exception {
        host.launch(LaunchActivity.class);
        Activity next = host.runUntilLeaving(LaunchActivity.class, 20);
        assertEquals(NewNavigationActivity.class, next.getClass());
    }

    @Test
    public void returningUserReachesTheMainScreenAndItsTabs() throws Exception {
        // signIn comes before the launch, so the launcher sees a signed-in user and goes to
        // MainManageActivity instead of the guide.
        signIn(SEEDED_USER, "5");
        host.launch(LaunchActivity.class);
        Activity main = host.runUntilLeaving(LaunchActivity.class, 20);
        assertEquals(MainManageActivity.class, main.getClass());
        // tabs and fragments are parallel arrays: the tab at position i must bring up the fragment
        // whose simple name is at position i.
        int[] tabs = {R.id.linear_bookstore, R.id.linear_bookshelf, R.id.linear_found, R.id.linear_bookmy};
        String[] fragments = {"BookCityFragment", "ShelfPageFragment", "CourseHomeFragment", "BookMyFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The 1500 idle lets the fragment transaction and its loading run before visibility is
            // checked.
            host.idle(1500);
            assertTrue(fragments[i] + " shows", showing((AppCompatActivity) main, fragments[i]));
        }
    }

    /**
     * Matches on simple name and isVisible together, because the fragment manager can hold
     * fragments of several tabs at once and only the visible one counts.
     */
    private static boolean showing(AppCompatActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void splashAdOfTheServerShowsOnTheNextStartAndItsTapOpensItsBook() throws Exception {
        storageMountedWithRoom();
        signIn(SEEDED_USER, "5");
        // the first start fetches the ad and keeps its picture
        host.launch(LaunchActivity.class);
        // (the picture is written on a background thread once it has arrived)
        host.idle(3000);
        // isBitmapSave is a static check on LaunchActivity. The first start is not allowed to end
        // until it reports the picture as saved.
        assertTrue(until(LaunchActivity::isBitmapSave, 10));
        // The first start must leave the splash before the second launch, which is the one that
        // shows the saved picture.
        host.runUntilLeaving(LaunchActivity.class, 20);
        // the next start shows it; a tap counts the click and opens the ad's book
        Activity launch = host.launch(LaunchActivity.class);
        host.idle(500);
        assertEquals(android.view.View.VISIBLE, launch.findViewById(R.id.relativelayout_launch_background).getVisibility());
        // Starts recorded before the tap are cleared, so the loop below sees only what the ad tap
        // started.
        org.robolectric.Shadows.shadowOf(launch.getApplication()).clearNextStartedActivities();
        launch.findViewById(R.id.ivAds).performClick();
        // The click count is read from the server's seed data, so it reaches 1 only once the click
        // report has arrived at the server.
        assertTrue(until(() -> serverSeed().getJSONObject("splashAd").getIntValue("clicks") == 1, 10));
        assertEquals(1, serverSeed().getJSONObject("splashAd").getIntValue("clicks"));
        boolean opened = false;
        // Drains every recorded start. opened becomes true if any of them is BookDetailActivity
        // carrying the ad's book GUID.
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(launch.getApplication()).getNextStartedActivity()) != null; ) {
            opened |= com.syviria.oldapp.dreambook.activity.BookDetailActivity.class.getName().equals(i.getComponent().getClassName())
                    && "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F02".equals(i.getStringExtra("bookGUID"));
        }
        assertTrue(opened);
    }

    @Test
    public void aTeachersLinkToABookLeavesTheSplashOnce() throws Exception {
        signIn(SEEDED_USER, "5");
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("dreambook://open?GUID=6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01&key=1"))
                .setClass(app, LaunchActivity.class).putExtra("EcunTecherOpen", true)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is built straight from the link intent with the EcunTecherOpen extra,
        // instead of through host.launch.
        org.robolectric.Robolectric.buildActivity(LaunchActivity.class, link).setup();
        // past the splash's seconds, the finished splash not yet gone (a slow device)
        host.idle(6000);
        // Every start is collected in order, so two starts of MainManageActivity would make the
        // list longer than the single entry expected.
        List<String> opened = new java.util.ArrayList<>();
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf((android.app.Application) app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        assertEquals(java.util.Collections.singletonList(MainManageActivity.class.getName()), opened);
    }
}
