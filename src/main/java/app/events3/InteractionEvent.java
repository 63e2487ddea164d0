/*
 * Records a user interaction, with optional touch and sensor readings, name, value and three text
 * fields, and turns them into a query-parameter payload of type "C" through QueryParams. Its fixed
 * mask 2 means accept keeps it only when (computed mask & 2) == 2, where the computed mask may
 * come from a rule matched in SequenceEvent.
 */
package app.events3;

import android.hardware.SensorEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events2.AccountTransactions;
import app.events2.QueryParams;
import app.util5.InputType;

public class InteractionEvent extends SequenceEvent {
    public final InputType tracker;
    public final CharSequence label;
    public final CharSequence text;
    public final CharSequence detail;
    @Nullable
    public final MotionEvent touch;
    @Nullable
    public final SensorEvent sensor;

    public InteractionEvent(long timestamp, CharSequence name, CharSequence value,
            CharSequence label, CharSequence text, CharSequence detail,
            MotionEvent touch, SensorEvent sensor, InputType trk, @NonNull AccountTransactions ct) {
        super(name, value, timestamp, ct, 2L);
        this.label = label;
        this.text = text;
        this.detail = detail;
        this.touch = touch;
        this.sensor = sensor;
        this.tracker = trk;
    }

    @NonNull
    @Override
    public String buildPayload(long maskValue) {
        final StringBuilder builder = QueryParams.buildParams("C", getName(), getValue(), label, text, detail, getTimestamp(), touch, sensor);

        if (tracker != null) QueryParams.appendParam(builder, "aT", tracker.getValue());

        return builder.toString();
    }
}
