/*
 * Shared factory that builds a new NativUtil on each get call; getInstance always returns the same
 * factory instance.
 */
package by.dortavan.smarttvrcw.util;

import by.dortavan.smarttvrcw.Factory;

public final class NativUtilFactory implements Factory<NativUtil> {

    private static final NativUtilFactory INSTANCE = new NativUtilFactory();

    @Override
    public final NativUtil get() {
        return new NativUtil();
    }

    public static NativUtilFactory getInstance() {
        return INSTANCE;
    }
}
