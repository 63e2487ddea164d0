/*
 * Shows an agent's form invitation as a chat row. The message text is parsed as JSON into
 * invitation id, form id and title, and the form's state then picks either a status label with
 * icons or a ready-to-submit button. Labels and icons come from statusLabels, keyed by FormState
 * name; applyState sends READY to showReadyState and every other known key to showStatus.
 * Message-side states (ChatMessage.Origin) reach the same path through applyStateOrdinal. Tapping
 * the button checks the brand's session, then either requests an upload token or marks the form
 * aborted through the forms controller.
 */
package app.agent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import app.ams.ChatMessage;
import app.ams.FormSubmission;
import app.logging2.EvdeDexLog;
import app.message.Message2;
import app.net.ClickTracer;
import app.tint.ThemeTinter;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.util4.TextViewUtils;
import messaging.MessagingController;
import messaging.MessagingFacade;
import survey.ResponseStatus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationViewHolder extends AgentBaseViewHolder {

    public static final String TAG = "c";

    public String invitationId;
    public String formId;
    public String title;

    public ImageView leadingIcon;
    public ImageView statusIcon;
    public Button actionButton;
    public TextView titleView;
    public RelativeLayout actionLayout;
    public ImageView pendingIcon;
    /**
     * Last message-side status. updateContentDescription reads it to decide whether to add the two
     * extra spoken labels; only setState and restoreState write it.
     */
    public ChatMessage.Origin state;

    /**
     * Maps a FormState name to (label string, drawable id). Pair is raw, so readers cast first to
     * String and second to Integer. A state with no key here makes applyState hide the action area
     * instead of drawing anything.
     */
    public HashMap<String, Pair> statusLabels;

    public InvitationViewHolder(View itemView, final String brandId) {
        super(itemView);
        leadingIcon = itemView.findViewById(R.id.leadingIconId);
        statusIcon = itemView.findViewById(R.id.statusIconId);
        actionLayout = itemView.findViewById(R.id.actionLayoutId);
        pendingIcon = itemView.findViewById(R.id.pendingIconId);
        titleView = itemView.findViewById(R.id.titleViewId);
        actionButton = itemView.findViewById(R.id.actionButtonId);
        // The lambda captures brandId, so each holder always submits for the brand it was built
        // with.
        actionButton.setOnClickListener(v -> onActionClicked(this, brandId, v));

        statusLabels = new HashMap<>();
        // READY stores -1 as its icon because showReadyState uses a fixed ready icon and never
        // reads this second value.
        statusLabels.put(FormSubmission.FormState.READY.name(), new Pair(actionButton.getResources().getString(ThemeStyleIds.themeStyleNThird), -1));
        // ABORTED and ERROR share both label and icon; VIEWED and EXPIRED share an icon but have
        // different labels.
        statusLabels.put(FormSubmission.FormState.ABORTED.name(), new Pair<>(actionButton.getResources().getString(ThemeStyleIds.themeStyleKThird), R.drawable.aborted_icon));
        statusLabels.put(FormSubmission.FormState.ERROR.name(), new Pair<>(actionButton.getResources().getString(ThemeStyleIds.themeStyleKThird), R.drawable.aborted_icon));
        statusLabels.put(FormSubmission.FormState.VIEWED.name(), new Pair<>(actionButton.getResources().getString(ThemeStyleIds.themeStyleOThird), R.drawable.viewed_icon));
        statusLabels.put(FormSubmission.FormState.EXPIRED.name(), new Pair<>(actionButton.getResources().getString(ThemeStyleIds.themeStyleLThird), R.drawable.viewed_icon));
        statusLabels.put(FormSubmission.FormState.SUBMITTED.name(), new Pair<>(actionButton.getResources().getString(ThemeStyleIds.themeStyleMThird), R.drawable.submitted_icon));
        // Runs before any message text is parsed, so invitationId and title are still null at this
        // point.
        refreshState();
    }

    /**
     * Wraps the click in ClickTracer.begin/end; the finally block makes end run even if submitting
     * throws.
     */
    public static void onActionClicked(InvitationViewHolder holder, String brandId, View v) {
        ClickTracer.begin(v);
        try {
            holder.onSubmitClicked(brandId, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * formId is optional (optString gives an empty string when absent), but getString throws if
     * invitationId or title is missing. Because the fields are assigned in order, a missing title
     * leaves formId and invitationId already updated. Example:
     * {"formId":"f1","invitationId":"i1","title":"T"} sets all three and then redraws from the
     * form's state.
     */
    private void parseFormData(String formState) throws JSONException {
        JSONObject formInvitation = new JSONObject(formState);
        formId = formInvitation.optString("formId");
        invitationId = formInvitation.getString("invitationId");
        title = formInvitation.getString("title");
        refreshState();
    }

    /**
     * The layout is always shown, and the button and spinner swap places. INVISIBLE keeps their
     * space, so the row does not change size between the two.
     */
    public final void setActionVisible(boolean visible) {
        actionLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        pendingIcon.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (!visible) {
            TextViewUtils.startSpinning(pendingIcon, R.drawable.spinner_drawable);
        }
    }

    @Override
    public void updateContentDescription() {
        StringBuilder labelBuilder = new StringBuilder();
        String agentLabel = itemView.getContext().getString(ThemeStyleIds.themeStyleLowerF);
        updateNickName();
        labelBuilder.append(agentLabel).append(". ");
        labelBuilder.append(getNickNameOrEmpty()).append(". ");
        labelBuilder.append(title).append(". ");
        labelBuilder.append(bodyText.getText()).append(". ");
        if (state == ChatMessage.Origin.READ || state == ChatMessage.Origin.RECEIVED) {
            String past = itemView.getContext().getString(ThemeStyleIds.themeStyleEThird);
            String delivered = itemView.getContext().getString(ThemeStyleIds.themeStyleL);
            labelBuilder.append(past).append(". ").append(delivered).append(". ");
        }
        labelBuilder.append(getSenderLabel());
        setAccessibilityLabel(labelBuilder.toString());
    }

    @Override
    public void applyTheme() {
        ThemeTinter.applyTextStyle(bodyText, R.color.bodyTextColor, R.style.bodyTextStyle);
        ThemeTinter.applyColor(bodyText, R.color.primaryTextColor);
        ThemeTinter.applyColor(statusIcon, R.color.iconTintColor);
        ThemeTinter.applyTextColor(titleView, R.color.titleColor);
        ThemeTinter.applyHintColor(bodyText, R.color.hintColor);
        ThemeTinter.applyTextColor(timeText, R.color.timeColor);
        ThemeTinter.applyTextColor(actionButton, R.color.buttonTextColor);
        ThemeTinter.applyColor(actionButton, R.color.buttonColor);
    }

    @Override
    public void setMessageText2(String text) {
        try {
            parseFormData(text);
        } catch (JSONException ex) {
            EvdeDexLog.getInstance().warning(TAG, "cannot parse form data", ex);
        }
    }

    /**
     * Redraws the row as aborted at once, then reports ABORTED to the forms controller.
     */
    public final void abortForm(FormSubmission form) {
        applyState(FormSubmission.FormState.ABORTED);
        MessagingController messaging = MessagingFacade.getInstance().getManager();
        messaging.formsController.updateStatus(form, ResponseStatus.ABORTED);
    }

    /**
     * Converts a ChatMessage.Origin ordinal to a FormState. PENDING becomes READY, and any origin
     * not listed, READ and RECEIVED included, becomes ABORTED. An ordinal outside the enum throws
     * ArrayIndexOutOfBoundsException. Example: the ordinal of SUBMITTED maps to SUBMITTED, which
     * showStatus draws with its label and icon.
     */
    public final void applyStateOrdinal(int state) {
        ChatMessage.Origin messageState = ChatMessage.Origin.values()[state];
        FormSubmission.FormState formState;
        switch (messageState) {
            case VIEWED:
                formState = FormSubmission.FormState.VIEWED;
                break;
            case SUBMITTED:
                formState = FormSubmission.FormState.SUBMITTED;
                break;
            case EXPIRED:
                formState = FormSubmission.FormState.EXPIRED;
                break;
            case ERROR:
                formState = FormSubmission.FormState.ERROR;
                break;
            case PENDING:
                formState = FormSubmission.FormState.READY;
                break;
            default:
                formState = FormSubmission.FormState.ABORTED;
                break;
        }
        EvdeDexLog.getInstance().debug(TAG, "convertState state: " + state + " formState: " + formState.name());
        applyState(formState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState, Message2 msgState) {
        super.restoreState(savedInstanceState, msgState);
        // getSerializable yields a boxed value. The null check comes first so the int cast cannot
        // fail on unboxing.
        if (savedInstanceState != null && savedInstanceState.getSerializable("EXTRA_MESSAGE_STATE") != null) {
            int state = (int) savedInstanceState.getSerializable("EXTRA_MESSAGE_STATE");
            // READ skips this, leaving whatever refreshState drew; the description is rebuilt
            // after this.state is set so it speaks the restored state.
            if (state != ChatMessage.Origin.READ.ordinal()) {
                // for another incoming statuses - show status/error icon as well
                applyStateOrdinal(state);
                this.state = ChatMessage.Origin.values()[state];
                updateContentDescription();
            }
        }
    }

    public final void onSubmitClicked(String brandId, View v) {
        submitForm(v.getContext(), brandId);
    }

    /**
     * If the brand is not both authenticated and in a valid session, a toast is shown and the
     * button stays. Otherwise the button becomes a spinner before the lookup. A missing form or a
     * closed dialog leads to a toast and abortForm; any other case requests an upload token with
     * formId, brandId and invitationId. The spinner stays until applyState or updateState redraws
     * the row.
     */
    public final void submitForm(Context ctx, String brandId) {
        MessagingController messaging = MessagingFacade.getInstance().getManager();
        if (!(messaging.engagementManager.isAuthenticated(brandId) && messaging.engagementManager.isSessionValid(brandId))) {
            Toast.makeText(ctx, ThemeStyleIds.themeStyleLowerBThird, Toast.LENGTH_LONG).show();
            return;
        }

        setActionVisible(false);
        FormSubmission form = messaging.formsController.dialogsManager.findForm(invitationId);
        if (form == null) {
            EvdeDexLog.getInstance().warning(TAG, "form not found");
            Toast.makeText(ctx, ThemeStyleIds.themeStyleLowerIThird, Toast.LENGTH_LONG).show();
            abortForm(form);
        } else if (messaging.isDialogClosed(form.getDialogId())) {
            Toast.makeText(ctx, ThemeStyleIds.themeStyleLowerIThird, Toast.LENGTH_LONG).show();
            abortForm(form);
        } else {
            messaging.generateUploadToken(formId, brandId, invitationId);
        }
    }

    /**
     * Applies the form's state only when the forms controller knows the invitation. The title is
     * set every time, and its click listener and accessibility focus are turned off.
     */
    public final void refreshState() {
        MessagingController messaging = MessagingFacade.getInstance().getManager();
        FormSubmission form = messaging.formsController.dialogsManager.findForm(invitationId);
        if (form != null) {
            applyState(form.getState());
        }
        titleView.setText(title);
        disableAccessibilityFocus(titleView);
        titleView.setOnClickListener(null);
    }

    /**
     * Replaces any existing delegate. Each time node info is built, the view is reported as not
     * accessibility-focused.
     */
    public final void disableAccessibilityFocus(View element) {
        element.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setAccessibilityFocused(false);
            }
        });
    }

    @Override
    public String getText2() {
        return title;
    }

    /**
     * A null state is ignored. An unknown key is logged and the action area hidden; READY draws
     * the button, and everything else draws a status.
     */
    public final void applyState(FormSubmission.FormState state) {
        if (state == null) {
            return;
        }
        String stateMsg = state.name();
        if (!statusLabels.containsKey(stateMsg)) {
            EvdeDexLog.getInstance().warning(TAG, "No such state!");
            actionLayout.setVisibility(View.GONE);
            return;
        }
        if (state.equals(FormSubmission.FormState.READY)) {
            showReadyState();
        } else {
            showStatus(stateMsg);
        }
    }

    /**
     * Expects stateMsg to be a key whose second value is a real drawable id, which applyState
     * ensures by sending READY elsewhere. The status icon is always the default one, tinted, while
     * the leading icon comes from the map.
     */
    public final void showStatus(String stateMsg) {
        bodyText.setText((String) statusLabels.get(stateMsg).first);
        statusIcon.setImageDrawable(ResourcesCompat.getDrawable(leadingIcon.getResources(), R.drawable.default_status_icon, leadingIcon.getContext().getTheme()));
        statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.iconTintColor));
        leadingIcon.setImageDrawable(ResourcesCompat.getDrawable(leadingIcon.getResources(), (Integer) statusLabels.get(stateMsg).second, leadingIcon.getContext().getTheme()));
        leadingIcon.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the leading icon and shows the tinted ready icon and the button.
     * setActionVisible(true) also hides the spinner.
     */
    public final void showReadyState() {
        bodyText.setText((String) statusLabels.get(FormSubmission.FormState.READY.name()).first);
        disableAccessibilityFocus(bodyText);
        statusIcon.setImageDrawable(leadingIcon.getResources().getDrawable(R.drawable.ready_icon));
        statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.iconTintColor));
        leadingIcon.setVisibility(View.GONE);
        setActionVisible(true);
    }

    /**
     * Only stores the value; nothing is redrawn and the description is not rebuilt.
     */
    public void setState(ChatMessage.Origin state) {
        this.state = state;
    }

    /**
     * READ and RECEIVED go straight to the ready view because applyStateOrdinal would map them to
     * ABORTED.
     */
    public void updateState(ChatMessage.Origin state) {
        if (state == ChatMessage.Origin.READ || state == ChatMessage.Origin.RECEIVED) {
            showReadyState();
        } else {
            applyStateOrdinal(state.ordinal());
        }
    }
}
