/*
 * Runs the first-run download of the base buttons. onCreate injects the dependencies, registers a
 * local receiver for the BaseButtonsAction broadcast with this activity as its ButtonsCallback,
 * then dispatches the action through the API dispatcher. onFinished saves setupFinished and
 * replaces this screen with GeneralActivity. onError shows the network message and a retry button,
 * and retry dispatches the action again. The receiver and the setup component are held from
 * onCreate until onDestroy.
 */
package by.dortavan.smarttvrcw.presentation.base_setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.data.remote.action.BaseButtonsAction;
import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.util.ButtonsCallback;
import by.dortavan.smarttvrcw.util.ReceiverFactory;

import javax.inject.Inject;

/**
 * First run: downloads the base keys, then marks the setup finished and opens the remote.
 */
public class BaseSetupActivity extends AppCompatActivity implements ButtonsCallback {

    @Inject ApiActionDispatcher apiService;
    @Inject SettingsRepository settings;

    private BroadcastReceiver receiver;
    private TextView status;
    private View retry;

    public static Intent createIntent(Context context) {
        return new Intent(context, BaseSetupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_setup);
        // Injection must come before startSetup at the end of onCreate, because startSetup uses
        // apiService; onDestroy releases the component built here.
        SmartTvApplication.getInstance().createBaseSetupComponent(this).inject(this);
        status = findViewById(R.id.tvSetupStatus);
        retry = findViewById(R.id.btnRetry);
        retry.setOnClickListener(view -> startSetup());
        receiver = ReceiverFactory.createButtonsReceiver(this);
        // Registered before the first dispatch, so a reply cannot arrive with no receiver. The
        // filter action is a literal string and must stay equal to the action the result is
        // broadcast with.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("by.dortavan.smarttvrcw.data.api.action.BaseButtonsAction"));
        startSetup();
    }

    /**
     * Also serves as the retry handler: it hides retry and resets the status before each dispatch,
     * so a second failure shows the button again through onError.
     */
    private void startSetup() {
        retry.setVisibility(View.GONE);
        status.setText(R.string.setup_loading);
        apiService.dispatch(new BaseButtonsAction());
    }

    @Override
    public void onFinished() {
        // Reads the whole settings object, changes one flag and writes it all back, so the other
        // saved fields are kept.
        final AppSettings newSettings = settings.getSettings();
        newSettings.setSetupFinished(true);
        settings.saveSettings(newSettings);
        startActivity(GeneralActivity.createIntent(this));
        // Finishing removes setup from the back stack, so Back from the remote does not return
        // here.
        finish();
    }

    @Override
    public void onError() {
        status.setText(R.string.networkException);
        retry.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops broadcasts from calling back into the destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        SmartTvApplication.getInstance().releaseBaseSetupComponent();
        super.onDestroy();
    }
}
