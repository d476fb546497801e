/*
 * Binds one ranking entry: the rank marker, cover, name, star rating, description, read count and
 * VIP icon. Tapping it opens the book detail screen. The first three positions show medal images
 * and hide the text number; later positions show the 1-based rank as text. Both marker views get
 * their visibility set on every bind, and the book model is stored as the row tag so the click
 * reads the entry bound last.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.BookRankModel;
import com.syviria.bookhome.widget.RoundedImageView;
import com.syviria.common.base.BaseItem;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.utils.LoadImageHelper;

/**
 * 排行页面布局
 */
public class RankItem extends BaseItem {

    private RoundedImageView rivBookImage;
    private TextView tvBookName;
    private TextView tvBookDesc;
    private TextView tvBookReadNum;
    private RatingBar rbBookStar;
    private TextView tvTopNum;
    private ImageView ivTopNum;
    private ImageView ivVipIcon;

    public RankItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_rank);
        ivTopNum = findViewById(R.id.ivTopNum);
        tvTopNum = findViewById(R.id.tvTopNum);
        rivBookImage = findViewById(R.id.bookImage);
        tvBookName = findViewById(R.id.bookName);
        rbBookStar = findViewById(R.id.bookStar);
        tvBookDesc = findViewById(R.id.bookDesc);
        tvBookReadNum = findViewById(R.id.bookReadNum);
        ivVipIcon = findViewById(R.id.vipIcon);
    }

    public void setData(BookRankModel itemList, int position) {
        // Positions are 0-based: 0, 1 and 2 map to the top1, top2 and top3 medals.
        switch (position) {
            case 0:
                tvTopNum.setVisibility(View.GONE);
                ivTopNum.setVisibility(View.VISIBLE);
                ivTopNum.setImageResource(R.mipmap.icon_top_top1);
                break;
            case 1:
                tvTopNum.setVisibility(View.GONE);
                ivTopNum.setVisibility(View.VISIBLE);
                ivTopNum.setImageResource(R.mipmap.icon_top_top2);
                break;
            case 2:
                tvTopNum.setVisibility(View.GONE);
                ivTopNum.setVisibility(View.VISIBLE);
                ivTopNum.setImageResource(R.mipmap.icon_top_top3);
                break;
            default:
                ivTopNum.setVisibility(View.GONE);
                tvTopNum.setVisibility(View.VISIBLE);
                // Evaluation runs left to right, so the numbers are added before the string join:
                // position 3 gives 3 + 1 = 4, shown as "4".
                tvTopNum.setText(position + 1 + "");
                break;
        }
        LoadImageHelper.loadURLImage(rivBookImage, itemList.getBookIconUrl(), R.drawable.shape_bg);
        tvBookName.setText(itemList.getBookName());
        // The star value is cast from the model's number to float for the RatingBar.
        rbBookStar.setRating((float) itemList.getBookStar());
        tvBookDesc.setText(itemList.getBookDesc());
        tvBookReadNum.setText("阅读：" + itemList.getBookReadTimes());
        // The VIP icon is set both ways so a recycled row never keeps the previous book's icon.
        ivVipIcon.setVisibility(itemList.isVipFlag() ? View.VISIBLE : View.GONE);
        itemView.setTag(itemList);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) return;
                BookRankModel tag = (BookRankModel) v.getTag();
                // The detail route receives the book's GUID and download source type 7.
                ARouter.getInstance().build("/oldApp/BookDetailActivity")
                        .withString("bookGUID", tag.getBookGuid())
                        .withInt("download_source_type", 7)
                        .navigation();
            }
        });
    }
}
