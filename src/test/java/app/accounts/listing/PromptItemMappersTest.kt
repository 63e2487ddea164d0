package app.accounts.listing

import accountsummary.model.AccountSummaryItem
import accountsummary.model.PromptType
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import uk.co.zaldarix.mobile.bag.campaigns.models.GhostPromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel

/** The account list's campaign prompt rows, as HomeItemsMapper builds them. */
class PromptItemMappersTest {

    private val ghostMapper = GhostPromptItemMapper(DismissOptionIconMapper())
    private val heroMapper = HeroPromptItemMapper(DismissOptionIconMapper())

    @Test
    fun aGhostPrompt_becomesARow_withEachDismissOptionsIconTakenFromItsText() {
        val row = ghostMapper(ghost(promptId = "P1", interactionId = "I1"))!!.promptDetails

        assertEquals("P1", row.promptId)
        assertEquals("I1", row.interactionId)
        assertEquals(PromptType.GHOST, row.promptType)
        assertEquals(R.drawable.ic_stopwatch, row.askMeAgainIcon)
        assertEquals(R.drawable.ic_visibility_off, row.notInterestedIcon)
        assertEquals("https://bank.example/isa", row.primaryExternalUrl)
    }

    @Test
    fun aPromptWithoutItsIdsOrDismissTexts_isLeftOut() {
        assertNull(ghostMapper(ghost(promptId = "P1", interactionId = null)))
        assertNull(heroMapper(AccountSummaryItem.HeroPrompt(hero(notInterestedText = null))))
    }

    @Test
    fun aHeroPrompt_keepsItsSecondaryButtonsLink_andAnUnknownDismissTextGetsTheCross() {
        val row = heroMapper(AccountSummaryItem.HeroPrompt(hero(notInterestedText = "No thanks")))!!.promptDetails

        assertEquals(PromptType.HERO, row.promptType)
        assertEquals(R.drawable.ic_cross, row.notInterestedIcon)
        assertEquals("https://bank.example/more", row.secondaryExternalUrl)
    }

    private fun ghost(promptId: String?, interactionId: String?) = GhostPromptModel(
        promptId, interactionId, "CurrentAccount", null, null, null, null, null,
        "Remind me later", "Don't show me this again", "External", "https://bank.example/isa", null,
        null, "Open an ISA", "Tax-free saving", null, "Find out more", null, null, null, null, null, null, 1
    )

    private fun hero(notInterestedText: String?) = HeroPromptModel(
        "H1", "I2", "CurrentAccount", null, null, null, null, null,
        "Remind me later", notInterestedText, "External", "https://bank.example/hero", null,
        "Headline", "Secondary", "Apply", null, "More", "External", "https://bank.example/more", null, null
    )
}
