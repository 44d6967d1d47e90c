/*
 * Connects JavaScript in a com.tencent.smtt WebView to native Java objects by reflection. init
 * exposes InnerJavascriptInterface to the page as JSToNative and registers a built-in object under
 * the namespace SHBridge; other objects join through addJavascriptObject. The page passes
 * postMessage a JSON string whose method field names namespace.method. The matching public method,
 * taking a JSONObject (sync) or a JSONObject and a JsCallbackHandler (async), is invoked and a
 * JSON code reply is returned. Scripts flow back through callScript, which the notify methods use
 * to fire page lifecycle functions.
 */
package com.alvotro.content.commonweb.dsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.content.business.activity.MainActivity;
import com.alvotro.content.commonweb.store.ReferrerStore;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallbackHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SHBridgeHelper {

    private WebView webView;
    private Context context;
    /**
     * Maps each namespace to its bridge object; a later object under the same namespace replaces
     * the earlier one.
     */
    private Map<String, Object> nativeObjects = new HashMap<>();
    private Map<String, AsyncMethodHolder> asyncMethods = new HashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
        addInternalJavascriptObject();
        webView.addJavascriptInterface(jsInterface, "JSToNative");
        WebSettings settings = webView.getSettings();
        // Appends a marker to the user agent so page scripts can tell that the bridge is present.
        settings.setUserAgentString(settings.getUserAgentString() + " _SHBridge_android");
    }

    public void release() {
    }

    private InnerJavascriptInterface jsInterface = new InnerJavascriptInterface();

    private class InnerJavascriptInterface {
        @JavascriptInterface
        @Keep
        public String postMessage(String message) {
            // This code 2 reply is returned for unparsable JSON, an unknown namespace, no matching
            // method, a missing annotation, or an exception during the call.
            String ret = methodUndefinedResult().toString();
            JSONObject js;
            try {
                js = new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
                return ret;
            }
            final String name = js.optString("method");
            // Splits at the last dot: "SHBridge.hasNativeMethod" gives namespace SHBridge and
            // method hasNativeMethod, "a.b.c" gives a.b and c, and a name with no dot uses the
            // empty namespace.
            final String methodName0 = splitMethodName(name.trim())[1];
            final String objName0 = splitMethodName(name.trim())[0];
            Object jsb = nativeObjects.get(objName0);
            if (jsb == null) {
                return ret;
            }
            final Object javascriptObj = jsb;

            final Method method;
            boolean asyn = false;
            Method method0 = null;
            Class cls = javascriptObj.getClass();
            // an async method takes a DsBridge callback, a sync one only the arguments
            try {
                // The two-argument form is tried first, so when both overloads exist the async one
                // wins; getMethod only finds public methods.
                method0 = cls.getMethod(methodName0, new Class[]{JSONObject.class, JsCallbackHandler.class});
                asyn = true;
            } catch (Exception e) {
                try {
                    method0 = cls.getMethod(methodName0, new Class[]{JSONObject.class});
                } catch (Exception e1) {
                    //ignore
                }
            }
            method = method0;

            if (method == null) {
                return ret;
            }
            // From API 17 only methods carrying @JavascriptInterface may be called, the same rule
            // the WebView applies to exposed objects.
            if (Build.VERSION.SDK_INT >= 17) {
                boolean isAnno = method.getAnnotation(JavascriptInterface.class) != null;
                if (!isAnno) {
                    return ret;
                }
            }

            // Needed because the method can belong to a non-public class, such as the anonymous
            // built-in object, where invoke would otherwise throw IllegalAccessException.
            method.setAccessible(true);
            try {
                if (!asyn) {
                    Object obj = method.invoke(javascriptObj, js);
                    JSONObject ok = new JSONObject();
                    ok.put("code", 1);
                    ok.put("message", "success");
                    // Holds whatever the method returned; org.json drops the key when that value
                    // is null.
                    ok.put("data", obj);
                    ret = ok.toString();
                } else {
                    // Throws JSONException when the message has no callback field, which keeps the
                    // code 2 reply and skips the call.
                    js.getString("callback");
                    final Method asyncMethod = method;
                    // The async method runs later on the main thread, so success here only means
                    // the call was queued, not that it finished.
                    mainHandler.post( new Runnable() {
                        @Override
                        public void run() {
                            try {
                                asyncMethod.invoke(javascriptObj, js, new JsCallbackHandler() {
                                    @Override
                                    public void callback(String message) {
                                        // Each callback message is run as script in the page;
                                        // complete and progress do nothing.
                                        callScript(message);
                                    }

                                    @Override
                                    public void complete() {}

                                    @Override
                                    public void progress(Object value) {}
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    JSONObject ok1 = new JSONObject();
                    ok1.put("code", 1);
                    ok1.put("message", "success");
                    ret = ok1.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

    }

    @Keep
    private void addInternalJavascriptObject() {
        addJavascriptObject(new Object() {
            @JavascriptInterface
            @Keep
            public JSONObject hasNativeMethod(JSONObject args) {
                String target = args.optString("target").trim();
                String[] methodName = splitMethodName(target);
                boolean have = false;
                Object jsObject = nativeObjects.get(methodName[0]);
                if (jsObject != null) {
                    Method method = null;
                    Class cls = jsObject.getClass();
                    try {
                        method = cls.getMethod(methodName[1], new Class[]{JSONObject.class, JsCallbackHandler.class});
                    } catch (Exception ignored) {
                        try {
                            method = cls.getMethod(methodName[1], new Class[]{JSONObject.class});
                        } catch (Exception ignored1) {
                        }
                    }
                    if (method != null) {
                        if (Build.VERSION.SDK_INT >= 17) {
                            have = method.getAnnotation(JavascriptInterface.class) != null;
                        } else
                            have = true;
                    }
                }

                JSONObject ret = new JSONObject();
                try {
                    ret.put("have", have);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            @JavascriptInterface
            @Keep
            public void registerMethodAsync(JSONObject args) {
                JSONObject obj = args.optJSONObject("params");
                // Stores the callback and failCallback names under the params.msg key; an empty
                // msg is ignored.
                String m = obj.optString("msg").trim();
                if (!TextUtils.isEmpty(m)) {
                    AsyncMethodHolder a = new AsyncMethodHolder();
                    a.setCallback(args.optString("callback"));
                    a.setFailCallback(args.optString("failCallback"));
                    asyncMethods.put(m, a);
                }
            }
        }, "SHBridge");
    }

    /**
     * A null namespace is stored as the empty namespace, which method names without a dot reach; a
     * null object is ignored.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            nativeObjects.put(namespace, object);
        }

    }

    private String[] splitMethodName(String method) {
        String objectName = "";
        int pos = method.lastIndexOf('.');
        if (pos != -1) {
            objectName = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{objectName, method};
    }

    public void callScript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluate(script);
            }
        });
    }

    /**
     * On the main thread the runnable runs at once, which keeps notify calls in order; from other
     * threads it is queued on the main Handler, which also runs in order.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void evaluate(String script) {
        if (webView != null) {
            // evaluateJavascript needs API 19, and its result is ignored. Older versions load the
            // script as a URL, which is why callers prefix it with javascript:; evaluateJavascript
            // parses that prefix as a statement label.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else {
                webView.loadUrl(script);
            }
        }

    }

    private JSONObject methodUndefinedResult() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", 2);
            ret.put("message", "method undefined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * With a stored referrer on MainActivity, viewDidAppear gets {referrerInfo, query:{farmImg,
     * avatar, plus coin for the userCenter referrer}}. The referrer is then cleared even when
     * building the JSON fails, so later appearances send no arguments. webViewDidLoad and
     * ajaxRefreshByMobile follow in every case.
     */
    public void notifyViewDidAppear() {
        if(context instanceof MainActivity && ReferrerStore.getReferrer() != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("referrerInfo", ReferrerStore.getReferrer());
                JSONObject param = new JSONObject();
                AccountManager account = AccountManager.getInstance(context);
                param.put("farmImg", account.getFarmImg());
                param.put("avatar", account.getAvatar());
                if("userCenter".equals(ReferrerStore.getReferrer())) {
                    param.put("coin", ConfigStore.getString("balance_coins", ""));
                }
                params.put("query", param);
                this.callScript("javascript:viewDidAppear(" + params.toString() + ")");
            } catch (Exception e) {
            }
            ReferrerStore.setReferrer(null);
        }else {
            this.callScript("javascript:viewDidAppear()");
        }
        this.callScript("javascript:webViewDidLoad()");
        this.callScript("javascript:ajaxRefreshByMobile()");

    }

    public void notifyOnline() {
        this.callScript("javascript:online()");
    }

    public void notifyOffline() {
        this.callScript("javascript:offline()");
    }

    public void notifyViewDidDisappear(){
        this.callScript("javascript:viewDidDisAppear()");
    }

}
