/*
 * Callbacks for a download's progress, given as two long values, and for its finish or failure.
 */
package com.syviria.oldapp.dreambook.model;

public interface InitAPKInterface {
	public void updateProgressBar(long cb,long tb);
	public void downloadFinished();
	public void downloadFailed();
}
