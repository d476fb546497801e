/*
 * Shows a dialog that collects a book title and an optional author. The commit button rejects a
 * blank title, then dismisses the dialog and passes both trimmed values to the callback registered
 * with setListener. Both fields are held to 30 characters by a text watcher.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

/**
 * 收集书本的dialog
 */
public class CollectBookDialog extends Dialog {

    private EditText bookNameEt;
    private EditText bookAuthorEt;
    private Button commit;
    private Button cancel;

    private CollectBookCallback callback;

    public CollectBookDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_DataSheet);
        this.setContentView(R.layout.dialog_collect_book);
        bookNameEt = (EditText) findViewById(R.id.bookNameEt);
        bookAuthorEt = (EditText) findViewById(R.id.bookAuthorEt);
        commit = (Button) findViewById(R.id.commit);
        cancel = (Button) findViewById(R.id.cancel);


        // Both fields share the same 30-character cap.
        setTextWatcher(bookNameEt);
        setTextWatcher(bookAuthorEt);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Only the title is required; an empty author is passed on as an empty string.
                if (bookNameEt.getText().toString().trim().length() == 0) {
                    Toast.makeText(getContext(), "请填写书名哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog without overlap.
                dismiss();
                if (callback != null) {
                    callback.collectResult(bookNameEt.getText().toString().trim(), bookAuthorEt.getText().toString().trim());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });

    }

    public void setListener(CollectBookCallback callback) {
        this.callback = callback;
    }

    private void setTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //  当前光标所处位置
                int cursorPostion = editText.getSelectionStart();
                // When the length exceeds 30, the character just before the cursor is removed. For
                // example, typing a 31st character at the end deletes index 30. Each deletion
                // fires afterTextChanged again, so pasted text is trimmed one character at a time
                // until the length is 30.
                if (s.length() > 30) {
                    s.delete(cursorPostion - 1, cursorPostion);
                }
            }
        });
    }

    public interface CollectBookCallback {
        void collectResult(String bookName, String bookAuthor);
    }

}
