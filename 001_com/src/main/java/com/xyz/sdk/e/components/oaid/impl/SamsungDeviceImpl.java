/*
 * Reads the device identifier from a vendor device-ID service by binding to it and calling its
 * interface through reflection. isSupported only checks that the service package is installed.
 * getOaid binds to the service and resolves its Stub class from the app's class path or from a
 * bundled oaid.jar. It then calls the no-argument getID and reports the string, or any failure, to
 * the callback before unbinding.
 */
package com.xyz.sdk.e.components.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xyz.sdk.e.components.deviceid.OaidCallback;
import com.xyz.sdk.e.components.deviceid.OaidProvider;
import com.xyz.sdk.e.components.deviceid.SystemUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class SamsungDeviceImpl implements OaidProvider {

    private Context context;

    public SamsungDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try{
            // getPackageInfo throws for a missing package, and the catch maps that to false.
            if(context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice",0) != null)
                return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getOaid(final OaidCallback callback) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        try {
            // The binding is asynchronous, so getOaid returns before the identifier arrives in
            // onServiceConnected.
            boolean bindSuc = context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try{
                        try{
                            Class clazz = Class.forName("com.samsung.android.deviceidservice.IDeviceIdService$Stub");
                            requestDeviceId(clazz, service, callback);
                        } catch (ClassNotFoundException e) {
                            // The jar fallback runs only when the exception message is exactly the
                            // Stub class name.
                            if("com.samsung.android.deviceidservice.IDeviceIdService$Stub".equals(e.getMessage())){
                                //class not found
                                SystemUtils.copyAsset("oaid.jar", context);
                                // After SystemUtils.copyAsset, oaid.jar is loaded from the cache
                                // directory, with that directory for optimized output and the
                                // context's class loader as parent.
                                File oaidFile = new File(context.getCacheDir(), "oaid.jar");
                                DexClassLoader classLoader = new DexClassLoader(oaidFile.getAbsolutePath(),
                                        context.getCacheDir().getAbsolutePath(),null,  context.getClass().getClassLoader());
                                Class clazz = classLoader.loadClass("com.samsung.android.deviceidservice.IDeviceIdService$Stub");
                                requestDeviceId(clazz, service, callback);
                            }
                        }
                    } catch (Exception e) {
                        callback.onError(e);
                    }finally {
                        // Unbinding here ends the connection after one request, whatever the
                        // outcome.
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
            // When bindService returns false, no connection callback will come, so the failure is
            // raised here and caught below for onError.
            if(!bindSuc) {
                throw new RuntimeException("Samsung bind failed");
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Wraps the binder with the Stub's static asInterface (hence the null receiver), then invokes
     * getID. A null interface or an empty string is thrown, so the caller reports it through
     * onError.
     */
    private void requestDeviceId(Class stubClass, IBinder iBinder, OaidCallback callback) throws Exception {
        Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
        asInterface.setAccessible(true);
        Object idService = asInterface.invoke(null, iBinder);
        if(idService == null) {
            throw new RuntimeException("Samsung is null");
        }
        Class idServiceClass = idService.getClass();
        Method getIdMethod = idServiceClass.getMethod("getID");
        String ids = (String) getIdMethod.invoke(idService);
        if(ids == null || ids.length() == 0){
            throw new RuntimeException("Samsung ids get failed");
        }
        callback.onSuccess(ids);
    }

}
