// Stand-in for the Baidu location SDK's LocationClient: start() reports one fix, on the main thread, at the place
// given by the system properties stub.location.lat / stub.location.lng (default 22.543099, 114.057868).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The option is ignored in this stub, unlike the Baidu SDK, which applies its settings, such
	 * as the scan span, to the fixes.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("stub.location.lat", "22.543099")),
						Double.parseDouble(System.getProperty("stub.location.lng", "114.057868")), 30f);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
