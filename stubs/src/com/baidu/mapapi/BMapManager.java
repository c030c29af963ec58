/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.BMapManager: the engine; start() begins
 * and stop() ends location through MKLocationManager, which uses Android's LocationManager. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	Context context;
	private MKLocationManager locationManager;

	public BMapManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		locationManager = new MKLocationManager(this.context);
	}

	/** The key is not checked. */
	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		locationManager.start();
		return true;
	}

	public boolean stop() {
		locationManager.stop();
		return true;
	}
}
