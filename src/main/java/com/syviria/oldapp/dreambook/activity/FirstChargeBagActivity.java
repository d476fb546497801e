/*
 * Shows a first-recharge gift bag offer and handles its purchase. On creation it registers with
 * EventBus, binds the views and fetches the offer with Volley. The response body is decrypted,
 * parsed by Gson into FirstChargeInfo and used to fill the remaining time, the price and a row of
 * gift slots. Tapping buy opens SelectRechargeActivity with the offer price. A successful
 * purchase, reported either as an OK activity result or as a PayCallbackEvent, posts message 0 to
 * mHandler, which reorders the shelf and disables the button. firstChargeInfo is set by the
 * network callback and then read by both the click path and the handler.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.manager.CollectionManager;
import com.syviria.oldapp.dreambook.model.Book;
import com.syviria.oldapp.dreambook.model.CoinPrice;
import com.syviria.oldapp.dreambook.model.FirstChargeInfo;
import com.syviria.oldapp.dreambook.model.GiftBagInfo;
import com.syviria.oldapp.dreambook.model.PayCallbackEvent;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBBookShelfManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Deprecated
@Route(path = "/oldApp/FirstChargeBagActivity")
public class FirstChargeBagActivity extends Activity implements View.OnClickListener {


    /**
     * View fields are bound in initView and are null before it runs, so every other method depends
     * on onCreate having called initView first.
     */
    private RelativeLayout back;
    private TextView activityTime;
    private TextView chargePrice;
    private TextView chargeBuy;
    private LinearLayout giftContent;

    /**
     * Shared scratch value that each setGiftContent call overwrites; it holds only the text of the
     * last gift rendered.
     */
    private SpannableString spannableString;
    /**
     * Null until the offer response is parsed; onClick ignores buy taps while it is null, and the
     * handler reads its book list after a purchase.
     */
    private FirstChargeInfo firstChargeInfo;
    private ArrayList<GiftBagInfo> giftBagInfoList;
    private LayoutInflater mLayountInflater;
    /**
     * Holds the most recently inflated gift row; initGift reassigns it on each call.
     */
    private LinearLayout linearlayout;
    private String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_charge_bag);
        // Registration happens before the request is sent so that pay events can arrive while the
        // page is open; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The order matters: setClick and loadChargeInfo use the view fields that initView
        // assigns.
        initView();
        setClick();
        loadChargeInfo();
    }

    @Override
    protected void onResume() {
        // Only delegates to the superclass; no refresh happens on return to the page.
        super.onResume();
    }

    public void initView() {
        activityTime = findViewById(R.id.af_activity_time);
        chargePrice = findViewById(R.id.af_activity_price);
        chargeBuy = findViewById(R.id.af_buy);
        giftContent = findViewById(R.id.gift_content);
        back = findViewById(R.id.af_back);
        // Used by initGift to inflate the gift rows; the parent is null, so the root layout
        // parameters of the row are not applied from a parent.
        mLayountInflater = LayoutInflater.from(FirstChargeBagActivity.this);
    }

    public void setClick() {
        chargeBuy.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any view id is checked, so a double tap cannot open
        // two recharge screens.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.af_buy) {
            // A tap before the offer has loaded does nothing, because there is no price to pass
            // yet.
            if (firstChargeInfo != null) {
                CoinPrice coinPrice = new CoinPrice();
                coinPrice.setCoinPrice(firstChargeInfo.getPrice());
                // The extras carry the offer price and a flag marking the first-charge flow;
                // request code 100 ties the result back to onActivityResult.
                Intent intent = new Intent(FirstChargeBagActivity.this, SelectRechargeActivity.class);
                intent.putExtra("CoinPrice", coinPrice);
                intent.putExtra("fromFirstChargeBag", true);
                startActivityForResult(intent, 100);
            }
        } else if (id == R.id.af_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 100 triggers the update; every result is still passed to
        // the superclass afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mHandler.sendEmptyMessage(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadChargeInfo() {
        // A GET with no request body; Volley delivers both listeners on the main thread, so they
        // can touch views directly.
        MxrRequest requestFirstCharge = new MxrRequest(Request.Method.GET, URLS.FIRST_CHARGE_INFO, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On an error response the method returns early, so firstChargeInfo stays null and
                // the buy button does nothing.
                if(ResponseHelper.isErrorResponse(response,FirstChargeBagActivity.this)) return;
                String body = response.optString("Body");
                // The payload sits in the "Body" field in encrypted form and must be decrypted
                // before Gson can read it.
                String resp = Cryption.decryption(body);
                firstChargeInfo = new Gson().fromJson(resp, FirstChargeInfo.class);
                String endTime = firstChargeInfo.getEndDate();
                // With no end date the time text keeps its layout default; a date that cannot be
                // parsed yields an empty time string from getTimeExpend.
                if (endTime != null) {
                    String time = getTimeExpend(endTime);
                    activityTime.setText(getString(R.string.remain_time, time));
                }
                chargePrice.setText(getString(R.string.first_charge_price, firstChargeInfo.getPrice()));
                giftBagInfoList = firstChargeInfo.getDetails();
                // The gift row is built only when details are present; initGift then decides
                // whether the count is one it can show.
                if (giftBagInfoList != null) {
                    initGift(giftBagInfoList);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                MxrRequest.timeOutError(FirstChargeBagActivity.this, error);
            }
        });
        // Queues the request on the shared Volley queue; nothing is shown until onResponse runs.
        VolleyManager.getInstance().addRequest(requestFirstCharge);
    }

    /**
     * Only lists of exactly 3, 4 or 5 gifts produce a row, using a layout with that many slots;
     * any other size, including 0, adds nothing. Each call appends a new row to giftContent
     * without removing earlier ones.
     */
    public void initGift(ArrayList<GiftBagInfo> GiftBagList) {

        if (GiftBagList != null) {
            int size = GiftBagList.size();

            ImageView gift_one_img;
            TextView gift_one_txt;
            ImageView gift_two_img;
            TextView gift_two_txt;
            ImageView gift_three_img;
            TextView gift_three_txt;
            ImageView gift_four_img;
            TextView gift_four_txt;
            ImageView gift_five_img;
            TextView gift_five_txt;
            // Items are placed in list order, so for 4 gifts item 0 goes to slot one and item 3 to
            // slot four of the four-gift layout.
            if (size == 3) {
                linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.first_charge_three_gift_layout, null);
                gift_one_img = linearlayout.findViewById(R.id.gift_one_img);
                gift_one_txt = linearlayout.findViewById(R.id.gift_one_txt);
                gift_two_img = linearlayout.findViewById(R.id.gift_two_img);
                gift_two_txt = linearlayout.findViewById(R.id.gift_two_txt);
                gift_three_img = linearlayout.findViewById(R.id.gift_three_img);
                gift_three_txt = linearlayout.findViewById(R.id.gift_three_txt);
                setGiftContent(GiftBagList.get(0).getType(), GiftBagList.get(0).getNum(), gift_one_txt, gift_one_img);
                setGiftContent(GiftBagList.get(1).getType(), GiftBagList.get(1).getNum(), gift_two_txt, gift_two_img);
                setGiftContent(GiftBagList.get(2).getType(), GiftBagList.get(2).getNum(), gift_three_txt, gift_three_img);
                giftContent.addView(linearlayout);
            } else if (size == 4) {
                linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.first_charge_four_gift_layout, null);
                gift_one_img = linearlayout.findViewById(R.id.gift_one_img);
                gift_one_txt = linearlayout.findViewById(R.id.gift_one_txt);
                gift_two_img = linearlayout.findViewById(R.id.gift_two_img);
                gift_two_txt = linearlayout.findViewById(R.id.gift_two_txt);
                gift_three_img = linearlayout.findViewById(R.id.gift_three_img);
                gift_three_txt = linearlayout.findViewById(R.id.gift_three_txt);
                gift_four_img = linearlayout.findViewById(R.id.gift_four_img);
                gift_four_txt = linearlayout.findViewById(R.id.gift_four_txt);
                setGiftContent(GiftBagList.get(0).getType(), GiftBagList.get(0).getNum(), gift_one_txt, gift_one_img);
                setGiftContent(GiftBagList.get(1).getType(), GiftBagList.get(1).getNum(), gift_two_txt, gift_two_img);
                setGiftContent(GiftBagList.get(2).getType(), GiftBagList.get(2).getNum(), gift_three_txt, gift_three_img);
                setGiftContent(GiftBagList.get(3).getType(), GiftBagList.get(3).getNum(), gift_four_txt, gift_four_img);
                giftContent.addView(linearlayout);

            } else if (size == 5) {
                linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.first_charge_five_gift_layout, null);
                gift_one_img = linearlayout.findViewById(R.id.gift_one_img);
                gift_one_txt = linearlayout.findViewById(R.id.gift_one_txt);
                gift_two_img = linearlayout.findViewById(R.id.gift_two_img);
                gift_two_txt = linearlayout.findViewById(R.id.gift_two_txt);
                gift_three_img = linearlayout.findViewById(R.id.gift_three_img);
                gift_three_txt = linearlayout.findViewById(R.id.gift_three_txt);
                gift_four_img = linearlayout.findViewById(R.id.gift_four_img);
                gift_four_txt = linearlayout.findViewById(R.id.gift_four_txt);
                gift_five_img = linearlayout.findViewById(R.id.gift_five_img);
                gift_five_txt = linearlayout.findViewById(R.id.gift_five_txt);
                setGiftContent(GiftBagList.get(0).getType(), GiftBagList.get(0).getNum(), gift_one_txt, gift_one_img);
                setGiftContent(GiftBagList.get(1).getType(), GiftBagList.get(1).getNum(), gift_two_txt, gift_two_img);
                setGiftContent(GiftBagList.get(2).getType(), GiftBagList.get(2).getNum(), gift_three_txt, gift_three_img);
                setGiftContent(GiftBagList.get(3).getType(), GiftBagList.get(3).getNum(), gift_four_txt, gift_four_img);
                setGiftContent(GiftBagList.get(4).getType(), GiftBagList.get(4).getNum(), gift_five_txt, gift_five_img);
                giftContent.addView(linearlayout);
            }
        }
    }

    /**
     * The gift type selects the icon and string resource: 1 coupon, 2 VIP days, 3 coins, 4 books,
     * 5 eggs. Any other type leaves both views untouched. The first value-length characters are
     * coloured yellow and the rest white, which marks the value when the formatted text begins
     * with it.
     */
    public void setGiftContent(int type, int num, TextView textView, ImageView iconImageView) {
        switch (type) {
            case 1:
                iconImageView.setBackgroundResource(R.drawable.icon_discountcoupon_firstcharge);
                // Example: num 10 gives "10元", length 3, so characters 0 to 2 are yellow and the
                // rest of the formatted text is white.
                String coupon = num + "元";
                spannableString = new SpannableString(getString(R.string.first_charge_coupon, num + "元"));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),
                        0, coupon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        coupon.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                break;
            case 2:
                iconImageView.setBackgroundResource(R.drawable.icon_vip_firstcharge);
                String vipStr = num + "天";
                spannableString = new SpannableString(getString(R.string.first_charge_vip, num + "天"));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),
                        0, vipStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        vipStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                break;
            case 3:
                iconImageView.setBackgroundResource(R.drawable.icon_dreamcoins_firstcharge);
                // Coins carry no unit suffix, so for 500 only the three digits are yellow.
                String numStr = num + "";
                spannableString = new SpannableString(getString(R.string.first_charge_dreamcoin, num + ""));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),
                        0, numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        numStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                break;
            case 4:
                iconImageView.setBackgroundResource(R.drawable.icon_book_firstcharge);
                String booksStr = num + "本";
                spannableString = new SpannableString(getString(R.string.first_charge_book, num + "本"));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),
                        0, booksStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        booksStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                break;
            case 5:
                iconImageView.setBackgroundResource(R.drawable.icon_egg_firstcharge);
                String eggStr = num + "个";
                spannableString = new SpannableString(getString(R.string.first_charge_egg, num + "个"));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")),
                        0, eggStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                        eggStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                break;
        }
    }

    /**
     * Returns the time from now until expiredTime as days, hours and minutes, formatted with
     * Chinese unit words. Integer division truncates each part. Example: a difference of
     * 90,061,000 ms gives 1 day (86,400,000), then 1 hour from the remaining 3,661,000, then 1
     * minute from the remaining 61,000, producing "1天1小时1分".
     */
    public String getTimeExpend(String expiredTime) {
        // The parse uses the device's default time zone, so the server's end date is read as local
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date currentTime = new Date(System.currentTimeMillis());
            Date time = simpleDateFormat.parse(expiredTime);
            long diff = time.getTime() - currentTime.getTime();
            // The millisecond constants are int products; 86,400,000 fits within int range, so no
            // overflow occurs before the long arithmetic. If the end time has passed, diff is
            // negative and all three parts come out zero or negative.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            return days + "天" + hours + "小时" + minutes + "分";
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity, the
     * main thread; that allows it to update views. Only message 0 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                //更新书架
                CollectionManager manager = new CollectionManager(FirstChargeBagActivity.this);
                manager.getCollectList();

                // The handler reads this list without a null check on firstChargeInfo; both
                // purchase paths start from the buy button, which works only after the offer has
                // loaded.
                List<String> bookGuids = firstChargeInfo.getBookGuids();
                if (bookGuids != null && bookGuids.size() > 0) {
                    ArrayList<Book> books = DBBookShelfManager.getInstance().getShelfItem(FirstChargeBagActivity.this, 2);
                    // Each listed book is first removed from the shelf list if present and then
                    // inserted at index 0, so later GUIDs end up in front. For GUIDs A and B the
                    // list starts B, A. The contains and remove checks depend on Book's equality.
                    for (int i = 0; i < bookGuids.size(); i++) {
                        Book book = MXRDBManager.getInstance(FirstChargeBagActivity.this).getBook(bookGuids.get(i));
                        if (book != null && books.contains(book)) {
                            books.remove(book);
                        }
                        books.add(0, book);
                    }
                    // Saves the new order to the shelf database, so the purchased books appear
                    // first.
                    DBBookShelfManager.getInstance().updateOrderIndex(FirstChargeBagActivity.this,books);
                }

                // Greying out and disabling the button stops a second purchase from this page.
                // Because both purchase paths post the same message, this block may run more than
                // once without changing the result.
                chargeBuy.setEnabled(false);
                chargeBuy.setText(R.string.zone_has_pay);
                chargeBuy.setBackgroundColor(Color.parseColor("#CCCCCC"));

            }
        }
    };

    /**
     * MAIN thread mode lets the event handler post to mHandler and affect views safely; failed
     * payments are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PayCallbackEvent event) {
        if (event.isPaySucceed()) {
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to the
        // destroyed activity or keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
