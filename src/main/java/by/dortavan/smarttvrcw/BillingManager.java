/*
 * Contract for an in-app billing helper built on BillingProcessor. It also serves as the
 * processor's billing event handler and exposes initialize and release, product details, and
 * availability and subscription checks.
 */
package by.dortavan.smarttvrcw;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

public interface BillingManager extends BillingProcessor.IBillingHandler {
    void initialize();

    BillingProcessor getBillingProcessor();

    void release();

    List<SkuDetails> getSkuDetails();

    boolean isAvailable();

    boolean isSubscribed();
}
