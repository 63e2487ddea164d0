package app.auth3;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.payment.LegacyFileStorage;
import app.payment.WebServiceCaller;

import app.di.EnvironmentConfig;

import app.util3.CryptoUtils;

import app.webservice.client.WebServiceClient;

import passnumber.keypad.LoadingScreen;

import uk.co.zaldarix.mobile.model.IntegrityResult;
import uk.co.zaldarix.mobile.model.WebServiceRequest;
import uk.co.zaldarix.mobile.model.WebServiceResult;
import uk.co.zaldarix.mobile.model.security.AuthenticateChannelModel;

/**
 * The ChannelAuthenticator sends a challenge to the server and checks that the
 * response is signed, carries the same challenge and matches the trusted
 * TLS certificate hash.
 */
public class ChannelAuthenticator {

    public final LoadingScreen progressIndicator; // Used to display progress on page
    public final WebServiceCaller serviceClient;
    public ChannelAuthTask task;
    public final Context appContext;
    public SoftReference<ChannelAuthListener> listenerRef;
    public byte[] challenge;
    public boolean debugBuild;

    /**
     * Set up class variables necessary to kick off the
     * ChannelAuthentication task.
     *
     * @param context Application Context required
     * @param client Web Service Client
     */
    public ChannelAuthenticator(Context context, WebServiceClient client, ChannelAuthListener channelAuthenticationListener) {
        progressIndicator = LoadingScreen.getInstance();
        serviceClient = new WebServiceCaller(client);
        listenerRef = new SoftReference<>(channelAuthenticationListener);
        appContext = context.getApplicationContext();
        debugBuild = EnvironmentConfig.isDebug();
    }

    public interface ChannelAuthListener {
        void onChannelAuthenticated(WebServiceResult<AuthenticateChannelModel> result);
    }

    public void cancel() {
        listenerRef = null;
        if (task != null) {
            task.cancel(true);
        }
        task = null;
    }

    public void startAuthTask(IntegrityResult integrityResult) {
        task = new ChannelAuthTask(integrityResult);
        task.execute();
    }

    public class ChannelAuthTask extends AsyncTask<Void, Void, WebServiceResult<AuthenticateChannelModel>> {

        public final IntegrityResult integrityResult;

        public ChannelAuthTask(IntegrityResult integrityResult) {
            this.integrityResult = integrityResult;
        }

        @Override
        public WebServiceResult<AuthenticateChannelModel> doInBackground(Void... params) {

            WebServiceResult<AuthenticateChannelModel> authResult = performAuthenticate(integrityResult);

            if (authResult.isSuccess()) {

                // update the progress indicator
                publishProgress();
            }

            return authResult;
        }

        @Override
        public void onPostExecute(WebServiceResult<AuthenticateChannelModel> result) {

            super.onPostExecute(result);

            final ChannelAuthListener listener = listenerRef != null ? listenerRef.get() : null;
            if(listener != null) {
                listener.onChannelAuthenticated(result);
            }
        }

        @Override
        public void onProgressUpdate(Void... params) {
            try {
                progressIndicator.showStatusIndicator(1);
            } catch (NullPointerException npe) {
                // Ignored
            }
        }
    }

