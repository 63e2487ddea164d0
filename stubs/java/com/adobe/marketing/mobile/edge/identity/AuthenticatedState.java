// Stand-in for the Adobe Experience Platform Edge Identity extension's AuthenticatedState (the
// Adobe SDK is not served by the registry): how far an identity is signed in.
package com.adobe.marketing.mobile.edge.identity;

public enum AuthenticatedState {
    AUTHENTICATED
}
