/*
 * Checks the hosting contract page opened with a contract record id. The page fetches the
 * operation_contracts record from the stub server and renders its HTML in a WebView; agreeing
 * stores an operation_records entry and finishes the page. Rejecting only shows a toast, and a
 * missing contract shows the server's not-found message as a toast.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterHostingContractActivityTest {

    /** Opened as the bid actions open it: with the user's contract record id. */
    private static RegisterHostingContractActivity open(int recordId) {
        // The record id goes in the "id" extra, and the activity returned has already gone through
        // setup, so its contract fetch is under way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterHostingContractActivity.class).putExtra("id", recordId);
        return Robolectric.buildActivity(RegisterHostingContractActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheContractAndStoresTheAgreement() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        server.put("operation_contracts", "{\"content\":\"<h1>Hosting contract</h1>\"}");
        RegisterHostingContractActivity activity = open(66);
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView is filled through loadDataWithBaseURL; polling its shadow waits for the
        // fetched content, which arrives as the unchanged HTML string.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h1>Hosting contract</h1>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        click(activity.findViewById(R.id.tv_agree));
        waitFor(activity::isFinishing);
        // The stored agreement links the logged-in user 12 to record 66 and has non-empty begin
        // and end times; their exact values are not checked.
        JsonObject agreed = server.all("operation_records").get(0);
        assertEquals(12, agreed.get("user_id").getAsInt());
        assertEquals(66, agreed.get("record_id").getAsInt());
        assertFalse(agreed.get("begin_time").getAsString().isEmpty());
        assertFalse(agreed.get("end_time").getAsString().isEmpty());
    }

    @Test
    public void rejectingSendsNothingAndKeepsTheScreen() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        server.put("operation_contracts", "{\"content\":\"<h1>Hosting contract</h1>\"}");
        RegisterHostingContractActivity activity = open(66);

        click(activity.findViewById(R.id.tv_reject));
        // Rejecting shows its toast at once, leaves the activity open and stores nothing.
        assertEquals("不同意则无法继续创客相关操作", latestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.all("operation_records").isEmpty());
    }

    @Test
    public void aMissingContractShowsTheServersMessage() {
        // The stub server stays empty, so the contract fetch fails with its not-found text.
        server();
        logIn("{\"userId\":12}");
        open(66);
        waitFor(() -> latestToast() != null);
        assertEquals("No operation_contracts record found", latestToast());
    }
}
