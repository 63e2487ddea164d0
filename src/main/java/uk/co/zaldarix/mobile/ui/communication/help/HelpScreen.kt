/*
 * Renders the help area from a view model's state: HelpScreen collects uiState and switches
 * between a contents page, a subsection page and a detail page. Each page is given the view
 * model's reload as its navigation or retry handler. Each page reports a screen view to analytics
 * under the communication category, tagged "help" plus a plain-text label. Contents and subsection
 * pages share HelpItemList for their link rows. Detail bodies render as annotated text, or in a
 * web view when printable.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.CMSWebView
import app.ui.compose.forEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.WithBottomNav
import app.ui.compose.bodyText
import app.ui.compose.clickableRow
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.secondaryButton
import app.ui.compose.sectionHeaderText

private val communicationFeature = AnalyticsCategory.COMMUNICATION

@Composable
private fun HelpSubsectionView(
    section: HelpViewModel.HelpSection,
    onRetry: () -> Unit,
) {
    // The HTML title is converted and then reduced to plain text, so the screen title and the
    // analytics label both carry no markup.
    val title = section.title.htmlToAnnotatedString().text
    trackScreen(communicationFeature, "help", title)
    Screen(title = title, onNavigationClick = onRetry) {
        // The subtitle header is drawn only when the section has a subtitle; the links are drawn
        // either way.
        if (section.subtitle != null) {
            sectionHeaderText(
                text = section.subtitle,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
        HelpItemList(section.links)
    }
}

@Composable
fun HelpDetailView(
    title: String,
    body: String,
    printable: Boolean,
    onSave: (() -> Unit)?,
    navHandler: () -> Unit,
) {
    val titleText = title.htmlToAnnotatedString().text
    trackScreen(communicationFeature, "help", titleText)
    // Scrolling is turned off for printable pages, where the web view takes the remaining height
    // through weight(1f).
    Screen(
        title = titleText,
        onNavigationClick = navHandler,
        scrollable = !printable,
    ) {
        if (printable) {
            // The save button needs both a printable page and a non-null onSave; non-printable
            // pages never show it.
            if (onSave != null) {
                secondaryButton(
                    text = "Save/print this document",
                    onClick = onSave,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
            CMSWebView(
                body = body,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
            )
        } else {
            // Non-printable bodies are drawn as annotated text with ignoreBreaks set, inside the
            // scrollable screen.
            bodyText(body.htmlToAnnotatedString(ignoreBreaks = true), Modifier.padding(horizontal = 16.dp))
        }
    }
}

@Composable
fun HelpScreen() {
    val viewModel: HelpViewModel = viewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Binding the delegated state to s lets each branch smart-cast to its HelpState subtype.
    when (val s = state) {
        is HelpViewModel.HelpState.Contents -> HelpContentsView(
            loading = s.loading,
            sections = s.sections,
            footer = s.footer,
            intro = s.intro,
            onRetry = { viewModel.reload() },
        )
        is HelpViewModel.HelpState.Subsection -> HelpSubsectionView(
            section = s.section,
            onRetry = { viewModel.reload() },
        )
        is HelpViewModel.HelpState.Detail -> HelpDetailView(
            title = s.title,
            body = s.body,
            printable = s.printable,
            onSave = s.onSave,
            navHandler = { viewModel.reload() },
        )
    }
}

@Composable
internal fun HelpContentsView(
    loading: Boolean,
    sections: List<uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection>,
    footer: uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection?,
    intro: String,
    onRetry: () -> Unit,
) {
    trackScreen(communicationFeature, "help", "contents")
    // Only the contents page calls WithBottomNav; the subsection and detail pages do not.
    WithBottomNav(true)
    // No navigation icon is shown here, yet onRetry is still passed as the navigation handler.
    Screen(title = "Help", navigationIcon = null, onNavigationClick = onRetry) {
        // The sections come first and the intro text follows them, so the intro is drawn below the
        // sections.
        sections.forEach { section -> HelpSectionView(section) }

        bodyText(
            text = intro.htmlToAnnotatedString(ignoreBreaks = true),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        )

        footer?.let { HelpSectionView(it) }
    }
    // The overlay is composed after Screen and only while loading is true.
    if (loading) loadingOverlay("Loading...")
}

@Composable
private fun HelpSectionView(
    section: uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection,
) {
    Column(Modifier.padding(bottom = 16.dp)) {
        sectionHeaderText(
            text = section.title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        )
        HorizontalDivider()
        HelpItemList(section.links)
        HorizontalDivider()
    }
}

/**
 * Shared list of help links with dividers.
 * Uses a 56.dp inset when any link has an action, otherwise 16.dp.
 */
@Composable
private fun HelpItemList(links: List<HelpViewModel.HelpSection.HelpLink>) {
    // An empty list makes any return false, so its inset is 16.dp.
    val anyAction = links.any { it.action != null }
    val trailing = if (anyAction) 56.dp else 16.dp

    // Rows get 16.dp of start, top and bottom padding but none at the end.
    links.forEachWithDivider(padding = trailing) { link ->
        clickableRow(
            text = link.title,
            icon = link.icon,
            onClick = link.action,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        )
    }
}
