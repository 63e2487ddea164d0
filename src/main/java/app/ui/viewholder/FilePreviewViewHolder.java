/*
 * Binds a chat row that previews an attached file or image. The constructor finds the image, icon
 * and container views and wires a FileActions presenter whose error, hidden and loading callbacks
 * swap the status icon and the accessibility click label. For document messages, showPreview shows
 * only a type icon; for other messages it loads the file through a Picasso request, and in both
 * cases it hands the preview result to the presenter. refresh, restoreState and the description
 * methods rebuild accessibility text from the caption, type and status. reset clears listeners and
 * the drawable so a recycled row shows nothing from its last message.
 */
package app.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ams.ChatMessage;
import app.blocking.AccessibilityUtilsKt;
import app.concurrency.ApiClientProvider;
import app.message.Message2;
import co.uk.Nationwide.Mobile.R;
import tables.BlobTable;
import drawable.DrawableLoader;
import drawable.FileActions;
import com.squareup.picasso.RequestCreator;
import messaging.MessagingFacade;
import upload.DocumentType;

import java.io.File;

public class FilePreviewViewHolder extends AutoSmileFaceStrategy {

    public final ImageView previewImage;
    /**
     * Presenter that holds the preview uri, path, extension and result; its overridden callbacks
     * below drive the status icon.
     */
    public final FileActions previewStatus;
    public final ImageView iconView;
    public final RelativeLayout container;
    public final ChatMessage.ConsumerType consumerType;

    public FilePreviewViewHolder(View view, ChatMessage.ConsumerType consumerType) {
        super(view, consumerType);
        previewImage = (ImageView) view.findViewById(R.id.image);
        iconView = (ImageView) view.findViewById(R.id.icon);
        container = (RelativeLayout) view.findViewById(R.id.base_consumer_preview);
        this.consumerType = consumerType;
        AccessibilityUtilsKt.replaceClickAction(previewImage, R.string.action_preview_content);
        AccessibilityUtilsKt.suppressClassName(previewImage);
        // Inside these overrides, this.iconView is the presenter's own icon field, not the
        // holder's iconView, because this is the anonymous FileActions instance.
        previewStatus = new FileActions(view, consumerType) {
            @Override
            public void onError() {
                resetState();
                // On error the icon is hidden and the click label becomes "select", so screen
                // readers announce a selection action instead of a preview.
                this.iconView.setVisibility(View.INVISIBLE);
                AccessibilityUtilsKt.replaceClickAction(previewImage, R.string.action_select_content);
            }

            @Override
            public void onHidden() {
                resetState();
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(R.drawable.check_circled_mark);
                AccessibilityUtilsKt.replaceClickAction(previewImage, R.string.action_preview_content);
            }

            @Override
            public void onLoading() {
                this.iconView.setVisibility(View.VISIBLE);
                // While loading, the icon stays visible but its image is cleared.
                clearIcon();
                AccessibilityUtilsKt.replaceClickAction(previewImage, R.string.action_preview_content);
            }
        };
    }

    public final void loadLocalFile(Uri filePath) {
        Context context = itemView.getContext();
        RequestCreator requestBuilder = ApiClientProvider.getClient(context)
                .load(new File(filePath.getPath()))
                .error(R.drawable.ic_document_default);
        Drawable placeholderImage = DrawableLoader.getVectorDrawable(context);
        // A placeholder is set only when the vector drawable loads; otherwise the request runs
        // without one.
        if (placeholderImage != null) {
            requestBuilder.placeholder(placeholderImage);
        }
        requestBuilder.into(previewImage);
    }

    /**
     * Each view is null-checked before use; passing null clears both listeners, which is how reset
     * uses it.
     */
    public void setLongClick(View.OnLongClickListener v) {
        if (previewImage != null) {
            previewImage.setOnLongClickListener(v);
        }
        if (container != null) {
            container.setOnLongClickListener(v);
        }
    }

    /**
     * Shows only the type icon and loads no file. A non-empty uri takes precedence, a non-empty
     * path records the result as a fallback, and with neither the result is forced to
     * PREVIEW_ERROR whatever was passed. ext must be non-null; e.g. "PDF" is lowercased to "pdf"
     * before lookup.
     */
    public final void showConsumerPreview(String path, String uri, BlobTable.PreviewResult result, String ext) {
        DocumentType documentType = DocumentType.fromExtension(ext.toLowerCase());
        setIconForType(documentType);
        updateContentDescription(documentType);
        if (!TextUtils.isEmpty(uri)) {
            this.previewStatus.setPreviewResult(result);
        } else if (!TextUtils.isEmpty(path)) {
            this.previewStatus.setFallbackResult(result);
        } else {
            this.previewStatus.setPreviewResult(BlobTable.PreviewResult.PREVIEW_ERROR);
        }
    }

    /**
     * Same uri-then-path precedence as showConsumerPreview, but loads the chosen location into
     * previewImage first; with neither, the default document drawable is set directly.
     */
    public final void showDocumentPreview(String path, String uri, BlobTable.PreviewResult result) {
        if (!TextUtils.isEmpty(uri)) {
            loadLocalFile(Uri.parse(uri));
            this.previewStatus.setPreviewResult(result);
        } else if (!TextUtils.isEmpty(path)) {
            loadLocalFile(Uri.parse(path));
            this.previewStatus.setFallbackResult(result);
        } else {
            this.previewStatus.setPreviewResult(BlobTable.PreviewResult.PREVIEW_ERROR);
            previewImage.setImageResource(R.drawable.ic_document_default);
        }
    }

