package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.KnowledgePracticeActivity;
import com.syviria.oldapp.dreambook.activity.MXRARActivity;
import com.syviria.oldapp.dreambook.activity.ShenDengActivity;
import com.syviria.oldapp.dreambook.activity.TestTipActivity;
import com.syviria.oldapp.dreambook.fragment.TestFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import com.syviria.oldapp.dreambook.activity.MailSendActivity;
import com.syviria.oldapp.dreambook.activity.PanoramaSafetyActivity;
import com.syviria.oldapp.dreambook.activity.ReadThroughActivity;
import com.syviria.oldapp.dreambook.fragment.OffLineReadFragment;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Section D: a book downloaded from its detail page, opened as the app opens it, and read. */
public class ReadingTest extends AppTest {
    static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    @Before
    public void device() {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
    }

    /** The main screen as the launcher opens it for a returning user, signed in on Wi-Fi (it fetches the client settings). */
    MainManageActivity mainScreen() throws Exception {
        signIn(SEEDED_USER, "6");
        onWifi();
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class, new Intent(app, MainManageActivity.class)).setup().get();
        host.idle(1000);
        return main;
    }

    /** Downloads the book from its detail page and taps it again to read it: the screen the app opens. */
    <T extends Activity> T downloadAndOpen(String guid, Class<T> reader) throws Exception {
        MainManageActivity main = mainScreen();
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", guid)
                .putExtra("download_source_type", 7), 2500);
        // the download button acts on the book the server described
        until(() -> ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        tap(detail.findViewById(R.id.pb_download));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(guid);
            return b != null && b.getLoadState() == 3;
        }, 20));
        host.idle(500);
        Intent read = tap(detail.findViewById(R.id.pb_download));
        assertOpens(reader, read);
        assertEquals(guid, read.getStringExtra("guid"));
        return open(reader, read, 2500);
    }

    static Fragment showing(AppCompatActivity activity, String simpleName) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The reader of the picture book once the engine reports the book loaded (as Unity does on a device). */
    MXRARActivity arReader() throws Exception {
        MXRARActivity reader = downloadAndOpen(DINOSAURS, MXRARActivity.class);
        reader.MsgRemoveGameLoadingView();
        host.idle(800);
        return reader;
    }

    static final String CARDS = "7A2D3B20-1E4C-4F66-8B2F-2C3D4E5F6A01";
    static final String EGG = "7A2D3B20-1E4C-4F66-8B2F-2C3D4E5F6A02";
    static final String SAFETY = "7A2D3B20-1E4C-4F66-8B2F-2C3D4E5F6A03";

    /** The shelf item of the main screen's shelf tab that shows the given book name, once the server listed it. */
    View shelfItem(MainManageActivity main, String name) throws Exception {
        View[] item = new View[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("ShelfPageFragment").getChildFragmentManager().getFragments()) {
                if (f instanceof com.syviria.oldapp.dreambook.fragment.ShelfFragment && f.isVisible()) {
                    RecyclerView books = ((com.syviria.oldapp.dreambook.fragment.ShelfFragment) f).mShelfRecyclerView;
                    for (int i = 0; i < books.getChildCount(); i++) {
                        if (name.equals(((TextView) books.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                            item[0] = books.getChildAt(i);
                        }
                    }
                }
            }
            return item[0] != null;
        }, 10);
        assertNotNull(name + " on the shelf", item[0]);
        return item[0];
    }

    @Test
    public void readInArAndLeaveForThePages() throws Exception {
        MainManageActivity main = mainScreen();
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        // the first tap on the shelf downloads the book, the next opens it
        tap(shelfItem(main, "恐龙世界"));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(DINOSAURS);
            return b != null && b.getLoadState() == 3;
        }, 20));
        host.idle(500);
        Intent read = tap(shelfItem(main, "恐龙世界"));
        assertOpens(MXRARActivity.class, read);
        assertEquals(DINOSAURS, read.getStringExtra("guid"));
        MXRARActivity reader = open(MXRARActivity.class, read, 2500);
        reader.MsgRemoveGameLoadingView();
        host.idle(800);
        Fragment ar = showing(reader, "NormalBookOnLineReadFragment");
        assertNotNull(ar);
        assertTrue(ar.getView().findViewById(R.id.iv_ar_offline).isShown());
        // the side buttons say what they are; the photo and video modes stand apart
        assertTrue(JobSteps.texts(ar.getView()).containsAll(java.util.Arrays.asList(reader.getString(R.string.album),
                reader.getString(R.string.camera), reader.getString(R.string.ar_reader_share), reader.getString(R.string.ar_reader_game))));
        View photo = JobSteps.withText(ar.getView(), reader.getString(R.string.photo_message)), video = JobSteps.withText(ar.getView(), reader.getString(R.string.video_message));
        assertTrue(video.getX() + ((View) video.getParent()).getX() > photo.getX() + ((View) photo.getParent()).getX() + photo.getWidth());
        // the engine recognises the second page, then goes back to the pages
        reader.MsgChangePage("m2");
        reader.MsgUnityBackStartBack();
        host.idle(1500);
        assertNotNull(showing(reader, "EcnuBookOffLineReadFragment"));
        assertTrue(!ar.isVisible());
    }

    static final String PAINTER = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F06";

    /** A book of press 2 (not the first press's special kind) opens from the shelf at its pages as an ordinary book, then goes to AR. */
    @Test
    public void anOrdinaryBookOpensAtItsPagesAndGoesToAr() throws Exception {
        MainManageActivity main = mainScreen();
        // downloaded from its detail page, the book goes on the shelf
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", PAINTER).putExtra("download_source_type", 7), 2500);
        until(() -> ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        tap(detail.findViewById(R.id.pb_download));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(PAINTER);
            return b != null && b.getLoadState() == 3;
        }, 20));
        main.findViewById(R.id.linear_bookshelf).performClick();
        host.idle(1500);
        Intent read = tap(shelfItem(main, "小画家"));
        assertOpens(MXRARActivity.class, read);
        MXRARActivity reader = open(MXRARActivity.class, read, 2500);
        assertEquals(MXRConstant.BOOK_TYPE.NORMAL_BOOK, reader.getBookType());
        OffLineReadFragment pages = (OffLineReadFragment) showing(reader, "NormalBookOffLineReadFragment");
        assertNotNull(pages);
        assertTrue(JobSteps.texts(pages.getView()).containsAll(java.util.Arrays.asList(reader.getString(R.string.off_explore),
                reader.getString(R.string.off_continue), reader.getString(R.string.read_along), reader.getString(R.string.off_mark_add))));
        // Contents lists the book's two chapters; the second turns to its page
        TextView contents = pages.getView().findViewById(R.id.tv_book_name);
        assertEquals(reader.getString(R.string.mulu), contents.getText().toString());
        tap(contents);
        android.widget.ListView chapters = (android.widget.ListView) JobSteps.popup();
        assertEquals(2, chapters.getAdapter().getCount());
        chapters.performItemClick(chapters.getAdapter().getView(1, null, chapters), 1, 1);
        host.idle(800);
        assertEquals(1, pages.getCurrentImageIndex());
        // the AR button, past the smooth-mode notice, opens the camera reader
        tap(pages.getView().findViewById(R.id.iv_explore));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        host.idle(1500);
        reader.MsgRemoveGameLoadingView();
        host.idle(800);
        assertNotNull(showing(reader, "NormalBookOnLineReadFragment"));
        assertTrue(!pages.isVisible());
    }

    static final String OCEAN = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F02";

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void readPageByPageOffline() throws Exception {
        MXRARActivity reader = downloadAndOpen(OCEAN, MXRARActivity.class);
        reader.MsgRemoveGameLoadingView();
        host.idle(800);
        tap(reader.findViewById(R.id.iv_ar_offline));
        host.idle(1500);
        OffLineReadFragment pages = (OffLineReadFragment) showing(reader, "EcnuBookOffLineReadFragment");
        assertEquals(0, pages.getCurrentImageIndex());
        // the contents button shows its word whole; read-along says what it is
        TextView contents = pages.getView().findViewById(R.id.tv_book_name);
        assertEquals(reader.getString(R.string.mulu), contents.getText().toString());
        assertEquals(0, contents.getLayout().getEllipsisCount(0));
        assertNotNull(JobSteps.withText(pages.getView().findViewById(R.id.ll_read_through), reader.getString(R.string.read_along)));
        // the book's two chapters in its catalogue; the second turns to its page
        tap(pages.getView().findViewById(R.id.tv_book_name));
        android.widget.ListView chapters = (android.widget.ListView) JobSteps.popup();
        assertNotNull("the catalogue shows", chapters);
        assertEquals(2, chapters.getAdapter().getCount());
        chapters.performItemClick(chapters.getAdapter().getView(1, null, chapters), 1, 1);
        host.idle(800);
        assertEquals(1, pages.getCurrentImageIndex());
    }

    static final String BEAR = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F04";

    /** A finger swiping leftwards across the view, as a page is turned forward. */
    static void swipeLeft(Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f, from = at[0] + v.getWidth() * 0.8f, to = at[0] + v.getWidth() * 0.2f;
        long t = android.os.SystemClock.uptimeMillis();
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Past the last page of an ordinary book (of press 3) the recommended books show; back from them, the last page. */
    @Test
    public void pastTheLastPageTheRecommendedBooks() throws Exception {
        MXRARActivity reader = downloadAndOpen(BEAR, MXRARActivity.class);
        OffLineReadFragment pages = (OffLineReadFragment) showing(reader, "NormalBookOffLineReadFragment");
        assertNotNull(pages);
        View page = pages.getView().findViewById(R.id.zv_fullscreen);
        swipeLeft(reader, page);
        host.idle(1500);
        assertEquals(1, pages.getCurrentImageIndex());
        // past the last page: the books that share a tag with this one
        started();
        swipeLeft(reader, page);
        Intent recommend = nextStarted(1500);
        assertOpens(com.syviria.oldapp.dreambook.activity.RecommendDialogActivity.class, recommend);
        assertEquals(BEAR, recommend.getStringExtra("guid"));
        Activity books = open(com.syviria.oldapp.dreambook.activity.RecommendDialogActivity.class, recommend, 1500);
        assertShows(books, "恐龙世界", "海洋探秘", "小画家");
        // back: the reader stays at its last page, and past it again the same books come without asking again
        tap(books.findViewById(R.id.iv_back_recommend));
        assertTrue(books.isFinishing());
        shadowOf(reader).receiveResult(recommend, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        host.idle(800);
        assertTrue(pages.isVisible());
        assertEquals(1, pages.getCurrentImageIndex());
        started();
        swipeLeft(reader, page);
        Intent again = nextStarted(1500);
        assertOpens(com.syviria.oldapp.dreambook.activity.RecommendDialogActivity.class, again);
        assertNotNull(again.getSerializableExtra(".recommend_book_list"));
        assertEquals(shadowOf(books).getResultIntent().getSerializableExtra(".recommend_book_list"), again.getSerializableExtra(".recommend_book_list"));
    }

    @Test
    public void readAlongPlaysTheConfiguredSpan() throws Exception {
        MXRARActivity reader = arReader();
        tap(reader.findViewById(R.id.iv_ar_offline));
        host.idle(1500);
        Intent read = tap(reader.findViewById(R.id.iv_read_through));
        assertOpens(ReadThroughActivity.class, read);
        assertTrue(read.getStringExtra("audioPath").endsWith(DINOSAURS + "/audios/read.wav"));
        ReadThroughActivity along = open(ReadThroughActivity.class, read, 100);
        android.media.MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(along, "mMediaPlayer"), "mPlayer");
        // the two-second file plays from 0.5 s, and from 1.5 s again from 0.5 s (the host's clock moves in
        // steps, so the span's end is seen a step late; played on, the file would stop at 2 s)
        for (int i = 0; i < 12; i++) {
            host.idle(250);
            int at = player.getCurrentPosition();
            assertTrue("at " + at, player.isPlaying() && at >= 450 && at <= 1950);
        }
    }

    /** Sends the book to an address from the mail screen the reader opens; the message it shows. */
    List<String> mail(MXRARActivity reader, String name, String domain) throws Exception {
        reader.goMailSendActivity();
        Intent mail = nextStarted(500);
        assertOpens(MailSendActivity.class, mail);
        MailSendActivity m = open(MailSendActivity.class, mail, 300);
        ((android.widget.EditText) m.findViewById(R.id.et_mail_name)).setText(name);
        ((android.widget.EditText) m.findViewById(R.id.auto_mail_postfix)).setText(domain);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(m.findViewById(R.id.iv_commit));
        host.idle(800);
        // the message shows once the server answered
        until(() -> ShadowDialog.getLatestDialog() != before && !dialogTexts().isEmpty()
                && !dialogTexts().contains(app.getString(R.string.sending_mail_message)), 10);
        return dialogTexts();
    }

    @Test
    public void sendTheBookByMail() throws Exception {
        MXRARActivity reader = arReader();
        assertEquals(Collections.singletonList(app.getString(R.string.send_success_message)), mail(reader, "mum", "example.com"));
        assertEquals(Collections.singletonList(app.getString(R.string.send_success_message)), mail(reader, "dad", "example.org"));
        assertEquals(Collections.singletonList(app.getString(R.string.mail_address_error)), mail(reader, "bad", "nodot"));
        JSONArray sent = book(DINOSAURS).getJSONArray("mails");
        assertEquals(2, sent.size());
        assertEquals("mum@example.com", sent.getJSONObject(0).getString("to"));
        assertEquals("dad@example.org", sent.getJSONObject(1).getString("to"));
    }

    @Test
    public void turningTheMailScreenWhileTheMailIsSent() throws Exception {
        org.robolectric.android.controller.ActivityController<MailSendActivity> screen = Robolectric.buildActivity(MailSendActivity.class,
                new Intent(app, MailSendActivity.class).putExtra("guid", DINOSAURS)).setup();
        ((android.widget.EditText) screen.get().findViewById(R.id.et_mail_name)).setText("mum");
        ((android.widget.EditText) screen.get().findViewById(R.id.auto_mail_postfix)).setText("example.com");
        host.idle(300);
        screen.get().findViewById(R.id.iv_commit).performClick();
        // the phone is turned before the server answers: the screen is made anew
        android.content.res.Configuration turned = new android.content.res.Configuration(app.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        until(() -> book(DINOSAURS).getJSONArray("mails") != null, 10);
        host.idle(500);
        // the old screen, gone, shows no message
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** The books the server stand-in keeps. */
    @SuppressWarnings("unchecked")
    java.util.Map<String, JSONObject> serverBooks() throws Exception {
        java.lang.reflect.Field store = server.StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        java.lang.reflect.Field books = store.getType().getDeclaredField("books");
        books.setAccessible(true);
        return (java.util.Map<String, JSONObject>) books.get(store.get(server));
    }

    JSONObject book(String guid) {
        for (Object o : serverSeed().getJSONArray("books")) {
            if (guid.equals(((JSONObject) o).getString("guid"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(guid);
    }

    /** The card book open on its cards (the cognition button). */
    OffLineReadFragment cards(FlashCardsActivity book) throws Exception {
        tap(book.findViewById(R.id.iv_cognition));
        host.idle(1500);
        return (OffLineReadFragment) showing(book, "CardOffLineReadFragment");
    }

    @Test
    public void flashCards() throws Exception {
        FlashCardsActivity book = downloadAndOpen(CARDS, FlashCardsActivity.class);
        OffLineReadFragment cards = cards(book);
        assertNotNull(cards);
        // the first card shows; the second stays locked behind its test
        assertEquals(1, ((ViewGroup) cards.getView().findViewById(R.id.ll_photos)).getChildCount());
        assertEquals(0, cards.getCurrentImageIndex());
        assertEquals(2, XMLParse.getInstance().getCardCourses().size());
        assertTrue(XMLParse.getInstance().getCardCourses().get(1).islocked());
    }

    @Test
    public void aTestAnsweredAndItsRecordSent() throws Exception {
        FlashCardsActivity book = downloadAndOpen(CARDS, FlashCardsActivity.class);
        OffLineReadFragment cards = cards(book);
        cards.toRightScroll();
        host.idle(800);
        // past the last card: the locked second card asks for its test
        cards.toRightScroll();
        host.idle(800);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.do_test_tip), ask.getContentView().getText().toString());
        Intent tip = tap(ask.getActionButton(DialogAction.POSITIVE));
        assertOpens(TestTipActivity.class, tip);
        Activity tips = open(TestTipActivity.class, tip, 500);
        assertShows(tips, tips.getString(R.string.screens_go_test));
        Intent test = tap(tips.findViewById(R.id.btn_go_test));
        assertOpens(KnowledgePracticeActivity.class, test);
        KnowledgePracticeActivity practice = open(KnowledgePracticeActivity.class, test, 500);
        int mxb = serverUser(SEEDED_USER).getIntValue("mxb");
        for (int i = 0; i < 2; i++) {
            ViewPager pager = practice.findViewById(R.id.vp_practice);
            View page = null;
            for (Fragment f : practice.getSupportFragmentManager().getFragments()) {
                if (f instanceof TestFragment && ((TestFragment) f).getPosition() == pager.getCurrentItem()) {
                    page = f.getView();
                }
            }
            String question = ((TextView) page.findViewById(R.id.tv_test)).getText().toString();
            String right = question.contains("雪") ? "冬天" : "夏天";
            RecyclerView options = page.findViewById(R.id.rv_test);
            for (int j = 0; j < options.getChildCount(); j++) {
                if (right.equals(((TextView) options.getChildAt(j).findViewById(R.id.rb)).getText().toString())) {
                    tap(options.getChildAt(j));
                }
            }
            host.idle(1000);
            tap(page.findViewById(R.id.btn_check_answer));
            host.idle(1500);
        }
        // the result goes to the server: the record of the chapter, and coins for 100%
        until(() -> serverUser(SEEDED_USER).getJSONArray("knowledge") != null && serverUser(SEEDED_USER).getIntValue("mxb") == mxb + 5, 10);
        JSONArray records = serverUser(SEEDED_USER).getJSONArray("knowledge");
        assertEquals(1, records.size());
        assertEquals(2, records.getJSONObject(0).getIntValue("right"));
        assertEquals(2, records.getJSONObject(0).getIntValue("total"));
        assertEquals(mxb + 5, serverUser(SEEDED_USER).getIntValue("mxb"));
    }

    @Test
    public void aColourEggFoundAndKept() throws Exception {
        MXRARActivity reader = downloadAndOpen(EGG, MXRARActivity.class);
        reader.MsgRemoveGameLoadingView();
        host.idle(800);
        assertNotNull(showing(reader, "ColorEggBookOnLineReadFragment"));
        assertTrue(!com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().canGo2ShelfDirectly(reader));
        // the engine reports the egg got
        app.sendBroadcast(new Intent("arprocess.coloregg.listener").putExtra("onGetColorEgg", true).putExtra("color_egg_get_type", 0));
        host.idle(300);
        assertTrue(com.syviria.oldapp.dreambook.util.MethodUtil.getInstance().canGo2ShelfDirectly(reader));
        List<Book> eggs = MXRDBManager.getInstance(app).getColorEggs();
        assertEquals(1, eggs.size());
        assertEquals(EGG, eggs.get(0).getGUID());
    }

    /** The engine asks the reader to show a panorama's opening, without frames of its own: the loading dialog shows. */
    @Test
    public void panoramaOpeningShowsItsLoadingDialog() throws Exception {
        MXRARActivity reader = arReader();
        reader.MsgShowPanoLoadingView();
        host.idle(300);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof com.syviria.oldapp.dreambook.view.dialog.PanoLoadingDialog && shown.isShowing());
    }

    @Test
    public void panoramaRestTimes() throws Exception {
        downloadAndOpen(SAFETY, MXRARActivity.class);
        PanoramaSafetyActivity pano = open(PanoramaSafetyActivity.class, new Intent().putExtra("guid", SAFETY), 1500);
        pano.MsgRemoveGameLoadingView();
        host.idle(300);
        // after the book's 300 s of learning the lesson pauses for its 30 s rest
        // (the wait above may run a few seconds longer while the server answers)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(285));
        assertTrue(dialogTexts().toString(), !dialogTexts().contains(pano.getString(R.string.rest, 30)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(pano.getString(R.string.rest, 30)));
    }

    @Test
    public void recordingIsRefusedByTheRecorder() throws Exception {
        MXRARActivity reader = arReader();
        View record = reader.getWindow().getDecorView().findViewById(R.id.iv_record);
        assertTrue(record.isShown());
        record.performLongClick();
        host.idle(1000);
        assertEquals(reader.getString(R.string.record_video_not_support), lastToast());
    }

    @Test
    public void magicLampShowsTheNewestFreeBook() throws Exception {
        downloadAndOpen(EGG, MXRARActivity.class);
        ShenDengActivity lamp = open(ShenDengActivity.class, new Intent().putExtra("guid", EGG), 1500);
        lamp.MsgRemoveGameLoadingView();
        // the lamp is put down in the engine's scene
        lamp.MsgPutMagicLamp();
        host.idle(1000);
        android.content.SharedPreferences kept = app.getSharedPreferences("magic_lamp_data", 0);
        until(() -> kept.getString("book_guid", null) != null, 10);
        JSONObject newest = null;
        for (JSONObject b : serverBooks().values()) {
            if (b.getIntValue("price") == 0 && (newest == null || b.getString("created").compareTo(newest.getString("created")) > 0)) {
                newest = b;
            }
        }
        assertEquals(newest.getString("guid"), kept.getString("book_guid", null));
        assertEquals(newest.getString("name"), kept.getString("book_name", null));
    }

    /** A finger on the screen at the middle of the view: whatever lies on top there takes it. */
    static void touchOnScreen(Activity activity, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View screen = activity.getWindow().getDecorView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void ownPhotoOnAPageAsFarAsTheCamera() throws Exception {
        // the device has a back camera
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        MXRARActivity reader = arReader();
        // the Album at the reader's side (drawn last, on top): no photo yet
        Fragment ar = showing(reader, "NormalBookOnLineReadFragment");
        List<View> albums = JobSteps.all(ar.getView(), R.id.iv_album);
        touchOnScreen(reader, albums.get(albums.size() - 1));
        host.idle(300);
        assertEquals(reader.getString(R.string.no_photo_tip), lastToast());
        // a photo in the AR reader: the engine captures the screen into the book's album folder (named by
        // the time) and to the path it is asked for, then says the capture is done
        tap(reader.getWindow().getDecorView().findViewById(R.id.iv_record));
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF3366CC);
        java.io.File shot = new java.io.File(MXRConstant.SCREEN_SHOT_PATH + reader.getBookName(),
                new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date()) + ".jpg");
        for (java.io.File f : new java.io.File[] {shot, new java.io.File(MXRConstant.SHARED_PICTURE)}) {
            f.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                frame.compress(f.getName().endsWith(".png") ? android.graphics.Bitmap.CompressFormat.PNG : android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        reader.MsgOnFinishCapture();
        // the photo shows as the album's thumbnail, on top, and opens the picture
        assertTrue(until(() -> !JobSteps.all(ar.getView(), R.id.iv_has_album).isEmpty(), 10));
        List<View> thumbs = JobSteps.all(ar.getView(), R.id.iv_has_album);
        android.widget.ImageView thumb = (android.widget.ImageView) thumbs.get(thumbs.size() - 1);
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        touchOnScreen(reader, thumb);
        host.idle(500);
        android.app.DialogFragment picture = (android.app.DialogFragment) reader.getFragmentManager().findFragmentByTag("imageDialog");
        assertNotNull(picture);
        assertTrue(picture.getDialog().isShowing());
        assertEquals("1/1", ((TextView) picture.getDialog().findViewById(R.id.tv_number)).getText().toString());
        picture.dismiss();
        host.idle(300);
        tap(reader.findViewById(R.id.iv_ar_offline));
        host.idle(1500);
        Intent capture = tap(reader.findViewById(R.id.btn_image_actual));
        assertOpens(com.syviria.oldapp.dreambook.activity.ImageCaptureActivity.class, capture);
        com.syviria.oldapp.dreambook.activity.ImageCaptureActivity camera =
                open(com.syviria.oldapp.dreambook.activity.ImageCaptureActivity.class, capture, 500);
        assertTrue(!camera.isFinishing());
        // the photo of the first page goes to its marker folder; the back camera's preview shows
        assertTrue(camera.getLatestPhotoPathName(), camera.getLatestPhotoPathName().startsWith(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/m1/"));
        ViewGroup preview = camera.findViewById(R.id.fl_camera_view);
        assertEquals("CameraPreview", preview.getChildAt(0).getClass().getSimpleName());
    }

    @Test
    public void aDiyBookMadeFromAPhoto() throws Exception {
        signIn(SEEDED_USER, "6");
        Activity works = open(com.syviria.oldapp.dreambook.activity.EditBooksActivity.class, new Intent(), 1000);
        Intent make = tap(works.findViewById(R.id.btn_make_book));
        assertOpens(com.syviria.oldapp.dreambook.activity.DIYBookActivity.class, make);
        Activity diy = open(com.syviria.oldapp.dreambook.activity.DIYBookActivity.class, make, 500);
        ((TextView) diy.findViewById(R.id.et_mybook_name)).setText("我的小书");
        ((TextView) diy.findViewById(R.id.et_author_name)).setText("小明");
        tap(diy.findViewById(R.id.btn_create_new_book));
        Intent gallery = tap(diy.findViewById(R.id.btn_gallery_get));
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // the gallery hands back a photo on the device
        java.io.File photo = new java.io.File(app.getExternalCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(diy).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        host.idle(1000);
        until(diy::isFinishing, 10);
        // the book is made, kept on the shelf as a DIY book and opened for reading
        assertTrue(diy.isFinishing());
        List<Book> made = MXRDBManager.getInstance(app).getBooksWithSelection("bookType='200'", null, null);
        assertEquals(1, made.size());
        assertEquals("我的小书", made.get(0).getBookName());
        Intent read = started().get(0);
        assertEquals(MXRARActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(made.get(0).getGUID(), read.getStringExtra("guid"));
        // its reader has no read-along button, nor the word under it
        MXRARActivity book = open(MXRARActivity.class, read, 2500);
        Fragment pages = showing(book, "DIYBookOffLineReadFragment");
        assertNotNull(pages);
        assertTrue(!pages.getView().findViewById(R.id.iv_read_through).isShown());
        assertTrue(!JobSteps.texts(pages.getView()).contains(book.getString(R.string.read_along)));
        // a page of one's own: Page -> Take a new photo; the capture screen saves the camera's photo and hands it back
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        ViewGroup strip = pages.getView().findViewById(R.id.ll_photos);
        int before = strip.getChildCount();
        tap(pages.getView().findViewById(R.id.iv_add));
        Intent capture = tap(book.findViewById(R.id.btn_image_actual));
        assertOpens(com.syviria.oldapp.dreambook.activity.ImageCaptureActivity.class, capture);
        com.syviria.oldapp.dreambook.activity.ImageCaptureActivity camera =
                open(com.syviria.oldapp.dreambook.activity.ImageCaptureActivity.class, capture, 500);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(camera.getLatestPhotoPathName())) {
            android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.finishActivity();
        shadowOf(book).receiveResult(capture, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        host.idle(500);
        // it shows in the strip with its number, and opens when tapped
        assertEquals(before + 1, strip.getChildCount());
        View added = strip.getChildAt(before);
        TextView number = added.findViewById(R.id.tv_photo_selected);
        assertEquals(String.valueOf(before), number.getText().toString());
        tap(strip.getChildAt(0).findViewById(R.id.iv_photo_content));
        tap(added.findViewById(R.id.iv_photo_content));
        assertEquals(book.getResources().getColor(R.color.white), number.getCurrentTextColor());
        assertEquals(before, ((OffLineReadFragment) pages).getCurrentImageIndex());
        // Delete, asked first, then Delete: it goes
        tap(pages.getView().findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv));
        assertEquals(before, strip.getChildCount());
        assertTrue(added.getParent() == null);
        assertEquals(before - 1, ((OffLineReadFragment) pages).getCurrentImageIndex());
        // from my works the book goes to the upload screen and up to the storage service
        onWifi();
        Activity works2 = open(com.syviria.oldapp.dreambook.activity.EditBooksActivity.class, new Intent(), 1000);
        Intent upload = tap(works2.findViewById(R.id.ll_unload));
        assertOpens(com.syviria.oldapp.dreambook.activity.DIYUploadActivity.class, upload);
        Activity up = open(com.syviria.oldapp.dreambook.activity.DIYUploadActivity.class, upload, 1000);
        ((TextView) up.findViewById(R.id.et_book_brief)).setText("一本小书");
        android.widget.GridView tags = up.findViewById(R.id.gv_book_tag);
        assertTrue(until(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0, 10));
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        tap(up.findViewById(R.id.btn_upload));
        String guid = made.get(0).getGUID();
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("diyBooks") != null, 30));
        assertEquals(guid, serverUser(SEEDED_USER).getJSONArray("diyBooks").getJSONObject(0).getString("bookGuid"));
        assertEquals(120 - serverSeed().getIntValue("diyBookPrice"), serverUser(SEEDED_USER).getIntValue("mxb"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.syviria.common.constant.UrlConstant.STORAGE + "/cdn/user-diy-books-upload/" + guid + "/config.json").openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void myWorksShowTheBooksUploadedBefore() throws Exception {
        // 乐乐 made and uploaded a book before; this device has none of it
        signIn(100002, "6");
        Activity works = open(com.syviria.oldapp.dreambook.activity.EditBooksActivity.class, new Intent().putExtra(
                com.syviria.oldapp.dreambook.activity.EditBooksActivity.TITLE_TYPE, com.syviria.oldapp.dreambook.activity.EditBooksActivity.TITLE_TYPE_EDIT), 1000);
        RecyclerView list = works.findViewById(R.id.books_list);
        assertTrue(until(() -> list.getChildCount() == 1, 10));
        // the server lists it, its upload finished and waiting for review: it can be downloaded, not taken off the shelf
        View row = list.getChildAt(0);
        assertEquals("乐乐的恐龙", ((TextView) row.findViewById(R.id.scan_book_title)).getText().toString());
        assertEquals("乐乐", ((TextView) row.findViewById(R.id.scan_book_press)).getText().toString());
        assertTrue(row.findViewById(R.id.tv_book_state).isShown());
        assertEquals(app.getString(R.string.state_audit), ((TextView) row.findViewById(R.id.tv_book_state)).getText().toString());
        assertTrue(row.findViewById(R.id.ll_download).isEnabled());
        assertTrue(!row.findViewById(R.id.ll_unload).isEnabled());
        assertTrue(!works.findViewById(R.id.ll_no_make_book).isShown());
    }

    @Test
    public void deleteABookWaitingForReviewFromMyWorks() throws Exception {
        signIn(100002, "6");
        Intent mine = new Intent().putExtra(com.syviria.oldapp.dreambook.activity.EditBooksActivity.TITLE_TYPE,
                com.syviria.oldapp.dreambook.activity.EditBooksActivity.TITLE_TYPE_EDIT);
        Activity works = open(com.syviria.oldapp.dreambook.activity.EditBooksActivity.class, mine, 1000);
        RecyclerView list = works.findViewById(R.id.books_list);
        assertTrue(until(() -> list.getChildCount() == 1, 10));
        // the book waiting for review can only be deleted; the app asks first
        tap(list.getChildAt(0).findViewById(R.id.ll_del));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.del_audit), ask.getContentView().getText().toString());
        tap(ask.getActionButton(DialogAction.POSITIVE));
        assertTrue(until(() -> list.getChildCount() == 0 && works.findViewById(R.id.ll_no_make_book).isShown(), 10));
        // opened again, my works has none: the server no longer lists it
        Activity again = open(com.syviria.oldapp.dreambook.activity.EditBooksActivity.class, mine, 1000);
        assertTrue(until(() -> again.findViewById(R.id.ll_no_make_book).isShown(), 10));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.books_list)).getChildCount());
    }

    @Test
    public void aBookWithoutATestPaperShowsNoTestsOfTheBookBefore() throws Exception {
        FlashCardsActivity book = downloadAndOpen(CARDS, FlashCardsActivity.class);
        OffLineReadFragment cards = cards(book);
        cards.toRightScroll();
        host.idle(800);
        cards.toRightScroll();
        host.idle(800);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        Activity tips = open(TestTipActivity.class, tap(ask.getActionButton(DialogAction.POSITIVE)), 500);
        Intent test = tap(tips.findViewById(R.id.btn_go_test));
        assertTrue(!open(KnowledgePracticeActivity.class, test, 500).isFinishing());
        // a book downloaded without a test paper: its test screen has nothing to ask and closes
        new java.io.File(MXRConstant.APP_ROOT_PATH + DINOSAURS).mkdirs();
        KnowledgePracticeActivity none = open(KnowledgePracticeActivity.class, new Intent(test).putExtra("bookGuid", DINOSAURS), 500);
        assertTrue(none.isFinishing());
    }

    /** A hand-drawn book's shop page is found by its GUID, from the book and its detail kept on the phone. */
    @Test
    public void aHandDrawnBooksShopPageIsFoundByItsGuid() throws Exception {
        signIn(SEEDED_USER, "6");
        MXRDBManager db = MXRDBManager.getInstance(app);
        Book book = new Book();
        book.setGUID(DINOSAURS);
        book.setBookID("301");
        book.setBookName("恐龙世界");
        db.saveBook(book);
        android.content.ContentValues detail = new android.content.ContentValues();
        detail.put("bookDetailId", "301");
        detail.put("bookMailURL", "https://shop.example/301");
        db.insert(MXRDBManager.Tables.TABLE_BOOK_DETAIL, detail);
        assertEquals("https://shop.example/301", db.getWebURLByGUIDForHandDraw(DINOSAURS));
    }

    /** Closing a book read at its pages frees the player of its face-record videos. */
    @Test
    public void closingABookAtItsPagesFreesItsFaceRecordPlayer() throws Exception {
        mainScreen();
        BookDetailActivity detail = open(BookDetailActivity.class, new Intent().putExtra("bookGUID", BEAR)
                .putExtra("download_source_type", 7), 2500);
        until(() -> ReflectionHelpers.<com.syviria.oldapp.dreambook.model.StoreBook>getField(detail, "mStoreBook").getBookSize() > 0, 10);
        tap(detail.findViewById(R.id.pb_download));
        assertTrue("downloaded", until(() -> {
            Book b = MXRDBManager.getInstance(app).getBook(BEAR);
            return b != null && b.getLoadState() == 3;
        }, 20));
        host.idle(500);
        Intent read = tap(detail.findViewById(R.id.pb_download));
        assertOpens(MXRARActivity.class, read);
        org.robolectric.android.controller.ActivityController<MXRARActivity> reader = Robolectric.buildActivity(
                MXRARActivity.class, read.setClass(app, MXRARActivity.class)).setup();
        host.idle(2500);
        OffLineReadFragment pages = (OffLineReadFragment) showing(reader.get(), "NormalBookOffLineReadFragment");
        assertNotNull(pages);
        android.media.MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(pages, "mFaceRecordView"), "mMediaPlayer");
        reader.pause().stop().destroy();
        host.idle(300);
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void theRestCountEndsWhileTheLessonIsInTheBackground() throws Exception {
        downloadAndOpen(SAFETY, MXRARActivity.class);
        org.robolectric.android.controller.ActivityController<PanoramaSafetyActivity> lesson = Robolectric.buildActivity(
                PanoramaSafetyActivity.class, new Intent(app, PanoramaSafetyActivity.class).putExtra("guid", SAFETY)).setup();
        host.idle(1500);
        PanoramaSafetyActivity pano = lesson.get();
        pano.MsgRemoveGameLoadingView();
        host.idle(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(301));
        // the child takes the 30 s rest, and its countdown shows
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.idle(300);
        assertNotNull(pano.getSupportFragmentManager().findFragmentByTag("pauseUnity"));
        // the home key before the count is over: the lesson goes to the background
        lesson.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(32));
        assertTrue(pano.getSupportFragmentManager().findFragmentByTag("pauseUnity") == null);
    }

    @Test
    public void theReadingCameraStaysOnTheFrontCameraAfterItIsReleasedAndStartedAgain() throws Exception {
        // the phone has a back camera (0) and a front one (1)
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, front);
        // the AR engine's camera layer on its screen; its set-up waits for the screen's thread
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.syviria.mcl.libmcl layer = new com.syviria.mcl.libmcl(screen);
        Thread init = new Thread(() -> layer.Init(640, 480));
        init.start();
        assertTrue(until(() -> !init.isAlive(), 10));
        layer.Start();
        assertEquals(0, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        // switched to the front camera, then released and started again (the reader left and back)
        layer.Switch();
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        layer.Release();
        layer.Start();
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        // the next switch goes back to the back camera
        layer.Switch();
        assertEquals(0, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        layer.Release();
    }
}
