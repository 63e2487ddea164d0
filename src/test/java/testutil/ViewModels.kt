package testutil

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.activity.ComponentActivity

/** A view model from the activity's Hilt factory, with [args] as the screen's arguments (its SavedStateHandle). */
inline fun <reified T : ViewModel> ComponentActivity.viewModelWithArgs(args: Bundle): T {
    val extras = MutableCreationExtras(defaultViewModelCreationExtras).apply { set(DEFAULT_ARGS_KEY, args) }
    return ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, extras)[T::class.java]
}
