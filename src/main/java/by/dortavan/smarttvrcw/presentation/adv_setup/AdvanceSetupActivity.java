/*
 * Screen for downloading the premium keys. onCreate injects the dispatcher and settings, registers
 * a local receiver for the advanced-buttons action and dispatches an AdvancedButtonsAction. The
 * receiver is built from this activity as its SimpleCallback; onEvent marks the purchase in the
 * stored settings, opens GeneralActivity and finishes this screen. onDestroy unregisters the
 * receiver and releases the component.
 */
package by.dortavan.smarttvrcw.presentation.adv_setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.data.remote.action.AdvancedButtonsAction;
import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.util.ReceiverFactory;
import by.dortavan.smarttvrcw.util.SimpleCallback;

import javax.inject.Inject;

/**
 * After an authenticated purchase: downloads the premium keys with the stored token, marks the
 * purchase and returns to the remote.
 */
public class AdvanceSetupActivity extends AppCompatActivity implements SimpleCallback {

    /**
     * Set on the InAppActivity intent that a premium command opened.
     */
    public static final String ACTION = "by.dortavan.smarttvrcw.presentation.adv_setup.ACTION";

    /**
     * Both fields are null until the component injects them in onCreate.
     */
    @Inject ApiActionDispatcher apiService;
    @Inject SettingsRepository settings;

    private BroadcastReceiver receiver;

    public static Intent createIntent(Context context) {
        return new Intent(context, AdvanceSetupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the base setup layout.
        setContentView(R.layout.activity_base_setup);
        // Injection must come before the dispatch below, which uses apiService.
        SmartTvApplication.getInstance().createAdvanceSetupComponent(this).inject(this);
        receiver = ReceiverFactory.createCallbackReceiver(this);
        // The receiver is registered before the action is dispatched, so a broadcast sent early is
        // not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("by.dortavan.smarttvrcw.data.api.action.GET_ADVANCED_BUTTONS"));
        apiService.dispatch(new AdvancedButtonsAction());
    }

    @Override
    public void onEvent() {
        final AppSettings newSettings = settings.getSettings();
        // Only the purchased flag is changed; every other stored setting is written back as read.
        newSettings.setPurchased(true);
        settings.saveSettings(newSettings);
        startActivity(GeneralActivity.createIntent(this));
        // Finishing removes this screen, so back from GeneralActivity does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed and the component released before the
        // superclass teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        SmartTvApplication.getInstance().releaseAdvanceSetupComponent();
        super.onDestroy();
    }
}
