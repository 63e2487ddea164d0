/*
 * Shows a savings-goal setup screen where the user picks one image from a two-column grid of
 * catalog images and then continues. AddImageScreen logs the screen view and reads the chosen
 * index from the view model's flow. It passes that index down with the model's setter and confirm
 * action, so the selection lives in the view model and the grid only reports taps. ScreenContent
 * keeps a local flag, fed by the grid's scroll position through a snapshot flow, that decides
 * whether a divider is drawn above the Continue button.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import savingsgoal.GoalImageCatalog
import savingsgoal.SavingsGoalImagesStore

@Composable
public fun AddImageScreen() {
  trackScreen(
    AnalyticsCategory.ACCOUNTS,
    "savingsgoals",
    "setup:addimage"
  )

  // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so the selection survives
  // recomposition and configuration changes.
  val vm: AddImageViewModel = viewModel()

  // Collection pauses while the lifecycle is below STARTED; null means no image is chosen, so no
  // tile gets a border.
  val selectedIndex: Int? = currentSelection(vm.imageIndex.collectAsStateWithLifecycle())

  AddImageScreenContent(
    selectedIndex = selectedIndex,
    onSelect = vm::setSelectedImageIndex,
    onContinue = { vm.confirmImage() },
  )
}

private fun currentSelection(state: State<Int?>): Int? {
    return state.value
}

@Composable
public fun AddImageScreenContent(
  selectedIndex: Int?,
  onSelect: (Int?) -> Unit,
  onContinue: () -> Unit,
) {
  Screen(
    title = "Add image",
    showBackButton = false,
    scrollable = false
  ) {
    ScreenContent(selectedIndex, onSelect, onContinue, this)
  }
}

@Composable
private fun ScreenContent(
  selectedIndex: Int?,
  onSelect: (Int?) -> Unit,
  onContinue: () -> Unit,
  columnScope: ColumnScope
) {
  // Remembered so the flag survives recomposition; it starts false because the grid opens at its
  // top.
  val showHorizontalDivider = remember { mutableStateOf(false) }

  // weight is only reachable inside ColumnScope, so the grid takes the leftover height and the
  // button stays below it.
  val modifier = with(columnScope) { Modifier.weight(1f) }
  val list: List<SavingsGoalImagesStore> = GoalImageCatalog.images
    // The scroll lambda is remembered so ImageGrid gets the same instance on every recomposition;
    // it only writes the flag, which then recomposes this function.
    ImageGrid(
      modifier,
      list,
      selectedIndex,
      { onSelect(it) },
      remember { { visible: Boolean -> setDividerVisible(showHorizontalDivider, visible) } }
    )

  // The divider separates the grid from the button once the grid has been scrolled
  if (isDividerVisible(showHorizontalDivider)) {
    HorizontalDivider(
      color = ColorTokens.neutralBorderWeak,
    )
  }

  ContinueButton(
    onContinue = onContinue,
  )
}

private fun isDividerVisible(state: MutableState<Boolean>) = state.value

private fun setDividerVisible(state: MutableState<Boolean>, visible: Boolean){
    state.value = visible
}

@Composable
private fun ContinueButton(
  onContinue: () -> Unit,
) {
  primaryButton(
    text = "Continue",
    onClick = onContinue,
    modifier = Modifier.fillMaxWidth()
      .padding(horizontal = 16.dp)
      .padding(top = 16.dp, bottom = 24.dp),
  )
}

@Composable
public fun ImageGrid(
  modifier: Modifier,
  images: List<SavingsGoalImagesStore>,
  selectedIndex: Int?,
  onSelect: (Int?) -> Unit,
  onScrollOffsetChanged: (Boolean) -> Unit
) {
  val gridState: LazyGridState = rememberLazyGridState()

  // Keyed on gridState, so the collector starts once and restarts only if the state object
  // changes; snapshotFlow drops repeated equal values, so the callback fires when the grid crosses
  // its start, not on every scrolled pixel.
  LaunchedEffect(gridState) {
    snapshotFlow { gridState.isScrolledFromStart() }.collect(ScrollOffsetCollector(onScrollOffsetChanged))
  }

  LazyVerticalGrid (
    columns = GridCells.Fixed(2),
    modifier = modifier.testTag("ImageGrid"),
    state = gridState,
    contentPadding = PaddingValues(10.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    buildImageItems(
      images = images,
      selectedIndex = selectedIndex,
      modifier = modifier,
      onSelect = onSelect,
      scope = this
    )
  }
}
private fun buildImageItems(
    images: List<SavingsGoalImagesStore>,
    selectedIndex: Int?,
    modifier: Modifier,
    onSelect: (Int?) -> Unit,
    scope: LazyGridScope
) {
  // The item index is the position in images, and it is this value that is sent through onSelect
  // and compared with selectedIndex.
  scope.items(count = images.size) { index ->
    ImageItem(
        selectedIndex = selectedIndex,
        modifier = modifier,
        images = images,
        onSelect = onSelect,
        index = index
    )
  }
}

@Composable
private fun LazyGridItemScope.ImageItem(
    selectedIndex: Int?,
    modifier: Modifier,
    images: List<SavingsGoalImagesStore>,
    onSelect: (Int?) -> Unit,
    index: Int
) {
  // With selectedIndex 2, only the tile at index 2 is selected; a null selection matches no tile.
  val isSelected = selectedIndex == index

  val borderWidth = if (isSelected) 3.dp else 0.dp
  val borderColor =
      if (isSelected) ColorTokens.feedbackFeedback
      else Color.Transparent

  // Border does not change layout size, and the padding after it insets every image by 6.dp, so
  // tiles keep the same size when the selection moves.
  val itemModifier =
      modifier
          .border(
              width = borderWidth,
              color = borderColor,
              shape = RoundedCornerShape(12.dp)
          )
          .padding(6.dp)

  // With indication null there is no ripple, so the border is the only visual sign of selection.
  val source = remember { MutableInteractionSource() }

  Box(
      modifier = itemModifier,
      contentAlignment = Alignment.TopStart
  ) {
    // The test tag joins resource id and position, so it stays unique even if one resource appears
    // twice.
    Image(
        painter = painterResource(images[index].resId),
        contentDescription = images[index].description,
        contentScale = ContentScale.FillWidth,
        modifier =
            Modifier
                .testTag("Image:${images[index].resId}-${index}")
                .fillMaxSize()
                .clip(RoundedCornerShape(6.dp))
                .selectable(
                    selected = isSelected,
                    interactionSource = source,
                    indication = null,
                    onClick = { onImageClicked(onSelect, isSelected, index) }
                )
    )
  }
}

// Tapping the selected image clears the selection, any other image selects it
private fun onImageClicked(onSelect: (Int?) -> Unit, selected: Boolean, index: Int) {
    // With index 3 already selected, a tap sends null; with selection 1 or null, it sends 3.
    onSelect(if (selected) null else index)
}

/**
 * Index 0 with offset 0 gives false; index 0 with offset 5, or any later first row, gives true.
 */
private fun LazyGridState.isScrolledFromStart(): Boolean =
  firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0
