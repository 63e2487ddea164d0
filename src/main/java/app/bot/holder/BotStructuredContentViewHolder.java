/*
 * Displays a bot message whose text is structured-content JSON, rendering it into contentContainer
 * through a StructuredContentController. bindMessageRow builds a fresh controller each time,
 * routes its logs, parses the JSON and either hides the whole card or clears the container and
 * lets the controller fill it, then sets the accessibility text. If any step throws, a fallback
 * text view is added instead. The isStructured flag, set from whether a quick-reply listener was
 * supplied, decides later how focus and accessibility descriptions are placed.
 */
package app.bot.holder;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import app.ams.ChatItem;
import app.analytics.AnalyticsHolder;
import app.chat.message.MessageRowView;
import app.concurrency.ApiClientProvider;
import app.concurrency.LocaleManager;
import app.logging2.EvdeDexLog;
import app.resources3.StructuredContentController;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.viewbuilder.PagerListener;
import links.LinkMovementHandler;
import errors.ErrorCode;
import listener.QuickRepliesActionClickListener;
import listener.RenderContext;
import messaging.MessagingFacade;
import app.tint.ThemeTinter;
import app.auth.AuthParams;
import com.squareup.picasso.Callback;

import org.json.JSONObject;

/**
 * Also acts as the pager listener for the rendered content; only onPageReset does anything, hiding
 * the footer and content.
 */
public class BotStructuredContentViewHolder extends AutoSmileFaceStrategy implements PagerListener, MessageRowView {
    public ConstraintLayout contentContainer;
    public StructuredContentController contentRenderer;
    public ConstraintLayout bottomContainer;
    /**
     * True when a quick-reply listener was supplied to bindMessageRow; it moves focus and
     * descriptions onto the first rendered child instead of the row.
     */
    public boolean isStructured;
    /**
     * Used only to look up auth parameters when an image load fails, for the analytics event.
     */
    public String brandId;

    public BotStructuredContentViewHolder(View rootView, String brandId) {
        super(rootView);
        contentContainer = (ConstraintLayout) rootView.findViewById(R.id.contentContainer);
        bottomContainer = (ConstraintLayout) rootView.findViewById(R.id.bottomContainer);
        this.brandId = brandId;
    }

    /**
     * Inflates the fallback text without attaching it and then adds it itself. The container's
     * content description is set too, so bindAccessibility reads the same fallback wording.
     */
    private void addFallbackText() {
        LayoutInflater inflater = LayoutInflater.from(contentContainer.getContext());
        TextView textView = (TextView) inflater.inflate(R.layout.bot_fallback_text, contentContainer, false);
        textView.setText(ThemeStyleIds.structuredContentFallback);
        contentContainer.setContentDescription(textView.getContext().getString(ThemeStyleIds.structuredContentFallback));
        contentContainer.addView(textView);
        textView.setBackground(itemView.getResources().getDrawable(R.drawable.fallback_background));
    }

    /**
     * Horizontal space taken by contentView: its layout width plus both side margins. For example,
     * width 200 with 8 and 8 margins gives 216.
     */
    private int getContentWidth() {
        return contentView.getLayoutParams().width +
                ((ConstraintLayout.LayoutParams) contentView.getLayoutParams()).rightMargin +
                ((ConstraintLayout.LayoutParams) contentView.getLayoutParams()).leftMargin;
    }

