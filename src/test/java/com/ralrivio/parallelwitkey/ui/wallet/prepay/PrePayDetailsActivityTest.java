/*
 * Drives the prepayment details screen and its withdrawal screen under Robolectric against a stub
 * server that each test seeds. setUp gets the stub server and logs in user 3 before each test, so
 * every record stored with user_id 3 belongs to the signed-in user. Tests store advance_infos
 * records through putAdvance, build the activity, then poll with waitFor until the adapter holds
 * the expected row count, because the list loads asynchronously. Rows are read through list, which
 * lays the RecyclerView out so view holders exist, and text. Filters are chosen through pick,
 * which drives the popup sheet under a filter bar.
 */
package com.ralrivio.parallelwitkey.ui.wallet.prepay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrePayDetailsActivityTest {

    /**
     * Stub backend shared by setUp and the tests; the records put here are what the screens load.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
    }

    /**
     * Stores one advance_infos record for user 3 by splicing the arguments into JSON, so type,
     * state and orderNo must not contain quotes. Each type and state label is paired with its
     * numeric id. The creation time is a fixed text stamp, unlike the millisecond time used in the
     * last test.
     */
    private void putAdvance(String type, int typeId, String state, int stateId, double price, String orderNo) {
        server.put("advance_infos", "{\"user_id\":3,\"trans_type\":\"" + type + "\",\"trans_type_id\":" + typeId + ",\"trans_state\":\"" + state
                + "\",\"trans_state_id\":" + stateId + ",\"price\":" + price + ",\"order_no\":\"" + orderNo + "\",\"create_time\":\"2024-03-01 10:00:00\"}");
    }

    /**
     * Measures the list and lays it out at 1000 by 2000 pixels so the first rows get bound view
     * holders; without this, findViewHolderForAdapterPosition can return null.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Counts the adapter's data rather than laid-out children, so it works before any layout pass
     * and can be polled by waitFor.
     */
    private static int rows(Activity activity) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the filter sheet under the bar and picks a line of it. */
    private static void pick(View bar, int position) {
        // The click shows a PopupWindow, which the application shadow records as the latest popup.
        click(bar);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((LinearLayout) sheet.getContentView()).getChildAt(0)).performItemClick(null, position, position);
        // Runs the tasks the item click posted to the main looper, so the chosen filter takes
        // effect before the caller asserts or polls.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsThePrepaymentsAndFiltersThemByTypeAndState() {
        // Four records with types 1, 2 and 3 and states 1, 2 and 3, spread so that each filter
        // step below removes rows; a positive price is money in and a negative one money out.
        putAdvance("预付", 1, "交易成功", 2, 500, "");
        putAdvance("撤回", 2, "申请中", 1, -200, "");
        putAdvance("抵扣", 3, "交易成功", 2, -50, "D11");
        putAdvance("抵扣", 3, "交易失败", 3, -80, "D12");
        PrePayDetailsActivity activity = Robolectric.buildActivity(PrePayDetailsActivity.class).setup().get();
        // All four records belong to user 3, so the unfiltered list shows every one of them.
        waitFor(() -> rows(activity) == 4);
        View prepay = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("交易预付税费预付", text(prepay, R.id.tv_type));
        // A price of 500 is shown with an explicit plus sign and two decimals.
        assertEquals("+500.00", text(prepay, R.id.tv_money));
        assertEquals("交易成功", text(prepay, R.id.tv_state));

        // The fourth line of the type sheet sets the bar label to the type-3 label and keeps only
        // the two type-3 records, hence 2 rows.
        pick(activity.findViewById(R.id.ll_0), 3);
        assertEquals("抵扣", text(activity.getWindow().getDecorView(), R.id.tv_0));
        waitFor(() -> rows(activity) == 2);
        // The state filter combines with the type filter: the third line of the state sheet keeps
        // only the state-2 type-3 record D11, so the count goes 4, then 2, then 1.
        pick(activity.findViewById(R.id.ll_1), 2);
        assertEquals("交易成功", text(activity.getWindow().getDecorView(), R.id.tv_1));
        waitFor(() -> rows(activity) == 1);
        View deduction = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("交易预付税费抵扣", text(deduction, R.id.tv_type));
        // The row shows the order number after a label prefix; the first row checked above has an
        // empty order number.
        assertEquals("订单号：D11", text(deduction, R.id.tv_order_on));
        // A price of -50 keeps its minus sign and gets two decimals.
        assertEquals("-50.00", text(deduction, R.id.tv_money));
    }

    @Test
    public void aFilterThatMatchesNothingSaysThereIsNoMoreData() {
        putAdvance("预付", 1, "交易成功", 2, 500, "");
        PrePayDetailsActivity activity = Robolectric.buildActivity(PrePayDetailsActivity.class).setup().get();
        waitFor(() -> rows(activity) == 1);
        // The third line of the type sheet matches no stored record, because only a type-1 record
        // exists. The screen then toasts and hides the list instead of showing it empty.
        pick(activity.findViewById(R.id.ll_0), 2);
        waitFor(() -> "无更多数据".equals(latestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void theWithdrawalOpensWhenTheServerAllowsItAndSendsTheAmount() {
        // The withdrawal limit of 300 for user 3, which the withdrawal screen shows and checks
        // amounts against.
        server.put("advance_return_infos", "{\"user_id\":3,\"max_price\":300}");
        putAdvance("预付", 1, "交易成功", 2, 500, "");
        PrePayDetailsActivity details = Robolectric.buildActivity(PrePayDetailsActivity.class).setup().get();
        // The withdrawal screen is started only after a server reply, so the start is polled for
        // rather than read at once.
        click(details.findViewById(R.id.bt));
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        // The screen is started for a result; the withdrawal screen sets RESULT_OK on success
        // further down.
        assertEquals(RansomAdvanceActivity.class.getName(), open.getComponent().getClassName());

        // The withdrawal screen is built from the intent the details screen sent, as the system
        // would deliver it.
        RansomAdvanceActivity ransom = Robolectric.buildActivity(RansomAdvanceActivity.class, open).setup().get();
        TextView max = ransom.findViewById(R.id.tv_investment_sum);
        // The limit of 300 is shown with two decimals once it has loaded.
        waitFor(() -> "300.00".equals(max.getText().toString()));
        EditText money = ransom.findViewById(R.id.et_money);

        // Zero is refused, and 300.01 is over the 300 limit by one cent; neither attempt stores an
        // offline_payments record.
        money.setText("0");
        click(ransom.findViewById(R.id.bt));
        assertEquals("请输入正确金额", latestToast());
        money.setText("300.01");
        click(ransom.findViewById(R.id.bt));
        assertEquals("本次可撤回金额已超上限", latestToast());
        assertTrue(server.all("offline_payments").isEmpty());

        // An amount equal to the limit is accepted: the screen stores the payment, toasts, sets
        // RESULT_OK and finishes.
        money.setText("300");
        click(ransom.findViewById(R.id.bt));
        waitFor(ransom::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(ransom).getResultCode());
        // The stored price has two decimals, so the amount is sent as 300.00 rather than 300.
        assertEquals("300.00", server.find("offline_payments", "user_id", 3).get(0).get("price").getAsString());
    }

    @Test
    public void aPrepaymentOfTheLast30DaysKeepsTheWithdrawalClosedUntilItsDay() {
        // The current time, taken before the record is stored; the same Calendar is moved 30 days
        // on below to build the expected date.
        Calendar day = Calendar.getInstance();
        putAdvance("预付", 1, "交易成功", 2, 500, "");
        // A second prepayment for user 3 dated now, in epoch milliseconds rather than a text
        // stamp; this is the record inside the 30-day window.
        server.put("advance_infos", "{\"user_id\":3,\"trans_type_id\":1,\"trans_state_id\":2,\"price\":800,\"create_time\":"
                + day.getTimeInMillis() + "}");
        PrePayDetailsActivity details = Robolectric.buildActivity(PrePayDetailsActivity.class).setup().get();
        click(details.findViewById(R.id.bt));
        // While withdrawal is blocked, the button shows a MaterialDialog instead of starting the
        // withdrawal screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // The expected message names the day 30 days after the recent prepayment in yyyy-MM-dd
        // form; a prepayment on day D gives D plus 30.
        day.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals("自预付日起30天内不可撤回，请于" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime())
                + "后再来申请，如有疑问请联系客服", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The dialog replaces the withdrawal screen, so nothing was started for a result.
        assertNull(shadowOf(details).getNextStartedActivityForResult());
    }
}
