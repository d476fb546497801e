package com.syviria.oldapp.dreambook;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Environment;

import com.squareup.picasso.Picasso;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.service.StartUpApplicationService;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.StubServer;

/**
 * Base of the app's tests: the app starts from its manifest under Robolectric, the server
 * stand-in answers on the one server setting, and {@link AppHost} does the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /** A user of the server stand-in's seed: VIP, tags picked, free books claimed. */
    protected static final int SEEDED_USER = 100001;

    protected StubServer server;
    protected AppHost host;
    protected Context app;
    /** The screens this test's app made, which a device ends with the process. */
    private final List<Activity> made = new ArrayList<>();

    @Before
    public void startServerAndHost() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The user allows what the permission dialog asks for, as on a device.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // A device has free space on its storage (Robolectric's reports none).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The guide book, which the main screen downloads for a new user, was had on an earlier run.
        com.syviria.oldapp.dreambook.util.share.GuidSharePreference.saveGuidBookStatus(true);
        host = new AppHost();
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { made.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        stopScanThreads();
        stopAutoFocusTasks();
        forgetSingletons();
    }

    /**
     * A reader's camera focus task loops (sleeping 3 s and 5 s) until its screen leaves the camera,
     * which a test's reader may not do. On a device it ends with the process; here it would hold
     * AsyncTask's one serial executor in later tests, so that their tasks (the main screen's cache,
     * a post's upload) never ran. It ends with its test, woken from its sleeps.
     */
    private void stopAutoFocusTasks() throws Exception {
        Class<?> reader = Class.forName("com.syviria.oldapp.dreambook.activity.BaseARActivity");
        Field task = reader.getDeclaredField("mAutoFocusCameraTask");
        task.setAccessible(true);
        for (Activity a : made) {
            Object t = reader.isInstance(a) ? task.get(a) : null;
            if (t != null) {
                Method stop = t.getClass().getDeclaredMethod("stopAutoFocus");
                stop.setAccessible(true);
                stop.invoke(t);
            }
        }
        made.clear();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            boolean running = false;
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : e.getValue()) {
                    if (frame.getClassName().endsWith("BaseARActivity$AutoFocusCameraTask")
                            && frame.getMethodName().equals("doInBackground")) {
                        running = true;
                        if (e.getValue().length > 0 && e.getValue()[0].getMethodName().startsWith("sleep")) {
                            e.getKey().interrupt();
                        }
                    }
                }
            }
            if (!running) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /**
     * The scanner's animation thread runs until its screen is destroyed, which a test leaves open:
     * it ends with the test, as with the process on a device (left running, it would go on posting
     * its animation to the old screen from within later tests).
     */
    private static void stopScanThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("ScanActivity$ScanThread")) {
                ReflectionHelpers.setField(ReflectionHelpers.getField(thread, "this$0"), "mScanline", false);
            }
        }
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, and with them the
     * singletons the last test's app made (its database helper, queues, managers). A new app
     * process starts without them: so does each test. (The next app is made before @Before runs,
     * and its onCreate makes some of its own, so they go after each test.)
     */
    private static void forgetSingletons() throws Exception {
        ClassLoader loader = AppTest.class.getClassLoader();
        Method findLoaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
        findLoaded.setAccessible(true);
        String self = "com/syviria/oldapp/dreambook/MainApplication.class";
        Path root = Paths.get(loader.getResource(self).toURI().resolve("../../../.."));
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> c = (Class<?>) findLoaded.invoke(loader, name);
            if (c == null) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // the storage SDK (unpacked here with the other AARs) makes its user agent once, as its class loads;
                // an enum's constants are no singletons (Robolectric's loader drops their final), they stay
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == c && !name.startsWith("com.qiniu.")
                        && !f.isEnumConstant()) {
                    f.setAccessible(true);
                    f.set(null, null);
                } else if (Modifier.isStatic(m) && !Modifier.isFinal(m) && Context.class.isAssignableFrom(f.getType())
                        && name.startsWith("com.syviria.")) {
                    // a context kept from the last test's app (this test's app is already made)
                    f.setAccessible(true);
                    Object kept = f.get(null);
                    if (kept != null && kept != RuntimeEnvironment.getApplication()) {
                        f.set(null, null);
                    }
                }
            }
        }
        // The event bus library keeps its default bus, with the last app's subscribers, the same way.
        Field bus = loader.loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The app's double-tap guards keep the time of the last tap, which a new process starts at
        // 0: kept, a tap early in the next test counts as a second tap right after the last test's.
        resetStatic(loader, "com.syviria.common.utils.MoreClickPreventUtil", "lastClickTime");
        resetStatic(loader, "com.syviria.oldapp.dreambook.util.MethodUtil", "sLastClickTime");
        // The lesson upload keeps the last lesson's config, which a new process starts without: kept,
        // a lesson with no config of its own is saved with the last test's.
        Class<?> lesson = (Class<?>) findLoaded.invoke(loader, "com.syviria.oldapp.dreambook.util.upload.SelfLessonUpload");
        if (lesson != null) {
            Field config = lesson.getDeclaredField("serverConfigRoot");
            config.setAccessible(true);
            config.set(null, null);
        }
    }

    private static void resetStatic(ClassLoader loader, String className, String field) throws Exception {
        Field f = loader.loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /** The device's memory card is mounted and has room (Robolectric has neither by default). */
    protected void storageMountedWithRoom() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File("/"), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Leaves the app as it is after a user signed in on an earlier run: past the first-run guide,
     * the user's row marked as logged in with the given age, the free books taken.
     */
    protected void signIn(int userId, String age) {
        MethodUtil.getInstance().setFirstIn(app, false);
        User user = new User();
        user.setUserID(userId);
        user.setLogin(true);
        user.setIsRealLogin(1);
        user.setAge(age);
        MXRDBManager.getInstance(app).saveUser(user);
        PreferenceKit.putBoolean(app, ".has_get_give_book", true);
        UserCacheManage.get().setUserId(userId);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
    }

    /**
     * Leaves the app as the start leaves a new user: a visitor row with the given id (0 until the
     * guide asks the server for one) and the device id the server gave the visitor.
     */
    protected void visitor(int id) throws Exception {
        runStartUpWork();
        User user = new User();
        user.setUserID(id);
        user.setLogin(true);
        MXRDBManager.getInstance(app).saveUser(user);
        DBUserManager.getInstance().setDeviceId(app, String.valueOf(id), "D" + id);
        UserCacheManage.get().setUserId(id);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
    }

    /**
     * Does the start-up work that MainApplication hands to JobScheduler (Robolectric keeps the job
     * pending), as the job would on a device; Picasso's singleton goes with the last test's app.
     */
    protected void runStartUpWork() throws Exception {
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(StartUpApplicationService.class).create().get(), new Intent());
    }

    /** Opens a screen with the intent its caller sends, and lets its first calls answer. */
    protected Activity open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        host.idle(1000);
        return a;
    }

    /** The next screen the app asks for within the given time, not opened; null if none. */
    protected Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.idle(50);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The text of the last toast, also when the app gave it a view of its own. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(toast.getView(), texts);
        return String.join(" ", texts);
    }

    /** The texts of the dialog showing last. */
    protected static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Restarts the server stand-in on a copy of its seed that {@code edit} has changed. */
    protected void serveSeed(Consumer<JSONObject> edit) throws Exception {
        JSONObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8));
        }
        edit.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("dreambook.seed", file.getPath());
        try {
            server = StubServer.start();
        } finally {
            System.clearProperty("dreambook.seed");
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** Opens a screen with the intent its caller builds, and lets it load for {@code millis}. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent, long millis) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        host.idle(millis);
        return activity;
    }

    /** The screens the app started since the last call, oldest first. */
    protected List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = Shadows.shadowOf((Application) app).getNextStartedActivity()) != null; ) {
            all.add(i);
        }
        return all;
    }

    /** A user's tap (past the app's double-tap guard); returns the last screen it started, or null. */
    protected Intent tap(View view) throws InterruptedException {
        started();
        host.idle(300);
        view.performClick();
        host.idle(300);
        List<Intent> all = started();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The showing TextView with this text, or null. */
    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    protected static View findText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the activity shows all the texts (up to 10 s, as the server's answers come in). */
    protected void assertShows(Activity activity, String... texts) throws Exception {
        until(() -> AppHost.visibleTexts(activity).containsAll(java.util.Arrays.asList(texts)), 10);
        List<String> shown = AppHost.visibleTexts(activity);
        for (String text : texts) {
            Assert.assertTrue(text + " shows in " + shown, shown.contains(text));
        }
    }

    protected static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        Assert.assertNotNull(screen.getSimpleName() + " opens", intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        UserCacheManage.get().setHeaderKey(com.syviria.oldapp.dreambook.util.server.RequestHelper.getHeaderKey());
    }

    /** The server stand-in's record of a user (balances, purchases), as the server keeps it. */
    protected com.alibaba.fastjson.JSONObject serverUser(int userId) {
        return (com.alibaba.fastjson.JSONObject) ((Map<?, ?>) serverState("users")).get(userId);
    }

    /** The server stand-in's data seeded from its seed file, as the server keeps it. */
    protected com.alibaba.fastjson.JSONObject serverSeed() {
        return (com.alibaba.fastjson.JSONObject) serverState("seed");
    }

    private Object serverState(String name) {
        try {
            Field f = StubServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(server);
            Field state = store.getClass().getDeclaredField(name);
            state.setAccessible(true);
            return state.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app (looper and clock) until the condition holds or the seconds have passed. */
    protected boolean until(BooleanSupplier condition, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            host.idle(100);
        }
        return true;
    }

    /** The device is on Wi-Fi (Robolectric's network is mobile data). */
    protected void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, false,
                android.net.NetworkInfo.State.DISCONNECTED));
        android.net.NetworkInfo wifi = ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Waits until the activity shows the text; fails with the view tree (sizes, texts) if it does not. */
    protected void assertShows(android.app.Activity activity, String text) throws Exception {
        if (until(() -> AppHost.visibleTexts(activity).contains(text), 10)) {
            return;
        }
        StringBuilder tree = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", tree);
        throw new AssertionError(text + " not in " + AppHost.visibleTexts(activity) + tree);
    }

    private static void dump(android.view.View v, String indent, StringBuilder out) {
        out.append('\n').append(indent).append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x')
                .append(v.getHeight()).append(v.getVisibility() == android.view.View.VISIBLE ? "" : " hidden")
                .append(v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
                .append(v instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) v).getAdapter() != null
                        ? " items=" + ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount() : "");
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + " ", out);
            }
        }
    }
}
