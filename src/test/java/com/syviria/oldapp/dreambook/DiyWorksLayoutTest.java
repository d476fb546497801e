/*
 * Walks a signed-in user through making a book and then checks its controls for size. The user
 * opens the works screen, starts a new book, and feeds a generated PNG back as the gallery pick.
 * Once the make-book screen finishes, the test reopens the works screen and checks the actions in
 * the new book's row. It then follows the upload action and checks the upload screen's cover and
 * brief controls. assertTappable is the shared check: each control must be shown and at least 40dp
 * in both width and height.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.activity.DIYBookActivity;
import com.syviria.oldapp.dreambook.activity.DIYUploadActivity;
import com.syviria.oldapp.dreambook.activity.EditBooksActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The made book's row and the upload screen show the actions a user taps, each a finger's size (real text sizes need native graphics). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyWorksLayoutTest extends AppTest {
    @Test
    public void madeBooksRowAndUploadScreenShowTheirActions() throws Exception {
        signIn(SEEDED_USER, "6");
        // The make-book screen is reached through the works screen, so the intent the make-book
        // tap produces is the one that opens it.
        Activity works = open(EditBooksActivity.class, new Intent(), 1000);
        Activity diy = open(DIYBookActivity.class, tap(works.findViewById(R.id.btn_make_book)), 500);
        // A book with no pages yet labels the create button with the add-first-page string.
        assertEquals(app.getString(R.string.diy_add_first_page), ((TextView) diy.findViewById(R.id.btn_create_new_book)).getText().toString());
        ((TextView) diy.findViewById(R.id.et_mybook_name)).setText("我的小书");
        tap(diy.findViewById(R.id.btn_create_new_book));
        // Creating the book is what brings up the gallery button, so this check must come after
        // the create tap.
        assertTappable(diy.findViewById(R.id.btn_gallery_get));
        // The gallery tap's intent is kept because Robolectric's receiveResult uses that intent to
        // find the pending request to answer.
        Intent gallery = tap(diy.findViewById(R.id.btn_gallery_get));
        File photo = new File(app.getExternalCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300x400 ARGB_8888 bitmap is written as a PNG into the external cache dir; the
            // quality value of 100 has no effect for PNG.
            android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is returned as a RESULT_OK gallery result, with its file Uri as the data.
        shadowOf(diy).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        host.idle(1000);
        // Waits for the make-book screen to finish after it handles the photo, so the reopened
        // works screen has the new book.
        until(diy::isFinishing, 10);
        onWifi();
        // A fresh works screen is opened, rather than reusing the first one, so that it lists the
        // book just made.
        Activity works2 = open(EditBooksActivity.class, new Intent(), 1000);
        // Covers the row's download, upload, delete and edit actions, plus the make-book button.
        for (int id : new int[] {R.id.ll_download, R.id.ll_unload, R.id.ll_del, R.id.ll_edit, R.id.btn_make_book}) {
            assertTappable(works2.findViewById(id));
        }
        // The upload action's intent opens the upload screen for the new book.
        Activity up = open(DIYUploadActivity.class, tap(works2.findViewById(R.id.ll_unload)), 1000);
        for (int id : new int[] {R.id.btn_change_cover, R.id.btn_try_cover, R.id.et_book_brief}) {
            assertTappable(up.findViewById(id));
        }
    }

    /** Shown, at least 40dp high and wide enough to hit. */
    private static void assertTappable(View v) {
        // The 40dp limit is turned into pixels: at density 2.0 a control needs at least 80 px.
        float dp = v.getResources().getDisplayMetrics().density;
        // The resource entry name labels each failure, so a message reads like "btn_gallery_get
        // 60x30".
        String name = v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " shows", v.isShown());
        assertTrue(name + " " + v.getWidth() + "x" + v.getHeight(), v.getHeight() >= 40 * dp && v.getWidth() >= 40 * dp);
    }
}
