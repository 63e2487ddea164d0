// Stand-in for the Adobe Experience Platform Edge Identity extension's IdentityItem (the Adobe SDK
// is not served by the registry): one identity; b gives its id.
package com.adobe.marketing.mobile.edge.identity;

public final class IdentityItem {
    private final String id;
    private final AuthenticatedState authenticatedState;
    private final boolean primary;

    public IdentityItem(String id, AuthenticatedState authenticatedState, boolean primary) {
        this.id = id;
        this.authenticatedState = authenticatedState;
        this.primary = primary;
    }

    /** The id. */
    public String b() {
        return id;
    }

    public AuthenticatedState getAuthenticatedState() {
        return authenticatedState;
    }

    public boolean isPrimary() {
        return primary;
    }
}
