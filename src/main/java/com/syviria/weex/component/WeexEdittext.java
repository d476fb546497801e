/*
 * Weex component hosting an EditText inflated from a layout that reports its text and an estimated
 * height to JavaScript through a global event after each edit. initComponentHostView must run
 * before any typing, since it assigns edText, which the watcher reads for the line count, and
 * attaches the watcher.
 */
package com.syviria.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syviria.oldapp.dreambook.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WeexEdittext extends WXComponent<View> {

    EditText edText;
    WXSDKInstance mInstance;

    public WeexEdittext(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mInstance = instance;
    }

    public WeexEdittext(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        mInstance = instance;
    }
    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Inflated without a parent, so the root element's layout attributes from XML are not
        // applied to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.weex_edittext_layout, null);
        edText = (EditText) view.findViewById(R.id.edText);
        edText.addTextChangedListener(mTextWatcher);
        return view;
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int lineCount = edText.getLineCount();
            String result = s.toString();
            if(TextUtils.isEmpty(result)){
                result = "";
            }
            // The height sent is the line count times 22, so three lines report 66 and a single
            // line reports 22.
            sendData(result,lineCount*22);
        }
    };

    /**
     * Fires the global event 'viewHeightWorks' with keys textContent and height, passing count
     * unchanged as the height.
     */
    public void sendData(String result,int count){
        Map<String, Object> params = new HashMap<>();
        params.put("textContent", result);
        params.put("height",count);
        mInstance.fireGlobalEventCallback("viewHeightWorks", params);
    }
}
