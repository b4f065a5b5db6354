/*
 * Wraps a BillingProcessor for one product whose id, license key and merchant id come from
 * NativUtil. release() must run first, since it creates and initializes the processor that
 * initialize(), getSkuDetails(), isAvailable() and isSubscribed() use. initialize() then opens the
 * purchase flow on the held activity. Library callbacks are passed on to the activity when it
 * implements PurchaseListener. isAvailable() reloads owned purchases from Google, and
 * isSubscribed() then checks the product against them.
 */
package by.dortavan.smarttvrcw;

import android.app.Activity;

import by.dortavan.smarttvrcw.util.NativUtil;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * BillingManager s Google Play billing
 */
public final class BillingManager2 implements BillingManager {


    /**
     * Weak references keep this manager from holding the activity alive.
     */
    private WeakReference<Activity> activityRef;
    private BillingProcessor billingProcessor;

    private WeakReference<PurchaseListener> listenerRef;

    private NativUtil nativUtil;

    @Inject
    public BillingManager2(Activity ctx,NativUtil nativUtil) {
        activityRef = new WeakReference<>(ctx);
        try {
            // The cast succeeds only when the activity implements PurchaseListener; otherwise the
            // exception is swallowed and listenerRef stays null.
            this.listenerRef = new WeakReference<>((PurchaseListener) ctx);
        } catch (ClassCastException ex) {
        }
        this.nativUtil = nativUtil;
    }


    @Override
    public final BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    @Override
    public final void initialize() {
        // Starts the purchase flow for the NativUtil product on the activity, using the processor
        // that release() built.
        billingProcessor.purchase(activityRef.get(), nativUtil.getProductId());
    }

    @Override
    public final void release() {
        // Creates the processor with this manager as its handler, unbound, so that initialize()
        // binds it once. onBillingInitialized follows once it is ready.
        billingProcessor = BillingProcessor.newBillingProcessor(activityRef.get(), nativUtil.getLicenseKey(),nativUtil.getMerchantId(), this);
        billingProcessor.initialize();
    }

    @Override
    public final List<SkuDetails> getSkuDetails() {
        ArrayList<String> sku = new ArrayList<String>();
        sku.add(nativUtil.getProductId());
        return billingProcessor.getPurchaseListingDetails(sku);
    }

    @Override
    public final void onProductPurchased(String productID, TransactionDetails details) {
        listenerRef.get().onPurchased(details);

    }

    @Override
    public final void onPurchaseHistoryRestored() {
    }

    @Override
    public final void onBillingError(int errorCode, Throwable error) {
        listenerRef.get();
    }

    @Override
    public final void onBillingInitialized() {
        // Skips the notification once the activity has been collected.
        if (null != listenerRef.get()) {
            listenerRef.get().onBillingReady();
        }
    }

    @Override
    public final boolean isAvailable() {
        // Returns the library's result for reloading owned purchases; callers use this to refresh
        // state before isSubscribed().
        return billingProcessor.loadOwnedPurchasesFromGoogle();
    }

    @Override
    public final boolean isSubscribed() {
        boolean subscribed = billingProcessor.isPurchased( nativUtil.getProductId() );
        return subscribed;
    }
}
