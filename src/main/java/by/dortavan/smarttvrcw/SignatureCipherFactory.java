/*
 * Builds a new SignatureCipher on each get call. It reads the context, NativUtil and XorCipher
 * providers in that order and constructs the cipher from the first two.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import by.dortavan.smarttvrcw.util.NativUtil;

import javax.inject.Provider;

public final class SignatureCipherFactory implements Factory<SignatureCipher> {
  private final Provider<Context> contextProvider;

  private final Provider<NativUtil> nativUtilProvider;

  private final Provider<XorCipher> xorCipherProvider;

  @Override
  public final Object get() {
      // Because SignatureCipher computes its signature hash in its constructor, each get call
      // performs a package-manager lookup and a digest.
      Context context = this.contextProvider.get();
      NativUtil nativUtil = this.nativUtilProvider.get();
      this.xorCipherProvider.get();
      return new SignatureCipher(context,
              nativUtil);
  }

  private SignatureCipherFactory(Provider<Context> contextProvider,Provider<NativUtil> nativUtilProvider,Provider<XorCipher> xorCipherProvider) {
    this.contextProvider = contextProvider;
    this.nativUtilProvider = nativUtilProvider;
    this.xorCipherProvider = xorCipherProvider;
  }

  /**
   * The constructor is private, so instances come only from here; no provider is called until get.
   */
  public static SignatureCipherFactory create(
          Provider<Context> contextProvider,
          Provider<NativUtil> nativUtilProvider,
          Provider<XorCipher> xorCipherProvider) {
      return new SignatureCipherFactory(contextProvider, nativUtilProvider, xorCipherProvider);
  }
}
