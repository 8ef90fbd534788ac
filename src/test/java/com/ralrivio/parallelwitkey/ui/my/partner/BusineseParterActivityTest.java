package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The partner screen shows the page that fits the user's facilitator state.
 */
@RunWith(RobolectricTestRunner.class)
public class BusineseParterActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    private static <T extends Fragment> T shown(BusineseParterActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void underReviewTheRegistrationStepsAreShown() {
        logIn("{\"userId\":98,\"safe_phone\":\"13800000098\",\"fccilitator\":{\"ckState\":1}}");
        server.put("ck_facilitator_infos", "{\"user_id\":98,\"commercial_complete_state\":true,\"commercial_complete_time\":\"2026-11-02 10:00:00\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnalProgressFragment.class) != null);
        PartnalProgressFragment progress = shown(screen, PartnalProgressFragment.class);
        assertEquals(screen.getString(R.string.completed), text(progress, R.id.tv_commercial_state));
        assertEquals("2026-11-02", text(progress, R.id.tv_commercial_time));
        assertEquals(screen.getString(R.string.uncomplete), text(progress, R.id.tv_local_state));
        assertEquals("-", text(progress, R.id.tv_local_time));
    }

    @Test
    public void aPassedPartnerSeesTheBankCard() {
        logIn("{\"userId\":99,\"safe_phone\":\"13800000099\",\"fccilitator\":{\"ckState\":2}}");
        server.put("ck_facilitator_infos", "{\"user_id\":99}");
        server.put("bank_cards", "{\"user_id\":99,\"user_name\":\"Lin Partner\",\"open_account_name\":\"West Branch\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnalBankFragment.class) != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_partner_bank).getVisibility());
        PartnalBankFragment bank = shown(screen, PartnalBankFragment.class);
        assertEquals("Lin Partner", text(bank, R.id.personal_bank_username_tv));
        assertEquals("West Branch", text(bank, R.id.personal_branch_bank_tv));
        assertEquals(true, shown(screen, PartnalPassFragment.class) != null);
    }

    @Test
    public void withoutAFacilitatorRecordTheAgreementPageIsShown() {
        logIn("{\"userId\":100,\"safe_phone\":\"13800000100\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnerBroadcastFragment.class) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_partner_bank).getVisibility());
    }
}
