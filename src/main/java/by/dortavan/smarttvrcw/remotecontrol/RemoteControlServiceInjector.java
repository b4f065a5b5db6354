/*
 * Assigns the service's package-private keyRepository field directly, so a repository can be
 * supplied without going through the application component.
 */
package by.dortavan.smarttvrcw.remotecontrol;

import by.dortavan.smarttvrcw.KeyRepository;

public final class RemoteControlServiceInjector {

    public static void injectKeyRepository(RemoteControlService remoteControlService, KeyRepository keyRepository) {
        remoteControlService.keyRepository = keyRepository;
    }
}
