// Stand-in for the device-risk SDK (InMobile/MME): the lazily computed value its lazy { } builder
// (app/model/LazyKt2.kt) hands out; computed once, on first use, under a lock.
package app.model

class SafeLazy<T>(initializer: () -> T) : Lazy<T> by kotlin.lazy(initializer)
