/*
 * Signs in SEEDED_USER, opens one store screen at a time and checks the texts it shows from the
 * server's seed data. The screens are the category web page, category and tag book lists, the
 * ranking, search with its Books and Zones tabs, special topics, the recommend dialog and the
 * reader's RecommendFragment. Several tests take the network away or stop the server partway
 * through, then restore it and check that the screen recovers or at least survives. The
 * class-level qualifier gives a tall window so list rows get laid out, and two tests set their own
 * window. Fragment state that the screen only keeps in a private list is read through reflection.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syviria.bookhome.activity.BookClassifyWebActivity;
import com.syviria.bookhome.activity.RankListActivity;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.ClassificationDetailNewActivity;
import com.syviria.oldapp.dreambook.activity.SpecialTopicActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.fragment.SearchZhuanquFragment;
import com.syviria.oldapp.dreambook.view.widget.X5WebView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import server.StubServer;

/** Categories, book lists, the ranking, search and special topics. */
@Config(qualifiers = "w360dp-h1000dp")
public class StoreBrowseTest extends AppTest {
    /**
     * GUID of the book titled 恐龙世界, as the ranking test shows by tapping that row. The
     * recommendation tests open their dialog and fragment for this book.
     */
    static final String DINO = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    @Test
    public void categoryPageOpensACategorysBooksAndFiltersTheFreeOnes() throws Exception {
        signIn(SEEDED_USER, "5");
        Activity web = open(BookClassifyWebActivity.class, new Intent(), 500);
        // The X5WebView's getView gives the platform WebView, whose shadow records the last loaded
        // URL and the JavaScript interfaces that were registered.
        WebView page = (WebView) ((X5WebView) web.findViewById(R.id.webLayoutFinal)).getView();
        until(() -> shadowOf(page).getLastLoadedUrl() != null, 10);
        // The page loaded must be the category route under URLS.ACTIVATION_URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(URLS.ACTIVATION_URL + "/vue/#/category"));
        // the page's script calls category.goToBookCategory when the user picks a category
        started();
        ((BookClassifyWebActivity) shadowOf(page).getJavascriptInterface("category")).goToBookCategory("{\"name\":\"科普\",\"tagID\":1}");
        // The first recorded start after the script call must be the category book list built from
        // the JSON's name and tagID.
        Intent picked = started().get(0);
        assertOpens(ClassificationDetailNewActivity.class, picked);
        Activity books = open(ClassificationDetailNewActivity.class, picked, 1500);
        assertShows(books, "科普", "恐龙世界", "海洋探秘", "太空旅行");

        // Opens the type selector. Its choices are in the application's most recently shown popup
        // window.
        books.findViewById(R.id.ac_classify_book_type_select).performClick();
        PopupWindow spinner = shadowOf((android.app.Application) app).getLatestPopupWindow();
        ListView choices = spinner.getContentView().findViewById(R.id.sw_list);
        // Clicks position 1, the second choice. Afterwards the list must keep 恐龙世界 and 海洋探秘 and
        // drop 太空旅行.
        choices.performItemClick(null, 1, 1);
        host.idle(1500);
        // Waits for both halves of the change, so a list that still holds the old rows is not
        // taken as filtered.
        until(() -> AppHost.visibleTexts(books).contains("恐龙世界") && !AppHost.visibleTexts(books).contains("太空旅行"), 10);
        assertShows(books, "免费", "恐龙世界", "海洋探秘");
        assertFalse(AppHost.visibleTexts(books).contains("太空旅行"));
    }

    @Test
    public void bookListOfASubCategoryShowsItsSiblingsAsTabs() throws Exception {
        signIn(SEEDED_USER, "5");
        // as a classification link (AdGotoPageUtil, second level) opens it
        Intent intent = new Intent().putExtra("tagId", 1).putExtra("tagName", "科普").putExtra("tabId", 102)
                .putExtra("tabName", "宇宙").putExtra("download_source_type", 4);
        // tabId 102 with tabName 宇宙 picks a sibling tab of tag 1. With 恐龙 first, it is the second
        // tab, so the selected position below is 1.
        Activity list = open(BooksActivity.class, intent, 2500);
        assertShows(list, "恐龙", "宇宙", "海洋", "恐龙世界", "太空旅行", "海洋探秘");
        TabLayout tabs = list.findViewById(R.id.bookstoreTagView);
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(2).select();
        // Selecting tab 2 must move the ViewPager to page 2, so tabs and pages stay in step.
        assertEquals(2, ((android.support.v4.view.ViewPager) list.findViewById(R.id.booksViewPager)).getCurrentItem());
    }

