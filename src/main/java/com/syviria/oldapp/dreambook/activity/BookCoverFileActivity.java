/*
 * Downloads the book cover training file list while showing its percentage on a label and a seek
 * bar, then opens OpencvActivity. Both a finished download and a "no update" result lead to the
 * same hand-off. A failed list request shows a network error toast and closes the screen. The
 * "fromScanActivity" extra is read on start and passed on unchanged.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.BookCoverTrainFileListUtils;

public class BookCoverFileActivity extends AppCompatActivity{

    private TextView processTxt;
    private SeekBar seekBar;
    /**
     * Copied from the incoming intent and forwarded to OpencvActivity; it defaults to 0 when
     * absent.
     */
    private int fromScan;
    private BookCoverTrainFileListUtils bookCoverTrainFileListUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_cover_file);
        // Views and fromScan must be set before the download starts, because its callbacks use
        // them.
        iniView();
        getFileInfo();
    }
    public void iniView(){
        processTxt = (TextView) findViewById(R.id.ab_process_txt);
        seekBar = (SeekBar) findViewById(R.id.ab_seek_bar);
        fromScan =  getIntent().getIntExtra("fromScanActivity",0);
    }
    public void getFileInfo(){
        // Always false here and passed as the last argument of the list request.
        boolean bookCoverFirstStart = false;
        bookCoverTrainFileListUtils = new BookCoverTrainFileListUtils();
        bookCoverTrainFileListUtils.bookcovertrainfilelist(this,new BookCoverTrainFileListUtils.BookCoverDownListener() {
            @Override
            public void onDownLoadSuccess() {
                goOpenVc();
            }

            @Override
            public void onGetListFailed(VolleyError error) {
                Toast.makeText(BookCoverFileActivity.this, R.string.network_errors, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void noUpdate() {
                goOpenVc();
            }

            @Override
            public void onProgress(int num) {
                // The value is shown as a percentage on the label, e.g. 42 gives "42%", and is
                // also applied directly as the seek bar progress.
                processTxt.setText(num+"%");
                seekBar.setProgress(num);
            }
        },bookCoverFirstStart);
    }
    public void goOpenVc(){
        Intent openVc = new Intent(this,OpencvActivity.class);
        openVc.putExtra("fromScanActivity",fromScan);
        startActivity(openVc);
        // Finishing removes this screen from the back stack, so going back from OpencvActivity
        // does not return to the progress view.
        finish();
    }

}
