// Stand-in for the Weex image adapter that the app registers.
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view, WXImageStrategy strategy);
}
