/*
 * Robolectric tests of the paid commands. Tapping btnInfo before buying shows a dialog, and its
 * positive button opens InAppActivity, which lists and buys the billing product. With the product
 * owned, the flow starts AdvanceSetupActivity and ApiService, saves a token, and the premium key
 * then plays. setUp starts the API server through Host and tearDown stops it; settings is a
 * separate repository used to read saved values.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import by.dortavan.smarttvrcw.data.remote.ApiService;
import by.dortavan.smarttvrcw.data.remote.action.AdvancedButtonsAction;
import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.presentation.StartActivity;
import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupActivity;
import by.dortavan.smarttvrcw.presentation.pay.InAppActivity;
import by.dortavan.smarttvrcw.stubs.Host;
import by.dortavan.smarttvrcw.util.NativUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium commands, purchase screen, advanced setup. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private Host host;
    private SettingsRepository settings;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.startApi(0);
        host.launch(StartActivity.class);
        host.started.clear();
        settings = new SettingsRepository(host.app, null);
    }

    @After
    public void tearDown() {
        host.stopApi();
    }

    private AlertDialog tapInfo() {
        host.front().findViewById(R.id.btnInfo).performClick();
        host.settle();
        // Returns the latest dialog, so if a tap shows none, an earlier dialog would come back.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unpaidPremiumCommandAsksForThePurchase() {
        AlertDialog dialog = tapInfo();
        assertTrue(dialog.isShowing());
        // While the dialog is open, no intent naming a component has been started.
        assertTrue(host.started.stream().noneMatch(intent -> intent.getComponent() != null));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(dialog.isShowing());

        tapInfo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(host.settle() instanceof InAppActivity);
        // InAppActivity is opened with AdvanceSetupActivity.ACTION as its intent action, and the
        // refused command played nothing.
        assertEquals(AdvanceSetupActivity.ACTION, host.front().getIntent().getAction());
        assertEquals(0, host.played.size());
    }

    @Test
    public void purchaseScreenListsTheProductBuysAndCancels() {
        tapInfo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity inApp = host.settle();
        Map<?, ?> product = (Map<?, ?>) ((ListView) inApp.findViewById(R.id.listInAppItem)).getAdapter().getItem(0);
        assertEquals(host.settings.getProperty("billing.description"), product.get("desc"));
        // The description and the text 1.99USD come from the same settings the billing service
        // reads.
        assertEquals("1.99USD", product.get("price"));

        host.started.clear();
        inApp.findViewById(R.id.btnBuyInApp).performClick();
        host.settle();
        assertEquals("com.android.vending.billing.PURCHASE", host.started.get(0).getAction());
        inApp.findViewById(R.id.btnCancelInApp).performClick();
        assertTrue(host.settle() instanceof GeneralActivity);
    }

    @Test
    public void ownedProductIsAuthenticatedThenPremiumKeysPlay() throws Exception {
        AlertDialog dialog = tapInfo();
        // Marking the product owned before the positive click makes the flow end in
        // GeneralActivity, after one AdvanceSetupActivity start and two ApiService starts.
        host.billing.markOwned(host.settings.getProperty("smarttvrc.productId"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(host.settle() instanceof GeneralActivity);
        assertEquals(1, started(AdvanceSetupActivity.class.getName()));
        assertEquals(2, started(ApiService.class.getName()));
        assertTrue(settings.getSettings().isPurchased());
        assertFalse(settings.getSettings().getToken().isEmpty());

        host.played.reset();
        tapInfo();
        // After the purchase, tapping info plays the stored premium sample byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(Host.STUBS, "keys/premium/info.pcm").toPath()),
                host.played.toByteArray());
    }

    @Test
    public void refusedAuthenticationShowsTheNetworkToast() {
        AlertDialog dialog = tapInfo();
        host.billing.markOwned(host.settings.getProperty("smarttvrc.productId"));
        // With the server stopped before the click, authentication fails: InAppActivity stays in
        // front with the network toast and no token is saved.
        host.stopApi();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity inApp = host.settle();
        assertTrue(inApp instanceof InAppActivity);
        assertEquals(inApp.getString(R.string.networkException), ShadowToast.getTextOfLatestToast());
        assertNull(settings.getSettings().getToken());
    }

    @Test
    public void tokenNeverIssuedGetsNoPremiumKeys() throws Exception {
        // A token the server never issued, sent with the API URL as the message, must not lead to
        // a stored premium key.
        AppSettings forged = settings.getSettings();
        forged.setToken("forged");
        settings.saveSettings(forged);
        host.app.startService(ApiService.createIntent(host.app,
                withApiUrl(new AdvancedButtonsAction())));
        host.settle();
        KeyRepository keys = new KeyRepository(host.app, new SignatureCipher(host.app, new NativUtil()));
        assertNull(Host.offMain(() -> keys.findKey("info")));
    }

    private long started(String component) {
        // Counts only intents that name this component class; intents without a component, such as
        // the PURCHASE action, are skipped.
        return host.started.stream().filter(intent -> intent.getComponent() != null
                && intent.getComponent().getClassName().equals(component)).count();
    }

    private static AdvancedButtonsAction withApiUrl(AdvancedButtonsAction action) {
        action.setMessage(new NativUtil().getApiUrl());
        return action;
    }
}
