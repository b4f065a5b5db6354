/*
 * Root of the injection graph. The constructor wires one provider per shared dependency in
 * dependency order, and the sub-component implementations read the package-private provider fields
 * directly, so every screen draws on the same context, NativUtil, settings and analytics sources.
 * The inject methods fill the remote-control service and the remote action classes through their
 * injector helpers. The create methods build a new sub-component on each call from this object and
 * the activity holder.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import by.dortavan.smarttvrcw.data.remote.action.AdvancedButtonsAction;
import by.dortavan.smarttvrcw.data.remote.action.AdvancedButtonsActionInjector;
import by.dortavan.smarttvrcw.data.remote.action.AuthenticateAction;
import by.dortavan.smarttvrcw.data.remote.action.AuthenticateActionInjector;
import by.dortavan.smarttvrcw.data.remote.action.BaseButtonsAction;
import by.dortavan.smarttvrcw.data.remote.action.BaseButtonsActionInjector;
import by.dortavan.smarttvrcw.remotecontrol.RemoteControlService;
import by.dortavan.smarttvrcw.remotecontrol.RemoteControlServiceInjector;
import by.dortavan.smarttvrcw.util.NativUtil;
import by.dortavan.smarttvrcw.util.NativUtilFactory;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    AppComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Package-private so that the sub-component implementations in this package can pass it into
     * their own factories.
     */
    javax.inject.Provider<Context> contextProvider;

    private Provider<SignatureCipher> signatureCipherProvider;

    Provider<NativUtil> nativUtilProvider;

    private Provider<XorCipher> xorCipherProvider;

    Provider<SettingsRepository> settingsProvider;

    Provider<Analytics> analyticsProvider;

    /**
     * Order matters: each factory captures the provider fields as they are when it is created. The
     * context and NativUtil providers must therefore be assigned before the cipher, settings and
     * analytics factories that take them; moving a line earlier would hand a factory a null
     * provider.
     */
    private void initialize(final AppComponentBuilder builder) {

        this.contextProvider =
                ProviderSupport.cache(AppContextFactory.create(builder.appModule));

        this.nativUtilProvider =
                ProviderSupport.cache(NativUtilFactory.getInstance());

        this.xorCipherProvider = SingleProviderSupport.cache(XorCipherFactory.getInstance());

        // The signature cipher needs the context, NativUtil and XorCipher providers, and the
        // settings repository below needs the signature cipher, so these two lines must keep this
        // order.
        this.signatureCipherProvider = ProviderSupport.cache(
                SignatureCipherFactory.create(contextProvider, nativUtilProvider, xorCipherProvider));

        this.settingsProvider = ProviderSupport.cache(
                SettingsRepositoryFactory.create(contextProvider, signatureCipherProvider));

        this.analyticsProvider = ProviderSupport.cache(
                AnalyticsFactory.create(contextProvider));
    }


    /**
     * Sub-components receive this instance so that they can reach its package-private providers.
     */
    @Override
    public final RemoteActivityComponent createRemoteActivityComponent(ActivityHolder activityHolder) {
        return new RemoteActivityComponentImpl(this, activityHolder);
    }

    @Override
    public final AdvanceSetupComponent createAdvanceSetupComponent(ActivityHolder activityHolder) {
        return new AdvanceSetupComponentImpl(this, activityHolder);
    }

    /**
     * Builds a new KeyRepository on every call from the current context and signature cipher, so
     * each injected target gets its own repository instance.
     */
    private KeyRepository getKeyRepository() {
        return new KeyRepository(
                this.contextProvider.get(), this.signatureCipherProvider.get());
    }

    @Override
    public final void inject(RemoteControlService remoteControlService) {
        RemoteControlServiceInjector.injectKeyRepository(remoteControlService,
                getKeyRepository());
    }

    /**
     * Both button actions receive a fresh key repository and the settings provider's value; the
     * authenticate action below receives only settings.
     */
    @Override
    public final void inject(AdvancedButtonsAction advancedButtonsAction) {
        AdvancedButtonsActionInjector.injectKeyRepository(advancedButtonsAction,
                getKeyRepository());
        AdvancedButtonsActionInjector.injectSettings(advancedButtonsAction,
                this.settingsProvider.get());
    }

    @Override
    public final void inject(AuthenticateAction authenticateAction) {
        AuthenticateActionInjector.injectSettings(authenticateAction, this.settingsProvider.get());
    }

    @Override
    public final void inject(BaseButtonsAction baseButtonsAction) {
        BaseButtonsActionInjector.injectSettings(baseButtonsAction,
                this.settingsProvider.get());
        BaseButtonsActionInjector.injectKeyRepository(baseButtonsAction,
                getKeyRepository());
    }

    @Override
    public final InAppComponent createInAppComponent(ActivityHolder activityHolder) {
        return new InAppComponentImpl(this, activityHolder);
    }

    @Override
    public final BaseSetupComponent createBaseSetupComponent(ActivityHolder activityHolder) {
        return new BaseSetupComponentImpl(this, activityHolder);
    }

    @Override
    public final StartComponent createStartComponent(ActivityHolder activityHolder) {
        return new StartComponentImpl(this, activityHolder);
    }

    @Override
    public final BaseActivityComponent createBaseActivityComponent(ActivityHolder activityHolder) {
        return new BaseActivityComponentImpl(this, activityHolder);
    }
}
