/*
 * Builds and shows the app's Material-style dialogs with the material-dialogs library. It covers
 * shared colour and gravity presets, confirmations for deleting a book or an added page, a
 * mobile-network download prompt gated by a stored preference, book-status prompts, and prompts
 * for login, tasks, phone binding and sharing. Most factory methods build a dialog from a fresh
 * Builder, store it in one static field and return it, so dismiss() closes whichever dialog was
 * stored last. Methods that only return a Builder leave that field alone. Several methods call
 * getBuilder() on an already built dialog, change it and call show(), which builds and shows a
 * second dialog from those settings.
 */
package com.syviria.oldapp.dreambook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BaseARActivity;
import com.syviria.oldapp.dreambook.activity.BindPhoneActivity;
import com.syviria.oldapp.dreambook.activity.DreamMoneyActivity;
import com.syviria.oldapp.dreambook.activity.MainManageActivity;
import com.syviria.oldapp.dreambook.activity.MobileQuickLoginActivity;
import com.syviria.oldapp.dreambook.activity.SettingActivity;
import com.syviria.oldapp.dreambook.adapter.MyLessonAdapter;
import com.syviria.oldapp.dreambook.adapter.ShelfAdapter;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.MemoryNotEnoughCallback;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.service.UpdateService;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.view.widget.JustifyTextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class MaterialDialogUtil {
    /**
     * Holds the single dialog most recently stored by a factory or show method in this class,
     * shared by all callers; each new assignment replaces the previous reference without
     * dismissing it, so dismiss() can only reach the latest one.
     */
    private static MaterialDialog mMaterialDialog;

    /**
     * Dismisses only the dialog currently held in mMaterialDialog, and only when it is showing; it
     * does nothing when no dialog has been stored yet, or when the stored one was built but never
     * shown.
     */
    public static void dismiss() {
        if (mMaterialDialog != null) {
            if (mMaterialDialog.isShowing()) {
                mMaterialDialog.dismiss();
            }
        }

    }

    /**
     * Returns an unbuilt Builder carrying the common preset (cancelable, closes on outside touch,
     * centred title, normal content colour, selector-based positive colour, assistant-coloured
     * negative, white background); it does not touch mMaterialDialog, so a dialog built from it
     * can't be closed by dismiss().
     */
    public static Builder getDialogBuilder(Context context) {
        return new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .titleGravity(GravityEnum.CENTER)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Builds a dialog with the same preset as getDialogBuilder and stores it; callers usually add
     * content through getBuilder(), as the book-status methods below do, because the dialog
     * returned here has no content or button text yet.
     */
    public static MaterialDialog getDialogCtrlView(Context context) {
        mMaterialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .titleGravity(GravityEnum.CENTER)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .build();
        return mMaterialDialog;
    }

    /**
     * Unlike the other presets, this one doesn't call cancelable(true), so back-key behaviour is
     * the library default, while touches outside the dialog never close it.
     */
    public static MaterialDialog getSingleActivateDialog(Context context) {
        mMaterialDialog = new Builder(context)
                .canceledOnTouchOutside(false)
                .titleGravity(GravityEnum.CENTER)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .build();
        return mMaterialDialog;
    }

    /**
     * The body is a custom justify-text layout with wrapInScrollView set to false, so long content
     * is not placed in a scroll wrapper by the library and its layout must handle overflow.
     */
    public static MaterialDialog getDialogDownload(Context context, String content) {
        MaterialDialog dialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.justify_text_view_layout, false)
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white))
                .build();
        // The lookup requires the layout to contain jt_content; if it were missing, setText on the
        // next line would throw a NullPointerException.
        JustifyTextView jt_content = (JustifyTextView) dialog.getCustomView().findViewById(R.id.jt_content);
        jt_content.setText(content);
        mMaterialDialog = dialog;
        return mMaterialDialog;
    }


    /**
     * When the book has no name, this method fills it in from the database record with the same
     * GUID, which mutates the caller's Book object; the dialog text itself is the fixed
     * new_delete_message string.
     */
    public static MaterialDialog getBookDeleteDialog(final Context mContext, final Book mBook) {
        if (mBook != null) {
            //书名为空时从数据库中的书补全书名
            if (TextUtils.isEmpty(mBook.getBookName())) {
                // A missing database record leaves the name empty rather than failing.
                Book realBook = MXRDBManager.getInstance(mContext).getBook(mBook.getGUID());
                if (realBook != null) {
                    mBook.setBookName(realBook.getBookName());
                }
            }
        }
        mMaterialDialog = new Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .content(R.string.new_delete_message)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveText(mContext.getResources().getString(R.string.delete_yes))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mBook != null) {
                            // Deletion only happens when the dialog was opened from a
                            // MainManageActivity, and it is keyed by GUID; from any other context
                            // the positive button runs no delete.
                            if (mContext instanceof MainManageActivity) {
                                ((MainManageActivity) mContext).deleteBookByPosition(mBook.getGUID());
                            }
                        }
                    }
                })
                .negativeText(mContext.getResources().getString(R.string.delete_no))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        return mMaterialDialog;
    }

    /**
     * Asks whether to delete an added page; the positive action reaches the AR screen only through
     * the instanceof check, so other contexts get a dialog whose delete button has no effect here.
     */
    public static MaterialDialog getAddPageDeleteDialog(final Context mContext) {
        mMaterialDialog = new Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .content(R.string.delete_add_page)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveText(mContext.getResources().getString(R.string.delete))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if (mContext instanceof BaseARActivity) {
                            ((BaseARActivity) mContext).responseDeleteAddPage();
                        }
                    }
                })
                .negativeText(mContext.getResources().getString(R.string.cancel_message))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();

        return mMaterialDialog;
    }

    /**
     * The positive button has an empty callback, while the negative (cancel) button is the one
     * that calls back into BaseARActivity to re-enable tracking.
     */
    public static MaterialDialog getBookActivationDialog(final Context mContext, String message) {
        mMaterialDialog = new Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .content(message)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveText(mContext.getResources().getString(R.string.confirm_message))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .negativeText(mContext.getResources().getString(R.string.cancel_message))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (mContext instanceof BaseARActivity) {
                            ((BaseARActivity) mContext).MsgEnableTrackWhenGame();
                        }
                    }
                })
                .build();

        return mMaterialDialog;
    }

    /**
     * Builds a preset dialog without a background colour or content; the overloads below use it
     * only as a source of builder settings via getBuilder().
     */
    public static MaterialDialog getNoWifiDownloadDialog(Context context) {
        mMaterialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color
                        .dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();

        return mMaterialDialog;
    }

    /**
     * Runs callback right away, with a null dialog and null action, when the stored preference
     * allows downloads on 2G/3G; otherwise it shows a three-button prompt. It returns silently,
     * without ever calling callback, when the context is not an Activity or is finishing, so
     * callers must not wait on the callback.
     */
    public static void getNoWifiDownloadDialog(final Context mContext,
                                               final SingleButtonCallback callback) {
        // Reads the "ecnu" preferences file in multi-process mode, so a value written by another
        // process of the app can be seen here; the flag defaults to false when the key is absent.
        SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Activity.MODE_MULTI_PROCESS);
        boolean flag = preferences.getBoolean("allow_network_2g3g", false);
        if (flag) {
            callback.onClick(null, null);
        } else {
            if (!(mContext instanceof Activity)) {
                return;
            }
            if (((Activity) mContext).isFinishing()) {
                return;
            }

            // The dialog from getNoWifiDownloadDialog(mContext) is only a template: getBuilder()
            // reuses its settings, the colour calls override the positive colour with the
            // assistant colour, and show() builds and shows a new dialog, which is the one stored.
            mMaterialDialog = MaterialDialogUtil.getNoWifiDownloadDialog(mContext).getBuilder()
                    .content(mContext.getString(R.string.network_2g_3g))
                    .positiveColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .neutralColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .positiveText(mContext.getString(R.string.download_now))
                    .onPositive(new SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Dismisses before running the caller's action, so anything the
                            // callback opens appears after this prompt is gone.
                            dialog.dismiss();
                            callback.onClick(dialog, which);
                        }
                    })
                    .negativeText(mContext.getString(R.string.download_later))
                    .onNegative(new SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .neutralText(R.string.download_setting)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                            // The neutral button sends the user to SettingActivity, where the
                            // mobile-network preference read above can presumably be changed; the
                            // original request is dropped and callback is not called.
                            mContext.startActivity(new Intent(mContext, SettingActivity.class));
                        }
                    })
                    .show();
        }
    }

    /**
     * Unlike the void overload, this one calls callback exactly once on every path: POSITIVE with
     * a null dialog when the preference allows mobile downloads, NEGATIVE with a null dialog when
     * no dialog can be shown, and otherwise with whichever button the user presses. It returns
     * null whenever no dialog was shown.
     */
    public static MaterialDialog getNoWifiDownloadDialog2(
            final Context mContext, final SingleButtonCallback callback) {
        SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Activity.MODE_MULTI_PROCESS);
        boolean flag = preferences.getBoolean("allow_network_2g3g", false);
        if (flag) {
            // Callers must accept a null dialog; for example, with allow_network_2g3g stored as
            // true this returns null and the callback sees (null, POSITIVE).
            callback.onClick(null, DialogAction.POSITIVE);
            return null;
        } else {
            if (!(mContext instanceof Activity)) {
                callback.onClick(null, DialogAction.NEGATIVE);
                return null;
            }
            if (((Activity) mContext).isFinishing()) {
                callback.onClick(null, DialogAction.NEGATIVE);
                return null;
            }

            // Both cancel paths are turned off so the user must press one of the three buttons;
            // that is what guarantees callback is eventually called once a dialog is shown.
            mMaterialDialog = MaterialDialogUtil.getNoWifiDownloadDialog(mContext)
                    .getBuilder()
                    .content(mContext.getString(R.string.network_2g_3g))
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .positiveColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .neutralColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .positiveText(mContext.getString(R.string.download_now))
                    .onPositive(new SingleButtonCallback() {
                        // Each button dismisses first and then forwards its own DialogAction, so
                        // the caller can tell POSITIVE, NEGATIVE and NEUTRAL apart.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            callback.onClick(dialog, which);
                        }
                    })
                    .negativeText(mContext.getString(R.string.download_later))
                    .onNegative(new SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            callback.onClick(dialog, which);
                        }
                    })
                    .neutralText(R.string.download_setting)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {

                        // Here the neutral button does not open SettingActivity as the void
                        // overload does; it only forwards NEUTRAL and leaves any navigation to the
                        // caller.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            dialog.dismiss();
                            callback.onClick(dialog, which);
                        }
                    })
                    .show();
        }
        return mMaterialDialog;
    }


    /**
     * The body comes from material_content_layout inside a scroll wrapper, so callers fill the
     * message through getCustomView() rather than the content text; the title is centred and shown
     * in red.
     */
    public static MaterialDialog getNewMessageDialog(Context context) {
        mMaterialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .title(R.string.new_message)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(context.getResources().getColor(R.color.red))
                .customView(R.layout.material_content_layout, true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveText(context.getResources().getString(R.string.go_ahead))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeText(context.getResources().getString(R.string.see_later))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();

        return mMaterialDialog;
    }

    /**
     * Shows a scrollable custom layout with a close icon and a text field that receives className;
     * the positive and negative buttons get text but no callbacks here, so callers attach actions
     * through the returned dialog.
     */
    public static MaterialDialog getNeedEntityBookDialog(Context context, String className) {
        final MaterialDialog materialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .customView(R.layout.material_needentity_dialog, true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveText(context.getResources().getString(R.string.direct_download))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeText(context.getResources().getString(R.string.buying_entity))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();

        // The close icon is part of the custom layout rather than a dialog button, so it needs its
        // own listener to dismiss.
        ImageView btn_close = (ImageView) materialDialog.getCustomView().findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving too quickly after a previous one are ignored by the shared
                // double-click guard.
                if (MoreClickPreventUtil.isDoubleClick()) return;
                materialDialog.dismiss();
            }
        });
        TextView txt_content = (TextView) materialDialog.getCustomView().findViewById(R.id.txt_content);
        txt_content.setText(className);
        mMaterialDialog = materialDialog;
        return materialDialog;
    }

    /**
     * The same AtomicBoolean is handed to both button callbacks and to the "don't remind again"
     * row, so the value the user toggles is the one MemoryNotEnoughCallback reads when either
     * button is pressed.
     */
    public static MaterialDialog getBookNotEnoughMemDialog(Context context, final AtomicBoolean checked) {

        final MaterialDialog dialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .customView(R.layout.material_not_enough_book_layout, true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveText(context.getResources().getString(R.string.confirm_message))
                .onPositive(new MemoryNotEnoughCallback(context, checked))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeText(context.getResources().getString(R.string.cancel_message))
                .onNegative(new MemoryNotEnoughCallback(context, checked))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();
        // iv_check and ll_not_tip must exist in material_not_enough_book_layout; the row click
        // handler below dereferences both.
        final ImageView ivCheck = (ImageView) dialog.getCustomView().findViewById(R.id.iv_check);
        LinearLayout notTipLayout = (LinearLayout) dialog.getCustomView().findViewById(R.id
                .ll_not_tip);
        try {
            TextView tvContent = (TextView) dialog.getCustomView().findViewById(R.id.tv_content);
        } catch (Exception e) {

        }
        // Toggles the shared flag and swaps the icon to match: for example, a false flag becomes
        // true and shows continue_selected, and a second tap sets it back to false with
        // continue_select. The icon is not set from the flag's starting value, so callers should
        // pass false to keep them in step.
        notTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                if (checked.get()) {
                    checked.set(false);
                    ivCheck.setBackgroundResource(R.drawable.continue_select);
                } else {
                    checked.set(true);
                    ivCheck.setBackgroundResource(R.drawable.continue_selected);
                }
            }
        });

        mMaterialDialog = dialog;
        return mMaterialDialog;
    }


    /**
     * Preset with a single confirm button; a negative colour is set but no negative text, so no
     * negative button appears unless the caller adds one.
     */
    public static MaterialDialog getSingleButton(Context context) {
        mMaterialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveText(context.getResources().getString(R.string.confirm_message))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();
        return mMaterialDialog;
    }

    /**
     * Single go-to-shelf button that cannot be closed by an outside touch; no positive callback is
     * attached, so callers add the action through the returned dialog.
     */
    public static MaterialDialog getMultiActivateDialog(Context context) {
        mMaterialDialog = new Builder(context)
                .canceledOnTouchOutside(false)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveText(context.getResources().getString(R.string.go_shelf))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .build();

        return mMaterialDialog;
    }

    /**
     * Titled dialog for entering a link, with edit_layout as the scrollable body; button text and
     * callbacks are left to the caller.
     */
    public static MaterialDialog getEditDialog(Context context) {
        mMaterialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .title(R.string.require_link)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.edit_layout, true)
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .build();
        return mMaterialDialog;
    }

    /**
     * Returns true and shows a dialog when the book's status is 2 (needs upgrade) or 3 (needs
     * delete and re-download), and returns false without showing anything for any other status, so
     * callers can continue with normal opening on false.
     */
    public static boolean showBookStatusDialogIfNeed(
            final Context context, final Book book,
            final ShelfAdapter.EditListener editListener) {
        // The dialog built here is never shown; its builder is reused, and the show() calls in the
        // switch build the dialog the user actually sees.
        MaterialDialog dialog = getDialogCtrlView(context);
        boolean returnValue = true;
        MaterialDialog.Builder builder = dialog.getBuilder();
        // These negative-button settings are applied to the shared builder before the switch, so
        // both shown variants get the same cancel button.
        builder.cancelable(true)
                .canceledOnTouchOutside(true)
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText(context.getResources().getString(R.string.cancel_message))
                .negativeColor(
                        context.getResources().getColor(R.color.text_assistant_color));

        switch (book.getBookStatus()) {
            // Status 2 offers an upgrade whose positive action starts UpdateService with the
            // book's extStr2 as the "url" extra.
            case 2://需要升级
                dialog = dialog.getBuilder().content(
                        context.getResources().getString(R.string.need_upgrade))
                        .positiveColor(
                                context.getResources().getColorStateList(
                                        R.color.dialog_button_color_selector))
                        .onPositive(new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                String extStr2 = book.getExtStr2();
                                if (!TextUtils.isEmpty(extStr2)) {
                                    Intent intent = new Intent(context, UpdateService.class);
                                    intent.putExtra("url", extStr2);
                                    context.startService(intent);
                                } else {
                                    // With an empty extStr2 there is nothing to download, so a
                                    // download-failed toast is shown for 2000 instead of starting
                                    // the service.
                                    MethodUtil.getInstance().showCustomToast(context, context.getString(R.string.app_download_failed), 2000);
                                }
                            }
                        })
                        .positiveText(
                                context.getResources().getString(R.string.upgrade_now)).show();

                break;
            // Status 3 offers deletion, which is delegated to the adapter's listener; with a null
            // listener the button does nothing beyond the library's own handling.
            case 3://需要删除重下
                dialog = dialog.getBuilder().content(
                        context.getResources().getString(R.string.need_delete))
                        .onPositive(new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (editListener != null) {
                                    editListener.onDeleteBook(book);
                                }
                            }
                        })
                        .positiveColor(
                                context.getResources().getColorStateList(
                                        R.color.dialog_button_color_selector))
                        .positiveText(
                                context.getResources().getString(R.string.delete)).show();

                break;

            // Any other status, including 0 or an unknown value, leaves dialog pointing at the
            // unshown template and makes the method return false.
            default://不影响阅读不做处理
                returnValue = false;
                break;
        }

        // For statuses 2 and 3 this stores the dialog returned by show(), so dismiss() can close
        // the visible prompt.
        mMaterialDialog = dialog;
        return returnValue;
    }

    /**
     * Same status handling as the ShelfAdapter overload, only the delete action goes to
     * MyLessonAdapter's listener; changes to one overload should be mirrored in the other.
     */
    public static boolean showBookStatusDialogIfNeed(
            final Context context, final Book book,
            final MyLessonAdapter.EditListener editListener) {
        MaterialDialog dialog = getDialogCtrlView(context);
        boolean returnValue = true;
        MaterialDialog.Builder builder = dialog.getBuilder();
        builder.cancelable(true)
                .canceledOnTouchOutside(true)
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .negativeText(context.getResources().getString(R.string.cancel_message))
                .negativeColor(
                        context.getResources().getColor(R.color.text_assistant_color));

        switch (book.getBookStatus()) {
            case 2://需要升级
                dialog = dialog.getBuilder().content(
                        context.getResources().getString(R.string.need_upgrade))
                        .positiveColor(
                                context.getResources().getColorStateList(
                                        R.color.dialog_button_color_selector))
                        .onPositive(new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                String extStr2 = book.getExtStr2();
                                if (!TextUtils.isEmpty(extStr2)) {
                                    Intent intent = new Intent(context, UpdateService.class);
                                    intent.putExtra("url", extStr2);
                                    context.startService(intent);
                                } else {
                                    MethodUtil.getInstance().showCustomToast(context, context.getString(R.string.app_download_failed), 2000);
                                }
                            }
                        })
                        .positiveText(
                                context.getResources().getString(R.string.upgrade_now)).show();

                break;
            case 3://需要删除重下
                dialog = dialog.getBuilder().content(
                        context.getResources().getString(R.string.need_delete))
                        .onPositive(new SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (editListener != null) {
                                    editListener.onDeleteBook(book);
                                }
                            }
                        })
                        .positiveColor(
                                context.getResources().getColorStateList(
                                        R.color.dialog_button_color_selector))
                        .positiveText(
                                context.getResources().getString(R.string.delete)).show();

                break;

            default://不影响阅读不做处理
                returnValue = false;
                break;
        }

        mMaterialDialog = dialog;
        return returnValue;
    }


    /**
     * Returns an unbuilt single-button Builder for scan screens that outside touches can't
     * dismiss; like the other Builder-returning methods, it does not set mMaterialDialog.
     */
    public static MaterialDialog.Builder getScanSingleButtonBuilder(Context context) {
        return new Builder(context)
                .canceledOnTouchOutside(false)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector)).backgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Two-button variant of the scan Builder; the overloads below with the same name show a dialog
     * instead of returning one.
     */
    public static MaterialDialog.Builder getScanTwoButtonBuilder(Context context) {
        return new Builder(context)
                .canceledOnTouchOutside(false)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Convenience form with no negative action; "later" then only dismisses the prompt.
     */
    public static void getScanTwoButtonBuilder(final Context context, final SingleButtonCallback callback) {
        getScanTwoButtonBuilder(context, callback, null);
    }

    /**
     * Same allow-mobile-download gate as getNoWifiDownloadDialog, but without the Activity and
     * isFinishing checks, so the context must be able to show a window. When the preference allows
     * mobile downloads, callback runs immediately with null arguments and no dialog is built.
     */
    public static void getScanTwoButtonBuilder(final Context mContext,
                                               final SingleButtonCallback callback, final SingleButtonCallback negativeCallback) {
        SharedPreferences preferences = mContext.getSharedPreferences("ecnu", Activity.MODE_MULTI_PROCESS);
        boolean flag = preferences.getBoolean("allow_network_2g3g", false);
        // Only the positive callback runs on this path; negativeCallback is never called here.
        if (flag) {
            callback.onClick(null, null);
        } else {
            // Positive and negative colours from the scan builder are replaced with the assistant
            // colour so all three buttons look alike.
            MaterialDialog dialog = MaterialDialogUtil.getScanTwoButtonBuilder(mContext)
                    .content(mContext.getString(R.string.network_2g_3g))
                    .positiveColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .neutralColor(mContext.getResources().getColor(R.color.text_assistant_color))
                    .positiveText(mContext.getString(R.string.download_now))
                    .onPositive(new SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            callback.onClick(dialog, which);
                        }
                    })
                    .negativeText(mContext.getString(R.string.download_later))
                    .onNegative(new SingleButtonCallback() {
                        // The negative action is optional: a null negativeCallback just dismisses,
                        // which is what the two-argument overload relies on.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            if (negativeCallback != null) {
                                negativeCallback.onClick(dialog, which);
                            }
                        }
                    })
                    .neutralText(R.string.download_setting)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // As in the void no-wifi prompt, the neutral button opens
                            // SettingActivity and the pending action is not run.
                            dialog.dismiss();
                            mContext.startActivity(new Intent(mContext, SettingActivity.class));
                        }
                    })
                    .build();

            dialog.show();
            // Stored after show(), so dismiss() can close this prompt.
            mMaterialDialog = dialog;
        }
    }

    /**
     * Returns the same preset as getDialogBuilder as an unbuilt Builder, without touching
     * mMaterialDialog.
     */
    public static Builder getCommonTwoButtonBuilder(Context context) {
        return new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .titleGravity(GravityEnum.CENTER)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .backgroundColor(context.getResources().getColor(R.color.white));
    }


    /**
     * Returns false when there is no local user or when the bind prompt was just shown, and true
     * when there is no network or no prompt is needed, so a true result lets the caller carry on
     * without waiting for the user.
     */
    public static boolean showBindPhoneDialog(final Context context) {
        // A null result from checkNetwork is treated as offline, and the method returns true
        // without reading user data.
        if (ConnectServerFacade.getInstance().checkNetwork(context) == null) { //如果无网络,则return true
            return true;
        }

        // Without a stored user there is no one to bind a phone for, so the method returns false
        // and shows nothing.
        final User user = MXRDBManager.getInstance(context).getUserIfExist();
        if (user == null) {
            return false;
        }

        SharedPreferences nickPref = context.getSharedPreferences("database_isBind", Context.MODE_PRIVATE);
        // The key is the user id followed by "phone" (user id 42 gives "42phone"); when the key is
        // absent the default -1 counts as not bound.
        int isBind = nickPref.getInt(user.getUserID() + "phone", -1);

        // All four conditions must hold: logged in, stored bind state 0 or below, empty bound
        // phone on the user record, and the app-wide already-shown flag still false.
        if (MethodUtil.getInstance().isUserLogin(context) && isBind <= 0 && (TextUtils.isEmpty(user.getBindPhone()) && !MainApplication.isShowBindPoneDailog)) {

            // The template's builder is reused for its colours and cancel settings; show() builds
            // the visible dialog, which is the one stored.
            mMaterialDialog = MaterialDialogUtil.getNoWifiDownloadDialog(context)
                    .getBuilder()
                    .title(context.getResources().getString(R.string.info_message))
                    .content(context.getResources().getString(R.string.bind_phone_info_tips))
                    .positiveText(context.getResources().getString(R.string.to_bind_phone))
                    .negativeText(context.getResources().getString(R.string.cancel_message))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            DataStatistics.getInstance(context).mySettingPhoneNoRelation();
                            Intent intent = new Intent(context, BindPhoneActivity.class);
                            intent.putExtra("show_skip", false);
                            intent.putExtra("userId", user.getUserID());
                            context.startActivity(intent);
                            // Setting the shared flag before dismissing keeps the prompt from
                            // appearing again while the flag stays true, whichever button was
                            // pressed.
                            MainApplication.isShowBindPoneDailog = true;
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            DataStatistics.getInstance(context).mySettingPhoneNoCancel();
                            // Cancelling sets the same flag as binding, so a refusal also
                            // suppresses later prompts.
                            MainApplication.isShowBindPoneDailog = true;
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Returns false after showing the prompt, telling the caller the user now has to act
            // on it first.
            return false;
        }

        return true;
    }


    /**
     * 提示用户登录的dialog
     *
     * @param mContext
     * @param LOGIN
     */
    public static void showLoginDialog(final Context mContext, final int LOGIN, String title) {
        // Builds a template whose builder receives the title and buttons; the dialog stored and
        // shown is the one built by show().
        final MaterialDialog materialDialog = new Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .build();

        mMaterialDialog = materialDialog.getBuilder().title(title)
                .positiveText(R.string.goto_login)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Both the intent launch and the transition call cast mContext to
                        // Activity, so this method requires an Activity context; LOGIN is the
                        // request code returned to that Activity's onActivityResult.
                        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, LOGIN);
                        ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
                        dialog.cancel();
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * 提示用户登录的dialog
     *
     * @param mContext
     * @param LOGIN
     */
    public static void showLoginDialog(final Context mContext, final int LOGIN, final View.OnClickListener listener) {
        // Neither the back key nor an outside touch can close this variant, so every exit goes
        // through one of its two buttons.
        final MaterialDialog materialDialog = new Builder(mContext)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .build();

        // The title is the fixed need_login_dati string rather than a caller-supplied one.
        mMaterialDialog = materialDialog.getBuilder().title(R.string.need_login_dati)
                .positiveText(R.string.goto_login)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(mContext, MobileQuickLoginActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, LOGIN);
                        ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
                        dialog.cancel();
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The listener is called with a null View, so its implementation must not
                        // use the view argument.
                        dialog.cancel();
                        listener.onClick(null);
                    }
                }).show();

    }

    /**
     * 去做任务的提示dialog
     *
     * @param mContext
     * @param TASK
     */
    public static void showGotioMyTaskDialog(final Context mContext, final int TASK) {
        // The title is set on the template before build(); the buttons are then added on its
        // builder, and show() displays the resulting new dialog.
        final MaterialDialog materialDialog = new Builder(mContext)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .contentColor(mContext.getResources().getColor(R.color.text_normal_color))
                .positiveColor(mContext.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(mContext.getResources().getColor(R.color.text_assistant_color))
                .title(R.string.need_task)
                .build();

        materialDialog.getBuilder().positiveText(R.string.goto_task)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Casts mContext to Activity to start DreamMoneyActivity for a result with
                        // request code TASK and the same slide-up transition as the login prompt,
                        // so the context must be an Activity.
                        Intent intent = new Intent(mContext, DreamMoneyActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, TASK);
                        ((Activity) mContext).overridePendingTransition(R.anim.anim_login_up, 0);
                        materialDialog.cancel();
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        materialDialog.cancel();
                    }
                }).show();

        mMaterialDialog = materialDialog;

    }

    /**
     * Shows a two-button prompt titled need_to_share; the invite button's callback is empty, so
     * inviting runs no action from this method.
     */
    public static void showPopularNoEnoughDialog(Context context) {
        final MaterialDialog materialDialog = new Builder(context)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .contentColor(context.getResources().getColor(R.color.text_normal_color))
                .positiveColor(context.getResources().getColorStateList(R.color.dialog_button_color_selector))
                .negativeColor(context.getResources().getColor(R.color.text_assistant_color))
                .title(R.string.need_to_share)
                .build();

        // show() builds and displays a new dialog from the template's builder, and the negative
        // callback cancels the template instance captured as materialDialog.
        materialDialog.getBuilder().positiveText(R.string.invite)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .negativeText(R.string.cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        materialDialog.cancel();
                    }
                }).show();

        mMaterialDialog = materialDialog;
    }


}
