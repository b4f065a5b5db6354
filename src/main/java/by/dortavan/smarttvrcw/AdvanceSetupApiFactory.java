/*
 * Builds the API dispatcher for the advanced-setup screen: each get call creates a new
 * ServiceApiActionDispatcher from the application context and the API URL that NativUtil reports.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import by.dortavan.smarttvrcw.util.NativUtil;

import javax.inject.Provider;

public final class AdvanceSetupApiFactory implements Factory<ApiActionDispatcher> {

    private final Provider<NativUtil> nativUtilProvider;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // NativUtil is fetched first so that its API URL can be passed into the dispatcher's
        // constructor along with the context.
        NativUtil nativUtil = this.nativUtilProvider.get();
        return Preconditions.checkNotNull(new ServiceApiActionDispatcher(
                this.contextProvider.get(), nativUtil.getApiUrl()
        ), "Cannot return null from a non-@Nullable @Provides method");
    }

    private AdvanceSetupApiFactory(
            Provider<NativUtil> nativUtilProvider,
            Provider<Context> contextProvider) {
        this.nativUtilProvider = nativUtilProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * The constructor is private, so instances come only from here; the providers are stored and
     * not called until get.
     */
    public static AdvanceSetupApiFactory create(
            Provider<NativUtil> nativUtilProvider,
            Provider<Context> contextProvider) {
        return new AdvanceSetupApiFactory(nativUtilProvider, contextProvider);
    }
}
