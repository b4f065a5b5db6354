package by.dortavan.smarttvrcw.util;

import by.dortavan.smarttvrcw.Provider3;

/**
 * Each get() returns a new NativUtil; only the factory is shared.
 */
public final class NativUtilFactory implements Provider3<NativUtil> {

    private static final NativUtilFactory INSTANCE = new NativUtilFactory();

    @Override
    public final NativUtil get() {
        return new NativUtil();
    }

    public static NativUtilFactory getInstance() {
        return INSTANCE;
    }
}
