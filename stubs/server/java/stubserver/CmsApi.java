/*
 * Stand-in for the bank's servers (stubs/server): the CMS content that the app fetches by bundle
 * name (utility/CmsApi, cms/bundles/CmsBundleRepository, payments/sca/FraudMessageRepository):
 *  - POST Utility/Cms/BundleContent (form field bundleName): the bundle's version and content
 *    from BankData's settings, key to text (cmsBundles, the version that channel authentication
 *    announces) or key to object (cmsObjectBundles, such as FraudMessages); an unknown bundle
 *    gets M011.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class CmsApi {

    private CmsApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Utility/Cms/BundleContent", CmsApi::bundleContent);
    }

    /** CmsBundleContentModel. */
    private static Reply bundleContent(Exchange ex) {
        ex.requireSession();
        String name = ex.param("bundleName");
        BankData.ServerSettings settings = ex.data().settings;
        if (name != null && settings.cmsBundles.containsKey(name)) {
            return Reply.ok(Json.obj("Version", settings.bundleVersion(name),
                "Bundle", new LinkedHashMap<String, Object>(settings.cmsBundles.get(name))));
        }
        Map<String, Object> content = name == null ? null : settings.cmsObjectBundles.get(name);
        if (content == null) throw new Exchange.ApiError("M011", null, "No CMS bundle " + name);
        String version = "84.2." + ServerKeys.hex(ServerKeys.sha("SHA-256", Json.write(content).getBytes(StandardCharsets.UTF_8))).substring(0, 8);
        return Reply.ok(Json.obj("Version", version, "Bundle", new LinkedHashMap<>(content)));
    }
}
