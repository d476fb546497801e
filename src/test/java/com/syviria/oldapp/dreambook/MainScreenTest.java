/*
 * Tests the main screen's start-up work and how it handles outside requests. A start for a user
 * hands over given coins in a gather dialog and a toast. A new visitor's start requests the guide
 * book, downloads it, and offers it in a dialog that opens the reader; on a later start the guide
 * is opened from the shelf instead. Intents naming a tab switch the fragment the main screen
 * shows. Links through LaunchActivity open a book's detail screen or a topic after the start,
 * while a notification link to another host opens nothing. mainIntent and showing are the shared
 * helpers.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.syviria.oldapp.dreambook.activity.MXRARActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;
import com.syviria.oldapp.dreambook.view.dialog.GatherGoldDialog;
import com.syviria.oldapp.dreambook.view.dialog.shelf.BookGuidDialog;
import com.syviria.dreammoments.activity.TopicPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Section A, the main screen: its start-up tasks and opening the app from a link. */
public class MainScreenTest extends AppTest {
    /**
     * DINOSAURS is the book a link points at; GUIDE_BOOK is the book the main screen fetches for
     * new users.
     */
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01", GUIDE_BOOK = "6C0624EC629D4B8491D9ECAD5DA38E02";

    @Test
    public void startUpHandsOverTheCoinsGivenToTheUser() throws Exception {
        // User 100002 is the one whose given coins this test expects to see handed over.
        signIn(100002, "5");
        Activity main = open(mainIntent());
        // The result of until is discarded, so the loop below checks again; with |=, a single
        // gather dialog among all those shown is enough to pass.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GatherGoldDialog), 10);
        boolean gathered = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            gathered |= d instanceof GatherGoldDialog;
        }
        assertTrue("the coins are gathered", gathered);
        // The toast text is give_mxb formatted with 20.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.give_mxb, 20)));
    }

    @Test
    public void aNewUsersMainScreenDownloadsTheGuideBook() throws Exception {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        onWifi();
        visitor(300001);
        // Clears the guide status so the main screen treats the guide book as not yet requested.
        GuidSharePreference.saveGuidBookStatus(false);
        Activity main = open(mainIntent());
        // the guide book is asked for, taken into the app's downloads and recorded as the user's download
        until(() -> serverUser(300001) != null && serverUser(300001).getJSONArray("shelf").contains(GUIDE_BOOK), 10);
        assertTrue(serverUser(300001).getJSONArray("shelf").contains(GUIDE_BOOK));
        Book guide = MXRDBManager.getInstance(app).getBook(GUIDE_BOOK);
        assertEquals("新手导读", guide.getBookName());
        // the main screen shows the guide dialog; once downloaded, its picture opens the guide book: the reader
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BookGuidDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        assertTrue("downloaded", until(() -> MXRDBManager.getInstance(app).getBook(GUIDE_BOOK).getLoadState() == 3, 20));
        // tap returns the intent the picture started; the dialog must close as the reader opens.
        Intent read = tap(dialog.findViewById(R.id.iv_book_guide));
        assertOpens(MXRARActivity.class, read);
        assertEquals(GUIDE_BOOK, read.getStringExtra("guid"));
        assertFalse(dialog.isShowing());
        // a later start no longer asks for the guide book, which the user opens from the shelf
        main = open(mainIntent());
        // The first start has now recorded the guide book as handled.
        assertTrue(GuidSharePreference.getGuidBookStatus());
        // getShownDialogs keeps every dialog shown in this test, so a count of 1 means the second
        // start showed no new guide dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BookGuidDialog).count());
        main.findViewById(R.id.linear_bookshelf).performClick();
        // main is reassigned above, so the lambda needs this copy, which never changes.
        Activity shelf = main;
        assertTrue(until(() -> AppHost.visibleTexts(shelf).contains("新手导读"), 10));
        View item = JobSteps.withText(main.getWindow().getDecorView(), "新手导读");
        // Climbs from the title to the shelf row's root so the tap lands on the row; with no such
        // ancestor, the cast at the view root fails.
        while (item.getId() != R.id.shelf_item_root) {
            item = (View) item.getParent();
        }
        read = tap(item);
        assertOpens(MXRARActivity.class, read);
        assertEquals(GUIDE_BOOK, read.getStringExtra("guid"));
    }

    @Test
    public void aNotificationOpensTheTabItNames() throws Exception {
        signIn(SEEDED_USER, "6");
        // The controller is kept so a second intent can reach the same running activity through
        // newIntent.
        ActivityController<MainManageActivity> controller = Robolectric.buildActivity(MainManageActivity.class, mainIntent()).setup();
        host.idle(1000);
        // An mFragmentType of FOUND, with Message false, should bring up the course home fragment.
        controller.newIntent(new Intent(app, MainManageActivity.class).putExtra("Message", false).putExtra("mFragmentType", "FOUND"));
        host.idle(1500);
        assertTrue(showing(controller.get(), "CourseHomeFragment"));
    }

    @Test
    public void aNotificationNamingTheStoreOpensTheStore() throws Exception {
        signIn(SEEDED_USER, "6");
        ActivityController<MainManageActivity> controller = Robolectric.buildActivity(MainManageActivity.class, mainIntent()).setup();
        host.idle(1000);
        // BOOKSTORE brings up the book city fragment.
        controller.newIntent(new Intent(app, MainManageActivity.class).putExtra("Message", false).putExtra("mFragmentType", "BOOKSTORE"));
        host.idle(1500);
        assertTrue(showing(controller.get(), "BookCityFragment"));
    }

    @Test
    public void aBookLinkOpensTheBooksDetail() throws Exception {
        signIn(SEEDED_USER, "6");
        // setClass sends the view link explicitly to LaunchActivity, as opening the link would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dreambook://open?guid=" + DINOSAURS + "&type=bookdetail"))
                .setClass(app, LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, link).setup();
        Activity main = host.runUntilLeaving(LaunchActivity.class, 10);
        assertEquals(MainManageActivity.class, main.getClass());
        // The detail screen is started after the main screen and carries the link's guid as
        // bookGUID.
        Intent detail = nextStarted(5000);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DINOSAURS, detail.getStringExtra("bookGUID"));
    }

    @Test
    public void aTopicLinkOpensTheTopicAfterTheStart() throws Exception {
        signIn(SEEDED_USER, "6");
        // The topic name is encoded in the link, and the extra must come back decoded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dreambook://open?type=topic&topicName=" + Uri.encode("恐龙")))
                .setClass(app, LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, link).setup();
        // The topic case allows a longer wait than the detail link does.
        Activity main = host.runUntilLeaving(LaunchActivity.class, 15);
        assertEquals(MainManageActivity.class, main.getClass());
        Intent topic = nextStarted(3000);
        assertEquals(TopicPageActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("恐龙", topic.getStringExtra("topicName"));
    }

    @Test
    public void aNotificationLinkToAnotherHostIsNotOpened() throws Exception {
        signIn(SEEDED_USER, "6");
        // The whole notification URL is encoded, so its own ? and = stay inside one query
        // parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dreambook://open?type=notification&notificationUrl="
                + Uri.encode("https://elsewhere.example/page?id=1") + "&para=AQ")).setClass(app, LaunchActivity.class);
        Robolectric.buildActivity(LaunchActivity.class, link).setup();
        assertEquals(MainManageActivity.class, host.runUntilLeaving(LaunchActivity.class, 15).getClass());
        // the user's id and device are not handed to the other host's page
        assertNull(nextStarted(3000));
    }

    /** The main screen as the start opens it for a signed-in user. */
    private Intent mainIntent() {
        // A launcher-style main intent aimed explicitly at the main screen.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainManageActivity.class);
    }

    /**
     * Looks only at the activity's top-level support fragments and matches on simple class name; a
     * matching fragment that is not visible does not count.
     */
    private static boolean showing(AppCompatActivity activity, String name) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(name) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
