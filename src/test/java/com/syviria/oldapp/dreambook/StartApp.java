package com.syviria.oldapp.dreambook;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, against the server stand-in, and reports the screen that shows
 * after the splash: its class, its visible texts and a PNG of it (target/start-screen.png). With
 * -Dstart=teacher it starts the teacher part's launcher instead. Run by the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        boolean teacher = "teacher".equals(System.getProperty("start"));
        Class<? extends Activity> launcher = teacher
                ? com.syviria.xhy.activity.LaunchActivity.class
                : com.syviria.oldapp.dreambook.activity.LaunchActivity.class;
        host.launch(launcher);
        Activity screen = host.runUntilLeaving(launcher, 20);
        File png = new File("target/start-screen.png");
        AppHost.writePng(screen, png);
        System.out.println("SCREEN: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("TEXT: " + text);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
