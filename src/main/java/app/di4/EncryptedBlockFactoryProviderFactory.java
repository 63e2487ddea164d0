/*
 * Returns the EncryptedBlockFactory that CoreModule.CoreProviders.provideAnalytics produces, and
 * throws if that call returns null.
 */
package app.di4;

import app.auth3.EncryptedBlockFactory;

public final class EncryptedBlockFactoryProviderFactory implements mg.f {
    public static EncryptedBlockFactory provideEncryptedBlockFactory() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.CoreProviders.provideAnalytics());
    }
}
