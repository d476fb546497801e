/*
 * Exercises the shelf tab and book downloads end to end: browsing, downloading, deleting,
 * reordering by drag, cancelling a made book's upload, searching, updating, the magic-glass offer,
 * clearing local books, redownloading from purchase history and update notices. Before each test,
 * storage is mounted with room and the app's root path is set to the memory card, so files written
 * during the test land there. Most tests open the shelf through openShelf, then wait with until or
 * waitForDownload while the looper runs. They then check the book rows in MXRDBManager, the shelf
 * fragment's item list, files under APP_ROOT_PATH and the server's copy of the user. A load state
 * of 3 is what these tests take to mean downloaded.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.OpenMgExperienceActivity;
import com.syviria.oldapp.dreambook.activity.PurchaseHistoryActivity;
import com.syviria.oldapp.dreambook.activity.ShelfBookSearchActivity;
import com.syviria.oldapp.dreambook.activity.ShelfUnitBookActivity;
import com.syviria.oldapp.dreambook.activity.bookshelf.ClearLocalBooksActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.fragment.ShelfFragment;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.upload.MxrUploadManger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Section C: the shelf and downloads. */
public class ShelfJobsTest extends AppTest {
    /**
     * GUID of the book that the shelf shows as 恐龙世界 in these tests.
     */
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    /** A device with its memory card, where a new app process keeps its books. */
    @Before
    public void memoryCard() {
        // Storage is mounted with room before setAppRootPath is asked for the card (true), since
        // the path is chosen while that call runs.
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
    }

