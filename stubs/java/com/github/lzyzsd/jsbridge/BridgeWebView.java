/*
 * Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge): a WebView whose pages call Java
 * handlers by name and get their answers back.
 *
 * The page side is a small script injected when a page has loaded; it defines
 * window.WebViewJavascriptBridge with callHandler(name, data, callback) and
 * registerHandler(name, handler), and fires the "WebViewJavascriptBridgeReady" event. A call from
 * the page reaches {@link #dispatchFromPage}; the handler's answer goes back to the page's callback
 * through evaluateJavascript. callHandler from Java calls a handler the page registered; its answer
 * arrives through {@link #responseFromPage}.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** The name under which the Java side is visible to the page's script. */
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * The page-side init in this script does nothing, whereas the library's init installs a
     * default handler for messages that arrive without a handler name.
     */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},seq=0;"
            + "function str(d){if(d===undefined||d===null){return '';}"
            + "return typeof d==='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;}"
            + NATIVE_NAME + ".handle(String(name),str(data),id);},"
            + "_handleResponseFromNative:function(id,data){var cb=callbacks[id];"
            + "if(cb){delete callbacks[id];cb(data);}},"
            + "_handleMessageFromNative:function(name,data,id){var h=handlers[name];"
            + "var respond=function(r){if(id){" + NATIVE_NAME + ".respond(id,str(r));}};"
            + "if(h){h(data,respond);}else{respond('');}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> javaCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callbackSeq = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName == null) {
            return;
        }
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler that the page registered; its answer reaches callback, if one is given. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "java_cb_" + (++callbackSeq);
            javaCallbacks.put(callbackId, callback);
        }
        // Until the bridge script is in the page, the guard drops this call and a given callback
        // is never called, whereas the library holds calls made before the page has loaded and
        // sends them once it has.
        runScript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(callbackId) + ");");
    }

    /**
     * A call from the page: runs the handler registered under handlerName on the main thread, and
     * passes its answer to the page callback callbackId (none when empty). This is what the bridge
     * script's callHandler reaches, and a test may play the page by calling it.
     */
    public void dispatchFromPage(final String handlerName, final String data, final String callbackId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, callbackId);
                }
            });
            return;
        }
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                runScript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleResponseFromNative("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ");");
            }
        });
    }

    /** The page's answer to a callHandler from Java. */
    public void responseFromPage(final String callbackId, final String data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseFromPage(callbackId, data);
                }
            });
            return;
        }
        CallBackFunction callback = javaCallbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** Defines window.WebViewJavascriptBridge in the current page. */
    public void injectBridgeScript() {
        runScript(BRIDGE_SCRIPT);
    }

    private void runScript(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runScript(script);
                }
            });
            return;
        }
        evaluateJavascript(script, null);
    }

    /** The object the page's script calls; its methods run on the WebView's JavaScript thread. */
    private class NativeSide {

        @JavascriptInterface
        public void handle(String handlerName, String data, String callbackId) {
            dispatchFromPage(handlerName, data, callbackId);
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            responseFromPage(callbackId, data);
        }
    }
}
