/*
 * Builds a floating popup holding two rows of buttons that drive a recording, and hands the
 * SharePlus singleton four listeners bound to this panel for start, stop, pause and resume events.
 * The click listeners are made in field initializers, which run before the constructor body, so
 * they already exist when buildLayout attaches them to the buttons. The recordingStarted and
 * paused flags and the start and pause buttons are package-visible, so listener classes in this
 * package can read and change them. show and hide only display and dismiss the one popup built at
 * construction.
 */
package net.qualeren.sdk.shareplus;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class RecorderPanel {
    static final String TAG = RecorderPanel.class.getName();

    private Context context;

    private PopupWindow popupWindow;

    private LinearLayout rootLayout;
    private LinearLayout topRow;
    private LinearLayout bottomRow;

    /**
     * Package-visible so listeners such as PauseToggleListener can relabel these buttons.
     */
    Button startButton;
    Button pauseButton;

    private Button stopButton;
    private Button svqButton;
    private Button hvqButton;
    private Button uvqButton;

    /**
     * Shared with the listener classes: PauseToggleListener ignores clicks while recordingStarted
     * is false and flips paused on each accepted click.
     */
    boolean recordingStarted = false;
    boolean paused = false;

    private View.OnClickListener startClickListener = new StartClickListener(this);
    private View.OnClickListener pauseClickListener = new PauseToggleListener(this);
    private View.OnClickListener stopClickListener = new StopClickListener(this);
    private View.OnClickListener svqClickListener = new SvqClickListener(this);
    private View.OnClickListener hvqClickListener = new HvqClickListener(this);
    private View.OnClickListener uvqClickListener = new UvqClickListener(this);

    public RecorderPanel(Context context) {
        this.context = context;
        buildLayout();
        // Runs after buildLayout, so every panel registers its own listener objects with the
        // shared singleton as soon as it exists.
        registerServiceListeners();
    }

    private void registerServiceListeners() {
        SharePlus.getInstance().setOnStartListener(new StartListener(this));
        SharePlus.getInstance().setOnStopListener(new StopListener(this));
        SharePlus.getInstance().setOnPauseListener(new PauseListener(this));
        SharePlus.getInstance().setOnResumeListener(new ResumeListener(this));
    }

    public void show() {
        // rootLayout is passed as the parent view, with right gravity and a 10,10 offset; update
        // then moves the popup to 10,10 and sizes it to 300 by 160 pixels.
        popupWindow.showAtLocation(rootLayout, Gravity.RIGHT, 10, 10);
        popupWindow.update(10, 10, 300, 160);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    private void buildLayout() {
        popupWindow = new PopupWindow(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER);

        bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER);

        // The three top-row buttons share this params object, and the two bottom-row buttons get a
        // fresh one below.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        svqButton = new Button(context);
        svqButton.setText("SVQ");
        svqButton.setGravity(Gravity.CENTER);
        svqButton.setOnClickListener(svqClickListener);
        topRow.addView(svqButton, params);

        hvqButton = new Button(context);
        hvqButton.setText("HVQ");
        hvqButton.setGravity(Gravity.CENTER);
        hvqButton.setOnClickListener(hvqClickListener);
        topRow.addView(hvqButton, params);

        uvqButton = new Button(context);
        uvqButton.setText("UVQ");
        uvqButton.setGravity(Gravity.CENTER);
        uvqButton.setOnClickListener(uvqClickListener);
        topRow.addView(uvqButton, params);

        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        startButton = new Button(context);
        startButton.setText("Start");
        startButton.setOnClickListener(startClickListener);
        startButton.setGravity(Gravity.CENTER);
        bottomRow.addView(startButton, params);

        pauseButton = new Button(context);
        pauseButton.setText("Pause");
        pauseButton.setOnClickListener(pauseClickListener);
        pauseButton.setGravity(Gravity.CENTER);
        bottomRow.addView(pauseButton, params);

        // Rows stretch across the root's width while each button only wraps its text.
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout.addView(topRow, params);
        rootLayout.addView(bottomRow, params);

        // Set last, after both rows are filled and added, so the popup's content is the finished
        // tree.
        popupWindow.setContentView(rootLayout);
    }
}
