/*
 * Lets JavaScript restart the app: the "restart" action calls MainActivity.restartApp(false) on
 * the UI thread and returns true without sending any callback result, and any other action returns
 * false.
 */
package uk.co.zaldarix.plugins;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import uk.co.zaldarix.mobile.ui.MainActivity;

public class Restart extends CordovaPlugin 
{
	
	@Override
	public boolean execute(String action, JSONArray args,  final CallbackContext callbackContext) throws JSONException 
	{
		if(action.equals("restart")) 
		{
			final MainActivity activity = ((MainActivity)this.cordova.getActivity());
			activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					activity.restartApp(false);
				}
			});
			return true;
		}
		return false;   
	}
}
