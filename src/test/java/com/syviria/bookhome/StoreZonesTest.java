/*
 * Drives three store screens against the test server: a publisher's zone opened with a parsed
 * display-setting item, the bookstore tab's word link into the web page screen, and the scan-read
 * zone with its floor list, search and guide dialog. Each test signs in the seeded user and opens
 * a screen with an Intent shaped the way its caller builds it. It then checks the shown texts, the
 * next started Intent and the preferences written. The class qualifier gives every test a 360dp by
 * 1000dp window.
 */
package com.syviria.bookhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.syviria.bookhome.activity.ScanBookListActivity;
import com.syviria.bookhome.activity.ScanBookSearchActivity;
import com.syviria.bookhome.activity.ScanBookZoneActivity;
import com.syviria.oldapp.dreambook.AppHost;
import com.syviria.oldapp.dreambook.AppTest;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.PublishingCompanyActivity;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.activity.WordLinkActivity;
import com.syviria.oldapp.dreambook.model.BookDisplaySettingDetail;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A publisher's zone, the legacy word-link page and the scan-read zone. */
@Config(qualifiers = "w360dp-h1000dp")
public class StoreZonesTest extends AppTest {
    static final String BEAR = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F04";

    @Test
    public void publisherZoneListsThePublishersBooks() throws Exception {
        signIn(SEEDED_USER, "5");
        // as the publisher list (AllBookThTabFragment) opens it
        BookDisplaySettingDetail press = BookDisplaySettingDetail.parseItem(new org.json.JSONObject("{\"itemId\":2,\"name\":\"星空出版社\"}"));
        Bundle extras = new Bundle();
        // Both values go into one Bundle under the keys the zone is expected to read.
        extras.putSerializable("bookCategory", press);
        extras.putInt("type", 5);
        Activity zone = open(PublishingCompanyActivity.class, new Intent().putExtras(extras), 1500);
        assertShows(zone, "星空出版社", "星空出版社图书", "太空旅行", "小画家");
        // visibleTexts only collects TextViews that are shown, so this absence check would also
        // pass for a title that is present but hidden.
        assertFalse(AppHost.visibleTexts(zone).contains("恐龙世界"));
    }

