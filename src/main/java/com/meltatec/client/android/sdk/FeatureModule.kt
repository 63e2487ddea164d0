/*
 * Lists internal feature modules, each paired with a fully qualified class name held in path; the
 * parameter defaults to null when an entry gives none.
 */
package com.meltatec.client.android.sdk

/**
 * @suppress
 */
internal enum class FeatureModule(path: String? = null) {
    Qap("com.meltatec.client.android.sdk.collection.collectors.qap.QAPFeature"),
    Contacts("com.meltatec.client.android.sdk.collection.collectors.contacts.ContactsCollector"),
    Photos("com.meltatec.client.android.sdk.collection.collectors.photos.PhotosCollector"),
    CPSI("com.meltatec.client.android.sdk.collection.collectors.cpsi.CpsiInfoCollector"),
    MuidSecure("com.meltatec.client.android.sdk.collection.collectors.device.muidsecure.MuidSecureService"),
    /**
     * StartupInitializer passes no argument, so its path is null and readers of path must handle
     * that.
     */
    StartupInitializer(),
    Integrity("com.meltatec.client.android.sdk.integrity.IntegrityAPIService");

    /**
     * Exposes the constructor argument as a read-only property.
     */
    val path: String? = path

}
