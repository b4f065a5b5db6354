/*
 * Shared factory that returns a fresh InjectedUtil on every get call; getInstance always returns
 * the same factory.
 */
package by.dortavan.smarttvrcw.util;

import by.dortavan.smarttvrcw.Factory;

public final class InjectedUtilFactory implements Factory<InjectedUtil> {

	private static final InjectedUtilFactory INSTANCE = new InjectedUtilFactory();

	@Override
	public final InjectedUtil get() {
		return new InjectedUtil();
	}

	public static InjectedUtilFactory getInstance() {
		return INSTANCE;
	}
}
