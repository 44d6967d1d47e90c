/*
 * A plain data holder for one location result, as XMLocationCallback.onSuccess receives it:
 * coordinates and address parts kept as strings, plus an int locationType. Each field has a getter
 * and a setter with no checks, so an unset string stays null and an unset locationType stays 0.
 */
package com.xm.xmcommon.business.location;

public class XMLocationInfo {
    private String lat;
    private String lng;
    private String country;
    private String province;
    private String city;
    private String district;
    private int locationType;

    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int locationType) { this.locationType = locationType; }
}
