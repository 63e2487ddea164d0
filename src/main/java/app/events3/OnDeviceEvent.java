/*
 * Wraps a JSON array into an "onDevice" query-parameter report that is built once, at
 * construction. With mask 1 and no immediate override, accept keeps it only for an odd computed
 * mask: 3 passes, 2 fails.
 */
package app.events3;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import app.events2.AccountTransactions;
import app.events2.QueryParams;

public class OnDeviceEvent extends AnalyticsEvent {
    @NonNull
    public final String payload2;

    public OnDeviceEvent(@NonNull AccountTransactions source, @NonNull JSONArray ml) {
        super(System.currentTimeMillis(), source, 1L);
        StringBuilder builder = new StringBuilder();
        QueryParams.appendParam(builder, "aE", "L");
        QueryParams.appendLong(builder, "aD", System.currentTimeMillis());
        QueryParams.appendParam(builder, "ap", "onDevice");
        // Serialized with JSONArray.toString at construction, so later changes to the array do not
        // reach the report.
        QueryParams.appendParam(builder, "nx", ml.toString());

        payload2 = builder.toString();
    }

    @NonNull
    @Override
    public String buildPayload(long maskValue) {
        return payload2;
    }
}
