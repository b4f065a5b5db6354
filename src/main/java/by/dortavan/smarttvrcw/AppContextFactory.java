/*
 * Exposes the context held by AppModule as a factory. Each get call asks the module again and
 * passes the result through Preconditions.checkNotNull with the message for a non-nullable
 * provides method.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

public final class AppContextFactory implements Factory<Context> {

    private final AppModule appModule;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(
                appModule.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private AppContextFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static AppContextFactory create(AppModule appModule) {
        return new AppContextFactory(appModule);
    }
}
