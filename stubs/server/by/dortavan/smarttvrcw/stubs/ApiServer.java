// Stand-in for the app's key API server: HTTPS on loopback, serves masked key signals and tokens for verified purchases.
package by.dortavan.smarttvrcw.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads two folders of key files and serves them over HTTPS on the loopback address, with one
 * handler that picks a route from the request method and path. A client can list the base key
 * names, fetch one base key by a form field, trade a purchase record whose signature checks out
 * for a random token, and then send that token in the Authorization header to get every premium
 * key. Each served key is XOR-masked with the sApp setting and then with the certificate hash. The
 * token set is shared by all handler threads, and tokens are never removed, not even by stop.
 */
public final class ApiServer {

    /** JSON shape of one key: {"key": name, "data": [signed bytes]}. */
    static final class KeyJson {
        final String key;
        final byte[] data;

        KeyJson(String key, byte[] data) {
            this.key = key;
            this.data = data;
        }
    }

    private final Properties settings;
    private final File stubsDir;
    private final int port;
    private final String signatureHash;
    /**
     * TreeMaps keep the served key list and the premium array sorted by name.
     */
    private final Map<String, byte[]> baseKeys = new TreeMap<>();
    private final Map<String, byte[]> premiumKeys = new TreeMap<>();
    /**
     * Handler threads from the cached pool read and add tokens at the same time, so the set must
     * be concurrent.
     */
    private final Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpsServer server;
    private ExecutorService executor;

    public ApiServer(Properties settings, File stubsDir, int port, String signatureHash) {
        this.settings = settings;
        this.stubsDir = stubsDir;
        this.port = port;
        this.signatureHash = signatureHash;
    }

    /** Loads the keys, starts HTTPS on the loopback address and returns the bound port. */
    public int start() throws Exception {
        // Both folders must exist, or start throws IOException before anything is bound.
        loadKeys(new File(stubsDir, "keys/base"), baseKeys);
        loadKeys(new File(stubsDir, "keys/premium"), premiumKeys);

        // Without api.keystorePassword, an empty password opens both the keystore and its key.
        char[] password = settings.getProperty("api.keystorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubsDir, "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given, so the default trust managers and the default random source
        // are used.
        ssl.init(kmf.getKeyManagers(), null, null);

        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        // Returns the port actually bound, which is the only way callers learn the port chosen for
        // 0.
        return server.getAddress().getPort();
    }

    public void stop() {
        // The null checks make stop harmless before start, and stop(0) does not wait for open
        // exchanges.
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private static void loadKeys(File dir, Map<String, byte[]> into) throws IOException {
        // listFiles gives null when the folder is missing or is not a directory.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".pcm"));
        if (files == null) throw new IOException("no key folder " + dir);
        for (File f : files) {
            // Drops the four-character ".pcm" suffix, so "power.pcm" is served as "power".
            into.put(f.getName().substring(0, f.getName().length() - 4), Files.readAllBytes(f.toPath()));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Only the path is used, so a query is ignored: "GET /keys/getKeyList?x=1" becomes
            // "GET /keys/getKeyList".
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            switch (route) {
                case "GET /keys/getKeyList":
                    send(ex, 200, Collections.singletonMap("keyList", new ArrayList<>(baseKeys.keySet())));
                    break;
                case "POST /keys/":
                case "POST /keys":
                    // The body is parsed as a URL-encoded form. A missing key_name gives null, and
                    // null, like an unknown name, ends in 404.
                    String name = formField(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), "key_name");
                    byte[] signal = name == null ? null : baseKeys.get(name);
                    if (signal == null) send(ex, 404, null);
                    else send(ex, 200, new KeyJson(name, mask(signal)));
                    break;
                case "POST /authenticate":
                    if (purchaseIsValid(readAll(ex.getRequestBody()))) {
                        // 24 random bytes become a 48-character uppercase hex token.
                        byte[] raw = new byte[24];
                        random.nextBytes(raw);
                        String token = hex(raw);
                        tokens.add(token);
                        send(ex, 200, Collections.singletonMap("token", token));
                    } else {
                        send(ex, 401, null);
                    }
                    break;
                case "GET /keys/getAdvancedButton":
                    // The header must equal the token exactly; a prefix such as "Bearer " makes it
                    // fail.
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth == null || !tokens.contains(auth)) {
                        send(ex, 401, null);
                        break;
                    }
                    List<KeyJson> keys = new ArrayList<>();
                    for (Map.Entry<String, byte[]> e : premiumKeys.entrySet()) {
                        keys.add(new KeyJson(e.getKey(), mask(e.getValue())));
                    }
                    send(ex, 200, Collections.singletonMap("keysArray", keys));
                    break;
                default:
                    send(ex, 404, null);
            }
        } finally {
            // Closes the exchange even when a route throws; send has already closed the body when
            // it wrote JSON.
            ex.close();
        }
    }

