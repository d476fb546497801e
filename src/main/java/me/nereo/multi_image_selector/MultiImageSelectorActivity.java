/*
 * Hosts the picker grid fragment, feeding it the launching intent's extras as arguments, and asks
 * for storage read permission. Media loading starts either in the fragment, when permission is
 * already granted, or here once it is granted. The fragment ends the screen through
 * completeToSend, which returns the picked paths and the echoed select type with RESULT_OK.
 */
package me.nereo.multi_image_selector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Picker screen: hosts the picture grid and returns the picked paths ("select_result") with
 * RESULT_OK. The options come from MultiImageSelector's intent.
 */
public class MultiImageSelectorActivity extends FragmentActivity {

    /**
     * These keys are shared by the builder that fills the intent, this activity and the fragment
     * that reads them; all three must stay in step.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_ALLOW_RECORDING = "allow_recording";
    public static final String EXTRA_ONLY_SHOW_VIDEO = "only_show_video";
    public static final String EXTRA_SHOW_VIDEO = "show_video";
    public static final String EXTRA_SHOW_DETAIL = "show_detail";
    public static final String EXTRA_SHOW_SHARE = "show_share";
    public static final String EXTRA_SELECTED_STATUS = "selected_status";
    public static final String EXTRA_SELECT_TYPE = "select_type";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * An unset select mode reads as 0 in the fragment, which is MODE_SINGLE.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_STORAGE = 110;

    private MultiImageSelectorFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // and not added a second time.
        mFragment = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (mFragment == null) {
            mFragment = new MultiImageSelectorFragment();
            // Without extras the fragment gets an empty bundle and falls back to its defaults.
            mFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        }
        // When permission is missing, the fragment's onCreateView skips loading, and the grid
        // stays empty until the grant arrives below.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result, as from a cancelled request, loads nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mFragment.loadMedia();
        }
    }

    public MultiImageSelectorFragment getMultiImageSelectorFragment() {
        return mFragment;
    }

    /** The most items that may be picked. */
    public int getDefaultCount() {
        // The default of 9 matches the builder's default count.
        return getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
    }

    public void completeToSend(ArrayList<String> resultList) {
        Intent data = new Intent();
        // The result gets its own copy of the list, and the select type is passed back with 0 when
        // it was never set.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(resultList));
        data.putExtra(EXTRA_SELECT_TYPE, getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
