package com.xyz.sdk.e.base;

/** The last light level (lux) and proximity (cm) the sensors reported. */
public class SensorReading {
    public float lightLevel;
    public float proximity;
}
