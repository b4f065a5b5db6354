package by.dortavan.smarttvrcw.data.remote;

import by.dortavan.smarttvrcw.ApiCall;
import by.dortavan.smarttvrcw.Body;
import by.dortavan.smarttvrcw.Field;
import by.dortavan.smarttvrcw.FormUrlEncoded;
import by.dortavan.smarttvrcw.Get;
import by.dortavan.smarttvrcw.Headers;
import by.dortavan.smarttvrcw.Post;
import by.dortavan.smarttvrcw.data.local.db.entities.Key;
import by.dortavan.smarttvrcw.data.remote.action.entities.AdvancedKeys;
import by.dortavan.smarttvrcw.data.remote.action.entities.Auth;
import by.dortavan.smarttvrcw.data.remote.action.entities.Keys;

import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Endpoint paths are relative to the base URL given to ApiFactory.
 */
public interface Api {
    /**
     * Sends the billing transaction details as a JSON body.
     */
    @Headers(value = {"Content-Type: application/json"})
    @Post(value = "authenticate")
    ApiCall<Auth> authenticate(@Body TransactionDetails transactionDetails);

    @Get(value = "keys/getAdvancedButton")
    @Headers(value = {"Content-Type: application/json"})
    ApiCall<AdvancedKeys> getAdvancedButton();

    @Get(value = "keys/getKeyList")
    @Headers(value = {"Content-Type: application/json"})
    ApiCall<Keys> getKeysList();

    /**
     * Sends key_name as a form field and parses the reply into a Key.
     */
    @FormUrlEncoded
    @Post(value = "keys/")
    ApiCall<Key> getKey(@Field(value = "key_name") String keyName);
}
