/*
 * Reads a rating block nested under "csat" in a JSON object and derives whether it was shown. The
 * constructor takes the rating, the resolution confirmation and the fill status, then calls
 * updateState, which sets state from those three fields. getState logs the current state and
 * returns it.
 */
package survey;

import logging.Logger;
import org.json.JSONObject;

public class CsatSurvey {

    private static final String CSAT_FIELD = "csat";

    /**
     * -1 means no rating. A JSON null, a missing key or a non-numeric value also leaves -1.
     */
    public int rating = -1;
    public String resolutionConfirmation;
    public FillStatus status;

    public CsatState state = CsatState.NO_VALUE;

    public CsatSurvey(JSONObject csat) {
        final JSONObject json = csat.optJSONObject(CSAT_FIELD);
        // A missing or null csat key skips parsing, so the fields keep their defaults and
        // updateState yields NOT_SHOWN.
        if (json == null || csat.isNull(CSAT_FIELD)) {
            updateState();
            return;
        }

        rating = json.isNull("csatRate")
                ? -1
                : json.optInt("csatRate", -1);

        resolutionConfirmation = json.isNull("csatResolutionConfirmation")
                ? null
                : json.optString("csatResolutionConfirmation", null);

        String value = json.isNull("status")
                ? null
                : json.optString("status", null);

        // A present status that is not an exact constant name makes parse throw, which propagates
        // out of this constructor.
        status = FillStatus.parse(value);

        updateState();
    }

    /**
     * Any sign of interaction gives SHOWN: a positive rating, a SKIPPED status, or a confirmation.
     * For example, rating 0 with FILLED and no confirmation gives NOT_SHOWN.
     */
    public final void updateState() {
        if (rating <= 0 && status != FillStatus.SKIPPED && resolutionConfirmation == null) {
            state = CsatState.NOT_SHOWN;
            return;
        }
        state = CsatState.SHOWN;
    }

    public CsatState getState() {
        Logger.instance.debug("CSAT", "CSAT state = " + state.name());
        return state;
    }

    public enum CsatState {

        NO_VALUE(-1),
        NOT_SHOWN(0),
        SHOWN(1),
        NO_NEED_TO_SHOW(2);

        public final int value;

        CsatState(int state) {
            value = state;
        }

        public static CsatState[] all() {
            return new CsatState[]{NO_VALUE, NOT_SHOWN, SHOWN, NO_NEED_TO_SHOW};
        }

        /**
         * Looks a constant up by its int code, so 2 gives NO_NEED_TO_SHOW and an unknown code
         * gives NO_VALUE.
         */
        public static CsatState fromValue(int value) {
            for (CsatState state : CsatState.values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return NO_VALUE;
        }

        public int getValue() {
            return value;
        }
    }
}
