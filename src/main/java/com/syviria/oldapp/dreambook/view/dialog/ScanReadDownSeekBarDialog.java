/*
 * Shows a non-cancelable progress dialog for downloading one book, identified by the GUID given at
 * construction and a type set through setBookType. The owner pushes progress with updateSeek and
 * state with setBookState, and these only redraw the seek bar and texts. Taps on the action label
 * or the close button go to DownLoadStateListener with the state, type and GUID. The dialog never
 * dismisses itself.
 */
package com.syviria.oldapp.dreambook.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;

public class ScanReadDownSeekBarDialog extends Dialog implements View.OnClickListener{


    private SeekBar mSeekBar;

    private TextView seekText;

    private TextView downTitle;

    private TextView downStateBtn;

    private ImageButton close;

    private View rootView;

    /**
     * State code handed to the listener; setBookState treats 2 as downloading, 1 as paused and 3
     * as finished.
     */
    private int state;

    /**
     * Last progress from updateSeek, reused by setBookState to rebuild the percentage text.
     */
    public int mProgress;

    private String bookGuid;

    public String bookType;

    private DownLoadStateListener mDownLoadStateListener;

    public void setDownStateListener(DownLoadStateListener downStateListener){
        mDownLoadStateListener = downStateListener;
    }

    public ScanReadDownSeekBarDialog(@NonNull Context context, int state, String bookGuid){
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_read_down_seek,null);
        this.state = state;
        this.bookGuid = bookGuid;
        initView(rootView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private void initView(View view){
        downStateBtn = (TextView) view.findViewById(R.id.ds_down_state_txt);
        close = (ImageButton) view.findViewById(R.id.close);
        mSeekBar = (SeekBar) view.findViewById(R.id.ds_seek_bar);
        seekText = (TextView) view.findViewById(R.id.ds_seek_text);
        downTitle = (TextView) view.findViewById(R.id.ds_down_title);
        downStateBtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that MoreClickPreventUtil reports as a repeat, so the listener is not called
        // twice for one gesture.
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.ds_down_state_txt) {
            // setDownStateListener must have been called first, since the listener is used without
            // a null check.
            mDownLoadStateListener.clickDownState(state, bookType, bookGuid);
        } else if (id == R.id.close) {
            mDownLoadStateListener.closeDialog(state, bookType, bookGuid);
        }
    }

    /**
     * Each call resets the title and the button to the downloading texts, which replaces a paused
     * label set by setBookState. At 100 the percent text is then replaced by the completion line:
     * 42 shows "42%", while 100 shows the finished text.
     */
    public void updateSeek(int progress){
        if(mSeekBar!=null){
            mSeekBar.setProgress(progress);
            seekText.setText(progress + "%");
            downTitle.setText("图书下载中");
            downStateBtn.setText("暂停下载");
        }
        if(progress == 100){
            seekText.setText("下载完成 100%");
            downTitle.setText("图书下载");
        }
        mProgress = progress;
    }

    public void setBookType(String bookType){
        this.bookType = bookType;
    }

    public void setBookState(int state){
        this.state = state;

        if(state == 2){//正在下载
            downStateBtn.setText("暂停下载");
            seekText.setText(mProgress + "%");
        }else if(state == 1){//已暂停
            downStateBtn.setText("继续下载");
            seekText.setText("已暂停" + mProgress + "%");
        }else if(state == 3){//下载完成
            downStateBtn.setText("立即阅读");
        }
    }

    public interface DownLoadStateListener{
        void clickDownState(int state, String bookType , String bookGuid);
        void closeDialog(int state, String bookType , String bookGuid);
    }
}
