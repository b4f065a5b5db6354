/*
 * Assigns AuthenticateAction's package-private settings field, the repository saveResult writes
 * the token through.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import by.dortavan.smarttvrcw.SettingsRepository;

public final class AuthenticateActionInjector {
    public static void injectSettings(AuthenticateAction target, SettingsRepository value) {
        target.settings = value;
    }

}
