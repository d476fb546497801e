/*
 * Holds the data for one topic binding target as a serializable bean. One group of fields
 * describes a zone (id, name, cover), another describes a book (id, logo, name, star level), and
 * an int type field sits alongside them. The class only stores values, and no setter checks or
 * clears the other group. Whatever was last set stays in place, and fields never set stay 0 or
 * null.
 */
package com.syviria.dreammoments.model;

import java.io.Serializable;

public class BindTopicContent implements Serializable {

    /**
     * Kept as a plain int; this class gives its values no meaning or range.
     */
    private int bookContentType;
	private int contentZoneId;
	private String contentZoneName;
	private String contentZoneCover;
    
	private String contentBookId;
	private String contentBookLogo;
	private String contentBookName;
	private int contentBookStarlevel;

	public int getBookContentType() {
		return bookContentType;
	}

	public void setBookContentType(int bookContentType) {
		this.bookContentType = bookContentType;
	}

	public String getContentBookId() {
		return contentBookId;
	}

	public void setContentBookId(String contentBookId) {
		this.contentBookId = contentBookId;
	}

	public String getContentBookLogo() {
		return contentBookLogo;
	}

	public void setContentBookLogo(String contentBookLogo) {
		this.contentBookLogo = contentBookLogo;
	}

	public String getContentBookName() {
		return contentBookName;
	}

	public void setContentBookName(String contentBookName) {
		this.contentBookName = contentBookName;
	}

	public int getContentBookStarlevel() {
		return contentBookStarlevel;
	}

	public void setContentBookStarlevel(int contentBookStarlevel) {
		this.contentBookStarlevel = contentBookStarlevel;
	}

	public int getContentZoneId() {
		return contentZoneId;
	}

	public void setContentZoneId(int contentZoneId) {
		this.contentZoneId = contentZoneId;
	}

	public String getContentZoneName() {
		return contentZoneName;
	}

	public void setContentZoneName(String contentZoneName) {
		this.contentZoneName = contentZoneName;
	}

	public String getContentZoneCover() {
		return contentZoneCover;
	}

	public void setContentZoneCover(String contentZoneCover) {
		this.contentZoneCover = contentZoneCover;
	}

    
}
