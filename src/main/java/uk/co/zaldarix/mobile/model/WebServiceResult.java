/*
 * Turns a WebServiceResponse into either a success holding a filled RestModel or a failure
 * carrying an app message code and error text. Checks run in a fixed order: connection flags, then
 * HTTP status, then the JSON envelope's Success flag with its Data or ErrorCode. The first failure
 * sets the code and stops. The two other constructors create failures directly, leaving
 * serviceResponse and model null.
 */
package uk.co.zaldarix.mobile.model;

import errors.ErrorCodes;
import app.webservice.client.WebServiceClient;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.di.EnvironmentConfig;

public class WebServiceResult<T extends RestModel> extends Result {

    public WebServiceResponse serviceResponse;
    public T model;
    /**
     * Set by the failure constructors, setFailure and setFailureWithCause; a successful parse
     * never writes it, so it stays 0.
     */
    private int appMessageCode;
    private WebServiceClient httpHelper;

    public WebServiceResult(int appCode, String errorMessage) {
        super(errorMessage);
        appMessageCode = appCode;
    }

    public WebServiceResult(int appCode, String errorMessage, Throwable anException) {
        super(errorMessage, anException);
        appMessageCode = appCode;
    }

    /**
     * Detects all supported error cases and populates the relevant fields, or instantiates the
     * REST model from the response data.
     *
     * @param modelClass         Class of the return data target object structure of the web service
     * @param webServiceResponse WebServiceResponse object wrapping the gateway response
     */
    public WebServiceResult(Class<T> modelClass, WebServiceResponse webServiceResponse) {
        super(true);
        serviceResponse = webServiceResponse;
        // These locals shadow the field, and each takes its first value when
        // EnvironmentConfig.isDebug() is true. The generic code equals Message.DEFAULTID, so
        // Message shows its built-in default text for it.
        int appMessageCode = EnvironmentConfig.isDebug() ? 12102 : 11;
        int appMessageCodeCertError = EnvironmentConfig.isDebug() ? 12112 : 28;
        int appMessageCodeServerThrottle = EnvironmentConfig.isDebug() ? 12127 : 31;
        int appMessageCodeTimeout = EnvironmentConfig.isDebug() ? 12128 : 40;
        int appMessageCodeAccessDenied = EnvironmentConfig.isDebug() ? 12236 : 236;

        // Check for SSL and timeout issues
        if (serviceResponse.connectionInsecure) {
            // Flags come before the status check because the factory responses carry statusCode 0,
            // which would otherwise be reported as an unexpected status.
            setFailure(appMessageCodeCertError, "Unable to establish a secure connection to web service");
            return;
        } else if (serviceResponse.connectionTimeout) {
            setFailure(appMessageCodeTimeout, "Connection to web service timed out");
            return;
        }

        // 503 and 403 get their own codes, and only 200 goes on to parsing. Any other status, even
        // 204 or a redirect, fails with the generic code; for example, 404 gives "Unexpected HTTP
        // status 404 returned by web service".
        switch (serviceResponse.statusCode) {
            case HttpURLConnection.HTTP_UNAVAILABLE:
                setFailure(appMessageCodeServerThrottle, "Web service gateway server throttled/unavailable");
                return;
            case HttpURLConnection.HTTP_FORBIDDEN:
                setFailure(appMessageCodeAccessDenied, "Access denied by web service gateway");
                return;
            case HttpURLConnection.HTTP_OK:
                // Continue with parsing the response body
                break;
            default:
                setFailure(appMessageCode, "Unexpected HTTP status " + serviceResponse.statusCode + " returned by web service");
                return;
        }

        try {
            // The gateway wraps either the return data or an error code in a standard JSON
            // message structure
            JSONObject jsonResponse = new JSONObject(serviceResponse.rawData);

            if (jsonResponse.getBoolean("Success")) {
                try {
                    // model is assigned before filling, so if filling fails it holds a partly
                    // filled instance rather than null. An UnsupportedOperationException from a
                    // model that rejects the shape is not caught and leaves this constructor.
                    model = modelClass.newInstance();
                    JSONObject jsonModelData = jsonResponse.optJSONObject("Data");

                    // An object Data goes to fromJsonObject. Otherwise getJSONArray throws
                    // JSONException when Data is missing or of neither shape, and that is reported
                    // as a model-extraction failure.
                    if (jsonModelData != null) {
                        model.fromJsonObject(jsonModelData);
                    } else {
                        model.fromJsonArray(jsonResponse.getJSONArray("Data"));
                    }
                } catch (InstantiationException anException) {
                    setFailureWithCause(appMessageCode, "Unable to instantiate specified REST model class", anException);
                } catch (IllegalAccessException anException) {
                    setFailureWithCause(appMessageCode, "Unable to access specified REST model class", anException);
                } catch (JSONException anException) {
                    setFailureWithCause(appMessageCode, "Failed to extract target model from REST response", anException);
                }
            } else if (jsonResponse.has("ErrorCode")) {
                // Drops the first character and parses the rest, so a value such as "E1234" gives
                // 1234 before validation. An empty string throws IndexOutOfBoundsException, while
                // "E" or non-digits throw NumberFormatException.
                appMessageCode = ErrorCodes.validateErrorCode(Integer.parseInt(jsonResponse.getString("ErrorCode").substring(1)));
                setFailure(appMessageCode, "Web service gateway returned error response code " + appMessageCode);
            } else {
                setFailure(appMessageCode, "Web service gateway returned unspecified failure");
            }
        } catch (IndexOutOfBoundsException anException) {
            setFailureWithCause(appMessageCode, "Unrecognised error code returned by web service gateway", anException);
        } catch (JSONException | NumberFormatException anException) {
            // JSON errors are caught independently of exceptions thrown due to invalid models
            setFailureWithCause(appMessageCode, "Malformed JSON returned by web service gateway", anException);
        }
    }

    public int getAppMessageCode() {
        return appMessageCode;
    }

    /**
     * Later calls overwrite earlier ones; setFailure leaves in place any cause set before.
     */
    public void setFailure(int appCode, String errorMessage) {
        super.setErrorDescription(errorMessage);
        appMessageCode = appCode;
    }

    public void setFailureWithCause(int appCode, String errorMessage, Throwable anException) {
        super.setErrorWithCause(errorMessage, anException);
        appMessageCode = appCode;
    }
}
