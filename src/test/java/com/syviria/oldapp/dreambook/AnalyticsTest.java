/*
 * Checks the statistics the app sends in the background against the test analytics endpoints. The
 * cases cover reading records from the collection SDK, reading durations and share counts, the
 * first-minute page report on leaving, install and login logs, a download log tied to its scan
 * source, and the age upload retried on connectivity broadcasts. Records are made by calling the
 * same singletons the screens call; the services are then started by hand through Robolectric, and
 * the host's idle lets their requests finish. Analytics.received returns the bodies posted to one
 * URL, so each test counts and reads them. Local tables and preferences are checked to be emptied
 * after an upload, or kept while offline.
 */
package com.syviria.oldapp.dreambook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.activeandroid.query.Select;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syviria.collection.DataCollectService;
import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.constant.SDKURLS;
import com.syviria.collection.model.BookReadTime;
import com.syviria.oldapp.dreambook.activity.LaunchActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.service.DataCollectionService;
import com.syviria.oldapp.dreambook.model.BookCollection;
import com.syviria.oldapp.dreambook.util.DataCollection;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.report.util.OneMinuteUtil.OneMinuteBehaviorManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Analytics;

/** Section M: behaviour collection and the statistics the app reports in the background. */
public class AnalyticsTest extends AppTest {
    /**
     * GUID of the seeded book that the reading, duration and hot-spot records name; uploaded guids
     * are compared against it.
     */
    private static final String DINOSAURS = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F01";

    @Test
    public void readingIsRecordedAndUploadedByTheCollectService() throws Exception {
        signIn(SEEDED_USER, "6");
        readAPage();
        // One read of one page leaves exactly one BookReadTime row waiting in the local table.
        assertEquals(1, new Select().from(BookReadTime.class).execute().size());
        collect();
        // The upload and the removal of the uploaded rows both follow network answers, so the wait
        // covers both.
        until(() -> !Analytics.received(SDKURLS.UPLOAD_DATA).isEmpty() && new Select().from(BookReadTime.class).execute().isEmpty(), 10);
        List<JSONObject> uploads = Analytics.received(SDKURLS.UPLOAD_DATA);
        assertEquals(1, uploads.size());
        // The events sit in the upload body's customInfo array. The single event is the page read,
        // with type 1 and the pageNo 3 passed to readBookStart.
        JSONArray events = uploads.get(0).getJSONArray("customInfo");
        assertEquals(1, events.getJSONObject(0).getIntValue("type"));
        assertEquals(DINOSAURS, events.getJSONObject(0).getString("guid"));
        assertEquals(3, events.getJSONObject(0).getIntValue("pageNo"));
        assertTrue(new Select().from(BookReadTime.class).execute().isEmpty());
    }

    @Test
    public void recordsStayForTheNextUploadWhileOffline() throws Exception {
        signIn(SEEDED_USER, "6");
        readAPage();
        // With no active network the collect run posts nothing, and the row stays for the next
        // run.
        network(false);
        collect();
        assertTrue(Analytics.received(SDKURLS.UPLOAD_DATA).isEmpty());
        assertEquals(1, new Select().from(BookReadTime.class).execute().size());
        // Once the network returns, a second run sends the kept row in one upload and clears the
        // table.
        network(true);
        collect();
        until(() -> !Analytics.received(SDKURLS.UPLOAD_DATA).isEmpty() && new Select().from(BookReadTime.class).execute().isEmpty(), 10);
        assertEquals(1, Analytics.received(SDKURLS.UPLOAD_DATA).size());
        assertTrue(new Select().from(BookReadTime.class).execute().isEmpty());
    }

