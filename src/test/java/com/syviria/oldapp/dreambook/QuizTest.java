/*
 * Robolectric tests of the quiz section, each starting signed in, that open screens through
 * ARouter or direct intents and wait for the test server's answers with until and host.idle. The
 * answer helper finds the pager's current page by the fragment's "position" argument and taps the
 * option that matches the question in a question-to-answer map. Coin balances are checked by
 * opening the hall again after an exam or PK, since it shows the balance the server then reports.
 * The server is stopped and started again in one test, and the network is switched off and back on
 * in another.
 */
package com.syviria.oldapp.dreambook;

import static com.syviria.oldapp.dreambook.JobSteps.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactRootView;
import com.syviria.oldapp.dreambook.activity.AnswerGameActivity;
import com.syviria.oldapp.dreambook.activity.AtlasActivity;
import com.syviria.oldapp.dreambook.activity.BrainWarActivity;
import com.syviria.oldapp.dreambook.activity.BrainWarMedalActivity;
import com.syviria.oldapp.dreambook.activity.ExamActivity;
import com.syviria.oldapp.dreambook.activity.PKExamActivity;
import com.syviria.oldapp.dreambook.activity.PKSearchActivity;
import com.syviria.oldapp.dreambook.activity.QAActivity;
import com.syviria.oldapp.dreambook.activity.QaMedalActivity;
import com.syviria.oldapp.dreambook.activity.QuestAnalysisActivity;
import com.syviria.oldapp.dreambook.activity.match.RankActivity;
import com.syviria.oldapp.dreambook.activity.match.ToolShopActivity;
import com.syviria.react.MissionCompleteActivity;
import com.syviria.react.NewMissionCompleteActivity;
import com.syviria.react.QaListActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** Section G: the Q&A challenge hall, exams, PK, brain war, rankings, medals, props, the answer game. */
public class QuizTest extends AppTest {
    /** question -> right answer, and question -> a wrong one, of the seed's exams */
    private static final Map<String, String> RIGHT = new HashMap<>(), WRONG = new HashMap<>();

    static {
        // RIGHT holds four questions and WRONG only two, so WRONG can answer only papers made of
        // the two dinosaur questions; answer waits until the shown question is a key of the map it
        // is given.
        RIGHT.put("哪种恐龙吃植物?", "梁龙");
        RIGHT.put("恐龙是从什么里孵出来的?", "蛋");
        RIGHT.put("鲸鱼用什么呼吸?", "肺");
        RIGHT.put("哪颗行星离太阳最近?", "水星");
        WRONG.put("哪种恐龙吃植物?", "霸王龙");
        WRONG.put("恐龙是从什么里孵出来的?", "石头");
    }

    /**
     * Runs before every test, so each test starts signed in as the default user; pkNeedsCoins
     * signs in again as another user on top of this.
     */
    @Before
    public void signedInUser() throws Exception {
        signedIn(this);
    }

    /**
     * Navigating by route records the started intent instead of showing a screen; nextStarted
     * takes that intent and start launches the activity from it, so the route must resolve to
     * QAActivity or the cast fails.
     */
    private QAActivity openHall() throws Exception {
        ARouter.getInstance().build("/oldApp/QAActivity").navigation();
        QAActivity hall = start(JobSteps.nextStarted(QAActivity.class));
        // Gives the hall's first server requests time to run; callers still wait with until
        // because the texts may fill in later.
        host.idle(1500);
        return hall;
    }

