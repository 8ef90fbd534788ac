/*
 * Robolectric tests for WitkerCenterActivity backed by a StubServer. Each test seeds named tables,
 * sets a current user with logIn (or none), and opens the page for the user id in the "id" extra.
 * Because the page loads after setup, tests poll with waitFor before asserting. Tests also check
 * what the activity wrote back to the server and which activity it started.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.WitkerCenterListBean;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WitkerCenterActivityTest {

    /**
     * Created again before each test. Tests seed it and then inspect the records the activity
     * stored.
     */
    private StubServer server;
    private WitkerCenterActivity activity;

    @Before
    public void setUp() {
        // Every test that opens user 21 gets this header record, including the skill list with one
        // entry.
        server = server();
        server.put("facilitator_infos", "{\"user_id\":21,\"nick_name\":\"Studio Nine\",\"company_name\":\"Nine Ltd\",\"positional_titles\":\"Art director\",\"sum_price\":1200,\"skills\":[{\"type_name\":\"Logo\"}]}");
    }

    /**
     * The uid goes in as an int extra under "id".
     */
    private void open(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WitkerCenterActivity.class).putExtra("id", uid);
        activity = Robolectric.buildActivity(WitkerCenterActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reports 0 while no adapter is set yet, so waitFor can poll safely before loading finishes.
     */
    private int count(int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void showsTheHeaderIntroCasesHonoursAndProjectsAndLinksToAllProjectsAndComments() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("users", "{\"userId\":21,\"describe\":\"We draw logos.\"}");
        // Four projects are stored, yet the page is expected to show three rows while the "all
        // projects" intent carries all four.
        for (int i = 1; i <= 4; i++) {
            server.put("project_experiences", "{\"user_id\":21,\"project_title\":\"P" + i + "\"}");
        }
        server.put("works", "{\"user_id\":21,\"title\":\"Cafe logo\",\"describe\":\"A logo\",\"project_image\":\"a.png|b.png\"}");
        // These two honours differ only in is_visible, and the page is expected to show one row,
        // so that flag filters them.
        server.put("honors", "{\"user_id\":21,\"honor_name\":\"Prize\",\"honor_image\":\"p.png\",\"is_visible\":0}");
        server.put("honors", "{\"user_id\":21,\"honor_name\":\"Hidden prize\",\"honor_image\":\"h.png\",\"is_visible\":1}");
        open(21);
        // Waits for both lists, since each fills in only after its request returns.
        waitFor(() -> count(R.id.recycler_project) > 0 && count(R.id.recycler_witker_skill) > 0);
        // The page shows the user id with a "UID" prefix.
        assertEquals("UID21", text(R.id.tv_userid));
        assertEquals("Nine Ltd", text(R.id.tv_witker_company));
        assertEquals("Art director", text(R.id.tv_user_zc));
        assertEquals("We draw logos.", text(R.id.tv_witker_introduce));
        assertEquals(1, count(R.id.recycler_case));
        assertEquals(1, count(R.id.recycler_honor));
        assertEquals(3, count(R.id.recycler_project));
        // User 5 has no facilitator_collections record for 21, so the button shows the
        // not-followed label.
        assertEquals("关注TA", text(R.id.follow_tv));

        click(activity.findViewById(R.id.tv_look_all_project));
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start.
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectExpressActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(4, ((WitkerCenterListBean) all.getSerializableExtra("data")).getProjectList().size());
        click(activity.findViewById(R.id.ll_ratingbar));
        assertEquals(CommentReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowAreStoredAndTheButtonFollows() {
        logIn("{\"id\":5,\"userId\":5}");
        open(21);
        TextView follow = activity.findViewById(R.id.follow_tv);
        waitFor(() -> follow.getText().toString().equals("关注TA"));
        click(follow);
        waitFor(() -> follow.getText().toString().equals("已关注"));
        assertEquals(1, server.find("facilitator_collections", "facilitator_uid", 21).size());
        assertEquals(5, server.find("facilitator_collections", "facilitator_uid", 21).get(0).get("user_id").getAsInt());

        click(follow);
        waitFor(() -> follow.getText().toString().equals("关注TA"));
        assertTrue(server.all("facilitator_collections").isEmpty());
    }

    @Test
    public void followingNeedsALogin() {
        // No logIn here, so tapping follow opens LoginActivity and stores nothing.
        open(21);
        TextView follow = activity.findViewById(R.id.follow_tv);
        waitFor(() -> follow.getText().toString().equals("关注TA"));
        click(follow);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.all("facilitator_collections").isEmpty());
    }

    @Test
    public void onTheirOwnEmptyPageTheUserSeesNoFollowButtonButThePromptToCreateIt() {
        // Logged in as 21 with only the setUp record seeded, so the page has no intro, cases,
        // honours or projects. Viewing one's own page also hides the follow button.
        logIn("{\"id\":21,\"userId\":21}");
        open(21);
        TextView prompt = activity.findViewById(R.id.tv_prompt);
        waitFor(() -> prompt.getVisibility() == View.VISIBLE && prompt.getText().length() > 0);
        assertEquals("对方还未创建Ta的创客中心", prompt.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.follow_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_witker_introduce).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_witker_case).getVisibility());
    }

    @Test
    public void aWitkerTheServerDoesNotKnowShowsTheServersMessage() {
        open(99);
        // Both lookups miss for 99, and either request may fail first, so either server message is
        // accepted.
        waitFor(() -> "No facilitator_infos record found".equals(latestToast()) || "No users record found".equals(latestToast()));
    }

    @Test
    public void withoutAnIdThePageCloses() {
        // Built without the "id" extra, so the page cannot load anyone.
        activity = Robolectric.buildActivity(WitkerCenterActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("参数传输错误", latestToast());
    }
}
