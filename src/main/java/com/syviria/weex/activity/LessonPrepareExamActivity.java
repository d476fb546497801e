/*
 * Hosts a Weex page rendered from the bundled Questions.js asset and places the rendered view in a
 * frame layout. It also loads exam text for the book named in the launching intent. The book id
 * and exam text live in static fields, so getExamData depends on onCreate setting bookGuid first.
 * Activity lifecycle calls are forwarded to the Weex instance, and EventBus string messages close
 * the screen, optionally with a result.
 */
package com.syviria.weex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.xhy.activity.XhyBaseActivity;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonPrepareExamActivity extends XhyBaseActivity  implements IWXRenderListener{
    /**
     * Static, so it keeps the value from the last onCreate even after this activity is gone.
     */
    public static String bookGuid;
    public static String examData = "";
    String bundleUrl;
    WXSDKInstance mWXSDKInstance;
    public FrameLayout weexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_story);
        weexFragment = (FrameLayout) findViewById(R.id.weex_fragment);
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        // Must be assigned before getExamData runs, because that method builds its directory path
        // from this field.
        bookGuid = getIntent().getStringExtra("bookGuid");

        bundleUrl = URLS.BASE_INVITE + "/weex/xhy/Questions.js";
        examData = getExamData();
        HashMap<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        // Renders from the local asset copy of Questions.js; the rendered root view is delivered
        // later through onViewCreated.
        mWXSDKInstance.render("LessonMaterials", WXFileUtils.loadAsset("weex/Questions.js", this), null, null, WXRenderStrategy.APPEND_ONCE);

        // Registered here and unregistered in onDestroy, so eventMessage receives posts only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    public static String getExamData(){
        // Looks in the book's folder under the app root for a child whose name contains exampaper,
        // and returns the text of the first .txt file inside it. listFiles gives no guaranteed
        // order, so with several matches the choice is not fixed. On success the text is also
        // stored in examData. Otherwise it returns null.
        String dirPath = MXRConstant.APP_ROOT_PATH+ bookGuid;

        File dirFile = new File(dirPath);
        if (dirFile != null && dirFile.exists()){
            File file = new File(dirPath);
            File[] files = file.listFiles();
            if (files == null || files.length <=0){
                return  null;
            }
            for (int i=0;i<files.length;i++){
                if (files[i].getName().contains("exampaper")){
                    File paperDir = files[i];
                    File[] kfiles = paperDir.listFiles();
                    if (kfiles == null || kfiles.length <= 0){
                        continue;
                    }
                    for (File paperFile : kfiles){
                        if (paperFile.getName().endsWith(".txt")){
                            examData = getFileContent(paperFile.getAbsolutePath());
                            return examData;
                        }
                    }
                }
            }
        }
        return  null;
    }

    /**
     * 获取filePath指定的文件内容
     * @param filePath filePath指定的文件路径为绝对路径
     * @return 返回filePath指定的文件内容 如果出错则返回null
     */
    public static String getFileContent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file;
        FileReader fileReader = null;
        try {
            file = new File(filePath);
            if (!file.exists())
                return null;

            fileReader = new FileReader(file);
            StringBuilder sb = new StringBuilder();
            int buffLen;
            char[] buff = new char[1024];
            // read returns -1 at end of file, which ends the loop. Each pass appends only the
            // buffLen characters actually read, so an empty file yields an empty string.
            while ((buffLen = fileReader.read(buff)) >= 0) {
                sb.append(new String(buff, 0, buffLen));
            }

            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // Clears the container first so only the latest rendered root is shown.
        weexFragment.removeAllViews();
        weexFragment.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String s, String s1) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(String s){
        // question_finish just closes the screen. refreshLesson sets RESULT_OK before finishing,
        // so the launching activity receives an OK result.
        if ("question_finish".equals(s)){
            Log.e("question_finish: ", "finish" );
            finish();
        }else if ("refreshLesson".equals(s)){
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        if(mWXSDKInstance!=null){
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mWXSDKInstance != null){
            mWXSDKInstance.onActivityPause();
        }
    }
}
