/*
 * Hosts the "mine" fragment against a stub server and checks its header, its row navigation, the
 * logged-out state, an empty account and the avatar upload. loggedIn seeds the facilitator and
 * money rows for user 51 before logging that user in, and tests call open after seeding so the
 * fragment loads from that state. tap clicks a view and returns the activity it started. The
 * avatar test feeds the picker's result in by hand and waits until the image view's Glide request
 * points at the uploaded URL. It then reopens the fragment to see that URL come back.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.collect.CollectActivity;
import com.ralrivio.parallelwitkey.ui.my.comment.CommentActivity;
import com.ralrivio.parallelwitkey.ui.my.message.MessageActivity;
import com.ralrivio.parallelwitkey.ui.my.myorder.MyOrderActivity;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.ui.my.setting.SettingActivity;
import com.ralrivio.parallelwitkey.ui.wallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StubServer server;
    private MineFragment fragment;
    private SupportActivity activity;

    @Before
    public void setUp() {
        server = server();
    }

    private void open() {
        fragment = new MineFragment();
        activity = FragmentHost.host(fragment);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        click(fragment.getView().findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The money row's five amounts add up to the wallet total asserted later: 10.5 + 20 + 0 + 5 +
     * 3.25 = 38.75.
     */
    private void loggedIn() {
        server.put("facilitator_infos", "{\"user_id\":51,\"Comprehensive_score\":4.5}");
        server.put("money", "{\"user_id\":51,\"reward_money\":10.5,\"amount_payment\":20,\"facilitator_advance\":0,\"investment\":5,\"withdrawals\":3.25}");
        logIn("{\"userId\":51,\"nick_name\":\"Mina\",\"comment_count\":6,\"collection_count\":3,"
                + "\"read_false_count\":2,\"Unread_count\":1,\"operation_waterflow_count\":0,\"total_loan\":5000,\"used_loan\":1200.5}");
    }

    @Test
    public void theHeaderShowsTheUserCountsAndWalletTotal() {
        loggedIn();
        open();
        // Waits for the name and the total together, because the total comes from the money row
        // and not from the logged-in user.
        waitFor(() -> "Mina".equals(text(R.id.mine_user_name_tv)) && "38.75".equals(text(R.id.my_amount_tv)));
        assertEquals("UID51", text(R.id.mine_user_uid_tv));
        assertEquals("6", text(R.id.mine_comment_count_tv));
        assertEquals("3", text(R.id.mine_collection_count_tv));
        // The unread total is read_false_count + Unread_count + operation_waterflow_count = 2 + 1
        // + 0 = 3.
        assertEquals("3", text(R.id.all_no_read_tv));
        // Available credit is 5000 - 1200.5 = 3799.50, with a thousands separator.
        assertEquals("3,799.50", text(R.id.available_money_tv));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.login_root_cl).getVisibility());
    }

    @Test
    public void everyRowOpensItsScreenAndTheOrderRowsFilterTheList() {
        loggedIn();
        open();
        waitFor(() -> "Mina".equals(text(R.id.mine_user_name_tv)));
        Intent sent = tap(R.id.mine_order_send_cl);
        assertEquals(MyOrderActivity.class.getName(), sent.getComponent().getClassName());
        // The sent and received order rows open the same order list with filterType 3 and 4.
        assertEquals(3, sent.getIntExtra("filterType", 0));
        assertEquals(4, tap(R.id.mine_order_receive_cl).getIntExtra("filterType", 0));
        assertEquals(SettingActivity.class.getName(), tap(R.id.goto_setting_iv).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), tap(R.id.mine_msg_ll).getComponent().getClassName());
        assertEquals(CommentActivity.class.getName(), tap(R.id.mine_evaluation_ll).getComponent().getClassName());
        assertEquals(CollectActivity.class.getName(), tap(R.id.mine_collection_ll).getComponent().getClassName());
        assertEquals(MyWalletActivity.class.getName(), tap(R.id.mine_funds_cl).getComponent().getClassName());
        assertEquals(BusineseParterActivity.class.getName(), tap(R.id.mine_maker_dt).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheCountsAreZeroAndRowsAskForALogin() {
        // There is no logIn call, so the fragment shows its logged-out layout.
        open();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_login_root_cl).getVisibility());
        assertEquals("0", text(R.id.mine_comment_count_tv));
        assertEquals("0", text(R.id.my_amount_tv));
        // Rows that need an account send the user to LoginActivity instead of their own screen.
        assertEquals(LoginActivity.class.getName(), tap(R.id.mine_order_send_cl).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.mine_collection_ll).getComponent().getClassName());
    }

    @Test
    public void aNewAccountHoldsNothingAndSeesNoError() {
        logIn("{\"userId\":52,\"nickname\":\"13800000052\"}");
        open();
        // This user has no money row on the server, yet the total must show 0.00 and no toast may
        // appear.
        waitFor(() -> "0.00".equals(text(R.id.my_amount_tv)));
        assertNull(latestToast());
    }

    @Test
    public void aPickedAvatarIsUploadedAndStillShownAfterAReload() throws Exception {
        loggedIn();
        // The upload token is built as three colon-separated parts, the last a URL-safe Base64 of
        // a JSON policy with a scope and a deadline.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"heads\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8));
        server.put("qiniu_tokens", "{\"qiniutoken\":\"ak:sign:" + policy + "\"}");
        // Grants the camera and storage permissions up front so the avatar tap leads to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        waitFor(() -> "Mina".equals(text(R.id.mine_user_name_tv)));
        // Moves the picker library's recorded last click 600 ms into the past so its
        // fast-double-click guard does not swallow this tap.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, SystemClock.elapsedRealtime() - 600);
        click(fragment.getView().findViewById(R.id.mine_icon_uv));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A real temporary file stands as the picked image, since the selection carries its path.
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), "avatar".getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the result the picker would return: one LocalMedia with the file's real path,
        // under PictureConfig.EXTRA_RESULT_SELECTION.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Once the upload finishes, the view's model becomes a CDN URL in place of whatever was
        // loaded before.
        waitFor(() -> String.valueOf(loaded(fragment.getView().findViewById(R.id.mine_icon_uv))).startsWith("https://cdn.example/"));
        Object head = loaded(fragment.getView().findViewById(R.id.mine_icon_uv));

        // Reopening builds a new fragment, so matching the earlier model shows the uploaded URL is
        // loaded again and is not just left over in the old view.
        open();
        waitFor(() -> "Mina".equals(text(R.id.mine_user_name_tv)));
        assertEquals(head, loaded(fragment.getView().findViewById(R.id.mine_icon_uv)));
    }

    /** What Glide was last asked to load into the view: the model of the request it keeps as the view's tag. */
    private static Object loaded(View view) {
        try {
            // Reads the model field reflectively from the request kept as the view's tag; a
            // missing field or refused access is rethrown as IllegalStateException.
            Field model = view.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(view.getTag());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
