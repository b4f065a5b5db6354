/*
 * Collects the AppModule and builds the root component; build throws IllegalStateException until
 * setAppModule has stored a module.
 */
package by.dortavan.smarttvrcw;

public final class AppComponentBuilder {

    AppModule appModule;

    AppComponentBuilder() {
    }

    public final AppComponent build() {
        if (this.appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        return new AppComponentImpl(this);
    }

    /**
     * Rejects a null module through Preconditions.checkNotNull and returns this so that calls can
     * be chained.
     */
    public final AppComponentBuilder setAppModule(AppModule appModule) {
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
    }
}
