/*
 * Publishes a user dynamic. The local image paths in its comma-separated picture field are queued
 * on an ImageUpload worker, and completed uploads are collected until no keys are pending. The
 * picture field is then rewritten with the uploaded URLs, the local copies and their folder are
 * deleted, and the dynamic is posted as an encrypted request. A dynamic with no images skips the
 * upload and is posted at once. The static helpers make temporary copies of images in a folder for
 * each dynamic.
 */
package com.syviria.dreammoments.util;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.dreammoments.model.Dynamic;
import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.ConnectServerFacade;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;
import com.syviria.oldapp.dreambook.util.upload.ImageUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicUploadHelper implements ImageUpload.ImageUploadListener {
	public interface DynamicListener {
		void uploadState(boolean success, Dynamic dynamic);
	}

	/**
	 * Bind types are read only when the helper was built with isBind true, and they choose whether
	 * book or zone fields go into the request body.
	 */
	public static final int DYNAMIC_BIND_BOOK = 1;
	public static final int DYNAMIC_BIND_ZONE = 2;
	private DynamicListener mDynamicListener;
	/**
	 * Keys whose upload has not finished yet; the post is sent when this becomes empty.
	 */
	private LinkedList<String> mKeys = new LinkedList<String>();
	private ImageUpload mImageUpload;
	/**
	 * Comma-separated URLs of the images uploaded so far, in completion order rather than the
	 * order of the source list.
	 */
	private StringBuilder mImagePath = new StringBuilder();
	private Dynamic mDynamic;
	private List<String> mImageList;
	private boolean mIsBind;
	private int mBindType;
	private static final String TEMP = ".temp";

	public DynamicUploadHelper(DynamicListener dynamicListener) {
		mDynamicListener = dynamicListener;
		mImageUpload = new ImageUpload("dynamic");
		mImageUpload.registerListener(this);
		mImageUpload.start();
	}

	public DynamicUploadHelper(DynamicListener dynamicListener, boolean isBind,
			int type) {
		this(dynamicListener);
		mIsBind = isBind;
		mBindType = type;
	}

	public void sendDynamic(Dynamic dynamic) {
		mDynamic = dynamic;
		if (dynamic == null) {
			return;
		}
		mImageList = new ArrayList<String>();
		stringToList(dynamic);
		if (mImageList.size() > 0) {
			mKeys.clear();
			for (String image : mImageList) {
				String prifx = getPrefix(image);
				// Each key is a dashless upper-case UUID followed by the image extension. For
				// example, a path ending in img.jpg.temp yields 32 hex characters followed by
				// .jpg. The key also ends the uploaded image URL.
				String key = UUID.randomUUID().toString().replace("-", "")
						.toUpperCase()
						+ prifx;
				mImageUpload.add(image, key);
				mKeys.add(key);
			}
		} else {
			// No images to upload, so the uploader is stopped and the dynamic is posted directly.
			mImageUpload.exit();
			sendToServer();
		}
	}

	public ImageUpload getImageUpload() {
		return mImageUpload;
	}

	@Override
	public void complete(String key, boolean success) {
		// One failed image abandons the whole dynamic: the listener is told on the UI thread and
		// the uploader is stopped.
		if (!success) {
			if (mDynamicListener != null) {
				UiUtils.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mDynamicListener.uploadState(false, mDynamic);
					}
				});

			}
			mImageUpload.exit();
			return;
		}
		if (mImagePath.length() != 0) {
			mImagePath.append(",");
		}
		mImagePath.append(MXRConstant.DYNAIC_IMAGE_URL + key);
		mKeys.remove(key);
		if (mKeys.isEmpty()) {
			mDynamic.setContentPic(mImagePath.toString());
			mImageUpload.exit();
			File imageFolder = null;
			// The folder of the first image is taken as the cache folder and removed after the
			// listed files are deleted.
			if (mImageList.size() > 0) {
				imageFolder = new File(mImageList.get(0)).getParentFile();

			}
			for (String image : mImageList) {
				new File(image).delete();
			}
			if (imageFolder != null && imageFolder.exists()) {
				deleteFile(imageFolder);
			}
			sendToServer();
		}
	}

	/**
	 * 将动态发送到网络
	 */
	private void sendToServer() {
		// 检查网络连接状态
		if (ConnectServerFacade.getInstance().checkNetwork(
				UiUtils.getContext()) == null) {
			// A null result from checkNetwork means no connection, so the listener gets a failure
			// on the UI thread and no request is made.
			if (mDynamicListener != null) {
				UiUtils.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mDynamicListener.uploadState(false, mDynamic);
					}
				});

			}
			return;
		}
		MxrRequest request = new MxrRequest(Request.Method.POST, URLS.PUBLISH_DYNAMIC_URL, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (ResponseHelper.isErrorResponse(response)) {
							ResponseHelper.getResponseHeader(response);
							if (mDynamicListener != null) {
								mDynamicListener.uploadState(false, mDynamic);
							}
							return;
						}
						// The Body field holds an encrypted string that is decrypted and parsed
						// into the dynamic returned by the server. If parsing fails, the listener
						// still receives true, but with a null dynamic.
						String body = JSONObjectHelper.optString(response,
								"Body");
						Dynamic dynamic = null;
						try {
							dynamic = OperateJsonObject
									.getDynamicFromJsonObject(new JSONObject(
											Cryption.decryption(body)));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (mDynamicListener != null) {
							mDynamicListener.uploadState(true, dynamic);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (mDynamicListener != null) {
							mDynamicListener.uploadState(false, mDynamic);
						}
					}
				}) {
			// Volley calls getBody when it sends the request, so the body reflects mDynamic at
			// that moment, including the picture URLs set in complete.
			@Override
			public byte[] getBody() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", mDynamic.getUserId());
				params.put("userName", mDynamic.getUserName());
				params.put("userLogo", mDynamic.getUserLogo());
				params.put("qaId", mDynamic.getQaId());
				params.put("contentWord", mDynamic.getContentWord());
				params.put("contentPic", mDynamic.getContentPic());
				params.put("contentPicType", mDynamic.getContentPicType());
				params.put("clientUuid", mDynamic.getClientUuid());
				// Unbound dynamics always carry the book fields. Bound ones carry topic ids and
				// the content type, plus book or zone fields chosen by mBindType; any other type
				// adds neither.
				if (mIsBind) {
					params.put("topicIds", mDynamic.getTopicIds());
					params.put("bookContentType", mDynamic.getBookContentType());
					if (mBindType == DYNAMIC_BIND_BOOK) {
						params.put("contentBookId", mDynamic.getContentBookId());
						params.put("contentBookName", mDynamic.getContentBookName());
						params.put("contentBookLogo", mDynamic.getContentBookLogo());
						params.put("contentBookStarlevel", mDynamic.getContentBookStarlevel());
					} else if (mBindType == DYNAMIC_BIND_ZONE) {
						params.put("contentZoneId", mDynamic.getContentZoneId());
						params.put("contentZoneName", mDynamic.getContentZoneName());
						params.put("contentZoneCover", mDynamic.getContentZoneCover());
					}
				} else {
					params.put("contentBookId", mDynamic.getContentBookId());
					params.put("contentBookName", mDynamic.getContentBookName());
					params.put("contentBookLogo", mDynamic.getContentBookLogo());
					params.put("contentBookStarlevel", mDynamic.getContentBookStarlevel());
				}
				return encryptionBody(params);
			}
		};

		VolleyManager.getInstance().addRequest(request);
	}

	private void stringToList(Dynamic dynamic) {
		// Empty pieces from doubled or trailing commas are skipped, so "a.jpg,,b.jpg," yields two
		// images.
		String[] imgs = dynamic.getContentPic().split(",");
		for (int i = 0; i < imgs.length; i++) {
			if (TextUtils.isEmpty(imgs[i])) {
				continue;
			}
			mImageList.add(imgs[i]);
		}
	}

	/**
	 * Returns the extension with its dot after dropping a trailing .temp. "img.jpg.temp" gives
	 * ".jpg", and a path with no dot gives an empty string.
	 */
	private String getPrefix(String path) {
		// 处理img.jpg.temp这个路径时
		if (path.endsWith(TEMP)) {
			path = path.substring(0, path.length() - TEMP.length());
		}
		int dot = path.lastIndexOf(".");
		return dot < 0 ? "" : path.substring(dot);
	}

	/*
	 * 生成临时文件路径
	 */
	public static String getCachePath(String imageUri, String dynamicLocalId) {
		File file = new File(imageUri);
		return MXRConstant.IMAGE_ROOT_PATH + "/UploadCache/" + dynamicLocalId
				+ File.separator + file.getName() + TEMP;
	}

	/**
	 * 获取临时文件的目录
	 */
	public static String getCacheDirPath(String imageUri, String dynamicLocalId) {
		return MXRConstant.IMAGE_ROOT_PATH + "/UploadCache/" + dynamicLocalId;
	}

	/**
	 * 缓存图片
	 */
	public static void saveImageTemp(final List<String> imageList,
			final String dynamicLocalId) {
		// Runs on a new thread, so the caller returns before the copies exist, and nothing here
		// signals when they are written.
		new Thread() {
			@Override
			public void run() {
				for (String image : imageList) {
					File file = new File(image);
					ImageUpload.getSmallImageURL(image,
							getCacheDirPath(image, dynamicLocalId), file
									.getName() + TEMP);
				}
			}
		}.start();

	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. A null from
	 * file.list is skipped, and then only the entry itself is deleted.
	 */
	public void deleteFile(File file) {
		if (file.isDirectory()) {
			String[] children = file.list();
			if (children != null) {
				for (String childName : children) {
					deleteFile(new File(file.getAbsolutePath()
							+ File.separator + childName));
				}
			}

		}
		file.delete();
	}

	@Override
	public void progress(String key, double progress) {
	}
}
