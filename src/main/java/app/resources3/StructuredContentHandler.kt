package app.resources3

import action.ElementParser
import android.annotation.SuppressLint
import android.content.Context
import co.uk.Nationwide.Mobile.R
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import model.Action
import model.Element
import listener.QuickRepliesActionClickListener
import listener.RenderContext
import app.viewbuilder.PagerListener
import app.viewbuilder.ScrollPercentListener
import app.viewbuilder.ViewBuilderVisitor
import layout.PaddedContainer
import logging.LogWriter
import logging.Logger
import org.json.JSONObject

/**
 * Passes itself to the view builder as the ScrollPercentListener, so built views can resize the
 * container width.
 */
internal class StructuredContentHandler @JvmOverloads constructor(
    private val context: Context,
    private val actionClickListener: RenderContext?,
    private val quickRepliesActionClickListener: QuickRepliesActionClickListener?,
    private val containerOperations: PagerListener?,
) : ScrollPercentListener {
    private var contentBuilder: Element? = null
    private var container: ConstraintLayout? = null

    override fun onScroll(percent: Float) {
        Logger.debug(TAG, "Setting up percent width of structured content container")

        (container?.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A fraction of the parent width, for example 0.8 for 80%.
            matchConstraintPercentWidth = percent
        }

        // Changing layoutParams in place does not trigger a layout pass, so one is requested.
        container?.requestLayout()
    }

    @VisibleForTesting
    @SuppressLint("StringFormatInvalid")
    internal fun buildDescription(rendered: Action, parentContainer: ViewGroup): String {
        if (rendered is PaddedContainer) {
            val description = with(rendered.elements.size) {
                when {
                    this < 1 -> context.getString(
                        R.string.DESCRIPTION,
                        parentContainer.contentDescription ?: ""
                    )
                    else -> context.getString(R.string.DESCRIPTION_WITH_COUNT, this)
                }
            }
            return description
        }
        return context.getString(
            R.string.DESCRIPTION,
            parentContainer.contentDescription ?: ""
        )
    }

    /**
     * Estimates whether or not the structured content data can be parsed.
     *
     * @param structuredContentData content data to validate
     * @return true if the structured content data can be parsed, otherwise false.
     */
    fun validate(structuredContentData: JSONObject?): Boolean = ElementParser.validate(structuredContentData)

    /**
     * Load structured content data into the handler.
     *
     * @param structuredContentData content data object
     * @param isLastMessage whether or not the containing message is the last message of the conversation
     * @param isEnabledByConfig if configuration allows interaction
     *
     * @throws IllegalArgumentException if there is no preset container
     */
    fun load(
        structuredContentData: JSONObject?,
        isLastMessage: Boolean,
        isEnabledByConfig: Boolean
    ) {
        // Sits outside the try, so this exception reaches the caller instead of being logged.
        requireNotNull(container) { "Cannot load Structured Content data. Missing layout container" }

        try {
            // Any exception from here on is logged and swallowed. Views added before the failure
            // stay in the container.
            contentBuilder = ElementParser.parse(structuredContentData)
            with(
                ViewBuilderVisitor(
                    context,
                    actionClickListener,
                    containerOperations,
                    this,
                    isLastMessage,
                    isEnabledByConfig
                )
            ) {
                // Attempt to set up quick reply list
                quickRepliesActionClickListener?.let { setQuickRepliesActionClickListener(it) }

                // The visitor fills viewGroup from the parsed tree, so this must run before the
                // view is added.
                contentBuilder?.accept(this)

                // Add this template view into the structured content container
                this@StructuredContentHandler.container?.addView(container)

                containerOperations?.onPageSelected()

                // Description for accessibility
                val description = when {
                    // The description is built only when there is no quick replies listener.
                    // Otherwise, or on a null result, the built view's own description is used.
                    quickRepliesActionClickListener == null -> contentBuilder?.let {
                        buildDescription(it, container)
                    }
                    else -> null
                } ?: container.contentDescription

                this@StructuredContentHandler.container?.contentDescription = description
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Failed to load structured content: $e")
        }
    }

    /**
     * Set the structured content container.
     *
     * @param structuredContentContainer the view that will be used to store built templates
     */
    fun setContainer(structuredContentContainer: ConstraintLayout?) {
        container = structuredContentContainer
    }

    /**
     * Set external log writer.
     *
     * @param structuredContentLog a custom log writer
     */
    fun log(structuredContentLog: LogWriter) {
        // Registers the writer on the static Logger rather than on this handler.
        Logger.addWriter(structuredContentLog)
    }

    internal companion object {
        private const val TAG = "StructuredContentHandler"
    }
}
