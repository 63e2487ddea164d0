/*
 * Maps the Authenticate Device Log response into four Boolean flags, which fromJsonObject fills
 * from the JSON body; each flag stays null until that call.
 */
package uk.co.zaldarix.mobile.model.security;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.zaldarix.mobile.model.RestModel;

/**
 * Mapped model for Authenticate Device Log endpoint.
 */
public class AuthenticateDeviceLogModel extends RestModel
{
    public Boolean ShowTamperError;
    public Boolean UnregisterDevice;
    public Boolean UpdateMalware;
    public Boolean UpdateRoot;

    /**
     * optBoolean gives false for a missing or non-boolean key, so after parsing no flag is null
     * and a missing key reads as false.
     */
    @Override
    public void fromJsonObject( JSONObject jsonObject ) throws JSONException
    {
        UpdateMalware = jsonObject.optBoolean( "UpdateMalware" );
        UpdateRoot = jsonObject.optBoolean( "UpdateRoot" );
        ShowTamperError = jsonObject.optBoolean( "ShowTamperError" );
        UnregisterDevice = jsonObject.optBoolean( "UnregisterDevice" );
    }
}
