// Stand-in for the chat SDK's monitoring facade, under the obfuscated name and member name that
// the app calls it by (the SDK is not served by any registry): a() asks the chat service which
// engagement (campaign) the consumer, identified by the identities, is offered at the entry points
// of the parameters. The work is done by messaging.MessagingController.getEngagement.
package pe;

import android.content.Context;

import java.util.List;

import app.engagement.ConsumerIdentity;
import messaging.MessagingController;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context, List<ConsumerIdentity> identities, oe.b_2 params, qe.a_2 callback) {
        MessagingController.getInstance().getEngagement(identities, params, callback);
    }
}
