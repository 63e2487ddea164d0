/*
 * Android helpers for fragments and contexts: back-press handling through the activity's
 * OnBackPressedDispatcher, passing results between screens through Navigation saved-state handles,
 * clipboard, share and view intents, and small string and PIN checks. Toolbar navigation clicks go
 * through onNavigateBack, which brackets dispatchBackPress with ClickTracer.start and stop.
 * setPreviousResult writes into the previous back-stack entry's handle, and the screen below reads
 * that value from its own current entry with getSavedStateLiveData or removeSavedStateValue.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.net.ClickTracer
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Lowercases everything before uppercasing the first character, so "hELLO" becomes "Hello"; null
 * gives an empty string.
 */
fun String?.capitalize(): String = this?.lowercase()?.replaceFirstChar { it.uppercase() } ?: ""

fun Fragment.addBackPressCallback(onBackPressed: () -> Unit) {
    // Tying the callback to viewLifecycleOwner removes it when the fragment's view is destroyed,
    // so this must be called while the view exists.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        onBackPressed()
    }
}

/**
 * The same, called with the fragment as an argument, as in addBackPressCallback(this) { }.
 */
@JvmName("addBackPressCallbackOf")
fun addBackPressCallback(fragment: Fragment, onBackPressed: () -> Unit) =
    fragment.addBackPressCallback(onBackPressed)

fun String.spaceOutChars(): String {
    // Splits into single characters, so "1234" becomes "1 2 3 4".
    return chunked(1).joinToString(separator = " ")
}

fun BottomSheetBehavior<View>.createHideOnDragCallback() = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // A collapsed state is also forced to hidden, so a drag that settles at the peek height
        // hides the sheet.
        if (newState in listOf(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED)) {
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}

fun <T> Fragment.removeSavedStateValue(key: String): T? {
    // remove both returns and clears the value, so a second call with the same key gives null.
    return findNavController().currentBackStackEntry?.savedStateHandle?.remove<T>(key)
}

fun Context.copyToClipboard(
    text: String,
    label: String = "text",
    callback: () -> Unit = { },
) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    // Only show a toast for Android 12 and lower.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        Toast.makeText(this, "Copied", Toast.LENGTH_LONG).show()
    }
    // The callback runs after the clip is set on every Android version, whether or not the toast
    // was shown.
    callback()
}

fun Context.findActivity(): AppCompatActivity? {
    var context = this
    // Unwraps baseContext step by step until an AppCompatActivity is found; returns null once a
    // context that is not a ContextWrapper is reached.
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}

fun <T> Fragment.getSavedStateLiveData(key: String): MutableLiveData<T>? {
    // The LiveData is backed by the handle, so a value stored with setPreviousResult by the screen
    // above is emitted here when that screen pops.
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
}

fun String.getQueryParam(parameterName: String): String? {
    // Splits on "&" only, so pass the query without "?"; "a=1&b=x=y" with "b" gives "x=y", and a
    // missing name gives null.
    return split("&")
        .firstOrNull { it.startsWith("$parameterName=") }
        ?.substringAfter("=")
}

fun onNavigateBack(fragment: Fragment, view: View) {
    ClickTracer.start(view)
    // The finally block makes ClickTracer.stop run even if dispatching throws.
    try {
        dispatchBackPress(fragment, view)
    } finally {
        ClickTracer.stop()
    }
}

/**
 * Checks if the specified index is the last valid index of the list.
 *
 * @receiver The list to check against.
 * @param index The index to verify.
 * @return `true` if the index is equal to the last index of the list, `false` otherwise.
 */
fun <T> List<T>.isLastIndex(index: Int) = lastIndex == index && index >= 0

@Deprecated(
    "Use Navigator.toExternalUrl() instead",
    ReplaceWith("Navigator.toExternalUrl(url)"),
)
fun Context.openUrl(url: String) {
    // startActivity throws ActivityNotFoundException when no app handles the URI.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Fragment.openUrlFromFragment(url: String) {
    context!!.openUrl(url)
}

fun Context.readAssetText(fileName: String): String {
    // use closes the reader even if reading fails; a missing asset throws IOException from open.
    return assets.open(fileName).bufferedReader().use { it.readText() }
}

/**
 * Counts distinct characters, so "1111" is true and "" is false.
 */
fun String.isSingleRepeatedChar() =
    this.toSet().size == 1

fun String.isSequentialDigits(): Boolean {
    val sequentialDigits = "0123456789"
    // True when the string is a contiguous slice of either digit run, e.g. "3456" or "6543";
    // "3579" is false.
    return sequentialDigits.indexOf(this) != -1 || "9876543210".indexOf(this) != -1
}

fun IntArray.isNonSequentialPin(): Boolean {
    // contentToString gives "[1, 2, 3, 4, 5, 6]" and the digit filter turns it into "123456" for
    // the regex.
    val sampleRegex =
        Regex("^(?!012345|123456|234567|345678|456789|098765|987654|876543|765432|654321|543210)\\d{6}$")
    return !sampleRegex.matches(
        this.contentToString().filter { it.isDigit() }
    )
}

fun <T> Fragment.setPreviousResult(key: String, result: T) {
    // Stores into the entry below the current one; nothing is stored when there is no previous
    // entry.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

fun Fragment.setupToolbarBack(toolbar: MaterialToolbar) {
    toolbar.setNavigationOnClickListener { navigationButton ->
        onNavigateBack(this, navigationButton)
    }
}

/**
 * The same, called with the fragment as an argument, as in setupToolbarBack(this, toolbar).
 */
@JvmName("setupToolbarBackOf")
fun setupToolbarBack(fragment: Fragment, toolbar: MaterialToolbar) = fragment.setupToolbarBack(toolbar)

fun dispatchBackPress(fragment: Fragment, view: View) {
    // Going through the dispatcher lets callbacks registered with addBackPressCallback run first;
    // a detached fragment has no activity, so nothing happens.
    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
}

fun Context.shareText(
    message: String,
    title: String = "Share"
) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, message)
        type = "text/plain"
    }
    // The chooser shows the app picker with the given title.
    startActivity(Intent.createChooser(shareIntent, title))
}
