/*
 * Loads the base button set by stepping a ButtonsActionState machine, then marks base buttons as
 * loaded in settings. execute injects the repositories and hands them to ButtonsActionState
 * through static members, so every state shares them; each state's next(this, context) chooses the
 * following state. The result Intent carries the current state's name under PARAM_API_ACTION
 * instead of the object itself.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;

import javax.inject.Inject;

public class BaseButtonsAction extends AbsApiAction {

    public ButtonsActionState state;
    public static final Parcelable.Creator<BaseButtonsAction> CREATOR = new BaseButtonsActionCreator();

    @Inject
    SettingsRepository settings;

    @Inject
    KeyRepository keyRepository;

    @Override
    public final void execute(Context context) {

        SmartTvApplication.getInstance().getAppComponent().inject(this);

        state = ButtonsActionState.WAIT_FOR_START;
        // Both repositories are published to ButtonsActionState before the loop, because the
        // states reach them through static members, not through this object.
        ButtonsActionState.settingsRepository = settings;
        ButtonsActionState.setKeyRepository(keyRepository);

        state = ButtonsActionState.INITIAL;

        // Step through the states until one fails or the final state is reached
        while (state != ButtonsActionState.STOP_IF_ERROR) {
            state = state.next(this, context);
            if (state == ButtonsActionState.FINAL) {
                break;
            }
        }
    }

    @Override
    public final void saveResult() {
        // Only the base-loaded flag changes; the rest of the settings object is written back as
        // read.
        final AppSettings newSettings = settings.getSettings();
        newSettings.setBaseButtonsLoaded(true);
        settings.saveSettings(newSettings);
    }

    @Override
    public final Intent createResultIntent() {
        return new Intent("by.dortavan.smarttvrcw.data.api.action.BaseButtonsAction")
                .putExtra("PARAM_API_ACTION", state.name())
                .putExtra("PARAM_RESULT_CODE", getResultCode())
                .putExtra("PARAM_RESULT", getResult());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BaseButtonsAction() {
        // Starting in WAIT_FOR_START gives state a value, so createResultIntent can call
        // state.name() before execute runs.
        state = ButtonsActionState.WAIT_FOR_START;
    }

    protected BaseButtonsAction(Parcel in) {
        super(in);
    }
}
