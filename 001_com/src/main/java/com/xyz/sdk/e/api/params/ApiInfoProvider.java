/*
 * Gathers hardware and system facts as strings for ad request parameters. Some come only from
 * static Build constants; the sensor and telephony ones use the context to reach system services,
 * and the storage ones read file-system totals.
 */
package com.xyz.sdk.e.api.params;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.List;

/** Hardware and system facts sent with ad requests. */
public class ApiInfoProvider {
    public String getCpu(Context context) {
        // Joins the hardware name and the core count with a bar; for example, hardware "qcom" with
        // 8 cores gives "qcom|8".
        return Build.HARDWARE + "|" + Runtime.getRuntime().availableProcessors();
    }

    public String getImageCount(Context context) {
        java.io.File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // A missing DCIM directory, or one that cannot be listed, gives a null listing that counts
        // as 0. Only top-level entries are counted, not files in subfolders.
        String[] names = dcim == null ? null : dcim.list();
        return String.valueOf(names == null ? 0 : names.length);
    }

    public String getBoard(Context context) {
        return Build.BOARD;
    }

    public String getSerialNumber(Context context) {
        // Returns Build.UNKNOWN and does not read a serial.
        return Build.UNKNOWN;
    }

    public String getInscribedVersion(Context context) {
        return Build.DISPLAY;
    }

    public String getCpuAbi(Context context) {
        // The first supported ABI, which is the device's preferred one, or an empty string if the
        // list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String getSensors(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Sensor s : sensors(context)) {
            // A comma goes before every name except the first, so two sensors give "A,B" and no
            // sensors give an empty string.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s.getName());
        }
        return sb.toString();
    }

    public String getSensorType(Context context) {
        StringBuilder sb = new StringBuilder();
        for (Sensor s : sensors(context)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Joined the same way as getSensors but with numeric type ids, in the same sensor
            // order, so the two strings line up entry by entry.
            sb.append(s.getType());
        }
        return sb.toString();
    }

    public String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code, or empty when there is no telephony service or no code.
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public String getStorageEx(Context context) {
        // Total size in bytes of the external storage volume, not its free space; getStorageInt
        // does the same for the data partition.
        return String.valueOf(Environment.getExternalStorageDirectory().getTotalSpace());
    }

    public String getStorageInt(Context context) {
        return String.valueOf(Environment.getDataDirectory().getTotalSpace());
    }

    private static List<Sensor> sensors(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service an empty list comes back, so both sensor strings are empty.
        return sm == null ? java.util.Collections.<Sensor>emptyList() : sm.getSensorList(Sensor.TYPE_ALL);
    }
}
