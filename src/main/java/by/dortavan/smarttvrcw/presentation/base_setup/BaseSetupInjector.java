/*
 * Sets the two @Inject fields of BaseSetupActivity directly, one static method per field; it can
 * do so because those fields are package-private and this class shares their package.
 */
package by.dortavan.smarttvrcw.presentation.base_setup;

import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.SettingsRepository;

public final class BaseSetupInjector {

    public static void injectApiService(BaseSetupActivity instance, ApiActionDispatcher apiService) {
        instance.apiService = apiService;
    }

    public static void injectSettings(BaseSetupActivity instance, SettingsRepository settings) {
        instance.settings = settings;
    }
}
