/*
 * Two callbacks that report whether loading the user's class list succeeded or failed.
 */
package com.syviria.classroom.iview;

public interface IMyClassListView {

    void onGetListSuccess();

    void onGetListFail();
}
