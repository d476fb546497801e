/*
 * Shows a user's challenge statistics: the best score and the number of challenges as text, plus a
 * radar chart of correct rates per tag. Everything comes from the launching Intent: a "data" list
 * of ChallengeAnswerStats and the "num" and "god" integers. onCreate sizes the chart container,
 * fills the two labels and passes the list to refreshData, which styles the RadarView and adds one
 * data series. Without a list the chart only gets its empty hint.
 */
package com.syviria.oldapp.dreambook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.common.utils.DensityUtil;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.radarviewlib.RadarData;
import com.syviria.radarviewlib.RadarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AtlasActivity extends ToolbarActivity {
    RelativeLayout rlBack, rlRadar;
    private Toolbar mToolBar;

    /**
     * Stats read from the "data" extra, one entry per chart vertex; null when the extra is absent.
     */
    private ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats;

    TextView tvGod, tvNum;

    RadarView radarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_atlas);
        tvGod = (TextView) findViewById(R.id.tvGod);
        tvNum = (TextView) findViewById(R.id.tvNum);

        rlRadar = (RelativeLayout) findViewById(R.id.rlRadar);

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        // Title and navigation icon are cleared so that only the layout's qa_back area closes the
        // screen.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(null);

        radarView = (RadarView) findViewById(R.id.radarView);

        rlBack = (RelativeLayout) findViewById(R.id.qa_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the guard reports a repeated tap the click is dropped, so finish is not run
                // twice.
                if (MoreClickPreventUtil.isDoubleClick()) {
                    return;
                }
                finish();
            }
        });

        // Square container whose sides both equal the screen width in pixels, e.g. 1080x1080 on a
        // 1080-pixel-wide screen, pushed down by 50dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(this), DensityUtil.getScreenWidth(this));
        layoutParams.setMargins(0, DensityUtil.dip2px(this, 50), 0, 0);
        rlRadar.setLayoutParams(layoutParams);
        // Missing extras fall back to 0 for both counts and to null for the list.
        qaChallengeUserAnswerStats = (ArrayList<ChallengeAnswerStats>) getIntent().getSerializableExtra("data");
        int num = getIntent().getIntExtra("num", 0);
        int god = getIntent().getIntExtra("god", 0);

        tvGod.setText("最佳战绩： " + god + "题");
        tvNum.setText("挑战场数： " + num);
        // The chart is only configured when a list arrived; otherwise it shows just the empty
        // hint.
        if (qaChallengeUserAnswerStats != null) {
            refreshData(qaChallengeUserAnswerStats);
        } else {
            radarView.setEmptyHint("无数据");
        }
    }

    /**
     * Styles the chart as three translucent white layers with white lines on a fixed 0 to 10 scale
     * and turns off touch rotation. It then builds labels and values from the list in the same
     * order and adds them as a single RadarData series.
     */
    private void refreshData(ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats) {
        radarView.setEmptyHint("无数据");
        //背景层数
        ArrayList<Integer> layerColor = new ArrayList<>();
        radarView.setLayer(3);
        Collections.addAll(layerColor, new Integer[]{Color.parseColor("#baffffff"), Color.parseColor("#99ffffff"), Color.parseColor("#66ffffff")});
        //网的颜色设置
        radarView.setLayerColor(layerColor);
        //顶标签文字颜色
        radarView.setVertexTextColor(Color.parseColor("#ffffff"));
        //顶点连线颜色
        radarView.setVertexLineColor(Color.parseColor("#ffffff"));
        //web内线颜色
        radarView.setLayerLineColor(Color.parseColor("#ffffff"));
        //最大值
        radarView.setMaxValue(10f);
        //设置顶标签
        List<String> vertexText = new ArrayList<>();
        List<Float> dataList = new ArrayList<>();
        // Labels and values are appended together, so vertex i always matches value i.
        for (ChallengeAnswerStats stats : qaChallengeUserAnswerStats) {
            vertexText.add(stats.getTagName());
            try {
                // The rate is divided by 10 to fit the maximum of 10, so a rate of 85 plots at
                // 8.5. If reading the rate throws, the vertex gets 0, which keeps both lists the
                // same length.
                dataList.add(stats.getCorrectRate() / 10f);
            } catch (Exception e) {
                dataList.add(0f);
            }
        }
        radarView.setVertexText(vertexText);

        //正常就可以转动，传入false禁止转动
        radarView.setRotationEnable(false);
        //设置“蜘蛛网”的样式
        radarView.setWebMode(2);


        //自定义顶点图片
        ArrayList<Integer> resList = new ArrayList<>();
        Collections.addAll(resList, new Integer[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                R.mipmap.ic_launcher});
        radarView.setVertexIconResid(resList);


        RadarData radarData = new RadarData(dataList);
        radarView.addData(radarData);
        radarView.animeValue(0);
        // The rotation pivots on the chart's centre, at half of its own width and height.
        RotateAnimation ra = new RotateAnimation(0, 250, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        ra.setInterpolator(lin);
        ra.setRepeatCount(Animation.INFINITE);//设置重复次数
        ra.setRepeatMode(Animation.RESTART);
        ra.setDuration(0);
        radarView.startAnimation(ra);
    }



}
