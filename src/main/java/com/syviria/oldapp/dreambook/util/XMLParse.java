/*
 * Reads a book's XML configuration with dom4j into a process-wide singleton, and edits that
 * configuration to add, move and delete user-made image, audio, video and link hotspots. The full
 * parse clears the shared collections and then fills them in order: environment settings, resource
 * id-to-path entries, courses with their pages and markers, and events with their groups and
 * actions. Callers read the results back through the getters. The standalone readers return fresh
 * maps but still replace the shared root element. Editing copies config.xml to ugc_config.xml on
 * first use, changes the DOM so that markers, pages, tracked events and touch-button events stay
 * linked by generated ids, and then writes the file back.
 */
package com.syviria.oldapp.dreambook.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syviria.oldapp.dreambook.constant.MXRConstant;
import com.syviria.oldapp.dreambook.model.Audio;
import com.syviria.oldapp.dreambook.model.BaseAction;
import com.syviria.oldapp.dreambook.model.BaseEvent;
import com.syviria.oldapp.dreambook.model.Button3D;
import com.syviria.oldapp.dreambook.model.Button3DZone;
import com.syviria.oldapp.dreambook.model.CardCourse;
import com.syviria.oldapp.dreambook.model.CommonModel3D;
import com.syviria.oldapp.dreambook.model.CustomModel3D;
import com.syviria.oldapp.dreambook.model.Environment;
import com.syviria.oldapp.dreambook.model.Game;
import com.syviria.oldapp.dreambook.model.Group;
import com.syviria.oldapp.dreambook.model.HotPoint;
import com.syviria.oldapp.dreambook.model.Image2D;
import com.syviria.oldapp.dreambook.model.Marker;
import com.syviria.oldapp.dreambook.model.Model3D;
import com.syviria.oldapp.dreambook.model.OpenUgc;
import com.syviria.oldapp.dreambook.model.PPT;
import com.syviria.oldapp.dreambook.model.Page;
import com.syviria.oldapp.dreambook.model.ReadThroughAudio;
import com.syviria.oldapp.dreambook.model.Region;
import com.syviria.oldapp.dreambook.model.SceneImage;
import com.syviria.oldapp.dreambook.model.Size;
import com.syviria.oldapp.dreambook.model.Touch360SceneEvent;
import com.syviria.oldapp.dreambook.model.TouchButtonEvent;
import com.syviria.oldapp.dreambook.model.TouchButtonZoneEvent;
import com.syviria.oldapp.dreambook.model.TouchModelEvent;
import com.syviria.oldapp.dreambook.model.TrackedEvent;
import com.syviria.oldapp.dreambook.model.Vector2D;
import com.syviria.oldapp.dreambook.model.Vector3D;
import com.syviria.oldapp.dreambook.model.Video2D;
import com.syviria.oldapp.dreambook.model.Web3D;
import com.syviria.oldapp.dreambook.model.Website;
import com.syviria.oldapp.dreambook.util.db.MXRDBManager;
import com.syviria.oldapp.dreambook.util.upload.SelfLessonUpload;
import com.syviria.xhy.model.DeleteAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Only getInstance is synchronized. Every parse and edit method works on the same mutable fields
 * without locking, so two threads parsing at once would mix their results into one set of
 * collections.
 */
public class XMLParse {

	/**
	 * Created on the first getInstance call and kept for the life of the process, so every caller
	 * shares the parsed state below.
	 */
	private static XMLParse mInstance = null;

	/**
	 * Stays the same instance across parses: clearAll empties it and parseEnvironment refills it,
	 * so a reference obtained earlier reflects the latest parse.
	 */
	private Environment mEnvironment = null;

	/**
	 * Maps a resource id to an absolute path built as the book path followed by the relative path
	 * text. It also holds common_label_ entries from parseOtherResourceNode. Action parsers
	 * overwrite some entries for ResStore_Type 2 and 3, so events must be parsed after resources.
	 */
	private HashMap<String, String> mResources = null;

	/**
	 * Events from the full parse, keyed by the id each BaseEvent builds in setEventKeyID; a later
	 * event with the same key replaces the earlier one.
	 */
	private HashMap<String, BaseEvent> mEvents = null;

	/**
	 * Markers from resources/markers. parsePage moves the markers of non-electronic pages out to
	 * mNonElectronicMarkers, and parse then sorts what remains by page index.
	 */
	private ArrayList<Marker> mMarkers = null;

	/**
	 * Markers attached to pages that are not electronic, in the order their pages were parsed;
	 * this list is not sorted.
	 */
	private ArrayList<Marker> mNonElectronicMarkers = null;

	/**
	 * Read-through audio per course id; only courses whose id and audio_id are both non-empty get
	 * an entry.
	 */
	private HashMap<String, ReadThroughAudio> mCourses = null;

	/**
	 * Holds the numeric page_index of every page that has an id, across all courses, with
	 * duplicates kept; it is sorted ascending at the end of parse.
	 */
	private ArrayList<Integer> mPageIndexs = null;

	/**
	 * Prefix for every resource and marker path. Only parse sets it, so parseAllCourses and
	 * outside calls to parseAction use whatever value the last parse call left.
	 */
	private String mBookPath = null;

	/**
	 * Book GUID from the last parse; together with an action id it keys hot point rows in the
	 * database.
	 */
	private String mGUID = null;

	/**
	 * Marker image size. It is null until parse runs, 400x400 when no marker size is found, and
	 * otherwise read from the first marker's image. clearAll does not reset it.
	 */
	private Size mMarkerSize = null;

	/**
	 * Root of the document most recently read by any reader method. The private helpers read from
	 * it, so each entry point assigns it before calling them, replacing whatever an earlier call
	 * left.
	 */
	private Element mRootElement = null;

	/**
	 * Application context used by the hot point database and by remote resource deletion;
	 * setContext must run before those paths, or they receive null.
	 */
	private Context mContext = null;

	/**
	 * One CardCourse per course that has a read_through element and at least one pages/page
	 * element.
	 */
	private ArrayList<CardCourse> mCardCourses = null;

	/**
	 * Absolute paths of resources parsed with isModel set, which means the models/model and
	 * games/game entries.
	 */
	private ArrayList<String> mModels = null;

	/**
	 * True when the last parse found audio or TTS resources; see parseResources for why the order
	 * of parseAudio and parseTTS matters. If the file has no single resources element, the
	 * previous value is kept, because clearAll does not reset it.
	 */
	private boolean mHasAudio = false;

	/**
	 * Scratch values for the most recently parsed action, not one set per action. Each action
	 * parser overwrites keys such as eggActionType, storeType, customModelId and resStorePath, and
	 * storeType falls back to 1 when ResStore_Type is missing. A key set by one action type stays
	 * until another action overwrites it or clearAll runs.
	 */
	private HashMap<String, String> customModelUnityInfo = null;

	/**
	 * clearAll runs while every field is still null, so its null checks make it a no-op here; the
	 * collections are created afterwards.
	 */
	private XMLParse() {
		clearAll();

		mEnvironment = new Environment();
		mResources = new HashMap<String, String>();
		mEvents = new HashMap<String, BaseEvent>();
		mMarkers = new ArrayList<Marker>();
		mNonElectronicMarkers = new ArrayList<Marker>();
		mCourses = new HashMap<String, ReadThroughAudio>();
		mPageIndexs = new ArrayList<Integer>();
		mCardCourses = new ArrayList<CardCourse>();
		mModels = new ArrayList<String>();
		mHasAudio = false;
		customModelUnityInfo = new HashMap<String, String>();
	}

	/**
	 * Creates the instance lazily under the class lock, so two first callers cannot build two
	 * instances.
	 */
	public static synchronized XMLParse getInstance() {

		if (mInstance == null) {
			mInstance = new XMLParse();
		}

		return mInstance;
	}

