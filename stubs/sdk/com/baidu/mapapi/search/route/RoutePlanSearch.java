// Stand-in for the Baidu search SDK's RoutePlanSearch: every search answers, on the main thread, that no route was found.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

public class RoutePlanSearch {
	/** The last searches asked for (not real SDK members; for reading back). */
	public static DrivingRoutePlanOption lastDrivingOption;
	public static TransitRoutePlanOption lastTransitOption;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		lastDrivingOption = option;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND));
			}
		});
		return true;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		lastTransitOption = option;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetTransitRouteResult(new TransitRouteResult(ERRORNO.RESULT_NOT_FOUND));
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
