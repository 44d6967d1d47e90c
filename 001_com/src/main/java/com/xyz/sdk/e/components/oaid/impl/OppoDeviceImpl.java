/*
 * Fetches the device's advertising identifier from a vendor openid service over a bound Binder
 * connection. isSupported checks that the service's package is installed. getOaid binds to the
 * service and, once connected, computes a SHA1 hex digest of this app's first signing certificate.
 * It then resolves the service's Stub class by reflection and asks it for the identifier, passing
 * the package name, the digest and a fixed "OUID" type. Results and failures both go to the
 * callback, and the connection is unbound after that single request.
 */
package com.xyz.sdk.e.components.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.xyz.sdk.e.components.deviceid.OaidCallback;
import com.xyz.sdk.e.components.deviceid.OaidProvider;
import com.xyz.sdk.e.components.deviceid.SystemUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class OppoDeviceImpl implements OaidProvider {

    private Context context;
    /**
     * SHA1 hex digest of this app's signing certificate; computed on the first connection and
     * reused by later getOaid calls on the same instance.
     */
    private String signatureHash;

    public OppoDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try{
            // getPackageInfo throws when the package is not installed, and the catch below turns
            // that into false.
            if(context.getPackageManager().getPackageInfo("com.heytap.openid",0) != null)
                return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void getOaid(final OaidCallback callback){
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        final String packageName = context.getPackageName();
        try {
            // Binding is asynchronous, so getOaid returns right after this call and the callback
            // fires later, from onServiceConnected.
            boolean bindSuc = context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        if(signatureHash == null) {
                            PackageManager pm = context.getPackageManager();
                            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                            MessageDigest digest = MessageDigest.getInstance("SHA1");
                            byte[] result = digest.digest(signatureBytes);
                            StringBuilder sb = new StringBuilder();
                            for (byte b : result) {
                                // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a
                                // zero-padded pair: byte 0x0A gives 266, "10a", then "0a", and
                                // byte -1 gives 511, "1ff", then "ff".
                                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                            }
                            signatureHash = sb.toString();
                        }
                        try{
                            // The Stub class is looked up on the app's own class path first; the
                            // jar fallback below runs only if that lookup fails.
                            Class clazz = Class.forName("com.heytap.openid.IOpenID$Stub");
                            requestOaid(clazz, service, packageName, signatureHash, "OUID", callback);
                        } catch (ClassNotFoundException e) {
                            // The fallback is taken only when the exception message is exactly the
                            // class name; any other message reaches neither branch.
                            if("com.heytap.openid.IOpenID$Stub".equals(e.getMessage())){
                                //class not found
                                SystemUtils.copyAsset("oaid.jar", context);
                                // After SystemUtils.copyAsset, the class is loaded from oaid.jar
                                // in the cache directory with a DexClassLoader that uses that
                                // directory for optimized output and the context's class loader as
                                // parent.
                                File oaidFile = new File(context.getCacheDir(), "oaid.jar");
                                DexClassLoader classLoader = new DexClassLoader(oaidFile.getAbsolutePath(),
                                        context.getCacheDir().getAbsolutePath(),null,  context.getClass().getClassLoader());
                                Class clazz = classLoader.loadClass("com.heytap.openid.IOpenID$Stub");
                                requestOaid(clazz, service, packageName, signatureHash, "OUID", callback);
                            }
                        }
                    } catch (Exception e) {
                        callback.onError(e);
                    }finally {
                        // Unbinding in finally releases the connection after one request, whether
                        // the request succeeded or threw.
                        context.unbindService(this);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
            // A false return means onServiceConnected will never run, so the failure is raised
            // here and reported by the catch below.
            if(!bindSuc) {
                throw new RuntimeException("OPPO bind failed");
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Turns the raw binder into the service interface through the Stub's asInterface, then calls
     * getSerID reflectively. A null interface or an empty result is thrown, and the caller routes
     * it to onError.
     */
    private void requestOaid(Class clazz, IBinder service, String packageName, String signatureHash, String ouid,
                                    OaidCallback callback) throws Exception {
        Method asInterface = clazz.getMethod("asInterface", IBinder.class);
        asInterface.setAccessible(true);
        // asInterface is static, hence the null receiver.
        Object idInterface = asInterface.invoke(null, service);
        if(idInterface == null) {
            throw new RuntimeException("IOpenID is null");
        }
        Class iInterfaceClass =  idInterface.getClass();
        Method getIDs = iInterfaceClass.getMethod("getSerID",String.class, String.class, String.class);
        String ids = (String) getIDs.invoke(idInterface, packageName, signatureHash, ouid);
        if(ids == null || ids.length() == 0){
            throw new RuntimeException("IOpenID ids get failed");
        }
        callback.onSuccess(ids);
    }

}
