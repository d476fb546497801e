/*
 * Shows the result screen after a question-and-answer challenge. It reads the rank and rate from
 * the launching Intent and fills in the stored user's name, VIP badge and avatar. It then builds a
 * six-axis radar chart. onCreate runs initView, initData and initAbility in that order because the
 * last two use the views that initView looks up.
 */
package com.syviria.oldapp.dreambook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.syviria.common.manages.UserCacheManage;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.oldapp.dreambook.model.User;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;
import com.syviria.radarviewlib.RadarData;
import com.syviria.radarviewlib.RadarView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 问答挑战能力图和排名等结果页面
 */
public class QASuccessActivity extends AppCompatActivity {
    private TextView QArank;
    private TextView QArate;
    private TextView userName;
    private RadarView radarView;
    private CircleImageView QAsharePhoto;

    private List<ChallengeAnswerStats> qaChallengeUserAnswerStats;
    private int rank;
    private int rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qasuccess);
        initView();
        initData();
        initAbility();
    }


    public void initView(){
        QArank = (TextView) findViewById(R.id.qa_share_rank);
        QArate = (TextView) findViewById(R.id.qa_share_rate);
        userName = (TextView) findViewById(R.id.qa_share_user_name);
        QAsharePhoto = (CircleImageView) findViewById(R.id.qa_share_user_photo);
        radarView = (RadarView) findViewById(R.id.qs_ability_content);
    }

    public void initData(){
        Intent intent = getIntent();
        // Android returns null here when the extra is absent.
        qaChallengeUserAnswerStats = intent.getParcelableArrayListExtra("qaChallengeUserAnswerStats");
        // Missing extras default to 0, so the screen then reads "0" and "0%".
        rate = intent.getIntExtra("rate", 0);
        rank = intent.getIntExtra("rank",0);
        // Concatenating with "" passes a String, because TextView.setText(int) would treat the
        // number as a string resource id.
        QArank.setText(rank+"");
        QArate.setText(rate+"%");

        // With no stored user, the name and avatar views keep whatever the layout defines.
        User user = MXRDBManager.getInstance(this).getUserIfExist();
        if(user != null){
            String name = user.getName();
            userName.setText(name);
            String  headImagePath = user.getImagePath();
            QAsharePhoto.setVip(UserCacheManage.get().getVipFlag());
            if(!TextUtils.isEmpty(headImagePath)){
                // The path values "register" and "login" are handled like an empty path and show
                // the default avatar instead of being loaded.
                if(headImagePath.equals("register")
                        || headImagePath.equals("login")){
                    QAsharePhoto.setImageResource(R.drawable.head_default_new);
                }else {
                    // Picasso shows the default avatar while loading and keeps it if the download
                    // fails.
                    Picasso.with(this).load(headImagePath).placeholder(R.drawable.head_default_new)
                            .error(R.drawable.head_default_new).into(QAsharePhoto);
                }
            }else{
                QAsharePhoto.setImageResource(R.drawable.head_default_new);
            }
        }

    }

    public void initAbility(){
        radarView.setEmptyHint("无数据");
        List<Integer> color = new ArrayList<>();
        // Five colors, one per web layer of the chart.
        Collections.addAll(color,0x3300BCD4,0x3303A9F4,0x335677FC,0x333F51B5,0x33673AB7);
        radarView.setLayerColor(color);
        List<String> vertexText = new ArrayList<>();
        // Labels, icons and values pair up by index, so each of the three lists needs six entries
        // in the same order.
        Collections.addAll(vertexText,"天文","地理","百科","历史","军事","国学");
        radarView.setVertexText(vertexText);
        radarView.setWebMode(2);
        List<Integer> vertexIcons = new ArrayList<>();
        Collections.addAll(vertexIcons, R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
        radarView.setVertexIconResid(vertexIcons);
        List<Float> tempValues = new ArrayList<>();
        // Each value plots on the axis with the same index, e.g. the second value 6f sits on the
        // second label.
        Collections.addAll(tempValues,3f,6f,2f,7f,5f,1f);
        RadarData radarData = new RadarData(tempValues);
        radarView.addData(radarData);
        radarView.setRotationEnable(true);
        radarView.animeValue(0);
    }
}