    /**
     * Joins the consumer label, type name, preview label, optional caption and status text with ",
     * "; e.g. caption "Q3" gives "<consumer>: <type>, <preview>, Q3, <status>". Without a context
     * nothing changes.
     */
    public void updateContentDescription(DocumentType documentType) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String msgConsumerType = context.getString(R.string.content_message_consumer);
        String previewText = context.getString(R.string.content_preview);
        String documentTypeStr = AccessibilityUtilsKt.getFileSharingTypeName(context, documentType);
        StringBuilder contentDescriptionText = new StringBuilder();
        contentDescriptionText.append(msgConsumerType + ": ");
        contentDescriptionText.append(documentTypeStr + ", ");
        contentDescriptionText.append(previewText + ", ");
        String captionText = caption.getText().toString();
        if (!TextUtils.isEmpty(captionText)) {
            contentDescriptionText.append(captionText + ", ");
        }
        contentDescriptionText.append(getStatusText());
        previewImage.setContentDescription(contentDescriptionText.toString());
    }

    /**
     * Same layout as updateContentDescription, but with the image label and no type name or
     * preview label.
     */
    public void updateDescription() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String msgConsumerType = context.getString(R.string.content_message_consumer);
        String imageTypeStr = context.getString(R.string.content_image);
        StringBuilder contentDescriptionText = new StringBuilder();
        contentDescriptionText.append(msgConsumerType + ": ");
        contentDescriptionText.append(imageTypeStr + ", ");
        String captionText = caption.getText().toString();
        if (!TextUtils.isEmpty(captionText)) {
            contentDescriptionText.append(captionText + ", ");
        }
        contentDescriptionText.append(getStatusText());
        previewImage.setContentDescription(contentDescriptionText.toString());
    }

    /**
     * Clears click handlers and the drawable so a recycled row keeps nothing from its previous
     * message.
     */
    @Override
    public void reset() {
        super.reset();
        setClickListener(null);
        setLongClick(null);
        previewImage.setImageDrawable(null);
    }

    /**
     * Sets contentView's description to the message content label plus a space and the document or
     * image label, chosen by consumerType.
     */
    public final void updateFileDescription() {
        Context context = itemView.getContext();
        String viewTypeDescription;
        if (consumerType == ChatMessage.ConsumerType.CONSUMER_DOCUMENT) {
            viewTypeDescription = context.getResources().getString(R.string.content_document);
        } else {
            viewTypeDescription = context.getResources().getString(R.string.content_image);
        }
        String contentDescription = context.getResources().getString(R.string.message_content_label)
                + " " + viewTypeDescription;
        contentView.setContentDescription(contentDescription);
    }

    @Override
    public void refresh() {
        if (consumerType == ChatMessage.ConsumerType.CONSUMER_DOCUMENT) {
            String ext = previewStatus.ext;
            // With no stored extension, the document description is left as it was;
            // updateFileDescription below still runs for every type.
            if (!TextUtils.isEmpty(ext)) {
                DocumentType documentType = DocumentType.fromExtension(ext.toLowerCase());
                updateContentDescription(documentType);
            }
        } else {
            updateDescription();
        }
        updateFileDescription();
    }

    @Override
    public void updateCaption(String caption) {
        super.updateCaption(caption);
        // GONE rather than INVISIBLE, so an empty caption takes no layout space.
        if (TextUtils.isEmpty(caption)) {
            this.caption.setVisibility(View.GONE);
        } else {
            this.caption.setVisibility(View.VISIBLE);
        }
    }

    public void showPreview(String url, String path, BlobTable.PreviewResult result, String ext) {
        if (consumerType == ChatMessage.ConsumerType.CONSUMER_DOCUMENT) {
            showConsumerPreview(url, path, result, ext);
        } else {
            showDocumentPreview(url, path, result);
        }

    }

    @Override
    public void restoreState(Bundle savedState, Message2 message) {
        super.restoreState(savedState, message);
        previewStatus.restoreState(savedState);
        String uri = previewStatus.uri;
        String path = previewStatus.path;
        // Only non-document rows reload the image from the restored uri and path; document rows
        // get their descriptions refreshed but their type icon is not set here.
        BlobTable.PreviewResult result = previewStatus.getPreviewResult();
        if (consumerType != ChatMessage.ConsumerType.CONSUMER_DOCUMENT) {
            showDocumentPreview(path, uri, result);
        }
        refresh();
    }

    @Override
    public int getLayoutHeight(Message2 message, ChatMessage.ConsumerType viewType) {
        // Height comes from the messaging manager, keyed by event id, dialog id and the
        // presenter's uri, not from measuring this view.
        return MessagingFacade.getInstance().getManager().
                computeLayoutHeight(message.getEventId(), message.getDialogId(), previewStatus.getUri(), viewType, false);
    }

    public FileActions getPreviewPresenter() {
        return previewStatus;
    }

    public void setIconForType(DocumentType documentType) {
        int iconId;
        switch (documentType) {
            case PDF:
                iconId = R.drawable.ic_pdf_type;
                break;
            case DOCX:
                iconId = R.drawable.ic_docx_type;
                break;
            case XLSX:
                iconId = R.drawable.ic_xlsx_type;
                break;
            case PPTX:
                iconId = R.drawable.ic_pptx_type;
                break;
            // Any type not listed above falls back to the default document icon.
            default:
                iconId = R.drawable.ic_document_default;
                break;
        }
        previewImage.setImageResource(iconId);
    }

    public void setClickListener(View.OnClickListener v) {
        if (previewImage != null) {
            previewImage.setOnClickListener(v);
        }
        if (container != null) {
            container.setOnClickListener(v);
        }
    }
}
