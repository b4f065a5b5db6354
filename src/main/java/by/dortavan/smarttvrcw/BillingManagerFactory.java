/*
 * Builds a new BillingManager2 on every get() call, taking the activity and NativUtil from the
 * providers at that moment, so no instance is cached between calls. create() is the only way to
 * obtain a factory.
 */
package by.dortavan.smarttvrcw;

import android.app.Activity;

import by.dortavan.smarttvrcw.util.NativUtil;

import javax.inject.Provider;

public final class BillingManagerFactory implements Factory<BillingManager2> {
  private final Provider<Activity> activityProvider;

  private final Provider<NativUtil> nativUtilProvider;

  private BillingManagerFactory(Provider<Activity> activityProvider,Provider<NativUtil> nativUtilProvider) {
    this.activityProvider = activityProvider;
      this.nativUtilProvider = nativUtilProvider;
  }

  @Override
  public final BillingManager2 get() {
    return new BillingManager2(activityProvider.get(),nativUtilProvider.get());
  }

  public static BillingManagerFactory create(Provider<Activity> activityProvider,Provider<NativUtil> nativUtilProvider) {
    return new BillingManagerFactory(activityProvider, nativUtilProvider);
  }
}
