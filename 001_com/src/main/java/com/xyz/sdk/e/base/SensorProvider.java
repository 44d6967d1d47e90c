/*
 * The first call to reading registers this object for the default light and proximity sensors.
 * Each event builds a new SensorReading that copies the earlier values, so this class never
 * changes a reading after returning it. reading and onSensorChanged share one lock, so an event
 * cannot land halfway through a call.
 */
package com.xyz.sdk.e.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Light and proximity readings. The first call starts listening; a reading exists once a sensor
 * has reported. With stop true the listening ends after this call.
 */
public class SensorProvider implements SensorEventListener {
    private SensorManager sensorManager;
    private SensorReading last;

    public synchronized SensorReading reading(Context context, boolean stop) {
        // A null manager means not listening, so a call after a stop registers again. If the
        // service is missing, nothing is registered and each call returns the last reading.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                register(Sensor.TYPE_LIGHT);
                register(Sensor.TYPE_PROXIMITY);
            }
        }
        // The reading is taken before unregistering, so a stopping call still returns the latest
        // value. On the very first call it is null, since events come only after registering and
        // must wait for this lock.
        SensorReading result = last;
        if (stop && sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        return result;
    }

    private void register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // A device without that sensor gets no listener for it, so that field stays 0 in every
        // reading.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public long uptime() {
        // Milliseconds since boot, counting deep sleep.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Copying the old values first keeps the other sensor's value; for example, a last reading
        // of light 120 and proximity 5, followed by a light event of 80, gives light 80 and
        // proximity 5.
        SensorReading next = new SensorReading();
        if (last != null) {
            next.lightLevel = last.lightLevel;
            next.proximity = last.proximity;
        }
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // values[0] holds lux for the light sensor and distance in cm for the proximity
            // sensor.
            next.lightLevel = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            next.proximity = event.values[0];
        }
        last = next;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
