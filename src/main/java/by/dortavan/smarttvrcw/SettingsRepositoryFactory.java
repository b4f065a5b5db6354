/*
 * Creates a new SettingsRepository on every get call from the current context and signature
 * cipher; the root component wraps this factory with ProviderSupport.cache.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SignatureCipher> signatureCipherProvider;

  @Override
  public final Object get() {
    // Both providers are called here rather than at creation, so the signature cipher is built
    // only when settings are first requested.
    return new SettingsRepository(this.contextProvider.get(), this.signatureCipherProvider.get());
  }

  private SettingsRepositoryFactory(Provider<Context> contextProvider,Provider<SignatureCipher> signatureCipherProvider) {
    this.contextProvider = contextProvider;
    this.signatureCipherProvider = signatureCipherProvider;
  }

  /**
   * The constructor is private, so instances come only from here.
   */
  public static SettingsRepositoryFactory create(Provider<Context> contextProvider,Provider<SignatureCipher> signatureCipherProvider) {
    return new SettingsRepositoryFactory(contextProvider, signatureCipherProvider);
  }
}
