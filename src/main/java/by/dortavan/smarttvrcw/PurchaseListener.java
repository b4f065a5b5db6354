/*
 * Callbacks for a completed purchase and for billing becoming ready.
 */
package by.dortavan.smarttvrcw;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface PurchaseListener {
    void onPurchased(TransactionDetails details);

    void onBillingReady();
}
