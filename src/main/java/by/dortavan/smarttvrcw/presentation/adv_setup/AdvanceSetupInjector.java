/*
 * Sets the injected fields of AdvanceSetupActivity directly, one field per method, without null
 * checks; this works because those fields are package-visible.
 */
package by.dortavan.smarttvrcw.presentation.adv_setup;

import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.SettingsRepository;

public final class AdvanceSetupInjector {

    public static void injectApiService(AdvanceSetupActivity instance, ApiActionDispatcher apiService) {
        instance.apiService = apiService;
    }

    public static void injectSettings(AdvanceSetupActivity instance, SettingsRepository settings) {
        instance.settings = settings;
    }
}
