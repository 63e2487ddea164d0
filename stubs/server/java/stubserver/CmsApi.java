/*
 * Stand-in for the bank's servers (stubs/server): the CMS content that the app fetches by bundle
 * name (utility/CmsApi, cms/bundles/CmsBundleRepository, payments/sca/FraudMessageRepository):
 *  - POST Utility/Cms/BundleContent (form field bundleName): the bundle's version and content
 *    from BankData's settings, key to text (cmsBundles, the version that channel authentication
 *    announces) or key to object (cmsObjectBundles, such as FraudMessages); an unknown bundle
 *    gets M011. The app reads this answer through the auth host's Retrofit, whose Gson has no
 *    naming policy (app/di4/AuthModule), so its envelope and fields are in the model's own names:
 *    {"success":true,"data":{"version":...,"bundle":{...}}}.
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
            return answer(settings.bundleVersion(name), new LinkedHashMap<String, Object>(settings.cmsBundles.get(name)));
        }
        Map<String, Object> content = name == null ? null : settings.cmsObjectBundles.get(name);
        if (content == null) return Reply.json(200, Json.obj("success", false, "errorCode", "M011"));
        String version = "84.2." + ServerKeys.hex(ServerKeys.sha("SHA-256", Json.write(content).getBytes(StandardCharsets.UTF_8))).substring(0, 8);
        return answer(version, new LinkedHashMap<>(content));
    }

    private static Reply answer(String version, Map<String, Object> bundle) {
        return Reply.json(200, Json.obj("success", true, "data", Json.obj("version", version, "bundle", bundle)));
    }
}
