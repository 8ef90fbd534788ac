/*
 * Walks party B from the order detail into TradingResultsActivity for a delivery that failed
 * review, and checks that resubmitting updates that same delivery record. setUp seeds the order, a
 * bid by user 6 in state 2 and one delivery in state 6, lets the stub server accept uploads and
 * logs in as user 6. It then opens the page through the detail's prompt button, so each test
 * starts on the page the way the app reaches it. Resubmission goes through the page's bottom bar,
 * and the tests check the stored delivery, the activity result, the toast and the dialog.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.ui.general.BankToPayActivityTest.acceptUploads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A delivery that failed the authenticity review is completed and handed in again by party B.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingResultsActivityTest {

    /**
     * Delivery 11 on order 7 by user 6, in state 6, with a price, content and one file. The page
     * shows its content and must keep its file.
     */
    private static final String FAILED_DELIVERY = "{\"id\":11,\"demand_id\":7,\"user_id\":6,\"state\":6,\"price\":600,\"content\":\"First drafts\","
            + "\"file_src\":\"https://cdn.example/a.jpg\",\"create_time\":\"2024-05-01 10:00:00\"}";

    private StubServer server;
    private TradingResultsActivity activity;

    @Before
    public void setUp() {
        server = server();
        // acceptUploads, shared with BankToPayActivityTest, prepares the stub server to accept
        // upload requests.
        acceptUploads(server);
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":13,"
                + "\"payment_way\":3,\"price\":1000}");
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("delivers", FAILED_DELIVERY);
        logIn("{\"id\":6,\"userId\":6}");
        // Opening happens in setUp, so every test begins on the results page that is already
        // built.
        openFromTheDetail();
    }

    /** The detail tells party B the review failed; "去完善" opens this page with the order. */
    private void openFromTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        // Waits until the detail's bar is attached, then checks its prompt text before tapping
        // bt_prompt.
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        OrderDetailsBottomBar bar = (OrderDetailsBottomBar) root.getChildAt(root.getChildCount() - 1);
        assertEquals("本次验收未通过真实性审核，点击完善交易成果内容", ((TextView) bar.findViewById(R.id.tv_prompt)).getText().toString());
        click(bar.findViewById(R.id.bt_prompt));
        // The detail starts the page for a result, which is why the first test later checks
        // RESULT_OK.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(TradingResultsActivity.class.getName(), started.intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(TradingResultsActivity.class, started.intent).setup().get();
    }

    private void resubmit() {
        // Presses the main button of the page's own bottom bar, which hands the delivery in again.
        click(((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void theCompletedDeliveryIsHandedInAgainInPlaceOfTheFailedOne() {
        // The delivery is shown as "第一次验收" with its price of 600 formatted to two decimals, and
        // its content is filled in for editing.
        assertEquals("第一次验收", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("600.00", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        EditText message = activity.findViewById(R.id.tv_message);
        assertEquals("First drafts", message.getText().toString());
        message.setText("First drafts, with the sources");
        resubmit();
        waitFor(activity::isFinishing);
        // Resubmission replaces the delivery rather than adding one: there is still one delivers
        // record, still id 11, with the new content and the original file_src.
        assertEquals(1, server.all("delivers").size());
        JsonObject delivery = server.all("delivers").get(0);
        assertEquals(11, delivery.get("id").getAsInt());
        assertEquals("First drafts, with the sources", delivery.get("content").getAsString());
        assertEquals("https://cdn.example/a.jpg", delivery.get("file_src").getAsString());
        // RESULT_OK is set for the detail that started the page.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the detail now tells party B the delivery waits for party A
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        assertEquals("等待甲方验收", ((TextView) root.getChildAt(root.getChildCount() - 1).findViewById(R.id.tv_prompt)).getText().toString());
    }

    @Test
    public void aRefusedQuarterCheckClosesTheLoadingDialog() {
        // A quarter_reminds record for user 6 makes the check before resubmission fail with the
        // server's "Already exists" message.
        server.put("quarter_reminds", "{\"user_id\":6}");
        resubmit();
        waitFor(() -> "Already exists".equals(latestToast()));
        // That failure must dismiss the loading dialog, and the delivery keeps its old content.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("First drafts", server.all("delivers").get(0).get("content").getAsString());
    }

    @Test
    public void anEmptyExplanationIsRefused() {
        ((EditText) activity.findViewById(R.id.tv_message)).setText("  ");
        // Whitespace-only text counts as empty: the toast appears at once and nothing is written.
        resubmit();
        assertEquals("请填写验收说明", latestToast());
        assertEquals("First drafts", server.all("delivers").get(0).get("content").getAsString());
    }
}
