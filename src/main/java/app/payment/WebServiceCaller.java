/*
 * Dispatches a web service request through the client and wraps either the response or any thrown
 * Exception in a WebServiceResult, so callers get a result object instead of an exception. Each
 * kind of failure maps to an error code and a message. Debug builds and other builds use different
 * codes.
 */
package app.payment;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import app.di.EnvironmentConfig;

import app.webservice.client.WebServiceClient;

import uk.co.zaldarix.mobile.model.RestModel;
import uk.co.zaldarix.mobile.model.WebServiceRequest;
import uk.co.zaldarix.mobile.model.WebServiceResult;

public class WebServiceCaller {

    public final WebServiceClient client;

    public WebServiceCaller(WebServiceClient client) {
        this.client = client;
    }

    @NonNull
    public <T extends RestModel> WebServiceResult<T> call(WebServiceRequest request, Class<T> type) {
        // Each code has two values; for example, an SSL failure gives 12112 in debug builds and 28
        // otherwise.
        int defaultCode = EnvironmentConfig.isDebug() ? 12102 : 11;
        int connFailCode = EnvironmentConfig.isDebug() ? 12111 : 27;
        int sslFailCode = EnvironmentConfig.isDebug() ? 12112 : 28;
        int rewardeFailCode = EnvironmentConfig.isDebug() ? 12127 : 31;

        try {
            return new WebServiceResult<T>(type, client.dispatch(request));
        } catch (UnsupportedEncodingException e) {
            return new WebServiceResult<T>(defaultCode, "Unsupported encoding in web service call", e);
        } catch (MalformedURLException e) {
            return new WebServiceResult<T>(defaultCode, "Malformed URL in web service call", e);
        } catch (SSLException e) {
            // These exceptions and the two clauses above are all IOException subclasses, so they
            // must be caught before the generic IOException clause.
            return new WebServiceResult<T>(sslFailCode, "Web service call failed SSL handshake", e);
        } catch (UnknownHostException e) {
            // Tell a failing service host apart from having no connection at all
            try {
                // This lookup blocks the calling thread. If it resolves, rewardeFailCode is
                // returned; if it also fails, connFailCode is returned with the second exception.
                InetAddress.getByName("examplebank.example");
                return new WebServiceResult<T>(rewardeFailCode, "Unable to resolve web service host", e);
            } catch (UnknownHostException unknownHostException) {
                return new WebServiceResult<T>(connFailCode, "Unable to connect to Example Bank", unknownHostException);
            } catch (Exception exception) {
                return new WebServiceResult<T>(defaultCode, "DNS failure in web service call", exception);
            }
        } catch (IOException e) {
            return new WebServiceResult<T>(defaultCode, "IOException in web service call", e);
        } catch (Exception e) {
            // Runtime exceptions from the client also end here, with the default code.
            return new WebServiceResult<T>(defaultCode, "Unhandled exception in web service call", e);
        }
    }
}
