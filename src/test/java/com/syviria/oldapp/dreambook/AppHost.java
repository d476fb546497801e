package com.syviria.oldapp.dreambook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part of running the app under Robolectric, as Android would on a device: hands
 * ARouter the route classes that arouter-compiler made (a device finds them by scanning the dex
 * files), starts the activities the app asks for, lets the main looper and the clock run in
 * step with real time, and tells the media framework what a device's decoder would find in a file.
 */
public class AppHost {
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"};

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity current;

    public AppHost() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
        // a device creates the manifest's content providers as the app starts (the download library's hands it the app)
        for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                .getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String name : ROUTE_CLASSES) {
            try {
                Class.forName(name);
                register.invoke(null, name);
            } catch (ClassNotFoundException absent) {
                // a module without interceptors or providers has no such class
            }
        }
        // ARouter keeps the context of the app that first started it (one per process on a device),
        // and looked up its interceptor service before the routes were handed over, finding none.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        java.lang.reflect.Field interceptors = router.getDeclaredField("interceptorService");
        interceptors.setAccessible(true);
        if (interceptors.get(null) == null) {
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
            // and the first start toasted that it found no interceptor route, which a device's does not
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    /**
     * What a device knows of a media file before playing it: a WAV file's duration from its
     * header; any other source plays as a one-second clip (Robolectric's default media info).
     */
    static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        Object path = ReflectionHelpers.getField(source, "dataSource");
        try (RandomAccessFile f = new RandomAccessFile(String.valueOf(path), "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            if (b.getInt(0) == 0x46464952 && b.getInt(8) == 0x45564157 && b.getInt(28) > 0) {
                return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0);
            }
        } catch (IOException notAFile) {
            // a stream, an asset or a URL: its length is not known here
        }
        return new ShadowMediaPlayer.MediaInfo();
    }

    /** Launches the given launcher activity as the home screen does. */
    public Activity launch(Class<? extends Activity> launcher) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        current = Robolectric.buildActivity(launcher, intent).setup().get();
        return current;
    }

    /**
     * Runs the looper and the clock for up to {@code seconds} of real time, starting each activity
     * the app asks for, until an activity of another class than {@code from} is showing.
     */
    public Activity runUntilLeaving(Class<? extends Activity> from, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        long last = System.nanoTime();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
                if (!from.isInstance(current)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    return current;
                }
            }
        }
        return current;
    }

    /** Runs the looper and the clock for the given real time. */
    public void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long limit = end + 8000;
        long last = System.nanoTime();
        // On a busy machine the server's answers come later: wait for them too, up to 8 s more.
        while (System.currentTimeMillis() < end
                || (!server.StubServer.quiet(300) && System.currentTimeMillis() < limit)) {
            Thread.sleep(20);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
    }

    public Activity current() {
        return current;
    }

    /** The texts of the TextViews that are showing, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
