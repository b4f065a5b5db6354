/*
 * Sends purchase TransactionDetails to the API's authenticate call and stores the returned token
 * in app settings. execute runs the call synchronously and keeps the Auth body; saveResult then
 * injects the settings repository and writes the token, so it needs a completed execute that
 * produced a body. Unlike the buttons actions, the request is built with ApiFactory.create and no
 * token. The object travels in its result Intent, with transactionDetails and auth parceled after
 * the base fields.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.data.remote.Api;
import by.dortavan.smarttvrcw.data.remote.ApiFactory;
import by.dortavan.smarttvrcw.data.remote.action.entities.Auth;

import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import javax.inject.Inject;

public class AuthenticateAction extends AbsApiAction {

    private final String TAG = AuthenticateAction.class.getSimpleName();

    /**
     * Set by the one-argument constructor or restored from a Parcel; the no-argument constructor
     * leaves it null, and it is passed as-is to authenticate.
     */
    private TransactionDetails transactionDetails;

    private Auth auth;

    @Inject
    SettingsRepository settings;

    @Override
    public final void execute(Context context) {
        Call<Auth> call = ApiFactory.create(context, Api.class, getMessage())
                .authenticate(transactionDetails);
        try {
            // Blocks until the server answers, so this must run off the main thread.
            Response<Auth> authResponse = call.execute();
            setResultCode(authResponse.code());
            setResult(authResponse.message());
            auth = authResponse.body();
        } catch (IOException e) {
            // With no HTTP response, code 400 is recorded and auth keeps its earlier value.
            setResultCode(400);
            createResultIntent().putExtra("PARAM_RESULT_CODE", getResultCode());
            Log.e(TAG, null, e);
        }

    }

    @Override
    public final void saveResult() {

        // Injection happens here rather than in execute, so settings stays null until saveResult
        // runs.
        SmartTvApplication.getInstance().getAppComponent().inject(this);

        final AppSettings newSettings = settings.getSettings();
        // TextUtils.isEmpty is true for both null and empty, so a missing token is stored as an
        // empty string rather than null, replacing any saved token.
        if (TextUtils.isEmpty(auth.getToken())) {
            newSettings.setToken("");
        } else {
            newSettings.setToken(auth.getToken());
        }
        settings.saveSettings(newSettings);
    }

    @Override
    public final Intent createResultIntent() {
        return new Intent("by.dortavan.smarttvrcw.data.api.action.AuthenticateAction")
                .putExtra("PARAM_API_ACTION", this)
                .putExtra("PARAM_RESULT", getResult())
                .putExtra("PARAM_RESULT_CODE", getResultCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // transactionDetails then auth; the Parcel constructor reads them in this same order.
        dest.writeParcelable(this.transactionDetails, flags);
        dest.writeParcelable(this.auth, flags);
    }

    public AuthenticateAction() {
    }

    public AuthenticateAction(TransactionDetails transactionDetails) {
        this();
        this.transactionDetails = transactionDetails;
    }

    protected AuthenticateAction(Parcel in) {
        super(in);
        this.transactionDetails = in.readParcelable(TransactionDetails.class.getClassLoader());
        this.auth = in.readParcelable(Auth.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthenticateAction> CREATOR = new AuthenticateActionCreator();
}
