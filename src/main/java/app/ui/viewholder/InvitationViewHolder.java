/*
 * Shows a form-submission message whose caption holds the form title. updateCaption parses the
 * message JSON for an invitationId, looks the form up in the messaging session state, and uses its
 * title, or the message's own formTitle when no form is found. A parse failure is logged with the
 * data masked and leaves an empty title.
 */
package app.ui.viewholder;

import android.view.View;

import app.ams.ChatMessage;
import app.ams.Form;
import app.logging2.EvdeDexLog;
import co.uk.Nationwide.Mobile.R;
import errors.ErrorCode;
import messaging.MessagingFacade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a consumer form submission message.
 */
public class InvitationViewHolder extends AutoSmileFaceStrategy {
    /**
     * Last title resolved by updateCaption; null until that runs.
     */
    public String title;

    public InvitationViewHolder(View view, ChatMessage.ConsumerType otype) {
        super(view, otype);

        caption.setText(String.format(view.getResources().getString(R.string.message_form_title), title));
    }

    @Override
    public void onUnbind() {

    }

    @Override
    public void updateCaption(String data) {

        try {
            JSONObject insumerFormDataObject = new JSONObject(data);
            // getString throws JSONException when the key is absent, which sends control to the
            // catch below.
            String invitationID = insumerFormDataObject.getString("invitationId");

            Form foundInvitation = MessagingFacade.getInstance().getManager().formsController.sessionState.getForm(invitationID);
            if (foundInvitation != null) {
                title = foundInvitation.getTitle();
            } else {
                // in case our invitation Code wasn't found, use the fallback data that comes with the message.
                title = insumerFormDataObject.getString("formTitle");
            }

        } catch (JSONException e) {
            EvdeDexLog.instance.error("AmsConsumerFormSubmissionViewHolder", ErrorCode.ERR_0000010D,
                    "Error parsing message JSON. Original text: " + EvdeDexLog.instance.maskPii(data), e);
            title = "";
            // Show the title anyway.
        }

        // Runs after both the success and the error path, so the caption is always rewritten.
        caption.setText(String.format(itemView.getResources().getString(R.string.message_form_title), title));
    }
}
