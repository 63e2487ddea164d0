/*
 * Provides composable lambdas, held as properties of an object, for the help screen: one draws a
 * single help link row and one builds sample data for a preview. The row takes a HelpLink,
 * forwards taps to the link's optional onClick, draws its icon only when one is set, and turns the
 * link text from HTML markup into styled text. The preview builds seven HelpSection values and a
 * separate "Legal" section, then passes them with an HTML footer string to HelpContentsView.
 * Neither lambda keeps state between calls; each composition rebuilds its content from its inputs.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.htmlToAnnotatedString

import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection
import uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection.HelpLink

/**
 * Each val here is created once when the object loads, so every caller gets the same lambda
 * instance. In helpLinkRow, clickable comes before padding in the modifier chain, so the touch
 * target covers the padding as well as the content. When onClick is null, the row still reacts to
 * taps, but the safe call means nothing runs.
 */
object ComposableSingletonsHelpScreenKt {
    /** Row for a single help link: an optional icon followed by the link text. */
    val helpLinkRow: @Composable (HelpLink) -> Unit = { item ->
        Row(
            modifier = Modifier
                .clickable(role = Role.Button) { item.onClick?.invoke() }
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon appears only when the link has a drawable. With no icon, the text starts
            // right at the row's 16dp horizontal padding. With an icon, the end padding puts 16dp
            // between the icon and the text. The null contentDescription leaves the icon out of
            // accessibility output, so screen readers announce only the text.
            item.icon?.let { icon ->
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    tint = ColorTokens.textText
                )
            }
            // The link text goes through htmlToAnnotatedString, so markup inside a link label is
            // rendered as styling rather than shown as raw tags. It uses the same colour token as
            // the icon tint, so the icon and text always match. In the preview, most links are
            // made with HelpLink(it), which gives only the text. Just "Chat with us" and "More
            // ways to contact us" get a drawable, so only those rows show an icon.
            Text(
                text = item.text.htmlToAnnotatedString(),
                color = ColorTokens.textText,
                style = AppTypography.bodyLarge
            )
        }
    }

    /** Help screen filled with sample sections for previewing. */
    val helpScreenPreview: @Composable () -> Unit = {
        val sections = listOf(
            HelpSection(
                "Quick links",
                listOf(
                    "Report your card as lost, stolen or damaged",
                    "Update your personal details"
                ).map { HelpLink(it) }
            ),
            HelpSection(
                "Common help topics",
                listOf(
                    "My card is lost, stolen or damaged",
                    "I have a problem with a card payment",
                    "I have forgotten my PIN number",
                    "How do I update my personal details?",
                    "What can I do on the app?"
                ).map { HelpLink(it) }
            ),
            HelpSection("Message us", listOf(HelpLink("Chat with us", R.drawable.ic_chat))),
            HelpSection(
                "Emergency Help",
                listOf("Lost & stolen cards", "Card held by ATM").map { HelpLink(it) }
            ),
            HelpSection(
                "About the app",
                listOf("What can I do on the app?", "How do savings goals work?").map { HelpLink(it) }
            ),
            HelpSection(
                "We're here to help",
                listOf(
                    "Make a complaint",
                    "One of my accounts isn't showing, what should I do?"
                ).map { HelpLink(it) }
            ),
            HelpSection(
                "Ways to contact us",
                listOf(
                    HelpLink("More ways to contact us", R.drawable.ic_profile2),
                    HelpLink("Chat with us", R.drawable.ic_chat)
                )
            )
        )
        val legalSection = HelpSection(
            "Legal",
            listOf(
                "Banking App Terms and Conditions",
                "Internet Banking Terms and Conditions",
                "How we use your information",
                "Accessibility Statement"
            ).map { HelpLink(it) }
        )
        HelpContentsView(
            false,
            sections,
            legalSection,
            "<h1>Never disclose personal account information via email or X. Example Bank will never ask for this information.</h1>\n\n<p>Example Bank is authorised by the Prudential Regulation Authority and regulated by the Financial Conduct Authority and the Prudential Regulation Authority under registration number 123456. You can confirm our registration at <a href=\"http://www.fca.org.uk\">www.fca.org.uk</a></p>\n<br />\n<h1>See how we compare with our Current Account competitors for service quality</h1>\n<br>\n<p>Find the Competition and Markets Authority (CMA) personal current account survey results on our website.</p>\n<br>\n<p><a href=\"https://www.bank.example/-/media/MainSite/documents/products/current-accounts/shared/P3706-Service-Quality-Results-GB.pdf\" target=\"_blank\">Survey results for Great Britain</a></p>\n<p><a href=\"https://www.bank.example/-/media/MainSite/documents/products/current-accounts/shared/P3707-Service-Quality-Results-NI.pdf\" target=\"_blank\">Survey results for Northern Ireland</a></p>"
        ) {}
    }
}
