/*
 * Purchase screen that lists in-app products, starts a purchase and reacts to the result of
 * authenticating it. After onCreate fills the @Inject fields, BillingManager talks back through
 * the PurchaseListener methods: onBillingReady fills the list when nothing is owned yet, and
 * onPurchased dispatches the transaction as an AuthenticateAction. A receiver built from this
 * activity is registered only between onResume and onStop. The AuthCallback methods then move on
 * to AdvanceSetupActivity or show a network error. A stored purchased flag, or the Cancel button,
 * sends the user to GeneralActivity instead.
 */
package by.dortavan.smarttvrcw.presentation.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.data.remote.action.AuthenticateAction;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.BillingManager;
import by.dortavan.smarttvrcw.PurchaseListener;
import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupActivity;
import by.dortavan.smarttvrcw.util.ReceiverFactory;
import by.dortavan.smarttvrcw.util.AuthCallback;
import by.dortavan.smarttvrcw.InstanceProvider;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InAppActivity extends AppCompatActivity implements PurchaseListener, AuthCallback {

    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private ListView productList;

    /**
     * Map keys for each product row and the SimpleAdapter "from" list. Position 0 feeds
     * tvInAppDescription and position 1 feeds tvInAppPrice, so the order must match the id array.
     */
    String[] productColumns = new String[]{"desc", "price"};

    @Inject
    BillingManager billing;
    @Inject
    InstanceProvider<ApiActionDispatcher> actionProvider;
    @Inject
    SettingsRepository session;

    private SimpleAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, InAppActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receiver built from this activity. It is registered in onResume and unregistered in
        // onStop.
        this.receiver = ReceiverFactory.createAuthReceiver(this);
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.fragment_inapp);

        // Injection must come before the next lines: billing is null until the in-app component
        // fills the @Inject fields, and onStop releases this same component.
        SmartTvApplication.getInstance().createInAppComponent(this).inject(this);

        this.productList = findViewById(R.id.listInAppItem);
        this.billing.release();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A purchase already recorded in the settings skips this screen. The receiver below is
        // still registered, and onStop removes it when the finished activity stops.
        if (session.getSettings().isPurchased()) {
            startActivity(GeneralActivity.createIntent(this));
            finish();
        }

        // Only broadcasts carrying one of these two action strings reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("by.dortavan.smarttvrcw.data.api.action.BaseButtonsAction");
        filter.addAction("by.dortavan.smarttvrcw.data.api.action.AuthenticateAction");

        broadcastManager.registerReceiver(this.receiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first look at the result. Only results it does not claim
        // reach the superclass.
        if (!billing.getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStop() {
        // Teardown mirrors setup: the processor is released, the receiver registered in onResume
        // is removed, and the component created in onCreate is dropped.
        this.billing.getBillingProcessor().release();
        broadcastManager.unregisterReceiver(receiver);

        SmartTvApplication.getInstance().releaseInAppComponent();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.broadcastManager = null;
        this.receiver = null;

        super.onDestroy();
    }

    /**
     * Click handler shared by both buttons and matched by view id; any other id is ignored.
     */
    public void btnInAppOnClick(View view) {

        switch (view.getId()) {
            case R.id.btnBuyInApp:
                billing.initialize();
                break;
            case R.id.btnCancelInApp:
                startActivity(GeneralActivity.createIntent(this));
                finish();
                break;
        }
    }

    @Override
    public final void onPurchased(TransactionDetails transactionDetails) {
        // A completed purchase becomes an AuthenticateAction that carries its TransactionDetails,
        // handed to the dispatcher the provider returns.
        actionProvider.get().dispatch(new AuthenticateAction(transactionDetails));
    }

    @Override
    public final void onBillingReady() {
        // When billing is available and a subscription exists, initialize is called again, as the
        // Buy button does.
        if (billing.isAvailable() && billing.isSubscribed()) {
            billing.initialize();
        }

        // The list is built only when the processor reports no owned products. Otherwise, or when
        // getSkuDetails returns null, the list keeps whatever adapter it had, possibly none.
        if (billing.getBillingProcessor().listOwnedProducts().size() == 0) {
            List<SkuDetails> skuDetails = billing.getSkuDetails();
            if (skuDetails != null) {
                List<? extends Map<String, ?>> productData = new ArrayList<>();

                for (SkuDetails item : skuDetails) {
                    Map<String, Object> m = new ArrayMap<>();
                    m.put(productColumns[0], item.description);
                    // The price value is followed directly by the currency code, so 1.99 and USD
                    // give the text 1.99USD.
                    m.put(productColumns[1], item.priceValue + item.currency);
                    ((ArrayList<Map<String, ?>>) productData).add(m);
                }
                // Each map becomes one iapp_element row, with values looked up through
                // productColumns in the same order as the two view ids.
                this.adapter = new SimpleAdapter(this, productData, R.layout.iapp_element, productColumns, new int[]{R.id.tvInAppDescription, R.id.tvInAppPrice});
                this.productList.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public final void onSuccess() {
        // Authentication succeeded: open advanced setup and drop this screen from the back stack.
        startActivity(AdvanceSetupActivity.createIntent(this));
        finish();
    }

    @Override
    public final void onFailure() {
        // Authentication failed: show the network error briefly and stay here, so Buy can be
        // pressed again.
        Toast.makeText(this, getString(R.string.networkException), Toast.LENGTH_SHORT).show();
    }

}
