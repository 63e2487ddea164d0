/*
 * Binds invitation metadata to a row with accept and decline buttons. bind sets icons, labels and
 * colours from the metadata's closed or active state and wires both buttons. Accept sends a join
 * broadcast and, a second later, redraws the buttons from metadata marked as accepted. Decline
 * reloads the stored metadata and broadcasts either an end-call or a decline action. updateButtons
 * and updateAccessibilityDescription keep the status text and the combined content description in
 * step.
 */
package app.ui.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.agent.view.AgentBaseViewHolder;
import app.ams.QuaraRaMetadata;
import app.concurrency.ApiClientProvider;
import app.concurrency.LocalBroadcastUtil;
import app.config2.RuntimeConfig;
import transforms.ImageTransform;
import app.logging2.EvdeDexLog;
import app.message.Message2;
import app.messaging.QuaraRaManager;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat row for a co-browse or call-link invitation. The accept and decline icons and the status
 * text follow the state held in QuaraRaMetadata.
 */
public class QuaraRaViewHolder extends AgentBaseViewHolder {
    public ImageView avatarView;
    public ImageView acceptButton;
    public ImageView declineButton;
    public CardView declineCard;
    public CardView acceptCard;
    public TextView statusText;
    public ImageView statusIcon;
    public CardView cardContainer;
    public LinearLayout contentLayout;

