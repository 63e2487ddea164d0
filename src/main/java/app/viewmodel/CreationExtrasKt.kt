/*
 * Stores a Hilt creation callback in CreationExtras; withCreationCallback first copies the extras
 * into a mutable instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as ViewModelCreationKeys

/**
 * The factory is cast unchecked to VMF, so a mismatched type fails only when the callback runs.
 */
fun <VMF> MutableCreationExtras.setCreationCallback(callback: (VMF) -> ViewModel): CreationExtras = apply {
    set(ViewModelCreationKeys.CREATION_CALLBACK_KEY) { callback(it as VMF) }
}

fun <VMF> CreationExtras.withCreationCallback(callback: (VMF) -> ViewModel): CreationExtras =
    MutableCreationExtras(this).setCreationCallback(callback)
