/*
 * Collects device locations from both the GPS and network providers and hands one chosen fix at a
 * time to a caller-supplied LocationResult. Start registers both listeners, opens the
 * location-settings screen for any disabled provider, and arms a 20-second timer. The first
 * listener update cancels that timer; if none arrives in time, GetLastLocation reports the newest
 * last-known fix, or null. The listeners, the timer task and getBestLocation share the GPS_Loc,
 * Net_Loc, Provider and Status fields, and the listeners and timer lock the outer instance.
 */
package com.syviria.mil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class GPSLocation
{
	public enum LocProvider { GPS, NETWORK, UNKNOWN }
	/**
	 * Mirrors the three LocationProvider status constants that onStatusChangedForBoth maps; libmil
	 * passes on their ordinals.
	 */
	public enum LocStatus {	OUT_OF_SERVICE,	TMP_UNAVAILABLE, AVAILABLE }
	
	Activity UnityActivity;
	LocationManager lm;
	LocationResult locationResult;
	Timer timer;
	/**
	 * Most recent fix per provider; each may stay null until a listener or GetLastLocation fills
	 * it.
	 */
	Location GPS_Loc = null, Net_Loc = null;
	/**
	 * Start sets the enabled flags, and each listener's provider callbacks then update its own
	 * flag.
	 */
	boolean Started = false, GPS_Enabled = false, Network_Enabled = false;
	/**
	 * Both listeners write this, so it reflects whichever provider changed status most recently.
	 */
	LocStatus Status = LocStatus.AVAILABLE;
	/**
	 * Records the provider of the last chosen fix; a null report made before any choice carries
	 * UNKNOWN.
	 */
	LocProvider Provider = LocProvider.UNKNOWN;

	public abstract static class LocationResult
	{
		/**
		 * GetLastLocation passes a null location when neither provider has a last-known fix.
		 */
		public abstract void gotLocation(Location location, LocStatus locstatus, LocProvider locprovider );
	}

	public GPSLocation( Activity _UnityActivity )
	{
		UnityActivity = _UnityActivity;
		Started = false;
	}
	
	public void Start( Context context, LocationResult result )
	{
		synchronized(this)
		{
			// A repeated Start is ignored, so the first LocationResult and listeners stay in
			// effect.
			if( Started == false )
			{
				locationResult = result;
				lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);	      

				//exceptions will be thrown if provider is not permitted.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

					// If this check throws, the flag stays false, which triggers the settings
					// prompt below and makes GetLastLocation skip that provider.
					try { GPS_Enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); }
					catch(Exception ex) { }
					try { Network_Enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); }
					catch(Exception ex) { }
					
					// ask the user to turn on a disabled provider
					if( GPS_Enabled == false )
					{
						Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
						UnityActivity.startActivity(myIntent);
					}
					if( Network_Enabled == false )
					{
						Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
				        UnityActivity.startActivity(myIntent);
					}
			        // fall back to the last known location if no update arrives in time
			        timer = new Timer();
			        // The delay is 20000 ms. Either listener's onLocationChanged cancels this
			        // timer, and a cancelled Timer takes no new tasks, so the fallback runs at
			        // most once per Start.
			        timer.schedule( new GetLastLocation(), 20000 );
					Started = true;
			}
		}
	}
	
	public void Stop()
	{
		synchronized(this)
		{
			if( Started == true )
			{
				lm.removeUpdates(locationListenerGps);
				lm.removeUpdates(locationListenerNetwork);
				// Start builds a fresh Timer each time, because a cancelled one cannot be reused.
				timer.cancel();
				Started = false;
			}
		}
	}
	
	class GetLastLocation extends TimerTask
	{
		@Override
		public void run()
		{
			synchronized( GPSLocation.this ) {
			// If a provider is disabled, its field keeps its earlier value, which may be null.
			if( GPS_Enabled == true )
				 GPS_Loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if( Network_Enabled == true )
				Net_Loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	
			//if there are both values use the latest one
			if( GPS_Loc != null && Net_Loc != null )
			{
				// Equal timestamps go to the network fix; for example, GPS time 5000 and network
				// time 5000 report NETWORK.
				if( GPS_Loc.getTime() > Net_Loc.getTime() )
				{
					Provider = LocProvider.GPS;
					locationResult.gotLocation( GPS_Loc, Status, Provider );
				}
				else
				{
					Provider = LocProvider.NETWORK;
					locationResult.gotLocation( Net_Loc, Status, Provider );
				}
				return;
			}
		
			//otherwise use whichever value exists, or report none
			if( GPS_Loc != null )
			{
				Provider = LocProvider.GPS;
				locationResult.gotLocation(GPS_Loc, Status, Provider );
				return;
			}
			if( Net_Loc != null )
			{
				Provider = LocProvider.NETWORK;
				locationResult.gotLocation(Net_Loc, Status, Provider );
				return;
			}
			// Provider keeps whatever value it had before.
			locationResult.gotLocation(null, Status, Provider );
			}
		}
	}
	
	/**
	 * Chooses between GPS_Loc and Net_Loc and records the choice in Provider. If one fix is
	 * missing, the other is returned; if both are missing, null is returned as NETWORK. Otherwise
	 * the newer fix wins, unless the older one is at least as accurate and under 10 s older.
	 * Example: GPS at time 15000 with 20 m accuracy and network at 8000 with 10 m are 7000 ms
	 * apart, so the network fix is returned.
	 */
	public Location getBestLocation()
	{
	    // deciding whether to use the GPS location (LocationResult), 
	    // or LastKnownLocation (Net or GPS)
	    // (at most a requested interval old in this case)
	    long interval = 10000;
	    
		if( GPS_Loc == null )
		{
			Provider = LocProvider.NETWORK;
	        return Net_Loc;
		}
		
		if( Net_Loc == null )
		{
			Provider = LocProvider.GPS;
			return GPS_Loc;
		}
		
		if( GPS_Loc.getTime() > Net_Loc.getTime() )
		{
			if( Net_Loc.getAccuracy() <= GPS_Loc.getAccuracy() && ( GPS_Loc.getTime() - Net_Loc.getTime() ) < interval )
			{
				Provider = LocProvider.NETWORK;
				return Net_Loc;
			}
			else
			{
				Provider = LocProvider.GPS;
				return GPS_Loc;
			}
		}
		else
		{
			// Mirror of the branch above. Equal times land here, so GPS wins a tie only when it is
			// at least as accurate.
			if( GPS_Loc.getAccuracy() <= Net_Loc.getAccuracy() && ( Net_Loc.getTime() - GPS_Loc.getTime() ) < interval )
			{
				Provider = LocProvider.GPS;
				return GPS_Loc;
			}
			else
			{
				Provider = LocProvider.NETWORK;
				return Net_Loc;
			}
		}
	}

	LocationListener locationListenerGps = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			synchronized( GPSLocation.this ) {
			// Any fix stops the fallback timer; cancelling an already cancelled timer does
			// nothing.
			timer.cancel();
			// With the network enabled, the fresh GPS fix is weighed against the network's
			// last-known fix through getBestLocation; otherwise it is reported directly as GPS.
			if( Network_Enabled )
			{
				GPS_Loc = location;
				Net_Loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				locationResult.gotLocation( getBestLocation(), Status, Provider );
			}
			else
			{
				Provider = LocProvider.GPS;
				locationResult.gotLocation( location, Status, Provider );
			}
			}
		}

		public void onProviderDisabled(String provider)
		{ 
			Log.v("libmil", "GPS is currently disabled");
			GPS_Enabled = false;
		}

		public void onProviderEnabled(String provider)
		{ 
			Log.v("libmil", "GPS is currently enabled");
			GPS_Enabled = true;
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			onStatusChangedForBoth( provider, status, extras );
		}
	};

	LocationListener locationListenerNetwork = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			synchronized( GPSLocation.this ) {
			timer.cancel();
			// Symmetric to the GPS listener. The GPS last-known fix fetched here may be null, in
			// which case getBestLocation returns this fix.
			if( GPS_Enabled )
			{
				GPS_Loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				Net_Loc = location;
				locationResult.gotLocation( getBestLocation(), Status, Provider );
			}
			else
			{
				Provider = LocProvider.NETWORK;
				locationResult.gotLocation( location, Status, Provider );
			}
			}
		}

		public void onProviderDisabled(String provider)
		{ 
			Log.v("libmil", "Network is currently disabled");
			Network_Enabled = false;
		}

		public void onProviderEnabled(String provider)
		{ 
			Log.v("libmil", "Network is currently enabled");
			Network_Enabled = true;
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			onStatusChangedForBoth( provider, status, extras );
		}
	};
	
	/**
	 * Unknown status codes fall through the switch and leave Status unchanged.
	 */
	public void onStatusChangedForBoth(String provider, int status, Bundle extras)
	{
		switch( status )
		{
		case LocationProvider.OUT_OF_SERVICE:
			Log.v("libmil", "Status Changed: Out Of Service");
			Status = LocStatus.OUT_OF_SERVICE;
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Log.v("libmil", "Status Changed: Temporarily Unavailable");
			Status = LocStatus.TMP_UNAVAILABLE;
			break;
		case LocationProvider.AVAILABLE:
			Log.v("libmil", "Status Changed: Available");
			Status = LocStatus.AVAILABLE;
			break;
		}
	}
}
