/*
 * Holds the context given at construction and returns that same object from provideContext, which
 * is the source of the root component's context provider.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import javax.inject.Singleton;

@Singleton
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }


    @Singleton
    final Context provideContext() { return context; }
}