    /**
     * The default avatar is set before any URL is known. applyTheme, empty here, runs from the
     * constructor and again on attach.
     */
    public QuaraRaViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.G);
        avatarView.setImageResource(R.drawable.j);
        acceptButton = itemView.findViewById(R.id.f);
        declineButton = itemView.findViewById(R.id.h);

        declineCard = itemView.findViewById(R.id.i);
        acceptCard = itemView.findViewById(R.id.g);

        statusText = itemView.findViewById(R.id.e1);
        statusIcon = itemView.findViewById(R.id.t);
        cardContainer = itemView.findViewById(R.id.l);
        contentLayout = itemView.findViewById(R.id.u);

        applyTheme();
    }

    private void setStatusText(String statusText) {
        this.statusText.setText(statusText);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        applyTheme();
    }

    @Override
    public void updateContentDescription() {
        Context context = itemView.getContext();
        // With title T, nickname N, status S, sender D and time H, the label reads 'T N: S, D H'.
        String senderTitle = context.getString(ThemeStyleIds.themeStyleLowerF);
        String senderName = getDefaultSenderName();
        String time = timestamp;
        String statusDescription = statusText.getText().toString();

        String contentDescription = senderTitle + " " + getNickNameOrEmpty() + ": " + statusDescription + ", " + senderName + " " + time;
        setAccessibilityLabel(contentDescription);
    }

    @Override
    public void applyTheme() {
    }

    /**
     * Any avatar URL, including null or empty, goes through loadAvatar.
     */
    @Override
    public void setAvatarUrl(String avatarUrl) {
        loadAvatar(avatarUrl);
    }

    public final void loadAvatar(String url) {
        // With no URL, the default avatar is shown tinted. With a URL, the tint is cleared and the
        // default image shows until the image client loads the URL into the view, using
        // ImageTransform and no placeholder.
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.j);
            int themeTint = ContextCompat.getColor(itemView.getContext(), R.color.a);
            avatarView.setColorFilter(themeTint, PorterDuff.Mode.MULTIPLY);
        } else {
            avatarView.setColorFilter(null);
            avatarView.setImageResource(R.drawable.j);

            ApiClientProvider.getClient(avatarView.getContext())
                    .load(url)
                    .noPlaceholder()
                    .transform(new ImageTransform())
                    .into(avatarView);
        }
    }

    @Override
    public void restoreState(Bundle savedState, Message2 message) {
        super.restoreState(savedState, message);
        String avatarUrl = savedState.getString("EXTRA_PROFILE_AVATAR", null);
        // The accessibility label is rebuilt only when an avatar URL was saved.
        if (avatarUrl != null) {
            setAvatarUrl(avatarUrl);
            updateContentDescription();
        }
    }

    /**
     * Marks the JSON as joined and accepted, rebuilds metadata from it and redraws. If a put
     * fails, the warning is logged and the redraw uses whatever the JSON then holds.
     */
    public final void applyAcceptedState(QuaraRaMetadata metadata, Resources resources) {
        JSONObject json = metadata.toJson();
        try {
            json.put("notificationKey", QuaraRaManager.JOINED_STATE);
            json.put("sessionState", QuaraRaManager.ACCEPTED_STATE);
        } catch (JSONException e) {
            EvdeDexLog.instance.warn("AmsQuaraRaViewHolder", "Failed to set notificationKey", e);
        }
        QuaraRaMetadata copy = new QuaraRaMetadata(json);
        updateButtons(copy, resources);
        updateAccessibilityDescription();
    }

    public final void postJoinBroadcast(QuaraRaMetadata metadata,
                                        Resources resources, View v) {
        // The accepted look is applied 1000 ms later on the accept button's UI queue, while the
        // broadcast goes out at once.
        acceptButton.postDelayed(() -> applyAcceptedState(metadata, resources), 1000L);

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_video", metadata.isVideoCall());
        bundle.putString("url", metadata.callLink);
        bundle.putString("dialogId", metadata.dialogId);
        bundle.putBoolean("join", true);
        LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_QUARARA_WEBVIEW", bundle);
    }

    /**
     * brandId is used only later by decline, to look up the stored metadata.
     */
    public void bind(QuaraRaMetadata metadata, final String brandId) {
        Resources resources = itemView.getResources();

        updateButtons(metadata, resources);
        updateAccessibilityDescription();

        acceptCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.s0));
        declineCard.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.u0));
        cardContainer.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.w0));
        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.y0));
        // The status icon follows the call type: one drawable for video, another otherwise.
        int imageRes = metadata.isVideoCall() ? R.drawable.r : R.drawable.s;
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), imageRes);
        statusIcon.setImageDrawable(drawable);

        if (!RuntimeConfig.getBoolean(R.bool.H)) {
            statusIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.x0));
        }

        // The listeners capture this bind's metadata and brand; a later bind replaces them.
        acceptButton.setOnClickListener(v -> handleAccept(QuaraRaViewHolder.this, metadata, resources, v));

        declineButton.setOnClickListener(v -> handleDecline(brandId, metadata, v));
    }

    public static void handleAccept(
            QuaraRaViewHolder quaraRaViewHolder,
            QuaraRaMetadata metadata,
            Resources resources,
            View v
    ) {
        // onClickEnd sits in finally, so a click that throws still closes the trace started by
        // onClickStart.
        ClickTracer.onClickStart(v);
        try {
            quaraRaViewHolder.postJoinBroadcast(metadata, resources, v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    public static void handleDecline(String brandId, QuaraRaMetadata metadata, View v) {
        ClickTracer.onClickStart(v);
        try {
            sendQuaraRaBroadcast(brandId, metadata, v);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    public final void updateButtons(QuaraRaMetadata metadata, Resources resources) {
        int acceptResId;
        int declineResId;
        int acceptDescResId;
        int declineDescResId;
        int statusTextResId;

        // Closed takes precedence over active. Metadata that is neither leaves the buttons,
        // descriptions and status text as they were.
        if (metadata.isClosed()) {
            acceptResId = R.drawable.t;
            declineResId = R.drawable.u;
            acceptDescResId = ThemeStyleIds.themeStyleLowerC;
            declineDescResId = ThemeStyleIds.themeStyleLowerP;
            statusTextResId = metadata.isVideoCall() ? ThemeStyleIds.themeStyleQThird : ThemeStyleIds.themeStyleSThird;
        } else if (metadata.isActive()) {
            acceptResId = R.drawable.w;
            // The decline icon depends on an integer resource: 0 picks the same icon as the closed
            // state, and any other value picks a separate one.
            declineResId = resources.getInteger(R.integer.e) == 0 ? R.drawable.u : R.drawable.v;
            acceptDescResId = ThemeStyleIds.themeStyleK;
            declineDescResId = ThemeStyleIds.themeStyleLowerR;
            statusTextResId = metadata.isVideoCall() ? ThemeStyleIds.themeStylePThird : ThemeStyleIds.themeStyleRThird;
        } else {
            return;
        }

        acceptButton.setImageResource(acceptResId);
        acceptButton.setContentDescription(resources.getString(acceptDescResId));

        declineButton.setImageResource(declineResId);
        declineButton.setContentDescription(resources.getString(declineDescResId));

        // Each button is tinted only when its runtime flag is false; otherwise the drawable keeps
        // its own colours.
        if (!RuntimeConfig.getBoolean(R.bool.F)) {
            acceptButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.t0));
        }
        if (!RuntimeConfig.getBoolean(R.bool.G)) {
            declineButton.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.v0));
        }

        setStatusText(resources.getString(statusTextResId));
    }

    /**
     * Hides the row by collapsing its height to 0 rather than changing its visibility; passing
     * true restores WRAP_CONTENT.
     */
    public void setItemVisible(boolean visible) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (visible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 0;
        }
        itemView.setLayoutParams(params);
    }

    public static void sendQuaraRaBroadcast(String brandId, QuaraRaMetadata metadata, View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("join", false);

        QuaraRaManager quaraRaManager = QuaraRaManager.INSTANCE;

        // Reads the stored metadata again rather than the bound object, and sends nothing when
        // none is stored. A call in progress gets endCall; otherwise the action is declineCall.
        QuaraRaMetadata meta = quaraRaManager.loadMetadata(
                brandId,
                metadata.dialogId
        );

        if (meta != null) {
            bundle.putString("url", meta.callLink);
            if (meta.isInProgress()) {
                bundle.putString("action", "endCall");
            } else {
                bundle.putString("action", "declineCall");
            }
            bundle.putString("dialogId", meta.dialogId);
            LocalBroadcastUtil.sendLocalBroadcastWithExtras("BROADCAST_QUARARA_WEBVIEW", bundle);
        }
    }

    public final void updateAccessibilityDescription() {
        // For example, status 'S', accept label 'A' and decline label 'D' give 'S A D' on the
        // content layout. Call this after updateButtons so that all three are current.
        String a11yDescription = statusText.getText() + " " + acceptButton.getContentDescription() + " " + declineButton.getContentDescription();
        contentLayout.setContentDescription(a11yDescription);
    }

}
