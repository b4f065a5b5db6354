/*
 * Retrofit description of the server endpoints. One POST sends billing transaction details as JSON
 * to authenticate, two GETs fetch key lists, and a form POST fetches one Key by name. Each method
 * returns a Call that the caller must still run.
 */
package by.dortavan.smarttvrcw.data.remote;

import by.dortavan.smarttvrcw.data.local.db.entities.Key;
import by.dortavan.smarttvrcw.data.remote.action.entities.AdvancedKeys;
import by.dortavan.smarttvrcw.data.remote.action.entities.Auth;
import by.dortavan.smarttvrcw.data.remote.action.entities.Keys;

import com.anjlab.android.iab.v3.TransactionDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Api {
    @Headers(value = {"Content-Type: application/json"})
    @POST(value = "authenticate")
    Call<Auth> authenticate(@Body TransactionDetails transactionDetails);

    @GET(value = "keys/getAdvancedButton")
    @Headers(value = {"Content-Type: application/json"})
    Call<AdvancedKeys> getAdvancedButton();

    @GET(value = "keys/getKeyList")
    @Headers(value = {"Content-Type: application/json"})
    Call<Keys> getKeysList();

    /**
     * Sent form-encoded as key_name=<name>, and the response body is parsed into a Key through its
     * serialized field names.
     */
    @FormUrlEncoded
    @POST(value = "keys/")
    Call<Key> getKey(@Field(value = "key_name") String keyName);
}
