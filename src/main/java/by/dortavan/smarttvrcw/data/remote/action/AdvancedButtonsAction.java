/*
 * Fetches the advanced button list from the API using the stored token, then saves each returned
 * Key to the key repository and marks advanced buttons as loaded in settings. execute injects the
 * repositories and runs the call synchronously, filling result, resultCode and keys; saveResult
 * relies on both, so it must come after execute. The object itself goes into its result Intent
 * under PARAM_API_ACTION, with keys parceled after the base fields.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;
import by.dortavan.smarttvrcw.data.remote.Api;
import by.dortavan.smarttvrcw.data.remote.ApiFactory;
import by.dortavan.smarttvrcw.data.remote.action.entities.AdvancedKeys;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import javax.inject.Inject;

public class AdvancedButtonsAction extends AbsApiAction {

    private static final String TAG = AdvancedButtonsAction.class.getSimpleName();
    public static final Parcelable.Creator<AdvancedButtonsAction> CREATOR = new AdvancedButtonsActionCreator();

    /**
     * Null until execute receives a response; Retrofit also yields a null body for a non-2xx
     * response.
     */
    private AdvancedKeys keys;

    @Inject
    KeyRepository keyRepository;

    @Inject
    SettingsRepository settings;

    @Override
    public final Intent createResultIntent() {
        return new Intent("by.dortavan.smarttvrcw.data.api.action.GET_ADVANCED_BUTTONS")
                .putExtra("PARAM_API_ACTION", this)
                .putExtra("PARAM_RESULT", getResult())
                .putExtra("PARAM_RESULT_CODE", getResultCode());
    }

    @Override
    public final void execute(Context context) {

        // keyRepository and settings are filled here, so execute must run before saveResult uses
        // them.
        SmartTvApplication.getInstance().getAppComponent().inject(this);

        Call<AdvancedKeys> call = ApiFactory.createWithToken(
                context, Api.class, getMessage(), settings.getSettings().getToken()
        ).getAdvancedButton();

        try {
            // Blocks the calling thread until the server answers, so execute must not run on the
            // main thread.
            Response<AdvancedKeys> response = call.execute();
            setResult(response.message());
            setResultCode(response.code());
            keys = response.body();
        } catch (IOException e) {
            // With no HTTP response at all, code 400 is recorded and result and keys keep their
            // earlier values.
            setResultCode(400);
            createResultIntent().putExtra("PARAM_RESULT_CODE", getResultCode());
            Log.e(AdvancedButtonsAction.TAG, null, e);
        }
    }

    @Override
    public final void saveResult() {
        for (Key key : keys.getKeys()) {
            keyRepository.save(key);
        }
        // Reads the whole settings object, changes only the advanced-loaded flag, and writes it
        // back so other settings are kept.
        final AppSettings newSettings = settings.getSettings();
        newSettings.setAdvancedButtonsLoaded(true);
        settings.saveSettings(newSettings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Keys follow the base fields, matching the read order in the Parcel constructor.
        dest.writeParcelable(this.keys, flags);
    }

    public AdvancedButtonsAction() {
    }

    protected AdvancedButtonsAction(Parcel in) {
        super(in);
        this.keys = in.readParcelable(AdvancedKeys.class.getClassLoader());
    }
}
