/*
 * Robolectric tests of the posts feed and its screens: the feed, a post's detail, topic pages,
 * topic and book search, a user's posts and the user's own posts and comments. Tests may first
 * change the JSON that serverSeed returns, for example by marking posts or comments deleted. They
 * then drive the screens by taps, popups, dialogs and fed activity results, and check the rows
 * shown along with what the server kept. item and itemNow find a list row by scrolling through the
 * list, and kept finds an entry in the server's moments data. Some tests reach into the feed
 * fragment's private queue by reflection to check operations kept for later upload.
 */
package com.syviria.oldapp.dreambook;

import static com.syviria.oldapp.dreambook.JobSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.dreammoments.activity.BindPublishDynamicActivity;
import com.syviria.dreammoments.activity.DynamicDetailActivity;
import com.syviria.dreammoments.activity.PublishDynamicActivity;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.dreammoments.activity.TopicSearchActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.DreamGroupActivity;
import com.syviria.oldapp.dreambook.activity.dreamgroup.UserDynamicActivity;
import com.syviria.oldapp.dreambook.activity.personal.MyDynamicAndCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Section I: the "dream moments" feed, posts, forwards, comments, topics and a user's posts. */
public class MomentsTest extends AppTest {
    /**
     * MINE is the signed-in user's post (id 5002 in the server's posts) and OTHERS a friend's (id
     * 5001, user 100002); rows are found by these texts.
     */
    private static final String MINE = "#亲子阅读# 今晚读完了海洋探秘。", OTHERS = "#恐龙迷# 我家宝宝最爱霸王龙!";

    /**
     * Runs before every test so each one begins signed in.
     */
    @Before
    public void signedInUser() throws Exception {
        signedIn(this);
    }

    /**
     * Starts the activity from the intent nextStarted returns for the class and idles 2000 so its
     * first loads can run.
     */
    private <T extends Activity> T opened(Class<T> cls) throws Exception {
        T a = start(JobSteps.nextStarted(cls));
        host.idle(2000);
        return a;
    }

    private DreamGroupActivity openFeed() throws Exception {
        // The feed is opened by its ARouter path, as the app does; opened then starts the activity
        // that navigation asked for.
        ARouter.getInstance().build("/oldApp/DreamGroupActivity").navigation();
        return opened(DreamGroupActivity.class);
    }

    private View feedItem(Activity a, String text) throws Exception {
        return item(a, R.id.xrv_dynamic, text);
    }

