/*
 * Turns server banner data into PressBanner lists and holds the form-POST helper used to call the
 * book store service. parseBanner expects encrypted text that decrypts to an object with a
 * "ResultData" array, reads each field with strict getters, and can attach the first BookInfo
 * entry as a StoreBook. parseNewBanner expects a plain JSON array and fills missing fields with
 * defaults. connServerByPost sends version, dataType and para as form fields and strips an XML
 * string wrapper from the reply. stopHttpPost aborts whatever request is held in mHttpRequest.
 */
package com.syviria.oldapp.dreambook.util.server;

import android.text.TextUtils;

import com.syviria.oldapp.dreambook.model.PressBanner;
import com.syviria.oldapp.dreambook.model.StoreBook;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookStoreServer {
	private static final String GET_CATEGORIES_BY_TAG = "GetCategoriesByTag";
	private static final String GET_SUBJECT_BOOKDATA = "GetBookByCategoryID";
	private static final String GET_BOOK_DATA_BY_ALL_CATEGORIES = "GetBookDataByAllCategories";
	private static final String GET_BOOK_DATA_BY_CATEGORIES = "GetBookDataByCategories";
	private static final String GET_PRESS_BANNER = "GetBannerInformationByTagID";
	private static final String GET_BOOK_STORE_DATA = "GetBookstoreData";
	private static final String GET_BOOK_DATA = "GetBookData";
	private static final String GET_SEARCH_BOOKS = "SearchBook";
	private static final String GET_FOUND_DATA = "GetResearch";
	private static final String POPULAR_BOOK_TAG = "hot";
	private static final String LATEST_BOOK_TAG = "new";
	private final String TEST_DATA = "McQAAAAi3fcJECwkKyvd8e/r3REiCgoTC+gSAgAcGATZ9d3By53N1CggKyPz3CvYmfXUOuHL3tb20535kYydg5kz3sbtnJKU2eXdFU1nJ0xPI3dSIrNF2YLLhNGDnJjgm931wfEdExmr3NDN3qDaGfEd88MlqKZVoq8dvAuyHcvexubDAeXd6tnr3SMeJgEYIiDd+eHL+5QgeZN4Vd0ywzDdMwAE9NuZ4Z3jkeudK9gkyd4sIp2FmYvzUiQ1WBAtmTjaPA==";
	/**
	 * Used for both the connection and socket timeouts, which HttpClient reads in milliseconds, so
	 * each is 15 seconds.
	 */
	private static final int NETWORK_DELAY = 15000;

	/**
	 * Stays null until a request is assigned; stopHttpPost then does nothing.
	 */
	private HttpPost mHttpRequest = null;

	public void stopHttpPost() {
		if (mHttpRequest != null) {
			mHttpRequest.abort();
		}
	}

	/**
	 * Parse the data from the server
	 * 
	 * @param bannerResult
	 *            Json
	 * @return List<PressBanner>
	 */
	public List<PressBanner> parseBanner(String bannerResult) {
		// Returns null for null or empty input, and an empty or partly filled list when parsing
		// fails.
		List<PressBanner> list = null;
		if (!TextUtils.isEmpty(bannerResult)) {
			list = new ArrayList<PressBanner>();
			try {
				JSONArray resultDataArray;
				JSONObject jsonBody;
				// getString and getJSONArray throw when a key is missing, which ends the loop;
				// banners added before that point stay in the list.
				jsonBody = new JSONObject(Cryption.decryption(bannerResult));
				resultDataArray = jsonBody.getJSONArray("ResultData");
				for (int i = 0; i < resultDataArray.length(); i++) {
					PressBanner banner = new PressBanner();
					JSONObject oneBannerJ = resultDataArray.getJSONObject(i);
					banner.setBannerID(oneBannerJ.getString("bannerID"));
					banner.setBannerURL(oneBannerJ.getString("bannerUrl"));
					banner.setBannerType(oneBannerJ.getString("bannerType"));
					banner.setBannerContent(oneBannerJ.getString("bannerContent"));
					JSONArray bookinfoArray = oneBannerJ.getJSONArray("BookInfo");
					// Only the first BookInfo entry is read; when parseStoreBook gives null, the
					// banner is kept without a book.
					if (bookinfoArray.length() > 0) {
						JSONObject bookinfoJ = bookinfoArray.getJSONObject(0);
						StoreBook book = ARUtil.getInstance().parseStoreBook(bookinfoJ);
						if (book != null) {
							banner.setStoreBook(book);
						}
					}
					list.add(banner);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Parse the data from the server
	 * 
	 * @param bannerResult
	 *            Json
	 * @return List<PressBanner>
	 */
	public List<PressBanner> parseNewBanner(String bannerResult) {
		List<PressBanner> list = null;
		if (!TextUtils.isEmpty(bannerResult)) {
			list = new ArrayList<PressBanner>();
			try {
				JSONArray resultDataArray;
				// The input is parsed as it is, without decryption, so this takes a different
				// format from parseBanner.
				resultDataArray = new JSONArray(bannerResult);
				for (int i = 0; i < resultDataArray.length(); i++) {
					PressBanner banner = new PressBanner();
					JSONObject oneBannerJ = resultDataArray.getJSONObject(i);
					// optString gives "" for missing keys, so a banner is never dropped for a
					// missing field; only a non-object element aborts the loop.
					banner.setBannerID(oneBannerJ.optString("id"));
					banner.setBannerURL(oneBannerJ.optString("bannerUrl"));
					banner.setBannerType(oneBannerJ.optString("bannerType"));
					banner.setBannerContent(oneBannerJ.optString("bannerContent"));
					list.add(banner);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Connect server by post.
	 * 
	 * @param url
	 *            Url.
	 * @param nameSpace
	 *            NameSpace.
	 * @param argsValues
	 *            Args values.
	 * @param servicePath
	 *            ServicePath.
	 * @param version
	 *            Version number.
	 * @return Response data.
	 */
	private String connServerByPost(String url, String nameSpace, String argsValues, String servicePath, int version) {
		String result = null;
		// The url and nameSpace are joined with a single "/".
		String fullURI = url + "/" + nameSpace;
		HttpPost httpRequest = new HttpPost(fullURI);
		// Post transfered parameter
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server reads three form fields: the version number, "json" as the data type, and the
		// argument string as "para".
		params.add(new BasicNameValuePair("version", String.valueOf(version)));
		params.add(new BasicNameValuePair("dataType", "json"));
		params.add(new BasicNameValuePair("para", argsValues));
		try {
			// Set the coding of the data sent to the server
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// Set the timeout time
			HttpClient httpClient = new DefaultHttpClient();
			HttpParams mHttpParams = httpClient.getParams();
			mHttpParams.setParameter("http.connection.timeout", NETWORK_DELAY);
			mHttpParams.setParameter("http.socket.timeout", NETWORK_DELAY);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			final int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200 is logged, and result stays null.
			if (statusCode == HttpStatus.SC_OK) {
				// Get the result of data
				result = EntityUtils.toString(httpResponse.getEntity());
				// Strips the XML string wrapper: for a reply like <string
				// xmlns="...">abc</string>, the text between the first "\">" and the last
				// "</string>" gives "abc". A reply without both markers is returned unchanged.
				if (!TextUtils.isEmpty(result) && result.contains("\">") && result.contains("</string>")) {
					result = result.substring(result.indexOf("\">") + 2, result.lastIndexOf("</string>"));
				}
			} else {
				MXRDebug.printError("Error Response: "
				        + httpResponse.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
