/*
 * Handles the two buttons of the purchase dialog for a BaseFragment. Confirm opens the in-app
 * purchase screen with the advanced-setup action. Cancel dismisses the dialog that the fragment
 * stored.
 */
package by.dortavan.smarttvrcw.presentation;

import android.content.Intent;

import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupActivity;
import by.dortavan.smarttvrcw.presentation.pay.InAppActivity;
import by.dortavan.smarttvrcw.util.ConfirmCallback;

/**
 * Listener to confirm or cancel dialog about need of app purchase.
 */

final class NeedPurchaseListener implements ConfirmCallback {

    final BaseFragment fragment;

    NeedPurchaseListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // The fragment must still be attached, because getContext and startActivity need a host.
        final Intent intent = InAppActivity.createIntent(fragment.getContext());
        intent.setAction(AdvanceSetupActivity.ACTION);
        fragment.startActivity(intent);
    }

    @Override
    public final void onCancel() {
        // Relies on showPurchaseDialog having stored the dialog in the fragment before any button
        // press.
        fragment.purchaseDialog.dismiss();
    }
}
