package app.proto

import com.lanlazo.renbedex.core.DocumentClassification
import com.lanlazo.renbedex.core.DocumentExtraction
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.document.RenbeDexDocumentAnalyzer

/**
 * Result of an analysis operation on a single document frame.
 *
 * @param userAction The user action that ends the analysis of the frame.
 */
class DocumentResult(
    userAction: UserAction = UserAction.Document.NOT_FOUND,
    val documentIqas: RenbeDexDocumentAnalyzer.Result.Processed.DocumentIqasResult? = null,
    val warnings: List<UserAction> = emptyList(),

    /** Document corners. */
    val fourCorners: Array<IntArray> = emptyArray(),
    /** Glare region corners. */
    val glareCorners: Array<IntArray> = emptyArray(),

    /** Raw information from the document extraction API, if performed. */
    val extraction: DocumentExtraction? = null,

    /** Raw information from the document classification API, if performed. */
    val classification: DocumentClassification? = null,

    /** Whether the license is expired. */
    val licenseExpired: Boolean
) : ActionResult(userAction)
