package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syviria.oldapp.dreambook.activity.BookCommentActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.LabelBooksActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A book's detail, its labels and zones, and its comments and ratings. */
@Config(qualifiers = "w360dp-h1000dp")
public class BookDetailTest extends AppTest {
    static final String DINO = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    private BookDetailActivity openDetail(String guid) throws Exception {
        signIn(SEEDED_USER, "5");
        // the seeded user signed in with the phone number bound to the account
        com.syviria.oldapp.dreambook.model.User user = com.syviria.oldapp.dreambook.util.db.MXRDBManager.getInstance(app).getUserIfExist();
        // The user is read back from the row signIn just saved, so the bound phone has to be saved
        // again for the screen to see it.
        user.setBindPhone("13800000001");
        com.syviria.oldapp.dreambook.util.db.MXRDBManager.getInstance(app).saveUser(user);
        // The screen reads the book id from the "bookGUID" extra; idling 2500 ms lets its first
        // server calls answer before the test looks at it.
        return open(BookDetailActivity.class, new Intent().putExtra("bookGUID", guid).putExtra("download_source_type", 7), 2500);
    }

    @Test
    public void detailShowsTheBookItsLabelsZonesAndComments() throws Exception {
        // the book is on a second user's shelf as well as the seeded user's
        serveSeed(seed -> ((com.alibaba.fastjson.JSONObject) seed.getJSONArray("users").get(1)).getJSONArray("shelf").add(DINO));
        BookDetailActivity detail = openDetail(DINO);
        assertShows(detail, "恐龙世界", "科普", "动物", "恐龙与海洋", "小明妈妈", "孩子天天要看恐龙!",
                app.getString(R.string.person_placeholder, 2), app.getString(R.string.times_placeholder, 2));
        // tap only returns the intent the app asked for; the label screen is opened separately
        // with that intent on the next lines.
        Intent label = tap(findText(detail, "科普"));
        assertOpens(LabelBooksActivity.class, label);
        Activity books = open(LabelBooksActivity.class, label, 1500);
        assertShows(books, "恐龙世界", "海洋探秘", "太空旅行");
        // The zone's text is not the clickable view, so the tap goes to its parent; the tagId
        // extra must match the zone's id in the seed.
        Intent zone = tap((View) findText(detail, "恐龙与海洋").getParent());
        assertOpens(BooksActivity.class, zone);
        assertEquals(31, zone.getIntExtra("tagId", 0));
        // the publisher's name opens a bubble with the publisher's details
        tap(detail.findViewById(R.id.tv_publisher));
        // The bubble appears only after the publisher's details come back, so the test waits for
        // it before reading its texts.
        assertTrue(until(() -> JobSteps.popup() != null, 10));
        View bubble = JobSteps.popup();
        assertNotNull("the publisher's bubble shows", bubble);
        assertTrue(JobSteps.texts(bubble).toString().contains("梦想出版社"));
    }

