package testutil

import android.app.Activity
import org.apache.cordova.CallbackContext
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewEngine

/** A Cordova web view made as the Cordova fragment makes it, with the plugins that res/xml/config.xml registers. */
fun pluginHost(activity: Activity): CordovaWebView {
    val parser = ConfigXmlParser()
    parser.parse(activity)
    return CordovaWebViewImpl(SystemWebViewEngine(SystemWebView(activity), parser.preferences)).apply {
        init(CordovaInterfaceImpl(activity), parser.pluginEntries, parser.preferences)
    }
}

/** Calls a plugin's action as the web content does through cordova.exec. */
fun CordovaWebView.call(service: String, action: String, args: String = "[]"): CallbackContext =
    pluginManager.exec(service, action, "$service.$action", args)
