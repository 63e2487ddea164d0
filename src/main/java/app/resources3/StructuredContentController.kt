package app.resources3

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbuilder.PagerListener
import listener.QuickRepliesActionClickListener
import listener.RenderContext
import logging.LogWriter
import org.json.JSONObject

/**
 * Thin facade that forwards every call to one StructuredContentHandler. Call setContainer before
 * load, because load requires a container.
 */
class StructuredContentController(
    context: Context,
    structuredContentActionClickListener: RenderContext?,
    quickRepliesActionClickListener: QuickRepliesActionClickListener?,
    structuredContentContainerOperations: PagerListener?,
) {
    /**
     * Built once, so the listeners passed in stay fixed for this controller's lifetime.
     */
    private val handler = StructuredContentHandler(
        context,
        structuredContentActionClickListener,
        quickRepliesActionClickListener,
        structuredContentContainerOperations,
    )

    /**
     * Returns whether the structured content data can be parsed.
     *
     * @param structuredContentData content data to validate
     * @return true if the structured content data can be parsed, otherwise false.
     */
    fun validate(
        structuredContentData: JSONObject?,
    ): Boolean? = handler.validate(structuredContentData)

    /**
     * Load structured content data into the controller.
     *
     * @param structuredContentData content data object
     * @param isLastMessage whether or not the containing message is the last message of the conversation
     * @param isEnabledByConfig if configuration allows interaction
     */
    fun load(
        structuredContentData: JSONObject?,
        isLastMessage: Boolean,
        isEnabledByConfig: Boolean
    ) = handler.load(structuredContentData, isLastMessage, isEnabledByConfig)

    /**
     * Set the structured content container.
     *
     * @param structuredContentContainer the view that will be used to store built templates
     */
    fun setContainer(
        structuredContentContainer: ConstraintLayout?
    ) = handler.setContainer(structuredContentContainer)

    /**
     * Set external log writer.
     *
     * @param structuredContentLog a custom log writer
     */
    @JvmName("log")
    internal fun log(
        structuredContentLog: LogWriter
    ) = handler.log(structuredContentLog)
}
