/*
 * Creates a new Analytics object from the context provider on every get call; any reuse depends on
 * the wrapper the caller puts around this factory.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<Analytics> {
  private final Provider<Context> contextProvider;

  @Override
  public final Object get() {
    return new Analytics(this.contextProvider.get());
  }

  private AnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
  /**
   * The constructor is private, so instances come only from here, and the context provider is not
   * called until get.
   */
  public static AnalyticsFactory create(Provider<Context> contextProvider) {
    return new AnalyticsFactory(contextProvider);
  }
}
