package app.ui2

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference
import presentation.BasePresentable

/**
 * A caching storage for [BasePresentable] objects
 *
 * Only live objects are returned by the cache.
 *
 * Objects are weak referenced which means that if they don't have other strong references, they'll be automatically removed from the cache.
 */
@VisibleForTesting
class PageCache {

  /**
   * Keyed by presentation id, so adding another presentation with the same id replaces the earlier
   * entry.
   */
  private val presentations = mutableMapOf<String, WeakReference<BasePresentable<*>>>()

  /** Returns live presentations from the cache */
  @MainThread
  @VisibleForTesting
  fun getLivePresentations(): List<BasePresentable<*>> {
    // Drop entries whose presentations have been garbage collected
    presentations.filterValues { it.get() == null }.keys.forEach { presentations.remove(it) }
    val presentables = mutableListOf<BasePresentable<*>>()
    // mapNotNull also skips any referent cleared after the pruning step above.
    presentations.values.mapNotNullTo(presentables) { it.get() }
    return presentables
  }

  /** Removes [presentation] from the cache */
  @VisibleForTesting
  @MainThread
  fun removePresentation(presentation: BasePresentable<*>) {
    // Removes by id, so it drops whichever entry holds that id, even if it is a different object.
    presentations.remove(presentation.id)
  }

  /** Adds [presentation] to the cache */
  @VisibleForTesting
  @MainThread
  fun addPresentation(presentation: BasePresentable<*>) {
    presentations[presentation.id] = WeakReference(presentation)
  }

  companion object {
    /**
     * Kotlin's default lazy is synchronized, so every thread gets the same instance.
     */
    private val lazyInstance = lazy { PageCache() }

    /** Returns a shared instance of [PageCache] */
    fun getInstance(): PageCache = lazyInstance.value
  }
}
