// Stand-in for the chat SDK's monitoring parameters, under the obfuscated name that the app calls
// it by (the SDK is not served by any registry): the page id, the entry points and the engagement
// attributes that an engagement request (pe.a_2) is made with.
package oe;

import org.json.JSONArray;

public class b_2 {
    private final String pageId;
    private final JSONArray entryPoints;
    private final JSONArray engagementAttributes;

    public b_2(String pageId, JSONArray entryPoints, JSONArray engagementAttributes) {
        this.pageId = pageId;
        this.entryPoints = entryPoints;
        this.engagementAttributes = engagementAttributes;
    }

    public String getPageId() {
        return pageId;
    }

    public JSONArray getEntryPoints() {
        return entryPoints;
    }

    public JSONArray getEngagementAttributes() {
        return engagementAttributes;
    }

    @Override
    public String toString() {
        return "{pageId=" + pageId + ", entryPoints=" + entryPoints + ", engagementAttributes=" + engagementAttributes + "}";
    }
}
