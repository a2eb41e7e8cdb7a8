/*
 * Gives a WebView a JavaScript bridge that, below API 17, avoids the platform
 * addJavascriptInterface and routes calls through prompt(). Objects registered on those levels go
 * into a name-to-object map. From it a javascript: URL is built that defines one window object per
 * name, whose methods pass their arguments to prompt() as JSON. That URL is reloaded from many
 * page and chrome client callbacks. The chrome client's onJsPrompt parses the JSON, finds the Java
 * method by reflection and confirms the prompt with its result. On API 17 and above, registration
 * and removal go straight to the platform methods.
 */
package com.velrolin.animate.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuiWebView extends WebView {

    /**
     * Filled only below API 17. Each key becomes a property name on window in the generated
     * script, and invokeMethod looks targets up here by that same name.
     */
    private HashMap<String, Object> jsInterfaces = new HashMap<String, Object>();
    /**
     * Cached javascript: URL for the current map contents. Null means stale, so refreshBridge
     * rebuilds it; both interface mutators reset it to null.
     */
    private String bridgeUrl = null;

    /**
     * These JSON keys are written by the generated script and read back by handleJsPrompt, so the
     * two sides must keep the same spelling.
     */
    private static final String objKey = "obj";
    private static final String funcKey = "func";
    /**
     * Used as the prefix of generated parameter names, so a method with three parameters becomes
     * function(arg0,arg1,arg2).
     */
    private static final String argKey = "arg";
    private static final String argsKey = "args";

    /**
     * Only prompt messages that start with this prefix are treated as bridge calls; any other
     * prompt falls through to the default handling.
     */
    private static final String promptPrefix = "MyApp:";

    /**
     * getMethods also returns the public methods inherited from Object, so these names are left
     * out of every generated JS object.
     */
    private static final String[] reservedMethods = new String[]{
            "getClass", "hashCode", "notify", "notifyAll",
            "equals", "toString", "wait"
    };

    public TuiWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Both clients are set here because their callbacks drive the bridge. A later
        // setWebChromeClient or setWebViewClient call from outside replaces them, which stops both
        // the refreshing and the prompt handling.
        super.setWebChromeClient(new WebChromeClientEx());
        super.setWebViewClient(new WebViewClientEx());
        removeLegacyInterfaces();
    }

    public TuiWebView(Context context) {
        this(context, null);
    }

    /**
     * Removes the built-in JavaScript interfaces on API levels 11 to 16.
     */
    private void removeLegacyInterfaces() {
        // HONEYCOMB is 11 and JELLY_BEAN_MR1 is 17, so the removal calls below run only on API 11
        // through 16.
        boolean isHoneycombOrLater = isHoneycombOrLater();
        boolean isJellyBeanOrLater = isJellyBeanOrLater();

        if (isHoneycombOrLater) {
            if (!isJellyBeanOrLater) {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String objName) {
        // A null or empty name is ignored without registering anything.
        if (TextUtils.isEmpty(objName)) {
            return;
        }

        if (isJellyBeanOrLater()) {
            super.addJavascriptInterface(object, objName);
        } else {
            // put replaces any object already registered under the same name. Clearing the cache
            // only marks the script stale; it is injected at the next lifecycle callback, not now.
            jsInterfaces.put(objName, object);
            bridgeUrl = null;
        }
    }

    @Override
    public void removeJavascriptInterface(String objName) {
        if (isJellyBeanOrLater()) {
            super.removeJavascriptInterface(objName);
        } else {
            // Unlike adding, removing rebuilds and reloads the script at once through
            // refreshBridge.
            jsInterfaces.remove(objName);
            bridgeUrl = null;
            refreshBridge();
        }
    }

    /**
     * Loads the cached URL if there is one; otherwise it rebuilds the URL from the map first.
     * loadUrl with a javascript: URL runs the script in the current page.
     */
    private void refreshBridge() {
        if (!TextUtils.isEmpty(bridgeUrl)) {
            loadBridgeUrl();
        } else {
            bridgeUrl = buildBridgeScript();
            loadBridgeUrl();
        }
    }

    /**
     * Every hooked client callback comes through here, so the script is reloaded many times per
     * page.
     */
    private void onWebViewEvent(WebView webView) {
        if (webView instanceof TuiWebView) {
            refreshBridge();
        }
    }

    private void loadBridgeUrl() {
        loadUrl(bridgeUrl);
    }

    /**
     * Wraps every interface in one immediately invoked function. For an object "app" with int
     * add(int,int), the result is javascript:(function
     * JsAddJavascriptInterface_(){if(typeof(window.app)!='undefined'){}else { window.app={
     * add:function(arg0,arg1) { return
     * prompt('MyApp:'+JSON.stringify({obj:'app',func:'add',args:[arg0,arg1]})); }, }; }})(). It
     * returns null when the map is empty.
     */
    private String buildBridgeScript() {
        String bridgeScript = null;

        if (jsInterfaces.size() == 0) {
            bridgeUrl = null;
        } else {
            Iterator<Map.Entry<String, Object>> it = jsInterfaces.entrySet()
                    .iterator();
            StringBuilder sb = new StringBuilder();

            sb.append("javascript:(function JsAddJavascriptInterface_(){");
            try {
                while (it.hasNext()) {
                    Map.Entry<String, Object> item = it.next();
                    appendInterfaceScript(item.getKey(), item.getValue(), sb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append("})()");

            bridgeScript = sb.toString();
        }

        return bridgeScript;
    }

    /**
     * The typeof guard defines window.<objName> only when it is absent. Repeated reloads within
     * one page therefore leave the existing object alone, while a new page, with a fresh window,
     * gets it defined again.
     */
    private void appendInterfaceScript(final String objName, final Object obj,
                                       final StringBuilder sb) {
        if (TextUtils.isEmpty(objName) || null == obj || null == sb) {
            return;
        }

        Class<?> cls = obj.getClass();
        sb.append("if(typeof(window.").append(objName).append(")!='undefined'){");
        sb.append("}else {");
        sb.append("    window.").append(objName).append("={");

        // Each public overload is emitted under the same key. In a JS object literal the later
        // duplicate key wins, so only one overload is reachable from the page.
        for (Method method : cls.getMethods()) {
            final String methodName = method.getName();
            if (!isReservedMethod(methodName)) {
                sb.append("        ").append(methodName).append(":function(");
                int count = method.getParameterTypes().length;
                // write arguments
                if (count > 0) {
                    // Writes all but the last name with a trailing comma, then the last one. For
                    // count 2 this gives "arg0,arg1"; for count 0 nothing is written.
                    for (int x = 0; x < count - 1; x++) {
                        sb.append(argKey).append(x).append(",");
                    }
                    sb.append(argKey).append(count - 1);
                }
                sb.append(") {");

                // write body
                if (method.getReturnType() != void.class) {
                    // For non-void methods the JS function returns the prompt's value. That value
                    // is the string passed to confirm, or null when the prompt was cancelled.
                    sb.append("            return ").append("prompt('").append(promptPrefix).append("'+");
                } else {
                    sb.append("            prompt('").append(promptPrefix).append("'+");
                }

                // write passing param object
                sb.append("JSON.stringify({");
                // The object and method names are placed inside single quotes as they are, with no
                // escaping.
                sb.append(objKey).append(":'").append(objName).append("',");
                sb.append(funcKey).append(":'").append(methodName).append("',");
                sb.append(argsKey).append(":[");

                if (count > 0) {
                    for (int x = 0; x < count - 1; x++) {
                        sb.append(argKey).append(x).append(",");
                    }
                    sb.append(argKey).append(count - 1);
                }
                sb.append("]})");
                sb.append(");");

                // write bracket
                sb.append("        }, ");
            }
        }
        sb.append("    };");
        sb.append("}");
    }

    /**
     * Removes the prefix, parses the remaining JSON, copies the args array into an Object array
     * and hands off to invokeMethod. It returns true only when the call succeeded. A message
     * without the prefix returns false and leaves result untouched.
     */
    private boolean handleJsPrompt(final WebView view, String url,
                                   String prompt, String defaultValue, JsPromptResult result) {
        boolean isHandled = false;

        if (prompt.startsWith(promptPrefix)) {
            prompt = prompt.substring(promptPrefix.length());
            try {
                JSONObject objResult = new JSONObject(prompt);
                String objName = objResult.getString(objKey);
                String methodName = objResult.getString(funcKey);

                JSONArray argsArray = objResult.getJSONArray(argsKey);
                Object[] args = null;
                if (argsArray != null) {
                    int count = argsArray.length();
                    // An empty args array leaves args null, which matches a no-argument getMethod
                    // lookup in invokeMethod.
                    if (count > 0) {
                        args = new Object[count];
                        for (int x = 0; x < count; x++) {
                            // org.json yields Integer, Boolean, String, Double and other types
                            // here, and toParamClass maps each runtime type to a parameter type.
                            args[x] = argsArray.get(x);
                        }
                    }
                }

                if (invokeMethod(result, objName, methodName, args)) {
                    isHandled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A parse or invocation failure cancels the prompt, so the JS caller gets null back.
            if (!isHandled) {
                result.cancel();
            }
        }
        return isHandled;
    }

    /**
     * Parameter types are inferred from the runtime argument types, so only methods whose
     * parameters are int, boolean or String can match. For example, add(1,2) from JS gives
     * [Integer, Integer] and a lookup of add(int,int); reflection unboxes the Integers when
     * invoking. A JS 1.5 arrives as a Double, maps to String.class, and fails either at lookup or
     * at invoke. Either way the method returns false.
     */
    private boolean invokeMethod(final JsPromptResult result,
                                 final String objName, final String methodName, final Object[] args) {

        boolean isHandled = true;
        Object targetObj = jsInterfaces.get(objName);

        if (targetObj == null) {
            result.cancel();
            isHandled = false;
        } else {
            int count = args != null ? args.length : 0;
            Class<?>[] cs = null;
            if (count > 0) {
                cs = new Class[count];
                for (int x = 0; x < count; x++) {
                    cs[x] = toParamClass(args[x]);
                }
            }

            try {
                Method md = targetObj.getClass().getMethod(methodName, cs);
                Object rs = md.invoke(targetObj, args);
                // A null return becomes an empty string; any other value is sent as its
                // toString().
                String returnValue = (rs == null || rs.getClass() == void.class) ? ""
                        : rs.toString();
                result.confirm(returnValue);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                isHandled = false;
            } catch (Exception e) {
                e.printStackTrace();
                isHandled = false;
            }
        }

        return isHandled;
    }

    /**
     * Anything that is not Integer or Boolean, including Double, Long and JSONObject.NULL, is
     * looked up as a String parameter.
     */
    private Class<?> toParamClass(Object param) {
        Class<?> cls = param.getClass();
        if (cls == Integer.class) {
            return int.class;
        } else if (cls == Boolean.class) {
            return boolean.class;
        }
        return String.class;
    }

    private boolean isReservedMethod(String methodName) {
        boolean result = false;
        for (String n : reservedMethods) {
            if (n.equals(methodName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private class WebChromeClientEx extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // Progress and title changes both trigger a bridge reload, so the script is injected
            // again while the page loads.
            onWebViewEvent(view);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url, String message,
                                        String defaultValue, JsPromptResult result) {
            boolean isHandled = false;

            if (view instanceof TuiWebView) {
                isHandled = handleJsPrompt(view, url, message, defaultValue, result);
            }

            // When the prompt was not handled, the default chrome client behaviour decides what
            // happens to it.
            return isHandled ? true : super.onJsPrompt(view, url, message,
                    defaultValue, result);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            onWebViewEvent(view);
        }
    }

    /**
     * Hooks the page start, page finish, each resource load and each history update, so injection
     * is retried throughout a page's life. The typeof guard keeps these repeats from replacing an
     * object that is already defined.
     */
    private class WebViewClientEx extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            onWebViewEvent(view);
            super.onLoadResource(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            onWebViewEvent(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onWebViewEvent(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            onWebViewEvent(view);
            super.onPageFinished(view, url);
        }
    }

    // check if version is 11 or above
    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    // check if version is 17 or above
    private boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
