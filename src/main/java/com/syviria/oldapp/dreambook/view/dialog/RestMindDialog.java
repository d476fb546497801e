/*
 * Shows a reminder-interval picker: a SetTextSizeView with four stops, built from the
 * server_config_time preference. The stops map to the intervals {t, 2t, 3t, 0}, and moving the
 * slider stores the chosen value under alarm_time through onPointResult. When the view is created,
 * setClick reads alarm_time back and moves the slider to the matching stop. The close button
 * dismisses the fragment.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.widget.SetTextSizeView;

public class RestMindDialog extends DialogFragment implements SetTextSizeView.OnPointResultListener,View.OnClickListener {

    private SetTextSizeView customSeekbar;
    /**
     * The slider position indexes this array directly, so positions 0 to 3 are the only valid
     * ones.
     */
    private int[] times = null;
    private ImageView closeImage;
    private Button closeButton;

    public static RestMindDialog newInstance() {
        return new RestMindDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature and transparent background are set while onCreateView runs, before the
        // inflated content view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);

        View mView = inflater.inflate(R.layout.dialog_set_reminder_layout, container, false);
        closeButton = (Button) mView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        customSeekbar = (SetTextSizeView) mView.findViewById(R.id.setCustomSeekBar);
        int configTime = PreferenceKit.getInt(getActivity(), "server_config_time");
        // For example, a configTime of 15 gives {15, 30, 45, 0}.
        times  = new int[] {configTime, configTime * 2, configTime * 3,0};
        customSeekbar.setScale(configTime);
        customSeekbar.setOnPointResultListener(this);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClick();
    }

    @Override
    public void onClick(View v) {
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onPointResult(int position) {
        // Saves the interval itself rather than the index, so setClick must search times to
        // recover the position.
        PreferenceKit.putInt(getActivity(), "alarm_time",times[position]);
    }


    /**
     * Runs in onViewCreated, after onCreateView has filled times and customSeekbar.
     */
    private void setClick() {
        int alarmTime = PreferenceKit.getInt(getActivity(), "alarm_time");
        int index = 0;
        // The loop keeps the last matching index and falls back to 0 when nothing matches. If
        // configTime is 0, all four entries are 0, so a stored 0 selects index 3.
        for (int i = 0; i < times.length; i++) {
            if (alarmTime == times[i]) {
                index = i;
            }
        }
        customSeekbar.setPosition(index);
    }



}