    /** The view of the pager's current page, or null while it has none. */
    private static View currentPage(FragmentActivity exam) {
        // Reads the pager's current index and matches it against each fragment's "position"
        // argument. Bundle.getInt yields 0 for a missing key, so a fragment without that argument
        // counts as page 0.
        int current = ((ViewPager) exam.findViewById(R.id.vp_practice)).getCurrentItem();
        View page = null;
        // If several fragments match, the last one in the manager's list wins; a matching fragment
        // whose view is not yet created is skipped, so the result is null until the page is laid
        // out.
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == current && f.getView() != null) {
                page = f.getView();
            }
        }
        return page;
    }

    /** Answers the question on the pager's current page with the given choices, then waits. */
    private void answer(FragmentActivity exam, Map<String, String> choices) throws Exception {
        // the paper's questions arrive with the server's answer
        until(() -> currentPage(exam) != null && choices.containsKey(((TextView) currentPage(exam).findViewById(R.id.exam_test)).getText().toString()), 10);
        // Read again after the wait: the until above only guarantees the page and question exist
        // at that moment.
        View page = currentPage(exam);
        String question = ((TextView) page.findViewById(R.id.exam_test)).getText().toString();
        // Every option view whose text ends with the chosen answer is tapped, so an option text
        // carrying extra words before the answer still matches. If two options share that ending,
        // both are tapped.
        for (View v : all(page, R.id.answer_content)) {
            if (((TextView) v).getText().toString().endsWith(choices.get(question))) {
                JobSteps.tap(v);
            }
        }
        // The wait lets the exam move to the next page or send the answers before the caller
        // answers again or looks for the result screen.
        host.idle(900);
    }

    @Test
    public void challengeHallShowsRecordAndOpensItsScreens() throws Exception {
        QAActivity hall = openHall();
        // until only waits; the assertEquals after it is what fails the test if the balance of 120
        // never shows.
        until(() -> "120".equals(((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString()), 10);
        assertEquals("120", ((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString());
        until(() -> "青铜学童".equals(((TextView) hall.findViewById(R.id.qa_medal_name)).getText().toString()), 10);
        assertEquals("青铜学童", ((TextView) hall.findViewById(R.id.qa_medal_name)).getText().toString());
        assertEquals(hall.getString(R.string.qa_not_on_list), ((TextView) hall.findViewById(R.id.qa_ranking)).getText().toString());
        // The start label carries the free challenge times as "(used/total)", here 0 of 3.
        assertEquals(hall.getString(R.string.start) + "(0/3)", ((TextView) hall.findViewById(R.id.qa_start_challenge)).getText().toString());
        assertEquals("x0", ((TextView) hall.findViewById(R.id.qa_life_card_num)).getText().toString());

        // Each entry of the hall starts its own screen; the short idles let each click settle
        // before the next one is pressed.
        hall.findViewById(R.id.qa_rank_linear).performClick();
        assertNotNull(JobSteps.nextStarted(RankActivity.class));
        host.idle(300);
        hall.findViewById(R.id.qa_tools_linear).performClick();
        assertNotNull(JobSteps.nextStarted(ToolShopActivity.class));
        host.idle(300);
        hall.findViewById(R.id.rl_medal).performClick();
        assertNotNull(JobSteps.nextStarted(QaMedalActivity.class));
        host.idle(300);
        hall.findViewById(R.id.rl_radar).performClick();
        Intent atlas = JobSteps.nextStarted(AtlasActivity.class);
        // The atlas screen gets a parcelable list under "data" with 5 entries.
        assertEquals(5, atlas.getParcelableArrayListExtra("data").size());
    }

    @Test
    public void cancelledShareEarnsNoCards() throws Exception {
        QAActivity hall = openHall();
        // The toast count is taken before the share so that any toast shown during it would change
        // the count compared at the end.
        int toasts = ShadowToast.shownToastCount();
        hall.findViewById(R.id.qa_share).performClick();
        host.idle(2500);
        // the atlas picture was saved (on a thread of its own) and handed to ShareSDK, which is
        // absent here and cancels: the hall, opened again, shows no new cards
        assertTrue("the picture was made", until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10));
        assertEquals("no failure or success is told", toasts, ShadowToast.shownToastCount());
        // The hall is opened afresh so its card counts come from a new server answer, not from the
        // first hall's views.
        QAActivity again = openHall();
        until(() -> "x0".equals(((TextView) again.findViewById(R.id.qa_life_card_num)).getText().toString()), 10);
        assertEquals("x0", ((TextView) again.findViewById(R.id.qa_life_card_num)).getText().toString());
        assertEquals("x0", ((TextView) again.findViewById(R.id.qa_debug_card_num)).getText().toString());
    }

    @Test
    public void passAQuizEarnsCoinsAndShowsTheResult() throws Exception {
        // qaId 7 selects the paper whose questions are keys of RIGHT; two answers finish it.
        ExamActivity exam = start(intent(ExamActivity.class).putExtra("qaId", 7));
        host.idle(1500);
        answer(exam, RIGHT);
        answer(exam, RIGHT);
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = {null};
        until(() -> (opened[0] = JobSteps.nextStarted(MissionCompleteActivity.class)) != null, 10);
        Intent result = opened[0];
        assertNotNull("the result screen opens", result);
        String params = result.getStringExtra(".react_param");
        // The result parameters are a JSON string; checking substrings such as "accuracy":100
        // relies on the exact key and spacing of that text.
        assertTrue(params, params.contains("\"accuracy\":100"));
        // Worked number: all right gives accuracy 100 and 5 coins, which the hall later shows as
        // 120 + 5 = 125.
        assertTrue(params, params.contains("\"awardMxbNum\":5"));
        // React Native has no JS engine here: its root view holds the result page's properties
        MissionCompleteActivity done = start(result);
        // The activity's content view has the React root as its first child; its app properties
        // carry the module name and the same params string that came in the intent.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) done.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("missionComplete", root.getAppProperties().getString("module"));
        assertEquals(params, root.getAppProperties().getString("params"));
        // the hall now shows the coins the pass earned
        QAActivity hall = openHall();
        until(() -> "125".equals(((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString()), 10);
        assertEquals("125", ((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString());
    }

    @Test
    public void failedQuizEarnsNoCoins() throws Exception {
        ExamActivity exam = start(intent(ExamActivity.class).putExtra("qaId", 7));
        host.idle(1500);
        answer(exam, WRONG);
        answer(exam, WRONG);
        Intent[] opened = {null};
        until(() -> (opened[0] = JobSteps.nextStarted(MissionCompleteActivity.class)) != null, 10);
        String params = opened[0].getStringExtra(".react_param");
        // All wrong gives accuracy 0 and 0 coins, so the hall still shows 120.
        assertTrue(params, params.contains("\"accuracy\":0"));
        assertTrue(params, params.contains("\"awardMxbNum\":0"));
        QAActivity hall = openHall();
        until(() -> "120".equals(((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString()), 10);
        assertEquals("120", ((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString());
    }

    @Test
    public void aQuizWhoseAnswersCannotBeSentSaysSo() throws Exception {
        ExamActivity exam = start(intent(ExamActivity.class).putExtra("qaId", 7));
        host.idle(1500);
        answer(exam, RIGHT);
        // the server cannot be reached when the last answer is given
        server.stop();
        try {
            answer(exam, RIGHT);
            assertTrue(until(() -> exam.getString(R.string.network_errors).equals(JobSteps.lastToast()), 10));
            // No result screen is started when sending fails.
            assertEquals(null, JobSteps.nextStarted(MissionCompleteActivity.class));
        } finally {
            // Restarting in finally keeps a running server in the field whatever the assertions
            // do, for the steps that follow this test.
            server = StubServer.start();
        }
    }

    @Test
    public void pkBattleAgainstAnOpponentAndItsAnalysis() throws Exception {
        // The search screen gets isShow 0, an empty desc and the medal name the hall shows for
        // this user.
        start(intent(PKSearchActivity.class).putExtra("isShow", 0).putExtra("desc", "").putExtra("name", "青铜学童"));
        Intent[] found = {null};
        until(() -> (found[0] = JobSteps.nextStarted(PKExamActivity.class)) != null, 10);
        Intent match = found[0];
        assertNotNull("an opponent is found", match);
        PKExamActivity pk = start(match);
        host.idle(500);
        // A copy is changed so the shared static RIGHT map keeps its right answer for the other
        // tests.
        Map<String, String> choices = new HashMap<>(RIGHT);
        // Worked number: of the two answers given, the planet one is wrong and the other right, so
        // 1 of 2 gives the 50% checked below, against the opponent's 100%.
        choices.put("哪颗行星离太阳最近?", "火星");
        answer(pk, choices);
        answer(pk, choices);
        Intent[] ended = {null};
        until(() -> (ended[0] = JobSteps.nextStarted(NewMissionCompleteActivity.class)) != null, 10);
        Intent end = ended[0];
        assertNotNull("the PK result opens", end);
        NewMissionCompleteActivity result = start(end);
        host.idle(500);
        assertEquals("50%", ((TextView) result.findViewById(R.id.tv_my_percent)).getText().toString());
        assertEquals("小博士", ((TextView) result.findViewById(R.id.tv_other_name)).getText().toString());
        assertEquals("100%", ((TextView) result.findViewById(R.id.tv_other_percent)).getText().toString());
        // the wrong answers' analysis is free for a VIP
        result.findViewById(R.id.rl_wrong_analysis).performClick();
        QuestAnalysisActivity analysis = start(JobSteps.nextStarted(QuestAnalysisActivity.class));
        String shown = texts(analysis).toString();
        // The analysis lists the wrongly answered planet question with its explanation, and the
        // whale question is absent from it.
        assertTrue(shown, shown.contains("哪颗行星离太阳最近?") && shown.contains("水星离太阳最近。"));
        assertFalse(shown, shown.contains("鲸鱼用什么呼吸?"));
        // the match cost 5 coins; a lost match earns no points
        QAActivity hall = openHall();
        // 120 minus the 5-coin match cost leaves 115.
        until(() -> "115".equals(((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString()), 10);
        assertEquals("115", ((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().toString());
        until(() -> "0".equals(((TextView) hall.findViewById(R.id.qa_win)).getText().toString()), 10);
        assertEquals("0", ((TextView) hall.findViewById(R.id.qa_win)).getText().toString());
    }

    @Test
    public void pkSearchesAgainOnRefreshAfterAFailedSearch() throws Exception {
        // no network when the search starts: it fails at once
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the Wi-Fi network are marked disconnected, so the search finds no
        // connection of either kind.
        for (int type : new int[] {android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI}) {
            org.robolectric.Shadows.shadowOf(cm).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        }
        PKSearchActivity search = start(intent(PKSearchActivity.class).putExtra("isShow", 0).putExtra("desc", "").putExtra("name", "青铜学童"));
        assertTrue(until(() -> search.findViewById(R.id.ll_search_failed).isShown(), 10));
        // back online, the user taps refresh and an opponent is found
        onWifi();
        host.idle(300);
        search.findViewById(R.id.iv_refresh).performClick();
        Intent[] found = {null};
        until(() -> (found[0] = JobSteps.nextStarted(PKExamActivity.class)) != null, 10);
        assertNotNull("an opponent is found", found[0]);
    }

    @Test
    public void pkNeedsCoins() throws Exception {
        // Signs in as user 100002 on top of the default sign-in, so the hall reports that user's
        // balance.
        signedIn(this, 100002);
        QAActivity hall = openHall();
        // the PK's cost and the balance arrive with the hall's answers
        until(() -> ((TextView) hall.findViewById(R.id.qa_mxb_pk)).getText().length() > 0
                && ((TextView) hall.findViewById(R.id.qa_mxb_num)).getText().length() > 0, 10);
        // The click must wait until both the PK cost and the balance have arrived, since the
        // balance check compares them.
        hall.findViewById(R.id.qa_start_pk).performClick();
        host.idle(400);
        // the first time, a tip tells the PK costs coins; its confirm checks the balance
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_confirm).performClick();
        host.idle(300);
        // The toast says the coins are too few, and no search screen is started.
        assertEquals(hall.getString(R.string.qa_mxb_not_enough), JobSteps.lastToast());
        assertNull(JobSteps.nextStarted(PKSearchActivity.class));
    }

    @Test
    public void brainWarCategoriesAndMedals() throws Exception {
        ARouter.getInstance().build("/oldApp/BrainWarActivity").navigation();
        BrainWarActivity war = start(JobSteps.nextStarted(BrainWarActivity.class));
        host.idle(1500);
        // "0胜" is the win count text the brain war screen shows for this user.
        until(() -> texts(war).contains("0胜"), 10);
        assertTrue(texts(war).contains("0胜"));
        // the categories after the two covers are listed once the covers are known
        until(() -> !all(war.getWindow().getDecorView(), R.id.brain_home_cover).isEmpty(), 10);
        // The first cover's head opens the category list; its id 11 comes as an int extra, and 0
        // would mean the extra is missing.
        war.findViewById(R.id.brain_home_cover_head1).performClick();
        Intent cat = JobSteps.nextStarted(QaListActivity.class);
        assertEquals(11, cat.getIntExtra(".qa_cat_id", 0));
        start(cat);
        host.idle(300);
        war.findViewById(R.id.medal_layout).performClick();
        BrainWarMedalActivity medals = start(JobSteps.nextStarted(BrainWarMedalActivity.class));
        host.idle(1000);
        // the two medals are listed; a tap shows the medal's condition
        until(() -> all(medals.getWindow().getDecorView(), R.id.brain_metal_main).size() == 2, 10);
        java.util.List<View> items = all(medals.getWindow().getDecorView(), R.id.brain_metal_main);
        assertEquals(2, items.size());
        // The second medal is tapped; its dialog shows the condition "PK 获胜 3 次".
        items.get(1).performClick();
        host.idle(300);
        assertTrue(JobSteps.dialogTexts().toString(), JobSteps.dialogTexts().contains("PK 获胜 3 次"));
    }

    @Test
    public void rankingsMedalsAndBuyingAProp() throws Exception {
        RankActivity rank = start(intent(RankActivity.class));
        host.idle(1500);
        until(() -> texts(rank).contains("小博士"), 10);
        assertTrue(texts(rank).contains("小博士"));
        // The user holds no rank, so the screen shows the not-listed text.
        until(() -> "未上榜".equals(((TextView) rank.findViewById(R.id.myRankNum)).getText().toString()), 10);
        assertEquals("未上榜", ((TextView) rank.findViewById(R.id.myRankNum)).getText().toString());
        // the others who hold the same record show beside the top one (their list has room)
        until(() -> ((android.view.ViewGroup) rank.findViewById(R.id.sameUser)).getChildCount() > 0, 10);
        assertTrue(((android.view.ViewGroup) rank.findViewById(R.id.sameUser)).getChildCount() > 0);
        QaMedalActivity medal = start(intent(QaMedalActivity.class));
        host.idle(1500);
        // tvAll shows the total count of medals after a slash, here 2.
        until(() -> "/2".equals(((TextView) medal.findViewById(R.id.tvAll)).getText().toString()), 10);
        assertEquals("/2", ((TextView) medal.findViewById(R.id.tvAll)).getText().toString());

        ToolShopActivity shop = start(intent(ToolShopActivity.class));
        host.idle(1500);
        // At least two buy buttons are needed, as the first and then the second prop are bought.
        until(() -> all(shop.getWindow().getDecorView(), R.id.btnBuy).size() > 1, 10);
        all(shop.getWindow().getDecorView(), R.id.btnBuy).get(0).performClick();
        host.idle(1500);
        // the balance is asked of the server before the confirm shows
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm) != null, 10);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.findViewById(R.id.btnConfirm).performClick();
        host.idle(1500);
        // Success is shown as a dialog fragment found by its tag, not as an AlertDialog.
        until(() -> dialogFragment(shop, "BuySuccessDialog") != null, 10);
        assertNotNull(dialogFragment(shop, "BuySuccessDialog"));
        // 30 diamonds less 10 leave 20, too few for the 40-diamond pack
        all(shop.getWindow().getDecorView(), R.id.btnBuy).get(1).performClick();
        host.idle(1500);
        until(() -> dialogFragment(shop, "NoEnoughDiamondDialog") != null, 10);
        assertNotNull(dialogFragment(shop, "NoEnoughDiamondDialog"));
        // The message is the string resource formatted with the remaining balance of 20.
        assertEquals(shop.getString(R.string.no_enough_diamond_balance, 20), JobSteps.dialogTexts().get(0));
    }

    @Test
    public void challengeOpensTheAnswerGame() throws Exception {
        QAActivity hall = openHall();
        // the challenge's free times arrive with the hall's answer
        until(() -> ((TextView) hall.findViewById(R.id.qa_start_challenge)).getText().toString().contains("/3"), 10);
        hall.findViewById(R.id.qa_start_challenge).performClick();
        Intent game = JobSteps.nextStarted(AnswerGameActivity.class);
        // The game starts with 3 lives, matching the 3 free times on the label.
        assertEquals(3, game.getIntExtra("lives", 0));
        // Egret's runtime is absent: the game reports the device cannot run it
        start(game);
        assertEquals("This device does not support OpenGL ES 2.0.", JobSteps.lastToast());
    }

    @Test
    public void leavingTheShopRightAfterBuyingAProp() throws Exception {
        // A controller is kept so the test can drive pause, stop, restart and resume itself.
        ActivityController<ToolShopActivity> controller = Robolectric.buildActivity(ToolShopActivity.class, intent(ToolShopActivity.class)).setup();
        ToolShopActivity shop = controller.get();
        host.idle(1500);
        until(() -> all(shop.getWindow().getDecorView(), R.id.btnBuy).size() > 1, 10);
        all(shop.getWindow().getDecorView(), R.id.btnBuy).get(0).performClick();
        host.idle(1500);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm) != null, 10);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnConfirm).performClick();
        until(() -> dialogFragment(shop, "BuySuccessDialog") != null, 10);
        // the user leaves for the home screen while the success shows, and comes back later
        controller.pause().saveInstanceState(new Bundle()).stop();
        host.idle(3000);
        controller.restart().resume();
        host.idle(3000);
        // After the return, the success dialog fragment is no longer attached to the shop.
        assertNull(dialogFragment(shop, "BuySuccessDialog"));
    }
}
