/*
 * Converts between string-keyed maps and i1_2 items in both directions. toEventHistoryItems builds
 * one item per non-null map, and toMap writes an item's four values back under the same keys, with
 * STATE stored as whatever a().d() returns.
 */
package analytics.util;

import androidx.annotation.NonNull;

import com.adobe.marketing.mobile.i1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between stored maps with the keys ID, ID_ORIGIN, ID_TYPE and STATE
 * and {@link i1_2} items.
 */
public class EventHistoryMapper {

    public static List<i1_2> toEventHistoryItems(@NonNull final List<Map> data) {
        final List<i1_2> items = new ArrayList<>();

        for (final Map item : data) {
            if (item == null) {
                continue;
            }

            // String.valueOf turns a missing key into the text "null" rather than a null
            // reference.
            final String id = String.valueOf(item.get("ID"));
            final String idOrigin = String.valueOf(item.get("ID_ORIGIN"));
            final String idType = String.valueOf(item.get("ID_TYPE"));
            // STATE must parse as an int; a missing or non-numeric value throws
            // NumberFormatException, so no list is returned for any of the input.
            final int state = Integer.parseInt(String.valueOf(item.get("STATE")));

            final i1_2 eventHistoryItem
                    = new i1_2(idOrigin, idType, id, i1_2.a_2.c(state));
            items.add(eventHistoryItem);
        }

        return items;
    }

    public static Map<String, Object> toMap(@NonNull final i1_2 data) {
        final Map<String, Object> map = new HashMap<>();
        map.put("ID", data.b());
        map.put("ID_ORIGIN", data.c());
        map.put("ID_TYPE", data.d());
        map.put("STATE", data.a().d());
        return map;
    }

}
