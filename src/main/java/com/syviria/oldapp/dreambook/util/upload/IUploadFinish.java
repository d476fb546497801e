/*
 * Callback for the end of a book upload, with an error code and an id.
 */
package com.syviria.oldapp.dreambook.util.upload;

public interface IUploadFinish {
    void onUploadFinish(String bookGuid, int errcode, String curid);
}
