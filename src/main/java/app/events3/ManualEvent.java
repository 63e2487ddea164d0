/*
 * Manual-source event with the everything mask, so the base accept passes it whenever config flags
 * are non-zero. A restricted DataScope policy adds the condition that the session's flag is set.
 */
package app.events3;

import androidx.annotation.NonNull;

import app.events2.AccountTransactions;
import app.events2.DataScope;
import app.events2.SessionContext;

public class ManualEvent extends AnalyticsEvent {
    public final String text;
    public final DataScope policy;

    public ManualEvent(String text, DataScope policy) {
        super(System.currentTimeMillis(), AccountTransactions.MANUAL, -1L);
        this.text = text;
        this.policy = policy;
    }

    @Override
    public String buildPayload(long maskValue) {
        return text;
    }

    @Override
    public boolean accept(@NonNull SessionContext context) {
        // Base acceptance runs first, so the payload is already built even if the policy check
        // then rejects the event.
        final boolean tentative = super.accept(context);
        if (!tentative) return false;
        if (policy.isRestricted()) return context.isFlagSet();
        else return true;
    }
}
