// Stand-in for the chat SDK's CDN configuration request (the SDK class is not in the project; the
// SDK is not served by any registry), written from app/conversation/ConfigurationFetcherTask's calls
// and in the shape of valdera/CsdsRequest: an HTTP GET of the SDK's configuration JSON from the
// brand's CDN domain ("leCdnDomain"), pinned to the given certificates; the body, or the failure,
// goes to the callback.
package valdera;

import java.util.List;

import app.core.Callback2;
import app.core.Task2;
import app.http2.HttpHandler;
import app.http3.GetRequest;
import app.network.OperationType;

public class ConfigurationFetchRequest implements Task2 {
    private static final String URL_FORMAT = "https://%s/sdk/android/configuration.json";

    private final String domain;
    private final List<String> certificates;
    private final Callback2<String, Exception> callback;

    public ConfigurationFetchRequest(String domain, List<String> certificates, Callback2<String, Exception> callback) {
        this.domain = domain;
        this.certificates = certificates;
        this.callback = callback;
    }

    @Override
    public void execute() {
        GetRequest request = new GetRequest(String.format(URL_FORMAT, domain), OperationType.LPCDN_SETTINGS_REQ);
        request.setTags(certificates);
        request.setCallback(callback);
        HttpHandler.send(request);
    }
}
