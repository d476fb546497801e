/*
 * Exercises the app's share screens under Robolectric: a book share, the no-network path, the
 * invite-words web page whose script bridge leads to the invite card, the card's saved picture,
 * the free-book offer and the task share screen. Each test first signs in the seeded user, then
 * opens an activity with an intent built the way the app's own callers build it, and checks
 * whether the screen finishes, which toast or dialog is left, and which intents were started. The
 * decode helper reads the card's QR image back to text with ZXing so the test can compare it with
 * the link that was passed in.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syviria.oldapp.dreambook.activity.BookFreeGetActivity;
import com.syviria.oldapp.dreambook.activity.ShareActivity;
import com.syviria.oldapp.dreambook.activity.ShareAppInviteActivity;
import com.syviria.oldapp.dreambook.activity.ShareAppWordsActivity;
import com.syviria.oldapp.dreambook.activity.ShareNoEnoughActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookInfo;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing through the ShareSDK panel, which here has no platform installed and so
 * reports every share as cancelled.
 */
public class ShareTest extends AppTest {
    /**
     * Book GUIDs for these tests: DINO goes into the book share's intent and SPACE into the
     * BookInfo of the free-get offer.
     */
    static final String DINO = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";
    static final String SPACE = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F03";

    /**
     * Both book-share tests start from this same intent; the cover path points at the loopback
     * address, so any fetch of it stays on the test machine.
     */
    private Intent bookShare() {
        // as a reading screen (BaseARActivity.goCustomShareSDKActivity) asks for it
        return new Intent().putExtra("oriention", 1).putExtra("guid", DINO).putExtra("bookName", "恐龙世界")
                .putExtra("path", "http://127.0.0.1/cover.png").putExtra("bookType", "0").putExtra("pressID", "1")
                .putExtra("shareType", ShareActivity.SHARE_TYPE_BOOK);
    }

