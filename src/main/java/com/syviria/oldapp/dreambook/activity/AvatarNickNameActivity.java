/*
 * Lets a user choose an avatar and edit a nickname during a third-party sign-in, then posts both
 * to the login endpoint and hands the server's decrypted reply back to the caller. The picture
 * goes from the photo dialog to the camera or gallery, then to a crop activity (request code 3),
 * and ends up as the preview in headView. mIconPath holds the chosen file's path for the request.
 * The complete button always calls loginOtherWay, and the back action also calls it when
 * from_login is set. On success the result carries loginType, body and mIconPath under result code
 * AVATARNICKNAME; on failure a toast is shown and the screen stays open.
 */
package com.syviria.oldapp.dreambook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.common.utils.MoreClickPreventUtil;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.ResponseHeader;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.DataStatistics;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.MaterialDialogUtil;
import com.syviria.oldapp.dreambook.util.MethodUtil;
import com.syviria.oldapp.dreambook.util.StatusBarUtil;
import com.syviria.oldapp.dreambook.util.StringKit;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.view.widget.CircleImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class AvatarNickNameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result code used on every exit path; a successful login attaches extras, a plain back press
     * sets none.
     */
    public static final int AVATARNICKNAME = 14;
    private static final String AVATAR_TYPE = "AvatarType";
    /**
     * Request codes for startActivityForResult; the crop step uses the literal 3, so these must
     * stay different from 3.
     */
    private final int REQUEST_CODE_FOR_CAMERA = 1;
    private final int REQUEST_CODE_FOR_GALLERY = 2;

    private ImageView mBackView;
    private CircleImageView headView;
    private EditText nickName;
    private TextView complete;
    private MaterialProgressBar loginProgressBar;

    private Dialog mToastDialog;
    /**
     * Camera output target, which is also the source passed to the crop step after a capture.
     */
    private File mCurrentPhotoFile;
    /**
     * Local path of the chosen picture, sent as the icon field; null until a camera or gallery
     * result arrives.
     */
    private String mIconPath;

    /**
     * Nickname as it came in the intent; the back path sends this value, not the edited text.
     */
    private String nicknameStr;
    String unionid;
    String userToken;
    String sex;
    int loginType;
    /**
     * True when opened from the sign-in flow, in which case leaving the screen still finishes the
     * login.
     */
    private boolean from_login;
    /**
     * Where the crop activity writes its output; set by startPhotoZoomNew and read when request
     * code 3 returns.
     */
    Uri uritempFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_and_nickname);
        // initView must run first because initData writes into the nickname field.
        initView();
        initData();
        StatusBarUtil.setStatusBarAndDarkTheme(this, getResources().getColor(R.color.white), 0);
    }

    private void initData() {
        mCurrentPhotoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
        Intent intent = getIntent();
        nicknameStr = intent.getStringExtra("nickname");
        nickName.setText(nicknameStr);
        unionid = intent.getStringExtra("unionid");
        userToken = intent.getStringExtra("userToken");
        sex = intent.getStringExtra("sex");
        loginType = intent.getIntExtra("loginType", 0);

        from_login = intent.getBooleanExtra("from_login", false);
    }

    private void initView() {
        mBackView = (ImageView) findViewById(R.id.btn_back_login_register);
        headView = (CircleImageView) findViewById(R.id.iv_head);
        nickName = (EditText) findViewById(R.id.et_nick_name);
        complete = (TextView) findViewById(R.id.tv_complete);
        loginProgressBar = (MaterialProgressBar) findViewById(R.id.login_progressBar);

        mBackView.setOnClickListener(this);
        headView.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The result code is first set without extras; a successful login later replaces it with a
        // result that carries the reply.
        setResult(AVATARNICKNAME);

        // From sign-in, back does not just close: it logs in with the original nickname and
        // mIconPath, and finish happens only on success.
        if (from_login) {
            loginProgressBar.setVisibility(View.VISIBLE);
            loginOtherWay(loginType, unionid, userToken, nicknameStr, sex, mIconPath);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated tap is ignored, which keeps two login requests or dialogs from starting.
        if (MoreClickPreventUtil.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_back_login_register) {
            onBackPressed();
        } else if (id == R.id.iv_head) {
            showPhotoDialog(AVATAR_TYPE, "");
        } else if (id == R.id.tv_complete) {
            // Complete sends the trimmed, possibly edited nickname, unlike the back path.
            loginProgressBar.setVisibility(View.VISIBLE);
            String nickNameStr = nickName.getText().toString().trim();
            loginOtherWay(loginType, unionid, userToken, nickNameStr, sex, mIconPath);
        }
    }

    /**
     * 其他三方方式登录
     */
    private void loginOtherWay(final int loginType, final String unionid, final String userToken, final String nickName, final String sex, final String icon) {
        // A null result from checkNetwork means there is no connection: the spinner is hidden, a
        // message is shown and no request is sent.
        if (ConnectServerFacade.getInstance().checkNetwork(this) == null) {
            loginProgressBar.setVisibility(View.GONE);
            showToastDialog(getString(R.string.network_error));
            return;
        }

        // POST to the tpos login path. Both callbacks hide the spinner first, so it never stays
        // visible after a reply or an error.
        MxrRequest request = new MxrRequest(Request.Method.POST, URLS.USER_URL + "/login/tpos", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loginProgressBar.setVisibility(View.GONE);
                if (ResponseHelper.isErrorResponse(response)) {
                    try {
                        ResponseHeader responseHeader = ResponseHelper.getResponseHeader(response);
                        dismissToastDialog();
                        // These two server error codes get a dedicated nickname message; any other
                        // error shows the server's own errMsg.
                        if (responseHeader.getErrCode() == 208012 || responseHeader.getErrCode() == 208010) {
                            MethodUtil.getInstance().showToast(AvatarNickNameActivity.this, getResources().getString(R.string.nickname_disable));
                        } else {
                            MethodUtil.getInstance().showToast(AvatarNickNameActivity.this, responseHeader.getErrMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On success the encrypted Body is decrypted and returned with the login type
                    // and local icon path, then the screen closes.
                    String body = Cryption.decryption(response.optString("Body"));
                    Log.d("loginOtherWay", body);
                    Intent intent = new Intent();
                    intent.putExtra("loginType", loginType);
                    intent.putExtra("body", body);
                    intent.putExtra("mIconPath", mIconPath);
                    setResult(AVATARNICKNAME, intent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loginProgressBar.setVisibility(View.GONE);
                try {
                    MXRDebug.print("error");
                    dismissToastDialog();
                    // The generic network message is shown only when timeOutError returns false.
                    if (!MxrRequest.timeOutError(AvatarNickNameActivity.this, error)) {
                        MethodUtil.getInstance().showToast(AvatarNickNameActivity.this, getString(R.string.network_errors));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                String source = "QQ";
                // 2 maps to WB, 5 to WX, and 11, 12 and 13 to facebook, instagram and google.
                // Every other value, including the default 0, is sent as QQ.
                if (loginType == 2) {
                    source = "WB";
                } else if (loginType == 5) {
                    source = "WX";
                } else if (loginType == 11) {
                    source = "facebook";
                } else if (loginType == 12) {
                    source = "instagram";
                } else if (loginType == 13) {
                    source = "google";
                }
                // The body is built when Volley asks for it. unionId is left out when empty, while
                // the other fields are always present (icon may be null). encryptionBody turns the
                // map into the request bytes.
                HashMap<String, Object> params = new HashMap<String, Object>();
                if (StringKit.isNotEmpty(unionid)) {
                    params.put("unionId", unionid);
                }
                params.put("userToken", userToken);
                params.put("source", source);
                params.put("nickName", nickName);
                params.put("sex", convertIntoInt(sex));
                params.put("icon", icon);
                return encryptionBody(params);
            }
        };
        VolleyManager.getInstance().addRequest(request);
    }


    /**
     * Maps sex to the server's code: "m" gives "1", and any other value, including empty or null,
     * gives "0".
     */
    private String convertIntoInt(String sex) {
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("m")) {
                return "1";
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * 显示Toast提示框
     */
    public void showToastDialog(String msgString) {
        // Empty messages are skipped, leaving mToastDialog unchanged.
        if (!TextUtils.isEmpty(msgString)) {
            mToastDialog = MethodUtil.getInstance().showToast(this, msgString);
        }
    }

    /**
     * 关闭Toast提示框
     */
    public void dismissToastDialog() {
        // mToastDialog stays null until showToastDialog has shown a non-empty message.
        if (null == mToastDialog) {
            return;
        }

        if (mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }

    /**
     * 弹出头像选择对话框
     */

    private void showPhotoDialog(final String avatarType, String defaultText) {
        // Item 0 takes a photo and item 1 picks from the gallery; the which checks below depend on
        // this order.
        final String[] singleItems = {getResources().getString(R.string.camera_get), getResources().getString(R.string.gallery_get)};
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = MaterialDialogUtil.getDialogCtrlView(this).getBuilder().cancelable(true).canceledOnTouchOutside(true).items(singleItems).itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
            @Override
            public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    try {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to mCurrentPhotoFile, which the camera
                        // result branch then crops.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                        startActivityForResult(intentFromCapture, REQUEST_CODE_FOR_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        Log.e("DreamBook", "IMAGE_CAPTURE ActivityNotFoundException error");
                    }

                } else if (which == 1) {
                    try {
                        MultiImageSelector selector = MultiImageSelector.create();
                        // Single-selection picker with no camera tile and nothing preselected; its
                        // paths come back under "select_result".
                        selector.showCamera(false).single().origin(new ArrayList<String>()).start(AvatarNickNameActivity.this, REQUEST_CODE_FOR_GALLERY);
                    } catch (ActivityNotFoundException e) {
                        Log.e("DreamBook", "Intent.ACTION_GET_CONTENT ActivityNotFoundException error");
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, is ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_CAMERA:
                    DataStatistics.getInstance(this).changeUserHeadImage();
                    // The path is recorded before cropping, so the login sends the uncropped
                    // capture's path.
                    mIconPath = mCurrentPhotoFile.getAbsolutePath();
                    boolean result = startPhotoZoomNew(this, Uri.fromFile(mCurrentPhotoFile));
                    // The camera's thumbnail in the "data" extra is used only when the crop
                    // activity could not be started; otherwise the preview is set later under code
                    // 3.
                    if (!result && data != null) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap != null) {
                            headView.setImageBitmap(bitmap);
                        }
                    }
                    break;
                case REQUEST_CODE_FOR_GALLERY:
                    DataStatistics.getInstance(this).changeUserHeadImage();
                    if (data != null) {
                        List<String> paths = data.getStringArrayListExtra("select_result");
                        // An empty or missing selection shows a toast and returns early, which
                        // also skips the super call at the end.
                        if (paths == null || paths.size() == 0) {
                            Toast.makeText(this, getString(R.string.resource_path_not_found), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String path = paths.get(0);
                        mIconPath = path;

                        boolean result2 = startPhotoZoomNew(this, Uri.fromFile(new File(path)));
                        // Fallback when no crop app exists: only paths ending in jpg or png are
                        // decoded locally for the preview.
                        if (!result2 && !TextUtils.isEmpty(path) && (path.toLowerCase(Locale.ROOT).endsWith("jpg") || path.toLowerCase(Locale.ROOT).endsWith("png"))) {
                            File cropFile = new File(path);
                            if (cropFile.exists()) {
                                Bitmap bitmap = ARUtil.getInstance().createChangedImage(path);
                                if (bitmap != null) {
                                    int degree = ARUtil.getInstance().getImageOrientation(path);
                                    // Rotation follows the orientation read from the file, e.g. 90
                                    // turns the bitmap by 90 degrees; any other value leaves it as
                                    // is.
                                    switch (degree) {
                                        case 90:
                                            bitmap = ARUtil.getInstance().rotate(bitmap, 90);
                                            break;
                                        case 180:
                                            bitmap = ARUtil.getInstance().rotate(bitmap, 180);
                                            break;
                                        case 270:
                                            bitmap = ARUtil.getInstance().rotate(bitmap, 270);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                headView.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
                // Crop result from startPhotoZoomNew. The bitmap in the "data" extra wins; if it
                // is absent, the file at uritempFile is decoded. Read errors are swallowed and the
                // preview stays as it was.
                case 3:
                    if (data != null || uritempFile != null) {
                        Bitmap bitmap = data != null ? data.<Bitmap>getParcelableExtra("data") : null;
                        if (bitmap != null) {
                            headView.setImageBitmap(bitmap);
                        } else {
                            try {
                                InputStream in = getContentResolver().openInputStream(uritempFile);
                                try {
                                    bitmap = BitmapFactory.decodeStream(in);
                                } finally {
                                    // The stream is closed even when decoding throws.
                                    in.close();
                                }
                            } catch (Exception e) {
                            }
                            if (bitmap != null) {
                                headView.setImageBitmap(bitmap);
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

    /**
     * Launches the system crop action for a 1:1, 300x300 JPEG written to uritempFile and returns
     * true. It returns false when uri is null or no app handles the crop action, so callers can
     * fall back to their own preview.
     */
    public boolean startPhotoZoomNew(Activity activity, Uri uri) {
        if (uri == null) {
            return false;
        }

        boolean result;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        // Fixed name under the external storage root, so each crop overwrites the previous
        // small.jpg.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small" + ".jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // Request code 3 routes the crop result to the third case of onActivityResult.
            activity.startActivityForResult(intent, 3);
            result = true;
        } catch (ActivityNotFoundException e) {
            result = false;
        }
        return result;
    }
}