    public final WebServiceResult<AuthenticateChannelModel> performAuthenticate(IntegrityResult integrityResult) {
        // Error code for failures while building the request: 12102 for debug builds, 11 otherwise
        final int newRelicExThrownMessageCode = debugBuild ? 12102 : 11;

        // Generate a new challenge each time
        challenge = CryptoUtils.randomBytes(64);
        String encodedChallenge = CryptoUtils.encodeBase64(challenge);

        // This should be a minute value so rounding OK
        String tzString = Integer.toString(- new Date().getTimezoneOffset());

        String errorMsg;
        String httpBody;
        try {
            httpBody = String.format("DeviceChallenge=%s&DeviceTimeZoneOffsetMinutes=%s&ICResult=%b",
                    URLEncoder.encode(encodedChallenge, "UTF-8"), tzString, integrityResult.isSuccess());
        }
        catch (UnsupportedEncodingException ex) {
            errorMsg = "Unsupported encoding in httpBody of AuthenticateChannel service request";
            return new WebServiceResult<>(newRelicExThrownMessageCode, errorMsg, ex);
        }

        boolean successful = integrityResult.isSuccess() ;
        if(!successful) {

            String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            String deviceGuid = LegacyFileStorage.readFile(appContext, "MOBILE DEVICE GUID");

            if(deviceGuid.isEmpty()) {
                errorMsg = "Exception retrieving device GUID from store";
                return new WebServiceResult<>(newRelicExThrownMessageCode, errorMsg);
            }

            String failedChecks = collectFailedKeys(integrityResult.resultHashMap);
            httpBody = String.format("%s&DeviceId=%s&Guid=%s&ErrorMessage=%s",
                    httpBody, deviceId, deviceGuid, failedChecks);
        }

        String url = EnvironmentConfig.getBaseUrl() + "Security/AuthenticateChannel/AuthChannel";

        WebServiceRequest request = new WebServiceRequest(
                appContext,
                url, "POST", httpBody, true, "application/x-www-form-urlencoded", null, null, false);

        WebServiceResult<AuthenticateChannelModel> authResult = serviceClient.call(request, AuthenticateChannelModel.class);
        authResult = validateResult(authResult);

        return authResult;
    }

    /**
     * Validate the result of the AuthenticateChannel web service request.
     */
    public final WebServiceResult<AuthenticateChannelModel> validateResult(WebServiceResult<AuthenticateChannelModel> authResult) {
        final int unsignedResultCode = debugBuild ? 12102 : 11;
        final int mitmError = debugBuild ? 12112 : 28;

        // This web service returns a message code of 11 for error during IntegrityCheck
        // This expected code is tested against with results returned from the web service.
        final int iCDetectedMessageCode = 11;

        /*
        * Perform any manipulation of the result data it as required and return the result
        */
        if (authResult == null) {
            String errorMsg = "Web service MITM request result was null";
            authResult = new WebServiceResult<>(iCDetectedMessageCode, errorMsg);
        }

        // Successful result: verify the signed channel data
        else if (authResult.isSuccess()) {

            AuthenticateChannelModel mitmResult = authResult.model;
            AuthenticateChannelModel.SignedData signedData = mitmResult.getSignedData();

            try {
                CertStore.initialise(appContext, signedData.getAuthKeyId(), signedData.getTlsHash(),
                        signedData.getPublicKeys(), signedData.getSdkKeys());
            } catch(Exception e) {
                    String message = "Channel failed MitM check";
                    authResult = new WebServiceResult<>(mitmError, message);
                    return authResult;
            }

            PublicKey authKey = CertStore.getAuthPublicKey();

            // The MITM result is authentic if the following conditions are satisfied
            // 1. The data are signed by the correct key
            // 2. The challenge is identical
            // 3. The trusted TLS hash received equals the hash in web service call
            boolean authentic =
                CryptoUtils.verifySignature(authKey, mitmResult.getSignedDataStr(), mitmResult.getSignature()) &&
                CryptoUtils.bytesEqual(challenge, signedData.getChallenge()) &&
                CryptoUtils.bytesEqual(CertStore.getTrustedTlsCertHash(), authResult.serviceResponse.tlsCertHash);

            if (!authentic) {
                CertStore.clear();
                String message = "Channel failed MitM check";
                authResult = new WebServiceResult<>(mitmError, message);
            }
        }

        // Only accept the expected error codes
        else {

            final int code = authResult.getAppMessageCode();
            boolean validErrorCode =
                    (code == iCDetectedMessageCode )
                    || (code == 31)
                    || (code == 40)
                    || (code == 12102)
                    || (code == 27)
                    || (code == 28)
                    || (code == 12111)
                    || (code == 12112)
                    || (code == 12127)
                    || (code == 12128);

            if( !validErrorCode) {
                String errorMsg = "Unexpected MITM error code " + authResult.getAppMessageCode();
                authResult = new WebServiceResult<>(unsignedResultCode, errorMsg);
            }
        }
        return authResult;
    }


    public final String collectFailedKeys(HashMap<String, Boolean> map){
        String errors="";
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if(!entry.getValue()){
                errors += entry.getKey()+",";
            }
        }
        return errors;
    }

}
