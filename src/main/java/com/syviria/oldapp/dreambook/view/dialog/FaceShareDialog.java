/*
 * Runs as a full activity styled as a dialog. It reads the "share_url" intent extra, encodes it
 * into a QR code bitmap through MethodUtil, and shows that bitmap. The close button finishes the
 * activity with no exit animation.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.MethodUtil;

public class FaceShareDialog extends AppCompatActivity implements View.OnClickListener {

    private String mShareUrl;


    private ImageView mIvClose;
    private ImageView mIvQrcode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_share_layout);

        initIntent();
        initView();
        initListener();

        dealData();
    }

    private void initIntent() {
        // The extra must be put under "share_url" by whoever starts this activity.
        mShareUrl = getIntent().getStringExtra("share_url");
    }

    private void initView() {
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }

    private void initListener() {
        mIvClose.setOnClickListener(this);
    }

    private void dealData() {
        // The URL is encoded once, when the activity is created.
        Bitmap bitmap = MethodUtil.getInstance().encodeQrCode(mShareUrl);
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations finishes the activity with no visible transition.
        overridePendingTransition(0, 0);
    }
}
