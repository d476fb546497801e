/*
 * Caches classroom data in the private "ClassRoomSave" SharedPreferences file through static
 * read/write pairs, each pair bound to one key. Global entries use fixed keys, while per-course
 * entries add the course id (and, for modules, the module type) to a prefix, so each course keeps
 * its own slot. Reads fall back to "" for strings and 0 for ints. The course time map is stored as
 * JSON through Gson. Every write uses apply, so later reads see it at once while the disk write
 * happens in the background.
 */
package com.syviria.classroom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syviria.oldapp.dreambook.MainApplication;

import java.lang.reflect.Type;
import java.util.Map;

public class ClassRoomSharePreference {
    private final static String ShARE_NAME = "ClassRoomSave";
    /**
     * Sort type codes saved by writeCourseSortType; a course with no saved value reads back 0,
     * which is StudyTimeSort.
     */
    public final static int StudyTimeSort = 0;
    public final static int CreateTimeSort = 1;
    public final static int ARSort = 2;
    public final static int VEDIOSort = 3;

    private final static String CourseTime = "courseTime";
    private final static String CourseModules = "CourseModules";
    private final static String CourseNavigation = "CourseNavigation";
    private final static String BannerInfo = "BannerInfo";
    private final static String MyCourseInfo = "MyCourseInfo";
    private final static String RecommentCourseInfo = "RecommentCourseInfo";
    private final static String RecommendTime = "RecommendTime";
    private final static String CourseModule = "CourseModule";
    private final static String CourseSortType = "CourseSortType";

    private static SharedPreferences getShare(){
        // MainApplication.INSTANCE must be set before any read or write, or this throws
        // NullPointerException.
        return MainApplication.INSTANCE.getSharedPreferences(ShARE_NAME, Context.MODE_PRIVATE);
    }

    public static String readCourseModules() {
        // Returns "" when nothing was cached, so callers must treat an empty string as no data.
        return getShare().getString(CourseModules, "");
    }

    public static void writeCourseModules(String s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(CourseModules, s);
        editor.apply();
    }

    public static String readCourseNavigation() {
        return getShare().getString(CourseNavigation, "");
    }

    public static void writeCourseNavigation(String s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(CourseNavigation, s);
        editor.apply();
    }

    public static String readBannerInfo() {
        return getShare().getString(BannerInfo, "");
    }

    public static void writeBannerInfo(String s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(BannerInfo, s);
        editor.apply();
    }

    public static String readMyCourseInfo() {
        return getShare().getString(MyCourseInfo, "");
    }

    public static void writeMyCourseInfo(String s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(MyCourseInfo, s);
        editor.apply();
    }

    public static String readRecommentCourseInfo() {
        return getShare().getString(RecommentCourseInfo, "");
    }

    public static void writeRecommentCourseInfo(String s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(RecommentCourseInfo, s);
        editor.apply();
    }

    public static int readDay() {
        // 0 means no day has been stored yet.
        return getShare().getInt(RecommendTime, 0);
    }

    public static void writeDay(int s) {
        SharedPreferences.Editor editor = getShare().edit();
        editor.putInt(RecommendTime, s);
        editor.apply();
    }

    public static void writeCourse(int courseId, int moduleType, String s) {
        SharedPreferences.Editor editor = getShare().edit();
        // Key example: courseId 12 and moduleType 3 give "CourseModule12,3"; the comma keeps
        // courseId 1 with moduleType 23 apart from courseId 12 with moduleType 3.
        editor.putString(CourseModule + courseId + ","+ moduleType, s);
        editor.apply();
    }

    public static String readCourse(int courseId, int moduleType) {
        return getShare().getString(CourseModule + courseId + ","+moduleType, "");
    }

    public static void writeCourseTime(int courseId, Map<Integer, Long> timeMap) {
        // Gson writes the Integer keys as JSON strings, e.g. {"5":1200}.
        String timeStr = new Gson().toJson(timeMap);
        SharedPreferences.Editor editor = getShare().edit();
        editor.putString(CourseTime + courseId, timeStr);
        editor.apply();
    }

    public static Map<Integer, Long> readCourseTime(int courseId) {
        // The "{}" default makes a course with no saved times yield an empty map instead of null.
        String timeStr = getShare().getString(CourseTime + courseId, "{}");
        Type mapType = new TypeToken<Map<Integer, Long>>() {}.getType();
        return new Gson().fromJson(timeStr, mapType);
    }

    public static int readCourseSortType(int courseId){
        // Key is the prefix plus the course id, e.g. "CourseSortType7".
        return getShare().getInt(CourseSortType + courseId, 0);
    }

    public static void writeCourseSortType(int courseId, int sortType){
        SharedPreferences.Editor editor = getShare().edit();
        editor.putInt(CourseSortType + courseId, sortType);
        editor.apply();
    }
}
