/*
 * Obtains a one-shot device location from the AMap client and reports it through
 * XMLocationCallback. startLocation checks location permissions and either starts a high-accuracy
 * request or reports onFail(true). Each request gets its own client and listener, and the listener
 * stops and destroys that client on the first result. On success it builds an XMLocationInfo,
 * stores it with XMParam.setLocation and passes it to the callback. When the high-accuracy result
 * has no province, a battery-saving request follows, so the callback can receive onSuccess twice.
 */
package com.xm.xmcommon.business.location;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.util.XMPermissionUtil;

public class LocationHelper {

    private static LocationHelper mLocationHelper;

    public static LocationHelper getInstance() {
        if (mLocationHelper == null) {
            synchronized (LocationHelper.class) {
                if (mLocationHelper == null) {
                    mLocationHelper = new LocationHelper();
                }
            }
        }
        return mLocationHelper;
    }

    /**
     * Permissions are checked against XMGlobal.getContext() rather than the passed context, so
     * XMGlobal.preInit must have run. onFail(true) marks a missing permission; other failures use
     * onFail(false).
     */
    public void startLocation(Context context, XMLocationCallback callback) {
        boolean isPermission = XMPermissionUtil.hasPermissions(XMGlobal.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (isPermission) {
            startHighAccuracyLocation(context, callback);
        } else {
            if (callback != null) {
                callback.onFail(true);
            }
        }
    }

    /**
     * Each call builds a fresh client that its listener stops and destroys after the first result.
     * If setup throws, the error is printed and the callback receives onFail(false).
     */
    private void startHighAccuracyLocation(Context context, XMLocationCallback callback) {
        try {
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            locationOption.setOnceLocation(true);

            AMapLocationClient locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(locationOption);
            // The listener holds the client so it can stop and destroy it. It is attached before
            // startLocation so the first result reaches it.
            locationClient.setLocationListener(new MyLocationHighAccuracyListener(context, locationClient, callback));
            locationClient.startLocation();
        } catch (Throwable e) {
            e.printStackTrace();
            onFailCallBack(callback);
        }
    }

    /**
     * Unlike the high-accuracy path, a setup error here is only printed, and this listener ignores
     * failed results. The callback therefore hears nothing more from this fallback unless it
     * succeeds.
     */
    private void startBatterySavingLocation(Context context, XMLocationCallback callback) {
        try {
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setOnceLocation(true);

            AMapLocationClient locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(new MyLocationBatterySavingListener(context, locationClient, callback));
            locationClient.startLocation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The false argument separates these failures from the missing-permission case in
     * startLocation.
     */
    private void onFailCallBack(XMLocationCallback callback) {
        if (callback != null) {
            callback.onFail(false);
        }
    }

    /**
     * A null location or a null callback produces no callback and stores nothing. The info is
     * stored via XMParam before onSuccess is called.
     */
    private void onSuccessCallback(AMapLocation aMapLocation, XMLocationCallback callback) {
        if (aMapLocation == null) {
            return;
        }
        if (callback != null) {
            XMLocationInfo locationInfo = new XMLocationInfo();
            locationInfo.setLat(String.valueOf(aMapLocation.getLatitude()));
            locationInfo.setLng(String.valueOf(aMapLocation.getLongitude()));
            locationInfo.setCountry(aMapLocation.getCountry());
            locationInfo.setProvince(aMapLocation.getProvince());
            locationInfo.setCity(aMapLocation.getCity());
            locationInfo.setDistrict(aMapLocation.getDistrict());
            locationInfo.setLocationType(2);
            XMParam.setLocation(locationInfo);
            callback.onSuccess(locationInfo);
        }
    }

    /**
     * Subclasses call super first, so the client is stopped and destroyed before the result is
     * handled; errors while stopping are only printed.
     */
    private class BaseLocationListener implements AMapLocationListener {

        protected XMLocationCallback callback;
        protected Context context;
        protected AMapLocationClient locationClient;

        BaseLocationListener(Context context, AMapLocationClient client, XMLocationCallback sdkCallback) {
            this.context = context;
            this.locationClient = client;
            this.callback = sdkCallback;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            stopLocation();
        }

        private void stopLocation() {
            try {
                locationClient.stopLocation();
                locationClient.onDestroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private class MyLocationHighAccuracyListener extends BaseLocationListener {

        MyLocationHighAccuracyListener(Context context, AMapLocationClient client, XMLocationCallback callback) {
            super(context, client, callback);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            super.onLocationChanged(aMapLocation);
            // Success needs a non-null result whose error code is LOCATION_SUCCESS; anything else
            // gives onFail(false). On success the callback fires even without a province, and the
            // fallback may then fire it again.
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                onSuccessCallback(aMapLocation, callback);
                //如果高精度定位没有返回 province ，则走低功耗定位
                if (TextUtils.isEmpty(aMapLocation.getProvince())) {
                    startBatterySavingLocation(context, callback);
                }
            } else {
                onFailCallBack(callback);
            }
        }
    }

    private class MyLocationBatterySavingListener extends BaseLocationListener {

        MyLocationBatterySavingListener(Context context, AMapLocationClient client, XMLocationCallback callback) {
            super(context, client, callback);
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            super.onLocationChanged(aMapLocation);
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                onSuccessCallback(aMapLocation, callback);
            }
        }
    }

}
