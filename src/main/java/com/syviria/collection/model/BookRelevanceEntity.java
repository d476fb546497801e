/*
 * ActiveAndroid row in book_guid_uuid_table that links a guid to a session id and a download
 * session id, all stored as text columns.
 */
package com.syviria.collection.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "book_guid_uuid_table")
public class BookRelevanceEntity extends Model {

    /**
     * The names given in the Column annotations are the database column names, so renaming one
     * changes the table schema that existing rows were saved under.
     */
    @Column(name = "sessionId")
    private String sessionId;
    @Column(name = "downloadSessionId")
    private String downloadSessionId;
    @Column(name = "guid")
    private String guid;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDownloadSessionId() {
        return downloadSessionId;
    }

    public void setDownloadSessionId(String downloadSessionId) {
        this.downloadSessionId = downloadSessionId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
