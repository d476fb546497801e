/*
 * Robolectric tests of the store tab and of server-configured links. They use the AppTest helpers
 * against seeded server data, which individual tests edit with serveSeed before opening screens.
 * The store tests sign in the seeded user, open MainManageActivity and tap the store entry, then
 * assert on shown text or on the Intent a tap produced. The ad-link tests instead call
 * AdGotoPageUtil.comeToAd directly from a bare Activity and read back the intents it started.
 */
package com.syviria.bookhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.syviria.bookhome.activity.AllBookPageActivity;
import com.syviria.bookhome.activity.RankListActivity;
import com.syviria.bookhome.activity.ShowFirstChargeActivity;
import com.syviria.bookhome.activity.SwingLuckyBagActivity;
import com.syviria.bookhome.networkinterface.response.PageBannerModel;
import com.syviria.bookhome.utils.FloorSharePreference;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.classroom.activity.ClassInfoActivity;
import com.syviria.classroom.activity.VideoClassListActivity;
import com.syviria.dreammoments.activity.TopicPageActivity;
import com.syviria.oldapp.dreambook.AppTest;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.ShenDengActivity;
import com.syviria.oldapp.dreambook.activity.SpecialTopicActivity;
import com.syviria.oldapp.dreambook.activity.SwingEggWebViewActivity;
import com.syviria.oldapp.dreambook.activity.X5WebCouponCenterActivity;
import com.syviria.oldapp.dreambook.model.AdvertisementModel;
import com.syviria.oldapp.dreambook.util.AdGotoPageUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;
import com.syviria.user.activity.VipNewActivity;
import com.syviria.user.activity.VipPackageActivity;
import com.syviria.weex.activity.PocketStoryActivity;

import org.junit.Test;

/** The store tab, a sub-template page and the links the server configures. */
public class StoreHomeTest extends AppTest {
    /**
     * DINO is written into the popup ad's link and expected back as its bookGUID. PAINTER is the
     * bookGUID the tests expect from the 新书: 小画家 link and its cover, so it must match the seeded
     * store data.
     */
    static final String DINO = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";
    static final String PAINTER = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F06";

    /**
     * Signs in SEEDED_USER with "5" and opens the main screen, passing 1500 as open's wait
     * argument. Tests that build on this expect a signed-in main screen.
     */
    private AppCompatActivity openMain() throws Exception {
        signIn(SEEDED_USER, "5");
        return open(MainManageActivity.class, new Intent(), 1500);
    }

    private Activity openStore() throws Exception {
        // The store is a tab inside the main activity. The returned Activity is therefore the main
        // one, with the store shown after tapping linear_bookstore and idling 1200.
        AppCompatActivity main = openMain();
        tap(main.findViewById(com.syviria.oldapp.dreambook.R.id.linear_bookstore));
        host.idle(1200);
        return main;
    }

    @Test
    public void storeTabShowsTheHomeTemplate() throws Exception {
        Activity main = openStore();
        // The first text is the floor link label; the rest are nav labels, a floor title and book
        // names from the seeded home template.
        assertShows(main, "新书: 小画家", "分类", "排行榜", "会员", "新书推荐", "小画家", "ABC 字母乐园", "小熊的故事");
        ViewPager banners = main.findViewById(R.id.bannerList);
        // Each banner view carries its PageBannerModel as its FLAG, so the first page's
        // bannerContent can be checked without tapping. It starts with the same prefix as the book
        // GUIDs.
        PageBannerModel shown = (PageBannerModel) ((RoundedImageView) banners.getChildAt(0)).getFLAG();
        assertTrue(shown.getBannerContent().startsWith("6F1C2A10"));
        // the floors are kept for the next start
        assertTrue(FloorSharePreference.getShareFloor().contains("科普探索"));
    }

    @Test
    public void storeHomeOfflineShowsTheLoadFailedViewOrTheLastFloors() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after simulating no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the first open shows the load-failed view instead of floors.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity first = openStore();
        assertEquals(View.VISIBLE, first.findViewById(R.id.load_failed).getVisibility());

