/*
 * Shows a fullscreen list where the user picks a class, a term or a lesson, depending on the int
 * "type" extra (1, 2 or any other value). onCreate sets the title from the type and then requests
 * the organization's categories through LessonPresenter. The adapter is created only when that
 * response arrives. A pick is packed into a LessonModel and returned under the "lessonModel" extra
 * with result code 1, and the screen then closes.
 */
package com.syviria.xhy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.MainApplication;
import com.syviria.oldapp.dreambook.R;
import com.syviria.xhy.adapter.LessonInfoAdapter;
import com.syviria.xhy.api.presenter.LessonPresenter;
import com.syviria.xhy.model.LessonCategory;
import com.syviria.xhy.model.LessonModel;

import java.util.ArrayList;

public class LessonSelectActivity extends AppCompatActivity {
    private RelativeLayout backRl;
    private TextView titleTv;
    private RecyclerView infoRecycler;
    private LessonInfoAdapter lessonInfoAdapter;

    LessonPresenter lessonPresenter;
    int orgId;

    /**
     * Starts as an empty object and is replaced by the response in getParam, even when that
     * response is null.
     */
    private LessonCategory lessonCategory = new LessonCategory();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lesson_select);
        // A missing extra defaults to 1, the class-selection mode.
        type = getIntent().getIntExtra("type", 1);
        initView();
        lessonPresenter = new LessonPresenter(LessonSelectActivity.this);
        // The organization id comes from the application object and is the only parameter of the
        // category request.
        orgId = MainApplication.getApplication().getOrgId();
        getParam();

    }

    public void initView() {
        backRl = (RelativeLayout) findViewById(R.id.ac_close);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTv = (TextView) findViewById(R.id.al_title);

        infoRecycler = (RecyclerView) findViewById(R.id.al_recycler);

        if (type == 1) {
            titleTv.setText("选择班级");
        } else if (type == 2) {
            titleTv.setText("选择学期");
        } else {
            titleTv.setText("选择课节");
        }
        infoRecycler.setLayoutManager(new LinearLayoutManager(LessonSelectActivity.this));
    }

    private void getParam() {
        lessonPresenter.getParam(orgId, new BaseObserver<LessonCategory>(LessonSelectActivity.this) {
            @Override
            public void onNext(LessonCategory lessonCategoryData) {
                lessonCategory = lessonCategoryData;

                // Each missing list is replaced by an empty one, so the adapter gets non-null
                // lists whichever type it shows. A null response is passed to the adapter as it
                // is.
                if (lessonCategory != null) {
                    if (lessonCategory.getClassList() == null) {
                        lessonCategory.setClassList(new ArrayList<>());
                    }

                    if (lessonCategory.getTimeList() == null) {
                        lessonCategory.setTimeList(new ArrayList<>());
                    }

                    if (lessonCategory.getLessonList() == null) {
                        lessonCategory.setLessonList(new ArrayList<>());
                    }
                }

                // A new adapter and listener are built for each response, and the type chooses
                // which list the adapter presents.
                lessonInfoAdapter = new LessonInfoAdapter(LessonSelectActivity.this, lessonCategory, type);
                lessonInfoAdapter.setItemSelectListener(new LessonInfoAdapter.ItemSelectListener() {
                    @Override
                    public void itemCallback(String orgClassId, String term, int lessonPosition) {
                        Intent intent = new Intent();
                        LessonModel lessonModel = new LessonModel(orgClassId,term,lessonPosition);
                        intent.putExtra("lessonModel",lessonModel);
                        setResult(1,intent);
                        finish();
                    }
                });
                infoRecycler.setAdapter(lessonInfoAdapter);
            }
        });
    }
}
