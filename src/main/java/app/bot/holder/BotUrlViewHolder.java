/*
 * Renders a bot message that contains a link as a preview card with title, description, site name
 * and thumbnail, falling back to plain text when no usable preview exists. setMessageText first
 * tries a JSON payload carrying a ready-made preview. If the text is not such JSON, it checks
 * PreviewCache and otherwise starts a PreviewFetcher whose UrlParseCallback fills the card or
 * falls back later. The fields originalUrl, imageUrl and originalMessage are shared between the
 * JSON path, the parse callback, image loading and click handling. recycle cancels the pending
 * callback so a late result cannot write into a reused row.
 */
package app.bot.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import errors.ErrorCode;
import messaging.MessagingFacade;
import app.tint.ThemeTinter;
import org.json.JSONException;
import org.json.JSONObject;
import ui.selection.SelectionHandler;

public class BotUrlViewHolder extends AutoSmileFaceStrategy {
    /**
     * URL opened on tap and used as the base for resolving relative image URLs; it is set by the
     * JSON payload or the parse result.
     */
    public String originalUrl;
    public String originalMessage;
    public LinearLayout container;
    public String imageUrl;
    public TextView descriptionView;
    /**
     * Always the most recent callback handed to a fetcher, so recycle can cancel exactly that one.
     */
    public ParseListener parseCallback;
    public boolean richPreviewEnabled;
    public ProgressBar loadingBar;
    public ImageView thumbnail;
    public TextView siteNameView;
    public TextView titleView;

