/*
 * Implements every ITaskListener callback as an empty method, so a subclass can override only the
 * paging events it cares about.
 */
package com.syviria.pagination;

public class BaseTaskListener implements ITaskListener {

    @Override
    public void onExcuteSuccess() {

    }

    @Override
    public void onExcuteFail() {

    }

    @Override
    public void onExcuteNoNetwork() {

    }

    @Override
    public void onExcuteEnd() {

    }

    @Override
    public void onExcuteResetSuccess() {

    }

    @Override
    public void onExcuteResetFail() {

    }

    @Override
    public void onExcuteResetNoNetwork() {

    }

    @Override
    public void onExcuteResetEnd() {

    }
}
