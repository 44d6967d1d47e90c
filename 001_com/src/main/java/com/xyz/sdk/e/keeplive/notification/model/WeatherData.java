/*
 * Carries the weather for the resident notification between components as a Parcelable. The JSON
 * constructor copies four optional fields out of the object and keeps the whole object as text.
 * The Parcel constructor and writeToParcel move the same five strings in the same order; if the
 * orders differ, fields are read into the wrong slots.
 */
package com.xyz.sdk.e.keeplive.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** The weather the resident notification shows, with the JSON it came from. */
public class WeatherData implements Parcelable {
    public final String json;
    public final String icon;
    public final String temperature;
    public final String description;
    public final String location;

    /** location overrides the JSON's own "location" when not null. */
    public WeatherData(JSONObject object, String location) {
        this.json = object.toString();
        // With null as the fallback, a missing key leaves the field null rather than empty.
        this.icon = object.optString("icon", null);
        this.temperature = object.optString("temperature", null);
        this.description = object.optString("description", null);
        // A location passed by the caller wins; with null passed, the JSON's own location, or
        // null, is used.
        this.location = location != null ? location : object.optString("location", null);
    }

    private WeatherData(Parcel in) {
        json = in.readString();
        icon = in.readString();
        temperature = in.readString();
        description = in.readString();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly.
        dest.writeString(json);
        dest.writeString(icon);
        dest.writeString(temperature);
        dest.writeString(description);
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherData> CREATOR = new Creator<WeatherData>() {
        @Override
        public WeatherData createFromParcel(Parcel in) {
            return new WeatherData(in);
        }

        @Override
        public WeatherData[] newArray(int size) {
            return new WeatherData[size];
        }
    };
}
