/*
 * Assembles a CmsBundleRepository from the CMS API, a Gson, a cache file store and a dispatcher
 * through AuthModule.AuthProviders.provideCmsRepository. A null result becomes a
 * NullPointerException.
 */
package app.di4;

import app.storage.CacheFileStore;

import utility.CmsApi;

import cms.bundles.CmsBundleRepository;

import com.google.gson.Gson;

public final class CmsBundleRepositoryProviderFactory implements mg.f {
    public static CmsBundleRepository provideCmsBundleRepository(CmsApi cmsApi, Gson gson, CacheFileStore cacheFileStore, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AuthModule.AuthProviders.provideCmsRepository(cmsApi, gson, cacheFileStore, dispatcher));
    }
}