    @Test
    public void floorMoreListsTheFloorsBooks() throws Exception {
        signIn(SEEDED_USER, "5");
        // homePage set to true together with homePageParam opens the list as a home-page floor's
        // "more" list for tag 11.
        Intent intent = new Intent().putExtra("tagId", 11).putExtra("tagName", "新书推荐")
                .putExtra("homePageParam", "&region=0&search=normal&param=0&tempId=1").putExtra("homePage", true);
        Activity list = open(BooksActivity.class, intent, 2500);
        assertShows(list, "新书推荐", "小画家", "ABC 字母乐园", "小熊的故事");
    }

    @Test
    public void rankingListsTheMostDownloadedFirstAndOpensABook() throws Exception {
        signIn(SEEDED_USER, "5");
        Activity rank = open(RankListActivity.class, new Intent(), 1500);
        // All three titles must be laid out before their order is compared.
        until(() -> AppHost.visibleTexts(rank).containsAll(java.util.Arrays.asList("恐龙世界", "小熊的故事", "太空旅行")), 10);
        List<String> shown = AppHost.visibleTexts(rank);
        // The order of visibleTexts is taken as the order on screen, so these indexOf comparisons
        // check the ranking: 恐龙世界, then 小熊的故事, then 太空旅行. The list itself is the failure message.
        assertTrue(shown.toString(), shown.indexOf("恐龙世界") >= 0 && shown.indexOf("恐龙世界") < shown.indexOf("小熊的故事"));
        assertTrue(shown.indexOf("小熊的故事") < shown.indexOf("太空旅行"));
        // The rating bar is found from the title's parent row, and a delta of 0 demands exactly 4
        // stars.
        assertEquals(4f, ((android.widget.RatingBar) ((View) findText(rank, "小熊的故事").getParent()).findViewById(R.id.bookStar)).getRating(), 0);
        // tap clicks the row and returns the intent it started, which must be the detail screen
        // for DINO.
        Intent book = tap((View) findText(rank, "恐龙世界").getParent());
        assertOpens(BookDetailActivity.class, book);
        assertEquals(DINO, book.getStringExtra("bookGUID"));
    }

