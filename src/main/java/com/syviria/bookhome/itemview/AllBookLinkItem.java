/*
 * Shows a home-page strip that displays either one special name or a rotating list of word links
 * in a TextSwitcher, and sends a tap on the shown link to a screen chosen by that link's position
 * code. setData decides which of the two views is visible and copies the links into linkList. A
 * caller then calls switchText again and again to move index forward and swap the text. Text and
 * tag are set together in every branch, so the click listener always reads the model whose name is
 * on screen.
 */
package com.syviria.bookhome.itemview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syviria.bookhome.R;
import com.syviria.bookhome.networkinterface.response.HomeWordLinkModel;
import com.syviria.common.base.BaseItem;
import com.syviria.common.constant.UrlConstant;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.activity.RechargeActivity;
import com.syviria.oldapp.dreambook.activity.jsinterface.UrlConfig;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllBookLinkItem extends BaseItem {
    /**
     * Refilled only when setData gets a non-empty list; a later null or empty list hides the row
     * but leaves the old entries here for switchText.
     */
    private List<HomeWordLinkModel> linkList = new ArrayList<>();
    /**
     * Not reset by setData; the modulo in switchText keeps it in range after the list size
     * changes.
     */
    private int index = 0;

    private TextSwitcher switcher;
    private TextView tvSpecialName;
    private LinearLayout linearLayout_link;

    public AllBookLinkItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.item_all_book_link);
        this.switcher = (TextSwitcher)this.findViewById(R.id.linkList);
        this.tvSpecialName = (TextView)this.findViewById(R.id.tvSpecialName);
        this.linearLayout_link = (LinearLayout)this.findViewById(R.id.linkLayout);
        // The TextSwitcher asks this factory for its child TextViews: single line, 12sp (unit 1 is
        // TypedValue.COMPLEX_UNIT_SP), wrap-content both ways (-2), and cut with an ending
        // ellipsis instead of wrapping.
        this.switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView textView = new TextView(AllBookLinkItem.this.mContext);
                textView.setSingleLine();
                textView.setTextSize(1, 12.0F);
                textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
    }

    /**
     * A non-null specialName always wins and hides the link row. With a null specialName and a
     * null or empty list, both views are hidden. linkList gets its own copy of the entries.
     */
    public void setData(String specialName, List<HomeWordLinkModel> list) {
        if (specialName == null) {
            this.tvSpecialName.setVisibility(View.GONE);
            if (list != null && list.size() != 0) {
                this.linearLayout_link.setVisibility(View.VISIBLE);
                this.linkList.clear();
                this.linkList.addAll(list);
                // A tag already set means a link is on screen from an earlier call, so rebinding
                // keeps it instead of jumping back to the first entry.
                if (this.switcher.getTag() == null) {
                    this.switcher.setText(list.get(0).getName());
                    this.switcher.setTag(list.get(0));
                }

                // The listener sits on the switcher itself, so getTag returns the model last
                // paired with the visible text; the double-click guard drops rapid repeat taps.
                this.switcher.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!MoreClickPreventUtil.isDoubleClick()) {
                            HomeWordLinkModel homeWordLinkModel = (HomeWordLinkModel)view.getTag();
                            if (homeWordLinkModel != null) {
                                AllBookLinkItem.this.onClickEvent(homeWordLinkModel);
                            }
                        }
                    }
                });
            } else {
                this.linearLayout_link.setVisibility(View.GONE);
            }
        } else {
            this.tvSpecialName.setText(specialName);
            this.tvSpecialName.setVisibility(View.VISIBLE);
            this.linearLayout_link.setVisibility(View.GONE);
        }

    }

    /**
     * Logs one analytics event per tap, then branches on the position code, reading the position
     * content as a topic id, tag id, book GUID, search key, URL or course id depending on the
     * case. Codes outside 1 to 15 match no case, so only the event is logged.
     */
    private void onClickEvent(HomeWordLinkModel homeWordLinkModel) {
        MobclickAgent.onEvent(this.mContext, "x_arkw_wzl");
        int id;
        switch (homeWordLinkModel.getPosition()) {
            case 1:
                // Null or blank content sends -1; otherwise the trimmed text is parsed, so " 42 "
                // becomes 42, and non-numeric text throws NumberFormatException.
                id = -1;
                if (homeWordLinkModel.getPositionContent() != null && homeWordLinkModel.getPositionContent().trim().length() > 0) {
                    id = Integer.parseInt(homeWordLinkModel.getPositionContent().trim());
                }

                ARouter.getInstance().build("/oldApp/TopicPageActivity").withInt("topicId", id).navigation();
                break;
            case 2:
                // Only the exact string "0" opens the Q&A screen; any other content, null
                // included, opens the exam screen.
                if ("0".equals(homeWordLinkModel.getPositionContent())) {
                    ARouter.getInstance().build("/oldApp/QAActivity").navigation();
                } else {
                    ARouter.getInstance().build("/oldApp/ExamActivity").navigation();
                }
                break;
            case 3:
                // Here the content is parsed as it is, with no trim or null check, so it has to be
                // a plain integer string.
                id = Integer.parseInt(homeWordLinkModel.getPositionContent());
                ARouter.getInstance().build("/oldApp/BooksActivity").withInt("tagId", id).withInt("download_source_type", 6).withString("laypertype", "one_layer").navigation();
                break;
            case 4:
                ARouter.getInstance().build("/oldApp/BookDetailActivity").withString("bookGUID", homeWordLinkModel.getPositionContent()).navigation();
                break;
            case 5:
                ARouter.getInstance().build("/oldApp/BookSearchActivity").withString("pressID", "-1").withString("searchKey", homeWordLinkModel.getPositionContent()).navigation();
                break;
            case 6:
                // Checked in order: a coupon-center path wins over a .js match, and anything else
                // goes through UrlConfig.wordLink together with the link's image and name.
                if (homeWordLinkModel.getPositionContent().contains("/vue/#/coupons/center")) {
                    ARouter.getInstance().build("/oldApp/X5WebCouponCenterActivity").withString("MessageUrl", homeWordLinkModel.getPositionContent()).navigation();
                } else if (homeWordLinkModel.getPositionContent().contains(".js")) {
                    ARouter.getInstance().build("/oldApp/PocketStoryActivity").withString("MessageUrl", homeWordLinkModel.getPositionContent()).navigation();
                } else {
                    ARouter.getInstance().build("/oldApp/WorldLinkActivity").withString("MessageUrl", UrlConfig.wordLink(homeWordLinkModel.getPositionContent())).withString("MessageImageUrl", homeWordLinkModel.getImageUrl()).withString("MessageTitle", homeWordLinkModel.getName()).navigation();
                }
                break;
            case 7:
                ARouter.getInstance().build("/oldApp/X5WebPopularityActivity").withBoolean("formInviteFriend", true).navigation();
                break;
            case 8:
                // Cases 8 and 9 need a logged-in user; otherwise login starts and the course id is
                // never parsed.
                if (!MethodUtil.getInstance().isUserLogin(this.mContext)) {
                    MethodUtil.getInstance().goLogin(this.mContext);
                } else {
                    id = Integer.parseInt(homeWordLinkModel.getPositionContent());
                    ARouter.getInstance().build("/classroom/ClassInfoActivity").withInt("courseId", id).navigation();
                }
                break;
            case 9:
                if (!MethodUtil.getInstance().isUserLogin(this.mContext)) {
                    MethodUtil.getInstance().goLogin(this.mContext);
                } else {
                    id = Integer.parseInt(homeWordLinkModel.getPositionContent());
                    ARouter.getInstance().build("/classroom/VideoClassListActivity").withInt("courseId", id).navigation();
                }
                break;
            case 10:
                MobclickAgent.onEvent(this.mContext, "x_arkw_fd");
                ARouter.getInstance().build("/bookCity/SwingLuckyBagActivity").navigation();
                break;
            case 11:
                // Falls back to the default egg page when no URL is configured
                UrlConstant.EGG_URL = homeWordLinkModel.getPositionContent();
                if (TextUtils.isEmpty(UrlConstant.EGG_URL)) {
                    UrlConstant.EGG_URL = URLS.GET_SWING_EGG;
                }

                MobclickAgent.onEvent(this.mContext, "x_arkw_ndj");
                ARouter.getInstance().build("/oldApp/SwingEggWebViewActivity").withString("url", UrlConstant.EGG_URL).navigation();
                break;
            case 12:
                MobclickAgent.onEvent(this.mContext, "x_arkw_vip");
                ARouter.getInstance().build("/userinfo/VipNewActivity").navigation();
                break;
            case 13:
                ARouter.getInstance().build("/userinfo/VipPackageActivity").navigation();
                break;
            case 14:
                Intent intent = new Intent(this.mContext, RechargeActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("MXB", 0);
                this.mContext.startActivity(intent);
                break;
            case 15:
                ARouter.getInstance().build("/bookCity/ShowFirstChargeActivity").navigation();
        }

    }

    /**
     * Moves to the next link and wraps at the end: with 3 links and index 2, (2+1)%3 gives 0.
     * While linkList is empty it does nothing, which also avoids a modulo by zero.
     */
    public void switchText() {
        if (this.linkList.size() != 0) {
            this.index = (this.index + 1) % this.linkList.size();
            this.switcher.setText(this.linkList.get(this.index).getName());
            this.switcher.setTag(this.linkList.get(this.index));
        }
    }
}