    /** True when purchaseInfo.signature is a valid SHA1withRSA licence-key signature of responseData for our product. */
    private boolean purchaseIsValid(byte[] body) {
        try {
            // Bad JSON, a missing field, bad base64 or a bad key all throw, and the catch turns
            // each one into false.
            JsonObject info = new JsonParser().parse(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("purchaseInfo");
            String responseData = info.get("responseData").getAsString();
            // licenseKey holds the base64 of an X.509-encoded RSA public key.
            byte[] publicKey = Base64.getDecoder().decode(settings.getProperty("smarttvrc.licenseKey", ""));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            verifier.update(responseData.getBytes(StandardCharsets.UTF_8));
            // The signature is checked over the exact UTF-8 bytes of the responseData string,
            // before that string is parsed.
            if (!verifier.verify(Base64.getDecoder().decode(info.get("signature").getAsString()))) return false;
            JsonObject purchase = new JsonParser().parse(responseData).getAsJsonObject();
            // If smarttvrc.productId is unset, equals(null) is false and every purchase is
            // rejected.
            return purchase.has("productId")
                    && purchase.get("productId").getAsString().equals(settings.getProperty("smarttvrc.productId"));
        } catch (Exception e) {
            return false;
        }
    }

    /** The app saves data XOR appKey and reads it back XOR signatureHash; serving both masks makes it read the signal. */
    private byte[] mask(byte[] signal) {
        // XOR undoes itself, so the app's two unmasking steps give back the signal. For example, a
        // signal byte 0x10 with sApp byte 0x03 and hash byte 0x41 is sent as 0x52; XOR with 0x03
        // and then 0x41 gives 0x10 again.
        return xor(xor(signal, settings.getProperty("smarttvrc.sApp", "")), signatureHash);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats over the data, so with a 3-byte key, data byte 4 uses k[1]. An empty
            // key leaves the data unchanged.
            out[i] = k.length == 0 ? data[i] : (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }

    private static String formField(String body, String field) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs without '=' or with an empty name, and the first match wins.
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private void send(HttpExchange ex, int status, Object json) throws IOException {
        if (json == null) {
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // Masking with 0xFF makes negative bytes print as two digits, so -1 becomes "FF".
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    /** Uppercase hex SHA-1 of the DER bytes of the certificate in a PEM file, as the app's SignatureCipher computes it. */
    public static String signatureHash(File pemFile) throws Exception {
        try (InputStream in = new FileInputStream(pemFile)) {
            byte[] der = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
            // SHA-1 gives 20 bytes, which become 40 hex characters; mask uses this string as its
            // second key.
            return hex(MessageDigest.getInstance("SHA-1").digest(der));
        }
    }

    /** Manual run: [stubsDir] (default "stubs"); reads standin.properties and serves on api.port until killed. */
    public static void main(String[] args) throws Exception {
        File stubs = new File(args.length > 0 ? args[0] : "stubs");
        Properties settings = new Properties();
        // Here the properties file is read as UTF-8 text.
        try (Reader in = new InputStreamReader(new FileInputStream(new File(stubs, "standin.properties")), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        // With no api.port, port 0 is used and the chosen port is printed.
        ApiServer api = new ApiServer(settings, stubs, Integer.parseInt(settings.getProperty("api.port", "0")),
                signatureHash(new File(stubs, "app-signature.pem")));
        int bound = api.start();
        System.out.println("ApiServer listening on https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + bound + "/");
        // A thread joining itself blocks forever, so main never returns while the server runs.
        Thread.currentThread().join();
    }
}
