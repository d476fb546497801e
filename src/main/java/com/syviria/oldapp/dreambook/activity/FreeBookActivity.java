/*
 * Shows the books the server offers as a gift in a three-column grid and, on one tap, hands them
 * all to the app's download, database and shelf code before moving on to MainManageActivity.
 * onCreate calls initData, whose GET response is decrypted, parsed into freeBooks, and used to
 * enable the button and fill the grid. The button handler turns each non-null FreeBook into a Book
 * in bookList and then calls postGiveBook, which reads that list, so bookList must be built before
 * that call. After that it writes preference flags, starts MainManageActivity with the giveBook
 * extra and finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.FreeBookAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.FreeBook;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.downloader.DownloadHelper;
import com.syviria.oldapp.dreambook.util.downloader.MXRDownloadManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FreeBookActivity extends AppCompatActivity{
    RecyclerView rlView;
    TextView tvNext;
    LinearLayout llTag;
    FreeBookAdapter adapter;
    /**
     * Written only by the list response and read by the button handler; it stays null until a body
     * parses, which is why the button starts disabled.
     */
    List<FreeBook> freeBooks;
    /**
     * Rebuilt on every button tap and read by postGiveBook; null before the first tap.
     */
    List<Book> bookList = null;
    /**
     * Created once by showLoading and reused; hideLoading does nothing while it is null.
     */
    private LoadingDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_book);
        initView();
        initData();
    }

    private void initView(){
        rlView=(RecyclerView)findViewById(R.id.rl_view);
        tvNext=(TextView)findViewById(R.id.tv_next);
        llTag=(LinearLayout)findViewById(R.id.ll_tag);
        // The button stays off until the book list has arrived.
        tvNext.setEnabled(false);
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MoreClickPreventUtil.isDoubleClick()){
                    return;
                }
                DataStatistics.getInstance(FreeBookActivity.this).addUmengAction("x_scaz_mflq");

                showLoading();
                // Only non-null entries are copied, so a list of 3 with one null entry gives
                // bookList 2 books.
                bookList=new ArrayList<Book>();
                for(int i=0;i<freeBooks.size();i++){
                    Book book=new Book();
                    if(freeBooks.get(i)!=null) {
                        book.setGUID(freeBooks.get(i).getBookGuid());
                        book.setBookName(freeBooks.get(i).getBookName());
                        book.setCoverImagePath(freeBooks.get(i).getBookIconUrl());
                        // Fields that FreeBook doesn't carry get fixed blanks: unlock type 0,
                        // empty strings and size 0.
                        book.setUnlockType(0);
                        book.setLockedPage("");
                        book.setBookType(freeBooks.get(i).getBookType());
                        book.setFileListURL("");
                        book.setCreateDate("");
                        book.setBookSize(0);
                        bookList.add(book);
                    }
                }
                // The same list is saved again by postGiveBook, there under the name
                // .give_book_download_list.
                FileKit.save(FreeBookActivity.this, bookList, ".give_book_list");

                //新手引导下载按钮统计
                DataStatistics.getInstance(FreeBookActivity.this).noviceBookBtn();
                // postGiveBook catches its own exceptions, so the flags, the navigation and
                // finish() below still run if queueing fails.
                postGiveBook();
                PreferenceKit.putBoolean(FreeBookActivity.this,".has_get_give_book",true);

                // Fixed values 4 and 3 go under version_new and launch_step, and the first-in flag
                // is cleared, before leaving this screen.
                PreferenceKit.putInt(getBaseContext(), "version_new", 4);
                PreferenceKit.putInt(getBaseContext(), "launch_step", 3);
                MethodUtil.getInstance().setFirstIn(FreeBookActivity.this,false);
                startActivity(new Intent(getBaseContext(),MainManageActivity.class).putExtra("giveBook",true));
                finish();
            }
        });

    }
    private void initData(){
        showLoading();
        MxrRequest mxrRequest=new MxrRequest(Request.Method.GET,URLS.BASIC_URL+"/core/tag/guides/present/book/list",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden first, so the dialog closes on every outcome, including error replies and
                // parse failures.
                hideLoading();
                if (ResponseHelper.isErrorResponse(response)){
                    // Only error code 202027 jumps to MainManageActivity; any other error leaves
                    // this screen with the button still disabled.
                    if(ResponseHelper.getResponseHeader(response).getErrCode()==202027) {
                        Intent intent = new Intent(getBaseContext(), MainManageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    return;
                }
                // The Body field of the reply holds encrypted text; the decrypted text is parsed
                // as a JSON list of FreeBook.
                String jsonData = Cryption.decryption(response.optString("Body"));
                Log.i("freebook", "onResponse: "+jsonData);
                try {
                    Gson gson=new Gson();
                    freeBooks=gson.fromJson(jsonData,new TypeToken<List<FreeBook>>() {
                    }.getType());
                    // The button is enabled once the body has parsed to a list.
                    if(freeBooks!=null){
                        tvNext.setEnabled(true);
                    }
                    // An empty list enables the button but leaves the grid unset; a tap then saves
                    // an empty list, and postGiveBook sends only the record request.
                    if(freeBooks!=null&&freeBooks.size()>0){
                        setData();
                    }
                }catch (Exception e){
                    // A parse failure is printed and leaves the button in whatever state it had.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure only the dialog closes; the button stays disabled.
                hideLoading();
            }
        });
        VolleyManager.getInstance().addRequest(mxrRequest);
    }

    private void setData(){
        adapter=new FreeBookAdapter(getBaseContext(),freeBooks);
        GridLayoutManager manager=new GridLayoutManager(getBaseContext(),3);
        rlView.setLayoutManager(manager);
        rlView.setAdapter(adapter);
    }

    /**
     * Queues and registers the gift books, then always sends the record request, whose reply is
     * ignored.
     */
    public void postGiveBook(){
        try {
            if (bookList != null && bookList.size() > 0) {
                FileKit.save(getBaseContext(), bookList, ".give_book_download_list");
                //加入下载队列
                MXRDownloadManager.getInstance(getBaseContext()).ctrlAddGiveItemToFlow(bookList, false, 10, true);
                int size = bookList.size();
                for (int i = 0; i < size; i++) {
                    final Book book = bookList.get(i);
                    MXRDBManager.getInstance(FreeBookActivity.this).updateBook(book);
                    DBActivationManager.getInstance().activateBook(getBaseContext(), book);
                    // Download state 1 is stored for each book right after it is activated.
                    DownloadHelper.getInstance().updateDownloadStateToDB(book.getGUID(), 1);
                    // Each book gets one less than the shelf's current minimum, read again for
                    // every book; with a minimum of 5 the first book gets 4, and if that write
                    // lowers the minimum the next gets 3.
                    book.setOrderIndex(DBBookShelfManager.getInstance().getMinOrderIndex(FreeBookActivity.this)
                            - 1);
                    DBBookShelfManager.getInstance().updateBookOrderIndex(FreeBookActivity.this, book);
                }
            }
            // Sent even when bookList is null or empty, but skipped if an earlier step threw.
            MxrRequest mxrRequest=new MxrRequest(Request.Method.GET, URLS.RECORD_GIVE_BOOKS_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            VolleyManager.getInstance().addRequest(mxrRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The isAdded check keeps repeated calls from showing the same fragment twice.
     */
    private void showLoading() {
        if (null == loading) {
            loading = LoadingDialog.newInstance();
        }
        if (!loading.isAdded()) {
            loading.show(getSupportFragmentManager(), "loading");
        }
    }

    private void hideLoading() {
        if (null != loading && loading.isAdded()) {
            // Allowing state loss lets the dialog close even when the reply arrives after the
            // activity's state was saved.
            loading.dismissAllowingStateLoss();
        }
    }
}
