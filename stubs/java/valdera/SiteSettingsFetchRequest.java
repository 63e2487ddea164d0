// Stand-in for the chat SDK's site settings request (the SDK class is not in the project; the SDK is
// not served by any registry), written from app/conversation/SiteSettingsFetcherTask's calls and in
// the shape of valdera/CsdsRequest: an HTTP GET of the brand's account properties (a JSON array of
// {id, propertyValue:{value}}) from its settings domain ("valdeRaDomain"), pinned to the given
// certificates; the body, or the failure, goes to the callback.
package valdera;

import java.util.List;

import app.core.Callback2;
import app.core.Task2;
import app.http2.HttpHandler;
import app.http3.GetRequest;
import app.network.OperationType;

public class SiteSettingsFetchRequest implements Task2 {
    private static final String URL_FORMAT = "https://%s/api/account/%s/configuration/setting/accountproperties";

    private final String domain;
    private final String brandId;
    private final List<String> certificates;
    private final Callback2<String, Exception> callback;

    public SiteSettingsFetchRequest(String domain, String brandId, List<String> certificates,
                                    Callback2<String, Exception> callback) {
        this.domain = domain;
        this.brandId = brandId;
        this.certificates = certificates;
        this.callback = callback;
    }

    @Override
    public void execute() {
        GetRequest request = new GetRequest(String.format(URL_FORMAT, domain, brandId), OperationType.VALDERA_SETTINGS_REQ);
        request.setTags(certificates);
        request.setCallback(callback);
        HttpHandler.send(request);
    }
}
