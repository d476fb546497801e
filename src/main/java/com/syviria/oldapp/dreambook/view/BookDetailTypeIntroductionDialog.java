/*
 * Shows a dialog with a title and a run of image and text pairs built from a TypeInfo. The content
 * is built once in onCreate, so the TypeInfo must be filled in before the dialog is first shown.
 * Later edits to it are not reflected.
 */
package com.syviria.oldapp.dreambook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;

import java.util.List;

/**
 * 书籍详情页图书类型（电子书、扫描、支架等）的介绍弹窗：标题 + 图文条目
 */
public class BookDetailTypeIntroductionDialog extends Dialog {

    private final TypeInfo mTypeInfo;

    public BookDetailTypeIntroductionDialog(Context context, TypeInfo typeInfo) {
        super(context, R.style.dialog);
        this.mTypeInfo = typeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_detail_type_introduction);
        TextView title = (TextView) findViewById(R.id.tv_title);
        LinearLayout content = (LinearLayout) findViewById(R.id.ll_content);
        // The close button is wired before the null checks, so the dialog can be dismissed even
        // with no TypeInfo or item list.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no TypeInfo, the layout's default title and an empty content area are shown.
        if (mTypeInfo == null) {
            return;
        }
        title.setText(mTypeInfo.getTitle());
        if (mTypeInfo.getList() == null) {
            return;
        }
        // Each item adds an ImageView and then a TextView, so the children alternate image and
        // text in list order.
        for (Item item : mTypeInfo.getList()) {
            ImageView image = new ImageView(getContext());
            // adjustViewBounds lets the image keep its aspect ratio when its view bounds are
            // adjusted.
            image.setAdjustViewBounds(true);
            image.setImageResource(item.getImgId());
            content.addView(image);
            TextView desc = new TextView(getContext());
            desc.setText(item.getDesc());
            content.addView(desc);
        }
    }

    /**
     * A plain holder for the title and item list that onCreate reads.
     */
    public static class TypeInfo {
        private String title;
        private List<Item> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }
    }

    /**
     * imgId is a drawable resource id passed to setImageResource, and desc is the text added after
     * that image.
     */
    public static class Item {
        private int imgId;
        private String desc;

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
