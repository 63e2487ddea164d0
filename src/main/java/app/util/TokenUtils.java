/*
 * Decides whether a JWT's exp claim has passed, with a configured gap that makes tokens count as
 * expired shortly before their real expiry. isJwtExpired loads the gap once into the shared static
 * field, decodes the payload and hands the expiry in milliseconds to isExpired, which compares it
 * with the shifted clock.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import app.config2.RuntimeConfig;

import app.logging2.FlowTag;
import app.logging2.EvdeDexLog;

import errors.ErrorCode;

import co.uk.Nationwide.Mobile.R;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONObject;

public class TokenUtils {

    /**
     * Gap in seconds used by isExpired; -1 means not yet read, and isJwtExpired fills it from the
     * tokenExpiryGap config on its first call.
     */
    public static int clockSkewSeconds = -1;

    /**
     * Checks whether the given expiry time has passed, taking the configured gap into account.
     */
    public static boolean isExpired(long expieryTimeInMs){
        // The gap moves "now" forward: with a gap of 30, a token whose expiry is 20000 ms ahead
        // gives now + 30000 > expiry, so it already counts as expired.
        long gap = clockSkewSeconds*1000;
        long now = System.currentTimeMillis() + gap;

        //did my time run out ?
        if (now>expieryTimeInMs){
            return true;
        }

        return false;
    }


    /**
     * Checks whether the given JWT is expired or about to expire.
     */
    public static boolean isJwtExpired(String jwt){

        if (clockSkewSeconds == -1  ){
            clockSkewSeconds = RuntimeConfig.getInteger(R.integer.tokenExpiryGap);
        }

        // Null or empty input is reported as not expired, as are tokens with fewer than three
        // dot-separated parts.
        if (TextUtils.isEmpty(jwt)){
            return false;
        }

        // jwt exists, check whether it's expired
        EvdeDexLog.instance.debug("TokenUtils",FlowTag.LOGIN, "jwt exists: " + EvdeDexLog.instance.maskPii(jwt) + " checking if expired..");
        String[] split = jwt.split("\\.");
        if (split.length<3){
            return false;
        }

        // The second segment is the JWT payload, and URL_SAFE decoding matches the base64url
        // alphabet JWTs use.
        String parts = split[1];
        try {
            byte[] decodedBytes = Base64.decode(parts,Base64.URL_SAFE );
            String stuff = new String(decodedBytes, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(stuff);

            long expiresIn = jsonObject.getLong("exp");
            // Both claims are required: a missing iat throws, so the catch leads to false even
            // when exp has passed.
            long idt = jsonObject.getLong("iat");
            //built as second
            long expirationTime = expiresIn*1000;
            EvdeDexLog.instance.debug("TokenUtils", FlowTag.LOGIN,"expiration = " + new Date(expirationTime).toString());
            EvdeDexLog.instance.debug("TokenUtils", FlowTag.LOGIN,"iat = " + new Date(idt*1000).toString());

            boolean expired = isExpired(expirationTime);
            if (expired){
                EvdeDexLog.instance.debug("TokenUtils", FlowTag.LOGIN,"JWT is expired or about to.. ");
                return true;
            }  else {
                EvdeDexLog.instance.debug("TokenUtils",FlowTag.LOGIN, "JWT is still valid ");
            }

        }
        catch (Exception e){
            EvdeDexLog.instance.error("TokenUtils", ErrorCode.ERR_000000B9,"Exception while checking if JWT is expired." ,e );
        }

        // Unexpired tokens and parse failures both end here, so false means not known to be
        // expired.
        return false;
    }



}
