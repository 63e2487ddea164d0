/*
 * Holds the DeviceResponse string of the Authenticate Device Update List response, which
 * fromJsonObject sets from the parsed body.
 */
package uk.co.zaldarix.mobile.model.security;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.model.RestModel;

/**
 * Mapped model for Authenticate Device Update List endpoint.
 */
public class AuthenticateDeviceUpdateListModel extends RestModel
{
    public String DeviceResponse;

    /**
     * The one-argument optString returns an empty string when the key is absent.
     */
    @Override
    public void fromJsonObject( JSONObject jsonObject ) throws JSONException
    {
        DeviceResponse = jsonObject.optString( "DeviceResponse" );
    }
}
