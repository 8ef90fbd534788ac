/*
 * Starts BankListActivity the way a payment screen would, with a bank-list type and a previously
 * picked id. It checks the list built from the stub's company_banks table and the bank handed
 * back. banks() waits for the expected row count, then measures and lays the RecyclerView out by
 * hand so view holders exist. bank() and ticked() then read a row's GeneralView.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.bean.CompanyBankBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"id\":3,\"userId\":3,\"safe_phone\":\"13800000003\"}");
    }

    /** As BankToPayActivity opens it: the bank-list type and the bank picked so far (-1: none). */
    private static BankListActivity open(int type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class).putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
    }

    private static RecyclerView banks(BankListActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // Without this measure and layout the list has no attached view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static GeneralView bank(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.bank_gv);
    }

    /** The tick at the right end of a bank's row. */
    private static boolean ticked(GeneralView bank) {
        return bank.getChildAt(bank.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theFirstBankStartsPickedAndATapHandsThePickedBankBack() {
        server.put("company_banks", "{\"id\":21,\"type\":6,\"bank_name\":\"Bank of Putian\"}");
        server.put("company_banks", "{\"id\":22,\"type\":6,\"bank_name\":\"Bank of Zhangzhou\"}");
        // Type 1 differs from the requested 6, so this bank is filtered out and the list holds
        // exactly 2 rows.
        server.put("company_banks", "{\"id\":23,\"type\":1,\"bank_name\":\"Refund bank\"}");
        BankListActivity activity = open(6, -1);
        RecyclerView list = banks(activity, 2);
        assertEquals("Bank of Putian", bank(list, 0).getmTvLeft().getText().toString());
        // With id -1 no bank was picked before, so the first row carries the tick.
        assertTrue(ticked(bank(list, 0)));
        assertEquals(false, ticked(bank(list, 1)));

        // A tap finishes the screen at once with RESULT_OK and puts the tapped bank, as a
        // serialized CompanyBankBean, in the data extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CompanyBankBean picked = (CompanyBankBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals(22, picked.getId());
        assertEquals("Bank of Zhangzhou", picked.getBank_name());
    }

    @Test
    public void theBankPickedBeforeIsTheOneTicked() {
        server.put("company_banks", "{\"id\":21,\"type\":6,\"bank_name\":\"Bank of Putian\"}");
        server.put("company_banks", "{\"id\":22,\"type\":6,\"bank_name\":\"Bank of Zhangzhou\"}");
        // Id 22 matches the second bank, so the tick is there and the first row stays unticked.
        RecyclerView list = banks(open(6, 22), 2);
        assertEquals(false, ticked(bank(list, 0)));
        assertTrue(ticked(bank(list, 1)));
    }

    @Test
    public void withoutBanksTheListSaysThereIsNoData() {
        BankListActivity activity = open(6, -1);
        TextView tips = activity.findViewById(R.id.tv_tips);
        // With an empty table the tips view shows 暂无数据 in place of rows.
        waitFor(() -> "暂无数据".equals(tips.getText().toString()));
    }

    @Test
    public void withoutTheCallersExtrasTheScreenCloses() {
        // Built without an intent carrying type and id, the activity finishes during setup and
        // toasts 数据异常.
        BankListActivity activity = Robolectric.buildActivity(BankListActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("数据异常", latestToast());
    }
}
