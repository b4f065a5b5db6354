/*
 * XORs byte arrays with one of two keys. One is an app key read from NativUtil; the other is an
 * uppercase hex SHA-1 digest of the package's first signing certificate. Both keys are computed
 * once in the constructor and kept for the object's life. The two xor methods delegate to
 * XorCipher.xor, so applying the same method twice returns the original bytes.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import by.dortavan.smarttvrcw.util.NativUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SignatureCipher {

    private static final String TAG = SignatureCipher.class.getSimpleName();

    private String appKey;
    private String signatureHash;

    private Context context;

    @Inject
    public SignatureCipher(Context context, NativUtil util) {
        this.context = context;
        this.appKey = util.getSApp();
        this.signatureHash = computeSignatureHash();
    }

    /**
     * Returns an empty string when the package has no signatures, or when the package lookup, the
     * SHA1 algorithm or the BC provider is unavailable; each failure is logged under TAG.
     */
    private String computeSignatureHash() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if(signatures.length > 0) {
                byte[] cert = signatures[0].toByteArray();
                // SHA-1 yields 20 bytes, so the hex string built below is 40 characters long.
                MessageDigest md = MessageDigest.getInstance("SHA1", "BC");
                md.update(cert);
                byte[] publicKey = md.digest();
                char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
                char[] hexChars = new char[publicKey.length * 2];
                for (int j = 0; j < publicKey.length; j++) {
                    // Masking with 0xFF maps a signed byte into the range 0 to 255. For example,
                    // byte -89 becomes 167; its high nibble 10 gives 'A' and its low nibble 7
                    // gives '7', so it prints as "A7".
                    int v = publicKey[j] & 0xFF;
                    hexChars[j * 2] = hexArray[v >>> 4];
                    hexChars[j * 2 + 1] = hexArray[v & 0x0F];
                }
                return new String(hexChars);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, null, e);
        } catch (NoSuchProviderException e) {
            Log.e(TAG, null, e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, null, e);
        }
        return "";
    }

    public final String getAppKey() {
        return appKey;
    }

    public final byte[] xorWithAppKey(byte[] src) {
        return XorCipher.xor(src, appKey);
    }

    public final byte[] xorWithSignatureHash(byte[] src) {
        return XorCipher.xor(src, signatureHash);
    }

}
