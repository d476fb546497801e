/*
 * Lists Grade names for PersonalInfoActivity and marks the one whose name equals mContent. Rows
 * are recycled through a ViewHolder kept in each row's tag. While drawing a matching row, it also
 * passes that name back to PersonalInfoActivity.setSelectedGrade, so the context given to the
 * constructor must be that activity.
 */
package com.syviria.oldapp.dreambook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.PersonalInfoActivity;
import com.syviria.oldapp.dreambook.model.Grade;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息界面，选择年级下拉listview的适配器
 *
 */
public class MyGradeAdapter extends BaseAdapter {
	
    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    private List<Grade> gradeList = new ArrayList<Grade>();
    private TextView mGradeTextView;
    private int mPosition = -1;
    /**
     * Name of the currently chosen grade, set through the constructor or setContent and compared
     * by exact string equality in getView.
     */
    private String mContent;
    public MyGradeAdapter(Context context, List<Grade> gradeStringList, String string) {
        mContext = context;
        this.gradeList = gradeStringList;
        this.mContent = string;
        layoutInflater = LayoutInflater.from(mContext);
    }
    
    public void setPosition(int pos){
    	mPosition = pos;
    }
    
    public void setContent(String content){
    	mContent = content ;
    }
    
    @Override
    public int getCount() {
        return gradeList.size();
    }
    
    @Override
    public Object getItem(int pos) {
        return gradeList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A fresh row is inflated and both child views are stored in a new holder; a recycled row
        // takes its holder from the tag.
        if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.listview_grade_item, null);
			mGradeTextView = (TextView) convertView.findViewById(R.id.tv_grade_item);
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_grade_item);
			holder = new ViewHolder();
			holder.tv = mGradeTextView ;
			holder.iv = iv;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
        Grade grade = gradeList.get(pos) ;
        holder.tv.setText(grade.getGradeName());
        // Example: when mContent equals a grade's name, that row turns blue and the activity is
        // told of the selection each time the row is drawn. An empty or null mContent leaves every
        // row black.
        if(!TextUtils.isEmpty(mContent) && (mContent.equals(grade.getGradeName()))){
        	holder.tv.setTextColor(mContext.getResources().getColor(R.color.blue));
        	((PersonalInfoActivity)mContext).setSelectedGrade(grade.getGradeName());
        }
        else{
        	holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
    
    class ViewHolder{
    	TextView tv;
    	ImageView iv ;
    }
}
