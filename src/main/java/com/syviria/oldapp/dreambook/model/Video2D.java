/*
 * Video action that reports its start and end times in milliseconds and asks its context to show
 * or hide it on response events.
 */
package com.syviria.oldapp.dreambook.model;

public class Video2D extends BaseVideo{

    public void setStartTime(float time){
        // Negative starts are clamped to 0, so for example -3 is stored as 0.
        if (time < 0){
            mStartTime = 0;
        }else{
            mStartTime = time;
        }
    }

    public float getStartTime(){
        // Multiplies by 1000, so for example 2.5 gives 2500.
        return (mStartTime != 0)? (1000 * mStartTime) : 0;
    }

    public void setEndTime(float time){
        // Stored unchecked, so only exactly -1 stays -1 in getEndTime; for example, -2 yields
        // -2000.
        mEndTime = time;
    }

    /**
     * 获取视频结束播放时间（毫秒）
     * @note: 结束时间为-1时原样返回-1
     */
    public float getEndTime(){
           return (mEndTime != -1)? (1000 * mEndTime) : -1;
    }

    @Override
    public void responseEvent() {
        showVideo();
    }

    @Override
    public void noResponseEvent() {
        hideVideo();
    }

    @Override
    public void print(){
        super.print();
    }

    private void showVideo(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).showVideo(this);
        }
    }

    private void hideVideo(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).hideVideo(this);
        }
    }
}
