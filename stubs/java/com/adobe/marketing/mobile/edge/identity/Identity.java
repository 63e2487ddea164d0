// Stand-in for the Adobe Experience Platform Edge Identity extension's Identity (the Adobe SDK is
// not served by the registry): the identities are kept in memory, by namespace and id, with no
// network. b gives the visitor's URL variables ("ecid=" and a visitor id made once per process)
// to its callback at once.
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.AdobeCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;

    private static final Map<String, Map<String, IdentityItem>> identities = new LinkedHashMap<>();
    private static String visitorId;

    private Identity() {
    }

    /** The URL variables that carry the visitor id. */
    public static void b(AdobeCallback<String> callback) {
        String id;
        synchronized (Identity.class) {
            if (visitorId == null) {
                visitorId = UUID.randomUUID().toString().replace("-", "");
            }
            id = visitorId;
        }
        callback.call("ecid=" + id);
    }

    public static synchronized void updateIdentities(IdentityMap identityMap) {
        for (String namespace : identityMap.getNamespaces()) {
            Map<String, IdentityItem> byId = identities.get(namespace);
            if (byId == null) {
                byId = new LinkedHashMap<>();
                identities.put(namespace, byId);
            }
            for (IdentityItem item : identityMap.getIdentitiesForNamespace(namespace)) {
                byId.put(item.b(), item);
            }
        }
    }

    public static synchronized void removeIdentity(IdentityItem item, String namespace) {
        Map<String, IdentityItem> byId = identities.get(namespace);
        if (byId != null) {
            byId.remove(item.b());
        }
    }

    /** The identities held now, as a map. */
    public static synchronized IdentityMap getIdentities() {
        IdentityMap map = new IdentityMap();
        for (Map.Entry<String, Map<String, IdentityItem>> entry : identities.entrySet()) {
            for (IdentityItem item : entry.getValue().values()) {
                map.addItem(item, entry.getKey());
            }
        }
        return map;
    }

    /** Forgets the identities and the visitor id (MobileCore's reset). */
    public static synchronized void resetIdentities() {
        identities.clear();
        visitorId = null;
    }
}