    public BotUrlViewHolder(View view, SelectionHandler selectionHandler) {
        super(view);
        // Defaults to true, but the runtime flag read at the end of the constructor overwrites it.
        richPreviewEnabled = true;
        // A default callback means recycle has something to cancel even before any fetch has
        // started.
        parseCallback = new UrlParseCallback();
        thumbnail = (ImageView) view.findViewById(R.id.previewImage);
        loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        descriptionView = (TextView) view.findViewById(R.id.descriptionView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        container = (LinearLayout) view.findViewById(R.id.container);
        siteNameView = (TextView) view.findViewById(R.id.siteNameView);
        loadingBar.setVisibility(View.VISIBLE);

        this.selectionHandler = selectionHandler;
        // Both tap paths run inside a click trace; long press calls straight through without one.
        container.setOnClickListener(clicked -> tracedContainerClick(this, clicked));
        container.setOnLongClickListener(this::onContainerLongClicked);
        setOnActionClickListener(clicked -> tracedActionClick(this, clicked));
        richPreviewEnabled = RuntimeConfig.getBoolean(R.bool.richPreviewFlag);
    }

    /**
     * Also clears the drawable and the loading bar, so a message without an image shows no stale
     * picture or spinner.
     */
    private void hideThumbnail() {
        this.thumbnail.setVisibility(View.GONE);
        this.thumbnail.setImageDrawable(null);

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    // Runs the container click inside a click trace
    public static void tracedContainerClick(BotUrlViewHolder holder, View view) {
        // exit sits in finally so the trace is closed even if the click handler throws.
        ClickTracer.enter(view);
        try {
            holder.onContainerClicked(view);
        } finally {
            ClickTracer.exit();
        }
    }

    // Runs the action click inside a click trace
    public static void tracedActionClick(BotUrlViewHolder holder, View view) {
        ClickTracer.enter(view);
        try {
            holder.onActionClicked(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private void onContainerClicked(View view) {
        openOriginalUrl();
    }

    private boolean onContainerLongClicked(View view) {
        return this.handleLongPress();
    }

    private void onActionClicked(View view) {
        handlePress();
    }

    private void loadPreviewImage() {
        // Relative image paths are resolved against originalUrl before loading; an empty result
        // skips loading and leaves the thumbnail as it was.
        imageUrl = UrlUtils.resolveUrl(originalUrl, imageUrl);

        if (!imageUrl.isEmpty()) {
            // Resized to fit 250 by 250, but onlyScaleDown means smaller images are never
            // enlarged. UrlImageCallback shows the thumbnail on success and hides it on error.
            ApiClientProvider
                    .getClient(thumbnail.getContext())
                    .load(imageUrl)
                    .resize(250, 250)
                    .onlyScaleDown()
                    .centerInside()
                    .into(thumbnail, new UrlImageCallback(this));
        }
    }

    private void openOriginalUrl() {
        // In selection mode, a tap installs the selection click listener instead of opening the
        // link.
        if (selectionHandler.isSelectionMode()) {
            setOnContentClickListener(selectionHandler.createClickListener(getPosition(), this, null));
            return;
        }
        if (originalUrl != null) {
            // The runtime flag chooses between the in-app browser launcher and the action
            // listener's openUrl, which receives false and this message's id.
            if (RuntimeConfig.getBoolean(R.bool.useInAppBrowser)) {
                MessagingFacade.getInstance().getManager().browserLauncher.launch(originalUrl);
            } else {
                selectionHandler.getActionListener().openUrl(originalUrl, false, getMessageId());
            }
        }
    }

    private void hideLoading() {
        // Acts only when rich previews are off: the card and spinner are removed and the text gets
        // the background meant for a hidden card.
        if (!richPreviewEnabled) {
            loadingBar.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            messageText.setBackground(
                    ResourcesCompat.getDrawable(
                            container.getResources(),
                            R.drawable.hidden_background,
                            null));
        }
    }

    /**
     * Shows the raw text as an ordinary message and removes the preview card; the parse callback
     * uses it for failed or insufficient results.
     */
    private void applyFallbackText(String text) {
        super.setMessageText(text);
        loadingBar.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        messageText.setBackground(
                ResourcesCompat.getDrawable(
                        container.getResources(),
                        R.drawable.hidden_background,
                        null));
    }

    private void bindParsedResult(SourceContent content) {
        // Html.fromHtml turns any markup in the fields into styled text, and each view is hidden
        // when the result is empty.
        titleView.setText(Html.fromHtml(content.getTitle()));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // With rich previews off, only the title is bound from a cached result and the rest of the
        // card is left alone.
        if (richPreviewEnabled) {
            descriptionView.setText(Html.fromHtml(content.getDescription()));
            descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            siteNameView.setText(Html.fromHtml(content.getSiteName()));
            siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            container.setVisibility(View.VISIBLE);

            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }

            // The cached URL replaces originalUrl, so taps open the parsed address rather than the
            // raw message text.
            originalUrl = content.getUrl();
            imageUrl = content.getImages();

            if (!imageUrl.isEmpty()) {
                schedulePreviewUpdate();
            } else {
                hideThumbnail();
            }
        }
    }

    private void requestParse(String text) {
        PreviewFetcher fetcher = new PreviewFetcher();

        // A new callback per request; replacing parseCallback leaves any older one uncancelled,
        // but recycle cancels only the latest.
        UrlParseCallback callback = new UrlParseCallback();
        parseCallback = callback;
        // The raw text is kept as lastUrl so the fallback can show exactly what the message said.
        callback.setLastUrl(text);

        fetcher.fetch(parseCallback, text);
    }

    /**
     * Every key is read with getString, so a missing key throws JSONException and setMessageText
     * treats the text as plain, taking the cache or fetch path.
     */
    private void bindJsonMessage(String messageText) throws JSONException {
        JSONObject parsedJson = new JSONObject(messageText);
        JSONObject jsonRoot = parsedJson.getJSONObject("message_with_url");

        String title = jsonRoot.getString("title");
        String description = jsonRoot.getString("description");

        imageUrl = jsonRoot.getString("image_url");
        originalUrl = jsonRoot.getString("original_url_to_parse");
        originalMessage = jsonRoot.getString("original_message");

        String siteName = jsonRoot.getString("site_name_url_to_parse");

        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }

        // Image work is posted to the thumbnail instead of run inline; with no image URL, the
        // thumbnail is hidden at once.
        if (!imageUrl.isEmpty()) {
            schedulePreviewUpdate();
        } else {
            hideThumbnail();
        }

        descriptionView.setText(Html.fromHtml(description));
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        titleView.setText(Html.fromHtml(title));
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        siteNameView.setText(Html.fromHtml(siteName));
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // The visible text becomes the payload's original_message instead of the raw JSON string.
        applyOriginalMessage();
    }

    private void schedulePreviewUpdate() {
        // imageUrl is checked again here and the chosen action is posted to the thumbnail view to
        // run later.
        if (imageUrl.isEmpty()) {
            thumbnail.post(this::hideThumbnail);
        } else {
            thumbnail.post(this::loadPreviewImage);
        }
    }

    private void applyOriginalMessage() {
        super.setMessageText(originalMessage);
    }

    @Override
    public void recycle() {
        // The row goes back to its initial loading state: spinner on, thumbnail hidden, card
        // visible, empty text fields, default background.
        super.recycle();

        // Cancelling first stops an in-flight parse from binding its result into whatever message
        // this row shows next.
        if (parseCallback != null) {
            ((UrlParseCallback) parseCallback).setCancelled(true);
        }

        thumbnail.setImageDrawable(null);
        thumbnail.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        messageText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        messageText.setBackground(
                ResourcesCompat.getDrawable(
                        container.getResources(),
                        R.drawable.default_background,
                        null));
        container.setVisibility(View.VISIBLE);
        titleView.setText("");
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        descriptionView.setText("");
        descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        siteNameView.setText("");
        siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindAccessibility() {
        Context context = getContext();

        if (context != null) {
            String botString = context.getResources().getString(ThemeStyleIds.botMessagePrefix);
            String urlString = context.getResources().getString(ThemeStyleIds.linkPreviewLabel);
            // The row gets "prefix sender: text, link label, time"; the text view itself gets the
            // same without the prefix and sender.
            String accessibilityText = botString + " " + getSenderName() + ": " +
                    getTextToCopy() + ", " + urlString + ", " + getTimestamp();

            setAccessibilityText(accessibilityText);

            accessibilityText = getTextToCopy() + ", " + urlString + ", " + getTimestamp();
            messageText.setContentDescription(accessibilityText);
        }
    }

    @Override
    public void applyTheme() {
        ThemeTinter.tintText(descriptionView, R.color.descriptionColor);
        ThemeTinter.tintText(titleView, R.color.titleColor);
        ThemeTinter.tintWithStyle(container, R.color.containerColor, R.style.containerStyle);
        ThemeTinter.tintBackground(container, R.color.containerBackground);
    }

    @Override
    public void setMessageText(String text) {
        if (!richPreviewEnabled) {
            hideLoading();
        }

        // Empty text hides the text view; otherwise the text path is chosen and the view is made
        // visible afterwards.
        if (!TextUtils.isEmpty(text)) {
            try {
                bindJsonMessage(text);
            } catch (JSONException exception) {
                // Not the JSON payload, so the raw text is shown first and any preview is added on
                // top of it.
                super.setMessageText(text);
                if (richPreviewEnabled) {
                    String cacheKey = PreviewFetcher.getCacheKey(text);
                    SourceContent content = PreviewCache.getInstance().get(cacheKey);

                    if (content != null) {
                        // A cached entry marked unsuccessful goes straight to the fallback, with
                        // no new fetch; the parse callback stores such entries.
                        if (content.isSuccess()) {
                            bindParsedResult(content);
                        } else {
                            applyFallbackText(text);
                        }
                    } else {
                        requestParse(text);
                    }
                }
            } catch (Throwable t) {
                // Any other failure also shows the raw text and always starts a fetch, whatever
                // the rich-preview flag says.
                super.setMessageText(text);
                requestParse(text);
            }
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the fetcher's result and applies it to this holder, unless recycle has cancelled it
     * first.
     */
    public class UrlParseCallback implements ParseListener {
        public String lastUrl;
        public boolean cancelled = false;

        // Present fields count +1, missing ones -1; at least as many present as missing is enough
        private boolean hasRequiredFields(SourceContent result) {
            int requiredCount = 0;

            // Example: site name and title present, description and image empty gives 1 + 1 - 1 -
            // 1 = 0, which passes; only one present gives -2, which fails.
            requiredCount += result.getSiteName().isEmpty() ? -1 : 1;
            requiredCount += result.getDescription().isEmpty() ? -1 : 1;
            requiredCount += result.getTitle().isEmpty() ? -1 : 1;
            requiredCount += result.getImages().isEmpty() ? -1 : 1;

            return requiredCount >= 0;
        }

        @Override
        public void onParseStarted() {

        }

        @Override
        public void onParseCompleted(SourceContent result, boolean failed) {

            if (cancelled) {
                return;
            }

            // A failed parse or an empty final URL falls back to the raw text; unlike the
            // insufficient case, nothing is cached here.
            if (failed || result.getFinalUrl().equals("")) {
                EvdeDexLog.instance.error("AmsBotURLViewHolder", ErrorCode.ERR_0000010E, "Could not parse malformed JSON nor from history");
                applyFallbackText(lastUrl);
            } else if (hasRequiredFields(result)) {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                imageUrl = result.getImages();
                titleView.setText(Html.fromHtml(result.getTitle()));
                titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                descriptionView.setText(Html.fromHtml(result.getDescription()));
                descriptionView.setVisibility(descriptionView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                siteNameView.setText(Html.fromHtml(result.getSiteName()));
                siteNameView.setVisibility(siteNameView.getText().length() > 0 ? View.VISIBLE : View.GONE);
                // The parsed URL becomes both the shown message and the tap target.
                originalMessage = result.getUrl();
                originalUrl = originalMessage;

                if (imageUrl.isEmpty()) {
                    hideThumbnail();
                } else {
                    schedulePreviewUpdate();
                }

                // Caching lets the next bind of the same message go straight to bindParsedResult,
                // without fetching again.
                PreviewCache.getInstance().put(result);
            } else {
                EvdeDexLog.instance.error("AmsBotURLViewHolder", ErrorCode.ERR_0000010F, "not null but insufficient to parse");
                // The entry is cached as unsuccessful, so setMessageText's cache check sends later
                // binds straight to the fallback.
                result.setSuccess(false);
                PreviewCache.getInstance().put(result);
                applyFallbackText(lastUrl);
            }
        }

        public void setCancelled(boolean isCancelled) {
            cancelled = isCancelled;
        }

        public void setLastUrl(String url) {
            lastUrl = url;
        }
    }
}
