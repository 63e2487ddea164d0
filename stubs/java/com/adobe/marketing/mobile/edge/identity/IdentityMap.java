// Stand-in for the Adobe Experience Platform Edge Identity extension's IdentityMap (the Adobe SDK
// is not served by the registry): identities by namespace.
package com.adobe.marketing.mobile.edge.identity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdentityMap {
    private final Map<String, List<IdentityItem>> items = new LinkedHashMap<>();

    public void addItem(IdentityItem item, String namespace) {
        List<IdentityItem> list = items.get(namespace);
        if (list == null) {
            list = new ArrayList<>();
            items.put(namespace, list);
        }
        list.add(item);
    }

    public List<IdentityItem> getIdentitiesForNamespace(String namespace) {
        List<IdentityItem> list = items.get(namespace);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<String> getNamespaces() {
        return new ArrayList<>(items.keySet());
    }
}
