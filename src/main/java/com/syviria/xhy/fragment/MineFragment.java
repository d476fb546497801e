/*
 * Shows the signed-in user's profile page. Each time the page becomes visible it fetches the user,
 * caches the user as JSON, fills the text views and draws the avatar from a remote URL or a
 * locally stored photo. After each successful fetch it starts a location service. That service's
 * listener compares the device position with the cached user location and either posts a
 * "locationOut" event or calls a location check. Tapping the avatar opens a single-image picker,
 * and the chosen or captured photo is sent to a system crop screen whose result returns under
 * request code 3.
 */
package com.syviria.xhy.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.common.manages.UserCacheManage;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.network.BaseObserver;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.activity.ScanActivity;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.manager.ImageLoadUtils;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.AppWork;
import com.syviria.oldapp.dreambook.util.PreferenceKit;
import com.syviria.oldapp.dreambook.view.widget.RoundedImageView;
import com.syviria.weex.activity.PocketStoryActivity;
import com.syviria.xhy.activity.XhySettingActivity;
import com.syviria.xhy.api.presenter.UserPresenter;
import com.syviria.xhy.model.UserInfo;
import com.syviria.xhy.service.LocationService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * One click handler serves the avatar and the four text buttons and branches on the view id.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    RoundedImageView ivAvatar;
    TextView tvAccount;
    TextView tvName;
    TextView tvPoint;
    TextView tvAddress;
    TextView tvPointNum;
    TextView tvUpload;

    TextView tvScan;
    TextView tvSetting;

    /**
     * Set in onAttach and used for inflation, the presenter, the observer and image loading, so
     * these steps assume the fragment is already attached.
     */
    private Context context;
    protected View rootView;
    UserPresenter userPresenter;
    /**
     * 拍摄照片名称
     */
    private File mCurrentPhotoFile;
    /**
     * 头像图片路径
     */
    private String mIconPath;
    /**
     * 拍照的请求码
     */
    private final int REQUEST_CODE_FOR_CAMERA = 1;
    /**
     * 选择图片的请求码
     */
    private final int REQUEST_CODE_FOR_GALLERY = 2;

    /**
     * Read once in initView; fetches and the preference key "xhy_user_path" + userid use this
     * value, so a different user needs the view created again.
     */
    int userid;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so container layout params are not applied; initView must
        // finish before setUserInfo writes to these views.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_mine, null);
        initView(rootView);
        return rootView;
    }

    public void initView(View contentView) {
        ivAvatar = (RoundedImageView) contentView.findViewById(R.id.ivAvatar);
        tvAccount = (TextView) contentView.findViewById(R.id.tvAccount);
        tvName = (TextView) contentView.findViewById(R.id.tvName);
        tvPoint = (TextView) contentView.findViewById(R.id.tvPoint);
        tvAddress = (TextView) contentView.findViewById(R.id.tvAddress);
        tvPointNum = (TextView) contentView.findViewById(R.id.tvPointNum);
        tvUpload = (TextView) contentView.findViewById(R.id.tvUpload);
        tvScan = (TextView) contentView.findViewById(R.id.tvScan);
        tvSetting = (TextView) contentView.findViewById(R.id.tvSetting);

        ivAvatar.setOnClickListener(this);
        tvPoint.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvScan.setOnClickListener(this);
        tvSetting.setOnClickListener(this);

        userPresenter = new UserPresenter(context);

        userid = UserCacheManage.get().getUserId();

        // A fixed path from the constant; the camera branch of onActivityResult reads the taken
        // photo from here, so the camera must write to the same path.
        mCurrentPhotoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, and a successful fetch also restarts location tracking.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide switches do not trigger onResume, so showing refetches here, while hiding
        // stops the service and removes the listener.
        if (!hidden) {
            initData();
        } else {
            if (null != mLocationService) {
                mLocationService.stop();
                //取消注册回调监听
                mLocationService.unregisterListener(mListener);
            }
        }
    }

    private LocationService mLocationService;
    private BDLocation mBdLocation;

    /**
     * Stops the previous LocationService, then creates a new one on each call.
     */
    public void startLocation() {
        // Removing the listener from the old service before replacing it keeps mListener from
        // being registered on two services at once.
        if (null != mLocationService) {
            mLocationService.stop();
            mLocationService.unregisterListener(mListener);
        }
        //获取LocationService
        mLocationService = new LocationService(this.getActivity());
        //注册监听函数
        mLocationService.registerListener(mListener);
        // Uses the service's own default options; none are chosen here.
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    @Override
    public void onDestroy() {
        if (null != mLocationService) {
            mLocationService.stop();
            mLocationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips null fixes and the listed error location types; only these named constants and
            // the literal 67 are excluded, so any other type code is processed.
            if (null != location && location.getLocType() != BDLocation.TypeServerError && location.getLocType() != 67 && location.getLocType() != BDLocation.TypeCriteriaException) {
                // A coordinate equal to Double.MIN_VALUE is treated as having no position.
                if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    Gson gson = new Gson();
                    // Reads the JSON written by setUserInfo; startLocation runs only after
                    // setUserInfo, so the cache holds the latest fetched user when fixes arrive.
                    UserInfo userInfo = gson.fromJson(UserCacheManage.get().getUserStr(), new TypeToken<UserInfo>() {
                    }.getType());
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getLocation())) {
                        String cachedLocation = userInfo.getLocation();
                        // The cached string is read as "longitude,latitude": index 1 becomes
                        // latitude and index 0 longitude. A string without a comma or with
                        // non-numeric parts throws inside this callback.
                        String[] strings = cachedLocation.split(",");
                        LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                        LatLng latLng2 = new LatLng(Double.parseDouble(strings[1]), Double.parseDouble(strings[0]));
                        double distance = getDistance(latLng1, latLng2);
                        // Distance is in metres; with a radius of 100, a fix 150 m away posts
                        // "locationOut" on the default EventBus, while one 80 m away calls
                        // AppWork.checkLocation.
                        if (distance > userInfo.getLocationRadius()) {
                            EventBus.getDefault().post("locationOut");
                        }else{
                            AppWork.checkLocation(getActivity());
                        }
                        //注销监听
                        mLocationService.unregisterListener(mListener);
                    }
                }
            }
        }

    };

    /**
     * 计算两点距离(单位:m)
     *
     * @param startLatLng 起始经纬度
     * @param endLatLng   终点经纬度
     * @return 两点距离
     */
    public double getDistance(LatLng startLatLng, LatLng endLatLng) {
        // Multiplying by pi/180 converts degrees to radians.
        double radLon1 = startLatLng.longitude * (Math.PI / 180.0);
        double radLon2 = endLatLng.longitude * (Math.PI / 180.0);
        double radLat1 = startLatLng.latitude * (Math.PI / 180.0);
        double radLat2 = endLatLng.latitude * (Math.PI / 180.0);
        // Spherical law of cosines on an Earth radius of 6371 km, times 1000 for metres. Example:
        // (0,0) to (0,1) gives acos(cos 0.017453) = 0.017453 rad, about 111,195 m.
        return Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon2 - radLon1)) * 6371 * 1000;
    }

    public void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        // The id is sent as a string. A null result leaves the views and location untouched, and
        // errors go to BaseObserver.
        userPresenter.getUserInfo(userid + "", new BaseObserver<UserInfo>(context) {
            @Override
            public void onNext(UserInfo value) {
                if (value != null) {
                    setUserInfo(value);
                    // Location starts only after setUserInfo has refreshed the cached JSON that
                    // the listener reads.
                    startLocation();
                }
            }
        });
    }

    public void setUserInfo(UserInfo userInfo) {
        Gson gson = new Gson();
        // Caches the whole user as JSON so the location listener reads the same data shown on
        // screen.
        String json = gson.toJson(userInfo);
        UserCacheManage.get().setUserStr(json);
        tvAccount.setText(userInfo.getLoginName());
        tvAccount.setVisibility(View.VISIBLE);
        tvName.setText(userInfo.getUserName());
        tvAddress.setText(userInfo.getOrgName());
        tvPointNum.setText(userInfo.getIntegral() + "");
        // A non-empty remote icon always wins; a local photo is used only when the server returns
        // none.
        if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
            ImageLoadUtils.loadImage(context, userInfo.getUserIcon(), userid, ivAvatar);
        } else {
            // A path set by onActivityResult in this instance is used first; the stored preference
            // is read only while the field is empty, for example after the fragment is recreated.
            if (TextUtils.isEmpty(mIconPath)) {
                mIconPath = PreferenceKit.getString(getActivity(), "xhy_user_path" + userid);
            }
            if (!TextUtils.isEmpty(mIconPath) && new File(mIconPath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(mIconPath);
                if (bitmap != null) {
                    int degrees = ARUtil.getInstance()
                            .getImageOrientation(mIconPath);
                    // Only exact values of 90, 180 and 270 rotate the bitmap; any other value, 0
                    // included, keeps it as decoded.
                    switch (degrees) {
                        case 90:
                            bitmap = ARUtil.getInstance()
                                    .rotate(bitmap, 90);
                            break;
                        case 180:
                            bitmap = ARUtil.getInstance()
                                    .rotate(bitmap, 180);
                            break;
                        case 270:
                            bitmap = ARUtil.getInstance()
                                    .rotate(bitmap, 270);
                            break;
                    }
                }
                // When decoding fails the bitmap is null, which clears the avatar.
                ivAvatar.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, so one burst of taps opens at most one screen.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvPoint) {
        } else if (id == R.id.tvUpload) {
            // Opens the story screen with extra "type" set to 3.
            startActivity(new Intent(context, PocketStoryActivity.class).putExtra("type", 3));
        } else if (id == R.id.tvScan) {
            startActivity(new Intent(context, ScanActivity.class));
        } else if (id == R.id.tvSetting) {
            startActivity(new Intent(context, XhySettingActivity.class));
        } else if (id == R.id.ivAvatar) {
            showPhotoDialog();
        }
    }

    /**
     * 显示拍照dialog
     */
    private void showPhotoDialog() {
        // Single selection with a camera entry and nothing preselected. It is started on the host
        // activity with REQUEST_CODE_FOR_GALLERY, and the chosen paths come back in
        // "select_result".
        MultiImageSelector.create()
                .showCamera(true)
                .single()
                .origin(new ArrayList<>())
                .selectedStatusByNormal()
                .selectType(1)
                .start(getActivity(), REQUEST_CODE_FOR_GALLERY);

    }

    /**
     * Set by startPhotoZoomNew to the crop output file and read under request code 3 when the crop
     * result carries no "data" bitmap.
     */
    Uri uritempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored; super runs afterwards except when an empty
        // gallery selection returns early.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_CAMERA:
                    // The path is stored under the per-user key before cropping, so setUserInfo
                    // can show it later when the server has no icon.
                    mIconPath = mCurrentPhotoFile.getAbsolutePath();
                    PreferenceKit.putString(getActivity(),
                            "xhy_user_path" + userid, mIconPath);


                    // If the crop screen starts, the avatar waits for the code-3 result; only when
                    // no crop app exists is the "data" thumbnail shown here.
                    if (!startPhotoZoomNew(getActivity(),
                            mCurrentPhotoFile.getAbsolutePath())) {
                        if (data != null) {
                            Bitmap photo = data.getParcelableExtra("data");
                            if (photo != null) {
                                ivAvatar.setImageBitmap(photo);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_FOR_GALLERY:
                    //判断数据是否为空
                    if (data != null) {
                        List<String> paths = data.getStringArrayListExtra("select_result");
                        if (paths != null && paths.size() != 0) {
                            // Only the first path is used, matching the single-selection picker.
                            final String photoPath = paths.get(0);
                            mIconPath = photoPath;
                            PreferenceKit.putString(getActivity(),
                                    "xhy_user_path" + userid, mIconPath);
                            if (!startPhotoZoomNew(getActivity(), photoPath)) {
                                // In the fallback only existing files ending in "jpg" or "png", in
                                // any case, are decoded.
                                if (!TextUtils.isEmpty(photoPath) && (photoPath.toLowerCase(Locale.ROOT).endsWith("jpg") || photoPath.toLowerCase(Locale.ROOT).endsWith("png")) && new File(photoPath).exists()) {
                                    // The fallback decodes through createChangedImage and applies
                                    // the same orientation rotation as setUserInfo; a null bitmap
                                    // clears the avatar.
                                    Bitmap bitmap = ARUtil.getInstance().createChangedImage(mIconPath);
                                    if (bitmap != null) {
                                        int degrees = ARUtil.getInstance().getImageOrientation(mIconPath);
                                        switch (degrees) {
                                            case 90:
                                                bitmap = ARUtil.getInstance().rotate(bitmap, 90);
                                                break;
                                            case 180:
                                                bitmap = ARUtil.getInstance().rotate(bitmap, 180);
                                                break;
                                            case 270:
                                                bitmap = ARUtil.getInstance().rotate(bitmap, 270);
                                                break;
                                        }
                                    }
                                    ivAvatar.setImageBitmap(bitmap);
                                }
                            }
                        } else {
                            // A missing or empty path list shows this toast and changes nothing
                            // else.
                            Toast.makeText(getActivity(), getString(R.string.resource_path_not_found), Toast.LENGTH_SHORT).show();
                            // Returning here skips super.onActivityResult for this result.
                            return;
                        }
                    }
                    break;
                // 3 equals REQUEST_CODE_FOR_GALLERY + 1, the request code startPhotoZoomNew uses
                // for the crop screen.
                case 3:

                    if (data != null || uritempFile != null) {
                        // A bitmap in the "data" extra is preferred; otherwise the cropped file at
                        // uritempFile is decoded.
                        Bitmap photo = data != null ? data.<Bitmap>getParcelableExtra("data") : null;
                        if (photo != null) {
                            ivAvatar.setImageBitmap(photo);
                        } else {
                            InputStream in = null;
                            // Any failure to open or decode is swallowed and leaves photo null, so
                            // the avatar keeps its previous image.
                            try {
                                in = getActivity().getContentResolver().openInputStream(uritempFile);
                                photo = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {

                            } finally {
                                // The stream is closed in finally, so the file handle is released
                                // even when decoding throws.
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (photo != null) {
                                ivAvatar.setImageBitmap(photo);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean startPhotoZoomNew(Activity activity, String paths) {
        // Wraps the local path in a file URI for the crop intent.
        Uri dstUri = Uri.fromFile(new File(paths));
        if (null == dstUri) {
            return false;
        }
        // An implicit crop action; if no installed app handles it, startActivityForResult throws
        // ActivityNotFoundException, which is caught below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(dstUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        /**
         * 裁剪好的图保存在目标Uri路径下
         */

        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        // The crop writes to small.jpg at the root of external storage, and each crop overwrites
        // the previous file at that path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        // The crop output format is passed by name, here JPEG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Started on the activity with request code 3; returning true tells callers to skip
            // their fallback and wait for that result.
            activity.startActivityForResult(intent, REQUEST_CODE_FOR_GALLERY + 1);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
