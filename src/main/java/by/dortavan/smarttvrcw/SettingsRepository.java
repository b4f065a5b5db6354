/*
 * Stores AppSettings as one Gson JSON string in a private shared preferences file and lazily
 * builds a PurchaseRecord for purchase questions. getSettings and saveSettings form a
 * read-modify-write pair: each read parses a new object, and changes to it persist only when that
 * object is saved back. Purchase checks go through the BillingProcessor of the single
 * BillingManager created on first request.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.content.SharedPreferences;

import by.dortavan.smarttvrcw.util.NativUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps AppSettings in shared preferences, so they survive restarts, and answers purchase
 * questions from the Play purchase record.
 */
public final class SettingsRepository {

    /**
     * Preferences file name and the one key under which the whole settings object is stored as
     * JSON.
     */
    private static final String PREFERENCES = "settings";
    private static final String KEY_SETTINGS = "app_settings";

    private final Context context;
    private final Gson gson = new Gson();
    private BillingManager billingManager;

    @Inject
    public SettingsRepository(Context context, SignatureCipher cipher) {
        // The application context is kept so that the repository, and the billing processor
        // created from it, do not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public AppSettings getSettings() {
        String json = preferences().getString(KEY_SETTINGS, null);
        // With no stored JSON the defaults of a new AppSettings are returned; nothing is written
        // until saveSettings is called.
        return json == null ? new AppSettings() : gson.fromJson(json, AppSettings.class);
    }

    public void saveSettings(AppSettings settings) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences().edit().putString(KEY_SETTINGS, gson.toJson(settings)).apply();
    }

    /**
     * Created on first use; its BillingProcessor binds to the Play service on the application
     * context.
     */
    public synchronized BillingManager getBillingManager() {
        // Synchronized so that concurrent first calls create only one PurchaseRecord.
        if (billingManager == null) {
            billingManager = new PurchaseRecord(context, new NativUtil());
        }
        return billingManager;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Reads owned purchases only; buying goes through BillingManager2 on InAppActivity.
     */
    private static final class PurchaseRecord implements BillingManager {
        private final BillingProcessor billingProcessor;
        private final NativUtil nativUtil;

        PurchaseRecord(Context context, NativUtil nativUtil) {
            this.nativUtil = nativUtil;
            // The record registers itself as the processor's handler and initializes the processor
            // straight away, so the processor is ready when getBillingManager returns.
            billingProcessor = BillingProcessor.newBillingProcessor(context,
                    nativUtil.getLicenseKey(), nativUtil.getMerchantId(), this);
            initialize();
        }

        @Override
        public void initialize() {
            billingProcessor.initialize();
        }

        @Override
        public BillingProcessor getBillingProcessor() {
            return billingProcessor;
        }

        @Override
        public void release() {
            billingProcessor.release();
        }

        @Override
        public List<SkuDetails> getSkuDetails() {
            ArrayList<String> sku = new ArrayList<>();
            // The listing is requested for the single product id from NativUtil.
            sku.add(nativUtil.getProductId());
            return billingProcessor.getPurchaseListingDetails(sku);
        }

        @Override
        public boolean isAvailable() {
            // Reports whether loading the owned purchases from Google succeeded.
            return billingProcessor.loadOwnedPurchasesFromGoogle();
        }

        @Override
        public boolean isSubscribed() {
            // Answers from the processor's purchase record for that same product id.
            return billingProcessor.isPurchased(nativUtil.getProductId());
        }

        /**
         * Purchase, restore, error and initialized events are received here and ignored.
         */
        @Override
        public void onProductPurchased(String productId, TransactionDetails details) {
        }

        @Override
        public void onPurchaseHistoryRestored() {
        }

        @Override
        public void onBillingError(int errorCode, Throwable error) {
        }

        @Override
        public void onBillingInitialized() {
        }
    }
}
