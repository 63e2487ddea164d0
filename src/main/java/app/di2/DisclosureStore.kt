package app.di2

/** The SDK's attribute store under the name that its collectors use. */
typealias DisclosureStore = collector.AttributeCollector
