/*
 * One shared, stateless factory instance whose get returns a new XorCipher on each call.
 */
package by.dortavan.smarttvrcw;

public final class XorCipherFactory implements Factory<XorCipher> {

  private static final XorCipherFactory INSTANCE = new XorCipherFactory();

  @Override
  public final Object get() {
    return new XorCipher();
  }

  public static XorCipherFactory getInstance() {
    return INSTANCE;
  }
}
