// Stand-in for the Play billing service: answers BillingProcessor from a settings catalogue, owns nothing until markOwned(), signs purchases with a test RSA key.
package by.dortavan.smarttvrcw.stubs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class BillingService extends IInAppBillingService.Stub {
    /** The Intent BillingProcessor binds to: this action, package set, nothing else. */
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String VENDING_PACKAGE = "com.android.vending";
    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

    private static final String INAPP = "inapp";
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final String productId;
    private final String merchantId;
    private final String title;
    private final String description;
    private final BigDecimal price;
    private final String currency;
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Map<String, String> lastPayload = new HashMap<>();
    private volatile Context context;

    public BillingService(Properties settings, File privateKeyPk8) {
        productId = setting(settings, "smarttvrc.productId");
        merchantId = setting(settings, "smarttvrc.merchantId");
        title = setting(settings, "billing.title");
        description = setting(settings, "billing.description");
        price = new BigDecimal(setting(settings, "billing.price"));
        currency = setting(settings, "billing.currency");
        privateKey = readPrivateKey(privateKeyPk8);
    }

    /** Builds the service and has Robolectric hand it to bindService() for BillingProcessor's Intent. */
    public static BillingService register(Application app, Properties settings, File privateKeyPk8) {
        BillingService service = new BillingService(settings, privateKeyPk8);
        service.context = app;
        Intent bind = new Intent(BIND_ACTION);
        bind.setPackage(VENDING_PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(VENDING_PACKAGE, BillingService.class.getName()), service);
        return service;
    }

    /** The only way a product becomes owned. */
    public synchronized void markOwned(String id) {
        if (!productId.equals(id)) {
            throw new IllegalArgumentException("not in the catalogue: " + id);
        }
        if (owned.containsKey(id)) {
            return;
        }
        String payload = lastPayload.get(id);
        if (payload == null) {
            payload = INAPP + ":" + id + ":" + UUID.randomUUID();
        }
        String orderId = merchantId + "." + String.format(Locale.US, "%016d",
                Math.abs(random.nextLong() % 10_000_000_000_000_000L));
        owned.put(id, new Purchase(orderId, System.currentTimeMillis(),
                UUID.randomUUID().toString(), payload));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && INAPP.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids == null) {
            return response(RESULT_DEVELOPER_ERROR);
        }
        ArrayList<String> details = new ArrayList<>();
        if (INAPP.equals(type) && ids.contains(productId)) {
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("productId", productId);
            sku.put("type", INAPP);
            sku.put("price", priceText());
            sku.put("price_amount_micros", price.movePointRight(6).longValueExact());
            sku.put("price_currency_code", currency);
            sku.put("title", title);
            sku.put("description", description);
            details.add(new JSONObject(sku).toString());
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        if (!INAPP.equals(type) || !productId.equals(sku)) {
            return response(RESULT_ITEM_UNAVAILABLE);
        }
        if (owned.containsKey(sku)) {
            return response(RESULT_ITEM_ALREADY_OWNED);
        }
        if (context == null) {
            throw new IllegalStateException("no Context: build the service with register()");
        }
        lastPayload.put(sku, developerPayload);
        Intent purchase = new Intent(PURCHASE_ACTION);
        purchase.setPackage(VENDING_PACKAGE);
        purchase.putExtra("packageName", packageName);
        purchase.putExtra("sku", sku);
        purchase.putExtra("developerPayload", developerPayload);
        Bundle bundle = response(RESULT_OK);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Every owned item comes back in one answer and continuationToken is ignored, while the
        // Play service can split long lists and return a continuation token.
        if (INAPP.equals(type)) {
            for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
                String json = entry.getValue().json(packageName, entry.getKey());
                items.add(entry.getKey());
                data.add(json);
                signatures.add(sign(json));
            }
        }
        Bundle bundle = response(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    // Calls the app does not make: answered as unavailable.

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Always answers billing unavailable and leaves the product owned, whereas the Play
        // service consumes an owned purchase by its token so it can be bought again.
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
                                           String newSku, String type, String developerPayload) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
                                     String continuationToken, Bundle extraParams) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type,
                                             Bundle extraParams) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    private String priceText() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(price);
    }

    private String sign(String json) {
        try {
            // Signs with the key file given to the constructor instead of the key Play holds for
            // the app, so the app verifies these signatures only if it holds the matching public
            // key.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String setting(Properties settings, String key) {
        String value = settings.getProperty(key);
        if (value == null) {
            throw new IllegalArgumentException("missing setting " + key);
        }
        return value.trim();
    }

    private static PrivateKey readPrivateKey(File pk8) {
        try {
            byte[] der = Files.readAllBytes(pk8.toPath());
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot read RSA PKCS8 key " + pk8, e);
        }
    }

    private static final class Purchase {
        final String orderId;
        final long purchaseTime;
        final String purchaseToken;
        final String developerPayload;

        Purchase(String orderId, long purchaseTime, String purchaseToken, String developerPayload) {
            this.orderId = orderId;
            this.purchaseTime = purchaseTime;
            this.purchaseToken = purchaseToken;
            this.developerPayload = developerPayload;
        }

        String json(String packageName, String productId) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", orderId);
            data.put("packageName", packageName);
            data.put("productId", productId);
            data.put("purchaseTime", purchaseTime);
            data.put("purchaseState", 0);
            data.put("developerPayload", developerPayload);
            data.put("purchaseToken", purchaseToken);
            return new JSONObject(data).toString();
        }
    }
}
