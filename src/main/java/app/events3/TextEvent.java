/*
 * Text event with a payload of type "T". The header goes through formatValue with the computed
 * mask, while footer and subtitle go in unchanged.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.QueryParams;
import app.util5.InputType;

public class TextEvent extends SequenceEvent {
    public InputType tracker;
    public CharSequence footer;
    public CharSequence subtitle;
    public CharSequence header;

    @NonNull
    @Override
    public String buildPayload(long maskValue) {
        final StringBuilder builder = QueryParams.buildBaseParams("T", getName(), getValue(), formatValue(header, maskValue), footer, subtitle, getTimestamp());
        if (tracker != null) QueryParams.appendParam(builder, "aT", tracker.getValue());
        return builder.toString();
    }

    @Override
    public CharSequence getValue() {
        return super.getValue();
    }

    public CharSequence getHeader() {
        return header;
    }

    /**
     * Leaves name and value null and sets timestamp and mask to zero. The public fields start
     * null, and a zero mask means accept needs only non-zero config flags.
     */
    protected TextEvent() {
        super(null, null, 0L, null, 0L);
    }
}
