/*
 * Draws a radar chart of answer statistics handed in through the fragment arguments. onCreateView
 * inflates the layout and looks up the views. onViewCreated looks them up again, then reads the
 * stats list and passes it to refreshData, which styles the chart and plots one vertex per entry.
 * Each vertex is labelled with the entry's tag name and placed at its correct rate divided by ten,
 * on a scale whose maximum is 10.
 */
package com.syviria.oldapp.dreambook.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.model.ChallengeAnswerStats;
import com.syviria.radarviewlib.RadarData;
import com.syviria.radarviewlib.RadarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class AbilityRadarFragment extends Fragment {
    private ImageView ivShare;
    private RadarView radarView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ablity_radar, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initData() {
        // The arguments must be set and must hold this list; a null list makes refreshData fail at
        // its size() call.
        ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats = getArguments().getParcelableArrayList("qaChallengeUserAnswerStats");
        refreshData(qaChallengeUserAnswerStats);

    }

    /**
     * @param qaChallengeUserAnswerStats
     */
    private void refreshData(ArrayList<ChallengeAnswerStats> qaChallengeUserAnswerStats) {
        radarView.setEmptyHint("无数据");//设置无数据时显示的文字
        List<Integer> webLayerColors = new ArrayList<Integer>();
        radarView.setLayer(3); //设置网格层级
        // One colour per grid layer, matching the three layers set above; all three are white and
        // differ only in alpha.
        Collections.addAll(webLayerColors, new Integer[]{Color.parseColor("#baffffff"), Color.parseColor("#99ffffff"), Color.parseColor("#66ffffff")});
        radarView.setLayerColor(webLayerColors); //设置网格层级颜色
        radarView.setVertexTextColor(Color.WHITE); //设置雷达顶点文字颜色
        radarView.setVertexLineColor(Color.WHITE); //设置雷达连接顶点线颜色
        radarView.setLayerLineColor(Color.WHITE); //设置层级蜘蛛网线颜色
        radarView.setMaxValue(10); //设置最大的数据值
        List<String> vertexTexts = new ArrayList<String>();
        List<Float> radardatas = new ArrayList<Float>();
        for (int i = 0; i < qaChallengeUserAnswerStats.size(); i++) {
            ChallengeAnswerStats stats = qaChallengeUserAnswerStats.get(i);
            vertexTexts.add(stats.getTagName());
            // Any exception while reading a rate plots 0 for that vertex, so the label list and
            // the value list stay the same length and index-aligned. A rate of 80 plots as 8.0
            // against the maximum of 10.
            try {
                radardatas.add(stats.getCorrectRate() / 10.f);
            } catch (Exception e) {
                radardatas.add(0.f);
            }
        }
        radarView.setVertexText(vertexTexts);//设置雷达顶点进行文字修饰
        radarView.setRotationEnable(false); // 设置雷达图是否可以旋转
        radarView.setWebMode(2); //设置网格模式
        ArrayList<Integer> integers = new ArrayList<>();
        // Six entries of the same launcher icon, set whatever the number of vertices the stats
        // produce.
        Collections.addAll(integers, new Integer[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher});
        radarView.setVertexIconResid(integers); //设置显示的icon
        RadarData radarData = new RadarData(radardatas);
        radarView.addData(radarData);
        radarView.animeValue(0);
    }

    private void initView(View view) {
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        radarView = (RadarView) view.findViewById(R.id.radarView);
    }
}
