// Stand-in for the Dynatrace agent's click callback under the short names that the dev panel calls
// (the agent is not served by the registry): n enters a click handler and o leaves it, as
// ClickTracer's onClickEnter and onClickExit do; nothing is recorded.
package app.net;

import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void n(View view) {
        ClickTracer.onClickEnter(view);
    }

    public static void o() {
        ClickTracer.onClickExit();
    }
}
