/*
 * Contract for a paged loader: load the next page, or reload from page one.
 */
package com.syviria.pagination;

public interface ITask {
    public void excute();
    public void excuteReset();
}
