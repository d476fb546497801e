package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.constant.UrlConstant;
import com.syviria.oldapp.dreambook.activity.FlashCardsActivity;
import com.syviria.oldapp.dreambook.activity.MXRARActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.unity3d.player.UnityPlayer;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Section D: reading a book. */
public class ReadingJobsTest extends AppTest {
    static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";
    /** The files of a book as the server's download list gives them. */
    static final String[] BOOK_FILES = {"others/config.xml", "markers/page1.png", "markers/page2.png"};

    @Before
    public void device() {
        storageMountedWithRoom();
        MXRConstant.setAppRootPath(app, true);
        // the device plays the app's sounds (one second each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** A book an earlier run downloaded from the server: its row and its files. */
    Book bookOnDevice(String guid, String name, String type) throws Exception {
        Book b = new Book();
        b.setGUID(guid);
        b.setBookName(name);
        b.setBookType(type);
        b.setBookSize(1000);
        b.setDownloadPercent(100);
        MXRDBManager.getInstance(app).saveBook(b);
        MXRDBManager.getInstance(app).updateDownloadStateForBook(guid, 3);
        for (String file : BOOK_FILES) {
            File f = new File(MXRConstant.APP_ROOT_PATH + guid + "/" + file);
            f.getParentFile().mkdirs();
            try (InputStream in = new URL(UrlConstant.SERVER + "/files/book/" + guid + "/" + file).openStream()) {
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return MXRDBManager.getInstance(app).getBook(guid);
    }

    /** Opens the book the way every shelf and list does (ARUtil.openBook) and starts the screen it asks for. */
    <T extends Activity> T openBook(Book book, Class<T> expected) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARUtil.getInstance().openBook(book, caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(book.getGUID(), next.getStringExtra("guid"));
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        host.idle(2000);
        return screen;
    }

    static Fragment showing(AppCompatActivity activity, String simpleName) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void j40_readPageByPageOffline() throws Exception {
        signIn(SEEDED_USER, "6");
        MXRARActivity reader = openBook(bookOnDevice(DINOSAURS, "恐龙世界", "0"), MXRARActivity.class);
        Fragment pages = showing(reader, "NormalBookOffLineReadFragment");
        assertNotNull(pages);
        ViewGroup thumbnails = pages.getView().findViewById(R.id.ll_photos);
        assertEquals(2, thumbnails.getChildCount());
        TextView first = thumbnails.getChildAt(0).findViewById(R.id.tv_photo_selected);
        TextView second = thumbnails.getChildAt(1).findViewById(R.id.tv_photo_selected);
        int selected = app.getResources().getColor(R.color.white);
        assertEquals(selected, first.getCurrentTextColor());
        thumbnails.getChildAt(1).findViewById(R.id.iv_photo_content).performClick();
        host.idle(500);
        assertEquals(selected, second.getCurrentTextColor());
        assertTrue(selected != first.getCurrentTextColor());
    }

    /** The reader of a downloaded book, switched from page reading to AR (camera) reading. */
    MXRARActivity readInAr() throws Exception {
        signIn(SEEDED_USER, "6");
        MXRARActivity reader = openBook(bookOnDevice(DINOSAURS, "恐龙世界", "0"), MXRARActivity.class);
        showing(reader, "NormalBookOffLineReadFragment").getView().findViewById(R.id.iv_explore).performClick();
        host.idle(1500);
        return reader;
    }

    /** The view of the given class in the window, or null. */
    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j39_readInArOnTheUnityStandIn() throws Exception {
        MXRARActivity reader = readInAr();
        // the AR page is added with the engine's view in it, and stays hidden while the reader
        // waits for the engine to report the book loaded: with no engine that never comes
        Fragment ar = null;
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            ar = f.getClass().getSimpleName().equals("NormalBookOnLineReadFragment") ? f : ar;
        }
        assertNotNull(ar);
        assertNotNull(find(reader.getWindow().getDecorView(), UnityPlayer.class));
        assertTrue(!ar.getView().isShown());
        // back leaves AR reading for the pages
        reader.onBackPressed();
        host.idle(1000);
        assertNotNull(showing(reader, "NormalBookOffLineReadFragment"));
        assertTrue(!reader.isFinishing());
    }

    @Test
    public void j44_recordingTheArScreenIsNotOfferedWithoutTheRecorder() throws Exception {
        String[] abis = Build.SUPPORTED_ABIS;
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"armeabi-v7a"});
        try {
            MXRARActivity reader = readInAr();
            View record = reader.getWindow().getDecorView().findViewById(R.id.iv_record);
            // a long press records a video: the recorder stand-in refuses to start
            record.performLongClick();
            host.idle(1000);
            assertEquals(reader.getString(R.string.record_video_not_support), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        }
    }

    @Test
    public void j41_flashCards() throws Exception {
        signIn(SEEDED_USER, "6");
        FlashCardsActivity cards = openBook(bookOnDevice(DINOSAURS, "恐龙世界", "5"), FlashCardsActivity.class);
        cards.findViewById(R.id.iv_cognition).performClick();
        host.idle(1500);
        Fragment card = showing(cards, "CardOffLineReadFragment");
        assertNotNull(card);
        ViewGroup thumbnails = card.getView().findViewById(R.id.ll_photos);
        assertEquals(2, thumbnails.getChildCount());
    }

    @Test
    public void j40_aBookWhoseFilesAreGoneIsDownloadedAgain() throws Exception {
        signIn(SEEDED_USER, "6");
        Book book = bookOnDevice(DINOSAURS, "恐龙世界", "0");
        File config = new File(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/others/config.xml");
        for (String file : BOOK_FILES) {
            new File(MXRConstant.APP_ROOT_PATH + DINOSAURS + "/" + file).delete();
        }
        MXRARActivity reader = openBook(book, MXRARActivity.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dt_toast);
        assertEquals(reader.getString(R.string.download_error), message.getText().toString());
        host.idle(5000);
        assertTrue(reader.isFinishing());
        // back on the main screen, the book is downloaded again
        Robolectric.buildActivity(MainManageActivity.class, new Intent(app, MainManageActivity.class)).setup();
        for (long end = System.currentTimeMillis() + 20000; !config.exists() && System.currentTimeMillis() < end; ) {
            host.idle(300);
        }
        assertTrue(config + " downloaded again", config.length() > 0);
    }
}
