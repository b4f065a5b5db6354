/*
 * Gives fragments settings, analytics and a NativUtil provider, all injected from a fragment
 * component when the fragment attaches, and adds a purchase prompt. The host context is held only
 * from onAttach to onDetach. onDetach clears the context, analytics and settings, so these can be
 * used only while the fragment is attached.
 */
package by.dortavan.smarttvrcw.presentation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.Analytics;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.util.DialogFactory;
import by.dortavan.smarttvrcw.util.NativUtil;
import by.dortavan.smarttvrcw.InstanceProvider;

import javax.inject.Inject;

/**
 * Base class for fragments with injected dependencies.
 */

public abstract class BaseFragment extends Fragment {

    @Inject public SettingsRepository settings;
    @Inject public Analytics analytics;
    @Inject public InstanceProvider<NativUtil> nativUtilProvider;
    /**
     * Package-visible so that NeedPurchaseListener can dismiss it on cancel; only
     * showPurchaseDialog sets it.
     */
    Dialog purchaseDialog;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or the cast throws ClassCastException. Injecting
        // here, before onCreate, makes the fields ready for the fragment's whole attached life.
        SmartTvApplication.getInstance().createFragmentComponent((AppCompatActivity) context).inject(this);
    }

    /**
     * Shows the dialog that offers the purchase.
     */
    public final void showPurchaseDialog() {
        // Needs an attached fragment, because it uses the stored context and getString. Each call
        // builds a new dialog and replaces the one stored before.
        purchaseDialog = DialogFactory.create(
                context,
                getString(R.string.btn_cancel_need_purchase),
                getString(R.string.btn_ok_need_purchase),
                getString(R.string.needPerchaseDialog),
                new NeedPurchaseListener(this)
        );
        purchaseDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        analytics = null;
        settings = null;
    }
}
