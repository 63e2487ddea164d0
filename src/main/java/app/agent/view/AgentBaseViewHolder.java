/*
 * Binds a chat row for a message sent by an agent: an avatar image, a message bubble whose text
 * may hold clickable links, and the agent's nickname. Taps and long presses on the text go through
 * the SelectionHandler given to setContextualActionBehavior. setMessageText2 builds a link
 * movement method from the current actionHandler and linkListener, so both should be set before it
 * runs. It also records in hasLinks whether the bound text holds URL spans, which
 * updateContentDescription reads to build the spoken labels.
 */
package app.agent.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.ams.Dialog2;
import app.ams.DialogInfo;
import app.chat.message.ChatMessageView;
import app.chat.message.SenderNameViewHolder;
import app.concurrency.ApiClientProvider;
import app.config2.RuntimeConfig;
import app.message.Message2;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.util4.TextViewUtils;
import links.LinkMovementHandler;
import messaging.MessagingController;
import messaging.MessagingFacade;
import app.tint.ThemeTinter;
import transforms.ImageTransform;
import ui.selection.SelectionHandler;

public class AgentBaseViewHolder extends SenderNameViewHolder implements ChatMessageView
{
    /**
     * Starts as the default avatar and is later replaced by bindIcon or showPlaceholderIcon.
     */
    public ImageView iconView;
    /**
     * Null until setContextualActionBehavior runs; while null, taps and long presses on the text
     * do nothing.
     */
    public SelectionHandler actionHandler;
    public LinkMovementHandler.LinkListener linkListener;
    /**
     * Reflects only the text last bound by setMessageText2, so updateContentDescription should run
     * after it.
     */
    public boolean hasLinks;

    public AgentBaseViewHolder(View itemView)
    {
        super(itemView);

        iconView = itemView.findViewById(R.id.agentAvatar);
        // Setting the default at once means the row shows an avatar before setAvatarUrl is ever
        // called.
        iconView.setImageResource(R.drawable.default_avatar);

        setupClickListeners();
    }

    /** The text that the row stands for; rows that show something else than their message give that. */
    public String getText2()
    {
        return getText();
    }

    /** The row takes the nickname of the open dialog's agent, once the agent's details are known. */
    public void updateNickName()
    {
        MessagingController controller = MessagingFacade.getInstance().getManager();
        Dialog2 dialog = controller.conversationsManager.getActiveDialog();
        // Returns with the nickname unchanged when there is no open dialog, the dialog has no
        // agent id, or the forms controller is absent; a cache miss for the agent also leaves it
        // unchanged.
        if (dialog == null || dialog.getAgentId() == null || controller.formsController == null)
        {
            return;
        }
        DialogInfo agent = controller.formsController.getCachedDialogInfo(dialog.getAgentId());
        if (agent != null)
        {
            setNickName(agent.getNickname());
        }
    }

    @Override
    public void onAttach()
    {
        super.onAttach();
        applyTheme();
    }

    @Override
    public int getLinkColor()
    {
        return ContextCompat.getColor(getContext(),
                R.color.accent);
    }

    @Override
    public void updateContentDescription()
    {
        String accessString;
        String linkString = "";

        Context context = getContext();

        // Without a context neither label is touched, so earlier labels stay in place.
        if (context != null)
        {
            String accessBase = context.getResources().getString(ThemeStyleIds.agentMessageLabel);

            // Only text with links gets its own description on the text view: message text, the
            // link label and the sender label. Without links, linkString stays empty, so the row
            // label below carries an empty segment between two commas.
            if (hasLinks)
            {
                linkString = context.getResources().getString(ThemeStyleIds.linkLabel);

                accessString = getText() + ", "
                        + linkString + ", "
                        + getSenderLabel();
                bodyText.setContentDescription(accessString);
            }

            // Worked example: base label "Agent", nickname "Sam", text "Hi" and no links give
            // "Agent Sam: Hi, , " followed by the sender label.
            accessString = accessBase + " " + getNickNameOrEmpty()
                    + ": " + bodyText.getText().toString() + ", "
                    + linkString + ", "
                    + getSenderLabel();
            setAccessibilityLabel(accessString);
        }
    }

    /**
     * Tints the bubble background, border, text and link colours plus the time text; onAttach
     * calls it so a reattached row picks up the current theme colours.
     */
    public void applyTheme()
    {
        ThemeTinter.tintBackground(bodyText, R.color.bubbleBackground, R.dimen.bubbleCornerRadius);
        ThemeTinter.tintBorder(bodyText, R.color.bubbleBorder);
        ThemeTinter.tintText(bodyText, R.color.bubbleText);
        ThemeTinter.tintText(timeText, R.color.secondaryText);
        ThemeTinter.tintLinks(bodyText, R.color.bubbleLinkText);
    }

    @Override
    public void setAvatarUrl(String content)
    {
        bindIcon(content);
    }

