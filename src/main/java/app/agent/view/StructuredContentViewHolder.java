/*
 * Renders structured-content JSON from an agent message into a container through
 * StructuredContentController, and routes the row's accessibility around that content.
 * bindMessageRow makes a new renderer on each bind and validates the JSON. It then either hides
 * the whole row or clears the container and loads the content; any exception instead shows a
 * fallback error text. hasAction, true when a quick-reply listener is passed, decides whether
 * focus and the description go to the container's first child or to the row itself. The holder
 * passes itself to the renderer as its PagerListener and MessageRowView.
 */
package app.agent.view;

import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.analytics.AnalyticsHolder;
import app.auth.AuthParams;
import app.ams.ChatItem;
import app.chat.message.MessageRowView;
import app.concurrency.ApiClientProvider;
import app.concurrency.LocaleManager;
import errors.ErrorCode;
import com.squareup.picasso.Callback;
import app.logging2.EvdeDexLog;
import listener.QuickRepliesActionClickListener;
import listener.RenderContext;
import app.resources3.StructuredContentController;
import links.LinkMovementHandler;
import app.tint.ThemeTinter;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.viewbuilder.PagerListener;
import messaging.MessagingFacade;

import org.json.JSONObject;

public class StructuredContentViewHolder extends AgentBaseViewHolder implements PagerListener, MessageRowView {
    public StructuredContentController contentRenderer;
    public boolean hasAction;
    public ConstraintLayout contentContainer;
    public ConstraintLayout contentRoot;
    public String brandId;

    public StructuredContentViewHolder(View itemView, String brandId) {
        super(itemView);
        contentContainer = itemView.findViewById(R.id.contentContainerId);
        contentRoot = itemView.findViewById(R.id.contentRootId);
        this.brandId = brandId;
    }

    /**
     * Static accessor so the anonymous image Callback can read this holder's brandId.
     */
    public static String getBrandId(StructuredContentViewHolder holder) {
        return holder.brandId;
    }

    @Override
    public void moveFocusLater(long delay) {
        if (hasAction) {
            final View lastView = contentContainer.getChildAt(0);
            if (lastView != null) {
                lastView.postDelayed(() -> moveFocusToLast(lastView), delay);
            }
        } else {
            super.moveFocusLater(delay);
        }
    }

    @Override
    public void onRecycle() {
        // Clears the rendered views so a reused row starts with an empty container.
        super.onRecycle();
        contentContainer.removeAllViews();
    }

