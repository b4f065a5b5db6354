/*
 * Assigns BaseButtonsAction's package-private settings and key repository fields, which execute
 * then passes on to ButtonsActionState.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SettingsRepository;

public final class BaseButtonsActionInjector {
    public static void injectSettings(BaseButtonsAction target, SettingsRepository value) {
        target.settings = value;
    }

    public static void injectKeyRepository(BaseButtonsAction target, KeyRepository value) {
        target.keyRepository = value;
    }
}
