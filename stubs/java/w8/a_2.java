// Stand-in for the chat SDK's authentication parameters, under the obfuscated name that the app
// calls it by (the SDK is not served by any registry): n() sets the host app's JWT, which the SDK
// exchanges at the chat service's identity domain for its own token. toString leaves the JWT out.
package w8;

public class a_2 {
    private String hostAppJwt;

    public a_2 n(String hostAppJwt) {
        this.hostAppJwt = hostAppJwt;
        return this;
    }

    public String getHostAppJwt() {
        return hostAppJwt;
    }

    @Override
    public String toString() {
        return "{hostAppJwt=" + (hostAppJwt == null ? "null" : "set") + "}";
    }
}
