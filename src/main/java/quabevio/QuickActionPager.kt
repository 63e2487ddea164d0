/*
 * Lays out quick actions as a horizontally swiped pager of fixed-width buttons, with a row of page
 * dots beneath, and supplies a header row with an optional title and a settings icon button.
 * QuickActionPager measures the space it is given and splits the actions into pages of as many
 * buttons as fit across. It builds one PagerState that drives both the pager and PagerIndicator,
 * so the highlighted dot follows the page being shown. A button click passes that action's id to
 * the caller's callback. QuickActionGroupHeader stands apart and does not use the pager.
 */
package quabevio

import accountitems.QuickActionUiModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.quickactions2.QuickActionItem
import app.quickactions2.QuickActionButton
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun QuickActionPager(
    quickActions: List<QuickActionUiModel>,
    onQuickActionClick: (String) -> Unit
) {
    BoxWithConstraints {
        val buttonWidth = 104.dp
        val spacing = 4.dp
        // Counts how many 104dp buttons plus 4dp gaps fit across, truncating the result; for
        // example, a 360dp width gives 360 / 108 = 3.33, so 3 columns. Because coerceAtLeast(1)
        // keeps the count at one or more, chunked never gets a zero size, which it would reject.
        val maxColumns = (maxWidth.value.toInt() / (buttonWidth + spacing).value).toInt().coerceAtLeast(1)
        val pages = quickActions.chunked(maxColumns)

        // Calculate the width of a full page
        val pageContentWidth = (buttonWidth * maxColumns) + (spacing * (maxColumns - 1))

        // The page count is read through a lambda from pages, so an empty action list gives a
        // pager with zero pages.
        val pagerState = rememberPagerState(pageCount = { pages.size })

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalPager(
                state = pagerState,
                // Widen the pager by 16dp and shift it by 8dp so pages can bleed past the parent's edges
                modifier = Modifier.layout { measurable, constraints ->
                    val newConstraints = constraints.copy(maxWidth = constraints.maxWidth + 16.dp.roundToPx())
                    // The pager is measured 16dp wider than the parent allows and reports that
                    // larger width upward. With 3 columns, each fixed page is 3 × 104 + 2 × 4 =
                    // 320dp.
                    val placeable = measurable.measure(newConstraints)
                    layout(placeable.width, placeable.height) {
                        placeable.place(8.dp.roundToPx(), 0)
                    }
                },
                pageSize = PageSize.Fixed(pageContentWidth),
                pageSpacing = spacing
            ) { page ->
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button is held at buttonWidth, so a last page with fewer actions is
                    // narrower than the fixed page width and leaves space on its right.
                    pages[page].forEach { action ->
                        QuickActionButton(
                            QuickActionItem(
                                icon = action.iconRes,
                                label = action.description,
                                onClick = { onQuickActionClick(action.id) }
                            ),
                            vertical = true,
                            modifier = Modifier.width(buttonWidth),
                            outlined = action.isOutlined
                        )

                        // Items are compared by equality, not position, so any earlier item equal
                        // to the last one also gets no spacer.
                        if (action != pages[page].last()) {
                            Spacer(modifier = Modifier.width(spacing))
                        }
                    }
                }
            }

            // The dots and their 16dp gap appear only when the actions fill two or more pages.
            if (pages.size > 1) {
                Spacer(modifier = Modifier.height(16.dp))
                PagerIndicator(pagerState)
            }
        }
    }
}

@Composable
fun PagerIndicator(state: PagerState) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Draws one 8dp dot per page. Only the dot at the pager's current page index takes the
        // strong colour.
        repeat(state.pageCount) { iteration ->
            val color = if (state.currentPage == iteration) {
                ColorTokens.feedbackFeedback
            } else {
                ColorTokens.feedbackFeedbackWeak
            }
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp)
            )
        }
    }
}

@Composable
fun QuickActionGroupHeader(
    withTitle: Boolean?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null withTitle counts as false. When the title is shown, its weight pushes the icon
        // button to the right edge.
        if (withTitle == true) {
            Text(
                text = "Quick actions",
                modifier = Modifier.weight(1f),
                style = AppTypography.titleSmallEmphasized
            )
        }
        TextButton(
            onClick = {
            },
            modifier = Modifier.semantics(
                mergeDescendants = false
            ) {
                // The button and its icon each carry the same description, and descendants are not
                // merged.
                contentDescription = "Manage quick actions"
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.settings_adjust),
                contentDescription = "Manage quick actions",
                modifier = Modifier.size(24.dp)
            )
        }
    }
    // The spacer is emitted after the Row rather than inside it, so the 8dp gap sits in whatever
    // layout calls this header.
    Spacer(modifier = Modifier.height(8.dp))
}
