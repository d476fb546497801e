package com.syviria.oldapp.dreambook;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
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

    @Before
    public void startServerAndHost() throws Exception {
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
    public void stopServer() throws Exception {
        server.stop();
        forgetSingletons();
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, and with them the
     * singletons the last test's app made (its database helper, queues, managers). A new app
     * process starts without them: so does each test. They are forgotten after each test, since
     * the next test's app is created (and makes its own) before its @Before methods run.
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
    }
}