        // Restoring the network and tapping tv_load_failed retries the load, and the floors then
        // appear on the same activity.
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(first.findViewById(R.id.tv_load_failed));
        host.idle(1200);
        assertShows(first, "新书推荐", "小画家");

        // the server now fails: the floors of its last answer stay
        serveSeed(seed -> seed.remove("store"));
        // This opens a new main activity, so the floors must come from what the earlier successful
        // load stored, not from the first activity's views.
        assertShows(openStore(), "新书推荐", "小画家");
    }

    @Test
    public void templateNavIconOpensItsSubTemplatePage() throws Exception {
        // Adds a navigator of type 8 whose url "2" names the sub-template to open.
        serveSeed(seed -> seed.getJSONObject("store").getJSONArray("navigators")
                .add(JSONObject.parseObject("{\"name\":\"出版社专区\",\"image\":\"#16A085\",\"type\":8,\"url\":\"2\"}")));
        Activity main = openStore();
        // Nav items load asynchronously, so the test waits, with 10 as until's limit argument, for
        // the label to appear.
        until(() -> findText(main, "出版社专区") != null, 10);
        // The label's parent is the clickable item, and tapping it yields the Intent it started.
        Intent page = tap((View) findText(main, "出版社专区").getParent());
        assertOpens(AllBookPageActivity.class, page);
        // The url text "2" arrives as the int extra tempId, with value 2.
        assertEquals(2, page.getIntExtra("tempId", 0));
        // Opening the sub page with that same Intent shows its title and floors for template 2.
        Activity sub = open(AllBookPageActivity.class, page, 1500);
        assertShows(sub, "出版社专区", "星空出版社精选", "太空旅行", "小画家");
    }

    @Test
    public void storeHomeLinksOpenTheirScreens() throws Exception {
        Activity main = openStore();
        // the home template's floors and banners arrive from the server
        until(() -> findText(main, "新书: 小画家") != null && main.findViewById(R.id.bannerList) != null
                && ((ViewPager) main.findViewById(R.id.bannerList)).getChildCount() > 0, 10);
        // Tapping the first banner page opens book detail with a GUID taken from the seeded
        // banner.
        Intent banner = tap(((ViewPager) main.findViewById(R.id.bannerList)).getChildAt(0));
        assertOpens(BookDetailActivity.class, banner);
        assertTrue(banner.getStringExtra("bookGUID").startsWith("6F1C2A10"));
        // The floor link and nav items are tapped through their text's parent, and the book cover
        // through its grandparent.
        Intent link = tap((View) findText(main, "新书: 小画家").getParent());
        assertOpens(BookDetailActivity.class, link);
        assertEquals(PAINTER, link.getStringExtra("bookGUID"));
        assertOpens(RankListActivity.class, tap((View) findText(main, "排行榜").getParent()));
        assertOpens(VipNewActivity.class, tap((View) findText(main, "会员").getParent()));
        Intent cover = tap((View) findText(main, "小画家").getParent().getParent());
        assertEquals(PAINTER, cover.getStringExtra("bookGUID"));
        Intent search = tap(main.findViewById(R.id.tvSearch));
        assertOpens(BookSearchActivity.class, search);
        // Search from the store home passes pressID as the String "-1", not as an int.
        assertEquals("-1", search.getStringExtra("pressID"));
    }

    @Test
    public void popupAdOpensItsLinkOnceAndIsNotShownAgain() throws Exception {
        // Seeds one popup ad of typeKey 1 whose typeValue is itself JSON text carrying DINO as id.
        // It is escaped twice: once for the Java literal and once inside the outer JSON array.
        serveSeed(seed -> seed.put("popupAds", JSONObject.parseArray("[{\"id\":7,\"name\":\"恐龙来了\",\"bannerUrl\":\"#2E86C1\","
                + "\"typeKey\":1,\"typeValue\":\"{\\\"id\\\":\\\"" + DINO + "\\\",\\\"name\\\":\\\"恐龙世界\\\",\\\"type\\\":0}\"}]")));
        // the user has seen the home guide, and earlier today the sign-in reminder
        GuidSharePreference.saveHomepageGuidStatus(true);
        // The reminder key is per user, so it must be built from SEEDED_USER, with today's date in
        // yyyy-MM-dd.
        PreferenceKit.putString(app, "isShowSignDay" + SEEDED_USER, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        AppCompatActivity main = openMain();
        // The ad dialog is found by its fragment tag, AdDialog, once it has been shown.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("AdDialog") != null, 10);
        DialogFragment ad = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdDialog");
        // The clickable image lives in the dialog's window, not in the activity's view tree, so it
        // is reached through getDialog.
        View image = ad.getDialog().findViewById(com.syviria.oldapp.dreambook.R.id.adv_image);
        Intent book = tap(image);
        assertOpens(BookDetailActivity.class, book);
        assertEquals(DINO, book.getStringExtra("bookGUID"));
        host.idle(300);
        // After the tap and a short idle, the dialog must have been removed.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AdDialog"));

        // A new main activity with the same seed shows no AdDialog, so the ad's seen state
        // outlives the first activity.
        AppCompatActivity again = open(MainManageActivity.class, new Intent(), 1500);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("AdDialog"));
    }

    /**
     * Activity that follow passes to comeToAd. Each test that uses follow must set it first.
     */
    private Activity screen;

    /**
     * Builds an ad from typeKey and typeValue, follows its link from screen, and returns the last
     * intent started during that call, or null when none was started.
     */
    private Intent follow(int typeKey, String typeValue) throws Exception {
        AdvertisementModel ad = new AdvertisementModel();
        ad.setTypeKey(typeKey);
        ad.setTypeValue(typeValue);
        // The result is discarded. The test relies on this call leaving only intents started
        // afterwards for the next started() call.
        started();
        AdGotoPageUtil.comeToAd(screen, ad);
        java.util.List<Intent> all = started();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void couponCenterShowsTheButtonItsPageAsksForFromTheBridgeThread() throws Exception {
        signIn(SEEDED_USER, "5");
        // The coupon page hosts an X5 WebView. The shadow of its underlying android.webkit.WebView
        // exposes the JavaScript interface registered as BASE.
        Activity coupons = open(X5WebCouponCenterActivity.class, new Intent(), 500);
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) coupons.findViewById(
                com.syviria.oldapp.dreambook.R.id.x5_webview)).getView()).getJavascriptInterface("BASE");
        // A one-element array lets the lambda pass a failure back to the test thread.
        Throwable[] thrown = new Throwable[1];
        // the page's calls come on the bridge's own thread
        Thread call = new Thread(() -> {
            try {
                // The bridge is held as Object, so showRightBtn is reached by reflection with two
                // String arguments.
                bridge.getClass().getMethod("showRightBtn", String.class, String.class).invoke(bridge, "规则", "rules");
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException wraps whatever showRightBtn threw, and getCause
                // unwraps it so the assertion sees the bridge's own error.
                thrown[0] = e.getCause();
            }
        });
        call.start();
        // join makes the call finish before the main looper is idled, so any UI work it posted
        // runs during idle(300).
        call.join();
        host.idle(300);
        assertNull(thrown[0]);
        // The right-hand button label must show the text passed in from the bridge thread.
        assertEquals("规则", ((android.widget.TextView) coupons.findViewById(
                com.syviria.oldapp.dreambook.R.id.tvInstructions)).getText().toString());
    }

    @Test
    public void adLinkTypesOpenTheirScreens() throws Exception {
        signIn(SEEDED_USER, "5");
        // A bare Activity serves as the starting screen for every follow and comeToAd call below.
        screen = org.robolectric.Robolectric.setupActivity(Activity.class);
        // Each row pairs a typeKey with the screen it must open, and the same typeValue 恐龙 is
        // passed for every row.
        Object[][] table = {
                {7, ShenDengActivity.class}, {12, BookSearchActivity.class}, {13, SwingLuckyBagActivity.class},
                {14, SwingEggWebViewActivity.class}, {15, VipNewActivity.class}, {16, VipPackageActivity.class},
                {17, RechargeActivity.class}, {18, ShowFirstChargeActivity.class}, {19, X5WebCouponCenterActivity.class}};
        for (Object[] row : table) {
            // The cast is unchecked, and each row's second element is an Activity class.
            assertOpens((Class<? extends Activity>) row[1], follow((Integer) row[0], "恐龙"));
        }
        // For typeKey 12, typeValue is passed on as the search keyword in searchKey.
        assertEquals("恐龙", follow(12, "恐龙").getStringExtra("searchKey"));
        // typeKey 10 parses typeValue as JSON, so {"courseId":12} becomes the int extra courseId
        // 12.
        assertEquals(12, follow(10, "{\"courseId\":12}").getIntExtra("courseId", 0));
        assertOpens(ClassInfoActivity.class, follow(10, "{\"courseId\":12}"));
        assertOpens(VideoClassListActivity.class, follow(11, "{\"videoId\":3}"));

        AdvertisementModel web = new AdvertisementModel();
        web.setTypeKey(4);
        // typeKey 4 picks the screen from the URL: a .html page opens MessagePushContentActivity,
        // and a .js URL opens PocketStoryActivity.
        web.setUrl("http://127.0.0.1/h5/page.html");
        started();
        AdGotoPageUtil.comeToAd(screen, web);
        // Here the first started intent is read, relying on started() returning only the intents
        // started since its previous call.
        assertOpens(MessagePushContentActivity.class, started().get(0));
        web.setUrl("http://127.0.0.1/h5/story.js");
        AdGotoPageUtil.comeToAd(screen, web);
        assertOpens(PocketStoryActivity.class, started().get(0));

        AdvertisementModel topic = new AdvertisementModel();
        topic.setTypeKey(5);
        // typeKey 5 passes the model's topicId, 9, as the topicId extra.
        topic.setTopicId(9);
        AdGotoPageUtil.comeToAd(screen, topic);
        Intent topicPage = started().get(0);
        assertOpens(TopicPageActivity.class, topicPage);
        assertEquals(9, topicPage.getIntExtra("topicId", 0));

        AdvertisementModel channel = new AdvertisementModel();
        channel.setTypeKey(2);
        // typeKey 2 depends on channelType: 3 opens SpecialTopicActivity, and 1 opens
        // BooksActivity with moduleId 11 as tagId and homePage set to true.
        channel.setChannelType(3);
        AdGotoPageUtil.comeToAd(screen, channel);
        assertOpens(SpecialTopicActivity.class, started().get(0));
        // The same model is reused, so the two calls differ only in the fields changed here.
        channel.setChannelType(1);
        channel.setModuleId(11);
        AdGotoPageUtil.comeToAd(screen, channel);
        Intent floor = started().get(0);
        assertOpens(BooksActivity.class, floor);
        assertEquals(11, floor.getIntExtra("tagId", 0));
        assertTrue(floor.getBooleanExtra("homePage", false));

        AdvertisementModel zone = new AdvertisementModel();
        zone.setTypeKey(8);
        // typeKey 8 passes zoneId 31 as tagId along with the fixed param letter. The target class
        // is not checked.
        zone.setZoneId(31);
        AdGotoPageUtil.comeToAd(screen, zone);
        Intent zonePage = started().get(0);
        assertEquals(31, zonePage.getIntExtra("tagId", 0));
        assertEquals("letter", zonePage.getStringExtra("message_center_param"));

        AdvertisementModel qa = new AdvertisementModel();
        // typeKey 9 needs no other fields.
        qa.setTypeKey(9);
        AdGotoPageUtil.comeToAd(screen, qa);
        assertOpens(QAActivity.class, started().get(0));
    }

    @Test
    public void courseAdLinksSendAVisitorToSignInFirst() throws Exception {
        // There is no signIn in this test, so the user is a visitor.
        screen = org.robolectric.Robolectric.setupActivity(Activity.class);
        // For a visitor, course and video links (typeKey 10 and 11) open quick login instead of
        // their own screens.
        assertOpens(MobileQuickLoginActivity.class, follow(10, "{\"courseId\":12}"));
        assertOpens(MobileQuickLoginActivity.class, follow(11, "{\"videoId\":3}"));
        // typeKey 20 with an empty value starts nothing, so follow returns null.
        assertNull(follow(20, ""));
    }
}
