package com.alvotro.content.business.view;

/** One axis of the radar chart: its name and its value, 0 to 1. */
public class RadarItem {

    public final String name;
    public final double value;

    public RadarItem(String name, double value) {
        this.name = name;
        this.value = value;
    }
}
