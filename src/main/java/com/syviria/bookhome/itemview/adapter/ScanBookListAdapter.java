/*
 * Binds scanned-book models to rows showing name, cover, download marker and an upper right corner
 * badge, and forwards taps to a registered listener. The constructor and myNotify supply the list,
 * and myNotify also refreshes every row. onBindViewHolder fills each row and hands the badge to
 * setRightConer, which chooses an image from the model's payment mode, activity fields and locked
 * page. Each branch sets visibility explicitly, so a recycled row does not keep a badge or icon
 * from the item it showed before.
 */
package com.syviria.bookhome.itemview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomepagePaymentModel;
import com.syviria.bookhome.networkinterface.response.ScanReadItemModel;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.common.utils.TimeFormatUtil;
import com.syviria.network.utils.LoadImageHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ScanBookListAdapter extends RecyclerView.Adapter<ScanBookListAdapter.ScanBookListViewHolder> {

    private Context mContext;
    private List<ScanReadItemModel> itemModels;

    private ScanBookListViewHolderInterface scanBookListViewHolderInterface;

    /**
     * Receives the model of the tapped row; registered through setImgSelectInterface.
     */
    public interface ScanBookListViewHolderInterface {
        void onItemClicked(ScanReadItemModel scanReadItemModel);
    }

    public void setImgSelectInterface(ScanBookListViewHolderInterface scanBookListViewHolderInterface) {
        this.scanBookListViewHolderInterface = scanBookListViewHolderInterface;
    }

    public ScanBookListAdapter(Context mContext, List<ScanReadItemModel> itemModels) {
        this.mContext = mContext;
        this.itemModels = itemModels;
    }

    public void myNotify(List<ScanReadItemModel> scanReadItemModelList) {
        this.itemModels = scanReadItemModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScanBookListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.scan_book_list_item, null);
        return new ScanBookListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanBookListViewHolder holder, int position) {
        // A null entry is skipped without binding anything.
        final ScanReadItemModel scanReadItemModel = itemModels.get(position);
        if (scanReadItemModel != null) {
            holder.tv_book_name.setText(scanReadItemModel.getBookName());

            String imageCoverHost = scanReadItemModel.getBookUrl();
            String imageCoverRelativeLocation = scanReadItemModel.getBookIconUrl();
            // The cover URL is the book host joined to the relative icon path, and the current
            // time appended as a t parameter makes the URL differ on every bind; if either part is
            // empty the placeholder shape is shown.
            if (!TextUtils.isEmpty(imageCoverHost) && !TextUtils.isEmpty(imageCoverRelativeLocation)) {
                LoadImageHelper.loadURLImage(holder.iv_book_cover, imageCoverHost + imageCoverRelativeLocation + "?t=" + new Date().getTime(), R.drawable.shape_bg);
            } else {
                holder.iv_book_cover.setImageResource(R.drawable.shape_bg);
            }

            // The download marker follows isDownloaded on every bind.
            if (scanReadItemModel.isDownloaded()) {
                holder.iv_down_icon.setVisibility(View.VISIBLE);
            } else {
                holder.iv_down_icon.setVisibility(View.GONE);
            }
            // Without a payment mode, both the corner and the VIP icon are hidden.
            HomepagePaymentModel itemPaymentMode = scanReadItemModel.getItemPaymentMode();
            if (itemPaymentMode != null) {
                // With vipFlag 1 the corner badge is hidden; otherwise setRightConer decides it.
                // The VIP icon is hidden on both paths.
                if(scanReadItemModel.getVipFlag() == 1){
                    holder.ivConner.setVisibility(View.GONE);
                    holder.vipIcon.setVisibility(View.GONE);
                }else{
                    holder.vipIcon.setVisibility(View.GONE);
                    setRightConer(itemPaymentMode, holder.ivConner,scanReadItemModel.getBookLockedPage());
                }
            } else {
                holder.ivConner.setVisibility(View.GONE);
                holder.vipIcon.setVisibility(View.GONE);
            }

            // A fresh listener on each bind replaces the recycled row's old one, so a tap reports
            // this row's model; taps inside MoreClickPreventUtil's double-click window are
            // ignored.
            holder.rl_book_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(MoreClickPreventUtil.isDoubleClick())
                        return;

                    if (scanBookListViewHolderInterface != null) {
                        scanBookListViewHolderInterface.onItemClicked(scanReadItemModel);
                    }
                }
            });

        }
    }

    /**
     * 设置右上角
     *
     * @param itemPaymentMode
     * @param imageView
     */
    private void setRightConer(HomepagePaymentModel itemPaymentMode, ImageView imageView,String bookLockedPage) {
        // The null check repeats the caller's, so a call with no payment mode also hides the
        // badge.
        if(null!=itemPaymentMode) {
            // A non-zero unlock type with a locked page set hides the badge before any activity
            // rule is checked.
            if (itemPaymentMode.getUnlockType() != 0 && !TextUtils.isEmpty(bookLockedPage)) {
                imageView.setVisibility(View.GONE);
            }else {
                // With activity id 0 the badge follows which of the three purchase flags (free by
                // scan, activation code, money) are set; only the combinations tested below show
                // one, and any other mix hides it.
                if(itemPaymentMode.getActivityId()==0){
                    // Free by scan together with activation code, but not money, shows the scan
                    // badge.
                    if(itemPaymentMode.isFreeByScan()&&itemPaymentMode.isPayActivationCode()&&!itemPaymentMode.isPayMoney()){//扫码当日免费判断
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.upper_right_conner_scan);
                    }else  if(itemPaymentMode.isPayMoney()&&!itemPaymentMode.isPayActivationCode()&&!itemPaymentMode.isFreeByScan()){//只能米贝购买
                        // Money-only books show the mxz badge only when the normal price type is
                        // 2.
                        if(itemPaymentMode.getNormalPriceType()==2){//米贝类型下的折扣
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.drawable.upper_right_conner_mxz);
                        }else{
                            imageView.setVisibility(View.GONE);
                        }
                    }else if(!itemPaymentMode.isPayMoney()&&itemPaymentMode.isPayActivationCode()&&!itemPaymentMode.isFreeByScan()){//只能扫码购买
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.upper_right_conner_scan);
                    }else{
                        imageView.setVisibility(View.GONE);
                    }
                }else {
                    // Type 0 shows a badge only while the system time is before the end time,
                    // compared as timestamps; once they are equal or later the badge is hidden.
                    if(itemPaymentMode.getActivityType()==0){//日常活动
                        if (TimeFormatUtil.toTimeStamp(itemPaymentMode.getSysTime()) < TimeFormatUtil.toTimeStamp(itemPaymentMode.getEndTime())) {
                            // Different normal and discount price types show the generic discount
                            // badge; only matching types get a numbered rate badge.
                            if(itemPaymentMode.getNormalPriceType()!=itemPaymentMode.getDiscountPriceType()){
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(R.drawable.upper_right_conner_discount);
                            }else{
                                // A non-positive normal price hides the badge, which also keeps
                                // the rate below from dividing by zero.
                                if(itemPaymentMode.getNormalPrice()>0){
                                    // The discount price is a string parsed below, so a
                                    // non-numeric value throws NumberFormatException.
                                    imageView.setVisibility(View.VISIBLE);
                                    //图书原价
                                    double normal=itemPaymentMode.getNormalPrice();
                                    //图书折扣价
                                    double discount= Double.parseDouble(itemPaymentMode.getDiscountPrice());
                                    double rate=discount/normal;
                                    BigDecimal bigDecimal= BigDecimal.valueOf(rate);
                                    // The rate is rounded half up to one decimal and scaled to a
                                    // tenths digit: normal 10 and discount 3.5 give 0.35, rounded
                                    // to 0.4, so badge 4. BigDecimal.valueOf works from the
                                    // double's shortest decimal text, so 0.35 rounds up.
                                    int conner =(int)(bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()*10);
                                    // Only digits 1 to 9 have badges; a rate under 0.05 gives 0,
                                    // and a rate of 0.95 or more (e.g. normal and discount both
                                    // 10) gives 10 or more, both of which hide the badge.
                                    if(conner==1){
                                        imageView.setImageResource(R.drawable.upper_right_conner_1);
                                    }else if(conner==2){
                                        imageView.setImageResource(R.drawable.upper_right_conner_2);
                                    }else if(conner==3){
                                        imageView.setImageResource(R.drawable.upper_right_conner_3);
                                    }else if(conner==4){
                                        imageView.setImageResource(R.drawable.upper_right_conner_4);
                                    }else if(conner==5){
                                        imageView.setImageResource(R.drawable.upper_right_conner_5);
                                    }else if(conner==6){
                                        imageView.setImageResource(R.drawable.upper_right_conner_6);
                                    }else if(conner==7){
                                        imageView.setImageResource(R.drawable.upper_right_conner_7);
                                    }else if(conner==8){
                                        imageView.setImageResource(R.drawable.upper_right_conner_8);
                                    }else if(conner==9){
                                        imageView.setImageResource(R.drawable.upper_right_conner_9);
                                    }else{
                                        imageView.setVisibility(View.GONE);
                                    }
                                }else{
                                    imageView.setVisibility(View.GONE);
                                }
                            }
                        }else{
                            imageView.setVisibility(View.GONE);
                        }
                    }else if(itemPaymentMode.getActivityType()==1){//免费
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.upper_right_conner_free);
                    }else{
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            imageView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // There is no null guard here, so the list given to the constructor or myNotify must not
        // be null.
        return itemModels.size();
    }

    /**
     * Views of one row looked up in the inflated layout; vipIcon and ivConner are the VIP mark and
     * the corner badge set during binding.
     */
    public class ScanBookListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_book_item;
        private ImageView iv_book_cover;
        private ImageView iv_down_icon;
        private TextView tv_book_name;
        private ImageView vipIcon,ivConner;

        public ScanBookListViewHolder(View view) {
            super(view);
            this.rl_book_item = view.findViewById(R.id.rl_book_item);
            this.iv_book_cover = view.findViewById(R.id.iv_book_cover);
            this.iv_down_icon = view.findViewById(R.id.iv_down_icon);
            this.tv_book_name = view.findViewById(R.id.tv_book_name);
            this.vipIcon = view.findViewById(R.id.vipIcon);
            this.ivConner = view.findViewById(R.id.ivConner);
        }
    }
}
