/*
 * Routes each launch. After injection and a version check, it opens the setup flow if setup is not
 * finished, or the main screen if it is. It then finishes itself.
 */
package by.dortavan.smarttvrcw.presentation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.VersionChecker;
import by.dortavan.smarttvrcw.presentation.base_setup.BaseSetupActivity;

import javax.inject.Inject;

/**
 * Activity that selects next screen based on app settings parameters.
 */

public class StartActivity extends AppCompatActivity {

    @Inject VersionChecker versionChecker;
    @Inject SettingsRepository settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Injection must happen before versionChecker and settings are used below.
        SmartTvApplication.getInstance().createStartComponent(this).inject(this);
        versionChecker.checkVersion();
        final boolean finished = settings.getSettings().isSetupFinished();
        if (!finished) {
            startActivity(BaseSetupActivity.createIntent(this));
        } else {
            startActivity(GeneralActivity.createIntent(this));
        }
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onStop() {
        // Drops the injected objects and releases the start component created in onCreate.
        settings = null;
        versionChecker = null;
        SmartTvApplication.getInstance().releaseStartComponent();
        super.onStop();
    }
}
