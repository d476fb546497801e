/*
 * Shows a non-cancelable progress dialog for downloading a group of books together. The owner
 * feeds progress through updateSeek and the state through setBooksState, and drops finished books
 * by GUID with refreshBooks. That same list, also readable through getBooks, is passed with the
 * state to DownLoadStateListener when the action label or the close button is tapped. The dialog
 * never dismisses itself.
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
import com.syviria.oldapp.dreambook.model.Book;

import java.util.Iterator;
import java.util.List;

public class ScanReadMultiDownSeekBarDialog extends Dialog implements View.OnClickListener{


    private SeekBar mSeekBar;

    private TextView seekText;

    private TextView downTitle;

    private TextView downStateBtn;

    private ImageButton close;
    public String bookType;
    private View rootView;

    /**
     * Starts at 1, which setBooksState shows as downloading. Here 1 means downloading and 2 means
     * paused, the reverse of ScanReadDownSeekBarDialog.
     */
    private int state = 1;

    /**
     * Same list object the caller passed in, so refreshBooks also removes entries from the
     * caller's list.
     */
    private List<Book> books;

    public int mProgress;

    private DownLoadStateListener mDownLoadStateListener;

    public void setDownStateListener(DownLoadStateListener downStateListener){
        mDownLoadStateListener = downStateListener;
    }

    public ScanReadMultiDownSeekBarDialog(@NonNull Context context, List<Book> books){
        super(context, R.style.MMTheme_DataSheet);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_scan_read_down_seek,null);
        this.books = books;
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
        if(MoreClickPreventUtil.isDoubleClick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.ds_down_state_txt) {
            // The listener is used without a null check, so setDownStateListener must be called
            // first.
            mDownLoadStateListener.clickDownState(state, books);
        } else if (id == R.id.close) {
            mDownLoadStateListener.closeDialog(state, books);
        }
    }

    /**
     * Each call sets the button back to the pause label, which overrides a paused label from
     * setBooksState. At 100 the percent text becomes the completion line.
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

    public void setBooksState(int state){
        this.state = state;
        if(state == 1){//正在下载
            downStateBtn.setText("暂停下载");
            seekText.setText(mProgress + "%");
        }else if(state == 2){//已暂停
            downStateBtn.setText("继续下载");
            seekText.setText("已暂停" + mProgress + "%");
        }else if(state == 3){//下载完成
            // The finished state only relabels the button; the percentage text keeps its last
            // value.
            downStateBtn.setText("去扫封面");
        }
    }

    public void refreshBooks(String guid){
        if(books!=null){
            // Iterator.remove deletes entries during the walk without a
            // ConcurrentModificationException. Every book with a matching GUID is removed, not
            // just the first, and a null guid matches nothing.
            Iterator<Book> itor = books.iterator();
            // 循环判断集合中是否有相关数据
            while (itor.hasNext()) {
                if (itor.next().getGUID().equals(guid)) {
                    itor.remove();
                }
            }
        }
    }

    public List<Book> getBooks(){
        return books;
    }

    public interface DownLoadStateListener{
        void clickDownState(int state, List<Book> bean);
        void closeDialog(int state, List<Book> bean);
    }
}
