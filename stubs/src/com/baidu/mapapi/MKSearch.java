/* Stand-in for the Baidu map SDK 1.x com.baidu.mapapi.MKSearch: reverseGeocode asks Android's
 * Geocoder on a background thread and hands the MKAddrInfo (null and error 1 when nothing is
 * found) to the listener on the main thread. */
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * reverseGeocode queries Android's Geocoder on a new thread (E6 values divided by 1E6), then posts
 * the first address, or null with error 1, to the listener that init must set first.
 */
public class MKSearch {
	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint pt) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				MKAddrInfo info = null;
				try {
					List<Address> list = new Geocoder(manager.context, Locale.CHINA).getFromLocation(
							pt.getLatitudeE6() / 1E6, pt.getLongitudeE6() / 1E6, 1);
					if (list != null && !list.isEmpty())
						info = toAddrInfo(list.get(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final MKAddrInfo result = info;
				main.post(new Runnable() {
					public void run() {
						listener.onGetAddrResult(result, result == null ? 1 : 0);
					}
				});
			}
		}.start();
		return 0;
	}

	private static MKAddrInfo toAddrInfo(Address a) {
		MKAddrInfo info = new MKAddrInfo();
		StringBuilder sb = new StringBuilder();
		if (a.getMaxAddressLineIndex() >= 0) {
			sb.append(a.getAddressLine(0));
		} else {
			for (String s : new String[] { a.getAdminArea(), a.getLocality(), a.getSubLocality(),
					a.getThoroughfare() })
				if (s != null)
					sb.append(s);
		}
		info.strAddr = sb.toString();
		MKPoiInfo poi = new MKPoiInfo();
		poi.city = a.getLocality() != null ? a.getLocality()
				: (a.getAdminArea() != null ? a.getAdminArea() : "");
		info.poiList.add(poi);
		return info;
	}
}
