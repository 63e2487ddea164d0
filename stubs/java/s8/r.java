// Stand-in for the chat SDK's monitoring start-up parameters, under the obfuscated name that the
// app calls it by (the SDK is not served by any registry): the app-install id that the engagement
// requests of pe.a_2 are made for.
package s8;

public class r {
    private final String appInstallId;

    public r(String appInstallId) {
        this.appInstallId = appInstallId;
    }

    public String getAppInstallId() {
        return appInstallId;
    }

    @Override
    public String toString() {
        return "{appInstallId=" + appInstallId + "}";
    }
}
