/*
 * Holds no state; its @Inject constructor lets a dependency injector create it.
 */
package by.dortavan.smarttvrcw.util;

import javax.inject.Inject;

public final class InjectedUtil {

    @Inject
    public InjectedUtil() {
        // empty
    }
}