    /** The main screen as the launcher opens it for a returning user, on its shelf tab. */
    private MainManageActivity openShelf() throws Exception {
        signIn(SEEDED_USER, "6");
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class,
                new Intent(app, MainManageActivity.class)).setup().get();
        host.idle(1000);
        main.findViewById(R.id.linear_bookshelf).performClick();
        // The 2500 ms idle gives the shelf tab time to create its pages and show its first items.
        host.idle(2500);
        return main;
    }

    /** The first shelf page (ShelfFragment(2)) of the shelf tab. */
    private static ShelfFragment shelfPage(MainManageActivity main) {
        // The shelf tab holds its pages as child fragments; only a visible ShelfFragment is
        // returned, so a page that is attached but hidden is skipped.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("ShelfPageFragment")
                .getChildFragmentManager().getFragments()) {
            if (f instanceof ShelfFragment && f.isVisible()) {
                return (ShelfFragment) f;
            }
        }
        throw new AssertionError("no shelf page showing");
    }

    /** The shelf item that shows the given book name. */
    private static View shelfItem(ShelfFragment shelf, String name) {
        // Only attached children of the RecyclerView are searched, so a book scrolled out of view
        // counts as not on the shelf.
        for (int i = 0; i < shelf.mShelfRecyclerView.getChildCount(); i++) {
            View item = shelf.mShelfRecyclerView.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError(name + " not on the shelf");
    }

    /** Runs the looper until the book's row says it is downloaded, or the time is up. */
    private Book waitForDownload(String guid, long seconds) throws Exception {
        Book book = null;
        // The deadline is wall-clock time, so seconds = 20 allows about 20 s of real time, with
        // each pass idling 300 ms and then rereading the row. If time runs out, the last row read
        // is returned as it is, possibly null or not yet in state 3, and the caller's assertion on
        // it reports the failure.
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            host.idle(300);
            book = MXRDBManager.getInstance(app).getBook(guid);
            if (book != null && book.getLoadState() == 3) {
                break;
            }
        }
        return book;
    }

    @Test
    public void browseMyBookshelf() throws Exception {
        MainManageActivity main = openShelf();
        // Both book names must show before the texts are checked, since the shelf's items arrive
        // asynchronously.
        until(() -> AppHost.visibleTexts(main).containsAll(Arrays.asList("恐龙世界", "小熊的故事")), 10);
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("恐龙世界"));
        assertTrue(texts.toString(), texts.contains("小熊的故事"));
        // the purchased-zones page, which flags its tab when a zone has news
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tablayout);
        // Selecting tab 3 loads its page; the news badge that is checked sits in the custom view
        // of tab 2 and must stay GONE.
        tabs.getTabAt(3).select();
        host.idle(1500);
        assertEquals(View.GONE, tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_news).getVisibility());
    }

    @Test
    public void downloadABookFromTheShelf() throws Exception {
        MainManageActivity main = openShelf();
        // Wi-Fi is set before the tap, since the download starts from that tap.
        onWifi();
        // the shelf's books arrive from the server
        until(() -> AppHost.visibleTexts(main).contains("恐龙世界"), 10);
        shelfItem(shelfPage(main), "恐龙世界").performClick();
        // Up to 20 s for the download; the row must then read state 3 with 100 percent, and a
        // marker image of that book must be on disk with content.
        Book book = waitForDownload(DINOSAURS, 20);
        assertEquals(3, book.getLoadState());
        assertEquals(100f, book.getDownloadPercent(), 0.01f);
        File page = new File(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/markers/page2.png");
        assertTrue(page + " saved", page.length() > 0);
    }

    /** The shelf's book names, in order. */
    private static List<String> names(List<Book> books) {
        // Keeps the list's order, so comparing with Arrays.asList checks the order of the books as
        // well as which books are there.
        List<String> names = new ArrayList<>();
        for (Book b : books) {
            names.add(b.getBookName());
        }
        return names;
    }

    @Test
    public void deleteABookFromTheShelf() throws Exception {
        MainManageActivity main = openShelf();
        ShelfFragment shelf = shelfPage(main);
        until(() -> AppHost.visibleTexts(main).contains("恐龙世界"), 10);
        // A long click puts the shelf into edit mode, which shows tv_delete; the delete asks for
        // confirmation, and tv_sure is clicked on the latest dialog.
        shelfItem(shelf, "恐龙世界").performLongClick();
        host.idle(300);
        shelf.getView().findViewById(R.id.tv_delete).performClick();
        host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        host.idle(1500);
        // The local row goes first, then the shelf fragment's item list is left with the other
        // book alone.
        until(() -> MXRDBManager.getInstance(app).getBook(DINOSAURS) == null, 10);
        assertNull(MXRDBManager.getInstance(app).getBook(DINOSAURS));
        until(() -> Arrays.asList("小熊的故事").equals(names(shelf.mShelfItems)), 10);
        assertEquals(Arrays.asList("小熊的故事"), names(shelf.mShelfItems));
        // the server forgot it too: the next sync with the server does not bring it back
        until(() -> !serverUser(SEEDED_USER).getJSONArray("shelf").contains(DINOSAURS), 10);
        // A forced sync with the server (true) must not bring the deleted book back onto the
        // shelf.
        shelf.getPersonData(true);
        host.idle(1500);
        assertEquals(Arrays.asList("小熊的故事"), names(shelf.mShelfItems));
    }

    @Test
    public void dragABookToAnotherPlace() throws Exception {
        MainManageActivity main = openShelf();
        ShelfFragment shelf = shelfPage(main);
        // The starting order, so the swap below can be seen.
        until(() -> Arrays.asList("恐龙世界", "小熊的故事").equals(names(shelf.mShelfItems)), 10);
        assertEquals(Arrays.asList("恐龙世界", "小熊的故事"), names(shelf.mShelfItems));
        shelfItem(shelf, "恐龙世界").performLongClick();
        host.idle(300);
        // what the shelf's touch helper does on a drag of the first book over the second
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so it is found
        // among the decorations; the last match is kept.
        for (int i = 0; i < shelf.mShelfRecyclerView.getItemDecorationCount(); i++) {
            if (shelf.mShelfRecyclerView.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) shelf.mShelfRecyclerView.getItemDecorationAt(i);
            }
        }
        // The callback is a private field of ItemTouchHelper, so it is read by reflection to drive
        // the drag by hand.
        java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView rv = shelf.mShelfRecyclerView;
        RecyclerView.ViewHolder first = rv.getChildViewHolder(shelfItem(shelf, "恐龙世界"));
        RecyclerView.ViewHolder second = rv.getChildViewHolder(shelfItem(shelf, "小熊的故事"));
        assertTrue(drag.isLongPressDragEnabled());
        // Same order as a real drag: onMove accepts the target, onMoved reports position 0 moved
        // to 1, and clearView ends the drag.
        assertTrue(drag.onMove(rv, first, second));
        drag.onMoved(rv, first, 0, second, 1, 0, 0);
        drag.clearView(rv, first);
        // loadBooks reloads the shelf from storage, so the swapped order must have been saved and
        // not only shown.
        shelf.loadBooks();
        host.idle(1000);
        until(() -> Arrays.asList("小熊的故事", "恐龙世界").equals(names(shelf.mShelfItems)), 10);
        assertEquals(Arrays.asList("小熊的故事", "恐龙世界"), names(shelf.mShelfItems));
    }

    @Test
    public void cancelAMadeBooksUploadFromTheShelf() throws Exception {
        // A made book's GUID that is not among the seed's books.
        String guid = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F90";
        // the user paid the upload's coins as it started
        serveSeed(seed -> seed.getJSONArray("users").getJSONObject(0).put("diyUploads", com.alibaba.fastjson.JSON.parseArray(
                "[{\"bookGuid\":\"" + guid + "\",\"usedCoinNum\":" + seed.getIntValue("diyBookPrice") + "}]")));
        MainManageActivity main = openShelf();
        ShelfFragment shelf = shelfPage(main);
        until(() -> names(shelf.mShelfItems).contains("小熊的故事"), 10);
        // the user's made book goes up: the upload manager keeps its row and tells the shelf how far it is
        Book made = new Book();
        made.setGUID(guid);
        made.setBookName("我的小书");
        made.setBookType("200");
        made.setShelfType(7);
        made.setHasRead(true);
        made.setCreaterUserID(String.valueOf(SEEDED_USER));
        made.setBookSize(1000);
        made.setDownloadPercent(1.0f);
        made.setLoadState(2);
        made.setLoadType(Book.LOAD_TYPE_UPLOAD);
        MXRDBManager.getInstance(app).saveBook(made);
        // The state change makes the shelf pick the row up; then 400 of 1000 bytes reported as
        // uploaded must show as 40 on the progress bar (400 / 1000 = 40 percent).
        MxrUploadManger.getInstance().onRequestStateChange();
        host.idle(300);
        MxrUploadManger.getInstance().onRequestProgress(guid, 400, 1000, false);
        host.idle(300);
        until(() -> names(shelf.mShelfItems).contains("我的小书"), 10);
        View item = shelfItem(shelf, "我的小书");
        // While uploading, the state overlay is shown and the read-state icon is not.
        assertTrue(item.findViewById(R.id.rl_states).isShown());
        assertEquals(40, ((ProgressBar) item.findViewById(R.id.vPro)).getProgress());
        assertFalse(item.findViewById(R.id.iv_read_state).isShown());
        // a tap pauses the upload and asks whether to cancel it
        onWifi();
        item.performClick();
        host.idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ask), ask instanceof MaterialDialog && ask.isShowing());
        assertEquals(app.getString(R.string.upload_cancel), ((MaterialDialog) ask).getActionButton(DialogAction.POSITIVE).getText().toString());
        // The tap paused the upload, which the row records as load state 1.
        assertEquals(1, MXRDBManager.getInstance(app).getBook(guid).getLoadState());
        // the cancel tells the coins the upload took, and the book leaves the upload manager and its progress the shelf
        tap(((MaterialDialog) ask).getActionButton(DialogAction.POSITIVE));
        // The cancel message is formatted with the seed's diyBookPrice, the coins the upload took.
        String told = app.getString(R.string.cancel_upload_message, serverSeed().getIntValue("diyBookPrice"));
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && told.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 10));
        // After the cancel, the row's load state is -3 and the item's progress overlay goes away.
        assertEquals(-3, MXRDBManager.getInstance(app).getBook(guid).getLoadState());
        assertTrue(until(() -> !shelfItem(shelf, "我的小书").findViewById(R.id.rl_states).isShown(), 10));
    }

    @Test
    public void searchMyShelf() throws Exception {
        MainManageActivity main = openShelf();
        ShelfFragment shelf = shelfPage(main);
        // the search looks through the books the shelf got from the server
        until(() -> AppHost.visibleTexts(main).contains("小熊的故事"), 10);
        shelf.getView().findViewById(R.id.ivSearch).performClick();
        // The search screen is not started by Robolectric, so it is built by hand from the intent
        // the shelf started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShelfBookSearchActivity.class.getName(), next.getComponent().getClassName());
        ShelfBookSearchActivity search = Robolectric.buildActivity(ShelfBookSearchActivity.class, next).setup().get();
        EditText edit = search.findViewById(R.id.as_search_book_edit);
        edit.setText("小熊");
        // Sends the keyboard's search action, the same as pressing search on the keyboard.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.idle(500);
        until(() -> AppHost.visibleTexts(search).contains("小熊的故事"), 10);
        List<String> texts = AppHost.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("小熊的故事"));
        assertFalse(texts.toString(), texts.contains("恐龙世界"));
        // the download manager's queue update, from its own thread, leaves the shown results
        // whole while the screen lays itself out again before the new ones reach it
        RecyclerView found = search.findViewById(R.id.as_recyclerView);
        // The queue update runs on a thread of its own and is joined, then the list is measured
        // and laid out at its current size before the looper runs, so the first check sees what
        // the adapter holds at that moment.
        Thread update = new Thread(search::onUpdateQueueView);
        update.start();
        update.join();
        found.requestLayout();
        found.measure(View.MeasureSpec.makeMeasureSpec(found.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(found.getHeight(), View.MeasureSpec.EXACTLY));
        found.layout(found.getLeft(), found.getTop(), found.getRight(), found.getBottom());
        assertTrue(AppHost.visibleTexts(search).toString(), AppHost.visibleTexts(search).contains("小熊的故事"));
        host.idle(500);
        // Checked again after the looper has run, when any posted updates have reached the list.
        assertTrue(AppHost.visibleTexts(search).toString(), AppHost.visibleTexts(search).contains("小熊的故事"));
        // the book picked here is the one the shelf turns to
        onWifi();
        // Clicking the only result sets the screen's result; its guid must be that result's GUID.
        found.getChildAt(0).findViewById(R.id.shelf_item_root).performClick();
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F04", picked.getStringExtra("guid"));
        // a word no book has shows the empty view
        edit.setText("火箭");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.idle(500);
        // A word that matches no book shows the empty view in place of the list.
        until(() -> search.findViewById(R.id.empty_view).isShown(), 10);
        assertTrue(search.findViewById(R.id.empty_view).isShown());
        assertFalse(search.findViewById(R.id.as_recyclerView).isShown());
    }

    @Test
    public void searchFromTheShelfTabOpensACourseBooksUnitFolder() throws Exception {
        // its files take seconds to arrive, so it is still downloading when the shelf turns to it
        serveSeed(seed -> seed.getJSONArray("books").getJSONObject(0).put("downloadMillis", 1500));
        signIn(SEEDED_USER, "6");
        // an earlier run put the book of the course's unit on the shelf, not downloaded yet
        Book course = new Book();
        course.setGUID(DINOSAURS);
        course.setBookName("恐龙世界");
        course.setBookSize(1000);
        course.setCourseId(1);
        course.setCourseName("AR 恐龙小课堂");
        MXRDBManager.getInstance(app).saveBook(course);
        MainManageActivity main = openShelf();
        onWifi();
        // The main screen's own search button, as distinct from the ivSearch button inside the
        // shelf page used in the test above.
        main.findViewById(R.id.shelf_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShelfBookSearchActivity.class.getName(), next.getComponent().getClassName());
        ShelfBookSearchActivity search = Robolectric.buildActivity(ShelfBookSearchActivity.class, next).setup().get();
        EditText edit = search.findViewById(R.id.as_search_book_edit);
        edit.setText("恐龙");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.idle(500);
        until(() -> AppHost.visibleTexts(search).contains("恐龙世界"), 10);
        assertTrue(AppHost.visibleTexts(search).toString(), AppHost.visibleTexts(search).contains("恐龙世界"));
        RecyclerView found = search.findViewById(R.id.as_recyclerView);
        found.getChildAt(0).findViewById(R.id.shelf_item_root).performClick();
        // Hands the search screen's result back to the main screen, as onActivityResult would get
        // it, since Robolectric does not link the two activities.
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(ShelfUnitBookActivity.class.getName(), folder.getComponent().getClassName());
        // The unit folder opens for course 1 and is told which book the search picked.
        assertEquals(1, folder.getIntExtra("courseId", 0));
        assertEquals(DINOSAURS, folder.getStringExtra("searchGuid"));
    }

    @Test
    public void updateADownloadedBook() throws Exception {
        signIn(SEEDED_USER, "6");
        // downloaded on an earlier run, before the publisher's update of 2023-06-01
        Book old = new Book();
        old.setGUID(DINOSAURS);
        old.setBookName("恐龙世界");
        old.setBookSize(1000);
        old.setUpdateDate("2023-01-01 10:00:00");
        MXRDBManager.getInstance(app).saveBook(old);
        MXRDBManager.getInstance(app).updateDownloadStateForBook(DINOSAURS, 3);
        MainManageActivity main = openShelf();
        onWifi();
        // The shelf's sync compares the row with the server's copy and flags the book for update.
        until(() -> MXRDBManager.getInstance(app).getBook(DINOSAURS).isNeedUpdate(), 10);
        assertTrue(MXRDBManager.getInstance(app).getBook(DINOSAURS).isNeedUpdate());
        // the shelf shows the update mark on the flagged book
        assertTrue(until(() -> shelfItem(shelfPage(main), "恐龙世界").findViewById(R.id.iv_download_state).isShown(), 10));
        ImageView mark = shelfItem(shelfPage(main), "恐龙世界").findViewById(R.id.iv_download_state);
        // getCreatedFromResId shows which drawable resource the mark was made from.
        assertEquals(R.drawable.icon_bookstatus_updata, shadowOf(mark.getDrawable()).getCreatedFromResId());
        shelfItem(shelfPage(main), "恐龙世界").performClick();
        host.idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((MaterialDialog) ask).getActionButton(DialogAction.NEGATIVE).performClick();
        Book book = waitForDownload(DINOSAURS, 20);
        assertEquals(3, book.getLoadState());
        assertFalse(book.isNeedUpdate());
        assertTrue(new File(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/markers/page1.png").length() > 0);
        // the next start's sync finds the book up to date
        openShelf();
        // A fresh openShelf signs in and syncs again; until returning false means the flag did not
        // come back within 10 s.
        assertFalse(until(() -> MXRDBManager.getInstance(app).getBook(DINOSAURS).isNeedUpdate(), 10));
    }

    /**
     * While a magic-glass book (type 105) downloads, the app offers the experience book of the
     * magic-glass tag (12) once, if that book is on the device and not read yet.
     */
    @Test
    public void downloadingAMagicGlassBookOffersTheExperienceBook() throws Exception {
        String experience = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F21";
        String glass = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F22";
        // Each new book is made by serialising the first seed book and parsing it again, so the
        // two copies can be edited without changing that book.
        serveSeed(seed -> {
            seed.getJSONArray("tags").add(com.alibaba.fastjson.JSON.parseObject("{\"tagId\":12,\"tagName\":\"魔镜\",\"tagIcon\":\"#8E44AD\"}"));
            com.alibaba.fastjson.JSONObject dino = seed.getJSONArray("books").getJSONObject(0);
            com.alibaba.fastjson.JSONObject first = com.alibaba.fastjson.JSON.parseObject(dino.toJSONString());
            first.put("guid", experience);
            first.put("name", "魔镜体验");
            first.put("type", "105");
            first.put("tags", Arrays.asList(12));
            com.alibaba.fastjson.JSONObject book = com.alibaba.fastjson.JSON.parseObject(dino.toJSONString());
            book.put("guid", glass);
            book.put("name", "魔镜恐龙");
            book.put("type", "105");
            // a real book's files take seconds to arrive: the app reports download progress once a second
            book.put("downloadMillis", 1500);
            seed.getJSONArray("books").add(first);
            seed.getJSONArray("books").add(book);
            // the user downloaded the experience book on an earlier run: it is on the account's shelf
            seed.getJSONArray("users").getJSONObject(0).getJSONArray("shelf").add(experience);
        });
        runStartUpWork();
        // Puts the experience book on the device as downloaded; its row is not marked as read,
        // which is the case where the offer is made.
        downloadedEarlier(experience, "魔镜体验");
        // the main screen asks the server for the store's tags as it opens
        openShelf();
        onWifi();
        // magic-glass books need a gyroscope, as a phone has (Robolectric's device has no sensors)
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without a gyroscope sensor the detail screen would not let a magic-glass book be
        // downloaded.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE));
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", glass)
                .putExtra("download_source_type", 7), 2500);
        // Read and dropped, so the loop below sees only intents started after the download button
        // is pressed.
        started();
        // the book's details arrive from the server before its download can start
        until(() -> AppHost.visibleTexts(detail).contains("魔镜恐龙"), 10);
        detail.findViewById(R.id.pb_download).performClick();
        Intent offer = null;
        // Polls for up to 20 s of real time, idling 300 ms per pass and searching each batch of
        // started intents for the experience screen.
        for (long end = System.currentTimeMillis() + 20000; offer == null && System.currentTimeMillis() < end; ) {
            host.idle(300);
            for (Intent i : started()) {
                if (OpenMgExperienceActivity.class.getName().equals(i.getComponent().getClassName())) {
                    offer = i;
                }
            }
        }
        assertTrue("the experience is offered", offer != null);
        assertEquals(experience, offer.getStringExtra("guid"));
        // Built by hand, since Robolectric does not start it; its dialog must show the offer's
        // text.
        Robolectric.buildActivity(OpenMgExperienceActivity.class, offer).setup();
        host.idle(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.getString(R.string.open_magicglass_experience)));
        // once is enough: the rest of the download offers it no more
        waitForDownload(glass, 20);
        // Everything started while the download finished must not include another offer.
        for (Intent i : started()) {
            assertFalse(OpenMgExperienceActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** A book that an earlier run downloaded: its row says so and its pages are on disk. */
    private File downloadedEarlier(String guid, String name) throws Exception {
        // The row gets a size of 1000 and 100 percent, then state 3 through
        // updateDownloadStateForBook; one 3-byte page is written under the book's folder. The
        // folder is returned, so callers can check that it is removed.
        Book b = new Book();
        b.setGUID(guid);
        b.setBookName(name);
        b.setBookSize(1000);
        b.setUpdateDate("2023-06-01 10:00:00");
        b.setDownloadPercent(100);
        MXRDBManager.getInstance(app).saveBook(b);
        MXRDBManager.getInstance(app).updateDownloadStateForBook(guid, 3);
        File page = new File(MXRConstant.APP_ROOT_PATH + guid + File.separator + "page1.png");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), new byte[]{1, 2, 3});
        return page.getParentFile();
    }

    @Test
    public void freeSpaceByClearingDownloadedBooks() throws Exception {
        signIn(SEEDED_USER, "6");
        File folder = downloadedEarlier(DINOSAURS, "恐龙世界");
        // the memory card is almost full
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 10, 10);
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class,
                new Intent(app, MainManageActivity.class)).setup().get();
        host.idle(1000);
        // The main screen shows ClearCacheDialog on its own when space is low, so the test only
        // waits for it to appear.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("ClearCacheDialog") != null, 10);
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ClearCacheDialog");
        ask.getView().findViewById(R.id.clear_book).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClearLocalBooksActivity.class.getName(), next.getComponent().getClassName());
        ClearLocalBooksActivity clear = Robolectric.buildActivity(ClearLocalBooksActivity.class, next).setup().get();
        host.idle(300);
        // The toolbar's title view must be laid out with a width, not merely present.
        assertTrue(JobSteps.withText(clear.findViewById(R.id.toolbar), clear.getString(R.string.title_clear_local_books)).getWidth() > 0);
        RecyclerView list = clear.findViewById(R.id.bookList);
        until(() -> list.getChildCount() == 1, 10);
        assertEquals(1, list.getChildCount());
        assertEquals("恐龙世界", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The greedy pattern strips everything up to the last ": ", leaving the size; the 3-byte
        // page rounds to 0.00 MB.
        assertEquals("0.00 MB", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub_title)).getText().toString().replaceAll(".*: ", ""));
        // each cell of the three-column grid gives the book's name and size room to show
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.tv_name).getWidth() > 0);
            assertTrue(list.getChildAt(i).findViewById(R.id.tv_sub_title).getWidth() > 0);
        }
        list.getChildAt(0).findViewById(R.id.iv_check).performClick();
        clear.findViewById(R.id.clear_book).performClick();
        host.idle(1000);
        // Clearing must remove the row, the list item and the book's folder on disk.
        until(() -> MXRDBManager.getInstance(app).getBook(DINOSAURS) == null && list.getChildCount() == 0 && !folder.exists(), 10);
        assertNull(MXRDBManager.getInstance(app).getBook(DINOSAURS));
        assertEquals(0, list.getChildCount());
        assertFalse(folder + " removed", folder.exists());
    }

    @Test
    public void redownloadFromPurchaseHistory() throws Exception {
        MainManageActivity main = openShelf();
        onWifi();
        // a new device: the books of the account's download records are not here
        MXRDBManager.getInstance(app).deleteBook(DINOSAURS);
        main.findViewById(R.id.shelf_menu).performClick();
        host.idle(300);
        // The shelf menu is a popup window, found as the latest popup of the application.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_purchase_history).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseHistoryActivity.class.getName(), next.getComponent().getClassName());
        PurchaseHistoryActivity history = Robolectric.buildActivity(PurchaseHistoryActivity.class, next).setup().get();
        host.idle(1500);
        RecyclerView list = history.findViewById(R.id.history_list);
        // the account's download records arrive from the server
        until(() -> AppHost.visibleTexts(history).contains("恐龙世界"), 10);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.scan_book_title);
            // Rows without a scan_book_title view are skipped; the last row that matches is kept.
            if (title != null && "恐龙世界".contentEquals(title.getText())) {
                row = list.getChildAt(i);
            }
        }
        assertTrue(AppHost.visibleTexts(history).toString(), row != null);
        row.findViewById(R.id.cp_download_state).performClick();
        Book book = waitForDownload(DINOSAURS, 20);
        assertEquals(3, book.getLoadState());
    }

    @Test
    public void clearButtonCountsNoBooksAfterClearing() throws Exception {
        signIn(SEEDED_USER, "6");
        downloadedEarlier(DINOSAURS, "恐龙世界");
        ClearLocalBooksActivity clear = Robolectric.buildActivity(ClearLocalBooksActivity.class,
                new Intent(app, ClearLocalBooksActivity.class)).setup().get();
        host.idle(300);
        RecyclerView list = clear.findViewById(R.id.bookList);
        until(() -> list.getChildCount() == 1, 10);
        list.getChildAt(0).findViewById(R.id.iv_check).performClick();
        TextView button = clear.findViewById(R.id.clear_book);
        // The button's count follows the checked books: one checked shows (1), and after the
        // clearing, with none left, it shows (0).
        assertEquals("清理 (1)", button.getText().toString());
        button.performClick();
        host.idle(1000);
        until(() -> list.getChildCount() == 0, 10);
        assertEquals("清理 (0)", button.getText().toString());
    }

    @Test
    public void aFinishedDownloadSaysSo() throws Exception {
        MainManageActivity main = openShelf();
        onWifi();
        until(() -> AppHost.visibleTexts(main).contains("恐龙世界"), 10);
        shelfItem(shelfPage(main), "恐龙世界").performClick();
        assertEquals(3, waitForDownload(DINOSAURS, 20).getLoadState());
        // The expected toast names the book; the last toast is passed as the failure message, so a
        // mismatch shows what appeared.
        String finished = main.getString(R.string.book_download_finish, "恐龙世界");
        assertTrue(lastToast(), until(() -> finished.equals(lastToast()), 5));
    }

    @Test
    public void theShelfTabsComeBackWhenTheirViewIsMadeAgain() throws Exception {
        MainManageActivity main = openShelf();
        until(() -> AppHost.visibleTexts(main).contains("恐龙世界"), 10);
        // the shelf tab's view is taken down and made again, as on a return from the back stack
        Fragment shelfTab = main.getSupportFragmentManager().findFragmentByTag("ShelfPageFragment");
        // Detach and attach with commitNow take down and recreate the fragment's view at once; all
        // five tabs and the book must come back.
        main.getSupportFragmentManager().beginTransaction().detach(shelfTab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(shelfTab).commitNow();
        host.idle(1500);
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        until(() -> AppHost.visibleTexts(main).contains("恐龙世界"), 10);
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains("恐龙世界"));
    }

    @Test
    public void aBooksUpdateNoticeNamesTheBook() throws Exception {
        List<Intent> got = new ArrayList<>();
        // Registered for the push library's message-received action, so the notice sent below is
        // caught.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new android.content.IntentFilter("cn.jpush.android.intent.MESSAGE_RECEIVED"), Context.RECEIVER_EXPORTED);
        com.syviria.oldapp.dreambook.util.shelf.ShelfBookStatusCheckHelper.getInstance(app).notifyBookUpdate(app, DINOSAURS);
        host.idle(300);
        // Exactly one notice is sent, and its extra text must include the book's GUID.
        assertEquals(1, got.size());
        String extra = got.get(0).getStringExtra("cn.jpush.android.EXTRA");
        assertTrue(String.valueOf(extra), extra != null && extra.contains(DINOSAURS));
    }
}
