/*
 * A RelativeLayout that inflates layout_not_result into itself when constructed. Only the Context
 * constructor is defined.
 */
package com.syviria.bookhome.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syviria.bookhome.R;

public class NotResultView extends RelativeLayout {

    public NotResultView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_not_result, this, true);
    }
}
