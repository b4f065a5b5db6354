/*
 * Stamps each action with the stored API key through setMessage() and starts ApiService with it.
 * Keeping only the application context means no activity is held, and apiKey is fixed at
 * construction.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.content.Intent;

import by.dortavan.smarttvrcw.data.remote.ApiService;
import by.dortavan.smarttvrcw.data.remote.action.AbsApiAction;

public final class ServiceApiActionDispatcher implements ApiActionDispatcher {

    private Context appContext;
    private String apiKey;

    public ServiceApiActionDispatcher(Context ctx, String apiKey) {
        this.appContext = ctx.getApplicationContext();
        this.apiKey = apiKey;
    }


    @Override
    public final void dispatch(AbsApiAction action) {
        action.setMessage(apiKey);
        Intent intent = ApiService.createIntent(appContext, action);
        appContext.startService(intent);
    }
}
