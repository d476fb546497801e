/*
 * Wraps GPSLocation behind a start, stop and poll interface. GPSStart creates and starts it on the
 * UI thread, and the LocationResult callback flattens each non-null fix into a pipe-separated
 * string. GPSGetLocation returns the latest string. GPSStop drops the GPSLocation, so the next
 * GPSStart builds a new one.
 */
package com.syviria.mil;

import android.app.Activity;
import android.location.Location;

public class libmil {

	private Activity UnityActivity;
	private boolean Running = false;
	
	private GPSLocation GPSLoc = null;
	// latitude|longitude|accuracy|time|status|provider
	private volatile String GPSLocation = "0|0|0|0|0|0";
	GPSLocation.LocationResult locationResult = new GPSLocation.LocationResult()
	{
	    @Override
	    public void gotLocation( final Location location, final GPSLocation.LocStatus source, final GPSLocation.LocProvider provider)
	    {
	        //Got the location!
	    	// no location available, keep the previous value
	    	if( location == null )
	    		return;
	    	
	    	// Accuracy and time are widened to double, so an accuracy of 5 prints as 5.0.
	    	GPSLocation = String.valueOf(location.getLatitude()) + "|" + String.valueOf(location.getLongitude()) +
	    			"|" + String.valueOf((double)location.getAccuracy()) + "|" + String.valueOf((double)location.getTime()) +
	    			"|" + String.valueOf(source.ordinal()) +
	    			"|" + String.valueOf(provider.ordinal());
	    }
	};
	
	public libmil( Activity _UnityActivity )
	{
		android.util.Log.i("libmil", "libmil Constructor: " + _UnityActivity);
		UnityActivity = _UnityActivity;
	}
	
	public void GPSStart()
	{
		synchronized(this)
		{
			if( Running == false )
			{
				// start on the UI thread and block until it has run
				final Runnable r = new Runnable()
				{
					@Override public void run()
					{
						if( GPSLoc == null )
						{
							GPSLoc = new GPSLocation(UnityActivity);
							GPSLoc.Start( UnityActivity, locationResult );
						}
						// Here this is the Runnable r itself, the monitor the calling thread waits
						// on.
						synchronized (this)
						{
				            this.notify();
				        }
				    }
				};

				// The caller holds r's lock before posting, so run cannot reach notify until wait
				// has released the lock.
				synchronized(r)
				{
					UnityActivity.runOnUiThread( r );
				    try {
						// An interrupt ends the wait early, and Running still becomes true.
						r.wait();
					} catch (InterruptedException e) { e.printStackTrace(); }
				}
				Running = true;
			}
		}
	}
	
	public void GPSStop()
	{
		synchronized(this)
		{
			if( Running == true )
			{
				if( GPSLoc != null )
				{
					GPSLoc.Stop();
					GPSLoc = null;
				}
			}
			// Cleared in every case, so a repeated stop leaves the same state.
			Running = false;
		}
	}
	
	public boolean GPSIsRunning()
	{
		return Running;
	}
	
	public String GPSGetLocation()
	{
		// Holds the initial all-zero string until the first non-null fix arrives.
		return GPSLocation;
	}
}