	/**
	 * Keeps the application context rather than the one passed in, so the singleton does not hold
	 * on to an Activity; a null argument throws.
	 */
	public void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Full parse. With an empty XML path nothing is cleared or reread; only the marker size is
	 * refreshed from the first marker already held. Otherwise the steps run as environment,
	 * resources, courses, events. Courses need the markers from resources to link pages, and
	 * events need the resource map because the action parsers rewrite some of its entries.
	 */
	@SuppressLint("UseValueOf")
	public void parse(String guid, String absoluteBookPath,
			String absoluteXMLPath) {
		if (TextUtils.isEmpty(absoluteXMLPath)) {
			if (mMarkers != null && mMarkers.size() > 0) {
				String markerPath = mMarkers.get(0).getPath();
				if (!TextUtils.isEmpty(markerPath)) {
					// Nothing was cleared on this path, so the list still holds the markers left
					// by the previous parse.
					mMarkerSize = ARUtil.getInstance().getMarkerSizeByPath(
							markerPath);
				}

			}
			return;
		}

		// State is cleared before reading, so a file that fails to load leaves every collection
		// empty instead of holding the previous book.
		clearAll();

		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			// Read and file errors are only logged; document stays null and the method returns
			// with the cleared state.
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			try {
				// Set before the helpers run, because parseMarker and parseOtherResourceNode
				// prefix paths with mBookPath and parseAction stores mGUID in hot point rows.
				mBookPath = absoluteBookPath;
				mGUID = guid;
				mRootElement = document.getRootElement();

				parseEnvironment(absoluteBookPath,mEnvironment);
				parseResources();
				parseCourses();
				parseEvents();

				// Orders the remaining markers by their page's index; for example, pages 3, 1, 2
				// become 1, 2, 3. A marker without a page compares equal to every other marker, so
				// page order does not decide where it ends up.
				if (mMarkers != null) {
					Collections.sort(mMarkers, new Comparator() {

						public int compare(Object lhs, Object rhs) {
							if (lhs == null || rhs == null) {
								return 0;
							}
							// Both arguments come from the marker list; the checks only guard
							// against null entries and missing pages.
							if (lhs instanceof Marker) {
								Page lPage = ((Marker) lhs).getPage();
								Page rPage = ((Marker) rhs).getPage();
								if (lPage != null && rPage != null) {
									return new Integer(lPage.getPageIndex())
											.compareTo(new Integer(rPage
													.getPageIndex()));
								} else {
									return 0;
								}
							} else {
								return 0;
							}
						}
					});
				}

				if (mPageIndexs != null) {
					// Sorts numerically through toString and Integer; for example, [5, 2, 2]
					// becomes [2, 2, 5], and duplicates stay.
					Collections.sort(mPageIndexs, new Comparator() {

						public int compare(Object lhs, Object rhs) {
							if (lhs == null || rhs == null) {
								return 0;
							}
							return (new Integer(lhs.toString())
									.compareTo(new Integer(rhs.toString())));
						}
					});
				}

				// 400x400 is only a fallback. When any marker remains, the next block replaces it
				// with the size read from the first marker's image file.
				if (mMarkerSize == null) {
					mMarkerSize = new Size(400, 400);
				}

				if (mMarkers != null && mMarkers.size() > 0) {
					String markerPath = mMarkers.get(0).getPath();
					if (!TextUtils.isEmpty(markerPath)) {
						mMarkerSize = ARUtil.getInstance()
								.getMarkerSizeByPath(markerPath);
					}

				}
			} catch (Exception e) {
				Log.e("DreamBook", "Exception error");
			}
		}
	}

	/**
	 * Lighter parse that fills only markers, courses, pages and card courses. It clears everything
	 * first but sets neither mBookPath nor mGUID, so marker paths use the book path of the
	 * previous full parse. Markers are parsed before courses because parsePage links pages to
	 * them.
	 */
	public void parseAllCourses(String absoluteXMLPath) {
		clearAll();
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();

			// selectNodes with a bare name matches direct children of the root. Exactly one
			// resources element is required; zero or two skip marker parsing.
			List chmResourcesList = mRootElement.selectNodes("resources");
			if (chmResourcesList != null && chmResourcesList.size() == 1) {
				Element resourcesElement = (Element) chmResourcesList.get(0);
				if (resourcesElement != null) {
					parseMarker(resourcesElement);
				}
			}
			// Runs even when marker parsing was skipped; pages then find no marker to link.
			parseCourses();
		}
	}

	/**
	 * May be null if no full parse with a file has happened yet.
	 */
	public Size getMarkerSize() {
		return mMarkerSize;
	}

	/**
	 * Copies each environment child into the given Environment only when its trimmed text is
	 * non-empty, so absent values keep whatever the target held. parse passes the shared
	 * mEnvironment, which clearAll has just reset; parseEnvironmentForLoad passes a new one.
	 */
	private void parseEnvironment(String absoluteBookPath,Environment environment) {
		List chmEnvironmentList = mRootElement.elements("environment");
		// Exactly one environment element is required; none, or more than one, leaves the
		// Environment untouched.
		if (chmEnvironmentList != null && chmEnvironmentList.size() == 1) {
			Element chmEnvironmentElement = (Element) chmEnvironmentList.get(0);
			if (chmEnvironmentElement != null) {
				Element chmTempElement = chmEnvironmentElement
						.element("template_id");
				if (chmTempElement != null
						&& !TextUtils.isEmpty(chmTempElement.getTextTrim())) {
					environment.setTemplateID(chmTempElement.getTextTrim());
				}

				Element chmTrackModeElement = chmEnvironmentElement
						.element("track_mode");
				if (chmTrackModeElement != null
						&& !TextUtils.isEmpty(chmTrackModeElement
								.getTextTrim())) {
					environment
							.setTrackMode(chmTrackModeElement.getTextTrim());
				}

				Element chmBookModeTypeElement = chmEnvironmentElement
						.element("book_mode");
				// book_mode must be all digits, so text such as -1 or 2.0 is ignored. A digit
				// string too long for int makes parseInt throw, which ends the parse through the
				// caller's catch.
				if (chmBookModeTypeElement != null
						&& !TextUtils.isEmpty(chmBookModeTypeElement
								.getTextTrim())
						&& TextUtils.isDigitsOnly(chmBookModeTypeElement
								.getTextTrim())) {
					environment.setBookModeType(Integer
							.parseInt(chmBookModeTypeElement.getTextTrim()));
				}
				//预览页面
				Element previewPageElement = chmEnvironmentElement.element("preview_page");
				// Unlike the other settings, the preview marker id is stored even when its text is
				// empty.
				if (previewPageElement != null) {
					Element previewPageIdElement = previewPageElement.element("marker_id");
					if (previewPageIdElement != null) {
						environment.setPreviewPageImageID(previewPageIdElement.getTextTrim());
					}

				}
				//模型转换
				Element modelSwitchingElement = chmEnvironmentElement.element("model_switching");
				if (modelSwitchingElement != null && !TextUtils.isEmpty(modelSwitchingElement.getTextTrim())) {
					environment.setModelSwitching(modelSwitchingElement.getTextTrim());
				}
				//提示文字
				Element promptTypeElement = chmEnvironmentElement.element("prompt_type");
				if (promptTypeElement != null && !TextUtils.isEmpty(promptTypeElement.getTextTrim())) {
					environment.setPromptType(promptTypeElement.getTextTrim());
				}
				//识别类型
				Element recognitionTypeElement = chmEnvironmentElement.element("recognition_type");
				if (recognitionTypeElement != null && !TextUtils.isEmpty(recognitionTypeElement.getTextTrim())) {
					environment.setRecognitionType(recognitionTypeElement.getTextTrim());
				}

				//4d魔法书
				Element newBooKElement = chmEnvironmentElement.element("new_book");
				if (newBooKElement != null && !TextUtils.isEmpty(newBooKElement.getTextTrim())) {
					environment.setCard4DType(newBooKElement.getTextTrim());
				}
				// 存在模型
				Element existModelElement = chmEnvironmentElement.element("exist_model");
				if (existModelElement != null && !TextUtils.isEmpty(existModelElement.getTextTrim())) {
					environment.setExistModel(existModelElement.getTextTrim());
				}
				//连续扫描模式
				Element continuousScanElement = chmEnvironmentElement.element("continuous_scan");
				if (continuousScanElement != null && !TextUtils.isEmpty(continuousScanElement.getTextTrim())) {
					environment.setContinuousScan(continuousScanElement.getTextTrim());
				}
				//进度条
				Element progressbarElement = chmEnvironmentElement.element("progressbar");
				if (progressbarElement != null && !TextUtils.isEmpty(progressbarElement.getTextTrim())) {
					environment.setProgressBar(progressbarElement.getTextTrim());
				}
			}
		}
	}

	/**
	 * Each helper writes into mResources, so an id reused across resource kinds keeps the path of
	 * the kind parsed last; for example, an image with the same id as a video wins. parseAudio
	 * must run before parseTTS: parseAudio sets mHasAudio to true or false, and parseTTS can only
	 * turn it on, so a book with only TTS ends up true.
	 */
	private void parseResources() {
		List chmResourcesList = mRootElement.selectNodes("resources");
		if (chmResourcesList != null && chmResourcesList.size() == 1) {
			Element resourcesElement = (Element) chmResourcesList.get(0);
			if (resourcesElement != null) {
				parseMarker(resourcesElement);
				parseModel(resourcesElement);
				parseCommonModel(resourcesElement);
				parseCustomModel(resourcesElement);
				parseVideo(resourcesElement);
				parseAudio(resourcesElement);
				parseTTS(resourcesElement);
				parseImage(resourcesElement);
				parseGame(resourcesElement);
				parsePanorama(resourcesElement);
			}
		}
	}

	/**
	 * Adds a Marker for each markers/marker that has a non-empty id and path; entries missing
	 * either are skipped. A region element must contain x, y, w and h with float text; otherwise
	 * the exception ends the surrounding parse.
	 */
	private void parseMarker(Element element) {
		if (element == null) {
			return;
		}

		List markersElmList = element.selectNodes("markers/marker");
		if (markersElmList != null && markersElmList.size() > 0) {
			Iterator iter = markersElmList.iterator();
			while (iter.hasNext()) {
				Element markerElement = (Element) iter.next();

				Element markerIDElement = markerElement.element("id");
				Element markerPathElement = markerElement.element("path");
				Element mutableElement = markerElement.element("mutable");
				if (markerIDElement == null
						|| TextUtils.isEmpty(markerIDElement.getTextTrim())) {
					continue;
				}
				if (markerPathElement == null
						|| TextUtils.isEmpty(markerPathElement.getTextTrim())) {
					continue;
				}

				Marker marker = new Marker();
				marker.setMarkerId(markerIDElement.getTextTrim());
				// No separator is inserted: book path /data/book and path /markers/1.jpg give
				// /data/book/markers/1.jpg.
				marker.setPath(mBookPath + markerPathElement.getTextTrim());
				if(mutableElement != null){
					// mutable is stored as its raw trimmed text, such as the Yes written by
					// addUgcMarker.
					marker.setIsMutable(mutableElement.getTextTrim());
				}
				Element markerRegionElement = markerElement.element("region");
				if (markerRegionElement != null) {
					Region region = new Region();
					region.setX(Float.parseFloat(markerRegionElement
							.element("x").getTextTrim()));
					region.setY(Float.parseFloat(markerRegionElement
							.element("y").getTextTrim()));
					region.setW(Float.parseFloat(markerRegionElement
							.element("w").getTextTrim()));
					region.setH(Float.parseFloat(markerRegionElement
							.element("h").getTextTrim()));
					marker.setRegion(region);
				}

				mMarkers.add(marker);
			}
		}
	}

	/**
	 * Models are parsed with isModel set, so their paths also go into mModels.
	 */
	private void parseModel(Element element) {
		if (element == null) {
			return;
		}

		List modelElmList = element.selectNodes("models/model");
		if (modelElmList != null && modelElmList.size() > 0) {
			parseOtherResourceNode(modelElmList, true);
		}
	}

	/**
	 * Games get the same treatment as models, including the entry in mModels.
	 */
	private void parseGame(Element element) {
		if (element == null) {
			return;
		}

		List gameElmList = element.selectNodes("games/game");
		if (gameElmList != null && gameElmList.size() > 0) {
			parseOtherResourceNode(gameElmList, true);
		}
	}

	/**
	 * Common models go into mResources only.
	 */
	private void parseCommonModel(Element element) {
		if (element == null) {
			return;
		}

		List commonModelElmList = element
				.selectNodes("common_models/common_model");
		if (commonModelElmList != null && commonModelElmList.size() > 0) {
			parseOtherResourceNode(commonModelElmList, false);
		}
	}

	/**
	 * Variant for parseResources(String, String). It writes into the caller's map using the given
	 * book path and leaves the shared state alone.
	 */
	private void parseCommonModel(Element element, String bookPath,
			HashMap<String, String> resourcesMap) {
		if (element == null) {
			return;
		}

		List commonModelElmList = element
				.selectNodes("common_models/common_model");
		if (commonModelElmList != null && commonModelElmList.size() > 0) {
			parseOtherResourceNode(bookPath, commonModelElmList, resourcesMap);
		}
	}

	private void parseVideo(Element element) {
		if (element == null) {
			return;
		}

		List videoElmList = element.selectNodes("videos/video");
		if (videoElmList != null && videoElmList.size() > 0) {
			parseOtherResourceNode(videoElmList, false);
		}
	}

	/**
	 * Sets mHasAudio from this list alone: true when any audio element exists, false otherwise,
	 * even if the previous book had audio.
	 */
	private void parseAudio(Element element) {
		if (element == null) {
			return;
		}

		List audioElmList = element.selectNodes("audios/audio");
		if (audioElmList != null && audioElmList.size() > 0) {
			mHasAudio = true;

			parseOtherResourceNode(audioElmList, false);
		} else {
			mHasAudio = false;
		}
	}

	/**
	 * Can only raise mHasAudio and never clears it, which is why it runs after parseAudio.
	 */
	private void parseTTS(Element element) {
		if (element == null) {
			return;
		}

		List ttsElmList = element.selectNodes("ttss/tts");
		if (ttsElmList != null && ttsElmList.size() > 0) {
			mHasAudio = true;

			parseOtherResourceNode(ttsElmList, false);
		}
	}

	private void parseImage(Element element) {
		if (element == null) {
			return;
		}

		List imageElmList = element.selectNodes("images/image");
		if (imageElmList != null && imageElmList.size() > 0) {
			parseOtherResourceNode(imageElmList, false);
		}
	}

	/**
	 * Registers id to book path plus path text for each element with a non-empty id and path;
	 * duplicates overwrite. When file_id is present, a second entry common_label_<id> holds
	 * file_id, a separator and the version, so file_id 42 with version 3 gives 42/3. A file_id
	 * without a version element throws and ends the parse.
	 */
	@SuppressWarnings("unused")
	private void parseOtherResourceNode(List elementList, boolean isModel) {
		if (elementList == null || elementList.size() == 0) {
			return;
		}

		Iterator iter = elementList.iterator();
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			Element resIDElement = element.element("id");
			Element resPathElement = element.element("path");
			if (resIDElement == null
					|| TextUtils.isEmpty(resIDElement.getTextTrim())) {
				continue;
			}
			if (resPathElement == null
					|| TextUtils.isEmpty(resPathElement.getTextTrim())) {
				continue;
			}

			String resID = resIDElement.getTextTrim();
			mResources.put(resID, mBookPath + resPathElement.getTextTrim());

			Element fileIdElement = element.element("file_id");
			Element rsIdElement = element.element("rs_name");
			Element versionElement = element.element("version");
			if (fileIdElement != null
					&& !TextUtils.isEmpty(fileIdElement.getTextTrim())) {

				String value = fileIdElement.getTextTrim() + File.separator
						+ versionElement.getTextTrim();

				mResources.put("common_label_" + resID, value);
			}

			// Uses the same absolute path as the mResources entry.
			if (isModel) {
				mModels.add(mBookPath + resPathElement.getTextTrim());
			}
		}
	}

	/**
	 * Exactly one courses element is required.
	 */
	private void parseCourses() {
		List chmCoursesList = mRootElement.elements("courses");
		if (chmCoursesList != null && chmCoursesList.size() == 1) {
			Element coursesElement = (Element) chmCoursesList.get(0);
			if (coursesElement != null) {
				parseCourse(coursesElement);
			}
		}
	}

	/**
	 * Only courses with a read_through element are handled. A ReadThroughAudio is stored when the
	 * course id and audio_id are non-empty, with optional play_begin and play_end parsed as
	 * floats. parsePage then runs for the course whether or not that entry was stored.
	 */
	private void parseCourse(Element element) {
		if (element == null) {
			return;
		}

		List courseElmList = element.elements("course");
		if (courseElmList != null && courseElmList.size() > 0) {
			Iterator iter = courseElmList.iterator();
			while (iter.hasNext()) {
				Element courseElm = (Element) iter.next();
				if (courseElm != null) {
					Element courseIDElement = courseElm.element("id");

					Element chmReadThroughElement = courseElm
							.element("read_through");
					if (chmReadThroughElement != null) {
						Element chmAudioIDElement = chmReadThroughElement
								.element("audio_id");
						if (courseIDElement != null
								&& !TextUtils.isEmpty(courseIDElement
										.getTextTrim())
								&& chmAudioIDElement != null
								&& !TextUtils.isEmpty(chmAudioIDElement
										.getTextTrim())) {
							ReadThroughAudio readThroughAudio = new ReadThroughAudio();
							readThroughAudio.setAudioID(chmAudioIDElement
									.getTextTrim());

							Element chmStartTimeElement = chmReadThroughElement
									.element("play_begin");
							if (chmStartTimeElement != null
									&& !TextUtils.isEmpty(chmStartTimeElement
											.getTextTrim())) {
								readThroughAudio
										.setStartTime(Float
												.parseFloat(chmStartTimeElement
														.getTextTrim()));
							}

							Element chmEndTimeElement = chmReadThroughElement
									.element("play_end");
							if (chmEndTimeElement != null
									&& !TextUtils.isEmpty(chmEndTimeElement
											.getTextTrim())) {
								readThroughAudio.setEndTime(Float
										.parseFloat(chmEndTimeElement
												.getTextTrim()));
							}

							// A later course with the same id replaces the earlier entry.
							mCourses.put(courseIDElement.getTextTrim(),
									readThroughAudio);
						}

						parsePage(courseElm, courseIDElement.getTextTrim(),
								chmReadThroughElement);
					}
				}
			}
		}
	}

	/**
	 * Builds a CardCourse named by the course id from the read_through fields, then walks
	 * pages/page. It returns before creating anything when there are no pages, so such courses
	 * never appear in mCardCourses. Integer fields use parseInt on non-empty text. whether_lock
	 * uses parseBoolean, so only true, in any letter case, counts as locked.
	 */
	private void parsePage(Element element, String courseID,
			Element chmReadThroughElement) {
		if (element == null) {
			return;
		}

		List pageElmList = element.selectNodes("pages/page");
		if (pageElmList == null || pageElmList.size() <= 0) {
			return;
		}

		CardCourse cardCourse = new CardCourse();
		cardCourse.setCardName(courseID);

		Element chmChapterIDElement = chmReadThroughElement
				.element("chapter_id");
		if (chmChapterIDElement != null
				&& !TextUtils.isEmpty(chmChapterIDElement.getTextTrim())) {
			cardCourse.setChapterID(Integer.parseInt(chmChapterIDElement
					.getTextTrim()));
		}

		Element chmParentChapterIDElement = chmReadThroughElement
				.element("pertain_chapter");
		if (chmParentChapterIDElement != null
				&& !TextUtils.isEmpty(chmParentChapterIDElement.getTextTrim())) {
			cardCourse.setParentChapterID(Integer
					.parseInt(chmParentChapterIDElement.getTextTrim()));
		}

		Element chmTestPaperCountElement = chmReadThroughElement
				.element("testpaper_count");
		if (chmTestPaperCountElement != null
				&& !TextUtils.isEmpty(chmTestPaperCountElement.getTextTrim())) {
			cardCourse.setTestPaperCount(Integer
					.parseInt(chmTestPaperCountElement.getTextTrim()));
		}

		Element chmWholeLockElement = chmReadThroughElement
				.element("whether_lock");
		if (chmWholeLockElement != null
				&& !TextUtils.isEmpty(chmWholeLockElement.getTextTrim())) {
			cardCourse.setIslocked(Boolean.parseBoolean(chmWholeLockElement
					.getTextTrim()));
		}

		Element chmLockScoreElement = chmReadThroughElement
				.element("unlock_score");
		if (chmLockScoreElement != null
				&& !TextUtils.isEmpty(chmLockScoreElement.getTextTrim())) {
			cardCourse.setLockScore(Integer.parseInt(chmLockScoreElement
					.getTextTrim()));
		}

		// Pages without a non-empty id are skipped entirely: no index is recorded and no marker is
		// linked.
		Iterator iter = pageElmList.iterator();
		while (iter.hasNext()) {
			Element pageElm = (Element) iter.next();
			if (pageElm == null) {
				continue;
			}

			Page page = new Page();
			if (page != null) {
				Element pageIDElement = pageElm.element("id");
				if (pageIDElement != null
						&& !TextUtils.isEmpty(pageIDElement.getTextTrim())) {
					page.setID(pageIDElement.getTextTrim());
				} else {
					continue;
				}

				Element pageIndexElement = pageElm.element("page_index");
				// page_index must be all digits. A valid index is recorded in three places (the
				// Page, mPageIndexs and the CardCourse), so the last two stay in step.
				if (pageIndexElement != null
						&& !TextUtils.isEmpty(pageIndexElement.getTextTrim())
						&& TextUtils.isDigitsOnly(pageIndexElement
								.getTextTrim())) {
					int pageIndex = Integer.parseInt(pageIndexElement
							.getTextTrim());

					page.setPageIndex(pageIndex);

					mPageIndexs.add(pageIndex);

					cardCourse.addPageIndex(pageIndex);

				}

				Element pageMarkerIDElement = pageElm.element("marker_id");
				// marker_id text is stored even when it is empty; getMarkerByID then finds nothing
				// for it.
				if (pageMarkerIDElement != null) {
					page.setMarkerID(pageMarkerIDElement.getTextTrim());
				}

				Element pageElectronicElement = pageElm
						.element("electronic_page");
				if (pageElectronicElement != null) {
					// electronic_page is read with parseBoolean, so any text other than true
					// counts as false.
					page.setElectronicPage(Boolean
							.parseBoolean(pageElectronicElement.getTextTrim()));
				}

				page.setCourseID(courseID);

				// Links the page to its marker. Markers of non-electronic pages are moved out of
				// mMarkers, so a later page naming the same marker no longer finds it. A marker of
				// an electronic page stays, and a later page replaces its page link.
				if (mMarkers != null) {
					Marker marker = getMarkerByID(page.getMarkerID());
					if (marker != null) {
						marker.setPage(page);

						if (!page.isElectronicPage()) {
							mNonElectronicMarkers.add(marker);

							// Removing here does not disturb the loop, because the loop walks page
							// elements, not mMarkers.
							mMarkers.remove(marker);
						}
					}
				}
			}
		}

		// Added after all pages, so its page index list holds only the pages that had both an id
		// and a numeric index.
		mCardCourses.add(cardCourse);
	}

	/**
	 * Linear search that returns the first marker with the id, or null for an empty id or an empty
	 * list. Only markers still in mMarkers are visible, not those already moved to the
	 * non-electronic list.
	 */
	private Marker getMarkerByID(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}

		if (mMarkers == null || mMarkers.size() <= 0) {
			return null;
		}

		Iterator iter = mMarkers.iterator();
		while (iter.hasNext()) {
			Marker marker = (Marker) iter.next();
			if (marker != null && id.equals(marker.getMarkerID())) {
				return marker;
			}
		}

		return null;
	}

	/**
	 * Exactly one events element is required.
	 */
	private void parseEvents() {
		List chmEventsList = mRootElement.elements("events");
		if (chmEventsList != null && chmEventsList.size() == 1) {
			Element eventsElement = (Element) chmEventsList.get(0);
			if (eventsElement != null) {
				parseEvent(eventsElement);
			}
		}
	}

	/**
	 * For each event of a known type, parses all groups and stores the event under its key only
	 * when it has at least one groups/group. The first group's id becomes the event's first group
	 * id. isCustom is passed as true, which lets parseAction create hot point rows for
	 * touch-button actions.
	 */
	private void parseEvent(Element element) {
		if (element == null) {
			return;
		}

		List eventElmList = element.elements("event");
		if (eventElmList != null && eventElmList.size() > 0) {
			Iterator iter = eventElmList.iterator();
			while (iter.hasNext()) {
				Element eventElm = (Element) iter.next();
				BaseEvent baseEvent = createEvent(eventElm);
				if (baseEvent != null) {
					List groupElmList = eventElm
							.selectNodes("groups/group");
					if (groupElmList != null && groupElmList.size() > 0) {
						boolean isFirst = true;
						Iterator giter = groupElmList.iterator();
						while (giter.hasNext()) {
							Element groupElm = (Element) giter.next();
							if (groupElm != null) {
								Group group = parseGroup(baseEvent, groupElm,
										true);
								if (group != null) {
									if (isFirst) {
										baseEvent.setFirstGroupID(group
												.getGroupID());
										isFirst = false;
									}
									baseEvent.pushGroup(group.getGroupID(),
											group);
								}
							}
						}
						
						try{
							// A failure while keying or storing the event is logged and the event
							// is dropped; the loop goes on with the next one.
							mEvents.put(baseEvent.getEventKeyID(), baseEvent);
						}catch(Exception e){
							Log.v("DreamBook","Exception error");
						}
						
					}
				}
			}
		}
	}

	/**
	 * Chooses the event class from the event_type text. An unknown or missing type returns null,
	 * and the callers skip that event. DE_EVENT_TOUCH_ZONE_BUTTON gets its own class here.
	 */
	private BaseEvent createEvent(Element element) {
		if (element == null) {
			return null;
		}

		BaseEvent baseEvent = null;
		Element eventTypeElm = element.element("event_type");
		if (eventTypeElm != null
				&& !TextUtils.isEmpty(eventTypeElm.getTextTrim())) {
			String eventType = eventTypeElm.getTextTrim();
			if (eventType.equals("DE_EVENT_TRACKED")) {
				baseEvent = parseMarkerTrackedEvent(element);
			} else if (eventType.equals("DE_EVENT_TOUCH_BUTTON")) {
				baseEvent = parseTouchButtonEvent(element);
			} else if (eventType.equals("DE_EVENT_TOUCH_ZONE_BUTTON")) {
				baseEvent = parseTouchButtonZoneEvent(element);
			} else if (eventType.equals("DE_EVENT_TOUCH_MODEL")) {
				baseEvent = parseTouchModelEvent(element);
			} else if (eventType.equals("DE_EVENT_TOUCH_360_SCENE")) {
				baseEvent = parse360SceneEvent(element);
			}
		} else {
			return null;
		}

		return baseEvent;
	}

	/**
	 * Tracked events carry the marker id, which the filtered parseEvent compares with the
	 * requested marker.
	 */
	private BaseEvent parseMarkerTrackedEvent(Element elm) {
		if (elm == null) {
			return null;
		}

		TrackedEvent trackedEvent = new TrackedEvent();
		Element MarkerIDElement = elm.element("marker_id");
		if (MarkerIDElement != null) {
			trackedEvent.setMarkerID(MarkerIDElement.getTextTrim());
		}

		parseBaseEvent(trackedEvent, elm);

		return trackedEvent;
	}

	/**
	 * The action id links this touch event to the tracked event's button action with the same id;
	 * the ugc builders below write both with one shared value.
	 */
	private BaseEvent parseTouchButtonEvent(Element elm) {
		if (elm == null) {
			return null;
		}

		TouchButtonEvent touchButtonEvent = new TouchButtonEvent();
		Element actionIDElement = elm.element("action_id");

		if (actionIDElement != null) {
			touchButtonEvent.setActionID(actionIDElement.getTextTrim());
		}
		parseBaseEvent(touchButtonEvent, elm);

		return touchButtonEvent;
	}

	private BaseEvent parseTouchButtonZoneEvent(Element elm) {
		if (elm == null) {
			return null;
		}

		TouchButtonZoneEvent touchButtonEvent = new TouchButtonZoneEvent();
		Element actionIDElement = elm.element("action_id");

		if (actionIDElement != null) {
			touchButtonEvent.setActionID(actionIDElement.getTextTrim());
		}
		parseBaseEvent(touchButtonEvent, elm);

		return touchButtonEvent;
	}

	/**
	 * Besides the action id, reads an optional parameters/position as a two-child vector.
	 */
	private BaseEvent parse360SceneEvent(Element elm) {
		if (elm == null) {
			return null;
		}

		Touch360SceneEvent touch360SceneEvent = new Touch360SceneEvent();
		Element actionIDElement = elm.element("action_id");

		if (actionIDElement != null) {
			touch360SceneEvent.setActionID(actionIDElement.getTextTrim());
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm != null) {
			Vector2D position = parseVector2DNode(parametersElm, "position");
			if (position != null) {
				touch360SceneEvent.setPosition(position);
			}
		}

		parseBaseEvent(touch360SceneEvent, elm);

		return touch360SceneEvent;
	}

	/**
	 * collider text is stored even when empty.
	 */
	private BaseEvent parseTouchModelEvent(Element elm) {
		if (elm == null) {
			return null;
		}

		TouchModelEvent touchModelEvent = new TouchModelEvent();
		Element actionIDElement = elm.element("action_id");

		if (actionIDElement != null) {
			touchModelEvent.setActionID(actionIDElement.getTextTrim());
		}

		Element colliderElement = elm.element("collider");
		if(colliderElement != null){
			touchModelEvent.setColliderName(colliderElement.getTextTrim());
		}
		
		parseBaseEvent(touchModelEvent, elm);

		return touchModelEvent;
	}

	/**
	 * setEventKeyID runs after the id and type are set; its result is the key that the event maps
	 * use.
	 */
	private void parseBaseEvent(BaseEvent event, Element elm) {
		Element eventIDElement = elm.element("id");
		if (eventIDElement != null) {
			event.setID(eventIDElement.getTextTrim());
		}

		Element eventTypeElm = elm.element("event_type");
		if (eventTypeElm != null) {
			event.setEventType(eventTypeElm.getTextTrim());
		}

		event.setEventKeyID();
	}

	/**
	 * Always returns a Group, even one with no id or actions; actions that parse to null are
	 * dropped. The first action of each group sets the event's first action type, so the last
	 * group wins: with groups G1 [audio] and G2 [image], the event ends with the image action's
	 * type.
	 */
	private Group parseGroup(BaseEvent baseEvent, Element element,
			boolean isCustom) {
		Group group = new Group();

		Element groupIDElement = element.element("id");
		if (groupIDElement != null) {
			group.setGroupID(groupIDElement.getTextTrim());
		}

		List actionElmList = element.selectNodes("actions/action");
		if (actionElmList != null && actionElmList.size() > 0) {
			boolean isFirst = true;
			Iterator actionIter = actionElmList.iterator();
			while (actionIter.hasNext()) {
				Element actionElm = (Element) actionIter.next();
				if (actionElm != null) {
					BaseAction baseAction = parseAction(baseEvent, actionElm,
							isCustom);
					if (baseAction != null) {
						group.pushAction(baseAction);

						if (isFirst) {
							baseEvent.setFirstActionType(baseAction
									.getActionType());
							isFirst = false;
						}
					}
				}
			}
		}

		return group;
	}

	// 此方法属性在外部调用
	public BaseAction parseAction(BaseEvent mbaseEvent, Element actionElm,
								  boolean isCustom) {

		// Dispatches on action_type to a typed parser; an unknown type yields a bare BaseAction
		// that carries only the type string. The common parameters, the mutable flag, the hot
		// point row and the custom flag are then applied to whatever the typed parser returned. A
		// missing or empty action_type returns null before anything is recorded.
		BaseAction baseAction = null;

		Element actionTypeElm = actionElm.element("action_type");
		if (actionTypeElm != null
				&& !TextUtils.isEmpty(actionTypeElm.getTextTrim())) {
			String actionType = actionTypeElm.getTextTrim();
			// Written before dispatch, so it holds this type even when the typed parser then
			// returns null.
			customModelUnityInfo.put("eggActionType", actionTypeElm.getTextTrim());
			if ("DE_ACTION_AUDIO".equals(actionType)) {
				baseAction = parseAudioAction(actionElm);
			} else if ("DE_ACTION_TTS_AUDIO".equals(actionType)) {
				baseAction = parseAudioTTSAction(actionElm);
			} else if ("DE_ACTION_2D_IMAGE".equals(actionType)) {
				baseAction = parseImage2DAction(actionElm);
			} else if ("DE_ACTION_2D_VIDEO".equals(actionType)) {
				baseAction = parseVideo2DAction(actionElm);
			} else if ("DE_ACTION_3D_BUTTON".equals(actionType)) {
				baseAction = parseButton3DAction(actionElm);
			} else if ("DE_ACTION_3D_ZONE_BUTTON".equals(actionType)) {
				baseAction = parseButton3DZnoeAction(actionElm);
			} else if ("DE_ACTION_3D_MODEL".equals(actionType)) {
				baseAction = parseModel3DAction(actionElm);
			} else if ("DE_ACTION_3D_COMMON_MODEL"
					.equals(actionType)) {
				baseAction = parseCommonModel3DAction(actionElm);
			} else if ("DE_ACTION_CUSTOMMODEL".equals(actionType)) {
				baseAction = parseCustomModel3DAction(actionElm);
			} else if ("DE_ACTION_WEBSITE".equals(actionType)) {
				baseAction = parseWebsite(actionElm);
			} else if ("DE_ACTION_WEB3D".equals(actionType)) {
				baseAction = parseWeb3D(actionElm);
			} else if ("DE_ACTION_OPEN_UGC".equals(actionType)) {
				baseAction = parseOpenUgc(actionElm);
			} else if ("DE_ACTION_360_SCENE_IMAGE".equals(actionType)) {
				baseAction = parse360SceneImage(actionElm);
			} else if ("DE_ACTION_GAME".equals(actionType)) {
				// 游戏
				baseAction = parseGameAction(actionElm);
			} else if ("DE_ACTION_CLOUDPANORAMA".equals(actionType)) {
				// 解析全景地址
				baseAction = parse360Website(actionElm);
			} else if ("DE_ACTION_OFFICE".equals(actionType)){
				baseAction = parsePPTAction(actionElm);
			} else {
				// parseDefaultAction returns a new object, so setActionType cannot meet null here;
				// the typed parsers above may return null, which is checked below.
				baseAction = parseDefaultAction(actionElm);
				baseAction.setActionType(actionType);
			}

			Element parametersElm = actionElm.element("parameters");
			// Reads the association button fields and marker_id from parameters for every action
			// that parsed, even when the typed parser has already read marker_id.
			if (parametersElm != null && baseAction != null) {
				Element associButtonTypeElement = parametersElm
						.element("AssociButton_type");
				if (associButtonTypeElement != null) {
					baseAction.setAssociButtonType(associButtonTypeElement
							.getTextTrim());
				}

				Element associbuttonNameElement = parametersElm
						.element("AssociButton_name");
				if (associbuttonNameElement != null) {
					baseAction.setAssociButtonName(associbuttonNameElement
							.getTextTrim());
				}

				Element markerIdElement = parametersElm.element("marker_id");
				if (markerIdElement != null) {
					baseAction.setMarkerId(markerIdElement.getTextTrim());
				}

			}

			// mutable sits beside parameters, not inside it.
			Element isMutable = actionElm.element("mutable");
			if(isMutable != null && baseAction != null){
				baseAction.setIsMutable(isMutable.getTextTrim());
			}
			// Hot point rows are written only during the full parse, where isCustom is true, and
			// only for actions under a TouchButtonEvent. A row keyed by the current mGUID and the
			// action id is inserted only when none exists, so reparsing does not duplicate it and
			// an existing read flag is kept.
			if (mbaseEvent instanceof TouchButtonEvent && isCustom
					&& baseAction != null) {
				// 如果type为button3d及2d动态贴图的类型不入库
				if (baseAction.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_3D_BUTTON
						&& baseAction.getActionType() != MXRConstant.ACTION_TYPE.DE_ACTION_2D_ANIMATION) {
					String[] columns = { "GUID", "ActionID" };
					String values[] = { mGUID, baseAction.getID() };

					// getHotPoint returning null for both columns together is the only case that
					// inserts a row.
					if (MXRDBManager.getInstance(mContext).getHotPoint(
							columns, values) == null) {
						HotPoint hotPoint = new HotPoint();
						hotPoint.setActionID(baseAction.getID());
						hotPoint.setGUID(mGUID);
						hotPoint.setIsReaded(false);

						MXRDBManager
								.getInstance(mContext).saveHotPoint(hotPoint);
					}
				}
			}
			if (baseAction != null) {
				if (isCustom) {
					// The stored flag is the negation of the isCustom argument: the full parse
					// marks actions false, and the standalone event readers mark them true.
					baseAction.setIsCustom(false);
				} else {
					baseAction.setIsCustom(true);
				}
			}

		} else {
			return null;
		}

		return baseAction;
	}

	private BaseAction parseDefaultAction(Element actionElm) {
		return new BaseAction();
	}

	/**
	 * Requires id, action_type, parameters and audio_id; otherwise returns null. Errors in
	 * play_begin and play_end are only logged, while non-numeric ResStore_Type or ResStore_Source
	 * text throws. ResStore_Type 2 and 3 rewrite this audio's entry in mResources, overriding the
	 * path that parseResources set.
	 */
	private BaseAction parseAudioAction(Element elm) {
		Audio audio = new Audio();
		if (!parseBaseAction(audio, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element audioIDElm = parametersElm.element("audio_id");
		if (audioIDElm != null && !TextUtils.isEmpty(audioIDElm.getTextTrim())) {
			audio.setAudioID(audioIDElm.getTextTrim());

		} else {
			return null;
		}

		Element loopElm = parametersElm.element("loop");
		// loop uses parseBoolean, so anything but true turns looping off.
		if (loopElm != null && !TextUtils.isEmpty(loopElm.getTextTrim())) {
			audio.setIsLoop(Boolean.parseBoolean(loopElm.getTextTrim()));
		}

		Element startTimeElm = parametersElm.element("play_begin");
		if (startTimeElm != null
				&& !TextUtils.isEmpty(startTimeElm.getTextTrim())) {
			// Caught locally, so a bad start time leaves the default and parsing goes on.
			try {
				audio.setStartTime(Float.parseFloat(startTimeElm.getTextTrim()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		Element endTimeElm = parametersElm.element("play_end");
		if (endTimeElm != null && !TextUtils.isEmpty(endTimeElm.getTextTrim())) {
			try {
				audio.setEndTime(Float.parseFloat(endTimeElm.getTextTrim()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		Element resStorePathElement = parametersElm
				.element("ResStore_Path");
		if (resStorePathElement != null
				&& !TextUtils.isEmpty(resStorePathElement.getTextTrim())) {
			audio.setResStorePath(resStorePathElement.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			audio.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element resStoreTypeElement = parametersElm
				.element("ResStore_Type");
		if (resStoreTypeElement != null
				&& !TextUtils.isEmpty(resStoreTypeElement.getTextTrim())) {
			// Non-numeric text throws NumberFormatException out of this parser and ends the
			// surrounding parse.
			int resStoreType = Integer.parseInt(resStoreTypeElement
					.getTextTrim());
			audio.setResStoreType(resStoreType);

			// The shared storeType records the type of this action, or 1 when ResStore_Type is
			// absent.
			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}

		Element resStoreSource = parametersElm
				.element("ResStore_Source");
		if (resStoreSource != null) {
			if (!TextUtils.isEmpty(resStoreSource.getTextTrim())) {
				audio.setResStoreSource(Integer.parseInt(resStoreSource
						.getTextTrim()));
			}
		}
		// Worked example: book path /sd/books/B1 and ResStore_ResNameUrl res/sounds/y.mp3 give
		// /sd/books/DreamCommon/y.mp3. A URL with no slash makes substring(-1) throw.
		if (2 == audio.getResStoreType()) {
			// ResStore_Source=1：取地址中的文件名，放在DreamCommon目录下
			if (1 == audio.getResStoreSource()) {
				Element resStoreResNameUrlElement = parametersElm
						.element("ResStore_ResNameUrl");
				if (resStoreResNameUrlElement != null
						&& !TextUtils.isEmpty(resStoreResNameUrlElement
								.getTextTrim())) {
					String HttpUrl = resStoreResNameUrlElement.getTextTrim();
					String httpName = HttpUrl.substring(
							HttpUrl.lastIndexOf("/"), HttpUrl.length());
					// Keeps mBookPath up to its last slash, dropping the book folder name so that
					// DreamCommon sits beside it.
					String path = mBookPath.substring(0,
							mBookPath.lastIndexOf("/"))
							+ "/DreamCommon" + httpName;
					mResources.put(audio.getAudioID(), path);
				}
			}

			// ResStore_Source=2：直接使用ResStore_ResNameUrl作为资源路径
			if (2 == audio.getResStoreSource()) {
				Element resStoreResNameUrlElement = parametersElm
						.element("ResStore_ResNameUrl");
				if (resStoreResNameUrlElement != null
						&& !TextUtils.isEmpty(resStoreResNameUrlElement
								.getTextTrim())) {
					mResources.put(audio.getAudioID(),
							resStoreResNameUrlElement.getTextTrim());
				}
			}
		}
		// Type 3 keeps only the last segment of ResStore_Path, placed under the book folder:
		// ResStore_Path a/b/c.mp3 with book path /sd/books/B1 gives /sd/books/B1/c.mp3. The slash
		// kept by substring supplies the separator.
		if (3 == audio.getResStoreType()) {

			String pre = audio
					.getResStorePath()
					.substring(
							audio.getResStorePath().lastIndexOf("/"),
							audio.getResStorePath().length());
			mResources.put(audio.getAudioID(), (mBookPath + pre));
		}
		return audio;
	}

	/**
	 * Same flow as parseAudioAction, but the id comes from tts_id and is stored as the audio id.
	 * TTS actions therefore produce Audio objects and share the ResStore_Type 2 and 3 path
	 * rewrites.
	 */
	private BaseAction parseAudioTTSAction(Element elm) {
		Audio audio = new Audio();
		if (!parseBaseAction(audio, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element audioIDElm = parametersElm.element("tts_id");
		if (audioIDElm != null && !TextUtils.isEmpty(audioIDElm.getTextTrim())) {
			audio.setAudioID(audioIDElm.getTextTrim());

		} else {
			return null;
		}

		Element loopElm = parametersElm.element("loop");
		if (loopElm != null && !TextUtils.isEmpty(loopElm.getTextTrim())) {
			audio.setIsLoop(Boolean.parseBoolean(loopElm.getTextTrim()));
		}

		Element startTimeElm = parametersElm.element("play_begin");
		if (startTimeElm != null
				&& !TextUtils.isEmpty(startTimeElm.getTextTrim())) {
			try {
				audio.setStartTime(Float.parseFloat(startTimeElm.getTextTrim()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		Element endTimeElm = parametersElm.element("play_end");
		if (endTimeElm != null && !TextUtils.isEmpty(endTimeElm.getTextTrim())) {
			try {
				audio.setEndTime(Float.parseFloat(endTimeElm.getTextTrim()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		Element resStorePathElement = parametersElm
				.element("ResStore_Path");
		if (resStorePathElement != null
				&& !TextUtils.isEmpty(resStorePathElement.getTextTrim())) {
			audio.setResStorePath(resStorePathElement.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			audio.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element resStoreTypeElement = parametersElm
				.element("ResStore_Type");
		if (resStoreTypeElement != null
				&& !TextUtils.isEmpty(resStoreTypeElement.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElement
					.getTextTrim());
			audio.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}
		Element resStoreSource = parametersElm
				.element("ResStore_Source");
		if (resStoreSource != null) {
			if (!TextUtils.isEmpty(resStoreSource.getTextTrim())) {
				audio.setResStoreSource(Integer.parseInt(resStoreSource
						.getTextTrim()));
			}
		}
		// Same DreamCommon and direct-URL rules as parseAudioAction.
		if (2 == audio.getResStoreType()) {
			if (1 == audio.getResStoreSource()) {
				Element resStoreResNameUrlElement = parametersElm
						.element("ResStore_ResNameUrl");
				if (resStoreResNameUrlElement != null
						&& !TextUtils.isEmpty(resStoreResNameUrlElement
								.getTextTrim())) {
					String HttpUrl = resStoreResNameUrlElement.getTextTrim();
					String httpName = HttpUrl.substring(
							HttpUrl.lastIndexOf("/"), HttpUrl.length());
					String path = mBookPath.substring(0,
							mBookPath.lastIndexOf("/"))
							+ "/DreamCommon" + httpName;
					mResources.put(audio.getAudioID(), path);
				}
			}
			if (2 == audio.getResStoreSource()) {
				Element resStoreResNameUrlElement = parametersElm
						.element("ResStore_ResNameUrl");
				if (resStoreResNameUrlElement != null
						&& !TextUtils.isEmpty(resStoreResNameUrlElement
								.getTextTrim())) {
					mResources.put(audio.getAudioID(),
							resStoreResNameUrlElement.getTextTrim());
				}
			}
		}

		// Same last-segment rule as parseAudioAction.
		if (3 == audio.getResStoreType()) {

			String pre = audio
					.getResStorePath()
					.substring(
							audio.getResStorePath().lastIndexOf("/"),
							audio.getResStorePath().length());
			mResources.put(audio.getAudioID(), (mBookPath + pre));
		}
		return audio;
	}

	/**
	 * Requires id, type, parameters and image_id. Only ResStore_Type 3 rewrites the image path in
	 * mResources; a type 2 URL is stored on the object but not mapped.
	 */
	private BaseAction parseImage2DAction(Element elm) {
		Image2D image2D = new Image2D();
		if (!parseBaseAction(image2D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element imageIDElm = parametersElm.element("image_id");
		if (imageIDElm != null
				&& !TextUtils.isEmpty(imageIDElm.getTextTrim())) {
			image2D.setImageID(imageIDElm.getTextTrim());

		} else {
			return null;
		}

		Element resStoreIDElm = parametersElm.element("ResStore_ID");
		if (resStoreIDElm != null
				&& !TextUtils.isEmpty(resStoreIDElm.getTextTrim())) {
			image2D.setResStoreID(resStoreIDElm.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());
			image2D.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}

		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			image2D.setResStorePath(resStorePathElm.getTextTrim());
		}

		Element resStoreResNameElm = parametersElm
				.element("ResStore_ResNameUrl");
		if (resStoreResNameElm != null
				&& !TextUtils.isEmpty(resStoreResNameElm.getTextTrim())) {
			image2D.setResStoreResNameUrl(resStoreResNameElm.getTextTrim());
		}

		Element resStoreSourceElm = parametersElm
				.element("ResStore_Source");
		if (resStoreSourceElm != null
				&& !TextUtils.isEmpty(resStoreSourceElm.getTextTrim())) {
			image2D.setResStoreSource(Integer.parseInt(resStoreSourceElm
					.getTextTrim()));
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null) {
			if (!TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
				image2D.setCodeISLI(codeISLIElement.getTextTrim());
			}
		}
		// ResStore_Path a/b/p.png with book path /sd/books/B1 gives /sd/books/B1/p.png.
		if (3 == image2D.getResStoreType()) {
			String pre = image2D
					.getResStorePath()
					.substring(
							image2D.getResStorePath().lastIndexOf("/"),
							image2D.getResStorePath().length());
			mResources.put(image2D.getImageID(), (mBookPath + pre));
		}

		return image2D;
	}

	/**
	 * Requires video_id. Unlike audio, malformed play_begin or play_end text throws here and ends
	 * the surrounding parse. ResStore_Type 3 rewrites the video path in mResources as for images.
	 */
	private BaseAction parseVideo2DAction(Element elm) {
		Video2D video2D = new Video2D();
		if (!parseBaseAction(video2D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element videoIDElement = parametersElm.element("video_id");
		if (videoIDElement != null
				&& !TextUtils.isEmpty(videoIDElement.getTextTrim())) {
			video2D.setVideoID(videoIDElement.getTextTrim());

		} else {
			return null;
		}

		Element showTypeElement = parametersElm.element("showtype");
		if (showTypeElement != null
				&& !TextUtils.isEmpty(showTypeElement.getTextTrim())) {
			video2D.setShowType(showTypeElement.getTextTrim());
		}

		Element startTimeElm = parametersElm.element("play_begin");
		if (startTimeElm != null
				&& !TextUtils.isEmpty(startTimeElm.getTextTrim())) {
			video2D.setStartTime((Float.parseFloat(startTimeElm.getTextTrim())));
		}

		Element endTimeElm = parametersElm.element("play_end");
		if (endTimeElm != null && !TextUtils.isEmpty(endTimeElm.getTextTrim())) {
			video2D.setEndTime((Float.parseFloat(endTimeElm.getTextTrim())));
		}

		Element resStoreIDElm = parametersElm.element("ResStore_ID");
		if (resStoreIDElm != null
				&& !TextUtils.isEmpty(resStoreIDElm.getTextTrim())) {
			video2D.setResStoreID(resStoreIDElm.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());

			video2D.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}
		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			video2D.setResStorePath(resStorePathElm.getTextTrim());
		}

		Element resStoreResNameElm = parametersElm
				.element("ResStore_ResNameUrl");
		if (resStoreResNameElm != null
				&& !TextUtils.isEmpty(resStoreResNameElm.getTextTrim())) {
			video2D.setResStoreResNameUrl(resStoreResNameElm.getTextTrim());
		}

		Element resStoreSourceElm = parametersElm
				.element("ResStore_Source");
		if (resStoreSourceElm != null
				&& !TextUtils.isEmpty(resStoreSourceElm.getTextTrim())) {
			video2D.setResStoreSource(Integer.parseInt(resStoreSourceElm
					.getTextTrim()));
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null) {
			if (!TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
				video2D.setCodeISLI(codeISLIElement.getTextTrim());
			}
		}

		// Same last-segment rule as for images and audio.
		if (3 == video2D.getResStoreType()) {
			String pre = video2D
					.getResStorePath()
					.substring(
							video2D.getResStorePath().lastIndexOf("/"),
							video2D.getResStorePath().length());
			mResources.put(video2D.getVideoID(), (mBookPath + pre));
		}

		return video2D;
	}

	/**
	 * Fills a 3D button. A missing image_id becomes an empty string, and a missing offset,
	 * offsetSpeed or animationTypes becomes zero, so these fields are set on every successful
	 * return.
	 */
	private BaseAction parseButton3DAction(Element elm) {
		Button3D button3D = new Button3D();
		if (!parseBaseAction(button3D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element imageIDElm = parametersElm.element("image_id");
		if (imageIDElm != null
				&& !TextUtils.isEmpty(imageIDElm.getTextTrim())) {
			button3D.setImageID(imageIDElm.getTextTrim());

		} else {
			button3D.setImageID("");
		}
		Element offsetImageIDElement = parametersElm.element("offset");
		if (offsetImageIDElement != null
				&& !TextUtils.isEmpty(offsetImageIDElement.getTextTrim())) {
			// offset is parsed as a float; malformed text throws.
			button3D.setOffset(Float.parseFloat(offsetImageIDElement
					.getTextTrim()));
		}else{
			button3D.setOffset(0.0f);
		}

		Element offsetImageSpeedElement = parametersElm.element("offsetSpeed");
		if(offsetImageSpeedElement != null && !TextUtils.isEmpty(offsetImageSpeedElement.getTextTrim())){
			button3D.setOffsetSpeed(Float.parseFloat(offsetImageSpeedElement.getTextTrim()));
		}else{
			button3D.setOffsetSpeed(0.0f);
		}

		Element animationTypesElement = parametersElm.element("animationTypes");
		if (animationTypesElement != null && !TextUtils.isEmpty(animationTypesElement.getTextTrim())) {
			button3D.setAnimationTypes(Integer.parseInt(animationTypesElement.getTextTrim()));

		}else{
			button3D.setAnimationTypes(0);
		}
		// scale and position need exactly three child elements; otherwise they stay unset.
		Vector3D scale = parseVector3DNode(parametersElm, "scale");
		if (scale != null) {
			button3D.setScale(scale);
		}

		Vector3D position = parseVector3DNode(parametersElm, "position");
		if (position != null) {
			button3D.setPosition(position);
		}

		// isDigitsOnly is true for empty text, so an empty answer reaches parseInt, throws, and is
		// caught as not an answer. Any other digit string counts as an answer unless it is 0; for
		// example, 2 gives true.
		Element answerElement = parametersElm.element("answer");
		if (answerElement != null
				&& TextUtils.isDigitsOnly(answerElement.getTextTrim())) {
			boolean isAnswer = false;
			try {
				isAnswer = (Integer.parseInt(answerElement.getTextTrim()) == 0) ? false
						: true;
			} catch (NumberFormatException e) {
			}

			button3D.setIsAnswer(isAnswer);
		}

		Element MarkerIDElm = parametersElm.element("marker_id");
		if (MarkerIDElm != null) {
			button3D.setMarkerID(MarkerIDElm.getTextTrim());
		}

		// Same pattern as answer: empty text gives button type 0 through the caught exception.
		Element buttonTypeElm = parametersElm.element("button_type");
		if (buttonTypeElm != null
				&& TextUtils.isDigitsOnly(buttonTypeElm.getTextTrim())) {
			int buttonType  =0;
			try{
				buttonType  = Integer.parseInt(buttonTypeElm.getTextTrim());
			}catch (NumberFormatException e){

			}
			button3D.setButtonType(buttonType );
		}

		return button3D;
	}

	/**
	 * Zone variant of the 3D button that reads only image, scale, position and marker id; a
	 * missing image_id becomes an empty string.
	 */
	private BaseAction parseButton3DZnoeAction(Element elm) {
		Button3DZone button3dZone = new Button3DZone();
		if (!parseBaseAction(button3dZone, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element imageIDElm = parametersElm.element("image_id");
		if (imageIDElm != null
				&& !TextUtils.isEmpty(imageIDElm.getTextTrim())) {
			button3dZone.setImageID(imageIDElm.getTextTrim());

		} else {
			button3dZone.setImageID("");
		}

		Vector3D scale = parseVector3DNode(parametersElm, "scale");
		if (scale != null) {
			button3dZone.setScale(scale);
		}

		Vector3D position = parseVector3DNode(parametersElm, "position");
		if (position != null) {
			button3dZone.setPosition(position);
		}

		Element MarkerIDElm = parametersElm.element("marker_id");
		if (MarkerIDElm != null) {
			button3dZone.setMarkerID(MarkerIDElm.getTextTrim());
		}

		return button3dZone;
	}

	/**
	 * Requires model_id. Writes the common model type into customModelUnityInfo, or an empty
	 * commonModelTypy when it is absent. operatingMode is written only when present, so a value
	 * from an earlier action can remain in the shared map.
	 */
	private BaseAction parseModel3DAction(Element elm) {
		Model3D model3D = new Model3D();
		if (!parseBaseAction(model3D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element modelIDElement = parametersElm.element("model_id");
		if (modelIDElement != null
				&& !TextUtils.isEmpty(modelIDElement.getTextTrim())) {
			model3D.setModelID(modelIDElement.getTextTrim());

		} else {
			return null;
		}

		Element markerIDElement = parametersElm.element("marker_id");
		if (markerIDElement != null
				&& !TextUtils.isEmpty(markerIDElement.getTextTrim())) {
			model3D.setMarkerID(markerIDElement.getTextTrim());
		}

		Element cameraBackgroundElement = parametersElm
				.element("camera_background");
		if (cameraBackgroundElement != null
				&& !TextUtils.isEmpty(cameraBackgroundElement.getTextTrim())) {
			model3D.setCameraBackground(cameraBackgroundElement.getTextTrim());
		}

		Element resStorDowUrlElement = parametersElm
				.element("ResStoreDowUrl");
		if (resStorDowUrlElement != null
				&& !TextUtils.isEmpty(resStorDowUrlElement.getTextTrim())) {
			model3D.setResStoreDowUrl(resStorDowUrlElement.getTextTrim());
		}

		Element moveModelElement = parametersElm.element("move_mode");
		if (moveModelElement != null
				&& !TextUtils.isEmpty(moveModelElement.getTextTrim())) {
			model3D.setMovemode(moveModelElement.getTextTrim());
		}

		Element resStoreIDElm = parametersElm.element("ResStore_ID");
		if (resStoreIDElm != null
				&& !TextUtils.isEmpty(resStoreIDElm.getTextTrim())) {
			model3D.setResStoreID(resStoreIDElm.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());
			model3D.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}
		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			model3D.setResStorePath(resStorePathElm.getTextTrim());
		}

		Element commonModel = parametersElm
				.element("CommonModelTypy");
		if (commonModel != null && !TextUtils.isEmpty(commonModel.getTextTrim())) {
			model3D.setCommonModelType(commonModel.getTextTrim());
			customModelUnityInfo.put("commonModelTypy",commonModel.getTextTrim());
		} else {
			customModelUnityInfo.put("commonModelTypy","");
		}
		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null && !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			model3D.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element operatingMode = parametersElm.element("operatingMode");
		// operatingMode must be an integer; it is parsed once for the object and again for the
		// shared map.
		if (operatingMode != null && !TextUtils.isEmpty(operatingMode.getTextTrim())) {
			model3D.setOperatingMode(Integer.parseInt(operatingMode.getTextTrim()));
			customModelUnityInfo.put("operatingMode",Integer.parseInt(operatingMode.getTextTrim())+"");
		}
		//昼夜
		Element DayAndNight = parametersElm.element("DayAndNight");
		if (DayAndNight != null && !TextUtils.isEmpty(DayAndNight.getTextTrim())) {
			model3D.setDayAndNight(DayAndNight.getTextTrim());
		}

		// For ResStore_Type 3, the registered model path loses its first directory under the book
		// folder. With book path /sd/book and entry /sd/book/models/pack/m.bin, removing the book
		// path leaves /models/pack/m.bin. Splitting gives "", models, pack and m.bin; indexes 0
		// and 1 are dropped, and the result is /sd/book/pack/m.bin. The model id must already be
		// in mResources.
		if (3 == model3D.getResStoreType()) {
			// 去掉资源路径中的前两级目录
			String modelID = mResources.get(model3D.getModelID());

			// replace removes every occurrence of the book path, not only the leading one.
			modelID = modelID.replace(mBookPath, "");
			String[] subChannge = modelID.split("/");
			String changeTxt;
			String changePath = modelID;
			for(int i=0;i<subChannge.length;i++){
				if(i<=1){
					changePath = "";
					continue;
				}else{
					changeTxt = subChannge[i];
					changePath+="/"+changeTxt;
				}
			}
			// A path with fewer than three segments after the split collapses to the book path
			// itself.
			mResources.put(model3D.getModelID(), (mBookPath + changePath));
		}

		return model3D;
	}

	/**
	 * Requires custommodel_id. When it is missing, the shared map gets an empty customModelId and
	 * null is returned, leaving the other keys from the previous action. A missing
	 * CustomResource_Path, marker_id or ResStore_Path is recorded as an empty string and a missing
	 * CustomModel_IsChange as 1, so every successful call leaves these keys present.
	 */
	private BaseAction parseCustomModel3DAction(Element elm) {
		CustomModel3D customModel3D = new CustomModel3D();
		if (!parseBaseAction(customModel3D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element customModelIDElement = parametersElm
				.element("custommodel_id");
		if (customModelIDElement != null
				&& !TextUtils.isEmpty(customModelIDElement.getTextTrim())) {
			customModel3D.setModelID(customModelIDElement.getTextTrim());

			customModelUnityInfo.put("customModelId",customModelIDElement.getTextTrim());
		} else {
			customModelUnityInfo.put("customModelId","");
			return null;
		}

		Element customResourcePathElm = parametersElm.element("CustomResource_Path");
		if (customResourcePathElm != null && !TextUtils.isEmpty(customResourcePathElm.getTextTrim())) {
			customModel3D.setCustomResourcePath(customResourcePathElm.getTextTrim());
			customModelUnityInfo.put("customResourcePath",customResourcePathElm.getTextTrim());

		} else {
			customModelUnityInfo.put("customResourcePath","");
		}

		Element markerIDElement = parametersElm.element("marker_id");
		if (markerIDElement != null
				&& !TextUtils.isEmpty(markerIDElement.getTextTrim())) {
			customModel3D.setMarkerID(markerIDElement.getTextTrim());
			customModelUnityInfo.put("markerId",markerIDElement.getTextTrim());
		}else {
			customModelUnityInfo.put("markerId","");
		}

		Element resStoreIDElm = parametersElm.element("ResStore_ID");
		if (resStoreIDElm != null
				&& !TextUtils.isEmpty(resStoreIDElm.getTextTrim())) {
			customModel3D.setResStoreID(resStoreIDElm.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());

			customModel3D.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}

		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			customModel3D.setResStorePath(resStorePathElm.getTextTrim());
			customModelUnityInfo.put("resStorePath",resStorePathElm.getTextTrim());

		} else {
			customModelUnityInfo.put("resStorePath","");
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null) {
			if (!TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
				customModel3D.setCodeISLI(codeISLIElement.getTextTrim());
			}
		}

		Element modelTypeElement = parametersElm.element("CustomModel_Type");
		if (modelTypeElement != null) {
			if (!TextUtils.isEmpty(modelTypeElement.getTextTrim())) {
				customModel3D.setCustomModelType(modelTypeElement.getTextTrim());
			}

		}
		Element modelIsChangeElement = parametersElm.element("CustomModel_IsChange");
		if (modelIsChangeElement != null && !TextUtils.isEmpty(modelIsChangeElement.getTextTrim())) {
			String isChange = modelIsChangeElement.getTextTrim();
			customModel3D.setCustomModelIsChange(isChange);
			customModelUnityInfo.put("customIsChange",isChange);
		} else {
			customModelUnityInfo.put("customIsChange","1");
		}

		return customModel3D;
	}

	/**
	 * Requires model_id. Unlike Model3D, it applies no path rewrite for any ResStore_Type.
	 */
	private BaseAction parseCommonModel3DAction(Element elm) {
		CommonModel3D commonModel3D = new CommonModel3D();
		if (!parseBaseAction(commonModel3D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element modelIDElement = parametersElm.element("model_id");
		if (modelIDElement != null
				&& !TextUtils.isEmpty(modelIDElement.getTextTrim())) {
			commonModel3D.setModelID(modelIDElement.getTextTrim());

		} else {
			return null;
		}

		Element markerIDElement = parametersElm.element("marker_id");
		if (markerIDElement != null
				&& !TextUtils.isEmpty(markerIDElement.getTextTrim())) {
			commonModel3D.setMarkerID(markerIDElement.getTextTrim());
		}

		Element exhibitionStyleElement = parametersElm
				.element("exhibition_style");
		if (exhibitionStyleElement != null
				&& !TextUtils.isEmpty(exhibitionStyleElement.getTextTrim())) {
			commonModel3D.setExhibitionStyle(exhibitionStyleElement
					.getTextTrim());
		}

		Element captionElement = parametersElm.element("caption");
		if (captionElement != null
				&& !TextUtils.isEmpty(captionElement.getTextTrim())) {
			commonModel3D.setCaption(captionElement.getTextTrim());

		}

		Element resStoreIDElm = parametersElm.element("ResStore_ID");
		if (resStoreIDElm != null
				&& !TextUtils.isEmpty(resStoreIDElm.getTextTrim())) {
			commonModel3D.setResStoreID(resStoreIDElm.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());
			commonModel3D.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}

		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			commonModel3D.setResStorePath(resStorePathElm.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			commonModel3D.setCodeISLI(codeISLIElement.getTextTrim());
		}

		return commonModel3D;
	}

	/**
	 * link and link_source are stored even when empty, and no resource entry is created.
	 */
	private BaseAction parseWebsite(Element elm) {
		Website website = new Website();
		if (!parseBaseAction(website, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element linkElement = parametersElm.element("link");
		if (linkElement != null) {
			website.setLink(linkElement.getTextTrim());
		}

		Element linkSourceElement = parametersElm.element("link_source");
		if (linkSourceElement != null) {
			website.setLinkSource(linkSourceElement.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			website.setCodeISLI(codeISLIElement.getTextTrim());
		}

		return website;
	}

	private BaseAction parseWeb3D(Element elm) {
		Web3D web3D = new Web3D();
		if (!parseBaseAction(web3D, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element linkSourceElement = parametersElm.element("link_source");
		if (linkSourceElement != null) {
			web3D.setLinkSource(linkSourceElement.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			web3D.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element web3DURLElement = parametersElm.element("web3d_url");
		if (web3DURLElement != null) {
			web3D.setUrl(web3DURLElement.getTextTrim());
		}

		Element resStorePathElement = parametersElm.element("ResStore_Path");
		if (resStorePathElement != null
				&& !TextUtils.isEmpty(resStorePathElement.getTextTrim())) {
			web3D.setResStorePath(resStorePathElement.getTextTrim());
		}

		return web3D;
	}

	/**
	 * Maps a cloud panorama action onto Website: CloudPanorama_Url becomes the link, and
	 * Cloudpanorama_id, with that exact casing, becomes the id.
	 */
	private BaseAction parse360Website(Element elm) {
		Website website = new Website();
		if (!parseBaseAction(website, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element linkSourceElement = parametersElm.element("CloudPanorama_Url");
		if (linkSourceElement != null) {
			website.setLink(linkSourceElement.getTextTrim());
		}

		Element idelment = parametersElm.element("Cloudpanorama_id");
		if (idelment != null) {
			website.setId(idelment.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			website.setCodeISLI(codeISLIElement.getTextTrim());
		}

		return website;
	}

	/**
	 * ugc_type is stored even when empty; audio_id is stored only when non-empty.
	 */
	private BaseAction parseOpenUgc(Element elm) {
		OpenUgc openUgc = new OpenUgc();
		if (!parseBaseAction(openUgc, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element ugcTypeElement = parametersElm.element("ugc_type");
		if (ugcTypeElement != null) {
			openUgc.setUgcType(ugcTypeElement.getTextTrim());
		}

		Element audioIDElement = parametersElm.element("audio_id");
		if (audioIDElement != null
				&& !TextUtils.isEmpty(audioIDElement.getTextTrim())) {
			openUgc.setAudioID(audioIDElement.getTextTrim());
		}

		return openUgc;
	}

	/**
	 * image_id and audio_id are both optional, so a scene image may carry neither.
	 */
	private BaseAction parse360SceneImage(Element elm) {
		SceneImage sceneImage = new SceneImage();
		if (!parseBaseAction(sceneImage, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element imageIDElement = parametersElm.element("image_id");
		if (imageIDElement != null
				&& !TextUtils.isEmpty(imageIDElement.getTextTrim())) {
			sceneImage.setImageID(imageIDElement.getTextTrim());
		}

		Element audioIDElement = parametersElm.element("audio_id");
		if (audioIDElement != null
				&& !TextUtils.isEmpty(audioIDElement.getTextTrim())) {
			sceneImage.setAudioID(audioIDElement.getTextTrim());
		}

		return sceneImage;
	}

	/**
	 * game_id is optional, yet ResStore_Type 2 and 3 still write an entry under the game id, which
	 * is null when game_id is missing.
	 */
	private BaseAction parseGameAction(Element elm) {
		Game game = new Game();
		if (!parseBaseAction(game, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}

		Element gameIDElement = parametersElm.element("game_id");
		if (gameIDElement != null
				&& !TextUtils.isEmpty(gameIDElement.getTextTrim())) {
			game.setGameID(gameIDElement.getTextTrim());

		}

		Element showstyleElement = parametersElm.element("show_style");
		if (showstyleElement != null
				&& !TextUtils.isEmpty(showstyleElement.getTextTrim())) {
			game.setShowStyle(showstyleElement.getTextTrim());
		}
		Element linkedresourcesElement = parametersElm
				.element("linked_resources");
		if (linkedresourcesElement != null
				&& !TextUtils.isEmpty(linkedresourcesElement.getTextTrim())) {
			game.setLinkedResources(linkedresourcesElement.getTextTrim());
		}

		Element markeridElm = parametersElm.element("marker_id");
		if (markeridElm != null
				&& !TextUtils.isEmpty(markeridElm.getTextTrim())) {
			game.setMarkerID(markeridElm.getTextTrim());

		}

		Element resStorePathElm = parametersElm.element("ResStore_Path");
		if (resStorePathElm != null
				&& !TextUtils.isEmpty(resStorePathElm.getTextTrim())) {
			game.setResStorePath(resStorePathElm.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			game.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());
			game.setResStoreType(resStoreType);

			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}

		// Type 2 points at a DreamCommon folder beside the book folder, using the ResStore_Path
		// text plus _15: book path /sd/books/B1 and ResStore_Path g7 give
		// /sd/books/DreamCommon/g7_15. This needs the ResStore_Path element; without it the
		// dereference throws.
		if(2 == game.getResStoreType()){
			String temp = mBookPath.substring(0,mBookPath.lastIndexOf("/"))+"/DreamCommon/"+resStorePathElm.getTextTrim()+"_15";
			mResources.put(game.getGameID(), (temp));
		}

		// Type 3 places the last ResStore_Path segment under the book folder, as for audio.
		if (3 == game.getResStoreType()) {

			String pre = game
					.getResStorePath()
					.substring(
							game.getResStorePath().lastIndexOf("/"),
							game.getResStorePath().length());
			mResources.put(game.getGameID(), (mBookPath + pre));
		}

		return game;
	}

	/**
	 * 解析ppt
	 */
	private BaseAction parsePPTAction(Element elm){
		// Requires id and type. The office id and ResStore fields are optional.
		PPT ppt = new PPT();
		if (!parseBaseAction(ppt, elm)) {
			return null;
		}

		Element parametersElm = elm.element("parameters");
		if (parametersElm == null) {
			return null;
		}
		// office_id
		Element PPTIDElement = parametersElm.element("office_id");
		if (PPTIDElement != null && !TextUtils.isEmpty(PPTIDElement.getTextTrim())) {
			ppt.setmPPTID(PPTIDElement.getTextTrim());
		}

		Element resStorePathElement = parametersElm.element("ResStore_Path");
		if (resStorePathElement != null && !TextUtils.isEmpty(resStorePathElement.getTextTrim())) {
			ppt.setResStorePath(resStorePathElement.getTextTrim());
		}

		Element resStoreResNameElm = parametersElm
				.element("ResStore_ResNameUrl");
		if (resStoreResNameElm != null
				&& !TextUtils.isEmpty(resStoreResNameElm.getTextTrim())) {
			ppt.setResStoreResNameUrl(resStoreResNameElm.getTextTrim());
		}

		Element codeISLIElement = parametersElm.element("codeISLI");
		if (codeISLIElement != null
				&& !TextUtils.isEmpty(codeISLIElement.getTextTrim())) {
			ppt.setCodeISLI(codeISLIElement.getTextTrim());
		}

		Element resStoreTypeElm = parametersElm.element("ResStore_Type");
		if (resStoreTypeElm != null
				&& !TextUtils.isEmpty(resStoreTypeElm.getTextTrim())) {
			int resStoreType = Integer.parseInt(resStoreTypeElm.getTextTrim());
			ppt.setResStoreType(resStoreType);
			customModelUnityInfo.put("storeType",resStoreType+"");
		} else {
			customModelUnityInfo.put("storeType","1");
		}
		// For ResStore_Type 2, the office id maps straight to ResStore_ResNameUrl, which is null
		// when that element was missing; other types leave mResources alone.
		if(2 == ppt.getResStoreType()){
			mResources.put(ppt.getmPPTID(), (ppt.getResStoreResNameUrl()));
		}
		return  ppt;
	}

	/**
	 * Reads the first three child elements in document order as x, y and z, whatever their names,
	 * so the order in the file matters. Any count other than exactly three returns null. An empty
	 * child leaves that coordinate at the Vector3D default.
	 */
	private Vector3D parseVector3DNode(Element element, String nodeName) {
		Element vectorElement = element.element(nodeName);
		if (vectorElement != null && vectorElement.elements().size() == 3) {
			Vector3D vector = new Vector3D();

			// Children are taken by index 0, 1 and 2, and malformed float text throws.
			Element xElm = vectorElement.elements().get(0);
			if (xElm != null && !TextUtils.isEmpty(xElm.getTextTrim())) {
				vector.setX(Float.parseFloat(xElm.getTextTrim()));
			}
			Element yElm = vectorElement.elements().get(1);
			if (yElm != null && !TextUtils.isEmpty(yElm.getTextTrim())) {
				vector.setY(Float.parseFloat(yElm.getTextTrim()));
			}
			Element zElm = vectorElement.elements().get(2);
			if (zElm != null && !TextUtils.isEmpty(zElm.getTextTrim())) {
				vector.setZ(Float.parseFloat(zElm.getTextTrim()));
			}

			return vector;
		}

		return null;
	}

	/**
	 * Two-child version: the first child is x and the second y, by position.
	 */
	private Vector2D parseVector2DNode(Element element, String nodeName) {
		Element vectorElement = element.element(nodeName);
		if (vectorElement != null && vectorElement.elements().size() == 2) {
			Vector2D vector = new Vector2D();

			Element xElm = vectorElement.elements().get(0);
			if (xElm != null && !TextUtils.isEmpty(xElm.getTextTrim())) {
				vector.setX(Float.parseFloat(xElm.getTextTrim()));
			}
			Element yElm = vectorElement.elements().get(1);
			if (yElm != null && !TextUtils.isEmpty(yElm.getTextTrim())) {
				vector.setY(Float.parseFloat(yElm.getTextTrim()));
			}

			return vector;
		}

		return null;
	}

	/**
	 * Reads the size children by position, width then height, as integers.
	 */
	@SuppressWarnings("unused")
	private Size parseSizeNode(Element element) {
		Element sizeElement = element.element("size");
		if (sizeElement != null && sizeElement.elements().size() == 2) {
			Size size = new Size();

			Element widthElm = sizeElement.elements().get(0);
			if (widthElm != null && !TextUtils.isEmpty(widthElm.getTextTrim())) {
				size.setWidth(Integer.parseInt(widthElm.getTextTrim()));
			}
			Element heightElm = sizeElement.elements().get(1);
			if (heightElm != null
					&& !TextUtils.isEmpty(heightElm.getTextTrim())) {
				size.setHeight(Integer.parseInt(heightElm.getTextTrim()));
			}

			return size;
		}

		return null;
	}

	/**
	 * id and action_type must both be non-empty; false makes each typed parser return null.
	 */
	private boolean parseBaseAction(BaseAction baseAction, Element elm) {
		Element actionIDElement = elm.element("id");
		if (actionIDElement != null
				&& !TextUtils.isEmpty(actionIDElement.getTextTrim())) {
			baseAction.setID(actionIDElement.getTextTrim());

		} else {
			return false;
		}

		Element actionTypeElement = elm.element("action_type");
		if (actionTypeElement != null
				&& !TextUtils.isEmpty(actionTypeElement.getTextTrim())) {
			baseAction.setActionType(actionTypeElement.getTextTrim());

		} else {
			return false;
		}

		return true;
	}

	/**
	 * The getters return the live collections, which the next parse clears and refills in place.
	 */
	public Environment getEnvironment() {
		return mEnvironment;
	}

	/**
	 * Reflects only the most recently parsed actions; see the field.
	 */
	public HashMap<String, String> getCustomModelUnityInfo(){
		return customModelUnityInfo;
	}

	public HashMap<String, String> getResources() {
		return mResources;
	}

	public HashMap<String, BaseEvent> getEvents() {
		return mEvents;
	}

	public ArrayList<Marker> getMarkers() {
		return mMarkers;
	}

	public ArrayList<Marker> getNonElectronicMarkers() {
		return mNonElectronicMarkers;
	}

	public HashMap<String, ReadThroughAudio> getCourses() {
		return mCourses;
	}

	public ArrayList<Integer> getPageIndexs() {
		return mPageIndexs;
	}

	public ArrayList<String> getModels() {
		return mModels;
	}

	public boolean hasAudio() {
		return mHasAudio;
	}

	public ArrayList<CardCourse> getCardCourses() {
		return mCardCourses;
	}

	/**
	 * Empties the collections and the environment in place. mMarkerSize, mHasAudio, mBookPath,
	 * mGUID and mRootElement are left as they are.
	 */
	public void clearAll() {
		if (mEnvironment != null) {
			mEnvironment.clear();
		}
		if (mResources != null) {
			mResources.clear();
		}

		if (mEvents != null) {
			mEvents.clear();
		}

		if (mMarkers != null) {
			mMarkers.clear();
		}

		if (mNonElectronicMarkers != null) {
			mNonElectronicMarkers.clear();
		}

		if (mCourses != null) {
			mCourses.clear();
		}

		if (mPageIndexs != null) {
			mPageIndexs.clear();
		}

		if (mCardCourses != null) {
			mCardCourses.clear();
		}

		if (mModels != null) {
			mModels.clear();
		}

		if (customModelUnityInfo != null) {
			customModelUnityInfo.clear();
		}
	}

	/**
	 * Debug dump of every collection to the Android log in a fixed order; marker lines rely on
	 * Marker.toString.
	 */
	public void print() {
		Log.v("DreamBook", "--------------mEnvironment");
		if (mEnvironment != null) {
			mEnvironment.print();
		}

		Log.v("DreamBook", "--------------mResources");
		if (mResources != null && mResources.size() > 0) {
			Iterator<Map.Entry<String, String>> iter = mResources.entrySet()
					.iterator();
			if (iter != null) {
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter
							.next();
					if (entry != null) {
						Log.v("DreamBook", "key:" + entry.getKey()
								+ "|value:" + entry.getValue());
					}
				}
			}
		}

		Log.v("DreamBook", "--------------mEvents");
		if (mEvents != null && mEvents.size() > 0) {
			Iterator<Map.Entry<String, BaseEvent>> iter = mEvents.entrySet()
					.iterator();
			if (iter != null) {
				while (iter.hasNext()) {
					Log.v("DreamBook", "----------------------");

					Map.Entry<String, BaseEvent> entry = iter
							.next();
					if (entry != null) {
						Log.v("DreamBook", "key:" + entry.getKey());

						if (entry.getValue() instanceof BaseEvent) {

							entry.getValue().print();
						}
					}
				}
			}
		}

		Log.v("DreamBook", "--------------mMarkers");
		if (mMarkers != null && mMarkers.size() > 0) {
			Iterator iter = mMarkers.iterator();
			while (iter.hasNext()) {
				Marker marker = (Marker) iter.next();
				if (marker != null) {
					Log.v("DreamBook", marker.toString());
				}
			}
		}

		Log.v("DreamBook", "--------------mCourses");
		if (mCourses != null && mCourses.size() > 0) {
			Iterator<Map.Entry<String, ReadThroughAudio>> iter = mCourses.entrySet()
					.iterator();
			if (iter != null) {
				while (iter.hasNext()) {
					Map.Entry<String, ReadThroughAudio> entry = iter
							.next();
					if (entry != null
							&& entry.getValue() instanceof ReadThroughAudio) {
						Log.v("DreamBook", "key:" + entry.getKey());

						ReadThroughAudio audio = entry
								.getValue();
						audio.print();
					}
				}
			}
		}

		Log.v("DreamBook", "--------------mPageIndexs");
		if (mPageIndexs != null && mPageIndexs.size() > 0) {
			Iterator iter = mPageIndexs.iterator();
			while (iter.hasNext()) {
				Integer index = (Integer) iter.next();
				Log.v("DreamBook", "------:" + index);
			}
		}

		Log.v("DreamBook", "--------------mCardCourses");
		if (mCardCourses != null && mCardCourses.size() > 0) {
			for (int i = 0; i < mCardCourses.size(); i++) {
				CardCourse cardCourse = mCardCourses.get(i);
				cardCourse.print();
			}
		}

		Log.v("DreamBook", "--------------mModels");
		if (mModels != null && mModels.size() > 0) {
			Iterator iter = mModels.iterator();
			while (iter.hasNext()) {
				String path = (String) iter.next();
				Log.v("DreamBook", "------:" + path);
			}
		}

	}

	/**
	 * 读取xml的环境变量
	 *
	 * @param absoluteBookPath
	 * @param absoluteXMLPath
	 * @return
	 */
	public Environment parseEnvironmentForLoad(String absoluteBookPath,
			String absoluteXMLPath) {
		// Reads only the environment of the given file into a new Environment, leaving
		// mEnvironment alone, but it still replaces mRootElement. Returns null when the file
		// cannot be read.
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();
			Environment eironment = new Environment();
			parseEnvironment(absoluteBookPath,eironment);

			return eironment;
		}

		return null;
	}

	/**
	 * 读取xml的资源文件
	 *
	 * @param absoluteBookPath
	 * @param absoluteXMLPath
	 * @return
	 */
	public HashMap<String, String> parseResources(String absoluteBookPath,
			String absoluteXMLPath) {
		// Builds a new id-to-path map from the given file without touching mResources, mModels or
		// mHasAudio, and without common_label_ entries. Games are not included. Returns null for
		// empty arguments or an unreadable file, and an empty map when there is not exactly one
		// resources element.
		if (TextUtils.isEmpty(absoluteBookPath)
				|| TextUtils.isEmpty(absoluteXMLPath)) {
			return null;
		}

		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();

			HashMap<String, String> resources = new HashMap<String, String>();

			@SuppressWarnings("rawtypes")
			List chmResourcesList = mRootElement.selectNodes("resources");
			if (chmResourcesList != null && chmResourcesList.size() == 1) {
				Element resourcesElement = (Element) chmResourcesList.get(0);
				if (resourcesElement != null) {

					// model
					parseModel(resourcesElement, absoluteBookPath, resources);
					// commonModel
					parseCommonModel(resourcesElement, absoluteBookPath,
							resources);

					// CustomModel
					parseCustomModel(resourcesElement, absoluteBookPath,
							resources);

					parseVideo(resourcesElement, absoluteBookPath, resources);
					parseAudio(resourcesElement, absoluteBookPath, resources);
					parseTTS(resourcesElement, absoluteBookPath, resources);
					parseImage(resourcesElement, absoluteBookPath, resources);

					parsePanorama(resourcesElement, absoluteBookPath, resources);
				}
			}

			return resources;
		}

		return null;
	}

	/**
	 * Same selection as parseModel, but into the given map; nothing is added to mModels.
	 */
	private void parseModel(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("models/model");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	/**
	 * Custom models use the CustomModels/CustomModel element names, capitalized unlike the other
	 * resource kinds.
	 */
	private void parseCustomModel(Element element) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("CustomModels/CustomModel");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(elmList, false);
		}
	}

	private void parseCustomModel(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("CustomModels/CustomModel");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	/**
	 * Cloud panoramas are registered by id like the other resources.
	 */
	private void parsePanorama(Element element) {
		if (element == null) {
			return;
		}
		List elmList = element.selectNodes("CloudPanoramas/CloudPanorama");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(elmList, false);
		}
	}

	private void parsePanorama(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}
		List elmList = element.selectNodes("CloudPanoramas/CloudPanorama");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}

	}

	private void parseVideo(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("videos/video");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}
	/**
	 * Not called by parseResources(String, String), so games are absent from that map.
	 */
	@SuppressWarnings("unused")
	private void parseGame(Element element, String bookPath,
						   HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("games/game");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	private void parseAudio(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("audios/audio");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	private void parseTTS(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("ttss/tts");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	private void parseImage(Element element, String bookPath,
			HashMap<String, String> resources) {
		if (element == null) {
			return;
		}

		List elmList = element.selectNodes("images/image");
		if (elmList != null && elmList.size() > 0) {
			parseOtherResourceNode(bookPath, elmList, resources);
		}
	}

	/**
	 * Map-filling counterpart of parseOtherResourceNode: it stores only id to book path plus path,
	 * with the same skip rules.
	 */
	private void parseOtherResourceNode(String bookPath,
			@SuppressWarnings("rawtypes") List elmList,
			HashMap<String, String> resources) {
		if (elmList == null || elmList.size() == 0) {
			return;
		}

		@SuppressWarnings("rawtypes")
		Iterator iter = elmList.iterator();
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			Element resIDElm = element.element("id");
			Element resPathElm = element.element("path");

			if (resIDElm == null
					|| TextUtils.isEmpty(resIDElm.getTextTrim())) {
				continue;
			}
			if (resPathElm == null
					|| TextUtils.isEmpty(resPathElm.getTextTrim())) {
				continue;
			}

			resources.put(resIDElm.getTextTrim(), bookPath
					+ resPathElm.getTextTrim());
		}
	}

	/**
	 * 读取xml中与指定标记相关的事件
	 *
	 * @param absoluteXMLPath
	 *            xml文件的绝对路径
	 * @param absoluteBookPath
	 *            当前标记id
	 * @return
	 */
	public HashMap<String, BaseEvent> parseEvents(String absoluteXMLPath,
			String absoluteBookPath) {
		// Returns null for empty arguments or an unreadable file. Otherwise it returns a new map
		// of the events that concern the given marker, parsed with isCustom false so that no hot
		// points are written; mEvents is not touched, but mRootElement is replaced.
		if (TextUtils.isEmpty(absoluteXMLPath)
				|| TextUtils.isEmpty(absoluteBookPath)) {
			return null;
		}

		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();

			HashMap<String, BaseEvent> events = new HashMap<String, BaseEvent>();

			@SuppressWarnings("rawtypes")
			List chmEventsList = mRootElement.elements("events");
			if (chmEventsList != null && chmEventsList.size() == 1) {
				Element eventsElement = (Element) chmEventsList.get(0);
				if (eventsElement != null) {
					parseEvent(eventsElement, events, absoluteBookPath);
				}
			}

			return events;
		}

		return null;
	}

	/**
	 * Single pass in document order. A tracked event is kept when its marker id equals
	 * currentMarkerID, and the ids of all its actions are collected. A later non-tracked event is
	 * kept only if its action id is among those collected, so a touch event that appears before
	 * its tracked event in the file is dropped. Ids from touch events' own actions are not
	 * collected, so chains deeper than one step are cut off.
	 */
	private void parseEvent(Element element, HashMap<String, BaseEvent> events,
			String currentMarkerID) {
		if (element == null) {
			return;
		}

		@SuppressWarnings("rawtypes")
		List eventElmList = element.elements("event");
		if (eventElmList != null && eventElmList.size() > 0) {

			// Starts empty on each call and grows as events are read, so only tracked events
			// earlier in the file can admit a touch event.
			ArrayList<String> actionIDs = new ArrayList<String>();

			@SuppressWarnings("rawtypes")
			Iterator iter = eventElmList.iterator();
			while (iter.hasNext()) {
				Element eventElm = (Element) iter.next();
				BaseEvent baseEvent = createEvent(eventElm);
				if (baseEvent != null) {
					// getEventType is compared with the MXRConstant enum here, and the switch
					// below uses the same enum.
					if (baseEvent.getEventType().equals(
							MXRConstant.EVENT_TYPE.DE_EVENT_TRACKED)) {
						TrackedEvent trackedEvent = (TrackedEvent) baseEvent;
						if (trackedEvent.getMarkerID()
								.equals(currentMarkerID)) {
							// If the marker of current card
							List groupElmList = eventElm
									.selectNodes("groups/group");
							// A matching tracked event without groups is not stored and
							// contributes no action ids.
							if (groupElmList != null && groupElmList.size() > 0) {
								boolean isFirst = true;
								Iterator giter = groupElmList.iterator();
								while (giter.hasNext()) {
									Element groupElm = (Element) giter.next();
									if (groupElm != null) {
										Group group = parseGroup(baseEvent,
												groupElm, false);
										if (group != null) {
											if (isFirst) {
												baseEvent.setFirstGroupID(group
														.getGroupID());
												isFirst = false;
											}
											baseEvent.pushGroup(
													group.getGroupID(), group);

											// Collects the id of every action in every group;
											// later touch events are matched against these ids.
											for (BaseAction action : group
													.getActions()) {
												if (action != null) {
													actionIDs.add(action.getID());
												}
											}
										}
									}
								}

								try{
									events.put(baseEvent.getEventKeyID(), baseEvent);
								}catch(Exception e){
									Log.v("DreamBook","Exception error");
								}
							}
						}

					} else {
						if (actionIDs != null && actionIDs.size() > 0) {
							String actionID = null;
							// Touch-button, touch-model and 360-scene events yield an action id;
							// other types, including zone buttons, leave actionID null.
							switch (baseEvent.getEventType()) {
							case DE_EVENT_TOUCH_BUTTON:
								actionID = ((TouchButtonEvent) baseEvent)
										.getActionID();
								break;
							case DE_EVENT_TOUCH_MODEL:
								actionID = ((TouchModelEvent) baseEvent)
										.getActionID();
								break;
							case DE_EVENT_TOUCH_360_SCENE:
								actionID = ((Touch360SceneEvent) baseEvent)
										.getActionID();
								break;
							default:
								break;
							}

							// contains compares with equals, so a null actionID matches only a
							// null entry.
							if (actionIDs.contains(actionID)) {
								List groupElmList = eventElm
										.selectNodes("groups/group");
								if (groupElmList != null
										&& groupElmList.size() > 0) {
									boolean isFirst = true;
									Iterator giter = groupElmList.iterator();
									while (giter.hasNext()) {
										Element groupElm = (Element) giter
												.next();
										if (groupElm != null) {
											Group group = parseGroup(baseEvent,
													groupElm, false);
											if (group != null) {
												if (isFirst) {
													baseEvent.setFirstGroupID(group
															.getGroupID());
													isFirst = false;
												}
												baseEvent.pushGroup(
														group.getGroupID(),
														group);
											}
										}
									}
									
									try{
										events.put(baseEvent.getEventKeyID(), baseEvent);
									}catch(Exception e){
										Log.v("DreamBook","Exception error");
									}
									
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Scans every course and page in document order and returns a zero-based position for the
	 * first page whose marker_id matches. A matching page whose index is not all digits does not
	 * end the search. Returns -1 for empty arguments, an unreadable file or no match. It also
	 * replaces mRootElement.
	 */
	public int getPreviewIndex(String absoluteXMLPath, String currentMarkerID) {
		if (TextUtils.isEmpty(absoluteXMLPath)
				|| TextUtils.isEmpty(currentMarkerID)) {
			return -1;
		}

		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();

			@SuppressWarnings("rawtypes")
			List chmCoursesList = mRootElement.elements("courses");
			if (chmCoursesList != null && chmCoursesList.size() == 1) {
				Element courseElmList = (Element) chmCoursesList.get(0);
				if (courseElmList != null) {
					@SuppressWarnings("rawtypes")
					List eventElmList = courseElmList.elements("course");
					if (eventElmList != null && eventElmList.size() > 0) {

						@SuppressWarnings("rawtypes")
						Iterator iter = eventElmList.iterator();
						while (iter.hasNext()) {
							Element courseElm = (Element) iter.next();
							if (courseElm != null) {
								@SuppressWarnings("rawtypes")
								List pageElmList = courseElm
										.selectNodes("pages/page");
								if (pageElmList != null && pageElmList.size() > 0) {
									@SuppressWarnings("rawtypes")
									Iterator giter = pageElmList.iterator();
									while (giter.hasNext()) {
										Element pageElm = (Element) giter
												.next();
										if (pageElm != null) {
											Element markerIDElement = pageElm
													.element("marker_id");
											if (markerIDElement != null) {
												if (currentMarkerID
														.equals(markerIDElement
																.getTextTrim())) {
													Element pageIndexElement = pageElm
															.element("page_index");
													if (pageIndexElement != null
															&& !TextUtils
																	.isEmpty(pageIndexElement
																			.getTextTrim())
															&& TextUtils
																	.isDigitsOnly(pageIndexElement
																			.getTextTrim())) {
														int pageIndex = Integer
																.parseInt(pageIndexElement
																		.getTextTrim());

														// Converts the 1-based page_index to a 0-based
														// position: 3 gives 2, and 0 stays 0 instead of
														// becoming -1.
														if (pageIndex > 0) {
															return (pageIndex - 1);
														} else {
															return 0;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Reads every event of the file into a new map with isCustom false, without marker filtering
	 * and without touching mEvents. Returns null for an empty path or an unreadable file.
	 */
	@SuppressWarnings("rawtypes")
	public HashMap<String, BaseEvent> parseEvents(String absoluteXMLPath) {
		if (TextUtils.isEmpty(absoluteXMLPath)) {
			return null;
		}

		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new FileInputStream(absoluteXMLPath));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		if (document != null) {
			mRootElement = document.getRootElement();

			HashMap<String, BaseEvent> events = new HashMap<String, BaseEvent>();

			List chmEventsList = mRootElement.elements("events");
			if (chmEventsList != null && chmEventsList.size() == 1) {
				Element eventsElement = (Element) chmEventsList.get(0);
				if (eventsElement != null) {
					parseEvent(eventsElement, events);
				}
			}

			return events;
		}

		return null;
	}

	/**
	 * Same grouping rules as the full parse, but with isCustom false, so no hot points are written
	 * and the actions receive setIsCustom(true).
	 */
	private void parseEvent(Element element, HashMap<String, BaseEvent> events) {
		if (element == null) {
			return;
		}

		@SuppressWarnings("rawtypes")
		List eventElmList = element.elements("event");
		if (eventElmList != null && eventElmList.size() > 0) {

			ArrayList<String> actionIDs = new ArrayList<String>();

			@SuppressWarnings("rawtypes")
			Iterator iter = eventElmList.iterator();
			while (iter.hasNext()) {
				Element eventElm = (Element) iter.next();
				BaseEvent baseEvent = createEvent(eventElm);
				if (baseEvent != null) {

					List groupElmList = eventElm.selectNodes("groups/group");
					if (groupElmList != null && groupElmList.size() > 0) {
						boolean isFirst = true;
						Iterator giter = groupElmList.iterator();
						while (giter.hasNext()) {
							Element groupElm = (Element) giter.next();
							if (groupElm != null) {
								Group group = parseGroup(baseEvent, groupElm,
										false);
								if (group != null) {
									if (isFirst) {
										baseEvent.setFirstGroupID(group
												.getGroupID());
										isFirst = false;
									}
									baseEvent.pushGroup(group.getGroupID(),
											group);

									for (BaseAction action : group.getActions()) {
										if (action != null) {
											actionIDs.add(action.getID());
										}
									}
								}
							}
						}

						try{
							events.put(baseEvent.getEventKeyID(), baseEvent);
						}catch(Exception e){
							Log.v("DreamBook","Exception error");
						}
					}
				}
			}
		}
	}

	/**
	 * ugc添加背景图片(图片id不存在时才添加)
	 *
	 * @param doc
	 * @param ugcImgName
	 */
	public void addUgcBg(Document doc, String ugcImgName) {

		// 读取配置文件xml
		Element resourcesElement = doc.getRootElement().element("resources");
		// 获取图片标签路径
		Element imagesElement = resourcesElement.element("images");

		// Adds the floating-button image resource ugc_<name> to resources/images unless an image
		// with that id exists; for the name img, the id is ugc_img and the path
		// /MarkersStackButton_custom/ugc_img.png. It only changes doc, and the caller saves.
		// resources and images must exist, and every existing image needs an id child.
		@SuppressWarnings("unchecked")
		List<Element> imageList = imagesElement
				.elements("image");
		List<String> idList = new ArrayList<String>();
		for (Element element : imageList) {
			idList.add(element.element("id").getTextTrim());
		}
		// The check is by id only, so an existing ugc_ image keeps its old path.
		if (!idList.contains("ugc_" + ugcImgName)) {
			// 写入ugc图片标记
			Element image = imagesElement.addElement("image");
			Element image_id = image.addElement("id");
			image_id.addCDATA("ugc_" + ugcImgName);
			Element ugcPath = image.addElement("path");
			ugcPath.addCDATA(File.separator + "MarkersStackButton_custom"
					+ File.separator + "ugc_" + ugcImgName + ".png");
		}
	}

	/**
	 * 添加ugc图片标记与相关页面
	 *
	 * @param path
	 * @param change
	 *            ugc标记的图片名称
	 * @param requestMarkerID
	 *            添加标记前的标记id
	 */
	public String addUgcMarker(String path, String change, String requestMarkerID) {
		// Adds a mutable marker whose id is ugcMarker plus the next number, with path
		// /ugc/<change>, then inserts its page and saves through addUgcPager. The marker reaches
		// disk only if some course has a page for requestMarkerID; otherwise nothing is written
		// and the returned text starts with null.
		Document doc = getDocument(path);
		Element resourcesElement = doc.getRootElement().element("resources");
		Element markersElement = resourcesElement.element("markers");
		@SuppressWarnings("unchecked")
		List<Element> markersElementList = markersElement.elements("marker");
		// The new number comes from all existing marker ids, so every marker element needs an id
		// child.
		String newMarkerID = getUgcId(markersElementList, "ugcMarker");

		Element markerElement = markersElement.addElement("marker");
		Element markerId = markerElement.addElement("id");
		markerId.addCDATA(newMarkerID);
		Element markerPath = markerElement.addElement("path");
		// File.separator is a slash on Android, so the path reads /ugc/<change>.
		markerPath.addCDATA(File.separator + "ugc" + File.separator + change);
		Element mutable = markerElement.addElement("mutable");
		mutable.addCDATA("Yes");

		return addUgcPager(path, doc, requestMarkerID, newMarkerID);
	}

	/**
	 * 添加ugc页面编号
	 *
	 * @param path
	 * @param doc
	 * @param requestMarkerID
	 * @param newMarkerID
	 * @return
	 */
	public String addUgcPager(String path, Document doc,
			String requestMarkerID, String newMarkerID) {
		// Rebuilds the pages of the first course that contains requestMarkerID. The pages are read
		// and sorted by index, the pages after the requested one are shifted up by one, and a new
		// mutable page goes right after it. With A=1, B=2, C=3 and B requested, C becomes 4 and
		// the new page gets 3. Returns pageId,markerId and writes ugc_config.xml.
		String pageID = null;
		// ======生成唯一ugc页面编号====================================
		Element coursesElement = doc.getRootElement().element("courses");
		@SuppressWarnings("unchecked")
		List<Element> course = coursesElement.elements("course");
		if (course != null && course.size() > 0) {
			for (Element courseElement : course) {
				Element pageTag = courseElement.element("pages");
				// Every page needs id, marker_id and a numeric page_index; a missing element or
				// non-numeric index throws.
				List pages = pageTag.elements("page");
				List<Page> pageList = new ArrayList<Page>();
				for (Object object2 : pages) {
					Page page = new Page();
					Element element = (Element) object2;
					page.setID(element.element("id").getTextTrim());
					page.setMarkerID(element.element("marker_id").getTextTrim());
					page.setPageIndex(Integer.parseInt(element
							.element("page_index").getTextTrim()));
					// Only presence counts: any mutable element, whatever its text, marks the page
					// mutable.
					page.setMutable(element.element("mutable") != null);
					pageList.add(page);
				}
				// 根据markId确定此course中是否含有此标记集合
				if (isExistPage(pageList, requestMarkerID)) {

					// The old pages element is dropped and a new one is appended at the end of the
					// course. The new element holds only id, page_index, marker_id and mutable, so
					// other page children such as electronic_page are not carried over.
					courseElement.remove(pageTag);

					// Sorting first lets list positions stand for page order in the steps below.
					sortPageList(pageList);

					// 添加请求标记确定下标
					int index = getBeforePageIndex(pageList, requestMarkerID);

					// 添加后的页面index的改变
					resetAddPageIndex(pageList, index);

					// 生成唯一页面id
					pageID = getUgcPageId(pageList);

					// 处理请求标记的page
					Page currentPahge = new Page();
					// The requested page itself is not shifted, since resetAddPageIndex changes
					// only the positions after index, so its index plus one is free for the new
					// page.
					currentPahge.setPageIndex(pageList.get(index)
							.getPageIndex() + 1);
					// The id generator sees only this course's pages, so ugcPage numbers are
					// unique within a course, not across the book.
					currentPahge.setID(pageID);
					currentPahge.setMarkerID(newMarkerID);
					currentPahge.setMutable(true);

					// 将新添加的元素加入集合
					pageList.add(currentPahge);

					// 新的page写入配置文件
					Element ugcPageTag = courseElement.addElement("pages");
					// Pages are written in list order, not index order, and the new page was
					// appended last; for example: A, B, C(4), new(3).
					for (Page page : pageList) {
						Element p = ugcPageTag.addElement("page");
						Element id = p.addElement("id");
						id.addCDATA(page.getID());

						Element pageIndex = p.addElement("page_index");
						pageIndex.addCDATA("" + page.getPageIndex());

						Element marker_id = p.addElement("marker_id");
						marker_id.addCDATA(page.getMarkerID());
						if (page.isMutable()) {
							Element mutable = p.addElement("mutable");
							mutable.addCDATA("Yes");
						}
					}

					// 最后修改的xml写入文件内
					writeDocument(path, doc);
					// Only the first matching course is rewritten.
					break;
				}

			}
		}
		// ======end==================================================

		return pageID + "," + newMarkerID;
	}

	/**
	 * 根据MarkerID判断course中是否含有此标记集合
	 *
	 * @param pageList
	 * @param requestMarkerID
	 * @return
	 */
	public boolean isExistPage(List<Page> pageList, String requestMarkerID) {
		// True when any page's marker id equals requestMarkerID; requestMarkerID must not be null.
		for (Page page : pageList) {
			if (requestMarkerID.equals(page.getMarkerID())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 删除ugc标记
	 *
	 * @param path
	 * @param removeMarkerID
	 *            此标记为将要删除的标记名称
	 * @param delFirst
	 *            为true时读取并写入config.xml
	 */
	public void removeMarker(String path, String removeMarkerID,
			boolean delFirst) {
		// Removes the marker element with the given id, remembers its path, and hands off to
		// removeUgcPage, which also saves. The page step runs even when no marker matched, in
		// which case the marker path is null.
		Document doc = null;
		// =======读取配置文件==========================================
		if (delFirst) {
			// 读取初始config.xml
			doc = getDefaultDocument(path);
		} else {
			// 读取添加过的ugc_config.xml
			doc = getDocument(path);
		}

		// 读取配置文件xml
		Element resourcesElement = doc.getRootElement().element("resources");
		// 获取标记路径
		Element markersElement = resourcesElement.element("markers");

		@SuppressWarnings("unchecked")
		List<Element> markerTag = markersElement.elements("marker");
		if (markerTag != null && markerTag.size() > 0) {
			String markerPath = null;

			for (Element marker : markerTag) {
				Element markerTagID = marker.element("id");

				// Every marker element needs an id child for this comparison.
				if (markerTagID.getTextTrim().equals(removeMarkerID)) {
					// A dom4j elements() list is backed by its parent, so removing from it
					// detaches the marker from the document.
					List<Element> markers = markersElement.elements("marker");
					// 移除标记marker
					markers.remove(marker);
					// 获取删除的标记图片名称
					Element pathTag = marker.element("path");
					markerPath = pathTag.getTextTrim();
				}
			}

			// 删除配置文件中page
			removeUgcPage(path, doc, removeMarkerID, delFirst, markerPath);
		}

	}

	/**
	 * Rebuilds the pages of the first course that has a page for requestMarkerID: sorts them by
	 * index, lowers each later page by one, and drops the removed page. With A=1, X=2, C=3 and X
	 * removed, C becomes 2. The rewritten pages keep only id, page_index and marker_id, so mutable
	 * flags are not carried over. Event cleanup and saving happen only when such a course exists.
	 */
	public void removeUgcPage(String path, Document doc,
			String requestMarkerID, boolean delFirst, String markerPath) {

		Element coursesElement = doc.getRootElement().element("courses");
		@SuppressWarnings("unchecked")
		List<Element> courseTag = coursesElement.elements("course");
		if (courseTag != null && courseTag.size() > 0) {
			for (Element courseEle : courseTag) {
				Element pagesTag = courseEle.element("pages");
				List pages = pagesTag.elements("page");
				List<Page> pageList = new ArrayList<Page>();
				for (Object crousePage : pages) {
					Page page = new Page();
					Element element = (Element) crousePage;
					page.setID(element.element("id").getTextTrim());
					page.setMarkerID(element.element("marker_id").getTextTrim());
					page.setPageIndex(Integer.parseInt(element
							.element("page_index").getTextTrim()));
					pageList.add(page);
				}
				sortPageList(pageList);

				// 根据markId判断course标记集合中是否含有此标记
				if (isExistPage(pageList, requestMarkerID)) {
					// The old pages element is removed before the new one is appended at the end
					// of the course.
					courseEle.remove(pagesTag);

					// 获取ugc占位相同的markid的index
					int removeindex = getUgcPageIndex(pageList, requestMarkerID);
					// 更改删除之后其余页面的index值
					resetRemovePageIndex(pageList, removeindex);

					// 移除在此course中的当前ugc页面
					pageList.remove(removeindex);

					// 写入修改后的page集合
					Element ugcPageTag = courseEle.addElement("pages");
					// Written in sorted order with the lowered indexes.
					for (Page page : pageList) {
						Element p = ugcPageTag.addElement("page");
						Element id = p.addElement("id");
						id.addCDATA(page.getID());

						Element pageIndex = p.addElement("page_index");
						pageIndex.addCDATA("" + page.getPageIndex());

						Element marker_id = p.addElement("marker_id");
						marker_id.addCDATA(page.getMarkerID());
					}
					// 删除相同markerID的所有事件集合
					deleteAllUgcActionId(doc, path, requestMarkerID, delFirst,
							markerPath);
					break;
				}
			}
		}
	}

	/**
	 * 删除markerID相同的所有事件集合
	 *
	 * @param doc
	 * @param path
	 * @param requestMarkerID
	 * @param delFirst
	 *            为true时写入config.xml
	 * @param markerPath
	 */
	@SuppressWarnings("unchecked")
	public void deleteAllUgcActionId(Document doc, String path,
			String requestMarkerID, boolean delFirst, String markerPath) {
		// 获取配置文件中events
		Element eventsTag = doc.getRootElement().element("events");
		// Collects the actions in the first group of the first tracked event for the marker; each
		// action needs id and mutable children. For each one, touch-button events with the same
		// action_id are removed by action type through the delete helpers. Then the tracked event,
		// the local marker file and its remote copy are removed, and the document is saved once,
		// even when nothing was collected.
		List<Element> eventList = eventsTag.elements("event");
		List<DeleteAction> delList = new ArrayList<DeleteAction>();
		if (eventList != null && eventList.size() > 0) {
			Element tempEvent = null;
			for (Element event : eventList) {// 获取DE_EVENT_TRACKED事件集合
				// Every event needs an event_type child, and tracked events need marker_id, for
				// this scan.
				String eventType = event.element("event_type").getTextTrim();
				if ("DE_EVENT_TRACKED".equals(eventType)) {
					if (requestMarkerID.equals(event.element("marker_id")
							.getTextTrim())) {
						// 根据条件markerID找到需要删除的DE_EVENT_TRACKED事件下的所有集合
						Element groupsTag = event.element("groups");
						Element groupTag = groupsTag.element("group");
						Element actionsTag = groupTag.element("actions");
						List<Element> actionList = actionsTag
								.elements("action");
						for (Element action : actionList) {
							DeleteAction del = new DeleteAction();
							del.setActionId(action.element("id").getTextTrim());
							del.setIsMutable(action.element("mutable")
									.getTextTrim());
							delList.add(del);
						}
						tempEvent = event;
						break;
					}
				}
			}
			// Touch events and the marker file are removed only when the tracked event had
			// actions; the save below runs in either case.
			if (delList != null && delList.size() > 0) {

				/**
				 * 遍历事件组，找到actionID与待删除集合相同的点击事件，按其类型删除对应的ugc资源与事件
				 */
				for (DeleteAction deleteAction : delList) {
					// Reads the live event list again for each action, because the delete helpers
					// remove touch events from it.
					List<Element> touchEventList = eventsTag.elements("event");
					for (Element touchEvent : touchEventList) {
						if ("DE_EVENT_TOUCH_BUTTON".equals(touchEvent.element("event_type")
								.getTextTrim())) {
							String touchActionID = touchEvent.element("action_id")
									.getTextTrim();
							if (deleteAction.getActionId().equals(touchActionID)) {
								String DE_ACTION_TYPE = touchEvent.element("groups")
										.element("group").element("actions")
										.element("action")
										.element("action_type").getTextTrim();
								// The type comes from the first action in the touch event's first
								// group; touch events of other types are left in place.
								switch (DE_ACTION_TYPE) {
									// ****************图片*************************
								case "DE_ACTION_2D_IMAGE":
									// delFirst true keeps the helper from saving, so only the
									// single save below happens. The helpers find the file to
									// delete through getResPathByActionId, which reads
									// ugc_config.xml from disk rather than doc.
									deleteUgcImage(path, doc,
											deleteAction.getActionId(), true,
											false);
									break;
									// ****************语音*************************
								case "DE_ACTION_AUDIO":
									deleteUgcAudio(path, doc,
											deleteAction.getActionId(), true,
											false);
									break;
									// ****************视频*************************
								case "DE_ACTION_2D_VIDEO":
									deleteUgcVideo(path, doc,
											deleteAction.getActionId(), true,
											false);
									break;
									// ****************链接*************************
								case "DE_ACTION_WEBSITE":
									deleteUgcLink(path, doc,
											deleteAction.getActionId(), true,
											false);
									break;
								default:
									break;
								}
							}

						}
					}
				}
				// 删除追踪事件
				if (tempEvent != null) {
					// The delete helpers may already have removed this tracked event when its last
					// action went; removing an element that is no longer present changes nothing.
					eventsTag.elements("event").remove(tempEvent);
				}
				// Runs only when removeMarker found and removed the marker; the file sits under
				// the app root plus the book path.
				if(markerPath != null){
					//删除本地标记文件
					FileOperator.delFile(MXRConstant.APP_ROOT_PATH + path + markerPath);
					// Drops the leading separator for the remote name, so /ugc/m.jpg becomes
					// ugc/m.jpg.
					String delRes = markerPath.substring(1);
					//继续删除外网资源
					SelfLessonUpload.getInstance(mContext, path).delResource(delRes);
				}

			}

			// Here delFirst selects which file receives the single save.
			if (delFirst) {
				// 将修改后的配置文件存为config.xml
				writeDefaultDocument(path, doc);
			} else {
				// 将修改后的ugc_config.xml文件存入磁盘
				writeDocument(path, doc);
			}
		}

	}

	/**
	 * 生成唯一的ugc页面名称
	 *
	 * @param pageList
	 * @return
	 */
	public String getUgcPageId(List<Page> pageList) {
		// Next ugcPage number: the largest numeric suffix plus one, so ugcPage1 and ugcPage4 give
		// ugcPage5, and no ugc pages gives ugcPage1. A suffix that is not a number throws.
		List<Integer> integerList = new ArrayList<Integer>();
		if (pageList != null && pageList.size() > 0) {
			for (Page page : pageList) {
				String pageId = page.getID();
				if (pageId != null && pageId.startsWith("ugcPage")) {
					integerList.add(Integer.parseInt((page.getID()
							.replace("ugcPage", "")).trim()));
				}
			}
		}

		if (integerList.size() > 0) {
			// 从小到大排序
			Collections.sort(integerList, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {

					return (lhs - rhs);
				}
			});
			// After the ascending sort the last element is the maximum.
			return "ugcPage" + (integerList.get(integerList.size() - 1) + 1);
		} else {
			return "ugcPage1";
		}
	}

	/**
	 * 根据page的index从小到大排序
	 *
	 * @param pageList
	 */
	public void sortPageList(List<Page> pageList) {
		// 从小到大排序
		Collections.sort(pageList, new Comparator<Page>() {

			// Sorts in place, ascending by page index; equal indexes keep their relative order
			// because Collections.sort is stable.
			@Override
			public int compare(Page lhs, Page rhs) {

				return (lhs.getPageIndex() - rhs.getPageIndex());
			}
		});
	}

	/**
	 * 获取添加Page标记的下标
	 *
	 * @param pageList
	 * @param requestMarkerID
	 * @return
	 */
	public int getBeforePageIndex(List<Page> pageList, String requestMarkerID) {

		// 获取请求标记的下标位置
		if (pageList != null && pageList.size() > 0) {
			// Returns the list position, not the page index, of the first page with the marker,
			// and 0 when none matches, which is also the first page's position. Call it after
			// sortPageList so that positions follow index order.
			for (Page page : pageList) {
				if (page.getMarkerID().equals(requestMarkerID)) {
					return pageList.indexOf(page);
				}
			}
		}
		return 0;
	}

	/**
	 * 获取删除ugcpage占位的index
	 *
	 * @param pageList
	 * @param requestMarkerID
	 * @return
	 */
	public int getUgcPageIndex(List<Page> pageList, String requestMarkerID) {

		// 获取请求标记的下标位置
		if (pageList != null && pageList.size() > 0) {
			// Same search as getBeforePageIndex, called by removeUgcPage after sorting. A marker
			// that is not found returns 0, so the first page would be the one removed.
			for (Page page : pageList) {
				if (page.getMarkerID().equals(requestMarkerID)) {
					return pageList.indexOf(page);
				}
			}
		}
		return 0;
	}

	/**
	 * 添加标记之后的pageIndex改变
	 *
	 * @param pageList
	 * @param index
	 */
	public void resetAddPageIndex(List<Page> pageList, int index) {
		// 更改index下标后的所有标记的page
		if (pageList != null && pageList.size() > 0) {
			// Adds one to every page after position index; the page at index keeps its value.
			for (int i = 0; i < pageList.size(); i++) {
				Page page = pageList.get(i);
				if (i > index) {
					page.setPageIndex(page.getPageIndex() + 1);
				}
			}
		}
	}

	/**
	 * 删除标记之后的pageIndex改变
	 *
	 * @param pageList
	 * @param removeindex
	 */
	public void resetRemovePageIndex(List<Page> pageList, int removeindex) {
		// 更改删除之后其余页面的index值
		if (pageList != null && pageList.size() > 0) {
			// Subtracts one from every page after removeindex; the caller removes that page from
			// the list afterwards.
			for (int i = 0; i < pageList.size(); i++) {
				Page page = pageList.get(i);
				if (i > removeindex) {
					page.setPageIndex(page.getPageIndex() - 1);
				}
			}
		}
	}

	/**
	 * 获取标记id所对应的pageID
	 *
	 * @param path
	 * @param pageMarkerID
	 *            标记id
	 * @return
	 */
	public String getPageIdByMarkerId(String path, String pageMarkerID) {
		// Reads ugc_config.xml, creating it from config.xml if needed, and returns the id of the
		// first page in any course whose marker_id equals pageMarkerID, or null. Every page needs
		// marker_id and id children.
		Document doc = getDocument(path);
		Element coursesElement = doc.getRootElement().element("courses");
		@SuppressWarnings("unchecked")
		List<Element> course = coursesElement.elements("course");
		if (course != null && course.size() > 0) {
			for (Element courseElement : course) {
				List pages = courseElement.element("pages").elements("page");
				if (pages != null && pages.size() > 0) {
					for (Object page : pages) {
						Element pageElement = (Element) page;
						if (pageMarkerID.equals(pageElement.element("marker_id")
								.getTextTrim())) {

							return pageElement.element("id").getTextTrim();
						}
					}
				}

			}
		}
		return null;

	}

	/**
	 * 通过actionID获取相关的本地资源path
	 *
	 * @param path
	 *            书本路径
	 * @param actionID
	 *            事件id
	 * @param resoureceType
	 *            资源类型：1视频，2音频，5图片
	 * @return
	 */
	public String getResPathByActionId(String path, String actionID, int resoureceType) {
		// Always reads ugc_config.xml, whatever file the caller is editing. It finds the
		// touch-button event with the action id and returns the stored relative path of the
		// resource named by that event's action, such as /ugc/x.png. Unlisted resource types and
		// no match give null.
		Document doc = getDocument(path);
		Element rootElement = doc.getRootElement();
		// 获取事件标签
		Element events = rootElement.element("events");

		@SuppressWarnings("unchecked")
		List<Element> eventList = events.elements("event");
		if (eventList != null && eventList.size() > 0) {
			for (Element eventElement : eventList) {
				String requestEventType = eventElement.element("event_type")
						.getTextTrim();
				// 判断事件clickDE_EVENT_TOUCH_BUTTON
				if ("DE_EVENT_TOUCH_BUTTON".equals(requestEventType)) {
					String requestId = eventElement.element("action_id")
							.getTextTrim();
					// Only the first action of the first group is consulted.
					if (actionID.equals(requestId)) {// 找到相同的actionid
						// 根据资源类型查找
						switch (resoureceType) {
						case 1:// 视频
							String videoID = eventElement.element("groups")
									.element("group").element("actions")
									.element("action").element("parameters")
									.element("video_id").getTextTrim();
							// elements() without a name takes every child of videos, so each child
							// must have an id; the audio and image branches work the same way.
							List<Element> videolist = rootElement
									.element("resources").element("videos")
									.elements();
							if (videolist != null && videolist.size() > 0) {
								for (Element videoElement : videolist) {
									String videoResID = videoElement.element(
											"id").getTextTrim();
									if (videoResID.equals(videoID)) {
										return videoElement
												.element("path").getTextTrim();
									}
								}
							}
							break;
						case 2:// 音频
							String audioID = eventElement.element("groups")
									.element("group").element("actions")
									.element("action").element("parameters")
									.element("audio_id").getTextTrim();
							List<Element> audiolist = rootElement
									.element("resources").element("audios")
									.elements();
							if (audiolist != null && audiolist.size() > 0) {
								for (Element audioElement : audiolist) {
									String audioResID = audioElement.element(
											"id").getTextTrim();
									if (audioResID.equals(audioID)) {
										return audioElement.element("path")
												.getTextTrim();
									}
								}
							}
							break;
						case 5:// 图片
							String imageID = eventElement.element("groups")
									.element("group").element("actions")
									.element("action").element("parameters")
									.element("image_id").getTextTrim();
							List<Element> imagelist = rootElement
									.element("resources").element("images")
									.elements();
							if (imagelist != null && imagelist.size() > 0) {
								for (Element imageElement : imagelist) {
									String imageResID = imageElement.element(
											"id").getTextTrim();
									if (imageResID.equals(imageID)) {
										return imageElement.element("path")
												.getTextTrim();
									}
								}
							}
							break;
						}
					}
				}
			}

		}
		return null;
	}

	/******************************************** 添加编辑图片ugc接口 **************************************************************/

	/**
	 * 添加ugcImage新图片
	 *
	 * @param path
	 *            图书资源文件夹路径
	 * @param cropName
	 *            资源名称
	 * @param requestMarkerID
	 *            请求标记id
	 * @param vector3D
	 *            位置
	 */
	public void addUgcImage(String path, String cropName, String requestMarkerID,
			Vector3D vector3D) {
		// 读取ugc_config.xml配置文件
		Document doc = getDocument(path);

		// 新图片悬浮marker背景图标签/ugc_img
		addUgcBg(doc, "img");

		// Adds the ugc_img button image if it is absent, then a mutable image resource ugcImage
		// plus the next number with path /ugc/<cropName>, then wires the events. The save happens
		// at the end of that chain.
		Element resourcesElement = doc.getRootElement().element("resources");
		Element imagesElement = resourcesElement.element("images");
		@SuppressWarnings("unchecked")
		List<Element> imageList = imagesElement.elements("image");
		String imageID = getUgcId(imageList, "ugcImage");

		// Appended after the id is generated, so the new element does not affect its own number.
		Element imageTag = imagesElement.addElement("image");
		Element idTag = imageTag.addElement("id");
		idTag.addCDATA(imageID);

		Element imagePathTag = imageTag.addElement("path");
		imagePathTag.addCDATA(File.separator + "ugc" + File.separator + cropName);
		Element mutable = imageTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 新添加的自定义图片信息事件事件集合
		addUgcImageEvent(path, doc, imageID, requestMarkerID, vector3D);
	}

	/**
	 * ugc编辑模式下，动态帖图事件添加
	 *
	 * @param path
	 * @param doc
	 * @param imageID
	 *            图片id
	 * @param requestMarkerID
	 *            事件集合的标识
	 * @param vector3D
	 *            位置
	 */
	@SuppressWarnings("unchecked")
	public void addUgcImageEvent(String path, Document doc, String imageID,
			String requestMarkerID, Vector3D vector3D) {

		// Attaches the new button action to the first group of every tracked event whose marker
		// matches, and creates one tracked event when none exists. If several tracked events share
		// the marker, each gets its own button and touch event, and the file is saved after each
		// one.
		Element eventsElement = doc.getRootElement().element("events");

		List<Element> eventList = eventsElement.elements("event");
		List<Element> trackedEventList = new ArrayList<Element>();
		if (eventList != null && eventList.size() > 0) {
			for (Element event : eventList) {
				String eventType = event.element("event_type").getTextTrim();
				if ("DE_EVENT_TRACKED".equals(eventType)) {
					trackedEventList.add(event);
				}
			}

			// 根据条件确定是否已经存在此标记
			boolean isExist = existTrackedEvent(trackedEventList,
					requestMarkerID);

			// isExist guarantees that the loop below matches at least once.
			if (isExist) { // 存在追踪事件标签
				for (Element trackedEvent : trackedEventList) {
					if (trackedEvent.element("marker_id").getTextTrim()
							.equals(requestMarkerID)) {
						Element groupsTag = trackedEvent.element("groups");
						Element group = groupsTag.element("group");
						Element actionsTag = group.element("actions");
						// 找到actions标签将集合传入追踪与触摸
						addUgcImageTrackedAction(path, eventsElement, doc,
								actionsTag, vector3D,
								imageID, requestMarkerID);
					}

				}

			} else { // 不存在markId的追踪事件
				// 创建追踪事件标签
				Element trackEventElement = addUgcImageTrackedEvent(
						eventsElement, requestMarkerID);

				// 创建追踪事件下actions集合
				addUgcImageTrackedAction(path, eventsElement, doc,
						trackEventElement, vector3D,
						imageID, requestMarkerID);
			}

		} else { // 创建追踪事件标签
			// An empty events element gets a new tracked event directly.
			Element trackEventElement = addUgcImageTrackedEvent(eventsElement,
					requestMarkerID);

			// 创建追踪事件下actions集合
			addUgcImageTrackedAction(path, eventsElement, doc,
					trackEventElement, vector3D,
					imageID, requestMarkerID);
		}

	}

	/**
	 * 创建ugc悬浮标签追踪事件标签
	 *
	 * @param eventsElement
	 * @param requesrMarkerID
	 *            请求标记id
	 * @return actions标签
	 */
	public Element addUgcImageTrackedEvent(Element eventsElement,
			String requesrMarkerID) {
		// 创建event标签
		Element eventElement = eventsElement.addElement("event");
		// The new event is already in the events list when getUgcGroupId runs, but its group has
		// no id child yet, so it does not count. The event id stays empty, switch_type 1 and
		// delay_time 30 are written as fixed text, and the returned actions element receives the
		// button.
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TRACKED");
		Element marker_ID = eventElement.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);
		// =======动态生成个性化groupID============
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取追踪事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		// next_group is written empty.
		Element next_group = group.addElement("next_group");
		// ========end=========================
		return group.addElement("actions");
	}

	/**
	 * 创建Ugc悬浮图片属性，并且触摸事件
	 *
	 * @param path
	 * @param eventsElement
	 * @param doc
	 *            文件对象
	 * @param actionsTag
	 *            本TrackedEvent下的action集合
	 * @param vector3D
	 *            位置
	 * @param imageID
	 *            图片id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public void addUgcImageTrackedAction(String path, Element eventsElement,
			Document doc, Element actionsTag, Vector3D vector3D, String imageID,
			String requesrMarkerID) {
		// 写入可追踪的ugc图片标记
		Element actionTag = actionsTag.addElement("action");

		// 生成新ugcid
		String ugcAction_evendID = getUgcTrackedActionId(eventsElement,
				requesrMarkerID, "ugcImage");
		// The button id, marker_ugcImage plus the next number (for example m1_ugcImage3 after
		// m1_ugcImage1 and m1_ugcImage2), is also written as the action_id of the touch event
		// added next. This shared id is how the modify and delete methods find both halves.
		Element action_id = actionTag.addElement("id");
		action_id.addCDATA(ugcAction_evendID);
		Element action_type = actionTag.addElement("action_type");
		action_type.addCDATA("DE_ACTION_3D_BUTTON");

		Element parametersTag = actionTag.addElement("parameters");
		Element image_ID = parametersTag.addElement("image_id");
		// ugc_img is the id registered by addUgcBg in the same document.
		image_ID.addCDATA("ugc_img");

		Element scaleTag = parametersTag.addElement("scale");
		Element x = scaleTag.addElement("x");
		x.addCDATA("2");
		Element y = scaleTag.addElement("y");
		y.addCDATA("2");
		Element z = scaleTag.addElement("z");
		z.addCDATA("2");

		Element positionTag = parametersTag.addElement("position");
		Element position_x = positionTag.addElement("x");
		// Coordinates are written by float-to-string conversion, so 1.5 stays 1.5 and 2 becomes
		// 2.0.
		position_x.addCDATA(vector3D.getX() + "");
		Element position_y = positionTag.addElement("y");
		position_y.addCDATA(vector3D.getY() + "");
		Element position_z = positionTag.addElement("z");
		position_z.addCDATA(vector3D.getZ() + "");

		Element rotationTag = parametersTag.addElement("rotation");
		Element rotation_x = rotationTag.addElement("x");
		rotation_x.addCDATA("0");
		Element rotation_y = rotationTag.addElement("y");
		rotation_y.addCDATA("0");
		Element rotation_z = rotationTag.addElement("z");
		rotation_z.addCDATA("0");

		Element marker_ID = parametersTag.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);

		Element mutable = actionTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 写入ugc图片事件标签集合
		addUgcImageTouchButtonEvent(doc, vector3D, ugcAction_evendID, path,
				eventsElement, imageID, requesrMarkerID);
	}

	/**
	 *
	 * @param doc
	 * @param vector3D
	 *            位置
	 * @param ugcAction_evendID
	 *            追踪事件中按钮的actionID
	 * @param path
	 * @param eventsElement
	 * @param imageID
	 *            图片id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	@SuppressWarnings("unchecked")
	public void addUgcImageTouchButtonEvent(Document doc, Vector3D vector3D,
			String ugcAction_evendID, String path, Element eventsElement,
			String imageID, String requesrMarkerID) {
		// Adds the touch-button event fired by the button: its action_id is the button id, and its
		// single action shows imageID at the same position. The inner action id is computed after
		// the new action exists but before it has an id child, so it is not counted. Saves
		// ugc_config.xml.
		Element eventElement = eventsElement.addElement("event");
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TOUCH_BUTTON");// 事件类型/点击
		Element actionID = eventElement.addElement("action_id");
		actionID.addCDATA(ugcAction_evendID);

		// ========动态生成groupID====================
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		// ========end=======================

		Element actions = group.addElement("actions");
		Element action = actions.addElement("action");

		// ========动态生成ActionID====================
		String actionId = getUgcTouchActionId(eventsElement, requesrMarkerID,
				"ugcImage");
		Element actionid = action.addElement("id");
		actionid.addCDATA(actionId);
		// ========end=======================
		Element action_type = action.addElement("action_type");
		action_type.addCDATA("DE_ACTION_2D_IMAGE");// 事件类型

		Element parameters = action.addElement("parameters");
		Element image_id = parameters.addElement("image_id");
		image_id.addCDATA(imageID);// 图片Id
		Element position = parameters.addElement("position");
		Element x = position.addElement("x");
		x.addCDATA(vector3D.getX() + "");
		Element y = position.addElement("y");
		y.addCDATA(vector3D.getY() + "");
		Element z = position.addElement("z");
		z.addCDATA(vector3D.getZ() + "");

		Element scale = parameters.addElement("scale");
		Element scale_x = scale.addElement("x");
		scale_x.addCDATA("2");
		Element scale_y = scale.addElement("y");
		scale_y.addCDATA("2");
		Element scale_z = scale.addElement("z");
		scale_z.addCDATA("2");

		Element appearType = parameters.addElement("appear_type");
		appearType.addCDATA("0");
		Element marker_ID = parameters.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);
		Element codeisli = parameters.addElement("codeISLI");
		Element resourceType = parameters.addElement("ResStore_Type");
		// ResStore_Type 1 with empty ResStore_ID, path, URL and source, so parsing this action
		// later leaves mResources untouched.
		resourceType.addCDATA("1");
		Element resourceID = parameters.addElement("ResStore_ID");
		Element resourcePath = parameters.addElement("ResStore_Path");
		Element resourResURL = parameters.addElement("ResStore_ResNameUrl");
		Element associButtonType = parameters.addElement("AssociButton_type");
		// The association type and name tie this action to the ugc_img button, and parseAction
		// reads them into the action's association fields.
		associButtonType.addCDATA("1");
		Element associButtonName = parameters.addElement("AssociButton_name");
		associButtonName.addCDATA("ugc_img");
		Element resStoreSource = parameters.addElement("ResStore_Source");

		Element mutable = action.addElement("mutable");
		mutable.addCDATA("Yes");

		// 保存
		writeDocument(path, doc);
	}

	/********************************************* 修改编辑图片ugc接口 ******************************************************/

	/**
	 * 修改ugcImage编辑模式下图片
	 *
	 * @param path
	 * @param actionID
	 * @param newImgName
	 *            为空时不修改图片
	 * @param vector3d
	 *            为null时不修改位置
	 * @param isCurrent
	 *            为true时读写config.xml
	 */
	@SuppressWarnings("unchecked")
	public void modifyImageUgc(String path,
			String actionID, String newImgName, Vector3D vector3d, boolean isCurrent) {

		// For the touch event with the action id, it can repoint the image resource to
		// /ugc/<newImgName> and move both the touch action and the tracked button with the same
		// id. The file is saved even when nothing matched.
		Document document = null;
		if (isCurrent) {
			document = getDefaultDocument(path);
		} else {
			document = getDocument(path);
		}

		// 查找点击事件并且取出imageID、markerID
		Element rootElement = document.getRootElement();
		Element eventsElement = rootElement.element("events");
		List<Element> touchEventList = eventsElement.elements("event");
		for (Element touchEvent : touchEventList) {
			if ("DE_EVENT_TOUCH_BUTTON".equals(touchEvent.element("event_type")
					.getTextTrim())) {
				String requestActionID = touchEvent.element("action_id")
						.getTextTrim();
				// Only the first touch event with this action id is changed.
				if (actionID.equals(requestActionID)) {
					String requestImageID = touchEvent.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("image_id").getTextTrim();

					String requestMarkerId = touchEvent.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("marker_id").getTextTrim();
					// ===============ImagePath图片保存====================
					if (!TextUtils.isEmpty(newImgName)) {
						// The image resource is found by the id that the touch action references.
						Element element = document.getRootElement().element(
								"resources");
						Element images = element.element("images");
						@SuppressWarnings("rawtypes")
						Iterator iterator = images.elements("image").iterator();
						while (iterator.hasNext()) {
							Element next = (Element) iterator.next();
							String imageID = next.element("id").getTextTrim();
							if (requestImageID.equals(imageID)) {
								// 清空path
								next.element("path").clearContent();
								Element path_element = next.element("path");
								path_element.addCDATA(File.separator + "ugc"
										+ File.separator + newImgName);
								break;
							}
						}
					}
					//===============end====================
					if (vector3d != null) {
						// The position is written in two places so the button and the image it
						// opens stay together.
						Element position = touchEvent.element("groups")
								.element("group").element("actions")
								.element("action").element("parameters")
								.element("position");
						Element x = position.element("x");
						x.clearContent();
						x.addCDATA("" + vector3d.getX());
						Element y = position.element("y");
						y.clearContent();
						y.addCDATA("" + vector3d.getY());
						Element z = position.element("z");
						z.clearContent();
						z.addCDATA("" + vector3d.getZ());
						// 根据markerID修改trackEvent标签下的事件CDATA
						for (Element trackEvent : eventsElement.elements("event")) {
							// Looks for the tracked event of the same marker and moves its button
							// whose id equals actionID.
							if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {
								String requestMarkerId2 = trackEvent.element(
										"marker_id").getTextTrim();
								if (requestMarkerId2.equals(requestMarkerId)) {
									List<Element> actionList = trackEvent
											.element("groups")
											.element("group")
											.element("actions")
											.elements("action");
									for (Element action : actionList) {
										String requestActionId = action.element(
												"id").getTextTrim();
										if (requestActionId.equals(actionID)) {
											Element scale = action
													.element("parameters")
													.element("position");
											Element scalex = scale
													.element("x");
											scalex.clearContent();
											scalex.addCDATA(vector3d.getX() + "");

											Element scaley = scale
													.element("y");
											scaley.clearContent();
											scaley.addCDATA(vector3d.getY() + "");

											Element scalez = scale
													.element("z");
											scalez.clearContent();
											scalez.addCDATA(vector3d.getZ() + "");
											break;
										}
									}
									break;
								}
							}
						}
					}
					break;
				}
			}
		}

		// Saved back to the same file it was read from.
		if (isCurrent) {
			writeDefaultDocument(path, document);
		} else {
			// 保存
			writeDocument(path, document);
		}

	}

	/******************************************** 删除ugc接口 **************************************************************/

	/**
	 * 删除ugc的图片包含touch事件
	 *
	 * @param path
	 *            书的路径
	 * @param doc
	 *            为null时自行读取
	 * @param actionID
	 *            删除的事件id
	 * @param delFirst
	 *            为true时不保存配置文件
	 * @param isKeepResource
	 *            为true时读写config.xml，否则为ugc_config.xml
	 */
	@SuppressWarnings("unchecked")
	public void deleteUgcImage(String path, Document doc,
			String actionID, boolean delFirst, boolean isKeepResource) {
		// Deletes the local image file first, then removes the touch event, its image resource and
		// the matching button action. The tracked event is removed too once its first group has no
		// actions left.
		if (doc == null) {
			if (isKeepResource) {
				doc = getDefaultDocument(path);
			} else {
				doc = getDocument(path);
			}
		}

		// The resource path is looked up before the DOM edits, from ugc_config.xml on disk,
		// whichever doc is being edited.
		Log.i("oldResName", "ugcActionId = " + actionID);
		// 删除相关联资源
		String resPath = XMLParse.getInstance().getResPathByActionId(path, actionID, 5);
		Log.i("oldResName", "oldResName = " + resPath);
		if(resPath != null){
			// The file is deleted under the app root plus the book path plus the stored relative
			// path; the leading separator is then dropped for the remote name.
			FileOperator.delFile(MXRConstant.APP_ROOT_PATH + path + resPath);
			resPath = resPath.substring(1);
		}
		// 获取事件标签
		Element rootElement = doc.getRootElement();
		Element eventsElement = rootElement.element("events");

		List<Element> eventList = eventsElement.elements("event");
		for (Element eventElement : eventList) {
			String requestEventType = eventElement.element("event_type").getTextTrim();
			// 判断事件clickDE_EVENT_TOUCH_BUTTON
			if ("DE_EVENT_TOUCH_BUTTON".equals(requestEventType)) {
				String requestId = eventElement.element("action_id").getTextTrim();
				if (actionID.equals(requestId)) {// 找到相同的actionid，并且删除;
					// 找到帖图资源id
					String imageID = eventElement.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("image_id").getTextTrim();
					// 同时找到action标签的markerID，删除追踪事件对应即将删除的集合
					String markerID = eventElement.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters").element("marker_id").getTextTrim();

					// 删除的touch事件
					eventsElement.elements("event").remove(eventElement);

					// 删除相关联图片资源
					Element images = rootElement.element("resources").element(
							"images");
					// The image resource is removed by the id the touch action held.
					List<Element> imageList = images.elements("image");
					for (Element image : imageList) {
						String requestImageID = image.element("id")
								.getTextTrim();
						if (imageID.equals(requestImageID)) {
							images.elements("image").remove(image);
							break;
						}
					}

					// 删除Tracked事件标签中事件
					for (Element trackEvent : eventList) {
						// Removes the button with the same id from the first group of the first
						// tracked event for the marker.
						if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {
							String requestMarkerId = trackEvent.element("marker_id").getTextTrim();
							if (requestMarkerId.equals(markerID)) {
								// 删除当前actionID所对应的追踪集合
								List<Element> actionList = trackEvent.element("groups").element("group").element("actions").elements("action");
								if (actionList != null && actionList.size() > 0) {
									for (Element action : actionList) {
										String requestActionID = action.element("id").getTextTrim();
										if (requestActionID.equals(actionID)) {
											trackEvent.element("groups").element("group").element("actions").elements("action").remove(action);
											break;
										}
									}
								}
								// 如果组下的集合为空，则事件也应该删除
								List<Element> actions = trackEvent.element("groups").element("group").element("actions").elements("action");
								// A tracked event left with no actions is removed as well.
								if (actions != null && actions.size() == 0) {
									eventsElement.elements("event").remove(trackEvent);
								}
								break;
							}

						}
					}
					break;
				}

			}
		}

		// With delFirst true the caller saves, and isKeepResource still decides the target only
		// when this method read doc itself.
		if (!delFirst) {
			if (isKeepResource) {
				writeDefaultDocument(path, doc);
			} else {
				writeDocument(path, doc);
			}
		}

		// 删除外网资源同步
		if(resPath != null){
			// Runs even when delFirst skipped the save here.
			SelfLessonUpload.getInstance(mContext, path).delResource(resPath);
		}
	}

	/****************************************** ugc音频文件 ****************************************************************/
	/**
	 * 添加ugc音频
	 *
	 * @param path
	 * @param audioName
	 * @param requestMarkerID
	 * @param vector3D
	 *            位置
	 */
	public void addUgcAudio(String path, String audioName,
			String requestMarkerID, Vector3D vector3D) {
		// 读取ugc_config.xml配置文件
		Document doc = getDocument(path);

		// 新图片悬浮marker背景图标签/ugc_audio
		addUgcBg(doc, "audio");

		// Audio counterpart of addUgcImage: adds ugc_audio and an audio resource ugcAudio plus the
		// next number at /ugc/<audioName>, then the events.
		Element resourcesElement = doc.getRootElement().element("resources");
		Element audiosElement = resourcesElement.element("audios");
		@SuppressWarnings("unchecked")
		List<Element> audiosList = audiosElement.elements("audio");
		String audioID = getUgcId(audiosList, "ugcAudio");

		Element audioTag = audiosElement.addElement("audio");
		Element idTag = audioTag.addElement("id");

		idTag.addCDATA(audioID);
		// ============
		Element audioPathTag = audioTag.addElement("path");
		audioPathTag.addCDATA(File.separator + "ugc" + File.separator + audioName);
		Element mutable = audioTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 新添加的自定义音频事件集合
		addUgcAudioEvent(path, doc, audioID, requestMarkerID, vector3D);
	}

	/**
	 * ugc编辑模式下，音频事件添加
	 *
	 * @param path
	 * @param doc
	 * @param audioID
	 *            音频id
	 * @param requestMarkerID
	 *            事件集合的标识
	 * @param vector3D
	 *            位置
	 */
	@SuppressWarnings("unchecked")
	public void addUgcAudioEvent(String path, Document doc, String audioID,
			String requestMarkerID, Vector3D vector3D) {

		// Same placement rules as addUgcImageEvent, using audio buttons.
		Element eventsElement = doc.getRootElement().element("events");

		List<Element> eventList = eventsElement.elements("event");
		List<Element> trackedEventList = new ArrayList<Element>();
		if (eventList != null && eventList.size() > 0) {
			for (Element event : eventList) {
				String eventType = event.element("event_type").getTextTrim();
				if ("DE_EVENT_TRACKED".equals(eventType)) {
					trackedEventList.add(event);
				}
			}

			// 根据条件确定是否已经存在此标记
			boolean isExist = existTrackedEvent(trackedEventList,
					requestMarkerID);

			if (isExist) { // 存在追踪事件标签
				for (Element trackedEvent : trackedEventList) {
					if (trackedEvent.element("marker_id").getTextTrim()
							.equals(requestMarkerID)) {
						Element groupsTag = trackedEvent.element("groups");
						Element group = groupsTag.element("group");
						Element actionsTag = group.element("actions");
						// 找到actions标签将集合传入追踪与触摸
						addUgcAudioTrackedAction(path, eventsElement, doc,
								actionsTag, vector3D,
								audioID, requestMarkerID);
					}

				}

			} else { // 不存在markId的追踪事件
				// 创建追踪事件标签
				Element trackEventElement = addUgcAudioTrackedEvent(
						eventsElement, requestMarkerID);

				// 创建追踪事件下actions集合
				addUgcAudioTrackedAction(path, eventsElement, doc,
						trackEventElement, vector3D,
						audioID, requestMarkerID);
			}

		} else { // 创建追踪事件标签
			Element trackEventElement = addUgcAudioTrackedEvent(eventsElement,
					requestMarkerID);

			// 创建追踪事件下actions集合
			addUgcAudioTrackedAction(path, eventsElement, doc,
					trackEventElement, vector3D,
					audioID, requestMarkerID);
		}
	}

	/**
	 * 创建ugc悬浮标签追踪事件标签
	 *
	 * @param eventsElement
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public Element addUgcAudioTrackedEvent(Element eventsElement,
			String requesrMarkerID) {
		// 创建event标签
		Element eventElement = eventsElement.addElement("event");
		// Same structure as addUgcImageTrackedEvent.
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TRACKED");
		Element marker_ID = eventElement.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);
		// =======动态生成个性化groupID============
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取追踪事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		// ========end=========================
		return group.addElement("actions");
	}

	/**
	 * 创建Ugc悬浮图标属性，并且触摸事件
	 *
	 * @param path
	 * @param eventsElement
	 * @param doc
	 *            文件对象
	 * @param actionsTag
	 *            本TrackedEvent下的action集合
	 * @param vector3D
	 *            位置
	 * @param audioID
	 *            音频id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public void addUgcAudioTrackedAction(String path, Element eventsElement,
			Document doc, Element actionsTag, Vector3D vector3D, String audioID,
			String requesrMarkerID) {
		// 写入可追踪的ugc音频图标
		Element actionTag = actionsTag.addElement("action");
		// 生成新ugcid
		String ugcAction_evendID = getUgcTrackedActionId(eventsElement,
				requesrMarkerID, "ugcAudio");
		// The button id uses the ugcAudio part, for example m1_ugcAudio1, and the button shows
		// ugc_audio.
		Element action_id = actionTag.addElement("id");
		action_id.addCDATA(ugcAction_evendID);
		Element action_type = actionTag.addElement("action_type");
		action_type.addCDATA("DE_ACTION_3D_BUTTON");

		Element parametersTag = actionTag.addElement("parameters");
		Element image_ID = parametersTag.addElement("image_id");
		image_ID.addCDATA("ugc_audio");

		Element scaleTag = parametersTag.addElement("scale");
		Element x = scaleTag.addElement("x");
		x.addCDATA("2");
		Element y = scaleTag.addElement("y");
		y.addCDATA("2");
		Element z = scaleTag.addElement("z");
		z.addCDATA("2");

		Element positionTag = parametersTag.addElement("position");
		Element position_x = positionTag.addElement("x");
		position_x.addCDATA(vector3D.getX() + "");
		Element position_y = positionTag.addElement("y");
		position_y.addCDATA(vector3D.getY() + "");
		Element position_z = positionTag.addElement("z");
		position_z.addCDATA(vector3D.getZ() + "");

		Element rotationTag = parametersTag.addElement("rotation");
		Element rotation_x = rotationTag.addElement("x");
		rotation_x.addCDATA("0");
		Element rotation_y = rotationTag.addElement("y");
		rotation_y.addCDATA("0");
		Element rotation_z = rotationTag.addElement("z");
		rotation_z.addCDATA("0");

		Element marker_ID = parametersTag.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);

		Element mutable = actionTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 写入ugc音频事件标签集合
		addUgcAudioTouchButtonEvent(doc, vector3D, ugcAction_evendID, path,
				eventsElement, audioID, requesrMarkerID);
	}

	/**
	 *
	 * @param doc
	 * @param vector3D
	 *            位置
	 * @param ugcAction_evendID
	 *            追踪事件中按钮的actionID
	 * @param path
	 * @param eventsElement
	 * @param audioID
	 *            音频id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public void addUgcAudioTouchButtonEvent(Document doc, Vector3D vector3D,
			String ugcAction_evendID, String path, Element eventsElement,
			String audioID, String requesrMarkerID) {
		// Touch event whose action plays audioID. Volume, loop, long, delay_time, play_begin and
		// play_end are written as fixed text, with ResStore_Type 1 and empty ResStore fields.
		// Saves ugc_config.xml.
		Element eventElement = eventsElement.addElement("event");
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TOUCH_BUTTON");// 事件类型/触摸事件
		Element actionID = eventElement.addElement("action_id");
		actionID.addCDATA(ugcAction_evendID);

		// ========动态生成groupID====================
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		// ========end=======================

		Element actions = group.addElement("actions");
		Element action = actions.addElement("action");

		// ========动态生成ActionID====================
		String actionId = getUgcTouchActionId(eventsElement, requesrMarkerID,
				"ugcAudio");
		Element actionid = action.addElement("id");
		actionid.addCDATA(actionId);
		// ========end=======================
		Element action_type = action.addElement("action_type");
		action_type.addCDATA("DE_ACTION_AUDIO");// 事件类型

		Element parameters = action.addElement("parameters");
		Element audio_id = parameters.addElement("audio_id");
		audio_id.addCDATA(audioID);// 音频Id
		//音量设置
		Element volume = parameters.addElement("volume");
		volume.addCDATA("0.5");
		//循环播放
		Element loop = parameters.addElement("loop");
		loop.addCDATA("false");
		Element longElement = parameters.addElement("long");
		longElement.addCDATA("300");
		//延迟时间
		Element delay_Time = parameters.addElement("delay_time");
		delay_Time.addCDATA("0");
		//开始时间
		Element play_begin = parameters.addElement("play_begin");
		play_begin.addCDATA("0.000");
		//结束时间
		Element play_end = parameters.addElement("play_end");
		play_end.addCDATA("-1");
		Element marker_ID = parameters.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);

		Element scale = parameters.addElement("scale");
		Element scale_x = scale.addElement("x");
		scale_x.addCDATA("2");
		Element scale_y = scale.addElement("y");
		scale_y.addCDATA("2");
		Element scale_z = scale.addElement("z");
		scale_z.addCDATA("2");


		Element positon = parameters.addElement("position");
		Element x = positon.addElement("x");
		x.addCDATA(vector3D.getX() + "");
		Element y = positon.addElement("y");
		y.addCDATA(vector3D.getY() + "");
		Element z = positon.addElement("z");
		z.addCDATA(vector3D.getZ() + "");

		Element codeIsli = parameters.addElement("codeISLI");
		Element resourcesType = parameters.addElement("ResStore_Type");
		resourcesType.addCDATA("1");
		Element resourceID = parameters.addElement("ResStore_ID");
		Element resoucesPath = parameters.addElement("ResStore_Path");
		Element resoucesURL = parameters.addElement("ResStore_ResNameUrl");
		Element buttonType = parameters.addElement("AssociButton_type");
		buttonType.addCDATA("1");
		Element buttonName = parameters.addElement("AssociButton_name");
		buttonName.addCDATA("ugc_audio");
		Element resourceSource = parameters.addElement("ResStore_Source");

		Element mutable = action.addElement("mutable");
		mutable.addCDATA("Yes");

		// 保存
		writeDocument(path, doc);
	}

	/**
	 * 修改ugc音频
	 *
	 * @param path
	 * @param actionID
	 * @param newAudioname
	 *            为空时不修改音频
	 * @param vector3d
	 *            为null时不修改位置
	 * @param isCurrent
	 *            为true时读写config.xml
	 */
	@SuppressWarnings("unchecked")
	public void modifyAudioUgc(String path, String actionID,
			String newAudioname, Vector3D vector3d, boolean isCurrent) {

		// Audio counterpart of modifyImageUgc: it can repoint the audio resource path and move
		// both the touch action and the button.
		Document document = null;
		if (isCurrent) {
			document = getDefaultDocument(path);
		} else {
			document = getDocument(path);
		}

		// 查找点击事件并且取出audioID、markerID
		Element rootElement = document.getRootElement();
		Element eventsElement = rootElement.element("events");
		List<Element> touchEventList = eventsElement.elements("event");
		for (Element touchEvent : touchEventList) {
			if ("DE_EVENT_TOUCH_BUTTON".equals(touchEvent.element("event_type")
					.getTextTrim())) {
				String requestActionID = touchEvent.element("action_id")
						.getTextTrim();
				if (actionID.equals(requestActionID)) {
					// 获取audioId
					String requestAudioID = touchEvent.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("audio_id").getTextTrim();
					// 获取markerId
					String requestMarkerId = touchEvent.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("marker_id").getTextTrim();
					// ===============AudioPath音频保存====================
					if (!TextUtils.isEmpty(newAudioname)) {
						Element element = document.getRootElement().element(
								"resources");
						Element audios = element.element("audios");
						@SuppressWarnings("rawtypes")
						Iterator iterator = audios.elements("audio").iterator();
						while (iterator.hasNext()) {
							Element next = (Element) iterator.next();
							String imageID = next.element("id").getTextTrim();
							if (requestAudioID.equals(imageID)) {
								// 清空path
								next.element("path").clearContent();
								Element path_element = next.element("path");
								path_element.addCDATA(File.separator + "ugc"
										+ File.separator + newAudioname);
								break;
							}
						}
					}

					if (vector3d != null) {
						Element position = touchEvent.element("groups")
								.element("group").element("actions")
								.element("action").element("parameters")
								.element("position");
						Element x = position.element("x");
						x.clearContent();
						x.addCDATA("" + vector3d.getX());
						Element y = position.element("y");
						y.clearContent();
						y.addCDATA("" + vector3d.getY());
						Element z = position.element("z");
						z.clearContent();
						z.addCDATA("" + vector3d.getZ());
						// 根据markerID修改trackEvent标签下的事件CDATA
						for (Element trackEvent : eventsElement.elements("event")) {
							if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {
								String requestMarkerId2 = trackEvent.element(
										"marker_id").getTextTrim();
								if (requestMarkerId2.equals(requestMarkerId)) {

									List<Element> actionList = trackEvent
											.element("groups")
											.element("group")
											.element("actions")
											.elements("action");

									for (Element action : actionList) {
										String requestActionId = action.element(
												"id").getTextTrim();
										if (requestActionId.equals(actionID)) {
											Element scale = action
													.element("parameters")
													.element("position");
											Element scalex = scale
													.element("x");
											scalex.clearContent();
											scalex.addCDATA(vector3d.getX() + "");

											Element scaley = scale
													.element("y");
											scaley.clearContent();
											scaley.addCDATA(vector3d.getY() + "");

											Element scalez = scale
													.element("z");
											scalez.clearContent();
											scalez.addCDATA(vector3d.getZ() + "");
											break;
										}
									}
									break;
								}
							}
						}
					}
					break;
				}
			}
		}

		if (isCurrent) {
			writeDefaultDocument(path, document);
		} else {
			// 保存
			writeDocument(path, document);
		}

	}

	/**
	 * 删除ugc的音频包含touch事件
	 *
	 * @param path
	 *            书的路径
	 * @param doc
	 *            为null时自行读取
	 * @param actionID
	 *            删除的事件id
	 * @param delFirst
	 *            为true时不保存配置文件
	 * @param isKeepResource
	 *            为true时读写config.xml，否则为ugc_config.xml
	 */
	@SuppressWarnings("unchecked")
	public void deleteUgcAudio(String path, Document doc,
			String actionID, boolean delFirst, boolean isKeepResource) {
		// Audio counterpart of deleteUgcImage, looking up the file as an audio resource and
		// removing the entry from resources/audios.
		if (doc == null) {
			if (isKeepResource) {
				doc = getDefaultDocument(path);
			} else {
				doc = getDocument(path);
			}
		}

		// 删除相关联资源
		String resPath = XMLParse.getInstance().getResPathByActionId(path, actionID, 2);
		Log.i("oldResName", "oldResName = " + resPath);
		if (resPath != null) {
			FileOperator.delFile(MXRConstant.APP_ROOT_PATH + path + resPath);
			resPath = resPath.substring(1);
		}
		// 获取事件标签
		Element rootElement = doc.getRootElement();
		Element eventsElement = rootElement.element("events");

		List<Element> eventList = eventsElement.elements("event");
		for (Element eventElement : eventList) {
			String requestEventType = eventElement.element("event_type").getTextTrim();
			// 判断事件clickDE_EVENT_TOUCH_BUTTON
			if ("DE_EVENT_TOUCH_BUTTON".equals(requestEventType)) {
				String requestId = eventElement.element("action_id")
						.getTextTrim();
				if (actionID.equals(requestId)) {// 找到相同的actionid，并且删除;
					// 找到音频资源id
					String audioID = eventElement.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("audio_id").getTextTrim();
					// 同时找到action标签的markerID，删除追踪事件对应即将删除的集合
					String markerID = eventElement.element("groups")
							.element("group").element("actions")
							.element("action").element("parameters")
							.element("marker_id").getTextTrim();

					// 删除的touch事件

					eventsElement.elements("event").remove(eventElement);

					// 删除相关联音频资源
					Element audios = rootElement.element("resources").element(
							"audios");
					List<Element> audioList = audios.elements("audio");
					for (Element audio : audioList) {
						String requestImageID = audio.element("id").getTextTrim();
						if (audioID.equals(requestImageID)) {
							audios.elements("audio").remove(audio);
							break;
						}
					}

					// 删除Tracked事件标签中事件
					for (Element trackEvent : eventList) {
						if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {					
							String requestMarkerId = trackEvent.element(
									"marker_id").getTextTrim();
							if (requestMarkerId.equals(markerID)) {

								// 删除当前actionID所对应的追踪集合

								List<Element> actionList = trackEvent
										.element("groups").element("group")
										.element("actions").elements("action");
								if (actionList != null && actionList.size() > 0) {
									for (Element action : actionList) {
										String requestActionID = action.element(
												"id").getTextTrim();
										if (requestActionID.equals(actionID)) {
											trackEvent.element("groups")
													.element("group").element("actions")
													.elements("action")
													.remove(action);
											break;
										}
									}
								}

								// 如果组下的集合为空，则事件也应该删除
								List<Element> actions = trackEvent
										.element("groups").element("group")
										.element("actions")
										.elements("action");
								if (actions != null && actions.size() == 0) {
									eventsElement.elements("event").remove(
											trackEvent);
								}
								break;
							}

						}
					}

					break;
				}

			}
		}

		if (!delFirst) {
			if (isKeepResource) {
				writeDefaultDocument(path, doc);
			} else {
				writeDocument(path, doc);
			}
		}
		//删除外网资源同步
		if (resPath != null) {
			SelfLessonUpload.getInstance(mContext, path).delResource(resPath);
		}
	}

	/******************************************** 添加ugc视频 **************************************************************/

	/**
	 * 添加ugc视频
	 *
	 * @param path
	 *            资源路径
	 * @param videoName
	 *            视频名称
	 * @param requestMarkerID
	 *            请求标记id
	 * @param vector3D
	 *            位置
	 */
	public void addUgcVideo(String path, String videoName, String requestMarkerID, Vector3D vector3D) {
		// 读取ugc_config.xml配置文件
		Document doc = getDocument(path);

		// 新图片悬浮marker背景图标签/ugc_video
		addUgcBg(doc,"video");

		// Video counterpart of addUgcImage: uses the ugc_video button image and a resource
		// ugcVideo plus the next number at /ugc/<videoName>.
		Element resourcesElement = doc.getRootElement().element("resources");
		Element videosElement = resourcesElement.element("videos");
		@SuppressWarnings("unchecked")
		List<Element> videoList = videosElement.elements("video");
		String videoID = getUgcId(videoList, "ugcVideo");

		Element videoTag = videosElement.addElement("video");
		Element idTag = videoTag.addElement("id");
		idTag.addCDATA(videoID);

		Element videoPathTag = videoTag.addElement("path");
		videoPathTag.addCDATA(File.separator+"ugc"+File.separator+videoName);
		Element mutable = videoTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 新添加的自定义视频信息事件事件集合
		addUgcVideoEvent(path, doc, videoID, requestMarkerID, vector3D);
	}

	/**
	 * ugc编辑模式下，视频事件添加
	 *
	 * @param path
	 * @param doc
	 * @param videoID
	 *            视频id
	 * @param requestMarkerID
	 *            事件集合的标识
	 * @param vector3D
	 *            位置
	 */
	@SuppressWarnings("unchecked")
	public void addUgcVideoEvent(String path, Document doc, String videoID,
			String requestMarkerID, Vector3D vector3D) {

		// Same placement rules as addUgcImageEvent, using video buttons.
		Element eventsElement = doc.getRootElement().element("events");

		List<Element> eventList = eventsElement.elements("event");
		List<Element> trackedEventList = new ArrayList<Element>();
		if (eventList != null && eventList.size() > 0) {
			for (Element event : eventList) {
				String eventType = event.element("event_type").getTextTrim();
				if ("DE_EVENT_TRACKED".equals(eventType)) {
					trackedEventList.add(event);
				}
			}

			// 根据条件确定是否已经存在此标记
			boolean isExist = existTrackedEvent(trackedEventList,
					requestMarkerID);

			if (isExist) { // 存在追踪事件标签
				for (Element trackedEvent : trackedEventList) {
					if (trackedEvent.element("marker_id").getTextTrim()
							.equals(requestMarkerID)) {
						Element groupsTag = trackedEvent.element("groups");
						Element group = groupsTag.element("group");
						Element actionsTag = group.element("actions");
						// 找到actions标签将集合传入追踪与触摸
						addUgcVideoTrackedAction(path, eventsElement, doc,
								actionsTag, vector3D,
								videoID, requestMarkerID);
					}

				}

			} else { // 不存在markId的追踪事件
				// 创建追踪事件标签
				Element trackEventElement = addUgcVideoTrackedEvent(
						eventsElement, requestMarkerID);

				// 创建追踪事件下actions集合
				addUgcVideoTrackedAction(path, eventsElement, doc,
						trackEventElement, vector3D,
						videoID, requestMarkerID);
			}

		} else { // 创建追踪事件标签
			Element trackEventElement = addUgcVideoTrackedEvent(eventsElement,
					requestMarkerID);

			// 创建追踪事件下actions集合
			addUgcVideoTrackedAction(path, eventsElement, doc,
					trackEventElement, vector3D,
					videoID, requestMarkerID);
		}
	}

	/**
	 * 创建ugc悬浮标签追踪事件标签
	 *
	 * @param eventsElement
	 * @param requesrMarkerID
	 *            请求标记id
	 * @return actions标签
	 */
	public Element addUgcVideoTrackedEvent(Element eventsElement,
			String requesrMarkerID) {
		// 创建event标签
		Element eventElement = eventsElement.addElement("event");
		// Same structure as the image and audio tracked-event builders.
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TRACKED");
		Element marker_ID = eventElement.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);
		// =======动态生成个性化groupID============
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取追踪事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		// ========end=========================
		return group.addElement("actions");
	}

	/**
	 * 创建Ugc悬浮视频图标属性，并且触摸事件
	 *
	 * @param path
	 * @param eventsElement
	 * @param doc
	 *            文件对象
	 * @param actionsTag
	 *            本TrackedEvent下的action集合
	 * @param vector3D
	 *            位置
	 * @param videoID
	 *            视频id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public void addUgcVideoTrackedAction(String path, Element eventsElement,
			Document doc, Element actionsTag, Vector3D vector3D, String videoID,
			String requesrMarkerID) {
		// 写入可追踪的ugc视频图标
		Element actionTag = actionsTag.addElement("action");
		// 生成新ugcid
		String ugcAction_evendID = getUgcTrackedActionId(eventsElement,
				requesrMarkerID, "ugcVideo");
		// The button id uses the ugcVideo part, and the button shows ugc_video.
		Element action_id = actionTag.addElement("id");
		action_id.addCDATA(ugcAction_evendID);
		Element action_type = actionTag.addElement("action_type");
		action_type.addCDATA("DE_ACTION_3D_BUTTON");

		Element parametersTag = actionTag.addElement("parameters");
		Element image_ID = parametersTag.addElement("image_id");
		image_ID.addCDATA("ugc_video");

		Element scaleTag = parametersTag.addElement("scale");
		Element x = scaleTag.addElement("x");
		x.addCDATA("2");
		Element y = scaleTag.addElement("y");
		y.addCDATA("2");
		Element z = scaleTag.addElement("z");
		z.addCDATA("2");

		Element positionTag = parametersTag.addElement("position");
		Element position_x = positionTag.addElement("x");
		position_x.addCDATA(vector3D.getX() + "");
		Element position_y = positionTag.addElement("y");
		position_y.addCDATA(vector3D.getY() + "");
		Element position_z = positionTag.addElement("z");
		position_z.addCDATA(vector3D.getZ() + "");

		Element rotationTag = parametersTag.addElement("rotation");
		Element rotation_x = rotationTag.addElement("x");
		rotation_x.addCDATA("0");
		Element rotation_y = rotationTag.addElement("y");
		rotation_y.addCDATA("0");
		Element rotation_z = rotationTag.addElement("z");
		rotation_z.addCDATA("0");

		Element marker_ID = parametersTag.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);

		Element mutable = actionTag.addElement("mutable");
		mutable.addCDATA("Yes");

		// 写入ugc视频事件标签集合
		addUgcVideoTouchButtonEvent(doc, vector3D, ugcAction_evendID, path,
				eventsElement, videoID, requesrMarkerID);
	}

	/**
	 *
	 * @param doc
	 * @param vector3D
	 *            位置
	 * @param ugcAction_evendID
	 *            追踪事件中按钮的actionID
	 * @param path
	 * @param eventsElement
	 * @param videoID
	 *            视频id
	 * @param requesrMarkerID
	 *            请求标记id
	 */
	public void addUgcVideoTouchButtonEvent(Document doc, Vector3D vector3D,
			String ugcAction_evendID, String path, Element eventsElement,
			String videoID, String requesrMarkerID) {
		// Touch event whose action plays videoID, with video_type 0, appear_type 0, loop false, an
		// empty media_url and fixed begin and end text. Saves ugc_config.xml.
		Element eventElement = eventsElement.addElement("event");
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TOUCH_BUTTON");// 事件类型/触摸事件
		Element actionID = eventElement.addElement("action_id");
		actionID.addCDATA(ugcAction_evendID);

		// ========动态生成groupID====================
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		// 获取事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		// ========end=======================

		Element actions = group.addElement("actions");
		Element action = actions.addElement("action");

		// ========动态生成ActionID====================
		String actionId = getUgcTouchActionId(eventsElement, requesrMarkerID,
				"ugcVideo");
		Element actionid = action.addElement("id");
		actionid.addCDATA(actionId);
		// ========end=======================
		Element action_type = action.addElement("action_type");
		action_type.addCDATA("DE_ACTION_2D_VIDEO");// 事件类型

		Element parameters = action.addElement("parameters");
		Element video_id = parameters.addElement("video_id");
		video_id.addCDATA(videoID);// 视频Id
		Element videoType = parameters.addElement("video_type");
		videoType.addCDATA("0");
		Element showType = parameters.addElement("showtype");
		// parseVideo2DAction later stores this text as the show type.
		showType.addCDATA("false");
		Element appearType = parameters.addElement("appear_type");
		appearType.addCDATA("0");
		//循环播放
		Element loop = parameters.addElement("loop");
		loop.addCDATA("false");
		Element mediaUrl = parameters.addElement("media_url");
		//开始时间
		Element play_begin = parameters.addElement("play_begin");
		play_begin.addCDATA("0.000");
		//结束时间
		Element play_end = parameters.addElement("play_end");
		play_end.addCDATA("-1");
		Element marker_ID = parameters.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);

		Element scale = parameters.addElement("scale");
		Element scale_x = scale.addElement("x");
		scale_x.addCDATA("2");
		Element scale_y = scale.addElement("y");
		scale_y.addCDATA("2");
		Element scale_z = scale.addElement("z");
		scale_z.addCDATA("2");

		Element positon = parameters.addElement("position");
		Element x = positon.addElement("x");
		x.addCDATA(vector3D.getX() + "");
		Element y = positon.addElement("y");
		y.addCDATA(vector3D.getY() + "");
		Element z = positon.addElement("z");
		z.addCDATA(vector3D.getZ() + "");

		Element codeIsli = parameters.addElement("codeISLI");
		Element resourcesType = parameters.addElement("ResStore_Type");
		resourcesType.addCDATA("1");
		Element resourceID = parameters.addElement("ResStore_ID");
		Element resoucesPath = parameters.addElement("ResStore_Path");
		Element resoucesURL = parameters.addElement("ResStore_ResNameUrl");
		Element buttonType = parameters.addElement("AssociButton_type");
		buttonType.addCDATA("1");
		Element buttonName = parameters.addElement("AssociButton_name");
		buttonName.addCDATA("ugc_video");
		Element resourceSource = parameters.addElement("ResStore_Source");

		Element mutable = action.addElement("mutable");
		mutable.addCDATA("Yes");

		// 保存
		writeDocument(path, doc);
	}

	/********************************************* 修改编辑视频ugc接口 ******************************************************/

	/**
	 * 修改ugcVideo编辑模式下视频
	 * @param path
	 * @param actionID
	 * @param newVideoname 为空时不修改视频
	 * @param vector3d 为null时不修改位置
	 * @param isCurrent 为true时读写config.xml
	 */
	@SuppressWarnings("unchecked")
	public void modifyVideoUgc(String path,
			String actionID, String newVideoname, Vector3D vector3d, boolean isCurrent) {

		// Video counterpart of modifyImageUgc.
		Document document = null;
		if (isCurrent) {
			document = getDefaultDocument(path);
		} else {
			document = getDocument(path);
		}

		//查找点击事件并且取出videoID、markerID
		Element rootElement = document.getRootElement();
		Element eventsElement = rootElement.element("events");
		List<Element> touchEventList = eventsElement.elements("event");
		for (Element touchEvent : touchEventList) {
			if ("DE_EVENT_TOUCH_BUTTON".equals(touchEvent.element("event_type").getTextTrim())) {
				String requestActionID = touchEvent.element("action_id").getTextTrim();
				if (actionID.equals(requestActionID)) {
					String requestVideoID = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("video_id").getTextTrim();
					String requestMarkerId = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("marker_id").getTextTrim();
					//==============更改videoPath资源名称===========================
					if(!TextUtils.isEmpty(newVideoname)){
						Element element = document.getRootElement().element("resources");
						Element images = element.element("videos");
						@SuppressWarnings("rawtypes")
						Iterator iterator = images.elements("video").iterator();
						while(iterator.hasNext()){
							Element next = (Element) iterator.next();
							//videoid
							String videoID = next.element("id").getTextTrim();
							if(requestVideoID.equals(videoID)){
								next.element("path").clearContent();//清空path
								Element path_element = next.element("path");
								//videopath
								path_element.addCDATA(File.separator+"ugc"+File.separator+newVideoname);
								break;
							}
						}
					}
					//===============end====================
					if(vector3d != null){
						Element position = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("position");
						Element x = position.element("x");
						x.clearContent();
						x.addCDATA(""+vector3d.getX());
						Element y = position.element("y");
						y.clearContent();
						y.addCDATA(""+vector3d.getY());
						Element z = position.element("z");
						z.clearContent();
						z.addCDATA(""+vector3d.getZ());

						//根据markerID修改trackEvent标签下的事件CDATA
						for(Element trackEvent : eventsElement.elements("event")){
							if("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())){
								String requestMarkerId2 = trackEvent.element("marker_id").getTextTrim();
								if(requestMarkerId2.equals(requestMarkerId)){

									List<Element> actionList = trackEvent.element("groups").element("group").element("actions").elements("action");

									for(Element action : actionList){
										String requestActionId = action.element("id").getTextTrim();
										if(requestActionId.equals(actionID)){
											Element scale = action.element("parameters").element("position");
											Element scalex = scale.element("x");
											scalex.clearContent();
											scalex.addCDATA(vector3d.getX() +"");

											Element scaley = scale.element("y");
											scaley.clearContent();
											scaley.addCDATA(vector3d.getY() +"");

											Element scalez = scale.element("z");
											scalez.clearContent();
											scalez.addCDATA(vector3d.getZ() +"");
											break;
										}
									}
									break;
								}
							}
						}
					}
					break;
				}
			}
		}

		if (isCurrent) {
			writeDefaultDocument(path, document);
		} else {
			//保存
			writeDocument(path, document);
		}

	}

	/**
	 * 删除ugc的视频包含touch事件
	 * @param path 书的路径
	 * @param doc 为null时自行读取
	 * @param actionID 删除的事件id
	 * @param delFirst 为true时不保存配置文件
	 * @param isKeepResource 为true时读写config.xml，否则为ugc_config.xml
	 */
	@SuppressWarnings("unchecked")
	public void deleteUgcVideo(String path, Document doc,
			String actionID, boolean delFirst, boolean isKeepResource) {
		// Video counterpart of deleteUgcImage, looking up the file as a video resource and
		// removing the entry from resources/videos.
		if (doc == null) {
			if (isKeepResource) {
				doc = getDefaultDocument(path);
			} else {
				doc = getDocument(path);
			}
		}

		// 删除相关联资源
		String resPath = XMLParse.getInstance().getResPathByActionId(path, actionID, 1);
		Log.i("oldResName", "oldResName = " + resPath);
		if (resPath != null) {
			FileOperator.delFile(MXRConstant.APP_ROOT_PATH + path + resPath);
			resPath = resPath.substring(1);
		}
		//获取事件标签
		Element rootElement = doc.getRootElement();
		Element eventsElement = rootElement.element("events");

		List<Element> eventList = eventsElement.elements("event");
		for (Element eventElement : eventList) {
			String requestEventType = eventElement.element("event_type").getTextTrim();
			//判断事件clickDE_EVENT_TOUCH_BUTTON
			if("DE_EVENT_TOUCH_BUTTON".equals(requestEventType)){
				String requestId = eventElement.element("action_id").getTextTrim();
				if(actionID.equals(requestId)){//找到相同的actionid，并且删除;
					//找到视频资源id
					String videoID = eventElement.element("groups").element("group").element("actions").element("action").element("parameters").element("video_id").getTextTrim();
					//同时找到action标签的markerID，删除追踪事件对应即将删除的集合
					String markerID = eventElement.element("groups").element("group").element("actions").element("action").element("parameters").element("marker_id").getTextTrim();

					//删除的touch事件
					
					eventsElement.elements("event").remove(eventElement);


					//删除相关联视频资源
					Element images = rootElement.element("resources").element("videos");
					List<Element> imageList = images.elements("video");
					for(Element image : imageList){
						String requestImageID = image.element("id").getTextTrim();
						if(videoID.equals(requestImageID)){
							images.elements("video").remove(image);
							break;
						}
					}


					//删除Tracked事件标签中事件
					for(Element trackEvent : eventList){
						if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {						
							String requestMarkerId = trackEvent.element("marker_id").getTextTrim();
							if(requestMarkerId.equals(markerID)){

								//删除当前actionID所对应的追踪集合

								List<Element> actionList = trackEvent.element("groups").element("group").element("actions").elements("action");
								if(actionList != null && actionList.size()>0){
									for(Element action : actionList){
										String requestActionID = action.element("id").getTextTrim();
										if(requestActionID.equals(actionID)){
											trackEvent.element("groups").element("group").element("actions").elements("action").remove(action);
											break;
										}
									}
								}

								//如果组下的集合为空，则事件也应该删除
								List<Element> actions = trackEvent.element("groups").element("group").element("actions").elements("action");
								if (actions != null && actions.size() == 0) {
									eventsElement.elements("event").remove(trackEvent);
								}
								break;
							}

						}
					}
					break;
				}

			}
		}

		if (!delFirst) {
			if (isKeepResource) {
				writeDefaultDocument(path, doc);
			} else {
				writeDocument(path, doc);
			}
		}

		// 删除外网资源同步
		if (resPath != null) {
			SelfLessonUpload.getInstance(mContext, path).delResource(resPath);
		}
	}

	/****************************************** 添加ugc链接 ****************************************************************/
	/**
	 * 添加ugc链接
	 *
	 * @param path
	 *            图书资源文件夹路径
	 * @param link
	 *            链接
	 * @param requestMarkerID
	 *            请求标记id
	 * @param vector3D
	 *            位置
	 */
	@SuppressWarnings("unchecked")
	public void addUgcLink(String path, String link, String requestMarkerID, Vector3D vector3D) {

		//读取配置文件xml
		Document doc = getDocument(path);
		// 新图片悬浮marker背景图标签/ugc_url
		addUgcBg(doc, "url");


		//======更新touch事件========================
		Element eventsElement = doc.getRootElement().element("events");
		// Link variant: adds the ugc_url button image but no resource entry, since the link text
		// itself is stored in the touch action's parameters. Placement follows addUgcImageEvent.
		List<Element> eventList = eventsElement.elements("event");
		List<Element> trackedEventList = new ArrayList<Element>();
		if(eventList != null && eventList.size() >0){
			for(Element event : eventList){
				String eventType = event.element("event_type").getTextTrim();
				if("DE_EVENT_TRACKED".equals(eventType)){
					trackedEventList.add(event);
				}
			}
			//根据条件确定是否已经存在此标记
			boolean isExist = existTrackedEvent(trackedEventList,requestMarkerID);


			if(isExist){	//存在追踪事件标签
				for(Element trackedEvent:trackedEventList){
					if(trackedEvent.element("marker_id").getTextTrim().equals(requestMarkerID)){
						Element groupsTag = trackedEvent.element("groups");
						Element group = groupsTag.element("group");
						Element actionsTag = group.element("actions");
						//找到actions标签将集合传入追踪与触摸
						addUgcLinkTrackedAction(path,eventsElement,doc, actionsTag, vector3D, link, requestMarkerID);
					}

				}

			}else{  //不存在markId的追踪事件
				//创建追踪事件标签
				Element trackEventElement = addUgcLinkTrackedEvent(eventsElement, requestMarkerID);

				//创建追踪事件下actions集合
				addUgcLinkTrackedAction(path,eventsElement,doc, trackEventElement, vector3D, link, requestMarkerID);
			}

		}else{ //创建追踪事件标签
			Element trackEventElement = addUgcLinkTrackedEvent(eventsElement, requestMarkerID);

			//创建追踪事件下actions集合
			addUgcLinkTrackedAction(path,eventsElement,doc, trackEventElement, vector3D, link, requestMarkerID);
		}

	}


	/**
	 * 创建Ugc悬浮链接图标属性，并且触摸事件
	 *
	 * @param path
	 * @param eventsElement
	 * @param doc
	 * @param actionsTag
	 *            本TrackedEvent下的action集合
	 * @param vector3D
	 *            位置
	 * @param link
	 *            连接
	 * @param requestMarkerID
	 *            事件集合的标识
	 */
	@SuppressWarnings("unchecked")
	public void addUgcLinkTrackedAction(String path, Element eventsElement,Document doc, Element actionsTag, Vector3D vector3D, String link, String requestMarkerID) {
		//写入可追踪的ugc链接图标
		Element actionTag = actionsTag.addElement("action");
		
		
		//生成新ugcid
		String ugcAction_evendID = getUgcTrackedActionId(eventsElement, requestMarkerID, "ugcLink");			
		// The button id uses the ugcLink part, and the button shows ugc_url.
		Element action_id = actionTag.addElement("id");
		action_id.addCDATA(ugcAction_evendID);
		Element action_type = actionTag.addElement("action_type");
		action_type.addCDATA("DE_ACTION_3D_BUTTON");

		Element parametersTag = actionTag.addElement("parameters");
		Element image_ID = parametersTag.addElement("image_id");
		image_ID.addCDATA("ugc_url");
		
		Element scaleTag = parametersTag.addElement("scale");
		Element x = scaleTag.addElement("x");
		x.addCDATA("2");
		Element y = scaleTag.addElement("y");
		y.addCDATA("2");
		Element z = scaleTag.addElement("z");
		z.addCDATA("2");
		
		Element positionTag = parametersTag.addElement("position");
		Element position_x = positionTag.addElement("x");
		position_x.addCDATA(vector3D.getX()+"");
		Element position_y = positionTag.addElement("y");
		position_y.addCDATA(vector3D.getY()+"");
		Element position_z = positionTag.addElement("z");
		position_z.addCDATA(vector3D.getZ()+"");
		
		Element rotationTag = parametersTag.addElement("rotation");
		Element rotation_x = rotationTag.addElement("x");
		rotation_x.addCDATA("0");
		Element rotation_y = rotationTag.addElement("y");
		rotation_y.addCDATA("0");
		Element rotation_z = rotationTag.addElement("z");
		rotation_z.addCDATA("0");
						
		Element marker_ID = parametersTag.addElement("marker_id");
		marker_ID.addCDATA(requestMarkerID);
				
		Element mutable = actionTag.addElement("mutable");
		mutable.addCDATA("Yes");
		
		//写入ugc链接事件标签集合
		addUgcLinkTouchButtonEvent(doc, vector3D, ugcAction_evendID, path, eventsElement, link, requestMarkerID);
	}

	/**
	 * 创建ugc悬浮标签追踪事件标签
	 *
	 * @param eventsElement
	 * @param requesrMarkerID 请求标记id
	 */
	public Element addUgcLinkTrackedEvent(Element eventsElement, String requesrMarkerID) {
		//创建event标签
		Element eventElement = eventsElement.addElement("event");
		// Same structure as the other tracked-event builders.
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TRACKED");
		Element marker_ID = eventElement.addElement("marker_id");
		marker_ID.addCDATA(requesrMarkerID);
		//=======动态生成个性化groupID============
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		//获取追踪事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		//========end=========================
		return group.addElement("actions");
	}

	/**
	 *
	 * @param doc
	 * @param vector3D 位置
	 * @param ugcAction_evendID 追踪事件中按钮的actionID
	 * @param path
	 * @param eventsElement
	 * @param link 设置后的链接资源
	 * @param requestMarkerID 请求标记id
	 */
	@SuppressWarnings("unchecked")
	public void addUgcLinkTouchButtonEvent(Document doc, Vector3D vector3D, String ugcAction_evendID, String path, Element eventsElement, String link, String requestMarkerID) {
		// Touch event whose DE_ACTION_WEBSITE action holds the link text together with the
		// button's position and marker id. Saves ugc_config.xml.
		Element eventElement = eventsElement.addElement("event");
		Element eventID = eventElement.addElement("id");
		Element eventType = eventElement.addElement("event_type");
		eventType.addCDATA("DE_EVENT_TOUCH_BUTTON");//事件类型/点击
		Element actionID = eventElement.addElement("action_id");
		actionID.addCDATA(ugcAction_evendID);

		//========动态生成groupID====================
		Element groupsElement = eventElement.addElement("groups");
		Element group = groupsElement.addElement("group");
		//获取事件下groupid标识
		List<Element> eList = eventsElement.elements("event");
		String groupID = getUgcGroupId(eList);
		Element groupIDelement = group.addElement("id");
		groupIDelement.addCDATA(groupID);
		Element switch_type = group.addElement("switch_type");
		switch_type.addCDATA("1");
		Element delay_time = group.addElement("delay_time");
		delay_time.addCDATA("30");
		Element next_group = group.addElement("next_group");
		//========end=======================

		Element actions = group.addElement("actions");
		Element action = actions.addElement("action");
		//========动态生成ActionID====================
		String actionId = getUgcTouchActionId(eventsElement, requestMarkerID, "ugcLink");
		Element actionid = action.addElement("id");
		actionid.addCDATA(actionId);
		//========end=======================
		Element action_type = action.addElement("action_type");
		action_type.addCDATA("DE_ACTION_WEBSITE");//事件类型
		
		
		Element parameters = action.addElement("parameters");
		
		Element marker_id = parameters.addElement("marker_id");
		marker_id.addCDATA(requestMarkerID);
		
		Element scale = parameters.addElement("scale");
		Element scale_x = scale.addElement("x");
		scale_x.addCDATA("2");
		Element scale_y = scale.addElement("y");
		scale_y.addCDATA("2");
		Element scale_z = scale.addElement("z");
		scale_z.addCDATA("2");
		
		
		Element position = parameters.addElement("position");
		Element x = position.addElement("x");
		x.addCDATA(vector3D.getX()+"");
		Element y = position.addElement("y");
		y.addCDATA(vector3D.getY()+"");
		Element z = position.addElement("z");
		z.addCDATA(vector3D.getZ()+"");		
	

		
		Element codeIsli = parameters.addElement("codeISLI");
		Element resourcesType = parameters.addElement("ResStore_Type");
		resourcesType.addCDATA("1");
		Element resourceID = parameters.addElement("ResStore_ID");
		Element resoucesPath = parameters.addElement("ResStore_Path");
		Element resoucesURL = parameters.addElement("ResStore_ResNameUrl");
		Element buttonType = parameters.addElement("AssociButton_type");
		buttonType.addCDATA("1");
		Element buttonName = parameters.addElement("AssociButton_name");
		buttonName.addCDATA("ugc_url");
		Element resourceSource = parameters.addElement("ResStore_Source");
		Element linkElm = parameters.addElement("link");
		// CDATA keeps characters such as & in the link from needing escapes.
		linkElm.addCDATA(link);
		
		Element mutable = action.addElement("mutable");
		mutable.addCDATA("Yes");
		
		//保存
		writeDocument(path, doc);
	}

	/********************************************* 修改ugc链接接口 ******************************************************/
	/**
	 * 编辑模式下修改ugc链接资源
	 *
	 * @param path
	 * @param actionID
	 * @param link 为空时不修改链接
	 * @param vector3D 为null时不修改位置
	 * @param isCurrent 为true时读写config.xml
	 */
	@SuppressWarnings("unchecked")
	public void modifyLinkUgc(String path, String actionID, String link, Vector3D vector3D, boolean isCurrent) {
		// Replaces the link only when the touch action already has a link element; the position
		// updates mirror modifyImageUgc.
		Document document = null;
		if(isCurrent){
			document = getDefaultDocument(path);
		}else{
			document =getDocument(path);
		}

		//获取事件标签
		Element rootElement = document.getRootElement();
		Element eventsElement = rootElement.element("events");
		List<Element> eventList = eventsElement.elements("event");

		//查找点击事件
		for(Element touchEvent : eventList){
			if("DE_EVENT_TOUCH_BUTTON".equals(touchEvent.element("event_type").getTextTrim())){
				String requestActionID = touchEvent.element("action_id").getTextTrim();
				if(actionID.equals(requestActionID)){
					String requestMarkerID = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("marker_id").getTextTrim();

					//更改url链接资源
					if (!TextUtils.isEmpty(link)) {
						// Touch actions built by addUgcLinkTouchButtonEvent carry this element;
						// others may not, and they are then left unchanged.
						Element linkElement = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("link");
						if(linkElement!=null){
							linkElement.clearContent();
							linkElement.addCDATA(link);
						}

					}

					if(vector3D != null){
						Element position = touchEvent.element("groups").element("group").element("actions").element("action").element("parameters").element("position");
						Element x = position.element("x");
						x.clearContent();
						x.addCDATA(""+vector3D.getX());
						Element y = position.element("y");
						y.clearContent();
						y.addCDATA(""+vector3D.getY());
						Element z = position.element("z");
						z.clearContent();
						z.addCDATA(""+vector3D.getZ());

						//根据markerID修改trackEvent标签下的事件CDATA
						for(Element trackEvent : eventList){
							// Reuses eventList from above, which is the same live list of events.
							if("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())){
								String requestMarkerId2 = trackEvent.element("marker_id").getTextTrim();
								if(requestMarkerId2.equals(requestMarkerID)){
									
									List<Element> actionList = trackEvent.element("groups").element("group").element("actions").elements("action");

									for(Element action : actionList){
										String requestActionId = action.element("id").getTextTrim();
										if(requestActionId.equals(actionID)){
											Element scale = action.element("parameters").element("position");
											Element scalex = scale.element("x");
											scalex.clearContent();
											scalex.addCDATA(vector3D.getX() +"");

											Element scaley = scale.element("y");
											scaley.clearContent();
											scaley.addCDATA(vector3D.getY() +"");

											Element scalez = scale.element("z");
											scalez.clearContent();
											scalez.addCDATA(vector3D.getZ() +"");
											break;
										}
									}
									break;
								}
							}
						}
					}

					break;
				}
			}
		}

		if(isCurrent){
			//将修改后的配置文件存为config.xml
			writeDefaultDocument(path, document);
		}else{
			//保存
			writeDocument(path, document);
		}

	}

	/**
	 * 删除ugc的链接包含touch事件
	 * @param path
	 * @param doc 为null时自行读取
	 * @param actionID
	 * @param delFirst 为true时不保存配置文件
	 * @param isKeepResource 为true时读写config.xml，否则为ugc_config.xml
	 */
	@SuppressWarnings("unchecked")
	public void deleteUgcLink(String path, Document doc, String actionID,
			boolean delFirst, boolean isKeepResource) {

		// Removes the touch event and the matching button; links have no resource entry or file to
		// delete.
		if (doc == null) {
			if (isKeepResource) {
				doc = getDefaultDocument(path);
			} else {
				doc = getDocument(path);
			}
		}

		//获取事件标签
		Element rootElement = doc.getRootElement();
		Element eventsElement = rootElement.element("events");

		List<Element> eventList = eventsElement.elements("event");
		for (Element eventElement : eventList) {
			String requestEventType = eventElement.element("event_type").getTextTrim();
			//判断事件click
			if("DE_EVENT_TOUCH_BUTTON".equals(requestEventType)){
				String requestId = eventElement.element("action_id").getTextTrim();
				if(actionID.equals(requestId)){//找到相同的actionid，并且删除;

					//同时找到action标签的markerID，删除追踪事件对应即将删除的集合
					String markerID = eventElement.element("groups").element("group").element("actions").element("action").element("parameters").element("marker_id").getTextTrim();

					//删除的touch事件
					eventsElement.elements("event").remove(eventElement);

					//删除Tracked事件标签中事件
					for(Element trackEvent : eventList){
						if ("DE_EVENT_TRACKED".equals(trackEvent.element("event_type").getTextTrim())) {						
							String requestMarkerId = trackEvent.element("marker_id").getTextTrim();
							if(requestMarkerId.equals(markerID)){

								//删除当前actionID所对应的追踪集合

								List<Element> actionList = trackEvent.element("groups").element("group").element("actions").elements("action");
								if(actionList != null && actionList.size()>0){
									for(Element action : actionList){
										String requestActionID = action.element("id").getTextTrim();
										if(requestActionID.equals(actionID)){
											trackEvent.element("groups").element("group").element("actions").elements("action").remove(action);
											break;
										}
									}
								}

								//如果组下的集合为空，则事件也应该删除
								List<Element> actions = trackEvent.element("groups").element("group").element("actions").elements("action");
								if (actions != null && actions.size() == 0) {
									eventsElement.elements("event").remove(trackEvent);
								}
								break;
							}

						}
					}

					break;
				}

			}
		}

		if (!delFirst) {
			if (isKeepResource) {
				writeDefaultDocument(path, doc);
			} else {
				writeDocument(path, doc);
			}
		}

	}
	/*****************************************ugc方法**************************************************************************************************************************/

	/**
	 * 获取追踪事件下新的actionId
	 * @param eventsElement
	 * @param requestMarkerID
	 * @param ugcResourcesID
	 * @return actionID标识
	 */
	@SuppressWarnings("unchecked")
	public String getUgcTrackedActionId(Element eventsElement, String requestMarkerID, String ugcResourcesID){
		// Next tracked button id for a marker and kind. It scans the actions in the first group of
		// every tracked event for ids that start with marker_kind and returns the largest suffix
		// plus one. Each tracked event needs groups/group/actions.
		List<Integer> list = new ArrayList<Integer>();//保存集合下集合actionID
		List<Element> eList = eventsElement.elements("event");
		List<Element> tList = new ArrayList<Element>();
		for (Element object : eList) {
			// Every event needs an event_type child.
			if(object.element("event_type").getTextTrim().equals("DE_EVENT_TRACKED"))
			{
				tList.add(object);
			}
		}
		//获取DE_EVENT_TRACKED事件下的action集合
		List<Element> actiontList = new ArrayList<Element>();
		for (Element touchElement : tList) {
			Element groupTag = touchElement.element("groups").element("group");
			Element actionTag = groupTag.element("actions");
			actiontList.addAll(actionTag.elements("action"));
		}

		//判断actionlist下action资源id是否已经存在
		if(actiontList.size()>0){
			for(Element actionElment:actiontList){
				Element actionID = actionElment.element("id");
				// The text after the prefix must be a number, with surrounding spaces trimmed;
				// anything else throws.
				if(actionID != null && actionID.getTextTrim().startsWith(requestMarkerID+"_"+ugcResourcesID)){
					//记录相同前缀的actionId编号
					list.add(Integer.parseInt((actionElment.element("id").getTextTrim().replace(requestMarkerID+"_"+ugcResourcesID, "")).trim()));
				}
			}
		}


		//对整形list进行升序排列
		if (list != null && list.size() > 0) {
			Collections.sort(list, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return (lhs - rhs);
				}
			});
		}

		// 获取最后一个元素n，生成前缀+(n+1)
		if (list.size() > 0) {
			return requestMarkerID + "_" + ugcResourcesID + (list.get(list.size() - 1) + 1);
		}
		return requestMarkerID + "_" + ugcResourcesID + "1";

	}

	/**
	 * 获取点击事件下新的actionId
	 * @param eventsElement
	 * @param requestMarkerID
	 * @param resourceID
	 * @return
	 */
	@SuppressWarnings({ "unchecked" })
	public String getUgcTouchActionId(Element eventsElement, String requestMarkerID,String resourceID) {
		// Touch counterpart using the marker_touch_kind prefix over the actions of all
		// touch-button events; for example, m1_touch_ugcAudio1 leads to m1_touch_ugcAudio2.
		List<Integer> list = new ArrayList<Integer>();//保存集合下集合actionID
		List<Element> eList = eventsElement.elements("event");
		List<Element> tList = new ArrayList<Element>();
		for (Element object : eList) {
			if("DE_EVENT_TOUCH_BUTTON".equals(object.element("event_type").getTextTrim()))
			{
				tList.add(object);
			}
		}

		//获取DE_EVENT_TOUCH_BUTTON事件下的action集合
		List<Element> actiontList = new ArrayList<Element>();
		for (Element touchElement : tList) {
			Element groupTag = touchElement.element("groups").element("group");
			Element actionTag = groupTag.element("actions");
			actiontList.addAll(actionTag.elements("action"));
		}

		if(actiontList.size()>0){
			for(Element actionElment:actiontList){
				Element actionID = actionElment.element("id");
				if(actionID != null && actionID.getTextTrim().startsWith(requestMarkerID+"_touch_"+resourceID)){
					//记录相同前缀的actionId编号
					list.add(Integer.parseInt((actionElment.element("id").getTextTrim().replace(requestMarkerID+"_touch_"+resourceID, "")).trim()));
				}
			}
		}

		//对整形list进行升序排列
		if (list != null && list.size() > 0) {
			Collections.sort(list, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return (lhs - rhs);
				}
			});
		}

		// 获取最后一个元素n，生成前缀+(n+1)
		if (list.size() > 0) {
			return requestMarkerID + "_touch_" + resourceID + (list.get(list.size() - 1) + 1);
		}
		return requestMarkerID + "_touch_" + resourceID + 1;
	}


	/**
	 * 获取新的ugc groupId
	 * @param eventList
	 * @return
	 */
	public String getUgcGroupId(List <Element> eventList ) {
		//判断IDlist中是否存在，如果不存在则创建,存在则自增加
		List<Integer> list = new ArrayList<Integer>();
		// Scans the first group of every event, tracked or touch, for ugcGroup ids and returns the
		// largest number plus one, so group ids are unique across the whole events list. Every
		// event must have groups/group, and a suffix that is not a number throws.
		if(eventList != null && eventList.size() > 0){
			for(Element event:eventList){
				// Only the first group of each event is examined.
				Element groupElement = event.element("groups").element("group");
				Element actionIdTag = groupElement.element("id");
				if (actionIdTag != null
						&& actionIdTag.getTextTrim().startsWith("ugcGroup")) {

					list.add(Integer.parseInt((event.element("groups").element("group").element("id").getTextTrim().replace("ugcGroup", "")).trim()));
				}
			}
		}
		
		if(list.size()>0){
			//从小到大排序
			Collections.sort(list, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					
					return (lhs - rhs);
				}
			});
			
			return "ugcGroup" + (list.get(list.size()-1) + 1);
		}else{
			return "ugcGroup" + 1;
		}
	}

	/**
	 * 判断事件TrackedEvent集合中是否存在相同markID的标签
	 * @param trackEventList 事件集合
	 * @param requestMarkerID 请求markID
	 * @return
	 */
	public boolean existTrackedEvent(List<Element> trackEventList,String requestMarkerID) {
		// True when any tracked event has the marker id; each one needs a marker_id child.
		if(trackEventList != null && trackEventList.size() > 0){
			for(Element trackEvent:trackEventList){
				if(requestMarkerID.equals(trackEvent.element("marker_id").getTextTrim())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取资源id
	 * @param chmImageList 资源集合
	 * @param resID 前缀
	 * @return
	 */
	public String getUgcId(List <Element> chmImageList,String resID) {
		//判断ID是否已存在，如果不存在返回，存在则自增加
		List<Integer> list = new ArrayList<Integer>();
		// Shared id generator for markers and resources: the largest numeric suffix after resID
		// plus one, or resID1 when there is none. With ugcImage2 and ugcImage7 present it returns
		// ugcImage8. Each element needs an id child.
		for(Element element : chmImageList){
			String imageIDContent = element.element("id").getTextTrim();
			if(imageIDContent != null && imageIDContent.startsWith(resID)){//带有ugc标识的集合
				list.add(Integer.parseInt((element.element("id").getTextTrim().replace(resID, "")).trim()));
			}
		}
		//对整形list进行升序排列
		if(list != null && list.size()>0){
			Collections.sort(list, new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {					
					return (lhs - rhs);
				}
			});
		}

		//获取最后一个元素n，生成前缀+(n+1)
		if(list.size()>0){
			return	resID + (list.get(list.size()-1) + 1);
		}
		return resID + 1;
	}

	/**
	 * 获取ugc_config.xml配置文件，不存在时先从config.xml复制
	 * @param path
	 * @return
	 */
	public Document getDocument(String path){
		// Once the copy exists, edits made through the returned document reach only
		// ugc_config.xml. Returns null if the copy or the read fails.
		File file = new File(MXRConstant.APP_ROOT_PATH + path
				+ File.separator + "/others/ugc_config.xml");
		if (file == null || !file.exists()) {
			copyFile(MXRConstant.APP_ROOT_PATH + path
					+ File.separator + "/others/config.xml",
					MXRConstant.APP_ROOT_PATH + path
							+ File.separator + "/others/ugc_config.xml");
		}
		SAXReader saxReader = new SAXReader();
		Document doc = null;

			try {
				doc = saxReader.read(new FileInputStream(MXRConstant.APP_ROOT_PATH + path
						+ File.separator + "/others/ugc_config.xml"));
			} catch (DocumentException e) {
				Log.e("DreamBook", "DocumentException error");
			} catch (Exception e) {
				Log.e("DreamBook", "Exception error");
			}

		return doc;
	}
	
	/**
	 * 获取初始化config.xml配置文件
	 * @param path
	 * @return
	 */
	public Document getDefaultDocument(String path){
		// Returns null when reading fails.
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		try {
			doc = saxReader
					.read(new FileInputStream(MXRConstant.APP_ROOT_PATH + path
							+ File.separator + "/others/config.xml"));
		} catch (DocumentException e) {
			Log.e("DreamBook", "DocumentException error");
		} catch (Exception e) {
			Log.e("DreamBook", "Exception error");
		}
		return doc;
	}
	
	/**
	 * 保存修改后的配置文件为ugc_config.xml
	 * @param path 保存地址
	 * @param doc 需要保存的Document文件对象
	 */
	public void writeDocument(String path,Document doc){
		
		// Overwrites the target with indented UTF-8 output. Errors are printed and not passed to
		// the caller.
		FileOutputStream out = null;
		XMLWriter write = null;
		try {
			// 自定义Xml中编码格式
			OutputFormat format = OutputFormat.createPrettyPrint(); //设置为换行
			format.setEncoding("utf-8");
			out = new FileOutputStream(MXRConstant.APP_ROOT_PATH + path
					+ File.separator + "/others/ugc_config.xml");
			write = new XMLWriter(out, format);

			write.write(doc);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (write != null) {
					// Closing the XMLWriter closes the stream it writes to, so out is closed
					// directly only when the writer was never created.
					write.close();
				} else if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存修改后的配置文件为config.xml
	 * @param path 保存地址
	 * @param doc 需要保存的Document文件对象
	 */
	public void writeDefaultDocument(String path,Document doc){
		
		// getDocument copies from this file when ugc_config.xml is missing, so later copies
		// include these edits.
		FileOutputStream out = null;
		XMLWriter write = null;
		try {
			// 自定义Xml中编码格式
			OutputFormat format = OutputFormat.createPrettyPrint(); //设置为换行
			format.setEncoding("utf-8");
			out = new FileOutputStream(MXRConstant.APP_ROOT_PATH + path
					+ File.separator + "/others/config.xml");
			write = new XMLWriter(out, format);

			write.write(doc);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (write != null) {
					write.close();
				} else if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件复制
	 * @param oldPath 源文件路径
	 * @param newPath 目标文件路径
	 * @return
	 */
	public boolean copyFile(String oldPath, String newPath) {
		// Replaces any existing target. Returns false without copying when the source is missing,
		// is not a regular file or cannot be read, and false on any exception.
		try {

			File oldFile = new File(oldPath);
			if (!oldFile.exists()) {
				Log.e("--Method--", "copyFile:  oldFile not exist.");
				return false;
			} else if (!oldFile.isFile()) {
				Log.e("--Method--", "copyFile:  oldFile not file.");
				return false;
			} else if (!oldFile.canRead()) {
				Log.e("--Method--", "copyFile:  oldFile cannot read.");
				return false;
			}

			int byteread = 0;
			FileInputStream inStream = null;
			FileOutputStream fs = null;
			try {
				inStream = new FileInputStream(oldPath); // 读入原文件
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];

				// read returns -1 at end of file, and each pass writes only the bytes actually
				// read.
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				return true;
			} finally {
				// The nested finally closes the output even if closing the input throws.
				try {
					if (inStream != null) {
						inStream.close();
					}
				} finally {
					if (fs != null) {
						fs.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
