/*
 * Robolectric tests of the message centre and what it leads to: private letters and their chat,
 * pushed messages, the reply and notice pages, and the comment and praise notices of the user's
 * posts. Each test starts signed in and sometimes first adds entries to the JSON that serverSeed
 * returns. It then starts an activity from an intent and drives it by clicking views, picking
 * dialog items and feeding activity results. It waits on conditions with until and asserts on both
 * the shown views and the server's JSON. The helpers row, page and open locate a list row by its
 * text so the tests can tap it.
 */
package com.syviria.oldapp.dreambook;

import static com.syviria.oldapp.dreambook.JobSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.oldapp.dreambook.activity.CommentActivity;
import com.syviria.oldapp.dreambook.activity.LetterPushContentActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.NewMessageCenterActivity;
import com.syviria.oldapp.dreambook.activity.NotificationActivity;
import com.syviria.oldapp.dreambook.activity.PraiseActivity;
import com.syviria.oldapp.dreambook.fragment.LetterFragment;
import com.syviria.oldapp.dreambook.fragment.NoticeFragment;
import com.syviria.oldapp.dreambook.fragment.ReplyFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Section J: the message centre, private letters, pushed messages and the comment and praise notices. */
public class MessagesTest extends AppTest {
    /**
     * Text of the letter in the seeded conversation, index 0 of messages.letters; tests find that
     * conversation's row by this text and compare chat contents with it.
     */
    private static final String LETTER = "你好, 一起看恐龙书吗?";

    /**
     * Runs before every test, so each test begins with a signed-in user; signedIn gets this test
     * instance.
     */
    @Before
    public void signedInUser() throws Exception {
        signedIn(this);
    }

    /**
     * Starts the activity from the intent JobSteps.nextStarted returns for the class, which is the
     * one the app asked to open after the last tap. It then idles host for 2000 so the screen's
     * first loads can run; callers still wait with until for the data they check.
     */
    private <T extends Activity> T opened(Class<T> cls) throws Exception {
        T a = start(JobSteps.nextStarted(cls));
        host.idle(2000);
        return a;
    }

    /** The message centre as the Me page opens it. */
    private NewMessageCenterActivity openCentre(String type) throws Exception {
        // The mMessageType extra chooses the page the centre opens on; "comment-message" opens at
        // ViewPager item 1, the replies page, as messageCentreShowsLettersRepliesAndNotices
        // asserts.
        NewMessageCenterActivity c = start(intent(NewMessageCenterActivity.class).putExtra("mMessageType", type));
        host.idle(2000);
        return c;
    }

    /** The row of the showing list (in the given view) that holds the text. */
    private static View row(View root, String text) {
        // Climbs from the view withText finds to the ancestor whose parent is a RecyclerView,
        // which is the list row itself. When withText finds nothing, v stays null and null is
        // returned, which the waits below treat as "not shown yet".
        View v = withText(root, text, true);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of the message centre's page at the given tab (letters, replies, notices). */
    private static View page(NewMessageCenterActivity c, int tab) {
        // The tab is an index into pages: 0 letters, 1 replies, 2 notices. The first attached
        // fragment of that class supplies the view, and null is returned while none is attached.
        Class<?>[] pages = {LetterFragment.class, ReplyFragment.class, NoticeFragment.class};
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (pages[tab].isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the row that holds the text. */
    private static void open(View page, String text) {
        // The row's front_view takes the click, so the row must exist: callers first wait until
        // row(...) is non-null, otherwise this line throws a NullPointerException.
        row(page, text).findViewById(R.id.front_view).performClick();
    }

    @Test
    public void messageCentreShowsLettersRepliesAndNotices() throws Exception {
        NewMessageCenterActivity centre = openCentre("comment-message");
        // Each page loads on its own, so the wait covers all three. The assertions after it repeat
        // the checks, so the test fails at them whatever the wait's outcome.
        until(() -> texts(page(centre, 0)).containsAll(Arrays.asList("乐乐", LETTER)) && texts(page(centre, 1)).toString().contains("读得真认真!")
                && texts(page(centre, 2)).contains("新书上架: 小画家"), 10);
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.viewpager_content)).getCurrentItem());
        assertTrue(texts(page(centre, 0)).containsAll(Arrays.asList("乐乐", LETTER)));
        assertTrue(texts(page(centre, 1)).toString().contains("读得真认真!"));
        assertTrue(texts(page(centre, 2)).contains("新书上架: 小画家"));
    }