    @Override
    public void updateContentDescription() {
        String agentLabel = itemView.getContext().getString(ThemeStyleIds.themeStyleLowerF);
        CharSequence cachedLabel = contentContainer.getContentDescription();
        StringBuilder labelBuilder = new StringBuilder(cachedLabel == null ? "" : cachedLabel);
        if (hasAction) {
            View lastView = contentContainer.getChildAt(0);
            if (lastView != null) {
                lastView.setContentDescription(labelBuilder.toString());
                ViewCompat.setImportantForAccessibility(itemView, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ViewCompat.setImportantForAccessibility(contentContainer, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            labelBuilder.insert(0, getNickNameOrEmpty() + " ");
            labelBuilder.insert(0, agentLabel + " ");
            labelBuilder.append(", ").append(getSenderLabel());
            setAccessibilityLabel(labelBuilder.toString());
        }
    }

    @Override
    public void loadImage(ImageView imageView, final String url) {
        ApiClientProvider.getClient(imageView.getContext()).load(url)
                .placeholder(R.drawable.placeholder_image)
                .into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                AuthParams authParams = MessagingFacade.getInstance().getManager().accountRegistry
                        .getAuthParams(getBrandId(StructuredContentViewHolder.this));
                if (authParams != null) {
                    AnalyticsHolder.AnalyticsAdapter.instance.logLoadScImageFailed(
                            authParams.getAuthType(),
                            LocaleManager.getInstance().getLanguageTag(),
                            url,
                            e != null ? e.getMessage() : "");
                } else {
                    EvdeDexLog.getInstance().debug("AmsAgentStructuredContentViewHolder", "getLPAuthenticationParams: " +
                            "getLPAuthenticationParams returns null for brand with id: " + getBrandId(StructuredContentViewHolder.this));
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void applyTheme() {
        ThemeTinter.applyTextStyle(bodyText, R.color.descriptionColor, R.style.bodyTextStyle);
        ThemeTinter.applyColor(bodyText, R.color.textColor);
    }

    @Override
    public void bindMessageRow(ChatItem msgRow,
                               RenderContext context,
                               QuickRepliesActionClickListener listener,
                               boolean enabled,
                               boolean hasIcon) {
        // The left padding equals the icon's width plus its margins, so the time lines up with the
        // content.
        timeText.setPadding(getContentPaddingWidth(), 0, 0, 0);
        try {
            // A new renderer is made per bind and is handed this holder for callbacks.
            contentRenderer = new StructuredContentController(itemView.getContext(), context, listener, this);
            setLogListener();
            JSONObject jsonOfContent = new JSONObject(msgRow.getChatMessage().getText());
            hasAction = listener != null;
            // Boolean.TRUE.equals treats a null result like false. Only a TRUE result hides the
            // row.
            if (Boolean.TRUE.equals(contentRenderer.validate(jsonOfContent))) {
                setContentVisible(false);
            } else {
                // Removes children from the last index down, so no index shifts while removing.
                for (int i = contentContainer.getChildCount() - 1; i >= 0; --i) {
                    contentContainer.removeViewAt(i);
                }
                setContentVisible(true);
                contentRenderer.setContainer(contentContainer);
                // The description is rebuilt after loading so it reflects the new content.
                contentRenderer.load(jsonOfContent, enabled, hasIcon);
                updateContentDescription();
            }
        } catch (Exception e) {
            EvdeDexLog.getInstance().error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e);
            showLoadError();
        }
    }

    @Override
    public void onPageSelected() {
        // no action needed
    }

    @Override
    public void setMessageText2(String text) {
        bodyText.setLinksClickable(true);
        LinkMovementHandler movementMethod = new LinkMovementHandler(actionHandler, linkListener);
        bodyText.setMovementMethod(movementMethod);
        setMessageText(text);
        URLSpan[] urls = bodyText.getUrls();
        if (urls != null && urls.length > 0) {
            bodyText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            bodyText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onPageReset() {
        timeText.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates without attaching, then adds the view once. The same string goes into the
     * container's description so a later updateContentDescription starts from the error text.
     */
    public final void showLoadError() {
        LayoutInflater inflater = LayoutInflater.from(contentContainer.getContext());
        TextView errorTextView = (TextView) inflater.inflate(R.layout.error_text_layout, contentContainer, false);
        int errorMessage = ThemeStyleIds.structuredContentFallback;
        errorTextView.setText(errorMessage);
        contentContainer.setContentDescription(errorTextView.getContext().getString(errorMessage));
        contentContainer.addView(errorTextView);
        errorTextView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.error_background));
    }

    /**
     * Assumes the icon has ConstraintLayout params, or the cast throws. Example: width 40 plus
     * margins of 8 and 8 gives 56 pixels.
     */
    public final int getContentPaddingWidth() {
        return iconView.getLayoutParams().width
                + ((ConstraintLayout.LayoutParams) iconView.getLayoutParams()).rightMargin
                + ((ConstraintLayout.LayoutParams) iconView.getLayoutParams()).leftMargin;
    }

    /**
     * Asks the view for accessibility focus, then logs whether the row itself holds it.
     */
    public final void moveFocusToLast(View lastView) {
        lastView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        EvdeDexLog.getInstance().debug("AmsAgentStructuredContentViewHolder", "moveFocusToLast. isFocused = " + itemView.isAccessibilityFocused());
    }

    /**
     * GONE hides the content root, the time and the whole row, and frees their layout space.
     */
    public void setContentVisible(boolean flag) {
        contentRoot.setVisibility(flag ? View.VISIBLE : View.GONE);
        updateLabelVisibility(flag);
        itemView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public final void updateLabelVisibility(boolean visible) {
        // The time shows only when the content is visible and timestamps are enabled.
        timeText.setVisibility(visible && isTimestampEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs contentRenderer to be set already, which bindMessageRow does just before. Renderer
     * levels go to the matching logger call, ERROR adds an error code, and any other level is
     * logged as debug.
     */
    public final void setLogListener() {
        contentRenderer.log((level, logMessage) -> {
            switch (level) {
                case VERBOSE:
                    EvdeDexLog.getInstance().verbose("AmsAgentStructuredContentViewHolder", logMessage);
                    break;
                case INFO:
                    EvdeDexLog.getInstance().info("AmsAgentStructuredContentViewHolder", logMessage);
                    break;
                case WARNING:
                    EvdeDexLog.getInstance().warning("AmsAgentStructuredContentViewHolder", logMessage);
                    break;
                case ERROR:
                    EvdeDexLog.getInstance().error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015C, logMessage);
                    break;
                default:
                    EvdeDexLog.getInstance().debug("AmsAgentStructuredContentViewHolder", logMessage);
            }
        });
    }
}
