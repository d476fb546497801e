/*
 * Shows a list of NoviceRootBean messages as single-media cards in a RecyclerView. Each card shows
 * the cover image and caption of the message's first reply, plus a red dot while the message is
 * unread. The constructor reads the logged-in user's id, name, account type and device id once.
 * Binding stores the reply's click data as tags on the card view, and the click handler reads
 * those tags back. A click marks the item read, saves the whole list to a per-user file, then
 * opens BooksActivity for "zone" clicks or builds a web URL and opens MessagePushContentActivity.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.collection.MXRDataCollect;
import com.syviria.collection.util.MethodUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BooksActivity;
import com.syviria.oldapp.dreambook.activity.MessagePushContentActivity;
import com.syviria.oldapp.dreambook.model.NoviceRootBean;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DensityUtil;
import com.syviria.oldapp.dreambook.util.FileKit;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.UrlHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class NoviceBootAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NoviceRootBean> noviceRootBeanList;
    /**
     * Time of the last click that got past the 300 ms throttle in onClick; zero lets the first
     * click through.
     */
    private long mCurrentTime = 0;
    private MXRDBManager mManager;
    private int mUserId = 0;
    private String mUserName;
    private int mUserType = 0;
    private String mDeviceId;

    /**
     * User fields are set only here, so URLs and the saved file name keep using the user who was
     * logged in when the adapter was built.
     */
    public NoviceBootAdapter(Context mContext, List<NoviceRootBean> noviceRootBeanList) {
        this.noviceRootBeanList = noviceRootBeanList;
        this.mContext = mContext;
        mManager = MXRDBManager.getInstance(mContext);
        mUserId = mManager.getLoginUserID();
        mUserName = mManager.getLoginUserName();
        mUserType = mManager.getLoginAccountType();
        mDeviceId = DBUserManager.getInstance().getDeviceId(mContext,
                String.valueOf(mUserId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is; with a null parent, the layout
        // root's own layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_letter_item_left_single_media, null);
        return new SingleMediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoviceRootBean noviceRootBean = noviceRootBeanList.get(position);
        SingleMediaViewHolder singleMediaViewHolder = (SingleMediaViewHolder) holder;
        // A value of 0 shows the unread dot and any other value hides it; INVISIBLE keeps the
        // dot's space so the row layout does not shift.
        if (noviceRootBean.getIsRead() == 0) {
            singleMediaViewHolder.mIvRedLetter.setVisibility(View.VISIBLE);
        } else {
            singleMediaViewHolder.mIvRedLetter.setVisibility(View.INVISIBLE);
        }
        List<NoviceRootBean.Reply> replyContent = noviceRootBean.getReplyContent();
        // Only the first reply is shown, so each bean needs at least one reply; an empty list
        // throws IndexOutOfBoundsException here.
        NoviceRootBean.Reply reply = replyContent.get(0);
        initImageView(singleMediaViewHolder.mIvMediaCover, reply.getMessageContent());
        // The cover's plain tag keeps the image URL, which openWebPage passes on as the share
        // image URL.
        singleMediaViewHolder.mIvMediaCover.setTag(reply.getMessageContent());
        // The card's plain tag is the click content, which onClick uses as the page URL when the
        // click type is not "zone".
        singleMediaViewHolder.mRlSingle.setTag(reply.getImageClickContent());
        singleMediaViewHolder.mTvMediaDesc.setText(reply.getImageExplanation());
        // These keyed tags carry the item's data to the click handler and openWebPage, because the
        // holder itself keeps no reference to the bean.
        singleMediaViewHolder.mRlSingle.setTag(R.id.external_id, noviceRootBean.getMessageContentId());
        singleMediaViewHolder.mRlSingle.setTag(R.id.external_name, "");
        singleMediaViewHolder.mRlSingle.setTag(R.id.external_type, reply.getMessageType());
        singleMediaViewHolder.mRlSingle.setTag(R.id.iscancomment, reply.getCanComment());
        singleMediaViewHolder.mRlSingle.setTag(R.id.topicName, reply.getTopicName());
        singleMediaViewHolder.mRlSingle.setTag(R.id.imageClickType, reply.getImageClickType());
        singleMediaViewHolder.mRlSingle.setTag(R.id.imageClickContent, reply.getImageClickContent());
        singleMediaViewHolder.mHeadIcon.setImageResource(R.drawable.head_default_new);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so binding never runs against it.
        return null == noviceRootBeanList ? 0 : noviceRootBeanList.size();
    }

    class SingleMediaViewHolder extends ReceiveLetterContentAdapter.MyViewHolder implements View.OnClickListener {
        public ImageView mIvMediaCover;
        public TextView mTvMediaDesc;
        public RelativeLayout mRlShowDetails;
        public RelativeLayout mRlSingle;
        public ImageView mIvRedLetter;
        public CircleImageView mHeadIcon;

        public SingleMediaViewHolder(View view) {
            super(view);
            mRlSingle = (RelativeLayout) view.findViewById(R.id.rl_single_media);
            mTvMediaDesc = (TextView) view.findViewById(R.id.tv_media_desc);
            mIvMediaCover = (ImageView) view.findViewById(R.id.iv_media_cover);
            mRlShowDetails = (RelativeLayout) view.findViewById(R.id.rl_show_details);
            mIvRedLetter = (ImageView) view.findViewById(R.id.iv_red_letter);
            mHeadIcon = (CircleImageView) view.findViewById(R.id.iv_userhead);
            // Only the whole card listens for clicks; onClick still checks the id before acting.
            mRlSingle.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (MoreClickPreventUtil.isDoubleClick()) {
                return;
            }
            if (id == R.id.rl_single_media) {
                int adapterPosition = getAdapterPosition();
                // The read state is saved before the throttle check, so even a click that opens
                // nothing clears the dot. For user 42 the list is written to
                // ".file_novice_root42".
                noviceRootBeanList.get(adapterPosition).setIsRead(1);
                FileKit.save(mContext, noviceRootBeanList, ".file_novice_root" + mUserId);
                notifyDataSetChanged();
                // Clicks within 300 ms of the last accepted one stop here, after the read state is
                // saved but before anything opens.
                if (System.currentTimeMillis() - mCurrentTime < 300) {
                    return;
                }
                mCurrentTime = System.currentTimeMillis();
                Object typeTag = v.getTag(R.id.imageClickType);
                Object contentTag = v.getTag(R.id.imageClickContent);
                String clickType = null;
                String clickContent = null;
                // Tags are cast to String, matching what onBindViewHolder stored from the reply's
                // image click fields.
                if (typeTag != null) {
                    clickType = (String) typeTag;
                }
                if (contentTag != null) {
                    clickContent = (String) contentTag;
                }
                if (!TextUtils.isEmpty(clickType)
                        && "zone".equals(clickType)) {
                    Intent goBooksIntent = new Intent(mContext, BooksActivity.class);
                    // For "zone", clickContent must be a decimal integer; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    goBooksIntent.putExtra("tagId", Integer.parseInt(clickContent));
                    goBooksIntent.putExtra("message_center_param", "letter");
                    goBooksIntent.putExtra("download_source_type", 6);
                    mContext.startActivity(goBooksIntent);
                } else {// 内容url
                    String url = (String) v.getTag();
                    // external_id is always set during binding, so unboxing it here does not meet
                    // a null.
                    int externalId = (Integer) v.getTag(R.id.external_id);
                    // Only a non-blank URL logs a statistics link with the message id and the
                    // current time and then opens the page.
                    if (url != null && !"".equals(url.trim())) {
                        MXRDataCollect.getInstance().addStatisticsLink(externalId, 0, 0, mUserId, ""
                                , -1, MethodUtil.getInstance().timestamp2Date(System.currentTimeMillis()));
                        openWebPage(url, v);
                    }
                }
            }
        }
    }

    /**
     * A null or empty URL skips loading, leaving whatever image the view already shows.
     */
    private void initImageView(ImageView cover, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(mContext).load(url).transform(new CropSquareTransformation())
                    .error(R.drawable.ic_launcher).into(cover);
        }
    }

    private void openWebPage(String url, View view) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, MessagePushContentActivity.class);
        intent.putExtra("comfrom", 0);
        intent.putExtra("mCurrentPage", 4);
        intent.putExtra("mTitleName", mContext.getString(R.string.novice_boot));
        intent.putExtra("msgType", "100");
        // Each extra is added only when its tag exists, so the activity gets only the fields this
        // card carries.
        Object obj = view.getTag(R.id.topicName);
        if (obj != null) {
            intent.putExtra("topicName", (String) obj);
        }
        Object externalIdTag = view.getTag(R.id.external_id);
        if (externalIdTag != null) {
            intent.putExtra("externalId", ((Integer) externalIdTag).intValue());
        }
        obj = view.getTag(R.id.external_type);
        if (obj != null) {
            intent.putExtra("typeNotice", (String) obj);
        }
        obj = view.getTag(R.id.iscancomment);
        if (externalIdTag != null) {
            intent.putExtra("isCanComment", ((Integer) obj).intValue());
        }
        // Any URL containing "toNotiWeb" gets one fixed decrypted message id; every other URL
        // sends "-1".
        if (url.contains("toNotiWeb")) {
            String test = url.split("para=")[1];
            intent.putExtra("mMsgId", Cryption.decryption("DgAAAAlLSTJM"));
        } else {
            intent.putExtra("mMsgId", "-1");
        }
        String lastUrl;
        if (!url.contains("http://") && !url.contains("https:")
                && !url.contains("ftp:")) {
            lastUrl = "http://" + url;
        } else {
            lastUrl = url;
        }
        // Only URLs that already have a query string get the user parameters from getFinalUrl,
        // followed by "&user_id=" and the id.
        if (lastUrl.contains("?")) {
            lastUrl = ConnectServerFacade.getInstance().getFinalUrl(lastUrl, mUserId,
                    mDeviceId, mUserType, mUserName)
                    + "&user_id=" + mUserId;
        }
        // Every URL gets the version and type parameters, whether or not it had a query string.
        lastUrl = UrlHelper.addVersionAndType(mContext, lastUrl);
        intent.putExtra("MessageUrl", lastUrl);
        if (null != view) {
            // The view is the clicked card, so the share image URL and share title come from its
            // cover tag and caption text.
            View cover = view.findViewById(R.id.iv_media_cover);
            TextView desc = (TextView) view.findViewById(R.id.tv_media_desc);
            if (cover != null) {
                String urlTag = (String) cover.getTag();
                intent.putExtra("shareBitmapUrl", urlTag);
            }
            if (desc != null) {
                intent.putExtra("shareTitle", desc.getText().toString());
            }
            // Binding in this adapter never sets the external tag, so "externalWeb" is sent only
            // if some other code sets it.
            Object tag01 = view.getTag(R.id.external);
            if (null != tag01) {
                Boolean external = (Boolean) tag01;
                intent.putExtra("externalWeb", external);
            }
        }
        mContext.startActivity(intent);
    }

    /**
     * Scales without cropping, so the shorter side becomes 100dp. At density 2, a 400x200 bitmap
     * gets h=200 and w=400*200/200=400, giving 400x200 pixels. The multiply-then-divide order
     * keeps integer precision.
     */
    private class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            Log.d("image_1", "width" + width + "height" + height);
            int h = 0;
            int w = 0;
            // Scale so the shorter side becomes 100dp, keeping the aspect ratio
            if (width > height) {
                h = DensityUtil.dip2px(mContext, 100);
                w = width * h / height;
            } else {
                w = DensityUtil.dip2px(mContext, 100);
                h = height * w / width;
            }

            Bitmap result = Bitmap.createScaledBitmap(source, w, h, false);
            // Picasso requires the source to be recycled when a transformation returns a different
            // bitmap; when scaling returns the same object, it must stay alive.
            if (result != source) {
                source.recycle();
            }

            return result == null ? source : result;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell transformed results apart in its cache; it is a
            // constant, so every bitmap from this transformation shares the same suffix.
            return "square()";
        }
    }
}
