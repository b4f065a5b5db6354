/*
 * Bridges to a native library for string transforms and fixed configuration values. hideString and
 * unHideString cut their input into pieces of at most SHIFT characters. Each piece goes to the
 * native hide or unhide method, and the results are joined in order.
 */
package by.dortavan.smarttvrcw.util;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NativUtil {

    static {
        // c++_shared is loaded before smarttvrc, so the shared C++ runtime is already present when
        // the app library loads; any failure here stops class initialisation.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("smarttvrc");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int SHIFT = 128;

    @Inject
    public NativUtil() {
    }

    private native void initNative(Context context);

    private native String hide(String str);
    private native String unhide(String secureStr, String urlExt);


    public String hideString(String str) {
        final StringBuilder builder = new StringBuilder(str.length());

        for (int i = 0; i < str.length(); i += SHIFT) {
            // The last piece takes whatever remains: for 300 characters, pieces start at 0, 128
            // and 256, and the last one has 44 characters.
            final int shift = ((i + SHIFT) < str.length()) ? SHIFT : (str.length() - i);
            final String step = str.substring(i, i + shift);

            builder.append(hide(step));
        }

        return builder.toString();
    }

    public String unHideString(String str, String ext) {
        final StringBuilder builder = new StringBuilder(str.length());

        for (int i = 0; i < str.length(); i += SHIFT) {
            // Same split as hideString, with ext passed unchanged to every piece.
            final int shift = ((i + SHIFT) < str.length()) ? SHIFT : (str.length() - i);
            final String step = str.substring(i, i + shift);

            builder.append(unhide(step, ext));
        }

        return builder.toString();
    }

    public native String getApiUrl();

    public native String getSApp();

    public native String getMerchantId();

    public native String getProductId();

    public native String getUrlInfo();

    public native String getUrlInfoRu();

    public native String getLicenseKey();
}
