package com.syviria.oldapp.dreambook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the quiz, classroom, feed and message tests share. */
final class JobSteps {
    private JobSteps() {
    }

    /**
     * The seeded user signed in, with the request key the sign-in leaves behind. ARouter starts
     * activities from this process's application and looks up its interceptor service once its
     * routes are known, as its init does on a device (the sandbox keeps ARouter's statics from
     * the last test's app).
     */
    static void signedIn(AppTest test) throws Exception {
        signedIn(test, AppTest.SEEDED_USER);
    }

    static void signedIn(AppTest test, int userId) throws Exception {
        test.signIn(userId, "6");
        // the sign-in keeps the user's bound phone (seed users 100001 and 100002)
        MXRDBManager db = MXRDBManager.getInstance(RuntimeEnvironment.getApplication());
        User user = db.getUserIfExist();
        user.setBindPhone(String.format("138%08d", userId - 100000));
        db.saveUser(user);
        UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Method afterInit = router.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    /** Creates the activity the intent names, as Android does when the app starts it. */
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
        return activity;
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next activity the app asked to start (null if none). */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start, skipping others, of the given class. */
    static Intent nextStarted(Class<? extends Activity> cls) {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** The text of the last toast, a plain one or one with its own view. */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(t.getView(), texts, false);
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The texts of the TextViews that are showing in the view tree. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the dialog that shows last (Dialog or DialogFragment). */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<String>() : texts(d.getWindow().getDecorView());
    }

    static DialogFragment dialogFragment(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment ? (DialogFragment) f : null;
    }

    /** The first showing view whose text is the given one. */
    static View withText(View root, String text) {
        return withText(root, text, false);
    }

    /** The first showing view whose text is, or holds, the given one. */
    static View withText(View root, String text, boolean part) {
        if (!root.isShown()) {
            return null;
        }
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (part ? shown.contains(text) : text.equals(shown))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text, part);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The content of the popup window that shows last. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? null : w.getContentView();
    }

    /** The showing views with the given id, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        find(root, id, out);
        return out;
    }

    /** Taps the view, or the nearest parent that takes taps. */
    static void tap(View v) {
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void find(View view, int id, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        collect(view, texts, true);
    }

    private static void collect(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, shownOnly);
            }
        }
    }
}
