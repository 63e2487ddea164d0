/*
 * Flattens a list of displayed prompt models into dotted analytics keys. Each list position gets
 * its own group, built from hero and ghost prompt fields, plus shared flags that are the same for
 * every prompt.
 */
package analytics2

import app.util2.stripSpecialChars
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel

internal fun List<BasePromptModel>.toPromptAttributes(): Map<String, String?> {
    val map: MutableMap<String, String?> = mutableMapOf()
    // The index is part of each item key, so prompt 0 and prompt 1 never overwrite each other;
    // keys without an index are rewritten with the same value on every pass.
    this.forEachIndexed { index, model ->
        val promptType: String? = when (model){
                is HeroPromptModel -> "hero"
                is GhostPromptModel -> "ghost"
                else -> null
        }
        // The label is the primary button text unless that is null or blank, in which case the
        // secondary text is used. Models that are neither hero nor ghost get a null type and a
        // null triple, so their label, system id and text entries are stored as null values rather
        // than left out.
        val triple: Triple<String?, String?, String?>? = when(model){
            is HeroPromptModel -> Triple(if(model.primaryButtonActionText.isNullOrBlank()) model.secondaryButtonActionText else model.primaryButtonActionText, model.promptID, model.headlineText)
            is GhostPromptModel -> Triple(if(model.primaryButtonActionText.isNullOrBlank()) model.secondaryButtonActionText else model.primaryButtonActionText, model.promptID, model.headlineText)
            else -> null
        }
        map.putAll(listOf(
            "dba.nbs_marketing_content.nbs_marketing_content_displayed" to "yes",
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_action" to "impression",
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_destination_type" to model.destinationType,
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_position" to index.toString(),
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_action_label" to triple?.first,
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_product_type" to model.promptProductFamily?.lowercase(),
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_prompt_text" to triple?.third?.let(::stripSpecialChars),
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_action_type" to "tapped",
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_action" to "tmc interaction",
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_product_system_id" to triple?.second,
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_type" to promptType,
            "dba.nbs_marketing_content_item_${index}.nbs_marketing_content_product_category" to model.promptProductFamily?.lowercase(),
            "dba.nbs_marketing_prompt.${index}.type" to promptType,
            "dba.nbs_marketing_prompt.${index}.button_text" to triple?.first,
            "dba.nbs_marketing_prompt.personalised" to "false",
            "dba.nbs_marketing_prompt.impression" to "true"
        ))
    }
    // Returns a read-only copy; an empty list gives an empty map.
    return map.toMap()
}
