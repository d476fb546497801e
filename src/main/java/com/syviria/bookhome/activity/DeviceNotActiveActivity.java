/*
 * Shows the screen for a device that is not yet activated, with a title bar and a button that
 * opens DeviceAndBookBuyActivity. On the first visit it shows ScanReadModelDialog2 once,
 * remembered by a boolean preference, and both dialog callbacks close it. Clicks pass through
 * MoreClickPreventUtil first, so rapid repeats are dropped.
 */
package com.syviria.bookhome.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syviria.bookhome.R;
import com.syviria.bookhome.dialog.ScanReadModelDialog2;
import com.syviria.bookhome.present.DeviceNotActivePresenter;
import com.syviria.common.base.BaseActivity;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;

/**
 * @description 设备未激活界面
 */
@Route(path = "/bookCity/DeviceNotActiveActivity")
public class DeviceNotActiveActivity extends BaseActivity<DeviceNotActivePresenter> implements View.OnClickListener, ScanReadModelDialog2.ScanReadModelInterface {
    protected View themeBanner;
    protected TextView titleLeft;
    protected TextView titleText;
    protected ImageButton titleRight;
    protected Button btnBuyDevice;
    /**
     * Mirrors the stored preference; false means the intro dialog has not been shown yet.
     */
    private boolean havePlayScanReadVideo = false;
    private ScanReadModelDialog2 scanReadModelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_not_active;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        themeBanner = findViewById(R.id.themeBanner);
        titleLeft =  findViewById(R.id.title_left);
        titleText =  findViewById(R.id.title_text);
        titleRight =  findViewById(R.id.title_right);
        btnBuyDevice = (Button) findViewById(R.id.btn_buy_device);
        btnBuyDevice.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleText.setText(getString(R.string.scan_read_toolbar_title));
        // The banner shows only when SDK_INT is above KITKAT, that is from API 20 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            themeBanner.setVisibility(View.VISIBLE);
        } else {
            themeBanner.setVisibility(View.GONE);
        }

        havePlayScanReadVideo = PreferenceKit.getBoolean(this, "havePlayScanReadVideo");
        if (!havePlayScanReadVideo) {//首次进来展示视频
            // The flag is saved before the dialog shows, so the dialog appears at most once even
            // if the user leaves without answering.
            PreferenceKit.putBoolean(this, "havePlayScanReadVideo", true);
            // The dialog and its callback are set up only once per activity instance.
            if (scanReadModelDialog == null) {
                scanReadModelDialog = ScanReadModelDialog2.newInstance();
                scanReadModelDialog.setScanReadModelInterface(this);
            }
            // Guards against adding the same dialog fragment twice.
            if (!scanReadModelDialog.isAdded()){
                scanReadModelDialog.showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the click entirely when MoreClickPreventUtil reports a repeat.
        if (MoreClickPreventUtil.isDoubleClick())
            return;
        if (v.getId() == R.id.title_right) {
            // the search button does nothing here
        } else if (v.getId() == R.id.btn_buy_device) {
            Intent it = new Intent(this, DeviceAndBookBuyActivity.class);
            // The buy screen receives the toolbar title as its tempName extra.
            it.putExtra("tempName", getString(R.string.scan_read_toolbar_title));
            startActivity(it);
        } else if (v.getId() == R.id.title_left) {
            // Closes this screen directly instead of going through onBackPressed.
            this.finish();
        }
    }

    @NonNull
    @Override
    public DeviceNotActivePresenter obtainPresenter() {
        return null;
    }

    @Override
    public void onIGot() {
        // Closes the intro dialog only while it is attached; dismissAllowingStateLoss avoids
        // failing if the state has already been saved.
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBuySuit() {
        // Buying closes the dialog the same way; this method starts no purchase itself.
        if (scanReadModelDialog != null && scanReadModelDialog.isAdded()) {
            scanReadModelDialog.dismissAllowingStateLoss();
        }
    }
}