    @Test
    public void unknownBookShowsTheLoadFailedView() throws Exception {
        BookDetailActivity detail = openDetail("00000000-0000-0000-0000-000000000000");
        // The failure view becomes visible only once the server's answer for the unknown id
        // arrives, hence the wait before the check.
        assertTrue(until(() -> detail.findViewById(R.id.load_failed).getVisibility() == View.VISIBLE, 10));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.load_failed).getVisibility());
    }

    /**
     * Fills and sends the comment dialog in the order a user would: text and stars must be set
     * before send, or the sent comment lacks them. The fragment is returned so callers can check
     * whether it stayed open.
     */
    private DialogFragment writeComment(BookDetailActivity detail, String text, float starsX) throws Exception {
        tap(detail.findViewById(R.id.ll_inside_float));
        DialogFragment edit = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("editComment");
        View root = edit.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_edit_comment)).setText(text);
        View stars = root.findViewById(R.id.sv_grade);
        long t = SystemClock.uptimeMillis();
        // The star is chosen by where the touch lands: with starsX 0.8 on a 200 px wide bar, x is
        // 160, near the right end.
        float x = stars.getWidth() * starsX;
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        tap(root.findViewById(R.id.tv_send));
        host.idle(1000);
        return edit;
    }

    /**
     * The "more" link starts the comment list; its intent is checked and then opened, with 1500 ms
     * for the list to load.
     */
    private Activity openComments(BookDetailActivity detail) throws Exception {
        Intent all = tap(detail.findViewById(R.id.tv_look_more));
        assertOpens(BookCommentActivity.class, all);
        return open(BookCommentActivity.class, all, 1500);
    }

    @Test
    public void aReaderRatesAndCommentsAndTheCommentIsListed() throws Exception {
        BookDetailActivity detail = openDetail(DINO);
        writeComment(detail, "恐龙会动, 太棒了", 0.8f);
        assertTrue(until(() -> getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        // Reopening the detail with the same intent makes it fetch again, so the listed comment
        // must come from the server, not from the old screen.
        BookDetailActivity again = open(BookDetailActivity.class, detail.getIntent(), 2500);
        Activity comments = openComments(again);
        assertShows(comments, "恐龙会动, 太棒了", "孩子天天要看恐龙!");
    }

    @Test
    public void aCommentsRepliesShowAndAReplyIsKept() throws Exception {
        BookDetailActivity detail = openDetail(DINO);
        Activity comments = openComments(detail);
        assertTrue(until(() -> findText(comments, "孩子天天要看恐龙!") != null, 10));
        Intent thread = tap(row(findText(comments, "孩子天天要看恐龙!")).findViewById(R.id.ll_container));
        assertOpens(com.syviria.oldapp.dreambook.activity.UserCommentActivity.class, thread);
        // open(Intent) takes the screen's class from the intent's component.
        android.support.v7.app.AppCompatActivity replies = (android.support.v7.app.AppCompatActivity) open(thread);
        assertShows(replies, "我家也是, 最爱霸王龙!");
        tap(replies.findViewById(R.id.et_replay));
        host.idle(500);
        // The reply box is a dialog fragment tagged "comment", shown after the 500 ms idle above.
        DialogFragment box = (DialogFragment) replies.getSupportFragmentManager().findFragmentByTag("comment");
        View root = box.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_comment_text)).setText("谢谢, 一起看!");
        tap(root.findViewById(R.id.btn_comment));
        // the server's answer puts the reply in the thread's list
        assertTrue(until(() -> AppHost.visibleTexts(replies).contains("谢谢, 一起看!"), 10));
        // the thread opened again holds the reply
        Activity again = open(thread);
        assertShows(again, "谢谢, 一起看!");
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        BookDetailActivity detail = openDetail(DINO);
        // A comment of only spaces counts as empty: a tip dialog shows and the edit dialog stays
        // added.
        DialogFragment edit = writeComment(detail, "   ", 0.8f);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(tip, getString(R.string.do_not_send_empty_message)) != null);
        assertTrue(edit.isAdded());
        Activity comments = openComments(open(BookDetailActivity.class, detail.getIntent(), 2500));
        assertTrue(until(() -> findText(comments, "孩子天天要看恐龙!") != null, 10));
        // The adapter's count less 2 is taken as the number of comments, so 1 means only the
        // seeded comment is stored and the blank one never reached the server.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) comments.findViewById(R.id.rv_content)).getAdapter().getItemCount() - 2);
    }

    /** The list row that holds this view (the nearest parent with a praise button). */
    private static View row(View v) {
        // Climbs parents until one contains a praise button; v must sit inside such a row.
        while (v.findViewById(R.id.iv_zan) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void praiseIsKeptByTheServerAndAReaderDeletesTheirComment() throws Exception {
        BookDetailActivity detail = openDetail(DINO);
        Activity comments = openComments(detail);
        // The lambda needs an unchanging variable, and comments is reassigned below.
        Activity first = comments;
        assertTrue(until(() -> findText(first, "孩子天天要看恐龙!") != null, 10));
        tap(row(findText(comments, "孩子天天要看恐龙!")).findViewById(R.id.iv_zan));
        // the server keeps the praise on the comment
        assertTrue(until(() -> praisedBy(SEEDED_USER), 10));
        // A fresh list shows the count the server now holds, "1" after this user's praise.
        comments = openComments(detail);
        assertShows(comments, "孩子天天要看恐龙!");
        View mine = row(findText(comments, "孩子天天要看恐龙!"));
        assertEquals("1", ((android.widget.TextView) mine.findViewById(R.id.tv_count_zan)).getText().toString());

        tap(mine.findViewById(R.id.iv_delete));
        DialogFragment confirm = (DialogFragment) ((android.support.v7.app.AppCompatActivity) comments).getSupportFragmentManager()
                .findFragmentByTag("DeleteCommentDialog");
        // Deleting needs the confirm button of the dialog fragment tagged "DeleteCommentDialog".
        tap(confirm.getView().findViewById(R.id.confirm));
        // the server's answer takes the comment off the list
        Activity listed = comments;
        assertTrue(until(() -> findText(listed, "孩子天天要看恐龙!") == null, 10));
        // A newly opened list proves the server itself dropped the comment, not just the open
        // screen.
        assertFalse(AppHost.visibleTexts(openComments(detail)).contains("孩子天天要看恐龙!"));
    }

    /** Whether the server keeps the user's praise on the seeded comment. */
    private boolean praisedBy(int userId) {
        // The seeded comment is the first in the seed's comments; praisedBy is absent until
        // someone praises it, hence the null check.
        com.alibaba.fastjson.JSONArray by = serverSeed().getJSONArray("comments").getJSONObject(0).getJSONArray("praisedBy");
        return by != null && by.contains(userId);
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
