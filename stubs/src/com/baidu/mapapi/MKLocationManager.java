/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKLocationManager: while its BMapManager is
 * started it passes Android LocationManager updates (every enabled provider) to its listeners on
 * the main thread; without location permission they get null. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private static final long MIN_TIME = 5000;
	private final LocationManager manager;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean started = false;

	private final android.location.LocationListener androidListener = new android.location.LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	MKLocationManager(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
	}

	private void deliver(Location location) {
		for (LocationListener l : new ArrayList<LocationListener>(listeners))
			l.onLocationChanged(location);
	}

	void start() {
		if (started)
			return;
		started = true;
		try {
			for (String provider : manager.getProviders(true))
				manager.requestLocationUpdates(provider, MIN_TIME, 0, androidListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			deliver(null);
		}
	}

	void stop() {
		started = false;
		manager.removeUpdates(androidListener);
	}
}
