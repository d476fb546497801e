/*
 * Action carrying a link, an id and a link source. Its response and no-response events ask the
 * hosting context to show or hide it as a website.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class Website extends BaseAction{

    /**
     * Starts explicitly null, so getLink returns null until setLink is called.
     */
    private String mLink = null;
    private String mId;
    private String mLinkSource;

    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public void responseEvent() {
        if(!TextUtils.isEmpty(mID) && mContext instanceof BaseARActivity){

        }
        showWebsite();
    }

    @Override
    public void noResponseEvent() {
        if(!TextUtils.isEmpty(mID) && mContext instanceof BaseARActivity){

        }
        hideWebsite();
    }
    /**
     * Logs the link at verbose level under the DreamBook tag, after the base class output.
     */
    @Override
    public void print(){
        super.print();

        Log.v("DreamBook","mLink:" + mLink);
    }

    private void showWebsite(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).showWebsite(this);
        }
    }

    /**
     * Mirrors showWebsite: it does nothing unless the context implements ARInterface, which then
     * receives this object to hide.
     */
    private void hideWebsite(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).hideWebsite(this);
        }
    }

    public String getLinkSource() {
        return mLinkSource;
    }

    public void setLinkSource(String linkSource) {
        this.mLinkSource = linkSource;
    }
}
