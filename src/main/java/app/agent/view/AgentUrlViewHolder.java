/*
 * Shows an agent message that holds a link, with a preview card (title, description, site name and
 * image) beside the text. setMessageText2 picks where the preview comes from. Text that parses as
 * JSON with a message_with_url object supplies the preview fields directly. Other text is bound as
 * plain text, and when previews are enabled a URL extracted from it is looked up in PreviewCache,
 * with a PreviewFetcher fetch on a miss. Fetch results reach a ParseCallback, which fills the card
 * or falls back to plain text and stores fresh results, good or bad, in the cache. onRecycle
 * cancels the pending callback and resets the card for reuse.
 */
package app.agent.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.concurrency.ApiClientProvider;
import app.concurrency.ParseListener;
import app.concurrency.PreviewCache;
import app.concurrency.PreviewFetcher;
import app.concurrency.SourceContent;
import app.config2.RuntimeConfig;
import app.logging2.EvdeDexLog;
import app.net.ClickTracer;
import co.uk.Nationwide.Mobile.R;
import app.theme2.ThemeStyleIds;
import app.util4.UrlUtils;
import messaging.MessagingFacade;
import app.tint.ThemeTinter;
import errors.ErrorCode;
import com.squareup.picasso.Callback;
import ui.selection.SelectionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentUrlViewHolder extends AgentBaseViewHolder
{
    public TextView descriptionView;
    public TextView titleView;
    public TextView siteNameView;
    public LinearLayout containerLayout;
    public ImageView imageView;
    public ProgressBar progressBar;
    /**
     * Read from config at the end of the constructor. When false, the row is reset to a plain
     * bubble, and parsed previews set only the title.
     */
    public boolean featureEnabled = true;
    /**
     * loadImage overwrites this with the URL resolved against urlToParse before loading it.
     */
    public String imageUrl;
    public String urlToParse;
    public String originalMessage;
    /**
     * fetchPreview replaces this with a fresh callback on every fetch, so onRecycle cancels only
     * the one in flight. The initial callback has no source message.
     */
    public ParseListener parseListener = new ParseCallback();

    public AgentUrlViewHolder(View itemView, SelectionHandler actionHandler)
    {
        super(itemView);

        this.imageView = itemView.findViewById(R.id.urlPreviewImage);
        this.progressBar = itemView.findViewById(R.id.urlPreviewProgress);
        this.descriptionView = itemView.findViewById(R.id.urlPreviewDescription);
        this.titleView = itemView.findViewById(R.id.urlPreviewTitle);
        this.containerLayout = itemView.findViewById(R.id.urlPreviewContainer);
        this.siteNameView = itemView.findViewById(R.id.urlPreviewSiteName);

        this.progressBar.setVisibility(View.VISIBLE);

        // openUrl uses actionHandler directly, so it relies on the handler passed here or one set
        // later through setContextualActionBehavior.
        this.actionHandler = actionHandler;

        containerLayout.setOnClickListener(view ->
        {
            ClickTracer.onClickEnter(view);
            try
            {
                onContainerClick(view);
            }
            finally
            {
                ClickTracer.onClickExit();
            }
        });
        // Long presses on the card behave like long presses on the text: the handler decides
        // through canLongClick.
        containerLayout.setOnLongClickListener(this::onContainerLongClick);
        // Replaces the text listener registered by the base constructor; a tap on the text still
        // ends in performClick.
        setTextClickListener(view ->
        {
            ClickTracer.onClickEnter(view);
            try
            {
                onImageClick(view);
            }
            finally
            {
                ClickTracer.onClickExit();
            }
        });

        this.featureEnabled = RuntimeConfig.getBoolean(R.bool.linkPreviewEnabled);
    }

    private void onContainerClick(View v)
    {
        openUrl();
    }

    private boolean onContainerLongClick(View v)
    {
        return canLongClick();
    }

    private void onImageClick(View v)
    {
        performClick();
    }

    private void loadImage()
    {
        // The image is requested only when the resolved URL is non-empty. It is scaled down, never
        // up, and centre-cropped to at most 250 by 250 pixels, and ImageLoadCallback shows or
        // hides the view once the load finishes.
        imageUrl = UrlUtils.resolveUrl(urlToParse, imageUrl);

        if (!imageUrl.isEmpty())
        {
            ApiClientProvider.getClient(imageView.getContext())
                    .load(imageUrl)
                    .resize(250, 250)
                    .centerCrop()
                    .onlyScaleDown()
                    .into(imageView, new ImageLoadCallback(this));
        }
    }

    private void openUrl()
    {
        // In selection mode a tap on the card selects the row instead of opening the link. Outside
        // it, a null urlToParse means nothing happens, and the config flag chooses the messaging
        // browser launcher or the action listener's openUrl.
        if (actionHandler.isSelectionMode())
        {
            performClick(actionHandler.createClickListener(getAdapterPosition(),
                    this, null));
        }
        else if (urlToParse != null)
        {
            if (RuntimeConfig.getBoolean(R.bool.openLinksInternally))
            {
                MessagingFacade
                        .getInstance()
                        .getManager()
                        .browserLauncher
                        .launch(urlToParse);
            }
            else
            {
                actionHandler.getActionListener()
                        .openUrl(urlToParse, false, null);
            }
        }
    }

    private void restoreLayout()
    {
        // With previews off, the progress bar and card are hidden and the text gets the plain
        // bubble background instead of the preview one set in onRecycle.
        if (!featureEnabled)
        {
            progressBar.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            bodyText.setBackground(ResourcesCompat.getDrawable(
                    containerLayout.getResources(),
                    R.drawable.message_bubble, null));
        }
    }

    private void hideImage()
    {
        imageView.setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        // The progress bar may be absent from some layouts, hence the null check.
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void scheduleImage()
    {
        // Posting to the image view runs the hide or load later on the UI thread, after the
        // current binding finishes.
        if (imageUrl.isEmpty())
        {
            imageView.post(this::hideImage);
        }
        else
        {
            imageView.post(this::loadImage);
        }
    }

    /**
     * Fallback used when no preview can be shown: the raw text goes through the base binding, and
     * the card is hidden.
     */
    private void showPlainText(String text)
    {
        super.setMessageText2(text);
        progressBar.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        bodyText.setBackground(ResourcesCompat.getDrawable(containerLayout.getResources(),
                R.drawable.message_bubble, null));
    }

    private void fetchPreview(String content)
    {
        PreviewFetcher previewFetcher = new PreviewFetcher();

        // A new callback per fetch keeps the source text it needs for the plain-text fallback, and
        // lets an older fetch be cancelled without affecting this one.
        ParseCallback callback = new ParseCallback();
        parseListener = callback;
        callback.setSourceMessage(content);
        previewFetcher.fetch(parseListener, content);
    }

    private void bindJsonPreview(String content) throws JSONException
    {
        // Every key below is required; a missing one throws JSONException, which makes
        // setMessageText2 treat the content as plain text. For example
        // {"message_with_url":{"title":"T","description":"","image_url":"","original_url_to_parse":"u","original_message":"m","site_name_url_to_parse":""}}
        // shows only the title, hides the image and binds "m" as the message text.
        JSONObject linkData =
                new JSONObject(content).getJSONObject("message_with_url");
        String title = linkData.getString("title");
        String description = linkData.getString("description");
        imageUrl = linkData.getString("image_url");
        urlToParse = linkData.getString("original_url_to_parse");
        originalMessage = linkData.getString("original_message");
        String siteNameUrl = linkData.getString("site_name_url_to_parse");

        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }

        if (!imageUrl.isEmpty())
        {
            scheduleImage();
        }
        else
        {
            hideImage();
        }

        // Fields may hold HTML markup, which fromHtml renders; a field that renders to nothing
        // hides its view.
        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        siteNameView.setText(Html.fromHtml(siteNameUrl));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        bindOriginalMessage();
    }

    public final void bindOriginalMessage()
    {
        // Calls the base binding directly so the original message is not parsed as JSON a second
        // time.
        super.setMessageText2(originalMessage);
    }

    private void bindParsedPreview(SourceContent data)
    {
        // The title is always bound from parsed content; the rest of the card is shown only when
        // previews are enabled.
        titleView.setText(Html.fromHtml(data.getTitle()));
        titleView.setVisibility(titleView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);

        if (featureEnabled)
        {
            descriptionView.setText(Html.fromHtml(data.getDescription()));
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ?
                    View.VISIBLE : View.GONE);

            siteNameView.setText(Html.fromHtml(data.getSiteName()));
            siteNameView.setVisibility(siteNameView.getText().length() > 0 ?
                    View.VISIBLE : View.GONE);

            containerLayout.setVisibility(View.VISIBLE);
            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
            }

            urlToParse = data.getUrl();
            imageUrl = data.getImages();

            if (!imageUrl.isEmpty())
            {
                scheduleImage();
            }
            else
            {
                hideImage();
            }
        }
    }

    @Override
    public void updateContentDescription()
    {
        Context context = getContext();

        if (context != null)
        {
            String accessBase = context.getResources().getString(ThemeStyleIds.agentMessageLabel);
            String urlLabel =
                    context.getResources().getString(ThemeStyleIds.linkLabel);

            // Unlike the base class, both labels always name a link, since this row is only used
            // for messages that hold one. Example: base label "Agent", nickname "Sam", text "see
            // x" give "Agent Sam: see x, " then the link label, ", " and the sender label.
            String accessString = accessBase + " " + getNickNameOrEmpty()
                    + ": " + getText() + ", "
                    + urlLabel + ", "
                    + getSenderLabel();
            setAccessibilityLabel(accessString);

            accessString = getText() + ", "
                    + urlLabel + " " + getSenderLabel();
            bodyText.setContentDescription(accessString);
        }
    }

    @Override
    public void applyTheme()
    {
        // Tints only the card's title, description and container; it takes the place of the base
        // tinting because super is not called.
        ThemeTinter.tintText(descriptionView, R.color.urlPreviewDescriptionText);
        ThemeTinter.tintText(titleView, R.color.urlPreviewTitleText);
        ThemeTinter.tintBackground(containerLayout,R.color.urlPreviewBackground, R.dimen.urlPreviewCornerRadius);
        ThemeTinter.tintBorder(containerLayout, R.color.urlPreviewBorder);
    }

    @Override
    public void onRecycle()
    {
        super.onRecycle();

        // Cancelling stops a late fetch result from writing into this row after it is rebound to
        // another message.
        if (parseListener != null)
        {
            ((ParseCallback) parseListener).setCancelled(true);
        }

        imageView.setImageDrawable(null);
        imageView.setVisibility(View.GONE);
        // Resets the row to its loading look: progress bar showing, image cleared, text at full
        // width with the preview bubble background, and an empty card. Setting empty text before
        // the visibility check hides each of the three text views.
        progressBar.setVisibility(View.VISIBLE);

        bodyText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyText.setBackground(ResourcesCompat.getDrawable(
                containerLayout.getResources(),
                R.drawable.url_preview_bubble, null));

        containerLayout.setVisibility(View.VISIBLE);

        titleView.setText("");
        titleView.setVisibility(titleView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessageText2(String content)
    {
        // With previews off, the plain-bubble layout is restored before any content is bound.
        if (!featureEnabled)
        {
            restoreLayout();
        }

        if (!TextUtils.isEmpty(content))
        {
            try
            {
                // The JSON form is tried first; the JSONException branch handles ordinary chat
                // text.
                bindJsonPreview(content);
            }
            catch (JSONException e)
            {
                // Plain text is bound at once so something shows before the preview is known. A
                // cached success fills the card, a cached failure falls back to plain text without
                // refetching, and a cache miss starts a fetch.
                super.setMessageText2(content);

                if (featureEnabled)
                {
                    String url = PreviewFetcher.extractUrl(content);
                    SourceContent sourceContent =
                            PreviewCache.getInstance().get(url);

                    if (sourceContent != null)
                    {
                        if (sourceContent.isSuccess())
                        {
                            bindParsedPreview(sourceContent);
                        }
                        else
                        {
                            showPlainText(content);
                        }
                    }
                    else
                    {
                        fetchPreview(content);
                    }
                }
            }
            catch (Throwable t)
            {
                // Any other failure during JSON binding rebinds the raw text and starts a fetch,
                // whether or not previews are enabled.
                super.setMessageText2(content);
                fetchPreview(content);
            }

            bodyText.setVisibility(View.VISIBLE);
        }
        else
        {
            // Null or empty content hides the message text and leaves the card as it is.
            bodyText.setVisibility(View.GONE);
        }
    }

    /**
     * Static so it holds only the owner passed in. The image is made visible only after a
     * successful load and hidden on error.
     */
    public static class ImageLoadCallback implements Callback
    {
        private final AgentUrlViewHolder owner;

        ImageLoadCallback(AgentUrlViewHolder owner)
        {
            this.owner = owner;
        }

        @Override
        public void onSuccess()
        {
            owner.imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Exception e)
        {
            owner.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so the results it receives go straight into the owning holder's views and
     * fields.
     */
    public class ParseCallback implements ParseListener
    {
        public boolean cancelled = false;
        public String sourceMessage;

        @Override
        public void onParseCompleted(SourceContent content, boolean fromCache)
        {
            // Set by onRecycle; a cancelled callback ignores its result entirely.
            if (cancelled)
            {
                return;
            }

            // Only fresh results with a non-empty final URL are used. Results from the cache, or
            // with an empty final URL, are logged and the source message is shown as plain text.
            if (!fromCache && !content.getFinalUrl().equals(""))
            {
                if (isPreviewValid(content))
                {
                    if (progressBar != null)
                    {
                        progressBar.setVisibility(View.GONE);
                    }

                    imageUrl = content.getImages();

                    titleView.setText(Html.fromHtml(content.getTitle()));
                    titleView.setVisibility(titleView.getText().length() > 0 ?
                            View.VISIBLE : View.GONE);

                    descriptionView.setText(Html.fromHtml(content.getDescription()));
                    descriptionView.setVisibility(descriptionView.getText().length() > 0 ?
                            View.VISIBLE : View.GONE);

                    siteNameView.setText(Html.fromHtml(content.getSiteName()));
                    siteNameView.setVisibility(siteNameView.getText().length() > 0 ?
                            View.VISIBLE : View.GONE);

                    urlToParse = content.getUrl();
                    // The message is replaced by the preview URL, so bindOriginalMessage would
                    // bind the URL rather than the text that was fetched.
                    originalMessage = urlToParse;

                    if (imageUrl.isEmpty())
                    {
                        hideImage();
                    }
                    else
                    {
                        scheduleImage();
                    }

                    // The good result is cached so later binds of the same URL fill the card
                    // without fetching.
                    PreviewCache.getInstance().put(content);
                }
                else
                {
                    EvdeDexLog.instance.error("AmsAgentURLViewHolder",
                            ErrorCode.ERR_0000010F,
                            "not null but insufficient to parse");

                    // The thin result is cached as a failure, so setMessageText2 later shows plain
                    // text for this URL without fetching again.
                    content.setSuccess(false);
                    PreviewCache.getInstance().put(content);

                    showPlainText(sourceMessage);
                }
            }
            else
            {
                EvdeDexLog.instance.error("AmsAgentURLViewHolder",
                        ErrorCode.ERR_0000010E,
                        "Could not parse malformed JSON nor from history");

                showPlainText(sourceMessage);
            }
        }

        @Override
        public void onParseStarted()
        {
        }

        public void setCancelled(boolean cancelled)
        {
            this.cancelled = cancelled;
        }

        public void setSourceMessage(String sourceMessage)
        {
            this.sourceMessage = sourceMessage;
        }

        // Usable when at least half of site name, description, title and image are present.
        public final boolean isPreviewValid(SourceContent sourceContent)
        {
            // Each present field adds 1 and each empty one subtracts 1. Site name and title with
            // no description or image give 1 - 1 + 1 - 1 = 0, which is valid; only a title gives
            // -2, which is not.
            int result = 0;
            result += sourceContent.getSiteName().isEmpty() ? -1 : 1;
            result += sourceContent.getDescription().isEmpty() ? -1 : 1;
            result += sourceContent.getTitle().isEmpty() ? -1 : 1;
            result += sourceContent.getImages().isEmpty() ? -1 : 1;
            return (result >= 0);
        }
    }
}