    /** On a window tall enough that every row of the results, down to the list's footer, is laid out. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void searchFindsBooksTopicsAndCoursesAndKeepsTheKeyword() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        // The first search from searchKey is only awaited after the screen is given window focus
        // by hand.
        search.onWindowFocusChanged(true);
        host.idle(1500);
        assertShows(search, "恐龙世界", "恐龙与海洋", "AR 恐龙小课堂");
        // The keyword must be entry 0 of the all history, so the newest keyword comes first.
        List<String> history = MainApplication.getApplication().getHistoryByKey("all");
        assertEquals("恐龙", history.get(0));
        // a second search on the same screen replaces the books; the screen lays itself out
        // again before the server answers, as a device does while it waits
        search.mSearchView.setQuery("太空", true);
        // EXACTLY specs at the root's current width and height keep the size unchanged, so only
        // the extra measure and layout pass is exercised.
        View root = search.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        host.idle(1500);
        assertShows(search, "太空旅行");
        // The old results must be gone, not just the new ones added.
        assertFalse(AppHost.visibleTexts(search).contains("恐龙世界"));
    }

    @Test
    public void aNewSearchStaysWhenTheScreenGetsItsFocusBack() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        search.mSearchView.setQuery("太空", true);
        host.idle(1500);
        // a dialog or the notification shade takes the focus for a moment
        search.onWindowFocusChanged(false);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        // If regaining focus ran the intent's searchKey again, both the query and history entry 0
        // would be back to 恐龙.
        assertEquals("太空", search.mSearchView.getQuery().toString());
        assertEquals("太空", MainApplication.getApplication().getHistoryByKey("all").get(0));
    }

    @Test
    public void booksAndZonesTabsSearchTheServer() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        // FROM_BOOK switches to the Books tab, which runs its own server search for the current
        // keyword.
        search.switchTab(BookSearchActivity.FROM_BOOK);
        host.idle(1500);
        assertShows(search, "恐龙世界");
        // typing offers the book names the server suggests for the words typed
        // (a user types a word at a time; a reply to an earlier word would hide the list)
        search.onQueryTextChange("海");
        // The idle lets the reply to 海 arrive before 海洋 is typed, so the final suggestion list is
        // the one for 海洋.
        host.idle(1500);
        search.onQueryTextChange("海洋");
        // (the Books tab has a suggestion list of its own under the same id)
        assertTrue(until(() -> JobSteps.all(search.getWindow().getDecorView(), R.id.lead_recyclerView).stream()
                .anyMatch(lead -> JobSteps.texts(lead).contains("海洋探秘")), 10));
        // the Zones tab holds the topics found
        search.switchTab(BookSearchActivity.FROM_ZHUANQU);
        host.idle(1500);
        // Polls the private specialTopicList of any attached Zones fragment until it is non-empty.
        until(() -> search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchZhuanquFragment
                && !((List<?>) org.robolectric.util.ReflectionHelpers.getField(f, "specialTopicList")).isEmpty()), 10);
        // The loop keeps the last SearchZhuanquFragment in the manager's list, and zones stays
        // null if there is none.
        SearchZhuanquFragment zones = null;
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            zones = f instanceof SearchZhuanquFragment ? (SearchZhuanquFragment) f : zones;
        }
        // The field is read again through a Field with setAccessible, because specialTopicList is
        // private to the fragment.
        java.lang.reflect.Field found = SearchZhuanquFragment.class.getDeclaredField("specialTopicList");
        found.setAccessible(true);
        List<?> topics = (List<?>) found.get(zones);
        // Exactly one seeded topic, 恐龙与海洋, matches the keyword 恐龙.
        assertEquals(1, topics.size());
        assertEquals("恐龙与海洋", ((com.syviria.oldapp.dreambook.model.SpecialTopic) topics.get(0)).getSpecialTopicName());
    }

    @Test
    public void legacyRecommendPageListsTheStoresTagsAndPresses() throws Exception {
        signIn(SEEDED_USER, "5");
        Activity recommend = open(com.syviria.oldapp.dreambook.activity.RecommendActivity.class, new Intent(), 1500);
        assertShows(recommend, "全部图书");
        assertShows(recommend, "科普");
        android.support.v7.widget.RecyclerView list = recommend.findViewById(R.id.xrv_recommend_list);
        // Scrolling to the last adapter position binds the press rows at the end of the list, so
        // 梦想出版社 can be shown.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.idle(300);
        assertShows(recommend, "梦想出版社");
    }

    @Test
    public void recommendDialogShowsTheBooksThatShareATag() throws Exception {
        signIn(SEEDED_USER, "5");
        // runStartUpWork runs before this screen opens, as it does in two of the reader-page tests
        // below.
        runStartUpWork();
        Activity recommend = open(com.syviria.oldapp.dreambook.activity.RecommendDialogActivity.class, new Intent().putExtra("guid", DINO), 1500);
        assertShows(recommend, "海洋探秘", "太空旅行", "小熊的故事");
        // 小画家 must not be among the books that share a tag with DINO. The visible texts are the
        // failure message.
        assertTrue(AppHost.visibleTexts(recommend).toString(), !AppHost.visibleTexts(recommend).contains("小画家"));
        // the reader's recommendation page shows the same three books, each title with a height
        android.support.v4.app.FragmentActivity reader = open(android.support.v4.app.FragmentActivity.class, new Intent(), 0);
        // The third argument is 0 here and 7 in the quiz-entry test below, which pairs with the
        // .qa_id extra of 7 given to the dialog.
        com.syviria.oldapp.dreambook.fragment.RecommendFragment page = com.syviria.oldapp.dreambook.fragment.RecommendFragment.newInstance(1, DINO, 0, 0, null);
        reader.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertShows(reader, "海洋探秘", "太空旅行", "小熊的故事");
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.recommend_book_title1, R.id.recommend_book_title2, R.id.recommend_book_title3}) {
            android.widget.TextView title = page.getView().findViewById(id);
            // Each title is polled for a height, because a title with text but zero height would
            // be present yet not visible.
            until(() -> title.getHeight() > 0, 5);
            assertTrue(title.getText() + " has a height", title.getHeight() > 0);
            titles.add(title.getText().toString());
        }
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("海洋探秘", "太空旅行", "小熊的故事")));
    }

    @Test
    public void recommendDialogHidesTheQuizEntryWhenTheQuizIsTakenDown() throws Exception {
        signIn(SEEDED_USER, "5");
        // The .qa_id extra of 7 gives the dialog a quiz, so the quiz icon is there to tap.
        Activity recommend = open(com.syviria.oldapp.dreambook.activity.RecommendDialogActivity.class, new Intent().putExtra("guid", DINO).putExtra(".qa_id", 7), 1500);
        Intent quiz = tap(recommend.findViewById(R.id.iv_recommend_qa));
        assertOpens(com.syviria.oldapp.dreambook.activity.ExamActivity.class, quiz);
        // the quiz screen closes with RESULT_OK when its paper is taken down
        shadowOf(recommend).receiveResult(quiz, Activity.RESULT_OK, null);
        // isShown also checks the icon's parents, so hiding the icon itself or any container
        // around it satisfies this.
        assertFalse(recommend.findViewById(R.id.iv_recommend_qa).isShown());
    }

    @Test
    public void readersRecommendPageHidesTheQuizEntryWhenTheQuizIsTakenDown() throws Exception {
        signIn(SEEDED_USER, "5");
        runStartUpWork();
        android.support.v4.app.FragmentActivity reader = open(android.support.v4.app.FragmentActivity.class, new Intent(), 0);
        com.syviria.oldapp.dreambook.fragment.RecommendFragment page = com.syviria.oldapp.dreambook.fragment.RecommendFragment.newInstance(1, DINO, 7, 0, null);
        reader.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.idle(1500);
        // The quiz icon is tapped inside the fragment's own view, after the 1500 idle lets its
        // data load.
        Intent quiz = tap(page.getView().findViewById(R.id.iv_recommend_qa));
        assertOpens(com.syviria.oldapp.dreambook.activity.ExamActivity.class, quiz);
        shadowOf(reader).receiveResult(quiz, Activity.RESULT_OK, null);
        // The RESULT_OK returned to the host activity must reach the fragment and hide its quiz
        // icon.
        assertFalse(page.getView().findViewById(R.id.iv_recommend_qa).isShown());
    }

    @Test
    public void searchWithoutAMatchShowsTheNoResultView() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "火山").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        // 火山 matches nothing in the seed data, so the no-result view must become visible and no
        // book is shown.
        until(() -> search.findViewById(R.id.no_rslt_view).getVisibility() == View.VISIBLE, 10);
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_rslt_view).getVisibility());
        assertFalse(AppHost.visibleTexts(search).contains("恐龙世界"));
    }

    @Test
    public void specialTopicsListOpensATopicsBooks() throws Exception {
        signIn(SEEDED_USER, "5");
        Activity topics = open(SpecialTopicActivity.class, new Intent(), 1500);
        assertShows(topics, "恐龙与海洋", "会员精选");
        // The tap goes to the picture inside the topic's row, which is found from the title's
        // parent.
        Intent topic = tap(((View) findText(topics, "恐龙与海洋").getParent()).findViewById(R.id.iv_special_topic_pic));
        assertOpens(BooksActivity.class, topic);
        // 31 is the topic's id, and it is passed on to the book list as tagId.
        assertEquals(31, topic.getIntExtra("tagId", 0));
        Activity books = open(BooksActivity.class, topic, 2500);
        assertShows(books, "恐龙与海洋", "恐龙世界", "海洋探秘");
    }

    @Test
    public void aTopicsCouponListStaysOpenWhenTheScreenTurns() throws Exception {
        // serveSeed changes the seed before sign-in: the first coupon gets zoneIds "31", which
        // ties it to the topic opened below.
        serveSeed(seed -> ((com.alibaba.fastjson.JSONObject) seed.getJSONArray("coupons").get(0)).put("zoneIds", "31"));
        signIn(SEEDED_USER, "5");
        // as the special topics list opens the topic
        Intent intent = new Intent(app, BooksActivity.class).putExtra("tagId", 31).putExtra("tagName", "恐龙与海洋")
                .putExtra("special_icon", "#2E86C1").putExtra("special_desc", "跟着恐龙潜入海底。").putExtra("download_source_type", 6);
        // Built through an ActivityController instead of open, so the same activity can be
        // recreated later.
        org.robolectric.android.controller.ActivityController<BooksActivity> topic = org.robolectric.Robolectric.buildActivity(BooksActivity.class, intent).setup();
        host.idle(2500);
        assertTrue(until(() -> topic.get().findViewById(R.id.tv_coupon_user_count).getVisibility() == View.VISIBLE, 10));
        tap(topic.get().findViewById(R.id.tv_coupon_user_count));
        // recreate destroys and rebuilds the activity as a rotation does. The dialog fragment must
        // return under its tag and still list the coupon.
        topic.recreate();
        host.idle(1000);
        android.support.v4.app.DialogFragment coupons = (android.support.v4.app.DialogFragment) topic.get().getSupportFragmentManager().findFragmentByTag("CouponBottomDialog");
        assertTrue(JobSteps.texts(coupons.getDialog().getWindow().getDecorView()).contains("满 10 减 5 梦想钻"));
    }

    @Test
    public void aCategoryThatFailedToLoadOfflineLoadsOnRetry() throws Exception {
        signIn(SEEDED_USER, "5");
        // no network when the category opens
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both marked disconnected and the active network is cleared, so
        // every network check the screen makes sees no network.
        for (int type : new int[] {android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra(ClassificationDetailNewActivity.TAG_ID, 1).putExtra(ClassificationDetailNewActivity.TAG_NAME, "科普");
        Activity books = open(ClassificationDetailNewActivity.class, intent, 1500);
        assertShows(books, "Loading failed, tap to retry");
        assertFalse(AppHost.visibleTexts(books).contains("恐龙世界"));
        // back online, the user taps the retry text
        onWifi();
        tap(findText(books, "Loading failed, tap to retry"));
        host.idle(1500);
        until(() -> AppHost.visibleTexts(books).contains("恐龙世界"), 10);
        assertShows(books, "恐龙世界", "海洋探秘", "太空旅行");
    }

    @Test
    public void booksTabSearchesAgainOnceTheNetworkIsBack() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        search.switchTab(BookSearchActivity.FROM_BOOK);
        host.idle(1500);
        assertShows(search, "恐龙世界");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current active network is kept so it can be put back after the offline attempt.
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        // a search while the network is down only says so
        shadowOf(cm).setActiveNetworkInfo(null);
        // The same keyword is submitted offline and then online. The second submit must not be
        // skipped as a repeat of the first.
        search.onQueryTextSubmit("太空");
        host.idle(1500);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        search.onQueryTextSubmit("太空");
        host.idle(1500);
        assertShows(search, "太空旅行");
    }

    @Test
    public void leavingTheZonesTabBeforeItsSearchAnswers() throws Exception {
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent(app, BookSearchActivity.class).putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        org.robolectric.android.controller.ActivityController<BookSearchActivity> controller = org.robolectric.Robolectric.buildActivity(BookSearchActivity.class, intent).setup();
        BookSearchActivity search = controller.get();
        host.idle(300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        search.switchTab(BookSearchActivity.FROM_BOOK);
        host.idle(1500);
        // the user opens the Zones tab while the server is out of reach, and leaves the screen before the search fails
        server.stop();
        // The Zones search starts against a stopped server, and the activity is destroyed right
        // after. Its failure therefore arrives after destroy.
        search.switchTab(BookSearchActivity.FROM_ZHUANQU);
        controller.pause().stop().destroy();
        host.idle(1500);
        // StubServer.start is assigned back to the shared server field, so the field again refers
        // to a started server.
        server = StubServer.start();
        // The test only requires that the screen ends destroyed, with no error from the search
        // that failed late.
        assertTrue(search.isDestroyed());
    }


    @Test
    @Config(qualifiers = "w480dp-h320dp-land")
    public void zonesTabsKeywordsAndHistoryScrollUnderTheFinger() throws Exception {
        signIn(SEEDED_USER, "5");
        // Ten zone history entries, added to the keywords, make the content taller than the
        // ScrollView in this short landscape window.
        MainApplication.getApplication().setHistoryByKey("zone", java.util.Arrays.asList("恐龙", "海洋", "太空", "宇宙", "小熊",
                "字母", "画家", "四季", "星空", "拼图"));
        BookSearchActivity search = open(BookSearchActivity.class, new Intent().putExtra("pressID", "-1").putExtra("from", 0), 300);
        search.switchTab(BookSearchActivity.FROM_ZHUANQU);
        host.idle(1500);
        SearchZhuanquFragment zones = null;
        // The loop keeps the last attached SearchZhuanquFragment.
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            zones = f instanceof SearchZhuanquFragment ? (SearchZhuanquFragment) f : zones;
        }
        android.widget.ScrollView keywords = zones.getView().findViewById(R.id.my_scrollView);
        // on a small phone held sideways they are taller than the space under the search box
        assertTrue(keywords.getChildAt(0).getHeight() > keywords.getHeight());
        // the user drags a finger up over the keywords and the history
        long now = android.os.SystemClock.uptimeMillis();
        float x = keywords.getWidth() / 2f;
        // The drag starts in the middle of the view, 20 px above its bottom edge, so every point
        // of the drag lies over the keywords and history.
        float y = keywords.getHeight() - 20;
        keywords.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 px every 10 ms carry the finger 200 px up. The UP at 110 ms ends the
        // drag at y - 200.
        for (int i = 1; i <= 10; i++) {
            keywords.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        keywords.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 110, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
        host.idle(300);
        // A scroll offset above 0 shows that the ScrollView took the drag, rather than a child
        // inside it.
        assertTrue(keywords.getScrollY() > 0);
    }


    @Test
    public void zonesTabKeepsItsTopicsWhenTheNextPageFailsAndLoadsItLater() throws Exception {
        // twelve topics about dinosaurs: the Zones tab shows ten and the next page holds two
        java.util.function.Consumer<com.alibaba.fastjson.JSONObject> moreTopics = seed -> {
            // Adds topics 901 to 911, eleven in all, to the catalog's topics. Together with 恐龙与海洋
            // that makes twelve that match.
            for (int i = 1; i <= 11; i++) {
                seed.getJSONObject("catalog").getJSONArray("topics").add(new com.alibaba.fastjson.JSONObject().fluentPut("id", 900 + i)
                        .fluentPut("name", "恐龙专区" + i).fluentPut("cover", "#2E86C1").fluentPut("description", "")
                        .fluentPut("couponFlag", "").fluentPut("vipFlag", 0));
            }
        };
        serveSeed(moreTopics);
        signIn(SEEDED_USER, "5");
        Intent intent = new Intent().putExtra("pressID", "-1").putExtra("searchKey", "恐龙").putExtra("from", 0);
        BookSearchActivity search = open(BookSearchActivity.class, intent, 300);
        search.onWindowFocusChanged(true);
        host.idle(1500);
        search.switchTab(BookSearchActivity.FROM_BOOK);
        host.idle(1500);
        search.switchTab(BookSearchActivity.FROM_ZHUANQU);
        host.idle(1500);
        SearchZhuanquFragment zones = null;
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            zones = f instanceof SearchZhuanquFragment ? (SearchZhuanquFragment) f : zones;
        }
        List<?> topics = org.robolectric.util.ReflectionHelpers.getField(zones, "specialTopicList");
        // topics is the fragment's own list object, read once through reflection, so later loads
        // show up in it without reading it again.
        assertTrue(until(() -> topics.size() == 10, 10));
        // the user scrolls to the end while the server is out of reach: the topics shown stay
        server.stop();
        // A load-more against the stopped server must leave the result view shown and the topics
        // already loaded visible.
        zones.onLoadMore();
        host.idle(1500);
        assertTrue(zones.getView().findViewById(R.id.rslt_view).isShown());
        assertShows(search, "恐龙与海洋");
        // with the server back, scrolling to the end again loads the last two topics
        serveSeed(moreTopics);
        zones.onLoadMore();
        // Ten from the first page plus two from the next makes 12.
        assertTrue(until(() -> topics.size() == 12, 10));
    }

    @Test
    public void readersRecommendPageClosesOnItsBackIcon() throws Exception {
        signIn(SEEDED_USER, "5");
        runStartUpWork();
        android.support.v4.app.FragmentActivity reader = open(android.support.v4.app.FragmentActivity.class, new Intent(), 0);
        com.syviria.oldapp.dreambook.fragment.RecommendFragment page = com.syviria.oldapp.dreambook.fragment.RecommendFragment.newInstance(1, DINO, 0, 0, null);
        // the reading page that holds it closes it and keeps its list for the next time
        List<String> calls = new java.util.ArrayList<>();
        // The listener records its calls in order. The back icon must report closed first, then
        // hand back the three books it kept.
        page.setiRecommendFragmnet(new com.syviria.oldapp.dreambook.fragment.RecommendFragment.IRecommendFragment() {
            @Override public void closeRecommendFragment() { calls.add("closed"); }
            @Override public void resetRecommendList(int currentPos, List<com.syviria.oldapp.dreambook.model.StoreBook> books) { calls.add("kept " + books.size()); }
        });
        reader.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertShows(reader, "海洋探秘", "太空旅行", "小熊的故事");
        tap(page.getView().findViewById(R.id.iv_back_recommend));
        // kept 3 matches the three recommended books shown above.
        assertEquals(java.util.Arrays.asList("closed", "kept 3"), calls);
    }
}
