/*
 * Action carrying a URL, an id and a link source. Its response and no-response events ask the
 * hosting context to show or hide it as a 3D web site.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.activity.BaseARActivity;

public class Web3D extends BaseAction{

    private String mUrl;
    private String mId;
    private String mLinkSource;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void responseEvent() {
        if(!TextUtils.isEmpty(mID) && mContext instanceof BaseARActivity){

        }
          showWeb3DSite();
    }

    @Override
    public void noResponseEvent() {
        if(!TextUtils.isEmpty(mID) && mContext instanceof BaseARActivity){

        }
        hideWeb3DSite();
    }

    /**
     * Logs the URL at verbose level under the DreamBook tag, after the base class output.
     */
    @Override
    public void print(){
        super.print();

        Log.v("DreamBook", "mUrl:" + mUrl);
    }

    /**
     * Does nothing when the context does not implement ARInterface; otherwise it passes this
     * object so the context can read its URL and link source.
     */
    private void showWeb3DSite(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).showWeb3DSite(this);
        }
    }

    private void hideWeb3DSite(){
        if ( mContext instanceof ARInterface){
            ((ARInterface)mContext).hideWeb3DSite(this);
        }
    }

    public String getLinkSource() {
        return mLinkSource;
    }

    public void setLinkSource(String mLinkSource) {
        this.mLinkSource = mLinkSource;
    }

}
