/*
 * Contract for setting up and enabling an online view, stopping or starting its timers, and
 * switching tracking.
 */
package com.syviria.oldapp.dreambook.model;

public interface IOnLineListener {
	public void initOnLineView();

	public void setOnLineViewEnable(boolean enable);

	public void stopOnLineTimer();

	public void startNavgationTimer();
	
	public void setOnLineTrackState(boolean use);

}
