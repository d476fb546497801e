/*
 * Shows a full-screen guide overlay for a book on the shelf that back presses and outside taps
 * cannot close. Both the close button and the guide image record in GuidSharePreference that the
 * guide was seen, then dismiss. The image tap also looks up one fixed book in the local database
 * and opens it through ARUtil when its download looks complete. show() stretches the window to
 * fill the screen after the base show runs.
 */
package com.syviria.oldapp.dreambook.view.dialog.shelf;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.share.GuidSharePreference;

public class BookGuidDialog extends Dialog {

    protected View rootView;
    protected ImageButton ibDel;
    protected ImageView ivBookGuide;
    /**
     * Kept for the database lookup and for opening the book inside the image click handler.
     */
    private Context context;

    public BookGuidDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet_trans);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_book_guide, null);
        initView(rootView);
        this.getWindow().setGravity(Gravity.FILL_HORIZONTAL);
        // Together with the empty onBackPressed, this leaves the two click handlers as the only
        // ways to close the overlay.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(rootView);
    }

    private void initView(View rootView) {
        ibDel = rootView.findViewById(R.id.ib_del);
        ivBookGuide = rootView.findViewById(R.id.iv_book_guide);
        ibDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                GuidSharePreference.saveGuidBookStatus(true);
                dismiss();
            }
        });
        ivBookGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Looks up one fixed book id. When the book is absent, the guide is still marked
                // as seen and closed without opening anything.
                Book book = MXRDBManager.getInstance(context).getBook("6C0624EC629D4B8491D9ECAD5DA38E02");
                if (book == null) {
                    GuidSharePreference.saveGuidBookStatus(true);
                    dismiss();
                    return;
                }
                // Opens only when the download percentage exceeds 99 (100 passes, 99 does not) or
                // the load state equals 3. Otherwise the dialog still closes without opening the
                // book.
                if (book.getDownloadPercent() > 99 || book.getLoadState() == 3) {
                    ARUtil.getInstance().openBook(book, context);
                }
                GuidSharePreference.saveGuidBookStatus(true);
                dismiss();
            }
        });
    }

    /**
     * Left empty, so the back key neither cancels nor dismisses the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
        // Width and height are set to MATCH_PARENT on every show, so the overlay covers the whole
        // window area.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
