/*
 * Robolectric tests for the reward screen and the agent customer list, driven by an agents record
 * that putAgent writes to the stub server for user 3. The agent's yw_type decides what the screen
 * offers. In these tests type 2 withdraws through an AwardDialog fragment, type 4 hides the pickup
 * button and links to its customers, and type 1 is prompted by a dialog to become a partner.
 * openClients builds the customer list from an intent whose "type" extra switches between the
 * contracted and the ordinary display. Without any agents record the screen shows the server's
 * error text.
 */
package com.ralrivio.parallelwitkey.ui.wallet.award;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.AwardDialog;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\",\"is_ck_facilitator\":false}");
    }

    /**
     * Writes one agents record with two history items, a +100 reward and a −50 withdrawal, listed
     * newest first. instructor_user_id 8 is expected to reappear as the user_id of the invoice
     * check that a withdrawal creates.
     */
    private void putAgent(int ywType, double money) {
        server.put("agents", "{\"user_id\":3,\"yw_type\":" + ywType + ",\"instructor_user_id\":8,\"reword_money\":" + money
                + ",\"reword_money_sum\":600,\"work_no\":\"A-1001\",\"begin_agent_time\":\"2024年01月01日\","
                + "\"end_agent_time\":\"2099年12月31日\",\"is_renew_show\":0,\"items\":["
                + "{\"content\":\"Invite reward \",\"price\":100,\"create_time\":\"2024-03-01 10:00:00\"},"
                + "{\"content\":\"Withdrawn \",\"price\":-50,\"create_time\":\"2024-02-01 10:00:00\"}]}");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the balance text is set, which signals that the agent data has been applied.
     */
    private static RewardActivity open() {
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.reward_balance).length() > 0);
        return activity;
    }

    /**
     * The award dialog is looked up among the fragment manager's fragments rather than as a
     * platform Dialog. It returns null while the dialog has not been added yet.
     */
    private static AwardDialog awardDialog(RewardActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AwardDialog) return (AwardDialog) f;
        }
        return null;
    }

    @Test
    public void showsTheRewardsAndTheAgentWithdrawsThemThroughTheAwardDialog() {
        putAgent(2, 150.5);
        RewardActivity activity = open();
        assertEquals("150.50", text(activity, R.id.reward_balance));
        assertEquals("600.00", text(activity, R.id.reward_total));
        assertEquals("A-1001", text(activity, R.id.award_proxy_tv));
        // The begin and end times, stored with Chinese date characters, are expected back as one
        // slash-separated range.
        assertEquals("2024/01/01-2099/12/31", text(activity, R.id.award_proxy_date_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_query_client).getVisibility());
        RecyclerView rewards = activity.findViewById(R.id.reward_rv);
        // A RecyclerView only creates view holders once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition would return null.
        rewards.measure(0, 0);
        rewards.layout(0, 0, 1000, 1000);
        assertEquals(2, rewards.getAdapter().getItemCount());
        View second = rewards.findViewHolderForAdapterPosition(1).itemView;
        // The −50 price is shown without its sign, appended to the item content as 50.00. Its
        // create_time is cut down to a dotted date.
        assertEquals("Withdrawn 50.00", ((TextView) second.findViewById(R.id.reward_money)).getText().toString());
        assertEquals("2024.02.01", ((TextView) second.findViewById(R.id.reward_date)).getText().toString());

        click(activity.findViewById(R.id.pickup_btn));
        // The dialog's view exists only after the fragment is attached, so the test waits for both
        // the fragment and its view.
        waitFor(() -> awardDialog(activity) != null && awardDialog(activity).getView() != null);
        View dialog = awardDialog(activity).getView();
        assertEquals("150.50", ((TextView) dialog.findViewById(R.id.money_tv)).getText().toString());
        click(dialog.findViewById(R.id.commit_tv));
        // Committing the withdrawal empties the balance, which the screen shows again as 0.00.
        waitFor(() -> "0.00".equals(text(activity, R.id.reward_balance)));

        // The withdrawal is stored as an invoice check for the instructor (user 8) carrying the
        // full 150.50, and the agent's own reword_money is set to zero on the server.
        List<JsonObject> checks = server.all("quarter_invoice_checks");
        assertEquals(8, checks.get(0).get("user_id").getAsInt());
        assertEquals("150.50", checks.get(0).get("price").getAsString());
        assertEquals(0, server.find("agents", "user_id", 3).get(0).get("reword_money").getAsInt());
        Button pickup = activity.findViewById(R.id.pickup_btn);
        // With nothing left, the pickup button shows a no-reward message and is disabled.
        assertEquals("暂未获得奖励金", pickup.getText().toString());
        assertFalse(pickup.isEnabled());
    }

    @Test
    public void aContractedAgentSeesItsCustomersWithUnlimitedPeriods() {
        putAgent(4, 0);
        // Only the first customer belongs to agent 3, the logged-in user. The agent_id 9 row must
        // be filtered out, which openClients checks by expecting exactly one item.
        server.put("customers", "{\"agent_id\":3,\"index\":1,\"user_id\":41,\"real_name\":\"Li Lei\",\"contract_period\":\"2024-01-01——2024-12-31\",\"is_time_out\":true}");
        server.put("customers", "{\"agent_id\":9,\"index\":1,\"user_id\":42,\"real_name\":\"Han Mei\",\"contract_period\":\"2024-01-01——2024-12-31\",\"is_time_out\":false}");
        RewardActivity reward = open();
        assertEquals(View.GONE, reward.findViewById(R.id.pickup_btn).getVisibility());
        click(reward.findViewById(R.id.cl_query_client));
        Intent intent = shadowOf(reward).getNextStartedActivity();
        assertEquals(ProxyClientListActivity.class.getName(), intent.getComponent().getClassName());
        // The contracted-agent flag travels as the boolean "type" extra. The false default in the
        // lookup means a missing extra fails the assertion.
        assertEquals(true, intent.getBooleanExtra("type", false));

        View row = openClients(intent);
        assertEquals("41", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
        assertEquals("Li Lei", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
        // For a contracted agent, the contract period is replaced by an unlimited-period label and
        // the overdue marker is hidden, even though is_time_out is true.
        assertEquals("无限期", ((TextView) row.findViewById(R.id.tv4)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv5).getVisibility());
    }

    @Test
    public void anAgentsCustomersShowTheirContractPeriodAndOverdueState() {
        server.put("customers", "{\"agent_id\":3,\"index\":1,\"user_id\":41,\"real_name\":\"Li Lei\",\"contract_period\":\"2024-01-01——2024-12-31\",\"is_time_out\":true}");
        // Builds the intent directly with type false, skipping the reward screen, to cover the
        // ordinary-agent display.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyClientListActivity.class).putExtra("type", false);
        View row = openClients(intent);
        // The stored separator between the two dates is replaced by a different joining character.
        assertEquals("2024-01-01至2024-12-31", ((TextView) row.findViewById(R.id.tv4)).getText().toString());
        assertEquals("已超期", ((TextView) row.findViewById(R.id.tv5)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv5).getVisibility());
    }

    private static View openClients(Intent intent) {
        ProxyClientListActivity clients = Robolectric.buildActivity(ProxyClientListActivity.class, intent).setup().get();
        RecyclerView list = clients.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The state header column is hidden for contracted agents and shown otherwise, in line
        // with the overdue marker in each row.
        assertEquals(intent.getBooleanExtra("type", false) ? View.GONE : View.VISIBLE, clients.findViewById(R.id.ck_state_tv).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void someoneWhoIsNotAPartnerIsOfferedToJoin() {
        putAgent(1, 20);
        RewardActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.cl_query_client).getVisibility());
        click(activity.findViewById(R.id.pickup_btn));
        // A yw_type of 1 gets a MaterialDialog instead of the AwardDialog, and its positive button
        // leads to the partner sign-up screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusineseParterActivity.class.getName(), join.getComponent().getClassName());
    }

    @Test
    public void withoutAnAgentRecordTheScreenShowsTheServerError() {
        // No agents record is stored in this test, so the server answers with an error and the
        // balance stays empty.
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitFor(() -> "服务器异常，请稍候再试".equals(text(activity, R.id.tv_tips)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("", text(activity, R.id.reward_balance));
    }
}
