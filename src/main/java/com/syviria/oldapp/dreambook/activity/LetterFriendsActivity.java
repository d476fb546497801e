/*
 * Lets the logged-in user pick a friend to receive an image through a private letter. onCreate
 * loads the user ID and device ID from the local managers and the image path from the intent;
 * initData then reads the share type from the StoreBook extra and, when online, requests the
 * friend list. Tapping a friend opens a confirm dialog. Confirming fetches the user's letter list,
 * finds the conversation involving that friend, and passes its ID, the image path and the friend's
 * ID, plus the share type when the response is valid, to LetterPushContentActivity before this
 * screen finishes.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.adapter.FriendAdapter;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.Friend;
import com.syviria.oldapp.dreambook.model.Letter;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LetterFriendsActivity extends ToolbarActivity implements FriendAdapter.RecyItemListener {

    /**
     * The login user ID is never sent as plain text; both requests encrypt it first.
     */
    private int mUserId = 0;
    private String mUserName = null;
    private int mUserType = 0;
    private String mDeviceId;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRcyclerView;
    private FriendAdapter mFriendsAdapter;
    private List<Friend> mFriendsList;
    private String mImagePath;
    private int mLetterFriendsPage = 1;
    /**
     * Taken from the StoreBook extra and forwarded to the compose screen only when the letter-list
     * response is valid.
     */
    private int mShareType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_friends);
        MXRDBManager manager = MXRDBManager.getInstance(this);
        mUserId = manager.getLoginUserID();
        mUserName = manager.getLoginUserName();
        mUserType = manager.getLoginAccountType();
        // The device ID is looked up by the user ID in string form and, like the user ID, is
        // encrypted before being sent.
        mDeviceId = DBUserManager.getInstance().getDeviceId(this, String.valueOf(mUserId));
        mFriendsList = new ArrayList<>();
        // The image path is not used here; it is only forwarded unchanged to
        // LetterPushContentActivity.
        mImagePath = getIntent().getStringExtra("image_path");
        initView();
        initData();
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcyclerView = (RecyclerView) findViewById(R.id.lv_friends_list);
        mRcyclerView.setLayoutManager(mLinearLayoutManager);
    }

    private void initData() {

        StoreBook item = (StoreBook) getIntent().getSerializableExtra("StoreBook");
        // The share type is read before the network check, so it is set even when the friend
        // request is skipped.
        mShareType = item.getSdkShareType();
        if(!MethodUtil.getInstance().checkNetwork(this)){
            Toast.makeText(this, getString(R.string.network_exception),Toast.LENGTH_SHORT).show();
            return;
        }
        initFriendsData();
    }

    private void initFriendsData() {
        String userId = Cryption.encryptionToStr("" + mUserId, true);
        String friendsUrl = URLS.FRIEND_LIST + "?u=" + userId;
        MxrRequest friendsRequest = new MxrRequest(Request.Method.GET, friendsUrl, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(ResponseHelper.isErrorResponse(response,LetterFriendsActivity.this)){
                    return;
                }
                String body = Cryption.decryption(response.optString("Body"));
                try {
                    // Each response replaces the list instead of adding to it; if parsing fails
                    // partway, the friends parsed so far remain.
                    mFriendsList.clear();
                    JSONArray array = new JSONArray(body);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        mFriendsList.add(new Friend(object.optInt("userId"), object.optString("userName"), object.optString("userIcon")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is created, or notified, only when at least one friend was parsed;
                // creation happens once, and it also registers this activity for item clicks.
                if (mFriendsList.size() > 0) {
                    if (mFriendsAdapter == null) {
                        mFriendsAdapter = new FriendAdapter(LetterFriendsActivity.this, mFriendsList);
                        mFriendsAdapter.setmRecyItemListener(LetterFriendsActivity.this);
                        mRcyclerView.setAdapter(mFriendsAdapter);
                    } else {
                        mFriendsAdapter.notifyDataSetChanged();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MXRDebug.print("error");
            }
        });
        VolleyManager.getInstance().addRequest(friendsRequest);
    }

    private void getNewLetterDataFromServer(final MaterialDialog materialDialog, final int userId) {
        String strCommand = "" + mUserId;
        String uid = Cryption.encryptionToStr(strCommand, true);
        String devId = Cryption.encryptionToStr("" + mDeviceId, true);

        String url = URLS.PRIVATE_LETTER_LIST + "?user_id=" + uid + "&device_id=" + devId;
        MxrRequest request = new MxrRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A server-side error body still opens the compose screen, with MessageListID "0"
                // and no shareType, and closes this screen.
                if(ResponseHelper.isErrorResponse(response,LetterFriendsActivity.this)){
                    Intent intentRt = new Intent(LetterFriendsActivity.this, LetterPushContentActivity.class);
                    intentRt.putExtra("MessageListID", "0");
                    intentRt.putExtra("image_path", mImagePath);
                    intentRt.putExtra("receiver_id", userId);
                    LetterFriendsActivity.this.startActivity(intentRt);
                    materialDialog.dismiss();
                    LetterFriendsActivity.this.finish();
                    return;
                }
                String content = Cryption.decryption(response.optString("Body"));
                // If no conversation matches the chosen friend, 0 is sent.
                int messageListID = 0;

                List<Letter> letters = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(content);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.optJSONObject(i);
                        Letter letter = new Letter(object.optInt("messageListID"),
                                object.optString("senderName"), object.optString("senderIcon"),
                                object.optString("lastestTime"), object.optString("lastestContent"),
                                1, object.optInt("senderId"), object.optInt("receiverId"),
                                object.optString("receiverName"), object.optString("receiverIcon"));
                        letters.add(letter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The first letter whose sender or receiver is the chosen friend wins; for
                // example, friend 42 with letters (sender 7, receiver 42, list 15) and (sender 42,
                // list 30) yields 15.
                for (int i = 0; i < letters.size(); i++) {
                    if (userId == letters.get(i).getmSenderId() || userId == letters.get(i).getmReceiverId()) {
                        messageListID = letters.get(i).getmMessageListID();
                        break;
                    }
                }


                Intent intentRt = new Intent(LetterFriendsActivity.this, LetterPushContentActivity.class);
                // MessageListID goes out as a string while receiver_id goes out as an int.
                intentRt.putExtra("MessageListID", "" + messageListID);
                intentRt.putExtra("image_path", mImagePath);
                intentRt.putExtra("receiver_id", userId);
                intentRt.putExtra("shareType", mShareType);
                LetterFriendsActivity.this.startActivity(intentRt);
                // The dialog is dismissed before finish so it is not left attached to the
                // finishing activity.
                materialDialog.dismiss();
                LetterFriendsActivity.this.finish();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is logged, reported with a toast, and closes the dialog.
                MXRDebug.print("error");
                Toast.makeText(LetterFriendsActivity.this, getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                materialDialog.dismiss();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    @Override
    public void onItemClickListener(View view, final int position) {
        final MaterialDialog materialDialog = MaterialDialogUtil.getDialogCtrlView(this);
        // Because the dialog cannot be cancelled, only its two buttons or the response handlers
        // close it.
        materialDialog.setCancelable(false);
        materialDialog.setContent(getString(R.string.share_for) + mFriendsList.get(position).getmUserName());

        materialDialog.setActionButton(DialogAction.POSITIVE, this.getResources().getText(R.string.edit_confirm));
        materialDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // The friend is read from the list when confirm is pressed, and the dialog stays
                // open until the letter-list request answers.
                int userId = mFriendsList.get(position).getmUserId();
                getNewLetterDataFromServer(materialDialog, userId);
            }
        });

        materialDialog.setActionButton(DialogAction.NEGATIVE, this.getResources().getText(R.string.login_no));
        materialDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                // Cancel closes the dialog and keeps the friend list on screen for another choice.
                materialDialog.dismiss();
            }
        });
        materialDialog.show();

    }

}
