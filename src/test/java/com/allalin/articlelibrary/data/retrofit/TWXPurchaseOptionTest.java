/*
 * Calls the TWXNewPurchaseOption companion and PurchaseCalls from Java against a ContentServer. It
 * checks that a purchase registered from a purchase option, with no store purchase behind it, is
 * flagged locally and sent with its product identifier but no receipt. It also checks the defaults
 * the two factory methods fill in: the price text, type 2, and empty strings for null title and
 * info.
 */
package com.allalin.articlelibrary.data.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption;
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelperTestKt;
import com.allalin.articlelibrary.data.userSettings.TWXPreferences;
import com.allalin.articlelibrary.data.userSettings.TWXReaderSettings;

import android.content.Context;

import contentserver.ContentServer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// In Java, where TWXNewPurchaseOption.Companion names the field that its callers use.
@RunWith(RobolectricTestRunner.class)
public class TWXPurchaseOptionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() {
        new File(folder.getRoot(), "p1").mkdirs();
        server = new ContentServer(folder.getRoot()).start(0);
        // A Kotlin object property is set from Java through INSTANCE and its generated setter.
        TWXReaderSettings.INSTANCE.setServerUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPurchaseOptionIsRegisteredWithoutAStoreReceipt() throws Exception {
        TWXNewPurchaseOption option = TWXNewPurchaseOption.Companion.optionWithCollection("Issue 1", "issue.1", "col1", "Buy", "info");
        assertEquals("Not available", option.getPrice());
        assertEquals(2, option.getType());
        Answer<Void> answer = new Answer<>();
        // This overload takes the option instead of a list of store purchases, and result() is
        // called only to wait for the upload.
        PurchaseCalls.INSTANCE.purchase(context, TWXDatabaseHelperTestKt.project("p1"), option, answer);
        answer.result();
        assertTrue(TWXPreferences.INSTANCE.isPurchased("issue.1", context));
        // The server is fresh for each test, so request 0 is this purchase's upload.
        JSONObject entry = new JSONArray(server.requests().get(0).form().get("purchases")).getJSONObject(0);
        assertEquals("issue.1", entry.getString("product_identifier"));
        assertFalse(entry.has("receipt"));

        // The nulls come back as empty strings, while the product id is kept.
        TWXNewPurchaseOption duration = TWXNewPurchaseOption.Companion.optionWithDuration(null, "sub.1", null, null);
        assertEquals("", duration.getPurchaseTitle());
        assertEquals("", duration.getPurchaseInfo());
        assertEquals("sub.1", duration.getProductIdentifier());
    }
}