    @Test
    public void readingDurationAndShareCountReachTheServer() throws Exception {
        signIn(SEEDED_USER, "6");
        // two reading sessions of the book (BaseARActivity adds each when reading stops)
        ConnectServerFacade.getInstance().addBookDurationData(app, DINOSAURS, 42);
        ConnectServerFacade.getInstance().addBookDurationData(app, DINOSAURS, 18);
        // The duration action is started by hand on a new service with start id 1.
        Robolectric.buildService(DataCollectionService.class, new Intent(app, DataCollectionService.class)
                .putExtra(DataCollectionService.ACTION, DataCollectionService.ACTION_BOOK_READ_TIME)).create().startCommand(0, 1);
        host.idle(1500);
        // The wait covers both the post and the emptied BookDuration preference file.
        until(() -> !Analytics.received(URLS.BASIC_URL + "/datacollection/book/readingduration").isEmpty()
                && app.getSharedPreferences("BookDuration", Context.MODE_PRIVATE).getAll().isEmpty(), 10);
        List<JSONObject> durations = Analytics.received(URLS.BASIC_URL + "/datacollection/book/readingduration");
        assertEquals(1, durations.size());
        assertEquals(DINOSAURS, durations.get(0).getString("bookGuid"));
        assertEquals(60, durations.get(0).getIntValue("readingDuration"));
        assertTrue(app.getSharedPreferences("BookDuration", Context.MODE_PRIVATE).getAll().isEmpty());

        // No service is started for the share count; the collect call itself leads to the post.
        ConnectServerFacade.getInstance().collectBookSharedTimesData(app, DINOSAURS);
        host.idle(1000);
        until(() -> !Analytics.received(URLS.BASIC_URL + "/datacollection/book/sharecount").isEmpty(), 10);
        assertEquals(DINOSAURS, Analytics.received(URLS.BASIC_URL + "/datacollection/book/sharecount").get(0).getString("bookGuid"));
    }

    @Test
    public void firstMinutePagesAreReportedWhenLeavingTheApp() throws Exception {
        signIn(SEEDED_USER, "6");
        host.launch(LaunchActivity.class);
        // The launcher runs until a screen of another class shows, which here is the main screen.
        MainManageActivity main = (MainManageActivity) host.runUntilLeaving(LaunchActivity.class, 20);
        // Backing out of the main screen is the exit that sends the first-minute report.
        main.onBackPressed();
        host.idle(1500);
        until(() -> !Analytics.received(URLS.BEHAVIOR_UPLOAD).isEmpty(), 10);
        List<JSONObject> reports = Analytics.received(URLS.BEHAVIOR_UPLOAD);
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        // The exit comes within the first minute of the run, so the reported duration stays at or
        // under 60.
        assertTrue(report.getLongValue("duration") <= 60);
        assertFalse(report.getJSONArray("dataList").isEmpty());
        // The exit page must equal the name of the last dataList entry, so the list is kept in the
        // order the pages were visited.
        assertEquals(report.getString("exitPageName"),
                report.getJSONArray("dataList").getJSONObject(report.getJSONArray("dataList").size() - 1).getString("name"));
    }

    @Test
    public void pagesAfterTheFirstMinuteAreNotReported() throws Exception {
        signIn(SEEDED_USER, "6");
        // The main screen is built directly instead of through the launcher, so only the start
        // time set below decides the window.
        MainManageActivity main = Robolectric.buildActivity(MainManageActivity.class,
                new Intent(app, MainManageActivity.class)).setup().get();
        // the app was started more than a minute ago
        OneMinuteBehaviorManager.getInstance().setmStartTime(System.currentTimeMillis() - 61000);
        host.idle(500);
        main.onBackPressed();
        host.idle(1500);
        // With the start time 61000 ms in the past, the session is beyond the one-minute window,
        // and the back press posts nothing.
        assertTrue(Analytics.received(URLS.BEHAVIOR_UPLOAD).isEmpty());
    }

