/*
 * Shows unread counts for four notice kinds and opens the matching list screen when a row is
 * tapped. The counts come first from a JSON string passed in by the caller, then from NoticeApi on
 * every resume. Pressing back reports RESULT_OK to the caller.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.util.api.notice.NoticeApi;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知入口：评论、点赞、私信、系统通知，各项显示未读数
 */
public class NotificationActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * The four arrays are parallel: index i ties together a count key, a row, its count view and
     * the screen to open. They must keep the same order and length.
     */
    private static final String[] COUNT_KEYS = {"commentCount", "praiseCount", "letterCount", "systemCount"};
    private static final int[] ROW_IDS = {R.id.rl_comment, R.id.rl_praise, R.id.rl_letter, R.id.rl_system};
    private static final int[] COUNT_IDS = {R.id.tv_comment_count, R.id.tv_praise_count, R.id.tv_letter_count, R.id.tv_system_count};
    private static final Class<?>[] TARGETS = {CommentActivity.class, PraiseActivity.class, LetterActivity.class, SystemNotificationActivity.class};

    private int mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_layout);
        mUserID = MXRDBManager.getInstance(this).getLoginUserID();
        for (int id : ROW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Counts handed over by the caller are shown at once, before the network reply arrives.
        String json = getIntent().getStringExtra("jsonObject");
        if (!TextUtils.isEmpty(json)) {
            try {
                showCounts(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NoticeApi.getNoticeUnReadCount(this, mUserID, new NoticeApi.OnNoticeApiCallBack() {
            @Override
            public void onResponse(Object response) {
                // A reply that arrives after the screen has begun finishing is dropped.
                if (!isFinishing()) {
                    showCounts((JSONObject) response);
                }
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    private void showCounts(JSONObject counts) {
        for (int i = 0; i < COUNT_KEYS.length; i++) {
            // A missing key reads as 0, which hides that count.
            int count = counts.optInt(COUNT_KEYS[i]);
            TextView tv = (TextView) findViewById(COUNT_IDS[i]);
            tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // For example, 150 shows the 99+ string and 5 shows "5".
            tv.setText(count > 99 ? getString(R.string.string_99_plus) : String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid second tap is ignored, so one row does not open its screen twice.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        for (int i = 0; i < ROW_IDS.length; i++) {
            // The tapped view's id picks the index into TARGETS.
            if (v.getId() == ROW_IDS[i]) {
                startActivity(new Intent(this, TARGETS[i]));
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
