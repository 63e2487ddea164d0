/*
 * A Result that also carries a map from area names to boolean integrity flags.
 */
package uk.co.zaldarix.mobile.model;

import java.util.HashMap;

public class IntegrityResult extends Result {

    public HashMap<String, Boolean> resultHashMap = null;

    public IntegrityResult(boolean success, HashMap<String, Boolean> areasIntegrity) {

        super(success);

        // A null map is replaced by an empty one, so the field starts out non-null.
        if (areasIntegrity == null) {
            resultHashMap = new HashMap<>();
        } else {
            resultHashMap = areasIntegrity;
        }
    }
}