    /** The item of the list that shows the given text (scrolling the list to it). */
    private View item(Activity a, int listId, String text) throws Exception {
        // Scrolls to each position in turn and idles 200 so the row is bound before withText
        // searches the list. A match is climbed to the list's direct child, the row; null is
        // returned after the whole list is scanned without a match.
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.idle(200);
            View v = withText(list, text, true);
            if (v != null) {
                while (v.getParent() != list) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** The item of the list that shows the text, or null while the list has none (for waits on the server's answers). */
    private View itemNow(Activity a, int listId, String text) {
        try {
            // A list with no adapter yet gives null instead of failing, and checked exceptions are
            // wrapped so the method can run inside until lambdas.
            return ((RecyclerView) a.findViewById(listId)).getAdapter() == null ? null : item(a, listId, text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The post or comment the server stand-in keeps whose field has the value, or null. */
    private com.alibaba.fastjson.JSONObject kept(String kind, String field, Object value) {
        // value goes through String.valueOf and is compared with getString, so an int id such as
        // 5002 matches a stored number. The first match is returned, or null when none matches.
        for (Object o : serverSeed().getJSONObject("moments").getJSONArray(kind)) {
            if (String.valueOf(value).equals(((com.alibaba.fastjson.JSONObject) o).getString(field))) {
                return (com.alibaba.fastjson.JSONObject) o;
            }
        }
        return null;
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void feedShowsPostsAndKeepsALike() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> texts(feed).containsAll(java.util.Arrays.asList("#恐龙迷#", "#亲子阅读#", MINE)), 10);
        assertTrue(texts(feed).containsAll(java.util.Arrays.asList("#恐龙迷#", "#亲子阅读#", MINE)));
        // a friend liked the post already; the user's like makes two
        View mine = feedItem(feed, MINE);
        // A friend's like is already seeded, so the count starts at "1".
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_like)).getText().toString());
        mine.findViewById(R.id.ll_like).performClick();
        host.idle(1000);
        until(() -> {
            // The row is found again on each check because the list may rebind it after the like.
            View liked = itemNow(feed, R.id.xrv_dynamic, MINE);
            return liked != null && "2".equals(((TextView) liked.findViewById(R.id.tv_like)).getText().toString());
        }, 10);
        assertEquals("2", ((TextView) feedItem(feed, MINE).findViewById(R.id.tv_like)).getText().toString());
        // the like was kept by the server: a new feed shows it
        until(() -> kept("posts", "id", 5002).getJSONArray("praisedBy").size() == 2, 10);
        DreamGroupActivity again = openFeed();
        until(() -> itemNow(again, R.id.xrv_dynamic, MINE) != null, 10);
        assertEquals("2", ((TextView) feedItem(again, MINE).findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void reportedAndDeletedPostsLeaveTheFeed() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        feedItem(feed, OTHERS).findViewById(R.id.iv_edit_list).performClick();
        host.idle(300);
        // The post's edit icon opens a popup; the report button brings a dialog of reasons, and
        // tapping one sends the report.
        popup().findViewById(R.id.btn_inform).performClick();
        host.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_attack_reason).performClick();
        host.idle(1000);
        // The report must reach the server's reports, and the reported post's row must leave the
        // current feed.
        until(() -> !serverSeed().getJSONObject("moments").getJSONArray("reports").isEmpty(), 10);
        assertNull(feedItem(feed, OTHERS));
        host.idle(300);
        feedItem(feed, MINE).findViewById(R.id.iv_edit_list).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_del).performClick();
        host.idle(300);
        confirm();
        host.idle(1000);
        // A delete sets deleted on the server's post rather than removing it, so kept still finds
        // it here.
        until(() -> kept("posts", "id", 5002).getBooleanValue("deleted"), 10);
        DreamGroupActivity again = openFeed();
        assertNull(feedItem(again, MINE));
    }

    @Test
    public void publishAPostWithAPhotoInATopic() throws Exception {
        // Opens topic 1's page through its ARouter path; its join button opens the bound publish
        // screen.
        ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", 1).navigation();
        TopicPageActivity topic = opened(TopicPageActivity.class);
        until(() -> texts(topic).contains("#恐龙迷#"), 10);
        topic.findViewById(R.id.tv_join).performClick();
        BindPublishDynamicActivity publish = opened(BindPublishDynamicActivity.class);
        ((EditText) publish.findViewById(R.id.bet_dynamic_input)).append("新书到了, 恐龙会动!");
        // a photo from the picker goes with it
        java.io.File photo = new java.io.File(app.getCacheDir(), "dino.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // selectImage starts the picker; the started intent is then answered with the photo path
        // under "select_result".
        publish.selectImage();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(publish).getNextStartedActivity();
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()));
        org.robolectric.Shadows.shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("select_result", picked));
        // the picked photo's copy for the upload is written in the background, before a user taps publish
        java.io.File copies = new java.io.File(com.syviria.oldapp.dreambook.constant.MXRConstant.IMAGE_ROOT_PATH + "/UploadCache/");
        assertTrue(until(() -> {
            java.io.File[] dirs = copies.listFiles();
            return dirs != null && java.util.Arrays.stream(dirs).anyMatch(d -> new java.io.File(d, "dino.png.temp").length() > 0);
        }, 10));
        // The post count before publishing, so a larger count afterwards shows the new post
        // arrived.
        int before = serverSeed().getJSONObject("moments").getJSONArray("posts").size();
        publish.findViewById(R.id.tv_publish).performClick();
        // the photo goes to the storage service first, then the post is sent
        assertTrue(until(() -> serverSeed().getJSONObject("moments").getJSONArray("posts").size() > before, 20));
        // the photo reached the storage service, and the post names it where it is served
        com.alibaba.fastjson.JSONArray posts = serverSeed().getJSONObject("moments").getJSONArray("posts");
        String pic = posts.getJSONObject(posts.size() - 1).getString("contentPic");
        // The new post is the last in posts; its contentPic must start with DYNAIC_IMAGE_URL.
        assertTrue(pic, pic.startsWith(com.syviria.oldapp.dreambook.constant.MXRConstant.DYNAIC_IMAGE_URL));
        assertEquals("H", posts.getJSONObject(posts.size() - 1).getString("contentPicType"));
        try (java.io.InputStream in = new java.net.URL(pic).openStream()) {
            // The served image decoding to width 40 ties it to the 40×30 photo that was picked.
            assertTrue(android.graphics.BitmapFactory.decodeStream(in).getWidth() == 40);
        }
        ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", 1).navigation();
        TopicPageActivity again = opened(TopicPageActivity.class);
        until(() -> itemNow(again, R.id.xrv_topic, "新书到了, 恐龙会动!") != null, 10);
        // the list takes focus and scrolls its first post into view (no touch mode here): the user scrolls up to the header
        ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.xrv_topic)).scrollToPosition(0);
        host.idle(300);
        // The header's dynamic_count text formatted with 2: topic 1's seeded post plus the new
        // one.
        assertTrue(texts(again).contains(again.getString(R.string.dynamic_count, 2)));
        assertNotNull(item(again, R.id.xrv_topic, "新书到了, 恐龙会动!"));
    }

    @Test
    public void aPostWithAPickedTopicShowsOnTheTopicsPage() throws Exception {
        DreamGroupActivity feed = openFeed();
        feed.findViewById(R.id.iv_edit).performClick();
        PublishDynamicActivity publish = opened(PublishDynamicActivity.class);
        // the book: the picker finds it and hands it back
        publish.findViewById(R.id.rl_no_book).performClick();
        // The no-book area starts the book picker; its intent is started here so its search can
        // run.
        android.content.Intent bookPicker = org.robolectric.Shadows.shadowOf(publish).getNextStartedActivity();
        com.syviria.dreammoments.activity.BookSearchActivity books = start(bookPicker);
        host.idle(1500);
        books.onQueryTextSubmit("太空");
        // The search result lands in ListUtil's book list; the first book is handed back to the
        // publish screen with GET_BOOK_RESULT_CODE.
        until(() -> com.syviria.dreammoments.util.ListUtil.getInstance().getBookList() != null
                && !com.syviria.dreammoments.util.ListUtil.getInstance().getBookList().isEmpty(), 10);
        org.robolectric.Shadows.shadowOf(publish).receiveResult(bookPicker, PublishDynamicActivity.GET_BOOK_RESULT_CODE,
                new android.content.Intent().putExtra("book", com.syviria.dreammoments.util.ListUtil.getInstance().getBookList().get(0)));
        // the topic: picked from the popular topics
        android.content.Intent topicPicker = tap(publish.findViewById(R.id.iv_add_topic));
        TopicSearchActivity topics = start(topicPicker);
        until(() -> itemNow(topics, R.id.rv, "#海洋世界#") != null, 10);
        item(topics, R.id.rv, "#海洋世界#").findViewById(R.id.topic_item).performClick();
        // The topic screen's own result code and intent are passed back to the publish screen, as
        // the platform would do.
        org.robolectric.Shadows.shadowOf(publish).receiveResult(topicPicker, org.robolectric.Shadows.shadowOf(topics).getResultCode(),
                org.robolectric.Shadows.shadowOf(topics).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_dynamic_input)).append(" 鲸鱼游过来了");
        // The picked topic is put ahead of the typed words, and the appended leading space keeps
        // the two apart.
        assertEquals("#海洋世界# 鲸鱼游过来了", ((EditText) publish.findViewById(R.id.et_dynamic_input)).getText().toString());
        host.idle(300);
        publish.findViewById(R.id.tv_publish).performClick();
        assertTrue(until(() -> kept("posts", "contentWord", "#海洋世界# 鲸鱼游过来了") != null, 10));
        // The post was sent with the picked topic, so topic 3's page must list it.
        ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", 3).navigation();
        TopicPageActivity page = opened(TopicPageActivity.class);
        until(() -> itemNow(page, R.id.xrv_topic, "鲸鱼游过来了") != null, 10);
        assertNotNull(item(page, R.id.xrv_topic, "鲸鱼游过来了"));
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        DreamGroupActivity feed = openFeed();
        feed.findViewById(R.id.iv_edit).performClick();
        PublishDynamicActivity publish = opened(PublishDynamicActivity.class);
        // The photo grid shows only its add_photo tile, so the post has neither text nor picture.
        assertNotNull(withText(publish.findViewById(R.id.gv_photo), publish.getString(R.string.add_photo)));
        publish.findViewById(R.id.tv_publish).performClick();
        host.idle(300);
        // Publishing an empty post shows the empty-input toast and leaves the screen open.
        assertEquals(publish.getString(R.string.str_error_input_empty), JobSteps.lastToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void forwardAPost() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        // The forward button on the friend's post opens the publish screen for the forward.
        feedItem(feed, OTHERS).findViewById(R.id.ll_transmit).performClick();
        PublishDynamicActivity forward = opened(PublishDynamicActivity.class);
        ((EditText) forward.findViewById(R.id.et_dynamic_input)).setText("一起来看");
        forward.findViewById(R.id.tv_publish).performClick();
        host.idle(1500);
        // A forward is stored as a post whose retransmissionWord holds the typed words.
        until(() -> kept("posts", "retransmissionWord", "一起来看") != null, 10);
        // the feed shows the forward with its words and its source
        DreamGroupActivity again = openFeed();
        until(() -> itemNow(again, R.id.xrv_dynamic, "一起来看") != null, 10);
        View item = feedItem(again, "一起来看");
        // The forward's row shows its source as the author's name, " : ", then the source post's
        // text.
        assertTrue(texts(item).contains("乐乐 : " + OTHERS));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefusedOperationMatchingByUuidAndSourceLeavesTheQueueOnce() throws Exception {
        DreamGroupActivity feed = openFeed();
        // Gets the feed fragment from fragmentContent and its private mUnUploadDynamicList by
        // reflection, then adds an entry with client uuid "uuid-5001" and id 5001.
        Object group = feed.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        java.lang.reflect.Field queue = group.getClass().getDeclaredField("mUnUploadDynamicList");
        queue.setAccessible(true);
        com.syviria.dreammoments.model.Dynamic queued = new com.syviria.dreammoments.model.Dynamic();
        queued.setClientUuid("uuid-5001");
        queued.setDynamicId(5001);
        ((java.util.List<Object>) queue.get(group)).add(queued);
        com.syviria.dreammoments.model.OttoEvent refused = new com.syviria.dreammoments.model.OttoEvent();
        // A refused answer carrying the same uuid and source id as the queued entry, marked as a
        // local upload.
        refused.setErrorCode(600002);
        refused.setClientUuid("uuid-5001");
        refused.setSrcId(5001);
        refused.setLocalUpload(true);
        com.syviria.oldapp.dreambook.manager.OttoBus.getInstance().post(refused);
        // The check follows the post with no idle, so the entry must leave the queue while the bus
        // delivers the event.
        assertTrue(((java.util.List<Object>) queue.get(group)).isEmpty());
    }

    @Test
    public void openAPostCommentReplyLikeAndDelete() throws Exception {
        // Post 5001 is the friend's post, with OTHERS as its text.
        DynamicDetailActivity post = start(intent(DynamicDetailActivity.class).putExtra("dynamicId", 5001L));
        host.idle(2000);
        until(() -> texts(post).contains(OTHERS), 10);
        assertTrue(texts(post).contains(OTHERS));
        post.findViewById(R.id.rl_dynamic_comment).performClick();
        host.idle(500);
        View dialog = dialogFragment(post, "comment").getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("写得真好");
        dialog.findViewById(R.id.btn_comment).performClick();
        host.idle(1500);
        until(() -> itemNow(post, R.id.xrv_comment, "写得真好") != null, 10);
        // reply to it
        item(post, R.id.xrv_comment, "写得真好").findViewById(R.id.ll_parent).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_comment_reply).performClick();
        host.idle(500);
        dialog = dialogFragment(post, "comment").getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("谢谢");
        dialog.findViewById(R.id.btn_comment).performClick();
        host.idle(1500);
        until(() -> kept("comments", "content", "谢谢") != null, 10);
        // like the other comment
        item(post, R.id.xrv_comment, "我家也是!").findViewById(R.id.iv_comment_zan).performClick();
        host.idle(1000);
        until(() -> kept("comments", "id", 7001).getJSONArray("praisedBy").size() == 1, 10);
        // delete the first one
        item(post, R.id.xrv_comment, "写得真好").findViewById(R.id.ll_parent).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_comment_delete).performClick();
        host.idle(300);
        confirm();
        host.idle(1000);
        // The comment is found again by its text, and its deleted flag must be set on the server.
        until(() -> kept("comments", "content", "写得真好").getBooleanValue("deleted"), 10);
        // the server kept it all: opened again, the post shows the reply and the like, not the deleted comment
        DynamicDetailActivity again = start(intent(DynamicDetailActivity.class).putExtra("dynamicId", 5001L));
        host.idle(2000);
        until(() -> itemNow(again, R.id.xrv_comment, "谢谢") != null, 10);
        // In a freshly opened detail, the deleted comment is absent while the reply and the like
        // count of 1 remain.
        assertNull(item(again, R.id.xrv_comment, "写得真好"));
        View reply = item(again, R.id.xrv_comment, "谢谢");
        assertTrue(texts(reply).toString().contains("谢谢"));
        View liked = item(again, R.id.xrv_comment, "我家也是!");
        assertEquals("1", ((TextView) liked.findViewById(R.id.tv_zan_count)).getText().toString());
    }

    @Test
    public void topicPageAndTopicSearch() throws Exception {
        ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", 1).navigation();
        TopicPageActivity t = opened(TopicPageActivity.class);
        until(() -> texts(t).containsAll(java.util.Arrays.asList("#恐龙迷#", OTHERS)), 10);
        assertTrue(texts(t).containsAll(java.util.Arrays.asList("#恐龙迷#", OTHERS)));
        // The "tag" extra "topic_search_type" opens the search on its popular topics, which
        // include all three seeded topics.
        TopicSearchActivity s = start(intent(TopicSearchActivity.class).putExtra("tag", "topic_search_type"));
        host.idle(2000);
        until(() -> texts(s).containsAll(java.util.Arrays.asList("#恐龙迷#", "#亲子阅读#", "#海洋世界#")), 10);
        assertTrue(texts(s).containsAll(java.util.Arrays.asList("#恐龙迷#", "#亲子阅读#", "#海洋世界#")));
    }

    @Test
    public void aUsersPostsAndMine() throws Exception {
        // User 100002's posts page must list only their post, OTHERS, and not the signed-in
        // user's.
        UserDynamicActivity u = start(intent(UserDynamicActivity.class).putExtra(UserDynamicActivity.USER_ID, 100002));
        host.idle(2000);
        until(() -> texts(u).contains(OTHERS), 10);
        assertTrue(texts(u).contains(OTHERS));
        assertFalse(texts(u).contains(MINE));
        MyDynamicAndCommentActivity me = start(intent(MyDynamicAndCommentActivity.class));
        host.idle(2000);
        until(() -> texts(me).contains(MINE), 10);
        assertTrue(texts(me).contains(MINE));
        assertFalse(texts(me).contains(OTHERS));
    }

    @Test
    public void topicSearchWithAChineseKeywordAsksTheServer() throws Exception {
        TopicSearchActivity s = start(intent(TopicSearchActivity.class).putExtra("tag", "topic_search_type"));
        host.idle(2000);
        // A query change with a keyword that is not ASCII must return only the matching topic.
        s.onQueryTextChange("海洋");
        host.idle(1500);
        until(() -> texts(s).contains("#海洋世界#") && !texts(s).contains("#恐龙迷#"), 10);
        java.util.List<String> shown = texts(s);
        assertTrue(shown.toString(), shown.contains("#海洋世界#"));
        assertFalse(shown.toString(), shown.contains("#恐龙迷#"));
    }

    @Test
    public void aSecondSearchAfterClearingTheFieldShowsItsTopics() throws Exception {
        TopicSearchActivity s = start(intent(TopicSearchActivity.class).putExtra("tag", "topic_search_type"));
        host.idle(2000);
        android.support.v7.widget.SearchView field = (android.support.v7.widget.SearchView) s.findViewById(R.id.search);
        // setQuery with submit false goes through the field's change listener. A second query
        // after clearing must replace the first query's results.
        field.setQuery("恐龙", false);
        assertTrue(until(() -> texts(s).contains("#恐龙迷#") && !texts(s).contains("#亲子阅读#"), 10));
        // cleared, the field shows the popular topics again
        field.setQuery("", false);
        until(() -> texts(s).containsAll(java.util.Arrays.asList("#恐龙迷#", "#亲子阅读#", "#海洋世界#")), 10);
        field.setQuery("亲子", false);
        until(() -> texts(s).contains("#亲子阅读#") && !texts(s).contains("#恐龙迷#"), 10);
        java.util.List<String> shown = texts(s);
        assertTrue(shown.toString(), shown.contains("#亲子阅读#"));
        assertFalse(shown.toString(), shown.contains("#恐龙迷#"));
    }

    @Test
    public void myCommentsListTheUsersBookCommentsAndReplies() throws Exception {
        // the user answered a reply to their book comment
        com.alibaba.fastjson.JSONObject comment = (com.alibaba.fastjson.JSONObject) serverSeed().getJSONArray("comments").get(0);
        comment.getJSONArray("replies").add(com.alibaba.fastjson.JSONObject.parseObject(
                "{\"replyId\":902,\"userId\":100001,\"content\":\"霸王龙最帅!\",\"createTime\":\"2024-02-03 10:00:00.000\",\"replyedId\":901}"));
        MyDynamicAndCommentActivity me = start(intent(MyDynamicAndCommentActivity.class));
        host.idle(1000);
        // Switches to the comments tab before waiting for the three texts.
        me.findViewById(R.id.rb_comment).performClick();
        host.idle(2000);
        until(() -> texts(me).toString().contains("孩子天天要看恐龙!") && texts(me).toString().contains("霸王龙最帅!")
                && texts(me).toString().contains("我家也是, 最爱霸王龙!"), 10);
        String shown = texts(me).toString();
        assertTrue(shown, shown.contains("孩子天天要看恐龙!") && shown.contains("霸王龙最帅!") && shown.contains("我家也是, 最爱霸王龙!"));
    }

    @Test
    public void thePostsBookPickerSearchesTheServer() throws Exception {
        com.syviria.dreammoments.activity.BookSearchActivity picker = start(intent(com.syviria.dreammoments.activity.BookSearchActivity.class));
        host.idle(1500);
        picker.onQueryTextSubmit("太空");
        host.idle(1500);
        until(() -> com.syviria.dreammoments.util.ListUtil.getInstance().getBookList() != null && com.syviria.dreammoments.util.ListUtil
                .getInstance().getBookList().stream().anyMatch(b -> "太空旅行".equals(b.getBookName())), 10);
        // the books found are the picker's list (its rows are not drawn under this host's placeholder layout)
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.syviria.oldapp.dreambook.model.Book b : com.syviria.dreammoments.util.ListUtil.getInstance().getBookList()) {
            names.add(b.getBookName());
        }
        // Searching returns exactly one seeded book; the list must hold its name and nothing else.
        assertEquals(java.util.Collections.singletonList("太空旅行"), names);
    }

    @Test
    public void anEmptyFeedShowsTheNoPostsView() throws Exception {
        // every post was deleted by its author
        for (Object o : serverSeed().getJSONObject("moments").getJSONArray("posts")) {
            ((com.alibaba.fastjson.JSONObject) o).put("deleted", true);
        }
        DreamGroupActivity feed = openFeed();
        until(() -> feed.findViewById(R.id.ll_no_dynamic).isShown(), 10);
        assertTrue(feed.findViewById(R.id.ll_no_dynamic).isShown());
        // Once the empty view shows, the loading view must be gone.
        assertFalse(feed.findViewById(R.id.sfl_loading).isShown());
    }

    @Test
    public void anotherPostFoundDeletedLeavesMyCommentsAlone() throws Exception {
        com.syviria.oldapp.dreambook.activity.MyCommentActivity mine = start(intent(com.syviria.oldapp.dreambook.activity.MyCommentActivity.class));
        host.idle(2000);
        until(() -> itemNow(mine, R.id.lv_my_comment_list, "孩子天天要看恐龙!") != null, 10);
        // the user taps their book comment and closes its menu
        item(mine, R.id.lv_my_comment_list, "孩子天天要看恐龙!").findViewById(R.id.front_view).performClick();
        host.idle(300);
        // Cancelling the comment's menu leaves the list as it was before the event below arrives.
        popup().findViewById(R.id.ll_content_cancel).performClick();
        host.idle(300);
        // a friend's post opened from elsewhere is found deleted; its screen says so as it closes
        com.syviria.dreammoments.model.OttoEvent deleted = new com.syviria.dreammoments.model.OttoEvent();
        // An event saying post 5001 was deleted, as a post's screen sends when it finds its post
        // gone.
        deleted.setDynamicIsDelete(true);
        deleted.setSrcId(5001);
        com.syviria.oldapp.dreambook.manager.OttoBus.getInstance().post(deleted);
        host.idle(1000);
        // The event is about another post, so the user's book comment must still be listed.
        assertNotNull(item(mine, R.id.lv_my_comment_list, "孩子天天要看恐龙!"));
        // the server keeps the comment
        com.syviria.oldapp.dreambook.activity.MyCommentActivity again = start(intent(com.syviria.oldapp.dreambook.activity.MyCommentActivity.class));
        host.idle(2000);
        assertTrue(until(() -> itemNow(again, R.id.lv_my_comment_list, "孩子天天要看恐龙!") != null, 10));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPostWhoseDeleteFailsIsTheOneKeptToDeleteLater() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null && itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        feedItem(feed, MINE).findViewById(R.id.iv_edit_list).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_del).performClick();
        host.idle(300);
        // the server is out of reach as the user confirms
        server.stop();
        confirm();
        Object group = feed.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        java.lang.reflect.Field queue = group.getClass().getDeclaredField("mUnUploadDynamicList");
        queue.setAccessible(true);
        java.util.List<com.syviria.dreammoments.model.Dynamic> queued = (java.util.List<com.syviria.dreammoments.model.Dynamic>) queue.get(group);
        // The failed delete must put an entry in the feed fragment's queue of operations to upload
        // later.
        until(() -> !queued.isEmpty(), 10);
        // The server is started again and the field reassigned as soon as the queue has its entry,
        // ahead of the assertions.
        server = StubServer.start();
        assertEquals(1, queued.size());
        // The single queued entry must be the user's post 5002 with operate type 5.
        assertEquals(5002, queued.get(0).getDynamicId());
        assertEquals(5, queued.get(0).getOperateType());
    }

    @Test
    public void aLikeAfterTwoTapsOnADeletedPostReachesTheServer() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null && itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        // the friend's post is deleted after the feed loaded; the user taps its like twice
        kept("posts", "id", 5001).put("deleted", true);
        feedItem(feed, OTHERS).findViewById(R.id.ll_like).performClick();
        host.idle(1500);
        feedItem(feed, OTHERS).findViewById(R.id.ll_like).performClick();
        host.idle(1500);
        // then likes their own post
        feedItem(feed, MINE).findViewById(R.id.ll_like).performClick();
        host.idle(1000);
        // The like on the user's own post must still reach the server: the seeded like plus this
        // one make two.
        assertTrue(until(() -> kept("posts", "id", 5002).getJSONArray("praisedBy").size() == 2, 10));
    }

    @Test
    public void theFeedScrollsWhileASignInReloadsIt() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null && itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.xrv_dynamic);
        list.scrollToPosition(0);
        host.idle(300);
        // the user signs in again while the feed is shown, and scrolls it before it has reloaded
        com.syviria.oldapp.dreambook.manager.OttoBus.getInstance().post(
                new com.syviria.oldapp.dreambook.model.BusLogin(SEEDED_USER, "device-1"));
        list.scrollBy(0, 3000);
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null, 10);
        assertNotNull(feedItem(feed, MINE));
    }

    @Test
    public void aSecondReportOnADeletedPostDropsItsRow() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null && itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        // the friend's post is deleted after the feed loaded; the user reports it twice
        kept("posts", "id", 5001).put("deleted", true);
        // Reports the deleted post twice, each time through the edit popup and a reason, idling
        // 1500 for each answer.
        for (int i = 0; i < 2; i++) {
            feedItem(feed, OTHERS).findViewById(R.id.iv_edit_list).performClick();
            host.idle(300);
            popup().findViewById(R.id.btn_inform).performClick();
            host.idle(300);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_attack_reason).performClick();
            host.idle(1500);
        }
        // The deleted post's row must be gone after the second report while the user's post stays.
        assertNull(feedItem(feed, OTHERS));
        assertNotNull(feedItem(feed, MINE));
    }

    @Test
    public void deletingMyPostAboveAFriendsKeepsTheFriendsRow() throws Exception {
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null && itemNow(feed, R.id.xrv_dynamic, OTHERS) != null, 10);
        // MINE is deleted through the popup and confirm; its row must go while the friend's row
        // below it stays.
        feedItem(feed, MINE).findViewById(R.id.iv_edit_list).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_del).performClick();
        host.idle(300);
        confirm();
        host.idle(1000);
        assertNull(feedItem(feed, MINE));
        assertNotNull(feedItem(feed, OTHERS));
    }

    @Test
    public void deletingOneOfMyTwoPostsKeepsTheOtherOnMyPosts() throws Exception {
        // the user has posted twice
        com.alibaba.fastjson.JSONArray posts = serverSeed().getJSONObject("moments").getJSONArray("posts");
        // The second seeded post is copied through a JSON round trip, so the copy is a separate
        // object; it gets id 5003, new text and an earlier created time.
        com.alibaba.fastjson.JSONObject older = com.alibaba.fastjson.JSONObject.parseObject(posts.getJSONObject(1).toJSONString());
        older.fluentPut("id", 5003).fluentPut("contentWord", "#亲子阅读# 昨天读了森林里的小熊。").fluentPut("created", "2024-02-01 20:00:00");
        posts.add(older);
        MyDynamicAndCommentActivity me = start(intent(MyDynamicAndCommentActivity.class));
        host.idle(2000);
        until(() -> itemNow(me, R.id.xrv_my_dynamic, MINE) != null && itemNow(me, R.id.xrv_my_dynamic, "#亲子阅读# 昨天读了森林里的小熊。") != null, 10);
        // Deletes the added post 5003 on the user's posts list; the original post MINE must
        // remain.
        item(me, R.id.xrv_my_dynamic, "#亲子阅读# 昨天读了森林里的小熊。").findViewById(R.id.iv_edit_list).performClick();
        host.idle(300);
        popup().findViewById(R.id.btn_del).performClick();
        host.idle(300);
        confirm();
        host.idle(1000);
        assertNull(item(me, R.id.xrv_my_dynamic, "#亲子阅读# 昨天读了森林里的小熊。"));
        assertNotNull(item(me, R.id.xrv_my_dynamic, MINE));
    }

    /** Sends a comment through the list's comment dialog on the post with the text; the comment count its row shows then, without scrolling. */
    private String firstComment(Activity a, int listId, String text) throws Exception {
        // The row's comment button opens the comment dialog; the latest dialog's window is where
        // the text is entered and sent.
        item(a, listId, text).findViewById(R.id.ll_comment).performClick();
        host.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment_text)).setText("写得真好");
        dialog.findViewById(R.id.btn_comment).performClick();
        host.idle(1500);
        // The comment stored on the server is the cue to read the row's count.
        until(() -> kept("comments", "content", "写得真好") != null, 10);
        host.idle(500);
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // The row is found without scrolling, by climbing from the matched text to the list's
        // direct child.
        View row = withText(list, text, true);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.tv_comment)).getText().toString();
    }

    @Test
    public void aFirstCommentFromTheFeedShowsOnItsPost() throws Exception {
        // the user's post has no comments yet, so the feed's comment button opens the comment dialog
        kept("comments", "id", 7002).put("deleted", true);
        DreamGroupActivity feed = openFeed();
        until(() -> itemNow(feed, R.id.xrv_dynamic, MINE) != null, 10);
        assertEquals("1", firstComment(feed, R.id.xrv_dynamic, MINE));
    }

    @Test
    public void aFirstCommentOnMyPostsPageShowsOnItsPost() throws Exception {
        kept("comments", "id", 7002).put("deleted", true);
        com.syviria.dreammoments.activity.MyDynamicActivity me = start(intent(com.syviria.dreammoments.activity.MyDynamicActivity.class));
        host.idle(2000);
        until(() -> texts(me).contains(MINE), 10);
        assertEquals("1", firstComment(me, R.id.xrv_my_dynamic, MINE));
    }

    @Test
    public void aFirstCommentOnATopicsPageShowsOnItsPost() throws Exception {
        // Comment 7001 is on the friend's post; marking it deleted leaves that post with no
        // comments before the first one is sent.
        kept("comments", "id", 7001).put("deleted", true);
        ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", 1).navigation();
        TopicPageActivity t = opened(TopicPageActivity.class);
        until(() -> texts(t).contains(OTHERS), 10);
        assertEquals("1", firstComment(t, R.id.xrv_topic, OTHERS));
    }

    @Test
    public void aFirstCommentOnAUsersPostsShowsOnItsPost() throws Exception {
        // Same case on user 100002's posts page, whose list also has the id xrv_my_dynamic.
        kept("comments", "id", 7001).put("deleted", true);
        UserDynamicActivity u = start(intent(UserDynamicActivity.class).putExtra(UserDynamicActivity.USER_ID, 100002));
        host.idle(2000);
        until(() -> texts(u).contains(OTHERS), 10);
        assertEquals("1", firstComment(u, R.id.xrv_my_dynamic, OTHERS));
    }

    @Test
    public void aFirstCommentOnMyPostsTabShowsOnItsPost() throws Exception {
        // Same case on the posts tab of the user's posts-and-comments screen.
        kept("comments", "id", 7002).put("deleted", true);
        MyDynamicAndCommentActivity me = start(intent(MyDynamicAndCommentActivity.class));
        host.idle(2000);
        until(() -> texts(me).contains(MINE), 10);
        assertEquals("1", firstComment(me, R.id.xrv_my_dynamic, MINE));
    }
}
