/*
 * Returns the client that CoreModule.CoreProviders.provideMeltaTecClient builds, and Dagger's
 * check rejects a null result.
 */
package app.di4;

import com.meltatec.client.android.sdk.MeltaTecClient;

public final class MeltaTecClientProviderFactory implements mg.f {
    public static MeltaTecClient provideMeltaTecClient() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideMeltaTecClient());
    }
}