    /**
     * A null or empty URL shows the default avatar under a multiply tint. Otherwise the tint is
     * cleared first, so a recycled row does not keep it, and the default drawable stays visible
     * because noPlaceholder leaves the current image until the download arrives.
     */
    private void bindIcon(String content)
    {
        if (TextUtils.isEmpty(content))
        {
            iconView.setImageResource(R.drawable.default_avatar);
            iconView.setColorFilter(
                    ContextCompat.getColor(
                            itemView.getContext(), R.color.avatarTint),
                    PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            iconView.setColorFilter(null);
            iconView.setImageResource(R.drawable.default_avatar);
            ApiClientProvider.getClient(iconView.getContext())
                    .load(content)
                    .noPlaceholder()
                    .transform(new ImageTransform())
                    .into(iconView);
        }
    }

    public final void onClick(View v)
    {
        performClick();
    }

    public final boolean onLongClick(View v)
    {
        // Any selection is cleared before the handler decides; the return value tells the view
        // whether the long press was consumed.
        clearSelection();
        return canLongClick();
    }

    /**
     * Returns false when no handler is set, so the long press is not consumed.
     */
    public boolean canLongClick()
    {
        if (actionHandler != null)
        {
            return performLongClick(actionHandler.createLongClickListener(
                    getAdapterPosition(), this, null));
        }
        return false;
    }

    /**
     * Acts only in selection mode, where the handler's click listener handles this row at its
     * adapter position; outside selection mode a tap does nothing here.
     */
    public void performClick()
    {
        if (actionHandler != null &&
                actionHandler.isSelectionMode())
        {
            performClick(actionHandler.createClickListener(getAdapterPosition(),
                    this, null));
        }
    }

    public void setupClickListeners()
    {
        if (bodyText == null)
        {
            return;
        }

        // The finally block records the click exit even when onClick throws.
        setTextClickListener(view ->
        {
            ClickTracer.onClickEnter(view);
            try
            {
                onClick(view);
            }
            finally
            {
                ClickTracer.onClickExit();
            }
        });
        setTextLongClickListener(this::onLongClick);
    }

    @Override
    public void setMessageText2(String content)
    {
        // Mask 0 leaves only spans created by setMessageText as links. The movement method
        // captures actionHandler and linkListener as they are now.
        bodyText.setAutoLinkMask(0);
        bodyText.setLinksClickable(true);
        bodyText.setMovementMethod(
                new LinkMovementHandler(
                        actionHandler, linkListener));

        // getUrls below reads the URL spans that setMessageText creates, so it must come after
        // this call.
        setMessageText(content);

        int importantForAccessibility;
        URLSpan[] urls = bodyText.getUrls();
        // Text with at least one URL span is exposed to accessibility, with clickable-span support
        // so links can be reached; text without links is hidden from accessibility and the row's
        // own label speaks it instead.
        if (urls != null && urls.length > 0)
        {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            ViewCompat.enableAccessibleClickableSpanSupport(bodyText);
            hasLinks = true;
        }
        else
        {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
            hasLinks = false;
        }
        bodyText.setImportantForAccessibility(importantForAccessibility);

        // With the flag on, one emoji gets the single-emoji size, two get the double size, and any
        // other count, including 0 or 3, gets the normal message size; sizes are read in pixels
        // and truncated to int.
        if (RuntimeConfig.getBoolean(R.bool.enlargeEmojiMessages))
        {
            int emojiCount = TextViewUtils.countEmoji(content);
            float dimension;
            switch (emojiCount)
            {
                case 1:
                    dimension = bodyText
                            .getContext()
                            .getResources()
                            .getDimension(R.dimen.singleEmojiTextSize);
                    break;
                case 2:
                    dimension = bodyText
                            .getContext()
                            .getResources()
                            .getDimension(R.dimen.doubleEmojiTextSize);
                    break;
                default:
                    dimension = bodyText
                            .getContext()
                            .getResources()
                            .getDimension(R.dimen.messageTextSize);
                    break;
            }
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)dimension);
        }
    }

    public void setLinkListener(@Nullable LinkMovementHandler.LinkListener l)
    {
        this.linkListener = l;
    }

    /**
     * Click routing uses the new handler at once, but the link movement method keeps the handler
     * it was built with until setMessageText2 runs again.
     */
    @Override
    public void setContextualActionBehavior(
            SelectionHandler actionHandler)
    {
        this.actionHandler = actionHandler;
    }

    public void showPlaceholderIcon()
    {
        iconView.setImageResource(R.drawable.placeholder_avatar);
    }

    @Override
    public void restoreState(Bundle extra, Message2 msg)
    {
        super.restoreState(extra, msg);

        // An avatar URL saved under EXTRA_PROFILE_AVATAR is reapplied; when that key is absent the
        // current avatar is kept.
        String profileAvatar = extra.getString(
                "EXTRA_PROFILE_AVATAR", null);
        if (profileAvatar != null)
        {
            setAvatarUrl(profileAvatar);
        }
    }

}