    @Test
    public void installAndLoginLogsAreSentAtStart() throws Exception {
        signIn(SEEDED_USER, "6");
        host.launch(LaunchActivity.class);
        // Leaving the launch screen is where the install and login logs are expected to be sent.
        host.runUntilLeaving(LaunchActivity.class, 20);
        host.idle(1000);
        until(() -> !Analytics.received(URLS.STATISTIC_INSTALL).isEmpty() && !Analytics.received(URLS.LOGIN_LOG).isEmpty(), 10);
        List<JSONObject> installs = Analytics.received(URLS.STATISTIC_INSTALL);
        assertEquals(1, installs.size());
        // The install log carries sourceType as the string "1".
        assertEquals("1", installs.get(0).getString("sourceType"));
        List<JSONObject> logins = Analytics.received(URLS.LOGIN_LOG);
        assertEquals(1, logins.size());
        // The login log carries the signed-in user's id as a string.
        assertEquals(String.valueOf(SEEDED_USER), logins.get(0).getString("userId"));
    }

    @Test
    public void downloadedBookLogCarriesItsSourceAndTheDevicesRegion() throws Exception {
        signIn(SEEDED_USER, "6");
        String ocean = "6F1C2A10-0D3B-4E55-9A1E-1B2C3D4E5F02";
        // a scanned code named the book (ScanUtil keeps the record, the scan screen commits it as the download starts)
        BookCollection record = new BookCollection();
        // These fields are what the download log must echo: the book, the source type, the source
        // key and the device.
        record.setBookGuid(ocean);
        record.setSourceType(1);
        record.setSourceKey("C1001");
        record.setDeviceId("D100001");
        DataCollection.getInstance().addBookCollectionCache(record);
        DataCollection.getInstance().addBookCollection(app, ocean);
        // the download finished, as the download manager reports it
        DataCollection.getInstance().startUploadDownloadedLog(ocean);
        // The server's user record has no downloadLogs array until the first log arrives, so the
        // wait is for it to appear.
        assertTrue(until(() -> serverUser(SEEDED_USER).getJSONArray("downloadLogs") != null, 10));
        JSONObject log = serverUser(SEEDED_USER).getJSONArray("downloadLogs").getJSONObject(0);
        assertEquals(ocean, log.getString("bookGuid"));
        assertEquals("C1001", log.getString("sourceKey"));
        // the region of this device's address, as the IP lookup answers it
        assertEquals("广东省", log.getString("region"));
        assertEquals("深圳市", log.getString("city"));
        // The finished download also puts the book on the user's shelf on the server.
        assertTrue(serverUser(SEEDED_USER).getJSONArray("shelf").contains(ocean));
        // Once the log is sent, the collection record for the book is gone.
        assertEquals(null, DataCollection.getInstance().getBookCollection(ocean));
    }

    @Test
    public void ageChosenOfflineIsSentWhenTheNetworkReturns() throws Exception {
        signIn(SEEDED_USER, "7");
        // the age was picked while offline (SelecteAgeActivity keeps it and marks it for upload)
        PreferenceKit.putBoolean(app, "upload_age", true);
        ((MainApplication) app).registerReceiver();
        // Offline, the connectivity broadcast finds no active network and the flag stays set.
        network(false);
        app.sendBroadcast(connectivity(false));
        host.idle(1000);
        assertTrue(PreferenceKit.getBoolean(app, "upload_age"));
        // The network is switched on before the broadcast is sent, so the receiver sees a
        // connection when it runs.
        network(true);
        app.sendBroadcast(connectivity(true));
        host.idle(1500);
        until(() -> !PreferenceKit.getBoolean(app, "upload_age"), 10);
        assertFalse(PreferenceKit.getBoolean(app, "upload_age"));
    }

