// Stand-in for AMap location SDK (com.amap.api.location): a fix; the stand-in does no reverse
// geocoding, so country, province, city and district stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";

    public AMapLocation(Location l) {
        super(l);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
