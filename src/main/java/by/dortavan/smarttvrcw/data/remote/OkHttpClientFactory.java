/*
 * Builds an OkHttp client whose TLS trusts a certificate loaded from the app's raw server
 * resource, and optionally adds one interceptor. The certificate goes into a fresh in-memory
 * KeyStore, which seeds a TrustManagerFactory; its trust managers set up a TLS SSLContext, and the
 * builder uses that context's socket factory.
 */
package by.dortavan.smarttvrcw.data.remote;

import android.content.Context;

import by.dortavan.smarttvrcw.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {

    public static OkHttpClient createClient(Context context, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Trust only the server certificate bundled in the raw resources.
            final CertificateFactory cf = CertificateFactory.getInstance("X.509");
            final InputStream caInput = context.getResources().openRawResource(R.raw.server);
            // One X.509 certificate is parsed from the resource stream before the stream is
            // closed.
            final Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and null password creates an empty store, and this must
            // happen before any entry is added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            final TrustManagerFactory tmf =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);


            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and null randomness makes
            // the context use its default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            builder.sslSocketFactory(sslContext.getSocketFactory());

            // The interceptor is added only when one is given; ApiFactory passes an
            // AuthInterceptor when it has a token.
            if (interceptor != null) {
                builder.sslSocketFactory(sslContext.getSocketFactory());
                builder.addInterceptor(interceptor);
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}