    private void moveFocusToLast(View view) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        EvdeDexLog.instance.debug("AmsBotStructuredContentViewHolder", "moveFocusToLast. isFocused = " + itemView.isAccessibilityFocused());
    }

    private void setFooterVisible(boolean visible) {
        // The footer is shown only when asked for and the content itself is visible; otherwise it
        // is GONE and takes no space.
        int visibility = (visible && this.isContentVisible()) ? View.VISIBLE : View.GONE;
        footerView.setVisibility(visibility);
    }

    private void configureLogging() {
        // Maps the controller's log levels onto the app logger. Java matches cases by value, so
        // the default branch placed mid-switch still only catches levels other than the four
        // named.
        contentRenderer.log((level, message) -> {
            switch (level) {
                case VERBOSE:
                    EvdeDexLog.instance.verbose("AmsBotStructuredContentViewHolder", message);
                    break;
                case INFO:
                    EvdeDexLog.instance.info("AmsBotStructuredContentViewHolder", message);
                    break;
                default:
                    EvdeDexLog.instance.debug("AmsBotStructuredContentViewHolder", message);
                    break;
                case WARNING:
                    EvdeDexLog.instance.warning("AmsBotStructuredContentViewHolder", message);
                    break;
                case ERROR:
                    EvdeDexLog.instance.error("AmsBotStructuredContentViewHolder", ErrorCode.ERR_0000015C, message);
            }
        });
    }

    @Override
    public void focusAfterDelay(long millis) {
        // For structured rows, focus goes to the first rendered child, posted on that child so it
        // runs after the delay; rows without children are skipped.
        if (isStructured) {
            View view = contentContainer.getChildAt(0);
            if (view != null) {
                view.postDelayed(() -> moveFocusToLast(view), millis);
            }
        } else {
            super.focusAfterDelay(millis);
        }
    }

    @Override
    public void recycle() {
        // Removing the rendered views stops a reused row from showing the previous message's
        // content before the next bind.
        super.recycle();
        contentContainer.removeAllViews();
    }

    @Override
    public void bindAccessibility() {
        Context context = itemView.getContext();
        String botString = context.getString(ThemeStyleIds.botMessagePrefix);
        StringBuilder builder;

        // Starts from the container's description, which the renderer or addFallbackText may have
        // set; when none was set, an empty string is used.
        CharSequence contentDescription = contentContainer.getContentDescription();
        if (contentDescription != null) {
            builder = new StringBuilder(contentDescription);
        } else {
            builder = new StringBuilder();
        }

        // Structured rows hand the text to the first child and mark the row and container not
        // important, so a screen reader stops only on the child.
        if (isStructured) {
            View view = contentContainer.getChildAt(0);
            if (view != null) {
                view.setContentDescription(builder.toString());
                ViewCompat.setImportantForAccessibility(itemView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ViewCompat.setImportantForAccessibility(contentContainer, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        } else {
            // Each insert goes at position 0, so the second insert ends up first: the result reads
            // "prefix sender description, time".
            builder.insert(0, getSenderName() + " ");
            builder.insert(0, botString + " ");
            builder.append(", ").append(getTimestamp());

            String accessibilityText = builder.toString();
            setAccessibilityText(accessibilityText);
        }
    }

    @Override
    public void loadImage(final ImageView view, final String value) {
        ApiClientProvider
                .getClient(view.getContext())
                .load(value)
                .error(R.drawable.default_placeholder)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    // Load failures are reported to analytics with the auth type, language tag,
                    // URL and exception message; without auth parameters for the brand they are
                    // only logged.
                    @Override
                    public void onError(Exception exception) {
                        MessagingFacade facade = MessagingFacade.getInstance();
                        AuthParams authParams = facade.getManager().accountRegistry.getAuthParams(brandId);

                        if (authParams != null) {
                            AnalyticsHolder.AnalyticsAdapter.instance.logLoadScImageFailed(
                                    authParams.getAuthType(),
                                    LocaleManager.getInstance().getLanguageTag(),
                                    value,
                                    exception != null ? exception.getMessage() : ""
                            );
                        } else {
                            EvdeDexLog.instance.debug("AmsBotStructuredContentViewHolder", "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
                        }
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void applyTheme() {
        ThemeTinter.tintWithStyle(messageText, R.color.messageTextColor, R.style.messageStyle);
        ThemeTinter.tintBackground(messageText, R.color.messageBackground);
    }

    @Override
    public void bindMessageRow(
            ChatItem chatItem,
            RenderContext renderContext,
            QuickRepliesActionClickListener listener,
            boolean showHeader,
            boolean showFooter
    ) {
        // The footer is padded left by the content width so it lines up past the content column.
        this.footerView.setPadding(this.getContentWidth(), 0, 0, 0);

        try {
            // A new controller per bind, so no renderer state carries over from an earlier message
            // bound to this row.
            this.contentRenderer = new StructuredContentController(itemView.getContext(), renderContext, listener, this);
            configureLogging();
            // Non-JSON text throws here and lands in the catch block, which shows the fallback
            // text.
            JSONObject structuredContentObject = new JSONObject(chatItem.getChatMessage().getText());
            isStructured = listener != null;

            // When validate returns true, the card is hidden entirely and nothing is rendered for
            // this message.
            if (contentRenderer.validate(structuredContentObject)) {
                setCardVisible(false);
                return;
            }
            bottomContainer.setVisibility(View.VISIBLE);
            setFooterVisible(showFooter);
            itemView.setVisibility(View.VISIBLE);

            // Remove any existing views
            for (int i = contentContainer.getChildCount() - 1; i >= 0; i--) {
                contentContainer.removeViewAt(i);
            }

            // The container is cleared above before the controller renders into it, so the old and
            // new content never stack.
            contentRenderer.setContainer(contentContainer);
            contentRenderer.load(structuredContentObject, showHeader, showFooter);
            bindAccessibility();
        } catch (Exception e) {
            EvdeDexLog.instance.error("AmsBotStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e);
            addFallbackText();
        }
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void setMessageText(String text) {
        // Layouts without a message text view skip link setup.
        if (messageText == null) {
            return;
        }

        messageText.setLinksClickable(true);
        // A new movement handler per call ties link taps to the current selection handler and link
        // callback.
        LinkMovementHandler linkMovementHandler = new LinkMovementHandler(selectionHandler, linkCallback);
        messageText.setMovementMethod(linkMovementHandler);

        setLinkedText(text);

        URLSpan[] spans = messageText.getUrls();

        // The text is exposed to accessibility only when it contains links; otherwise it is hidden
        // from screen readers.
        if (spans != null && spans.length > 0) {
            messageText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            messageText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onPageReset() {
        // INVISIBLE keeps the footer's and content's layout space while a page resets.
        footerView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides or shows the bottom area, footer and whole row together; the footer also depends on
     * isContentVisible.
     */
    public void setCardVisible(boolean isVisible) {
        bottomContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setFooterVisible(isVisible);
        itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
