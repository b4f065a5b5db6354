/*
 * Ordered steps of the base setup, with each constant's next doing its work and returning the
 * following state. The success path is WAIT_FOR_START, INITIAL, NEED_LIST_KEYS,
 * NEED_KEYS_FROM_LIST, FINAL; any failed request leads to ERROR_OF_INTERNET_CONNECTION and then
 * STOP_IF_ERROR. FINAL and STOP_IF_ERROR return themselves, so stepping stops changing there. The
 * key list and the repositories are static and shared by all states and all runs, and the requests
 * are synchronous, so next blocks the thread that calls it.
 */
package by.dortavan.smarttvrcw.data.remote.action;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;
import by.dortavan.smarttvrcw.data.remote.Api;
import by.dortavan.smarttvrcw.data.remote.ApiFactory;
import by.dortavan.smarttvrcw.data.remote.action.entities.Keys;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Steps of the base setup: the key list, then each key from it, saved through KeyRepository.
 * Progress and the connection error are broadcast under the action's result intent.
 */
public enum ButtonsActionState {
    WAIT_FOR_START {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            return INITIAL;
        }
    },
    INITIAL {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            // The shared list from any earlier run is cleared before the list request.
            keyList = null;
            return NEED_LIST_KEYS;
        }
    },
    NEED_LIST_KEYS {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            Keys keys = fetch(api(action, context).getKeysList(), action);
            if (keys == null) {
                return ERROR_OF_INTERNET_CONNECTION;
            }
            keyList = keys.getKeyList();
            // Receivers learn the total count first, before any progress broadcast.
            broadcast(context, action.createResultIntent()
                    .putExtra("PARAM_TOTAL_REQUESTED", keyList.size()));
            return NEED_KEYS_FROM_LIST;
        }
    },
    NEED_KEYS_FROM_LIST {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            // One Api is built here and reused for every key request.
            Api api = api(action, context);
            for (int i = 0; i < keyList.size(); i++) {
                Key key = fetch(api.getKey(keyList.get(i)), action);
                if (key == null) {
                    return ERROR_OF_INTERNET_CONNECTION;
                }
                // Each key is saved before its progress is broadcast: with three keys the progress
                // values are 1, 2, 3. If the second request fails, the first key stays saved and
                // no further progress is sent.
                keyRepository.save(key);
                broadcast(context, action.createResultIntent().putExtra("PARAM_PROGRESS", i + 1));
            }
            // Success is recorded as 200 regardless of the code of the last key response.
            action.setResultCode(200);
            return FINAL;
        }
    },
    FINAL {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            return FINAL;
        }
    },
    ERROR_OF_INTERNET_CONNECTION {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            // A failure can leave 200 from an earlier call, for example when the second key
            // request throws IOException after the first answered 200; that code is turned into
            // 400 so receivers do not read it as success. Other codes, such as a server's 404, are
            // kept.
            if (action.getResultCode() == 200) {
                action.setResultCode(400);
            }
            broadcast(context, action.createResultIntent());
            return STOP_IF_ERROR;
        }
    },
    STOP_IF_ERROR {
        @Override
        public ButtonsActionState next(BaseButtonsAction action, Context context) {
            return STOP_IF_ERROR;
        }
    };

    private static final String TAG = ButtonsActionState.class.getSimpleName();

    public static SettingsRepository settingsRepository;
    /**
     * Must be set through setKeyRepository before NEED_KEYS_FROM_LIST runs.
     */
    private static KeyRepository keyRepository;
    private static ArrayList<String> keyList;

    public static void setKeyRepository(KeyRepository repository) {
        keyRepository = repository;
    }

    public abstract ButtonsActionState next(BaseButtonsAction action, Context context);

    private static Api api(BaseButtonsAction action, Context context) {
        // Builds a new Api from the context and the action's message on each call.
        return ApiFactory.create(context, Api.class, action.getMessage());
    }

    /**
     * Runs the call and records its code and message on the action. Null when the request fails
     * or the answer is not a success.
     */
    private static <T> T fetch(Call<T> call, BaseButtonsAction action) {
        // execute blocks until the answer arrives. On IOException the action's code and message
        // stay as they were.
        try {
            Response<T> response = call.execute();
            action.setResultCode(response.code());
            action.setResult(response.message());
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            Log.e(TAG, null, e);
            return null;
        }
    }

    private static void broadcast(Context context, Intent intent) {
        // Local broadcasts reach only receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
