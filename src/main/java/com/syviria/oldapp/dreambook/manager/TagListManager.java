/*
 * Holds the bookstore's tag list: a top group, a bottom group and their union, plus the set of
 * book GUIDs that the tags name. On creation it parses the last saved server reply, or a bundled
 * default string resource if nothing has been saved. getTagList fetches a fresh list keyed by
 * template id and publisher id, saves the decrypted reply and parses it. parseTagList rebuilds all
 * the lists, attaches icons from a fixed tag-id map and notifies the registered listeners. The
 * list getters fall back to the default and start a fetch when the union is empty.
 */
package com.syviria.oldapp.dreambook.manager;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.oldapp.dreambook.R;
import com.syviria.oldapp.dreambook.constant.URLS;
import com.syviria.oldapp.dreambook.model.BookTag;
import com.syviria.oldapp.dreambook.util.ARUtil;
import com.syviria.oldapp.dreambook.util.Cryption;
import com.syviria.oldapp.dreambook.util.MXRDebug;
import com.syviria.oldapp.dreambook.util.UiUtils;
import com.syviria.oldapp.dreambook.util.VolleyManager;
import com.syviria.oldapp.dreambook.util.server.MxrRequest;
import com.syviria.oldapp.dreambook.util.server.ResponseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TagListManager {

    private static TagListManager sTagListManager;
    private Context mContext;

    private SparseArray<Integer> mIcons = new SparseArray<>();
    /**
     * Bundled fallback JSON. It is used when nothing has been saved, when a reply has an empty
     * Top, and once after a parse error.
     */
    private final String DEFAULT_RESULT = UiUtils.getResources().getString(R.string.tag_list_res);
    private final String BOOK_STORE_DATA = "BookStoreData";
    private final String BOOK_STORE_DATA_TAG_LIST = "BookStoreDataTagList";
    /**
     * Set by the first parse error that falls back to the default, so a malformed default cannot
     * lead to endless recursion.
     */
    private boolean mHasLoadDefault = false;
    private  boolean mLoadFinish = false;
    /**
     * mStartLoad becomes true when a fetch starts and false on a transport error. mLoadFinish
     * becomes true on a non-error reply. checkData reads the pair to decide whether to start
     * another fetch.
     */
    private boolean mStartLoad = false;

    /**
     * Union of the GUID arrays of all tags, rebuilt on each successful parse. A GUID named by
     * several tags appears once.
     */
    private HashSet<String> mDefaultDownBooks = new HashSet<>();

    private ArrayList<BookTag> mAllBookTags = new ArrayList<>();
    private ArrayList<BookTag> mTopBookTags = new ArrayList<>();
    private ArrayList<BookTag> mBottomBookTags = new ArrayList<>();

    private TagListManager(Context context) {
        mContext = context;
        init();
        // Runs after init so the icon map is filled before the parsed tags look up their icons.
        parseTagList(getLocalData(BOOK_STORE_DATA_TAG_LIST, DEFAULT_RESULT));
    }

    public interface TagListRequestListener {
        void onTaglistSuccess();
    }

    /**
     * A set, so a listener registered twice is still notified once per call.
     */
    private HashSet<TagListRequestListener> mTagListRequestListeners = new HashSet<>();

    private void init() {
        mIcons.put(2, R.drawable.bookstore_icon_reading);
        mIcons.put(3, R.drawable.bookstore_icon_read);
        mIcons.put(14, R.drawable.bookstore_icon_science);
        mIcons.put(11, R.drawable.bookstore_icon_mhs);
        mIcons.put(8, R.drawable.bookstore_icon_akx);
        mIcons.put(16, R.drawable.bookstore_icon_4drenzhika);
        mIcons.put(15, R.drawable.bookstore_icon_4dhiuben);
        mIcons.put(12, R.drawable.bookstore_icon_4dmojing);
        mIcons.put(17, R.drawable.bookstore_icon_yrhb);
        mIcons.put(100, R.drawable.bookstore_icon_tuijian);
        mIcons.put(18, R.drawable.bookstore_icon_4degg);
        mIcons.put(10009, R.drawable.bookstore_icon_zhencai);
        mIcons.put(10006, R.drawable.bookstore_icon_mxr);
        mIcons.put(10004, R.drawable.bookstore_icon_axh);
        mIcons.put(101, R.drawable.bookstore_icon_shangcheng);
        mIcons.put(10005, R.drawable.bookstore_icon_jys);
        mIcons.put(10000, R.drawable.bookstore_icon_diy);
        mIcons.put(10010, R.drawable.bookstore_icon_tutor);
        mIcons.put(10008, R.drawable.bookstore_icon_anquan);
        mIcons.put(10007, R.drawable.bookstore_icon_ar_zhuanqu);
    }

    public static TagListManager getInstance(Context context) {
        if (sTagListManager == null) {
            // The first caller's context is kept for the life of the instance, and contexts passed
            // later are ignored.
            sTagListManager = new TagListManager(context);
        }
        return sTagListManager;
    }

    public void registerTagListRequestListener(TagListRequestListener listener) {
        mTagListRequestListeners.add(listener);
    }

    public void unregisterTagListRequestListener(TagListRequestListener listener) {
        mTagListRequestListeners.remove(listener);
    }

    public void notifyTagListRequestListener() {
        for (TagListRequestListener listener : mTagListRequestListeners) {
            listener.onTaglistSuccess();
        }
    }

    public void getTagList() {
        mStartLoad = true;
        String mPublishID = ARUtil.getInstance().getPublishID(mContext);
        // The template id is appended directly onto the base endpoint, and the publisher id
        // follows as publishingID.
        MxrRequest request = new MxrRequest(Request.Method.GET, URLS.GETTAGLIST + getTemplateId() + "&publishingID=" + mPublishID , null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A server-flagged error leaves the current tags in place and notifies no
                        // one. mStartLoad stays true and mLoadFinish stays false.
                        if (ResponseHelper.isErrorResponse(jsonObject))
                            return;
                        mLoadFinish = true;
                        String data = jsonObject.optString("Body");
                        String result = Cryption.decryption(data);
                        // The reply is saved before it is parsed, so even a reply that yields no
                        // tags replaces the cached copy used at the next start.
                        saveLocalData(BOOK_STORE_DATA_TAG_LIST, result);
                        parseTagList(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mStartLoad = false;
                MXRDebug.printServerError(volleyError, URLS.GETTAGLIST);
                // On a transport error the cached copy or the default is parsed again and
                // listeners are told. They can be told twice: once inside parseTagList and once
                // here.
                parseTagList(getLocalData(BOOK_STORE_DATA_TAG_LIST, DEFAULT_RESULT));
                notifyTagListRequestListener();
            }
        });
        VolleyManager.getInstance().addRequest(request);
    }

    private void parseTagList(String res) {
        try {
            JSONObject object = new JSONObject(res);
            // A reply without "Top" changes nothing and notifies no one. When Top is present,
            // a missing Bottom is treated as an empty list.
            if (object.has("Top")) {
                List<BookTag> topTags = JSON.parseArray(object.optJSONArray("Top").toString(), BookTag.class);
                List<BookTag> bottomTags = object.optJSONArray("Bottom") == null ? new ArrayList<BookTag>()
                        : JSON.parseArray(object.optJSONArray("Bottom").toString(), BookTag.class);
                // A Top array that is present but empty counts as unusable, so the bundled default
                // is parsed instead.
                if (topTags.isEmpty()) {
                    parseTagList(DEFAULT_RESULT);
                    return;
                }
                // The lists are cleared and refilled in place rather than replaced, so references
                // already returned by the getters see the new tags.
                mTopBookTags.clear();
                mBottomBookTags.clear();
                mAllBookTags.clear();
                mTopBookTags.addAll(topTags);
                mBottomBookTags.addAll(bottomTags);
                mAllBookTags.addAll(topTags);
                mAllBookTags.addAll(bottomTags);

                setDefaultIcon(mAllBookTags);

                mDefaultDownBooks.clear();
                for (BookTag bookTag : mAllBookTags) {
                    String[] strings = bookTag.getBookGUIDs();
                    // Tags without GUIDs add nothing to the set.
                    if (strings == null) continue;
                    for (String guid : strings)
                        mDefaultDownBooks.add(guid);
                }

                notifyTagListRequestListener();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the first parse error falls back to the default. Later errors keep whatever
            // lists are in place.
            if (!mHasLoadDefault) {
                mHasLoadDefault = true;
                parseTagList(DEFAULT_RESULT);
            }
        }
    }

    private void setDefaultIcon(ArrayList<BookTag> bookTags) {
        for (BookTag tag : bookTags) {
            // A tag id missing from the map keeps whatever icon the parsed tag already had.
            Integer id = mIcons.get(tag.getTagId());
            if (id != null) {
                tag.setIconRes(id);
            }
        }
    }

    private BookTag createMakeBook() {
        BookTag bookTag = new BookTag();
        bookTag.setIconRes(R.drawable.bookstore_icon_makebook);
        // Uses the same id as one of the entries in the icon map, but sets its own icon and a
        // localized name. The tag is not added to any list here.
        bookTag.setTagId(10000);
        bookTag.setTagName(mContext.getResources().getString(R.string.make_my_book));

        return bookTag;
    }

    /**
     * With an empty union, the default is parsed at once and a fetch is started if none has
     * started yet or the last one finished. A fetch that has started but neither finished nor
     * failed blocks a second one.
     */
    private void checkData() {
        if (mAllBookTags.isEmpty()) {
            parseTagList(DEFAULT_RESULT);
            if (! mStartLoad || mLoadFinish)
                getTagList();
        }
    }


    public HashSet<String> getDefaultDownBooks() {
        return mDefaultDownBooks;
    }

    public ArrayList<BookTag> getAllBookTags() {
        checkData();
        return mAllBookTags;
    }

    public ArrayList<BookTag> getTopBookTags() {
        checkData();
        return mTopBookTags;
    }

    public ArrayList<BookTag> getBottomBookTags() {
        checkData();
        return mBottomBookTags;
    }


    /**
     * Unlike the list getters, this does not call checkData. It returns null both when no tag
     * matches and when the matching tag has no GUIDs.
     */
    public String[] getDefaultBookByTagId(int tagId) {
        for (BookTag bookTag : mAllBookTags) {
            if (bookTag.getTagId() == tagId) {
                return bookTag.getBookGUIDs();
            }
        }
        return null;
    }

    public BookTag getBookTagById(int tagId) {
        for (BookTag tag : mAllBookTags) {
            if (tag.getTagId() == tagId) {
                return tag;
            }
        }
        return null;
    }

    /**
     * A missing value gives "1".
     */
    private String getTemplateId() {
        return mContext.getSharedPreferences("ecnu", Context.MODE_PRIVATE)
                .getString("appType", "1");
    }

    private void saveLocalData(String key, String json) {
        // commit writes the value synchronously before returning.
        mContext.getSharedPreferences(BOOK_STORE_DATA, Context.MODE_PRIVATE)
                .edit()
                .putString(key, json)
                .commit();
    }

    private String getLocalData(String key, String defaultValue) {
        return mContext.getSharedPreferences(BOOK_STORE_DATA, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }
}
