/*
 * Binds StoreBook search results to rows showing cover, stars, read count, name, description,
 * download state and a lock badge. Whether the lock shows depends on the account type, which the
 * constructor reads from MainApplication and resetAccountType can replace, and on each book's
 * unlock type and activation record. The adapter is itself the click listener for each row's
 * download bar and stub view, both tagged with the row's position, and onClick turns a tap into an
 * IClick call: an app-update dialog, the detail screen or a download. One shared timestamp
 * throttles clicks across all rows.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookSearchActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.PicassoManager;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.db.DBActivationManager;
import com.syviria.oldapp.dreambook.view.widget.StarView;
import com.syviria.oldapp.dreambook.view.widget.TextProgressBar;

import java.util.List;

/**
 * 书籍搜索界面adapter
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Used for inflation, resources and the activation lookup; onClick also casts it to
     * BookSearchActivity, so download clicks need that activity as the context.
     */
    private Context mContext = null;
    /** 整体数据源 */
    private List<StoreBook> mList = null;
    /**
     * Set only by the three-argument constructor; onClick calls it on every accepted tap.
     */
    private IClick iClick = null;
    /** 账户类型 */
    private MXRConstant.ACCOUNT2_TYPE mAccount2Type = MXRConstant.ACCOUNT2_TYPE.UN_KNOW;
    /**
     * Time in milliseconds of the last click onClick accepted, shared by all rows.
     */
    private long mCurrentTime = 0;

    public SearchAdapter(Context context, List<StoreBook> list) {
        super();
        mContext = context;
        mList = list;
        // The application context must be a MainApplication, since it is cast here to read the
        // account type once.
        MainApplication mainApplicaton = (MainApplication) mContext.getApplicationContext();
        mAccount2Type = mainApplicaton.getAccountType();
    }

    public SearchAdapter(Context context, List<StoreBook> list, IClick iClick) {
        this(context, list);
        this.iClick = iClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.search_book_item, viewGroup, false);
        return new BookItemViewHoler(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BookItemViewHoler bView = (BookItemViewHoler) holder;
        // 整体数据源 ，获取到索引所指定的绘本数据
        StoreBook book = mList.get(i);
        //根据账户登录情况，决定成教版绘本，是否显示锁
        switch (mAccount2Type) {
            case ECNU_ACCOUNT:
            case ECNU_RELATE_ACCOUNT:
                // For these two account types, unlock type 3 hides the lock; any other type falls
                // through to the unknown-account case, whose else branch hides it too, so the lock
                // never shows for these accounts.
                if (book.getUnlockType() == 3) {
                    bView.lock.setVisibility(View.GONE);
                    // The flag is written back to the book so it matches the drawn lock.
                    book.setShowLockIcon(false);
                    break;
                }
                // 非成教版绘本按未知账户处理

            case UN_KNOW:
                //成教版绘本显示锁
                if (book.getUnlockType() == 3) {
                    // 当未激活时才显示
                    if (!DBActivationManager.getInstance().isBookActivated(mContext, book.getGUID())) {
                        bView.lock.setVisibility(View.VISIBLE);
                        book.setShowLockIcon(true);
                    } else {
                        bView.lock.setVisibility(View.GONE);
                        book.setShowLockIcon(false);
                    }
                } else {
                    bView.lock.setVisibility(View.GONE);
                    book.setShowLockIcon(false);
                }
                break;


            // Other account types leave the lock view and the book's flag as they were.
            default:
                break;
        }

        // 评价
        bView.mStarCount.setStarFillCount(mContext, book.getStars() / 2f);

        // 阅读数
        int times = book.getBookReadTimes();
        // The read count goes through exchangeTimes before filling the read_times format string.
        bView.mReadTimes.setText(mContext.getResources().getString(R.string.read_times, MethodUtil.getInstance().exchangeTimes(times)));

        //书名
        bView.date1.setText(ARUtil.getInstance().stringFilter(book.getBookName()));


        // Removes every literal "#r#n" marker from the description, e.g. "line1#r#nline2" shows as
        // "line1line2"; TextUtils.isEmpty also catches null.
        if(!TextUtils.isEmpty(book.getBookDesc())) {
            bView.textDesc.setText(book.getBookDesc().replace("#r#n", ""));
        } else {
            bView.textDesc.setText("");
        }

        // 绘本的下载状态  根据具体情况 设置状态
        switch (book.getLoadState()) {
            // Load states map one to one onto the bar's state type, except 4, which shows as -1;
            // any other value leaves the bar's previous state.
            case -2:
                bView.mTextProgressBar.setStateType(-2);
                break;
            case -1:
            case 4:
                bView.mTextProgressBar.setStateType(-1);
                break;
            case 0:
                bView.mTextProgressBar.setStateType(0);
                break;
            case 1:
                bView.mTextProgressBar.setStateType(1);
                break;
            case 2:
                bView.mTextProgressBar.setStateType(2);
                break;
            case 3:
                bView.mTextProgressBar.setStateType(3);
                break;
            default:
                break;
        }

        // Progress, listeners and position tags are set on every bind so a recycled row reports
        // its current position to onClick.
        bView.mTextProgressBar.setProgress(book.getDownloadPercent());
        bView.mTextProgressBar.setOnClickListener(this);
        bView.mTextProgressBar.setEnabled(true);
        bView.mTextProgressBar.setTag(i);
        bView.mStubView.setTag(i);
        bView.mStubView.setOnClickListener(this);



        PicassoManager.getInstance().displayBookIcon( book.getBookIconRealPath() , bView.img);

        //设置右上角角标
        MethodUtil.getInstance().setRightConer(null, book, bView.vipUpperRight, bView.upperRight, mContext);
    }

    /**
     * 绘本条目
     */
    public class BookItemViewHoler extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView date1;
        public View lock;
        private ImageView vipUpperRight;
        private ImageView upperRight;
        //评分
        public StarView mStarCount;
        public TextView mReadTimes;
        public TextView textDesc;
        public TextProgressBar mTextProgressBar;
        /**
         * 存储占位view
         */
        public View mStubView;
        public ImageView mIvBookType;

        public BookItemViewHoler(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.scan_book_icon);
            date1 = (TextView) view.findViewById(R.id.scan_book_title);
            mStarCount = (StarView) view.findViewById(R.id.rb_heart);
            mReadTimes = (TextView) view.findViewById(R.id.tv_read_times);
            textDesc = (TextView) view.findViewById(R.id.scan_book_desc);
            lock = view.findViewById(R.id.iv_lock);

            mStubView = view.findViewById(R.id.stub_view);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mTextProgressBar = (TextProgressBar) view.findViewById(R.id.cp_download_state);
            mIvBookType = (ImageView) view.findViewById(R.id.iv_book_type);
            upperRight = (ImageView) view.findViewById(R.id.upper_right_icon);
            vipUpperRight = (ImageView) view.findViewById(R.id.upper_right_vip);
        }
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, as its size is read directly.
        return mList.size();
    }

    /**
     * 绘本点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted one are dropped, e.g. after a tap accepted at
        // 1000 ms, one at 1400 ms is ignored and one at 1600 ms goes through; ignored taps do not
        // move the timestamp.
        if(System.currentTimeMillis() - mCurrentTime < 500 ) {
            return;
        }
        mCurrentTime = System.currentTimeMillis();

        // The view ID tells which of the two tagged views was tapped.
        int id = v.getId();
        if (id == R.id.stub_view) {
            // The tag, the position set in onBindViewHolder, must be a string of digits before it
            // is parsed.
            if (v.getTag() != null && TextUtils.isDigitsOnly(v.getTag().toString())) {
                int index = Integer.parseInt(v.getTag().toString());
                StoreBook storeBook = mList.get(index);
                if (storeBook != null) {
                    //查看是否有应用更新
                    if (storeBook.isAppNeedUpdate() && !TextUtils.isEmpty(storeBook.getAppDownloadPath())) {
                        iClick.showDownloadAppDialog(storeBook.getAppDownloadPath(), false);
                        return;
                    }
                    // For a book whose GUID is in getBookGrade, the praise count is one higher
                    // only while goBookDetailActivity runs, then restored, so the call receives
                    // the raised count and the book keeps its own afterwards.
                    if (iClick.getBookGrade().contains(storeBook.getGUID())) {
                        storeBook.setPraiseTimes( storeBook.getPraiseTimes() + 1);
                        iClick.goBookDetailActivity(storeBook, 9);
                        storeBook.setPraiseTimes( storeBook.getPraiseTimes() - 1);
                    } else {
                        iClick.goBookDetailActivity(storeBook, 9);
                    }
                }
            }
        } else if (id == R.id.cp_download_state) {
            //下载
            ((BookSearchActivity)mContext).hideSoftKeyBoard();

            // The tag holds the row position set in onBindViewHolder.
            int index = Integer.parseInt( v.getTag().toString() );

            StoreBook book = mList.get(index);
            if (book != null) {
                iClick.downloadPress(book);
            }
        }
    }

    /**
     * Callbacks for row taps; getBookGrade supplies the GUIDs whose praise count is raised during
     * the detail call.
     */
    public interface IClick {

        void goBookDetailActivity(StoreBook book, int widgetId);

        void downloadPress(StoreBook book);

        void showDownloadAppDialog(String gotoUrl, boolean isInstall);

        List<String> getBookGrade();
    }

    /**
     * 重置账户类型
     */
    public void resetAccountType(MXRConstant.ACCOUNT2_TYPE mAccount2Type) {
        // The new type applies to rows on their next bind; this method does not redraw.
        this.mAccount2Type = mAccount2Type;
    }
}