    @Test
    public void webWordLinkOpensTheLinkPage() throws Exception {
        // The page already has a query string, and the last assertion expects the appId to be
        // joined with "&".
        String page = com.syviria.oldapp.dreambook.constant.URLS.ACTIVATION_URL + "/news/summer.html?from=app";
        // fastjson's put replaces the store's word links with this single entry, and it has to
        // happen before sign-in loads the seed.
        serveSeed(seed -> seed.getJSONObject("store").put("wordLinks", JSONObject.parseArray(
                "[{\"id\":2,\"position\":6,\"name\":\"暑假读书会\",\"imageUrl\":\"\",\"positionContent\":\"" + page + "\"}]")));
        signIn(SEEDED_USER, "5");
        Activity main = open(MainManageActivity.class, new Intent(), 1500);
        tap(main.findViewById(com.syviria.oldapp.dreambook.R.id.linear_bookstore));
        host.idle(1200);
        // The store tab fills in only after its request is answered, so the test waits for the
        // link title before tapping it.
        until(() -> findText(main, "暑假读书会") != null, 10);
        // The title's parent row is tapped, not the text itself, and the Intent it produces is
        // checked before any screen is built from it.
        Intent link = tap((View) findText(main, "暑假读书会").getParent());
        assertOpens(WordLinkActivity.class, link);
        // startsWith leaves room for parameters the app adds after the page address.
        assertTrue(link.getStringExtra("MessageUrl").startsWith(page));
        WordLinkActivity web = open(WordLinkActivity.class, link, 800);
        // The WebView is found by walking the window's view tree, not by an id.
        android.webkit.WebView view = findWebView(web.getWindow().getDecorView());
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(page));
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("&appId=" + com.syviria.oldapp.dreambook.constant.MXRConstant.MXR_APPID));
    }

    /**
     * Depth-first search for the first WebView under v; it returns null when the tree holds none.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        // The ViewGroup check is part of the loop condition, so a plain View skips the loop and
        // the cast is only reached for groups.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void scanZoneListsAFloorsBooksAndSearchesThem() throws Exception {
        signIn(SEEDED_USER, "5");
        // as the scanner (OpencvActivity) opens it
        Activity zone = open(ScanBookZoneActivity.class, new Intent().putExtra("fromType", 2), 1500);
        assertShows(zone, "扫读专区", "点读绘本", "小熊的故事", "恐龙世界");
        // findViewById from the root returns the first floorMore in tree order, which is the
        // button of the first floor laid out.
        Intent more = tap(findText(zone, "点读绘本").getRootView().findViewById(R.id.floorMore));
        assertOpens(ScanBookListActivity.class, more);
        // The list is keyed by the floor's itemId, 481 from the seed; the guide test below opens
        // the list with the same id.
        assertEquals(481, more.getIntExtra("itemId", 0));
        Activity list = open(ScanBookListActivity.class, more, 1500);
        assertShows(list, "小熊的故事", "恐龙世界", "ABC 字母乐园");

        Intent search = tap(list.findViewById(R.id.title_right));
        assertOpens(ScanBookSearchActivity.class, search);
        Activity find = open(ScanBookSearchActivity.class, search, 500);
        EditText key = find.findViewById(R.id.et_search);
        // Focus is set on the view and also in the shadow, so the activity's current focus is the
        // search box when the key action arrives.
        key.requestFocus();
        shadowOf(find).setCurrentFocus(key);
        key.setText("小熊");
        // The search is fired through the editor action, the same path as the keyboard's search
        // key, not through a button.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.idle(1500);
        assertShows(find, "小熊的故事");
        assertFalse(AppHost.visibleTexts(find).contains("恐龙世界"));
        // After one search the stored history string is exactly the searched word.
        assertEquals("小熊", PreferenceKit.getString(app, "scan_book_history"));
    }

    @Test
    public void tappingTheGuideVideoWithNoVideoListKeepsTheGuideOpen() throws Exception {
        signIn(SEEDED_USER, "5");
        // The list is opened directly with the floor id, skipping the zone.
        FragmentActivity list = open(ScanBookListActivity.class, new Intent().putExtra("itemId", 481), 1500);
        tap(list.findViewById(R.id.title_right2));
        // The guide is found by its fragment tag, and the cast expects a DialogFragment under that
        // tag.
        DialogFragment guide = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("scan read");
        tap(guide.getDialog().findViewById(R.id.textureview));
        // With no video list in the seed, tapping the video surface must leave the fragment added.
        assertTrue(guide.isAdded());
    }

    @Test
    public void scanNavIconShowsTheTipFirstThenOpensTheScannerForAnUnboundDevice() throws Exception {
        // A type 9 navigator is appended to the seeded ones; its url 48 is the value later found
        // in the tempId preference.
        serveSeed(seed -> seed.getJSONObject("store").getJSONArray("navigators")
                .add(JSONObject.parseObject("{\"name\":\"扫读\",\"image\":\"#16A085\",\"type\":9,\"url\":\"48\"}")));
        signIn(SEEDED_USER, "5");
        Activity main = open(MainManageActivity.class, new Intent(), 1500);
        tap(main.findViewById(com.syviria.oldapp.dreambook.R.id.linear_bookstore));
        host.idle(1200);
        until(() -> findText(main, "扫读") != null, 10);
        View scan = (View) findText(main, "扫读").getParent();
        // The first tap starts no screen, because scan_home_tip is not yet set and the tip dialog
        // shows instead.
        assertEquals(null, tap(scan));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(48, PreferenceKit.getInt(app, "tempId", 0));

        // With the tip marked as seen, the same tap now goes straight to the scanner.
        PreferenceKit.putBoolean(app, "scan_home_tip", true);
        Intent scanner = tap(scan);
        assertOpens(ScanActivity.class, scanner);
        assertEquals(1, scanner.getIntExtra("showFindQR", 0));
        // The bind preference holds the string "0" for this user, which is the unbound case the
        // test name describes.
        assertEquals("0", PreferenceKit.getString(app, "device_bind", null));
    }
}
