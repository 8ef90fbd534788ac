/*
 * Builds BankToPayActivity from an intent for each payment type and checks what it stores on the
 * stub server. Setup stocks an upload token, grants permissions, stores two company banks and logs
 * in. addVoucher drives the voucher list's add tile and feeds back a one-picture result as the
 * picker would. After the pay button, submitted waits for the screen to close and returns the
 * single offline_payments record, and assertVoucher checks that a stored field is one uploaded
 * URL. Validation tests read the latest toast instead and check that nothing was stored.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.bean.WaitTaxSelectBean;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.wallet.prepay.MyPrepayActivity;
import com.ralrivio.parallelwitkey.ui.wallet.prepay.PrePayDetailsActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying by remittance: each use hands in a voucher picture (uploaded, then sent with the form)
 * and closes; the receiving account comes from the company banks, or the one picked in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BankToPayActivityTest {

    private StubServer server;

    @Before
    public void account() {
        server = server();
        acceptUploads(server);
        // Neither bank has a type; bank 21 comes first and is the receiving account whenever the
        // user picks none.
        server.put("company_banks", "{\"id\":21,\"bank_name\":\"First Bank\",\"img_str\":\"https://cdn.example/first.png\"}");
        server.put("company_banks", "{\"id\":22,\"bank_name\":\"Second Bank\",\"img_str\":\"https://cdn.example/second.png\"}");
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"13800000007\"}");
    }

    /**
     * What picking and uploading a voucher needs: the upload token the server hands out and the
     * camera and storage permissions. Also used by the screens that lead here.
     */
    public static void acceptUploads(StubServer server) {
        // The token is three colon-separated parts, the last being a URL-safe Base64 of a JSON
        // upload policy with a scope and a deadline. The stub hands it out from its token table.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"vouchers\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8));
        server.put("qiniu_tokens", "{\"qiniutoken\":\"ak:sign:" + policy + "\"}");
        // These are granted on the application's shadow, so permission checks for the picker find
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private BankToPayActivity open(Intent intent) {
        BankToPayActivity activity = Robolectric.buildActivity(BankToPayActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), BankToPayActivity.class)).setup().get();
        waitFor(() -> activity.findViewById(R.id.bt).isShown());
        return activity;
    }

    private static String picture(String name) throws IOException {
        // Each temp file holds only a short text, "picture " plus the name, and is left in place
        // after the test.
        File file = File.createTempFile(name, ".jpg");
        Files.write(file.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** The add tile of the voucher list opens the picture picker; it answers with one picture. */
    public static void addVoucher(Activity activity) throws Exception {
        // The picker ignores a start within 600 ms (SystemClock) of its last one; the test clock
        // starts near 0 and the last start is kept per process, so it is put 600 ms back.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 600);
        ImgListView attachment = activity.findViewById(R.id.attachment);
        FragmentHost.layOut(attachment);
        // The add tile is the voucher list's last adapter item, after any pictures already there.
        RecyclerView.ViewHolder add = attachment.findViewHolderForAdapterPosition(attachment.getAdapter().getItemCount() - 1);
        click(add.itemView.findViewById(R.id.add_pic_iv));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2500, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture("voucher"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the answer to the picker intent as RESULT_OK, with the one LocalMedia in the
        // list under EXTRA_RESULT_SELECTION.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    private JsonObject submitted(Activity activity) {
        // Requires exactly one stored payment, so a second submission within the same test fails
        // here.
        waitFor(activity::isFinishing);
        List<JsonObject> payments = server.all("offline_payments");
        assertEquals(1, payments.size());
        return payments.get(0);
    }

    public static void assertVoucher(String urls) {
        // String.matches must cover the whole string. A single URL on the pattern's host whose
        // name is 32 lowercase hex digits plus .jpg passes; several joined URLs do not.
        assertTrue(urls, urls.matches("https://cdn\\.example/[0-9a-f]{32}\\.jpg"));
    }

    @Test
    public void repaymentOfTheChosenBillsSendsTheVoucherWithTheTotal() throws Exception {
        BankToPayActivity activity = open(new Intent().putExtra("type", 2).putExtra("price", 3000.0)
                .putExtra("data", "[{\"demand_id\":12,\"price\":3000}]").putExtra("refund_type", 1).putExtra("searchType", 2));
        addVoucher(activity);
        click(activity.findViewById(R.id.bt));
        JsonObject payment = submitted(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The price goes out as a string with two decimals, 3000.0 becoming "3000.00". The bills
        // JSON passes through unchanged, and bank_type is 21, the first company bank, since none
        // was picked.
        assertEquals("3000.00", payment.get("price").getAsString());
        assertEquals("[{\"demand_id\":12,\"price\":3000}]", payment.get("demand_return_price_list").getAsString());
        assertEquals("21", payment.get("bank_type").getAsString());
        assertVoucher(payment.get("path").getAsString());
    }

    @Test
    public void taxOfTheChosenItemsGoesWithTheVoucherAndItsBreakdown() throws Exception {
        WaitTaxSelectBean tax = new com.google.gson.Gson().fromJson("{\"final_tax\":120.5,\"select_items\":[{\"order_no\":\"T1\",\"invoice_price\":300},"
                + "{\"order_no\":\"T2\",\"invoice_price\":200.5}],\"reimbursement_tax\":{\"total_tax\":120.5}}", WaitTaxSelectBean.class);
        BankToPayActivity activity = open(new Intent().putExtra("type", 10).putExtra("key_demoand_bean", tax));
        addVoucher(activity);
        click(activity.findViewById(R.id.bt));
        JsonObject payment = submitted(activity);
        // The sent price is final_tax times 100, so 120.5 becomes 12050.0. deliver_price is the
        // sum of the items' invoice_price: 300 + 200.5 = 500.5.
        assertEquals(12050.0, payment.get("price").getAsDouble(), 0);
        assertEquals(500.5, payment.get("deliver_price").getAsDouble(), 0);
        assertVoucher(payment.get("voucher").getAsString());
    }

    @Test
    public void equitySubscriptionTakesMultiplesOf500UpToTheRemainingShares() throws Exception {
        server.put("sys_stock", "{\"id\":3,\"stock_sum\":100000,\"stock_quantiy_sum\":20000,\"proportion\":1,\"max_tax_rate\":0.4,\"max_price\":8000}");
        BankToPayActivity activity = open(new Intent().putExtra("type", 3));
        ((EditText) activity.findViewById(R.id.et_money)).setText("1200");
        click(activity.findViewById(R.id.ll_checkbox_click));
        click(activity.findViewById(R.id.bt));
        // 1200 is not a multiple of 500 and is refused before any voucher exists, so the amount is
        // checked first. 1500, three times 500, then goes through.
        assertEquals("请输入500元的整数倍金额", latestToast());
        ((EditText) activity.findViewById(R.id.et_money)).setText("1500");
        addVoucher(activity);
        click(activity.findViewById(R.id.bt));
        JsonObject payment = submitted(activity);
        assertEquals(1500.0, payment.get("price").getAsDouble(), 0);
        assertVoucher(payment.get("path").getAsString());
    }

    @Test
    public void thePartnerFeeSendsTheQualificationsAndTheVoucherThenShowsThePartnerPage() throws Exception {
        ArrayList<String> qualifications = new ArrayList<>();
        qualifications.add(picture("licence"));
        BankToPayActivity activity = open(new Intent().putExtra("type", 9).putStringArrayListExtra("data", qualifications));
        addVoucher(activity);
        click(activity.findViewById(R.id.bt));
        waitFor(activity::isFinishing);
        // The partner fee closes the screen by starting BusineseParterActivity rather than by only
        // setting a result.
        assertEquals(BusineseParterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject apply = server.find("ck_applies", "user_id", 7).get(0);
        assertVoucher(apply.get("user_qualification").getAsString());
        assertVoucher(apply.get("vouchar").getAsString());
        // Two uploads: the one qualification picture from the data extra and the voucher, each
        // stored as a single URL in the apply record.
        assertEquals(2, server.all("uploads").size());
        assertEquals(1, server.find("users", "userId", 7).get(0).getAsJsonObject("fccilitator").get("ckState").getAsInt()); // in review
    }

    @Test
    public void anAdvanceGoesToTheAccountPickedInTheBankList() throws Exception {
        BankToPayActivity activity = open(new Intent().putExtra("type", 8).putExtra("data", 5000.0));
        // right_root opens BankListActivity for a result with list type 6. The test builds that
        // list from the very same intent and taps its first row, bank 21.
        click(activity.findViewById(R.id.right_root));
        Intent toList = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(6, toList.getIntExtra("type", 0));
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, toList).setup().get();
        RecyclerView banks = list.findViewById(R.id.recycler);
        waitFor(() -> banks.getAdapter().getItemCount() == 2);
        FragmentHost.layOut(banks);
        click(banks.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(list.isFinishing());
        // The list's result code and intent are delivered back to this screen as the answer to the
        // intent it started.
        shadowOf(activity).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        ((EditText) activity.findViewById(R.id.et_money)).setText("2000");
        addVoucher(activity);
        click(activity.findViewById(R.id.ll_checkbox_click));
        click(activity.findViewById(R.id.bt));
        JsonObject payment = submitted(activity);
        assertEquals("2000.00", payment.get("price").getAsString());
        assertEquals("21", payment.get("bank_type").getAsString());
        assertVoucher(payment.get("vouchar").getAsString());
        // Submitting an advance then starts PrePayDetailsActivity.
        assertEquals(PrePayDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrepaymentMayFillWhatIsLeftUnderTheLimitAndIsNotOfferedWhileOneIsInReview() throws Exception {
        // User 8 has 140000 advanced against a limit of 150000, leaving 10000 for this payment.
        logIn("{\"id\":8,\"userId\":8,\"is_ck_facilitator\":true,\"facilitator_advance\":140000}");
        server.put("advance_limits", "{\"user_id\":8,\"max_price\":150000}");
        MyPrepayActivity prepay = Robolectric.buildActivity(MyPrepayActivity.class).setup().get();
        waitFor(() -> prepay.findViewById(R.id.bt).isShown());
        click(prepay.findViewById(R.id.bt));
        // The button's start can come after the click returns, so this waits for it; open then
        // reuses that very intent.
        waitFor(() -> shadowOf(prepay).peekNextStartedActivityForResult() != null);
        BankToPayActivity activity = open(shadowOf(prepay).getNextStartedActivityForResult().intent);
        EditText money = activity.findViewById(R.id.et_money);
        money.setText("10000.01");
        click(activity.findViewById(R.id.bt));
        // 10000.01 exceeds the 10000 left and is refused, while exactly 10000 is accepted below.
        assertEquals("交易预付税费额已达上限", latestToast());

        money.setText("10000");
        addVoucher(activity);
        click(activity.findViewById(R.id.ll_checkbox_click));
        click(activity.findViewById(R.id.bt));
        assertEquals("10000.00", submitted(activity).get("price").getAsString());
        MyPrepayActivity again = Robolectric.buildActivity(MyPrepayActivity.class).setup().get();
        // A fresh MyPrepayActivity shows cl and hides its button once a prepayment is stored, so a
        // second one is not offered.
        waitFor(() -> again.findViewById(R.id.cl).isShown() && again.findViewById(R.id.bt).getVisibility() == View.GONE);
    }

    @Test
    public void anAdvanceIsRefusedBelow1000AboveTheLimitAndWithoutAVoucher() throws Exception {
        BankToPayActivity activity = open(new Intent().putExtra("type", 8).putExtra("data", 5000.0));
        EditText money = activity.findViewById(R.id.et_money);
        View pay = activity.findViewById(R.id.bt);
        money.setText("999");
        click(pay);
        // The checks come in this order: the 1000 minimum, then the 5000 passed as data as the
        // ceiling, then the voucher. No refusal stores a payment.
        assertEquals("单次交易预付税费额需不小于1000元", latestToast());
        money.setText("6000");
        click(pay);
        assertEquals("交易预付税费额已达上限", latestToast());
        money.setText("2000");
        click(pay);
        assertEquals("请上传汇款凭证", latestToast());
        assertTrue(server.all("offline_payments").isEmpty());
    }

    @Test
    public void anUploadTheServerRefusesShowsItsMessageAndSendsNothing() throws Exception {
        // clear drops the token and banks put in during setup, so the user is logged in again and
        // the token request fails. The toast then shows the stub's not-found message for the token
        // table.
        server.clear();
        logIn("{\"id\":7,\"userId\":7}");
        BankToPayActivity activity = open(new Intent().putExtra("type", 8).putExtra("data", 5000.0));
        ((EditText) activity.findViewById(R.id.et_money)).setText("2000");
        addVoucher(activity);
        click(activity.findViewById(R.id.ll_checkbox_click));
        click(activity.findViewById(R.id.bt));
        waitFor(() -> "No qiniu_tokens record found".equals(latestToast()));
        assertTrue(server.all("offline_payments").isEmpty());
    }
}
