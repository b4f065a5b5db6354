/*
 * Assigns AdvancedButtonsAction's package-private fields directly, supplying the key and settings
 * repositories that execute and saveResult use.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SettingsRepository;

public final class AdvancedButtonsActionInjector {
    public static void injectKeyRepository(AdvancedButtonsAction target, KeyRepository value) {
        target.keyRepository = value;
    }

    public static void injectSettings(AdvancedButtonsAction target, SettingsRepository value) {
        target.settings = value;
    }
}
