/*
 * Sensor listener that estimates how fast the three axis readings change and calls
 * OnShakeListener.onShake when that rate reaches 3000. Readings that arrive within 70 ms of the
 * last accepted one are skipped. Each accepted reading becomes the baseline for the next.
 */
package com.alvotro.content.business.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇
 */
public class ShakeListener implements SensorEventListener {
    private Context context;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private OnShakeListener listener;

    public ShakeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }

        long currentTimer = System.currentTimeMillis();
        long timeInterval = currentTimer - lastUpdateTime;
        // A skipped sample keeps the old baseline, so the next delta spans the whole gap.
        if (timeInterval < 70) {
            return;
        }

        lastUpdateTime = currentTimer;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // This is the change magnitude per millisecond, scaled by 10000. A change of 21 over 70 ms
        // gives 21 / 70 * 10000 = 3000, which is just enough to fire. The first event compares
        // against zeros over the whole time since the epoch, so its speed is tiny.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        if (speed >= 3000.0 && listener != null) {
            listener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }

}
