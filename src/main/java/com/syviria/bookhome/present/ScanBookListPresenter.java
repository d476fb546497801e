/*
 * Loads pages of books found through a scan search and marks those already downloaded on the
 * device before handing each page to the view. The downloaded books are read once, in the
 * constructor, from DBBookShelfManager. Books downloaded after that are not marked until a new
 * presenter is built. loadMoreBook shows loading, fetches with the given query, flags matches by
 * GUID and then refreshes the view.
 */
package com.syviria.bookhome.present;

import android.content.Context;
import android.text.TextUtils;

import com.syviria.bookhome.networkinterface.IHomePageAllBookGet;
import com.syviria.bookhome.networkinterface.response.ScanReadItemModel;
import com.syviria.bookhome.networkinterface.response.ScanReadModel;
import com.syviria.bookhome.view.ScanBookListView;
import com.syviria.common.base.BasePresenter;
import com.syviria.network.BaseObserver;
import com.syviria.network.RetrofitClient;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ScanBookListPresenter extends BasePresenter {

    private ScanBookListView view;
    private List<Book> downloadedBookList;

    public ScanBookListPresenter(Context context, ScanBookListView view) {
        super(context);
        this.view = view;

        // Read at construction, so every later page is compared against the same snapshot.
        getLocalDownloadedBooks(context);
    }

    private void getLocalDownloadedBooks(Context context) {
        //获取本地已经下载的图书，供扫码书单的比对使用
        downloadedBookList = DBBookShelfManager.getInstance().getDownloadedBooks(context);
    }

    /**
     * 本地下载的书籍数据和扫码得到的数据进行比较
     * @param entity 扫码书籍整体的Model
     */
    private void compareIsDownloaded(ScanReadModel entity) {

        // There is nothing to mark when the page is missing or when no books are downloaded.
        if (entity == null || downloadedBookList == null || downloadedBookList.size() <= 0) {
            return;
        }

        List<ScanReadItemModel> list =entity.getList();
        if(list != null && list.size() > 0){
            // Each item is checked against the downloaded books until a GUID matches, and then the
            // inner loop stops. For example, 20 items and 50 downloads cost up to 1000
            // comparisons. Empty or null GUIDs never count as a match. Only true is ever set, so
            // unmatched items keep the flag they arrived with.
            for(ScanReadItemModel itemModel : list){
                for (Book book : downloadedBookList) {
                    if (itemModel != null && book != null && !TextUtils.isEmpty(itemModel.getBookGuid()) && !TextUtils.isEmpty(book.getGUID())
                            && itemModel.getBookGuid().equals(book.getGUID())) {
                        itemModel.setDownloaded(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * All five parameters go unchanged to getMoreScanBooks.
     */
    public void loadMoreBook(final int type, int pageIndex, String keyWord, final int fragmentType, int num) {
        view.showLoading();
        RetrofitClient.get().create(IHomePageAllBookGet.class)
                .getMoreScanBooks(type, pageIndex, keyWord, fragmentType, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ScanReadModel>(context) {
                    @Override
                    public void onNext(ScanReadModel homepageInfo) {
                        // Marking runs before the view refresh, so the first draw already shows
                        // the downloaded flags.
                        compareIsDownloaded(homepageInfo);
                        view.onNoticePageRefresh(homepageInfo);
                        view.dismissLoading();
                    }

                    // Skips BaseObserver's handling and only hides the loading indicator, which
                    // leaves the previous page in place.
                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                    }

                });
    }

}
