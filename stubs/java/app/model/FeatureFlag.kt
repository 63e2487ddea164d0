// Stand-in for the device-risk SDK (InMobile/MME): the SDK features a licence entitles; key is the
// name the server's licence lists in its entitlements.
package app.model

enum class FeatureFlag(val key: String) {
    INMOBILE("inmobile"),
    INAUTHENTICATE("inauthenticate"),
    GDIS("gdis"),
}
