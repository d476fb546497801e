/*
 * Callbacks for paging outcomes; each outcome comes as a normal or a reset variant, with an End
 * callback for each.
 */
package com.syviria.pagination;

public interface ITaskListener {
    public void onExcuteSuccess();
    public void onExcuteFail();
    public void onExcuteNoNetwork();
    public void onExcuteEnd();
    public void onExcuteResetSuccess();
    public void onExcuteResetFail();
    public void onExcuteResetNoNetwork();
    public void onExcuteResetEnd();
}
