/*
 * Holds the single DeviceResponse string from the Authenticate Device Registration response.
 */
package uk.co.zaldarix.mobile.model.security;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.model.RestModel;

/**
 * Mapped model for Authenticate Device Registration endpoint.
 */

public class AuthenticateDeviceRegistrationModel extends RestModel
{
    public String DeviceResponse;

    /**
     * The explicit "" default means a missing DeviceResponse key leaves an empty string.
     */
    @Override
    public void fromJsonObject( JSONObject jsonObject ) throws JSONException
    {
        DeviceResponse = jsonObject.optString( "DeviceResponse", "" );
    }
}
