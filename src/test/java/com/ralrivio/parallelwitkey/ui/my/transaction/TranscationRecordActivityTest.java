/*
 * Tests the transaction record screens. The new-record list in RecordNewFragment is grouped under
 * month headers, and a record row opens TransactionDetailsActivity by recordId. The title sheet
 * switches to RecordOldFragment. The filter opens TranscationRecordSearchActivity, which passes a
 * TranscationSearch as "data" to a new record screen that lists only the matches. Each test logs
 * in user 3 against a fresh server kept in the server field, and seeds its records through
 * putRecord.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.my.wallet.transaction.TransactionDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranscationRecordActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"phone\":\"13800000003\",\"safe_phone\":\"13800000003\"}");
    }

    /**
     * Stores a records row for user 3 with id as both recordId and id. putRecord(5, "Logo design",
     * 200, ...) gives orderNo "N5", serialNumber "S5", and price and lotteryTicketNumber 200.0,
     * since a double joined to a string prints as "200.0".
     */
    private void putRecord(int id, String title, double price, int state, String time) {
        server.put("records", "{\"recordId\":" + id + ",\"id\":" + id + ",\"userId\":3,\"title\":\"" + title
                + "\",\"price\":" + price + ",\"state\":" + state + ",\"createTime\":\"" + time
                + "\",\"orderNo\":\"N" + id + "\",\"serialNumber\":\"S" + id + "\",\"remark\":\"Pay for " + title
                + "\",\"transtypeHead\":\"Order payment\",\"lotteryTicketNumber\":" + price + "}");
    }

    /**
     * Searches the activity's fragments, so a missing list fails with a clear AssertionError
     * instead of a later NullPointerException.
     */
    private static RecordNewFragment newRecords(TranscationRecordActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordNewFragment) return (RecordNewFragment) f;
        }
        throw new AssertionError("no RecordNewFragment");
    }

    /**
     * A RecyclerView binds view holders only after measure and layout. Without these calls,
     * findViewHolderForAdapterPosition returns null. A 3000-pixel height leaves room for the rows
     * the tests read.
     */
    private static RecyclerView recycler(Fragment fragment) {
        RecyclerView recycler = fragment.getView().findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler;
    }

    /**
     * Counts the adapter's data items, which include entries for months that have no records, not
     * just stored records.
     */
    private static int count(Fragment fragment) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordsUnderMonthHeadersAndARecordOpensItsDetails() {
        putRecord(5, "Logo design", 200, 2, "2024-03-05 10:00:00");
        putRecord(6, "Poster", -80, 1, "2024-01-20 09:30:00");
        TranscationRecordActivity activity = Robolectric.buildActivity(TranscationRecordActivity.class).setup().get();
        RecordNewFragment fragment = newRecords(activity);
        // Records in March and January give three items, because February between them gets an
        // entry of its own.
        waitFor(() -> count(fragment) == 3);

        RecyclerView recycler = recycler(fragment);
        View march = recycler.findViewHolderForAdapterPosition(0).itemView;
        // "2024-03-05 10:00:00" becomes the header "2024Year03Month".
        assertEquals("2024Year03Month", text(march, R.id.tv_record_date));
        assertEquals("Logo design", text(march, R.id.tv_record_title));
        View february = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2024Year02Month", text(february, R.id.tv_record_date));
        // The February entry shows only its empty view, and its content block is gone.
        assertEquals(View.VISIBLE, february.findViewById(R.id.tv_record_empty).getVisibility());
        assertEquals(View.GONE, february.findViewById(R.id.rl_record_content).getVisibility());
        View january = recycler.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2024Year01Month", text(january, R.id.tv_record_date));
        assertEquals("Poster", text(january, R.id.tv_record_title));

        // Tapping the empty month starts nothing, while a record row starts the details screen
        // with its recordId.
        click(february);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(march);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("recordId", 0));
        View closeNote = fragment.getView().findViewById(R.id.close_record_iv);
        assertTrue(closeNote.isShown());
        click(closeNote);
        assertFalse(closeNote.isShown());

        // Opens the details with the very intent the row tap produced, so recordId 5 is what the
        // screen fetches.
        TransactionDetailsActivity detailsActivity = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        TextView orderNo = detailsActivity.findViewById(R.id.tv_order_no);
        waitFor(() -> orderNo.getText().length() > 0);
        assertEquals("N5", orderNo.getText().toString());
        assertEquals("S5", ((TextView) detailsActivity.findViewById(R.id.tv_serial_number)).getText().toString());
        assertEquals("Order payment", ((TextView) detailsActivity.findViewById(R.id.tv_trans_det_type)).getText().toString());
        // Record 5 was stored with state 2, and this state text is what the details screen shows
        // for it.
        assertEquals("Transaction complete", ((TextView) detailsActivity.findViewById(R.id.tv_transaction_state)).getText().toString());
    }

    @Test
    public void theTitleSheetSwitchesToTheOldRecordsAndHidesTheFilter() {
        putRecord(5, "Logo design", 200, 2, "2024-03-05 10:00:00");
        TranscationRecordActivity activity = Robolectric.buildActivity(TranscationRecordActivity.class).setup().get();
        // Tapping the title shows a PopupWindow whose LinearLayout holds a ListView of two
        // entries.
        click(activity.findViewById(R.id.ll_title));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        ListView list = (ListView) ((LinearLayout) sheet.getContentView()).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second entry. The looper is idled so the fragment switch it triggers
        // has run before the checks.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals("旧版交易记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_filter).getVisibility());
        assertTrue(newRecords(activity).isHidden());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordOldFragment) {
                assertFalse(f.isHidden());
                waitFor(() -> count(f) == 1);
            }
        }
    }

    @Test
    public void anUnpaidRecordOffersItsPayerThePayment() {
        // The payer fUser has uid 3, the logged-in user, and the record has state 1 and no price
        // field.
        server.put("records", "{\"recordId\":6,\"id\":6,\"state\":1,\"orderNo\":\"N6\",\"lotteryTicketNumber\":-80,"
                + "\"fUser\":{\"uid\":3,\"nick_name\":\"Me\"},\"tUser\":{\"uid\":9,\"nick_name\":\"Studio Nine\",\"user_phone\":\"13900000009\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class).putExtra("recordId", 6);
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        TextView payee = details.findViewById(R.id.tv_payee_uid);
        waitFor(() -> payee.getText().toString().contains("UID")); // the layout's placeholder shows until the record arrives
        // The payee text is the nick_name followed by "(UID" + uid + ")", giving "Studio
        // Nine(UID9)".
        assertEquals("Studio Nine(UID9)", payee.getText().toString());
        // The row has no price, so "-80.00" comes from lotteryTicketNumber -80, shown with two
        // decimals.
        assertEquals("-80.00", ((TextView) details.findViewById(R.id.tv_trans_det_money)).getText().toString());
        assertFalse(details.findViewById(R.id.tv_proposer_name).isShown()); // no proposer: its group hides with its texts
        assertEquals(View.GONE, details.findViewById(R.id.bt1).getVisibility());
        TextView pay = details.findViewById(R.id.bt2);
        assertEquals("立即支付", pay.getText().toString());
        click(pay);
        // The payment page is started for a result, with request code 4 and recordId 6 passed on.
        ShadowActivity.IntentForResult payPage = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(PayPageActivity.class.getName(), payPage.intent.getComponent().getClassName());
        assertEquals(6, payPage.intent.getIntExtra("recordId", 0));
        assertEquals(4, payPage.requestCode);
    }

    /**
     * The L suffix keeps the multiplication in long, because 40 * 86400000 = 3456000000 would
     * overflow int. Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
     */
    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void theSearchHandsItsFiltersToANewRecordList() {
        // Both records are dated today, and only the keyword separates them.
        putRecord(5, "Logo design", 200, 2, daysAgo(0));
        putRecord(6, "Poster", -80, 1, daysAgo(0));
        TranscationRecordActivity records = Robolectric.buildActivity(TranscationRecordActivity.class).setup().get();
        click(records.findViewById(R.id.tv_filter));
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(TranscationRecordSearchActivity.class.getName(), open.getComponent().getClassName());

        TranscationRecordSearchActivity search = Robolectric.buildActivity(TranscationRecordSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("Poster");
        click(search.findViewById(R.id.bt));
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(TranscationRecordActivity.class.getName(), result.getComponent().getClassName());
        // The search does not filter by itself: it starts a record screen carrying its filters as
        // the "data" extra.
        TranscationSearch filters = (TranscationSearch) result.getSerializableExtra("data");
        assertEquals("Poster", filters.getKeyWord());

        TranscationRecordActivity found = Robolectric.buildActivity(TranscationRecordActivity.class, result).setup().get();
        // A record screen opened with filters shows the search-result title and hides its own
        // filter button.
        assertEquals("查找结果", ((TextView) found.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, found.findViewById(R.id.tv_filter).getVisibility());
        RecordNewFragment fragment = newRecords(found);
        waitFor(() -> count(fragment) == 1);
        assertFalse(fragment.getView().findViewById(R.id.close_record_iv).isShown());
        assertEquals("Poster", text(recycler(fragment).findViewHolderForAdapterPosition(0).itemView, R.id.tv_record_title));
    }

    @Test
    public void theSearchKeepsTheRecordsInsideItsMoneyAndDateRange() {
        putRecord(5, "Logo design", 200, 2, daysAgo(10));
        // Record 6 lies inside the date range but outside 100–300, and record 7 has the right
        // amount but is 40 days old, so only record 5 should remain.
        putRecord(6, "Poster", 900, 2, daysAgo(10));
        putRecord(7, "Banner", 200, 2, daysAgo(40));
        TranscationRecordSearchActivity search = Robolectric.buildActivity(TranscationRecordSearchActivity.class).setup().get();
        // The rb_time_2 range has to include 10 days ago and exclude 40 days ago for exactly one
        // match.
        click(search.findViewById(R.id.rb_time_2));
        ((EditText) search.findViewById(R.id.et_money_start)).setText("100");
        ((EditText) search.findViewById(R.id.et_money_end)).setText("300");
        click(search.findViewById(R.id.bt));

        TranscationRecordActivity found = Robolectric.buildActivity(TranscationRecordActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecordNewFragment fragment = newRecords(found);
        waitFor(() -> count(fragment) == 1);
        assertEquals("Logo design", text(recycler(fragment).findViewHolderForAdapterPosition(0).itemView, R.id.tv_record_title));
    }

    @Test
    public void theSearchWithoutADateRangeAlsoFindsOlderRecords() {
        putRecord(7, "Banner", 200, 2, daysAgo(40));
        TranscationRecordSearchActivity search = Robolectric.buildActivity(TranscationRecordSearchActivity.class).setup().get();
        // Searching with no field set still finds the 40-day-old record, so no date limit applies
        // by default.
        click(search.findViewById(R.id.bt));

        TranscationRecordActivity found = Robolectric.buildActivity(TranscationRecordActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecordNewFragment fragment = newRecords(found);
        waitFor(() -> count(fragment) == 1);
        assertEquals("Banner", text(recycler(fragment).findViewHolderForAdapterPosition(0).itemView, R.id.tv_record_title));
    }

    @Test
    public void theSearchRefusesAMinimumAboveTheMaximum() {
        TranscationRecordSearchActivity search = Robolectric.buildActivity(TranscationRecordSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_money_start)).setText("100");
        ((EditText) search.findViewById(R.id.et_money_end)).setText("50");
        click(search.findViewById(R.id.bt));
        // The range check runs on the screen itself, so the toast is asserted at once and no
        // screen is started.
        assertEquals("金额范围不正确", latestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aRecordAskedForByItsSerialNumberIsThatRecord() {
        putRecord(5, "Logo design", 200, 2, "2024-03-05 10:00:00");
        // A second row, with no serial number, is stored, so the check shows that the screen picks
        // the row matching "S5" and not just any row.
        server.put("records", "{\"recordId\":8,\"orderNo\":\"N8\",\"price\":50}");
        // The "SerialNumber" extra replaces recordId, and S5 should lead to order N5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class).putExtra("SerialNumber", "S5");
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        TextView orderNo = details.findViewById(R.id.tv_order_no);
        waitFor(() -> orderNo.getText().length() > 0);
        assertEquals("N5", orderNo.getText().toString());
    }

    @Test
    public void aRecordTheServerDoesNotHoldShowsTheServersMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class).putExtra("recordId", 99);
        TransactionDetailsActivity activity = Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
        waitFor(() -> latestToast() != null);
        // Record 99 was never stored, so the server's not-found message appears and the order
        // number stays empty.
        assertEquals("No records record found", latestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());
    }
}
