/*
 * Picks one downloaded colour-egg book at random, opens it, then closes itself without a
 * transition animation. onCreate sets up the window and layout and hands straight to chooseEgg.
 * chooseEgg runs a one-shot timer task that filters the database's colour eggs through
 * is_3d_custom_model. It rotates the pick with the eggcount counter kept on MainApplication, so
 * the counter lasts across launches of this screen within the process. If no book qualifies, the
 * activity just finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.XMLParse;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.dialog.ARDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeEggActivity extends Activity {

    /**
     * Inflated loading layout kept by showLoadingDialog together with mCurrentDialog.
     */
    private View mView = null;
    private Dialog mCurrentDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_egg);
        chooseEgg();
    }

    /**
     * 随机选择彩蛋出现
     */
    private void chooseEgg() {
        final List<Book> books = new ArrayList<>();
        // The task runs once, one second after chooseEgg is called, on the Timer's own background
        // thread rather than the UI thread; run cancels the timer first so its thread ends after
        // this single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Book book;
                List<Book> list = MXRDBManager.getInstance(ChangeEggActivity.this).getColorEggs();
                for (int i = 0, size = list.size(); i < size; i++) {
                    book = list.get(i);
                    // A book qualifies only when its download is complete (percent at least 100)
                    // and is_3d_custom_model returns false for it.
                    if (100.0F <= book.getDownloadPercent() && !is_3d_custom_model(book)) {
                        books.add(book);
                    }
                }
                if (books.isEmpty()) {
                    ChangeEggActivity.this.finish();
                    return;
                }
                int eggcount = ((MainApplication) getApplication()).eggcount;
                int randomEggNumber = 0;
                // While eggcount is below the candidate count, the pick skips the first eggcount
                // indices: with 5 candidates and eggcount 2, nextInt(3) + 2 yields 2, 3 or 4, and
                // eggcount becomes 3.
                if (eggcount < books.size()) {
                    randomEggNumber = new Random().nextInt(books.size() - eggcount) + eggcount;
                    ((MainApplication) getApplication()).eggcount++;
                } else {
                    // Once eggcount reaches the candidate count, it picks from 1 to size - 1 and
                    // resets the counter to 1, so index 0 is not chosen here. With a single
                    // candidate index 0 is used, because nextInt only accepts a positive bound.
                    randomEggNumber = books.size() > 1 ? new Random().nextInt(books.size() - 1) + 1 : 0;
                    ((MainApplication) getApplication()).eggcount = 1;
                }
                // 选择彩蛋
                ARUtil.getInstance().openBook(books.get(randomEggNumber), ChangeEggActivity.this);
                // Passing 0 for both animations turns off the enter and exit animation of the
                // activity switch that openBook just started.
                ChangeEggActivity.this.overridePendingTransition(0, 0);
                ChangeEggActivity.this.finish();
            }
        }, 1000);

    }

    /**
     * 随机选择彩蛋出现
     */
    private Book getRandomEgg(List<Book> colorEggs) {
        // Draws a uniform index from 0 to size - 1: for 4 eggs Math.random() * 4 lies in [0, 4)
        // and the int cast truncates to 0–3; an empty list makes the factor 0, so get(0) throws.
        double maxNumber = 0;
        // 最大值
        int maxValue = colorEggs.size() - 1;
        int randomEggNumber = ((int) (maxNumber + Math.random() * (maxValue - maxNumber + 1)));
        return colorEggs.get(randomEggNumber);

    }

    /**
     * check if 3d custom model
     */
    private boolean is_3d_custom_model(Book book) {
        String bookPath = ARUtil.getInstance().getBookAbsolutePath(book.getGUID());
        // The parser is a shared singleton reused for every candidate in chooseEgg's loop, so its
        // state is cleared before this book's others/config.xml is read.
        XMLParse.getInstance().clearAll();
        XMLParse.getInstance().parse(book.getGUID(), bookPath, bookPath + "/others/config.xml");
        ArrayList<Marker> markers = XMLParse.getInstance().getMarkers();
        // A config with no markers counts as a custom model, which drops the book from the egg
        // candidates.
        if (markers==null||markers.size() == 0){
            return true;
        }else{
            Map<String, String> stringStringMap = XMLParse.getInstance().getCustomModelUnityInfo();
            String type = stringStringMap.get("eggActionType");
            String operatingMode = stringStringMap.get("operatingMode");
            // Custom-model eggs are also excluded, as are 3D-model eggs whose operatingMode is
            // "1"; every other combination, including a missing eggActionType, returns false.
            if (type != null && type.equals("DE_ACTION_CUSTOMMODEL")) {
                return true;
            } else if (type != null && type.equals("DE_ACTION_3D_MODEL") && operatingMode != null
                    && "1".equals(operatingMode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a loading dialog that ignores back presses and outside touches and starts the animated
     * drawable on its iv_loading view; the dialog stays up until something dismisses
     * mCurrentDialog.
     */
    private void showLoadingDialog() {
        mCurrentDialog = new ARDialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        mView = inflater.inflate(R.layout.dialog_book_loading_layout, null);
        mCurrentDialog.setContentView(mView);
        mCurrentDialog.setCancelable(false);
        mCurrentDialog.setCanceledOnTouchOutside(false);
        mCurrentDialog.show();
        View ivLoading = mView.findViewById(R.id.iv_loading);
        ARUtil.getInstance().startAnimDrawable(ivLoading);
    }
}
