package com.syviria.oldapp.dreambook;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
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
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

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

    @Before
    public void startServerAndHost() throws Exception {
        forgetSingletons();
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // The user allows what the permission dialog asks for, as on a device.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        host = new AppHost();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, and with them the
     * singletons the last test's app made (its database helper, queues, managers). A new app
     * process starts without them: so does each test.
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
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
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

    protected static void assertShows(Activity activity, String... texts) {
        List<String> shown = AppHost.visibleTexts(activity);
        for (String text : texts) {
            Assert.assertTrue(text + " shows in " + shown, shown.contains(text));
        }
    }

    protected static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        Assert.assertNotNull(screen.getSimpleName() + " opens", intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