    @Test
    public void aReplyToMyBookCommentIsAnsweredFromTheReplies() throws Exception {
        NewMessageCenterActivity centre = openCentre("comment-message");
        // Position 1 of the reply's menu leads to the comment dialog fragment tagged "comment"
        // that is used below.
        until(() -> row(page(centre, 1), "我家也是, 最爱霸王龙!") != null, 10);
        open(page(centre, 1), "我家也是, 最爱霸王龙!");
        host.idle(800);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        host.idle(800);
        View box = dialogFragment(centre, "comment").getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.et_comment_text)).setText("是呀, 霸王龙最帅!");
        box.findViewById(R.id.btn_comment).performClick();
        host.idle(1500);
        // the answer is a reply to that reply, kept on the comment
        until(() -> ((com.alibaba.fastjson.JSONObject) serverSeed().getJSONArray("comments").get(0)).getJSONArray("replies").size() == 2, 10);
        com.alibaba.fastjson.JSONArray replies = ((com.alibaba.fastjson.JSONObject) serverSeed().getJSONArray("comments").get(0)).getJSONArray("replies");
        assertEquals(2, replies.size());
        assertEquals("是呀, 霸王龙最帅!", replies.getJSONObject(1).getString("content"));
        // replyedId must be 901, the id of the reply that was answered, so the answer is linked to
        // that reply and not only to the comment.
        assertEquals(901, replies.getJSONObject(1).getIntValue("replyedId"));
    }

    @Test
    public void deletedConversationLeavesTheList() throws Exception {
        NewMessageCenterActivity centre = openCentre("private-message");
        until(() -> row(page(centre, 0), LETTER) != null, 10);
        // A long press opens the conversation's menu; position 1 then brings up a confirm dialog
        // whose positive button is pressed next.
        row(page(centre, 0), LETTER).findViewById(R.id.front_view).performLongClick();
        host.idle(800);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        host.idle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.idle(1000);
        // the server hides the conversation from the user first
        until(() -> letter().getJSONArray("hiddenFor") != null, 10);
        // A fresh centre loads the letters from the server again, so the conversation must be
        // missing there too, not only in the old list.
        assertFalse(texts(page(openCentre("private-message"), 0)).contains(LETTER));
    }

    @Test
    public void privateLetterChat() throws Exception {
        // a chat of twelve letters: eleven, in turn, before the seed's
        java.util.List<String> letters = new java.util.ArrayList<>();
        // Inserts letters 1..11 at indexes 0..10, ahead of the seed's one letter, giving 12. Odd i
        // is written by user 100002 and even i by SEEDED_USER, e.g. i=3 → 100002, i=4 →
        // SEEDED_USER. The minute is 10+i, running 11..21, so the times rise in insertion order.
        for (int i = 1; i <= 11; i++) {
            letters.add("第" + i + "封信");
            letterContents().add(i - 1, com.alibaba.fastjson.JSON.parseObject("{\"messageID\":" + i + ",\"replierID\":" + (i % 2 == 0 ? SEEDED_USER : 100002)
                    + ",\"type\":\"text\",\"content\":\"第" + i + "封信\",\"time\":\"2024-02-03 09:" + (10 + i) + ":00\"}"));
        }
        // The seed's letter follows the eleven inserted ones, so the expected list is oldest first
        // with LETTER last.
        letters.add(LETTER);
        NewMessageCenterActivity centre = openCentre("private-message");
        until(() -> row(page(centre, 0), LETTER) != null, 10);
        open(page(centre, 0), LETTER);
        LetterPushContentActivity chat = opened(LetterPushContentActivity.class);
        RecyclerView list = chat.findViewById(R.id.listview);
        // 12 rows = the 11 inserted letters plus the seed's.
        until(() -> list.getAdapter().getItemCount() == 12, 10);
        // oldest to newest
        assertEquals(letters, letters(list, letters));
        // Send shows only with text
        View send = chat.findViewById(R.id.btn_private_letter_reply);
        // With the text field empty the send button is not shown; setText alone must be enough to
        // show it.
        assertFalse(send.isShown());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好呀, 明天一起看!");
        assertTrue(send.isShown());
        send.performClick();
        host.idle(1000);
        // 13 stored letters on the server confirm the send before the chat's own list is checked.
        until(() -> letterContents().size() == 13, 10);
        // it shows at once in the open chat, as the last letter
        letters.add("好呀, 明天一起看!");
        assertTrue(until(() -> list.getAdapter().getItemCount() == 13, 10));
        assertEquals(letters, letters(list, letters));
        // the conversation, opened again, has them all in the same order, each once
        NewMessageCenterActivity reopened = openCentre("private-message");
        // The conversation row is found by the new letter's text, which it has to show once the
        // letter is sent.
        until(() -> row(page(reopened, 0), "好呀, 明天一起看!") != null, 10);
        open(page(reopened, 0), "好呀, 明天一起看!");
        LetterPushContentActivity again = opened(LetterPushContentActivity.class);
        RecyclerView shown = again.findViewById(R.id.listview);
        until(() -> shown.getAdapter().getItemCount() == 13, 10);
        assertEquals(letters, letters(shown, letters));
    }

    /** The given letters as the chat's rows show them, first to last, scrolling through the rows. */
    private java.util.List<String> letters(RecyclerView list, java.util.List<String> letters) throws Exception {
        // Scrolls to each position and idles before reading, since a row off screen has no view
        // for findViewByPosition.
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.idle(100);
            out.addAll(texts(list.getLayoutManager().findViewByPosition(i)));
        }
        // retainAll drops every other text a row shows, such as times or names, but keeps order
        // and repeats, so a letter shown twice makes the result unequal to the expected list.
        out.retainAll(letters);
        return out;
    }

    @Test
    public void eachConversationShowsOnlyItsOwnLetters() throws Exception {
        String other = "明天来我家读书吧!";
        // Adds a second conversation, messageListID 2, between users 100011 and 100001, with a
        // single letter; it is appended, so letter() still finds the seed's at index 0.
        serverSeed().getJSONObject("messages").getJSONArray("letters").add(com.alibaba.fastjson.JSON.parseObject("{\"messageListID\":2,"
                + "\"users\":[100011,100001],\"contents\":[{\"messageID\":201,\"replierID\":100011,\"type\":\"text\",\"content\":\""
                + other + "\",\"time\":\"2024-02-04 10:00:00\"}]}"));
        NewMessageCenterActivity centre = openCentre("private-message");
        until(() -> row(page(centre, 0), LETTER) != null && row(page(centre, 0), other) != null, 10);
        open(page(centre, 0), LETTER);
        LetterPushContentActivity first = opened(LetterPushContentActivity.class);
        until(() -> texts(first).contains(LETTER), 10);
        // Going back between chats reuses the same centre, so the third opening checks that the
        // first chat's letters are not mixed with the second's.
        first.onBackPressed();
        host.idle(500);
        open(page(centre, 0), other);
        LetterPushContentActivity second = opened(LetterPushContentActivity.class);
        until(() -> texts(second).contains(other), 10);
        assertFalse(texts(second).toString(), texts(second).contains(LETTER));
        second.onBackPressed();
        host.idle(500);
        open(page(centre, 0), LETTER);
        LetterPushContentActivity again = opened(LetterPushContentActivity.class);
        until(() -> texts(again).contains(LETTER), 10);
        assertFalse(texts(again).toString(), texts(again).contains(other));
    }

    @Test
    public void imagePickedInTheChatIsUploadedAndSent() throws Exception {
        NewMessageCenterActivity centre = openCentre("private-message");
        until(() -> row(page(centre, 0), LETTER) != null, 10);
        open(page(centre, 0), LETTER);
        LetterPushContentActivity chat = opened(LetterPushContentActivity.class);
        chat.findViewById(R.id.btn_image_reply).performClick();
        // The image button starts a picker; its intent is answered with RESULT_OK and the photo's
        // path under "select_result", as a gallery would.
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("select_result", photo()));
        // the picture goes to the storage service first, then into the conversation
        com.alibaba.fastjson.JSONArray contents = letterContents();
        // Two entries are the seed's letter and the picture. The longer limit of 20 covers the
        // upload to storage followed by the send.
        assertTrue(until(() -> contents.size() == 2, 20));
        assertImageServed(contents.getJSONObject(1));
        // The picture letter must be stored as written by the signed-in user.
        assertEquals(SEEDED_USER, contents.getJSONObject(1).getIntValue("replierID"));
        // it shows in the chat, and in the conversation opened again
        until(() -> texts(chat).contains(LETTER), 10);
        assertTrue(texts(chat).contains(LETTER));
        until(() -> imageRows(chat) == 1, 10);
        assertEquals(1, imageRows(chat));
        NewMessageCenterActivity reopened = openCentre("private-message");
        // The row is looked up by the friend's name rather than by a letter, since the
        // conversation's newest entry is now a picture.
        until(() -> row(page(reopened, 0), "乐乐") != null, 10);
        open(page(reopened, 0), "乐乐");
        LetterPushContentActivity again = opened(LetterPushContentActivity.class);
        until(() -> imageRows(again) == 1, 10);
        assertEquals(1, imageRows(again));
    }

    @Test
    public void imageSharedToAFriendLandsInTheirConversation() throws Exception {
        // the letter button of the share panel opens the friends list with the picture (ShareUtil)
        Activity friends = start(intent(com.syviria.oldapp.dreambook.activity.LetterFriendsActivity.class)
                .putExtra("image_path", photo().get(0)).putExtra("StoreBook", new com.syviria.oldapp.dreambook.model.StoreBook()));
        host.idle(2000);
        until(() -> row(friends.findViewById(R.id.lv_friends_list), "乐乐") != null, 10);
        tap(row(friends.findViewById(R.id.lv_friends_list), "乐乐"));
        host.idle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.idle(1000);
        // the friends list finds the conversation, opens it and closes
        until(friends::isFinishing, 10);
        LetterPushContentActivity chat = opened(LetterPushContentActivity.class);
        com.alibaba.fastjson.JSONArray contents = letterContents();
        assertTrue(until(() -> contents.size() == 2, 20));
        assertImageServed(contents.getJSONObject(1));
        until(() -> imageRows(chat) == 1, 10);
        assertEquals(1, imageRows(chat));
    }

    /** A picture on the device, as the gallery hands it back. */
    private java.util.ArrayList<String> photo() throws Exception {
        // Writes a 40×30 ARGB PNG at quality 100 to the cache as dino.png. It returns the path in
        // a mutable ArrayList because putStringArrayListExtra takes an ArrayList.
        java.io.File photo = new java.io.File(app.getCacheDir(), "dino.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()));
    }

    /** The seeded conversation's contents, as the server keeps them. */
    private com.alibaba.fastjson.JSONArray letterContents() {
        return letter().getJSONArray("contents");
    }

    /** The seeded conversation, as the server keeps it. */
    private com.alibaba.fastjson.JSONObject letter() {
        // The seeded conversation is the first in messages.letters; tests that add conversations
        // append, which keeps it there.
        return serverSeed().getJSONObject("messages").getJSONArray("letters").getJSONObject(0);
    }

    /** The letter is an image the storage service serves. */
    private static void assertImageServed(com.alibaba.fastjson.JSONObject letter) throws Exception {
        assertEquals("image", letter.getString("type"));
        String url = letter.getString("content");
        // The URL must start with LETTER_IMAGE_URL. The stream is then fetched, and decodeStream
        // returning non-null shows the served bytes are an image.
        assertTrue(url, url.startsWith(com.syviria.oldapp.dreambook.constant.MXRConstant.LETTER_IMAGE_URL));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertNotNull(android.graphics.BitmapFactory.decodeStream(in));
        }
    }

    /** The chat's picture rows that show their picture (not the list's placeholder while it loads). */
    private static int imageRows(Activity chat) {
        // Reads the adapter's private mTempDrawable by reflection. A row whose drawable is null or
        // is that same object counts as not loaded; e.g. one loaded row and one still on the
        // placeholder gives 1.
        Object list = ((RecyclerView) chat.findViewById(R.id.listview)).getAdapter();
        try {
            java.lang.reflect.Field placeholder = list.getClass().getDeclaredField("mTempDrawable");
            placeholder.setAccessible(true);
            int n = 0;
            for (View v : all(chat.getWindow().getDecorView(), R.id.iv_chatcontent)) {
                android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
                n += d != null && d != placeholder.get(list) ? 1 : 0;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the method can run inside until's
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void friendsToWriteToAreRowsAUserCanTap() throws Exception {
        // the letter share of a book opens the friends list (ShareUtil)
        Activity friends = start(intent(com.syviria.oldapp.dreambook.activity.LetterFriendsActivity.class)
                .putExtra("StoreBook", new com.syviria.oldapp.dreambook.model.StoreBook()));
        host.idle(2000);
        until(() -> row(friends.findViewById(R.id.lv_friends_list), "乐乐") != null, 10);
        View row = row(friends.findViewById(R.id.lv_friends_list), "乐乐");
        assertTrue(row.isShown());
        // The row must be at least 48 dp high in pixels; at density 2 that is 96 px.
        assertTrue(row.getHeight() >= 48 * friends.getResources().getDisplayMetrics().density);
    }

    @Test
    public void pushedMessageCountsAPraise() throws Exception {
        NewMessageCenterActivity centre = openCentre("notice-message");
        until(() -> row(page(centre, 2), "新书上架: 小画家") != null, 10);
        open(page(centre, 2), "新书上架: 小画家");
        MessagePushContentActivity message = opened(MessagePushContentActivity.class);
        message.findViewById(R.id.iv_praise).performClick();
        host.idle(1000);
        // Both the success toast and the count "1" must show, since the toast can appear before
        // the count updates.
        until(() -> message.getString(R.string.praise_success).equals(JobSteps.lastToast())
                && "1".equals(((TextView) message.findViewById(R.id.tv_icon_news_praise)).getText().toString()), 10);
        assertEquals(message.getString(R.string.praise_success), JobSteps.lastToast());
        assertEquals("1", ((TextView) message.findViewById(R.id.tv_icon_news_praise)).getText().toString());
        // the server kept it: the message opened again counts the praise
        NewMessageCenterActivity reopened = openCentre("notice-message");
        until(() -> row(page(reopened, 2), "新书上架: 小画家") != null, 10);
        open(page(reopened, 2), "新书上架: 小画家");
        MessagePushContentActivity again = opened(MessagePushContentActivity.class);
        until(() -> "1".equals(((TextView) again.findViewById(R.id.tv_icon_news_praise)).getText().toString()), 10);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_icon_news_praise)).getText().toString());
    }

    @Test
    public void noticeWithAnAddressWithoutQueryOpensItsPage() throws Exception {
        // The added notice's path has no query; the message page must get a URL that adds one.
        serverSeed().getJSONObject("messages").getJSONArray("notices").add(com.alibaba.fastjson.JSON.parseObject("{\"messageID\":2,"
                + "\"title\":\"绘本课开课了\",\"path\":\"/h5/notice/2\",\"senderName\":\"梦想书城\",\"senderIcon\":\"#F39C12\","
                + "\"time\":\"2024-02-05 09:00:00\",\"type\":\"notice\"}"));
        NewMessageCenterActivity centre = openCentre("notice-message");
        until(() -> row(page(centre, 2), "绘本课开课了") != null, 10);
        open(page(centre, 2), "绘本课开课了");
        android.content.Intent message = JobSteps.nextStarted(MessagePushContentActivity.class);
        assertNotNull(message);
        String url = message.getStringExtra("MessageUrl");
        // The URL has to start with SERVER + path + "?", so the app appends a query to the bare
        // path.
        assertTrue(url, url.startsWith(com.syviria.common.constant.UrlConstant.SERVER + "/h5/notice/2?"));
    }

    @Test
    public void systemNoticeWithAnAddressWithoutQueryOpensItsPage() throws Exception {
        serverSeed().getJSONObject("messages").getJSONArray("notices").add(com.alibaba.fastjson.JSON.parseObject("{\"messageID\":2,"
                + "\"title\":\"绘本课开课了\",\"path\":\"/h5/notice/2\",\"senderName\":\"梦想书城\",\"senderIcon\":\"#F39C12\","
                + "\"time\":\"2024-02-05 09:00:00\",\"type\":\"notice\"}"));
        // Same check as the message centre's, but through the system notification screen's list.
        Activity notices = start(intent(com.syviria.oldapp.dreambook.activity.SystemNotificationActivity.class));
        host.idle(2000);
        until(() -> row(notices.getWindow().getDecorView(), "绘本课开课了") != null, 10);
        row(notices.getWindow().getDecorView(), "绘本课开课了").findViewById(R.id.front_view).performClick();
        android.content.Intent message = JobSteps.nextStarted(MessagePushContentActivity.class);
        assertNotNull(message);
        String url = message.getStringExtra("MessageUrl");
        assertTrue(url, url.startsWith(com.syviria.common.constant.UrlConstant.SERVER + "/h5/notice/2?"));
    }

    @Test
    public void noticeReadBeforeStaysReadWhenTheNoticesOpenAgain() throws Exception {
        NewMessageCenterActivity centre = openCentre("notice-message");
        until(() -> row(page(centre, 2), "新书上架: 小画家") != null, 10);
        View unread = row(page(centre, 2), "新书上架: 小画家");
        // Before the long press the notice carries the unread mark.
        assertTrue(unread.findViewById(R.id.img_has_message).isShown());
        // a long press marks it read before the menu shows
        unread.findViewById(R.id.front_view).performLongClick();
        host.idle(800);
        // The menu is dismissed without picking anything; only the long press itself should mark
        // the notice read.
        ShadowDialog.getLatestDialog().dismiss();
        host.idle(300);
        assertFalse(row(page(centre, 2), "新书上架: 小画家").findViewById(R.id.img_has_message).isShown());
        NewMessageCenterActivity again = openCentre("notice-message");
        until(() -> row(page(again, 2), "新书上架: 小画家") != null, 10);
        host.idle(1000);
        // no unread mark on the notice, whether it shows from the device's copy or the server's
        assertTrue(all(page(again, 2), R.id.img_has_message).isEmpty());
    }

    @Test
    public void turningAReplyPageOpenedFromTheRepliesKeepsTheNotices() throws Exception {
        NewMessageCenterActivity centre = openCentre("comment-message");
        until(() -> row(page(centre, 1), "我家也是, 最爱霸王龙!") != null && row(page(centre, 2), "新书上架: 小画家") != null, 10);
        open(page(centre, 1), "我家也是, 最爱霸王龙!");
        host.idle(800);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.android.controller.ActivityController<MessagePushContentActivity> message =
                org.robolectric.Robolectric.buildActivity(MessagePushContentActivity.class, JobSteps.nextStarted(MessagePushContentActivity.class)).setup();
        host.idle(1000);
        // the device turns while the reply's page shows; no notice was opened
        message.recreate();
        host.idle(500);
        // The centre's notices page must still list the notice after the other screen was
        // recreated.
        assertTrue(texts(page(centre, 2)).contains("新书上架: 小画家"));
    }

    @Test
    public void pullingTheNoticesDownShowsEachNoticeOnce() throws Exception {
        NewMessageCenterActivity centre = openCentre("notice-message");
        until(() -> row(page(centre, 2), "新书上架: 小画家") != null, 10);
        host.idle(1000);
        // Exactly one copy of the notice before the pull, so a second copy after it would show.
        assertEquals(1, java.util.Collections.frequency(texts(page(centre, 2)), "新书上架: 小画家"));
        View pull = page(centre, 2).findViewById(R.id.ptrv_msg_collection_refresh);
        // bar is 50 dp in pixels; at density 1 the finger goes down at y=20, moves to 80, then to
        // 80+3×50 = 230, and lifts there. All four events share downTime t and are 100 ms apart.
        float bar = 50 * centre.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 20, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 100, 80, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_MOVE, 100, 80 + 3 * bar, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, 100, 80 + 3 * bar, 0));
        host.idle(2000);
        // The refresh header's text showing again is taken as the end of the refresh before
        // counting.
        until(() -> texts(page(centre, 2)).contains("下拉刷新"), 10);
        assertEquals(1, java.util.Collections.frequency(texts(page(centre, 2)), "新书上架: 小画家"));
    }

    @Test
    public void commentAndPraiseNoticesOfMyPosts() throws Exception {
        NotificationActivity notices = start(intent(NotificationActivity.class));
        host.idle(500);
        notices.findViewById(R.id.rl_comment).performClick();
        CommentActivity comments = opened(CommentActivity.class);
        until(() -> row(comments.getWindow().getDecorView(), "读得真认真!") != null, 10);
        View comment = row(comments.getWindow().getDecorView(), "读得真认真!");
        assertTrue(texts(comment).contains("乐乐"));
        comment.findViewById(R.id.ll_parent_view).performClick();
        // The comment's ll_parent_view opens the post; getLongExtra returns 0 when dynamicId is
        // missing, so 5002 proves the post's id was passed.
        assertEquals(5002L, JobSteps.nextStarted(DynamicDetailActivity.class).getLongExtra("dynamicId", 0));
        host.idle(300);
        notices.findViewById(R.id.rl_praise).performClick();
        PraiseActivity praises = opened(PraiseActivity.class);
        until(() -> row(praises.getWindow().getDecorView(), "乐乐") != null
                && texts(row(praises.getWindow().getDecorView(), "乐乐")).toString().contains("#亲子阅读# 今晚读完了海洋探秘。"), 10);
        View praise = row(praises.getWindow().getDecorView(), "乐乐");
        assertTrue(texts(praise).toString(), texts(praise).toString().contains("#亲子阅读# 今晚读完了海洋探秘。"));
    }

    @Test
    public void replyFromTheNoticeListReachesThePost() throws Exception {
        CommentActivity comments = start(intent(CommentActivity.class));
        host.idle(2000);
        until(() -> row(comments.getWindow().getDecorView(), "读得真认真!") != null, 10);
        // The reply icon of the notice row opens the comment dialog fragment tagged "comment".
        row(comments.getWindow().getDecorView(), "读得真认真!").findViewById(R.id.iv_replay).performClick();
        host.idle(500);
        View dialog = dialogFragment(comments, "comment").getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("谢谢你!");
        dialog.findViewById(R.id.btn_comment).performClick();
        host.idle(1500);
        // the reply is a comment of the post now
        until(() -> serverSeed().getJSONObject("moments").getJSONArray("comments").toString().contains("谢谢你!"), 10);
        DynamicDetailActivity post = start(intent(DynamicDetailActivity.class).putExtra("dynamicId", 5002L));
        host.idle(2000);
        RecyclerView list = (RecyclerView) post.findViewById(R.id.xrv_comment);
        until(() -> list.getAdapter() != null, 10);
        // Scrolls to the last position so the newest comment's row has a view for withText to
        // find.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle(300);
        assertNotNull(withText(list, "谢谢你!", true));
    }

    @Test
    public void deletedReplyStaysGoneWhenTheRepliesOpenAgain() throws Exception {
        NewMessageCenterActivity centre = openCentre("comment-message");
        until(() -> row(page(centre, 1), "我家也是, 最爱霸王龙!") != null, 10);
        open(page(centre, 1), "我家也是, 最爱霸王龙!");
        host.idle(800);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Position 3 of the reply's menu leads to a confirm dialog; its positive button deletes
        // the reply.
        menu.getRecyclerView().findViewHolderForAdapterPosition(3).itemView.performClick();
        host.idle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.idle(1000);
        assertFalse(texts(page(centre, 1)).toString().contains("我家也是, 最爱霸王龙!"));
        // the replies load again from the server; the deleted one stays away
        NewMessageCenterActivity again = openCentre("comment-message");
        // Waiting for another reply proves the reload has finished before asserting the deleted
        // one is absent.
        until(() -> texts(page(again, 1)).toString().contains("读得真认真!"), 10);
        assertFalse(texts(page(again, 1)).toString().contains("我家也是, 最爱霸王龙!"));
    }

    @Test
    public void anArticlePraiseOpensTheArticleForTheSignedInUser() throws Exception {
        // a praise of the user's words under an article, kept from the last visit
        com.syviria.oldapp.dreambook.model.PraiseModel praise = new com.syviria.oldapp.dreambook.model.PraiseModel();
        // An article praise saved on the device in the file named ".file_parise_article_list" plus
        // the user id, for PraiseActivity to read.
        praise.setContentId(31);
        praise.setPriseUserName("乐乐");
        praise.setMyComment("写得真好");
        praise.setNoticeName("新书上架: 小画家");
        praise.setPriseTime("2024-02-01 10:00:00.000");
        praise.setDetailUrl("http://127.0.0.1/notice/31");
        com.syviria.oldapp.dreambook.util.FileKit.save(app, new java.util.ArrayList<>(Arrays.asList(praise)), ".file_parise_article_list" + SEEDED_USER);
        PraiseActivity praises = start(intent(PraiseActivity.class));
        host.idle(2000);
        ((ViewPager) praises.findViewById(R.id.viewpager_content)).setCurrentItem(2);
        host.idle(500);
        View articles = null;
        for (Fragment f : praises.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syviria.oldapp.dreambook.fragment.PraiseArticleFragment) {
                articles = f.getView();
            }
        }
        row(articles, "乐乐").findViewById(R.id.ll_parent_view).performClick();
        String url = JobSteps.nextStarted(MessagePushContentActivity.class).getStringExtra("MessageUrl");
        // The URL started for the article must carry the signed-in user's id as a user_id
        // parameter.
        assertTrue(url, url.contains("&user_id=" + SEEDED_USER));
    }
}
