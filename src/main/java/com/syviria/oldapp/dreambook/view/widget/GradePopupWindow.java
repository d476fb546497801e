/*
 * A popup that holds a StarView grade widget and sends the user's rating for the current book.
 * When the widget reports that grading is finished, onFinishGrade reads and caps the star count,
 * starts an asynchronous POST through uploadGrade, records locally that the book is graded, and
 * dismisses the popup one second later. The context given to the constructor is cast to
 * BookDetailActivity to get the book GUID, both in onFinishGrade and when the request body is
 * built. The grade passes from onFinishGrade to the request through the mGradeCount field.
 */
package com.syviria.oldapp.dreambook.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.BookDetailActivity;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.db.DBUserManager;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GradePopupWindow extends PopupWindow implements  StarView.OnFinishGradeListener {

    private View contentView;
    private StarView mGrade;
    private Context mContext = null;
    private MXRDBManager dbManager = null;
    private String mUserID = null;
    /**
     * The capped grade from the last onFinishGrade. getBody reads it when Volley builds the
     * request body.
     */
    private int mGradeCount = 0;

    /**
     * Making the popup focusable and outside-touchable, with a background drawable set, lets taps
     * outside it close it. Its size comes from two dimension resources.
     */
    public GradePopupWindow(final Activity context) {

        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.grade_layout, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        int width = context.getResources().getDimensionPixelSize(R.dimen.login_register_200);
        int height = context.getResources().getDimensionPixelSize(R.dimen.login_register_90);
        setHeight(height);
        setWidth(width);
        mGrade = (StarView) contentView.findViewById(R.id.grade);
        // The widget starts at zero stars each time a popup is created.
        mGrade.setStarFillCount(context, 0);
        mGrade.setOnFinishGradeListener(this);

        dbManager = MXRDBManager.getInstance(mContext);
        // The login user ID is kept as a string because the device ID lookup in getBody takes it
        // in that form.
        mUserID = String.valueOf(dbManager.getLoginUserID());
    }

    /**
     * Works as a toggle: it shows the popup if hidden and dismisses it if already showing.
     * Horizontal centring uses (screen width - popup width) / 2, so a 1080px screen and a 600px
     * popup give x = 240. The y value is the parent's top edge on screen.
     */
    public void showPopupWindow(View parent) {

        int bottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.login_register_15);
        if (!isShowing()) {

            // getLocationOnScreen fills index 0 with x and index 1 with y.
            int _x_y[] = new int[2];
            parent.getLocationOnScreen(_x_y);
            showAtLocation(parent, Gravity.NO_GRAVITY, (MethodUtil.getInstance().getScreenPixelW(this.mContext) - this.getWidth()) / 2, _x_y[1]);
        } else dismiss();
    }

    @Override
    public void onFinishGrade() {
        // Values above 5 are cut to 5, so 7 is sent as 5.
        mGradeCount = mGrade.getFillStars();
        mGradeCount = mGradeCount > 5 ? 5 : mGradeCount;
        uploadGrade();
        // Stores a graded flag for this book through ARUtil, whether or not the upload later
        // succeeds.
        ARUtil.getInstance().setIsGrade(mContext, true, ((BookDetailActivity) mContext).getBookGUID());
        if (mContext instanceof BookDetailActivity) ((BookDetailActivity) mContext).isGrade(true);
        // Posting through the star widget runs the dismiss on its UI thread after 1000 ms, so the
        // chosen stars stay visible briefly.
        mGrade.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);

    }

    /**
     * Builds a POST to URLS.PRESS_PRAISE and queues it in Volley. An error response is handed to
     * ResponseHelper, and a network failure is logged through MXRDebug with the URL.
     */
    private void uploadGrade() {
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.PRESS_PRAISE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {

                if (ResponseHelper.isErrorResponse(jsonObject, mContext)) return;
                String body = jsonObject.optString("Body");
                String decryptBody = Cryption.decryption(body);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MXRDebug.printServerError(volleyError, URLS.PRESS_PRAISE);
            }
        }) {
            // Volley calls this when it sends the request, not when the request is built. The map
            // of device ID, book GUID, user ID and star count is turned into bytes by
            // encryptionBody.
            @Override
            public byte[] getBody() {
                Map body = new HashMap();
                String deviceID = DBUserManager.getInstance().getDeviceId(mContext, mUserID);
                body.put("DeviceID", deviceID);
                body.put("BookGUID", ((BookDetailActivity)mContext).getBookGUID());
                body.put("UserID", dbManager.getLoginUserID());
                body.put("Stars", mGradeCount);

                return encryptionBody(body);
            }
        };
        // Queues the request and returns at once. The listeners run when Volley delivers a result.
        VolleyManager.getInstance().addRequest(request);
    }
}
