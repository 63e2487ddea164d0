/*
 * Lets JavaScript make HTTP calls through the hosting activity's request dispatcher. execute
 * routes "makeRequest" and "followSingleRedirect" to methods that queue their work on Cordova's
 * thread pool and return true at once, so the outcome arrives later through the CallbackContext.
 * makeRequest checks six positional arguments and network connectivity, then turns a 200 response
 * into a JSON object with status, text and headers; any other outcome becomes an error result.
 * followSingleRedirect issues a GET with redirects turned off and reports the target of a 302.
 */
package uk.co.zaldarix.plugins;

import android.content.Context;

import java.io.IOException;

import app.payment.CordovaResults;
import common.DataConnectionChecker;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.model.WebServiceRequest;
import uk.co.zaldarix.mobile.model.WebServiceResponse;
import uk.co.zaldarix.mobile.ui.MainActivity;

/**
 * Class allows a JavaScript caller to directly make a request.
 */
public class RequestHandler extends CordovaPlugin 
{ 
	/**
	 * Dispatches the requested action.
	 * @return			true if the action is handled, false otherwise
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
	{
		if (action.equals("makeRequest")) {
			return makeRequest(args, callbackContext);
		} 
		else if (action.equals("followSingleRedirect")) {
			return followSingleRedirect(args, callbackContext);
		}
	
		// Unknown actions return false, which Cordova reports to the caller as an invalid action.
		return false;
	}
	
	/**
	 * Makes the HTTP request
	 * @param args		arguments for the request
	 * @param callback	receives the result of the request
	 * @return			always true
	 */
	public final boolean makeRequest(final JSONArray args, final CallbackContext callback) {
		
		// The cast assumes the host is MainActivity, whose deviceInfo performs the dispatch. The
		// activity and context are captured as final locals before the thread hop so the runnable
		// can use them.
		final MainActivity activity = ((MainActivity)cordova.getActivity());
		final Context activityContext = activity.getApplicationContext();
		
		cordova.getThreadPool().execute(new Runnable() { 
			@Override
			public void run() {
				try {
 					// Arguments are positional: 0 method, 1 url, 2 body, 3 to 5 content type
 					// values. Any other count gets "Invalid arguments supplied". Index 2 is read
 					// only for POST.
 					if (args.length() == 6) {
						String method = args.getString(0);
						String url = args.getString(1);
						String params;
						String contentType = args.getString(3);
						String contentTypeHeader = args.getString(4);
						String contentHeaderValue = args.getString(5);
						// The method is matched without regard to case and normalised. For
						// example, "post" becomes "POST" with args[2] as the body, while GET
						// always sends an empty body.
						if (method.equalsIgnoreCase("GET")) {
							params = "";
							method = "GET";
						} else if (method.equalsIgnoreCase("POST")) {
							params = args.getString(2);
							method = "POST";
						} else {
							// An unsupported method is reported through callback and no request is made.
							callback.error("The specified HTTP method is not supported: " + method);
							return;
						}
						
						// Check for network connectivity and make the request if able to
						PluginResult result;
						DataConnectionChecker checker = new DataConnectionChecker();
						// When offline, no request is made and createErrorResult is used, which
						// carries no status code.
						if (checker.isConnected(activityContext)) {
							WebServiceRequest request = new WebServiceRequest(cordova.getActivity().getApplicationContext(), 
									url, method, params, false, contentType, contentTypeHeader, contentHeaderValue, true);
							WebServiceResponse response = activity.deviceInfo.dispatch(request);
							
							int statusCode = response.statusCode;
							// Success needs both status 200 and non-null rawData. For example, a
							// 204, or a 200 with no body, falls to the error branch with its
							// status code.
							if ((statusCode == 200) && (response.rawData != null)) {
								JSONObject json = new JSONObject();
								json.put("responseText", response.rawData);
								json.put("status", response.statusCode);
								json.put("statusText", response.statusMessage);
								json.put("responseXml", null); 
								json.put("headers", new JSONObject(response.responseHeaders));
								result = new PluginResult(PluginResult.Status.OK, json);
							} else {
								// Something went wrong, indicate this with an error message
								if (response.connectionTimeout) {
									result = CordovaResults.createErrorResultWithStatus(PluginResult.Status.ERROR, "", true, false, statusCode);
								} else {
									result = CordovaResults.createErrorResultWithStatus(PluginResult.Status.ERROR, "", false, false, statusCode);
								}
							}
						} else {

							// Indicate that there is a problem connecting to the server
							result = CordovaResults.createErrorResult(PluginResult.Status.ERROR, "", false, true);
						}
						
						// A single result is sent without keepCallback, which closes this
						// callback.
						callback.sendPluginResult(result);
					} else {
						callback.error("Invalid arguments supplied");
					}
				} catch (JSONException e) {
					// JSONException covers missing or wrongly typed arguments, and IOException
					// comes from dispatch. Both report only the exception message.
					callback.error(e.getMessage());
				} catch (IOException e) {
					callback.error(e.getMessage());
				}
			}
		});
		
		// True only means the work was queued, not that the request succeeded.
		return true;
	}

	/**
	 * Takes one URL and issues a GET with redirects off. A 302 succeeds with the value of the
	 * "location" header. Any other status, including 301 or 307, fails with a message naming the
	 * URL and the status.
	 */
	public final boolean followSingleRedirect(final JSONArray args, final CallbackContext callback) {

		final MainActivity activity = ((MainActivity)cordova.getActivity());
		
		cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (args.length() == 1) {
						String url = args.getString(0);

						WebServiceRequest request = new WebServiceRequest(cordova.getActivity().getApplicationContext(), 
								url, "GET", null, false, null, null, null, false);
						// With redirects off, the 302 response itself comes back here rather than
						// the page it points to.
						request.followRedirects = false;
						WebServiceResponse response = activity.deviceInfo.dispatch(request);

						PluginResult result;

						if (response.statusCode == 302) {
							// The lookup uses the lower-case key "location". If the map has no
							// entry under that key, the success result carries null.
							result = new PluginResult(PluginResult.Status.OK, response.responseHeaders.get("location"));
						} else {
							String msg = "Called " + url + " and got response " + response.statusCode;
							result = new PluginResult(PluginResult.Status.ERROR, msg);
						}

						callback.sendPluginResult(result);
					} else {
						callback.error("Invalid arguments supplied");
					}
				} catch (JSONException e) {
					callback.error(e.getMessage());
				} catch (IOException e) {
					callback.error(e.getMessage());
				}
			}
		});
		return true;
	}
}