    @Test
    public void bookShareReachesThePanelAndItsCancelClosesTheShareScreen() throws Exception {
        signIn(SEEDED_USER, "5");
        // The 1200 ms wait gives the panel time to open and answer; its answer must both finish
        // ShareActivity and leave no dialog showing.
        ShareActivity share = open(ShareActivity.class, bookShare(), 1200);
        assertTrue(share.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void shareWithoutANetworkSaysSoAndClosesWithoutThePanel() throws Exception {
        signIn(SEEDED_USER, "5");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; the shorter 300 ms wait
        // fits a path that never opens the panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShareActivity share = open(ShareActivity.class, bookShare(), 300);
        assertTrue(share.isFinishing());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * NATIVE graphics gives the bitmaps real pixels, which the QR decoder below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteWordsPageOpensTheInviteQrCodeOfTheLink() throws Exception {
        signIn(SEEDED_USER, "5");
        // the user's avatar, as the sign-in saved it
        com.syviria.oldapp.dreambook.model.User user = com.syviria.oldapp.dreambook.util.db.MXRDBManager.getInstance(app).getUserIfExist();
        // The avatar path points at the test server, so the words page and the card can load it.
        user.setImagePath(com.syviria.common.constant.UrlConstant.SERVER + "/files/img/F39C12.png?w=200&h=200");
        com.syviria.oldapp.dreambook.util.db.MXRDBManager.getInstance(app).saveUser(user);
        Activity words = open(ShareAppWordsActivity.class, new Intent(), 500);
        WebView page = words.findViewById(R.id.webview_share);
        assertEquals(URLS.INVITE_WORDS + SEEDED_USER, shadowOf(page).getLastLoadedUrl());
        // the page's script calls INVITE.jump when the user picks a text
        String link = URLS.ACTIVATION_URL + "/vue/#/invite?uid=" + SEEDED_USER;
        // The bridge object's class is not known to the test, so jump is found by reflection with
        // its five String parameters.
        Object invite = shadowOf(page).getJavascriptInterface("INVITE");
        Method jump = invite.getClass().getMethod("jump", String.class, String.class, String.class, String.class, String.class);
        // Called once before jump, so that get(0) below is taken from what started() returns after
        // jump ran.
        started();
        jump.invoke(invite, "和我一起读会动的书", link, "梦想币", "20", "好友注册后你得 20 梦想币");
        Intent qr = started().get(0);
        assertOpens(ShareAppInviteActivity.class, qr);
        Activity card = open(ShareAppInviteActivity.class, qr, 500);
        assertShows(card, "和我一起读会动的书", "20", "好友注册后你得 20 梦想币");
        // The card's QR image must decode to exactly the link given to jump.
        assertEquals(link, decode(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap()));

        tap(card.findViewById(R.id.iv_share_wechat));
        host.idle(800);
        // The share panel cancels the WeChat share, so the card is expected to stay open.
        assertFalse(card.isFinishing());
    }

    @Test
    public void inviteCardOfAUserWithoutAnAvatarOpens() throws Exception {
        signIn(SEEDED_USER, "5");
        // No avatar was saved after sign-in, and the intent carries only the words, so the card
        // must open without an image path.
        Activity card = open(ShareAppInviteActivity.class, new Intent().putExtra("words", "和我一起读会动的书"), 500);
        assertShows(card, "和我一起读会动的书");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteCardIsSavedAsThePictureThatIsShared() throws Exception {
        signIn(SEEDED_USER, "5");
        runStartUpWork();
        File saved = new File(MXRConstant.APP_ROOT_PATH + "ShareAppInvite.jpg");
        // Deleted first, so the file read below can only be the one this card wrote.
        saved.delete();
        Activity card = open(ShareAppInviteActivity.class, new Intent().putExtra("words", "和我一起读会动的书")
                .putExtra("shareUrl", URLS.ACTIVATION_URL + "/vue/#/invite?uid=" + SEEDED_USER), 500);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is a render of the ll_share layout, so its width must match that
        // view's laid-out width.
        assertTrue(picture != null && picture.getWidth() == card.findViewById(R.id.ll_share).getWidth());
    }

    private static String decode(Bitmap qr) throws Exception {
        // Scaled up without filtering, so module edges stay sharp instead of being blended into
        // grey.
        Bitmap big = Bitmap.createScaledBitmap(qr, 560, 560, false);
        int[] pixels = new int[big.getWidth() * big.getHeight()];
        big.getPixels(pixels, 0, big.getWidth(), 0, 0, big.getWidth(), big.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // A pixel with alpha 0 becomes opaque white; transparent black (0x00000000) would
            // otherwise read as dark and look like a filled module, while opaque black
            // (0xFF000000) is left as it is.
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xFFFFFFFF : pixels[i];
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(big.getWidth(), big.getHeight(), pixels)))).getText();
    }

    @Test
    public void shareToGetABookFreeShowsTheOfferAndACancelledShareKeepsTheOfferOpen() throws Exception {
        signIn(SEEDED_USER, "5");
        BookInfo book = new BookInfo();
        book.setGUID(SPACE);
        book.setBookName("太空旅行");
        book.setCoverImagePath("http://127.0.0.1/cover.png");
        // as the pay dialog's "share to get it free" row opens it
        Activity offer = open(BookFreeGetActivity.class, new Intent().putExtra("BookInfo", book), 1200);
        assertShows(offer, "太空旅行", "邀请3位好友助力, 这本书就送给你", "好友通过你的链接领取后, 助力有效; 7 天内有效。");
        tap(offer.findViewById(R.id.ll_show_wechat));
        // the invitation is kept by the server before the share panel opens
        until(() -> serverUser(SEEDED_USER).getJSONArray("freeGets") != null, 10);
        host.idle(800);
        assertFalse(offer.isFinishing());
        // A cancelled share leaves no toast, and the offer screen stays open.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskShareScreenStaysUntilTheShareCompletesOrTheUserLeaves() throws Exception {
        signIn(SEEDED_USER, "5");
        // as the pay dialog opens it from a reading screen when coins are short
        ShareNoEnoughActivity share = open(ShareNoEnoughActivity.class, new Intent().putExtra("shareType", 0), 1000);
        assertFalse(share.isFinishing());
        // A touch soon after opening must not close the screen; after 2500 ms of idling, the same
        // touch does.
        touch(share);
        assertFalse(share.isFinishing());
        host.idle(2500);
        touch(share);
        assertTrue(share.isFinishing());
    }

    private static void touch(Activity activity) {
        // Down time and event time are both the current uptime; the event goes straight to the
        // activity's onTouchEvent without passing through any view.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
