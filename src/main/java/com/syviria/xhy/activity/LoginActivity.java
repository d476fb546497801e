/*
 * Runs the account login screen: it restores a remembered account name, lets the user switch
 * password visibility and the remember choice, and on submit runs three chained server calls. The
 * submit click checks the input and calls getUserLocation, whose result may block the login based
 * on the device's distance from a point the server returns. userLogin then saves the remember
 * settings and session keys, and getUserInfo caches the full profile and opens XhyMainActivity.
 * The device fix comes from a LocationService started in onStart, whose listener writes the shared
 * mBdLocation field that the range check reads. Every failure path hides the loading indicator and
 * re-enables btnSub, which stays disabled while the requests run.
 */
package com.syviria.xhy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.network.BaseObserver;
import com.syviria.network.ServerException;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.util.ToastUtil;
import com.syviria.oldapp.dreambook.util.server.RequestHelper;
import com.syviria.oldapp.dreambook.view.dialog.WebsiteViewDialog;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.xhy.api.presenter.UserPresenter;
import com.syviria.xhy.model.LocationInfo;
import com.syviria.xhy.model.UserInfo;
import com.syviria.xhy.service.LocationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends XhyBaseActivity implements View.OnClickListener {

    EditText edAccount, edPwd;
    ImageView ivShow, ivHide, ivCheck;
    Button btnSub;
    LinearLayout llCheck;
    TextView tvXeyi;

    /**
     * Remember-account choice shown by ivCheck; it is written to preferences only after a
     * successful login, so toggling it without logging in changes nothing stored.
     */
    boolean isRemember = false;

    UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xhy_login);
        userPresenter = new UserPresenter(context);

        edAccount = findViewById(R.id.edAccount);
        edPwd = findViewById(R.id.edPwd);
        ivShow = findViewById(R.id.ivShow);
        ivHide = findViewById(R.id.ivHide);
        ivCheck = findViewById(R.id.ivCheck);
        btnSub = findViewById(R.id.btnSub);
        llCheck = findViewById(R.id.llCheck);
        tvXeyi = findViewById(R.id.tvXeyi);

        // The stored account is applied only when the stored flag is true, and the local flag is
        // copied into the field only in that case, so otherwise the field keeps its default false.
        String account = PreferenceKit.getString(this, "xhy_remember_account");
        boolean isRemember = PreferenceKit.getBoolean(this, "xhy_user_REMEMBER");
        if (isRemember) {
            this.isRemember = true;
            ivCheck.setImageResource(R.drawable.icon_radiocheck_done);
            ivCheck.setBackground(getResources().getDrawable(R.drawable.bg_check_sel_bg));
            edAccount.setText(account);
        }


        // ivCheck and llCheck lead to identical toggle branches in onClick, so tapping either the
        // box or its row flips the same state.
        ivShow.setOnClickListener(this);
        ivHide.setOnClickListener(this);
        llCheck.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvXeyi.setOnClickListener(this);
        btnSub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Branches on the clicked view id; ivShow and ivHide are never visible together, and
        // tapping the visible one swaps them and switches the password mask.
        if (v.getId() == R.id.ivShow) {
            ivShow.setVisibility(View.GONE);
            ivHide.setVisibility(View.VISIBLE);

            // Masks the password; the next line puts the cursor at the end of the trimmed text, so
            // for "abc  " it lands at index 3, before the trailing spaces.
            edPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edPwd.setSelection(getEditContent(edPwd).length());// 设置EditText文本为隐藏
        } else if (v.getId() == R.id.ivHide) {

            ivShow.setVisibility(View.VISIBLE);
            ivHide.setVisibility(View.GONE);

            // Shows the password as plain text, the reverse of the ivShow branch.
            edPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edPwd.setSelection(getEditContent(edPwd).length());
        } else if (v.getId() == R.id.ivCheck) {
            // Flips isRemember and the checkbox look; setImageResource(0) removes the tick image
            // when unchecking.
            if (!isRemember) {
                isRemember = true;
                ivCheck.setImageResource(R.drawable.icon_radiocheck_done);
                ivCheck.setBackground(getResources().getDrawable(R.drawable.bg_check_sel_bg));
            } else {
                isRemember = false;
                ivCheck.setImageResource(0);
                ivCheck.setBackground(getResources().getDrawable(R.drawable.bg_check_bg));
            }
        } else if (v.getId() == R.id.llCheck) {

            // Same toggle as the ivCheck branch, reached by tapping the surrounding row.
            if (!isRemember) {
                isRemember = true;
                ivCheck.setImageResource(R.drawable.icon_radiocheck_done);
                ivCheck.setBackground(getResources().getDrawable(R.drawable.bg_check_sel_bg));
            } else {
                isRemember = false;
                ivCheck.setImageResource(0);
                ivCheck.setBackground(getResources().getDrawable(R.drawable.bg_check_bg));
            }
        } else if (v.getId() == R.id.tvXeyi) {
            // Opens PocketStoryActivity with the extra type set to 4; no login state changes.
            startActivity(new Intent(this, PocketStoryActivity.class).putExtra("type", 4));
        } else if (v.getId() == R.id.btnSub) {

            // 友盟数据统计
            DataStatistics.getInstance(this).addUmengAction("Log_in");

            // Both values are trimmed, so input made only of spaces counts as empty; the three
            // checks cover every empty combination, leaving both values non-empty past them.
            String account = getEditContent(edAccount);
            String pwd = getEditContent(edPwd);
            if (TextUtils.isEmpty(account) && TextUtils.isEmpty(pwd)) {
                ToastUtil.showMessage(this, "请输入您的账号密码");
                return;
            }
            if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                ToastUtil.showMessage(this, "请输入您的账号");
                return;
            }
            if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(pwd)) {
                ToastUtil.showMessage(this, "请输入您的密码");
                return;
            }

            // The keyboard is hidden and btnSub disabled before the asynchronous chain starts, so
            // a second tap cannot start a parallel login; each failure path below re-enables it.
            hideKeyboard(edAccount);

            btnSub.setEnabled(false);
            showLoading();

            //获取用户位置信息
            getUserLocation(account, pwd);
        }

    }

    public void showWebsite(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            new WebsiteViewDialog(context, url, title).show();
        }
    }

    /**
     * Does nothing when the input method service is unavailable; otherwise hides the keyboard
     * attached to the given view's window.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 计算距离米
     *
     * @param MylatLng1 当前定位坐标
     * @param MylatLng2 目的地坐标
     * @return 单位为米的距离
     */
    public double getDistance(LatLng MylatLng1, LatLng MylatLng2) {
        // Converts degrees to radians and applies the spherical law of cosines with an earth
        // radius of 6371 km, then multiplies by 1000 to get metres. Example: (0,0) and (0,1) give
        // acos(cos 1°) = 0.017453 rad, 6371 × 0.017453 ≈ 111.19 km, returned as about 111195 m.
        double radLon1 = MylatLng1.longitude * (Math.PI / 180);
        double radLon2 = MylatLng2.longitude * (Math.PI / 180);
        double radLat1 = MylatLng1.latitude * (Math.PI / 180);
        double radLat2 = MylatLng2.latitude * (Math.PI / 180);
        // 地球半径
        double radius = 6371;
        double distance = (radius * Math.acos(Math.sin(radLat1)
                * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(radLon2 - radLon1)))
                * 1000;
        return distance;
    }

    /**
     * Latest accepted fix from mListener; null until the first fix is accepted and read by the
     * range check in getUserLocation. A later rejected fix leaves the previous one in place.
     */
    private BDLocation mBdLocation;

    /**
     * //获取用户位置信息
     *
     * @param account
     * @param pwd
     */
    public void getUserLocation(final String account, final String pwd) {

        // The same credentials are sent to the location query as to the login call below.
        JSONObject body = new JSONObject();
        try {
            body.put("loginName", account);
            body.put("loginPwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When the server returns a non-empty location, login goes ahead only if a device fix
        // exists and lies within the returned radius; with no location in the reply the check is
        // skipped and userLogin runs directly.
        userPresenter.getUserLocation(body.toString(), new BaseObserver<LocationInfo>(context) {
            @Override
            public void onNext(LocationInfo locationInfo) {

                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getLocation())) {
                    // Without a device fix the distance cannot be measured, so the attempt ends
                    // here with loading hidden and the button re-enabled.
                    if (mBdLocation == null) {
                        ToastUtil.showMessage(context, "定位失败");
                        disLoading();
                        btnSub.setEnabled(true);
                        return;
                    }
                    // The location string is read as "longitude,latitude": for "121.5,31.2" the
                    // server point becomes LatLng(31.2, 121.5).
                    String[] split = locationInfo.getLocation().split(",");

                    //获取当前定位信息
                    LatLng mLatLng = new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude());
                    //服务器返回信息
                    LatLng mLatLng1 = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));

                    //定位的半径是否在服务器返回的值是相一致
                    double locationRadius = locationInfo.getLocationRadius();
                    // The radius is compared with a distance in metres, so it is taken as metres;
                    // a distance exactly equal to the radius is still allowed.
                    double distance = getDistance(mLatLng, mLatLng1);
                    if (distance > locationRadius) {
                        ToastUtil.showMessage(context, "您已超出app使用范围，请确认");
                        disLoading();
                        btnSub.setEnabled(true);
                        return;
                    }

                    userLogin(account, pwd);

                } else {
                    userLogin(account, pwd);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other two error handlers, this one first calls the base observer's
                // onError. A ServerException shows its own message; any other error shows a
                // generic network message.
                super.onError(e);
                if (e instanceof ServerException) {
                    ServerException serverException = (ServerException) e;
                    ToastUtil.showMessage(LoginActivity.this, serverException.getMessage());
                } else {
                    ToastUtil.showMessage(context, "网络连接错误");
                }
                disLoading();
                btnSub.setEnabled(true);
            }
        });

    }

    /**
     * //用户登录
     *
     * @param account
     * @param pwd
     */
    private void userLogin(String account, String pwd) {
        JSONObject body = new JSONObject();
        try {
            body.put("loginName", account);
            body.put("loginPwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        userPresenter.login(body.toString(), new BaseObserver<UserInfo>(context) {
            @Override
            public void onNext(final UserInfo userInfo) {

                // The button is re-enabled on success, but loading stays visible until getUserInfo
                // finishes.
                btnSub.setEnabled(true);

                // The remember choice is stored only here: the trimmed account is saved when
                // checked and cleared to null otherwise, and the flag is saved with it for
                // onCreate to read.
                if (isRemember) {
                    PreferenceKit.putString(LoginActivity.this, "xhy_remember_account", getEditContent(edAccount));
                } else {
                    PreferenceKit.putString(LoginActivity.this, "xhy_remember_account", null);
                }
                PreferenceKit.putBoolean(LoginActivity.this, "xhy_user_REMEMBER", isRemember);

                // 保存用户的ID
                UserCacheManage.get().setUserId(userInfo.getUserId());
                // The user id, password timestamp and current request header key are cached in
                // UserCacheManage before the profile request, which uses the id from this same
                // response.
                UserCacheManage.get().setUserTimestamp(userInfo.getPwdTimestamp());
                UserCacheManage.get().setHeaderKey(RequestHelper.getHeaderKey());

                getUserInfo(userInfo);

                MXRConstant.setAppRootPath(LoginActivity.this, true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (e instanceof ServerException) {
                    ServerException serverException = (ServerException) e;
                    ToastUtil.showMessage(LoginActivity.this, serverException.getMessage());
                } else {
                    ToastUtil.showMessage(context, "网络连接错误");
                }
                disLoading();
                btnSub.setEnabled(true);
            }
        });

    }

    /**
     * 获取用户信息
     *
     * @param userInfo
     */
    private void getUserInfo(UserInfo userInfo) {

        // Requests the profile using, as text, the user id from the login response.
        userPresenter.getUserInfo(userInfo.getUserId() + "", new BaseObserver<UserInfo>(context) {
            @Override
            public void onNext(UserInfo fetchedUserInfo) {

                // Only a non-null profile completes login: it is cached as Gson JSON,
                // XhyMainActivity is started and this screen is finished; a null profile does
                // nothing here.
                if (fetchedUserInfo != null) {
                    disLoading();
                    String userStr = new Gson().toJson(fetchedUserInfo);
                    UserCacheManage.get().setUserStr(userStr);
                    // The cached login flag follows isRemember, so it is false when the user did
                    // not ask to be remembered.
                    UserCacheManage.get().setLogin(isRemember);

                    ToastUtil.showMessage(context, "登录成功");

                    startActivity(new Intent(LoginActivity.this, XhyMainActivity.class));

                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (e instanceof ServerException) {
                    ServerException serverException = (ServerException) e;
                    ToastUtil.showMessage(LoginActivity.this, serverException.getMessage());
                } else {
                    ToastUtil.showMessage(context, "网络连接错误");
                }
                disLoading();
                btnSub.setEnabled(true);
            }
        });
    }


    /**
     * Trimmed text of a field; the input checks, the cursor placement and the saved account all
     * use this trimmed form.
     */
    private String getEditContent(EditText mEdit) {
        return mEdit.getText().toString().trim();
    }

    private LocationService mLocationService;
    /**
     * Filters fixes from the location service: a fix is kept only when it is non-null, its type is
     * none of 167, 67 and 62, and neither coordinate equals Double.MIN_VALUE.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != 167) {
                // 排除定位失败的结果类型
                if (location.getLocType() != 67 && location.getLocType() != 62) {
                    if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                        mBdLocation = location;
                    }
                }
            }
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Any service from an earlier start is unregistered and stopped before a new one replaces
        // it, so coming back to the screen leaves a single listener registered.
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener);
            mLocationService.stop();
        }
        mLocationService = new LocationService(this);
        mLocationService.registerListener(mListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mLocationService.unregisterListener(mListener); //注销掉监听
        mLocationService.stop();
    }
}
