/*
 * Holds a version name and an integer version code as public mutable fields.
 */
package com.syviria.oldapp.dreambook.model;

public class VersionInfo{

   public String versionName;

   public int versionCode;
}