    @Test
    public void refusedAgeStaysMarkedForTheNextBroadcast() throws Exception {
        // With an empty second argument to signIn, the upload on the connected broadcast does not
        // succeed and the flag survives.
        signIn(SEEDED_USER, "");
        PreferenceKit.putBoolean(app, "upload_age", true);
        ((MainApplication) app).registerReceiver();
        app.sendBroadcast(connectivity(true));
        host.idle(1500);
        assertTrue(PreferenceKit.getBoolean(app, "upload_age"));
        // Once the stored age is 8, the UPLOAD_AGE broadcast retries the upload and the flag
        // clears.
        MXRDBManager.getInstance(app).updateUserAge("8");
        app.sendBroadcast(new Intent("UPLOAD_AGE"));
        host.idle(1500);
        until(() -> !PreferenceKit.getBoolean(app, "upload_age"), 10);
        assertFalse(PreferenceKit.getBoolean(app, "upload_age"));
    }

    @Test
    public void aHotSpotReadOfflineKeepsItsBookAndKindForTheNextUpload() throws Exception {
        signIn(SEEDED_USER, "6");
        // The collector and both session ids are set up the same way readAPage sets them up.
        MXRDataCollect.getInstance().init(app);
        MXRDataCollect.getInstance().initSessionId();
        MXRDataCollect.getInstance().initReadSessionId();
        // readHotStart and readHotStop take the same last two arguments; the upload below shows
        // the 2 as hotType.
        MXRDataCollect.getInstance().readHotStart("7", DINOSAURS, 1, 2);
        // More than a second passes on the shadow clock between start and stop.
        host.idle(1100);
        MXRDataCollect.getInstance().readHotStop(1, 2);
        network(false);
        collect();
        // The offline collect run posts nothing, and the hot-spot record waits for the next run.
        assertTrue(Analytics.received(SDKURLS.UPLOAD_DATA).isEmpty());
        network(true);
        collect();
        until(() -> !Analytics.received(SDKURLS.UPLOAD_DATA).isEmpty(), 10);
        JSONObject hot = Analytics.received(SDKURLS.UPLOAD_DATA).get(0).getJSONArray("customInfo").getJSONObject(0);
        // Type 2 marks the hot-spot event, next to type 1 for the page read in the first test.
        assertEquals(2, hot.getIntValue("type"));
        assertEquals(DINOSAURS, hot.getString("guid"));
        // isOnline is 1 because the read happened before the network was switched off; only the
        // upload ran offline.
        assertEquals(1, hot.getIntValue("isOnline"));
        assertEquals(2, hot.getIntValue("hotType"));
    }

    /** A page of the book read for a moment, as the reading screens record it. */
    private void readAPage() throws Exception {
        // MainApplication.onCreate made the collector before AppTest forgot the singletons: made again as it does
        MXRDataCollect.getInstance().init(app);
        // Both session ids are set before the read starts, because the record is made under them.
        MXRDataCollect.getInstance().initSessionId();
        MXRDataCollect.getInstance().initReadSessionId();
        MXRDataCollect.getInstance().readBookStart(DINOSAURS, 3);
        // The idle moves the shadow clock more than a second between start and stop.
        host.idle(1100);
        MXRDataCollect.getInstance().readBookStop(DINOSAURS);
    }

    /** Runs the collect service the way the launcher starts it (fetch the rules, then upload). */
    private void collect() throws Exception {
        // A new service is built and started for each call with start id 1, so no state is carried
        // over in the service object between runs.
        Robolectric.buildService(DataCollectService.class, new Intent(app, DataCollectService.class)
                .putExtra(DataCollectService.ACTION, DataCollectService.ACTION_GET_REGULATION)).create().startCommand(0, 1);
        // The idle covers the rules fetch and the upload that follows it, and waits for the server
        // to go quiet.
        host.idle(1500);
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; up installs a connected
        // wifi NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(up ? wifi(true) : null);
    }

    private static NetworkInfo wifi(boolean up) {
        // One flag sets both the state and the detailed state, with type wifi, subtype 0 and
        // available true.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static Intent connectivity(boolean up) {
        // The broadcast carries a NetworkInfo made by the same wifi helper that network()
        // installs.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi(up));
    }
}
