/*
 * Hosts the home fragment in a test activity against a stub server seeded with one banner, one
 * demand and one witker, and checks the lists, the refresh and where taps lead. open waits until
 * both recyclers hold one row. clickRow lays a recycler out so its first row exists before
 * clicking it. Banner taps are checked by laying out the banner's inner pager and clicking its
 * pages. The last test points the app at an unreachable server and waits for the error tip.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.web.ServiceFeeAdjustMentActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StubServer server;
    private HomeFragment fragment;
    private SupportActivity activity;

    @Before
    public void setUp() {
        server = server();
        server.put("banners", "{\"src\":\"https://img.example/fee.png\",\"title\":\"Fees\",\"type\":3,\"sort\":4}");
        server.put("demands", "{\"id\":7,\"order_no\":\"D007\",\"title\":\"Logo design\",\"publication_mode\":1,\"price\":800}");
        server.put("facilitators", "{\"uid\":21,\"nick_name\":\"Studio Nine\",\"tranding_price\":1200}");
    }

    private void open() {
        fragment = new HomeFragment();
        activity = FragmentHost.host(fragment);
        // Both lists load asynchronously; count reads 0 while a recycler has no adapter yet.
        waitFor(() -> count(R.id.recycler_order) == 1 && count(R.id.recycler_witker) == 1);
    }

    private int count(int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) fragment.getView().findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void clickRow(int recyclerId) {
        RecyclerView recycler = fragment.getView().findViewById(recyclerId);
        // RecyclerView creates view holders only during layout, so it is given bounds first;
        // without them findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void showsTheServersOrdersAndWitkersAndTapsOpenTheirPages() {
        open();
        clickRow(R.id.recycler_order);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries the demand's id and order_no.
        assertEquals(7, order.getIntExtra("id", 0));
        assertEquals("D007", order.getStringExtra("order_no"));

        clickRow(R.id.recycler_witker);
        Intent witker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WitkerCenterActivity.class.getName(), witker.getComponent().getClassName());
        assertEquals(21, witker.getIntExtra("id", 0));

        Banner banner = fragment.getView().findViewById(R.id.banner);
        // The banner's first child is the pager that holds the page views.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 300);
        // Runs the pending main-looper tasks so the pager's pages are attached before one is
        // clicked.
        ShadowLooper.idleMainLooper();
        pager.getChildAt(0).performClick();
        Intent fee = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceFeeAdjustMentActivity.class.getName(), fee.getComponent().getClassName());
        // A type-3 banner without a link opens the service-fee page, titled with the banner's
        // title.
        assertEquals("Fees", fee.getStringExtra("title"));
    }

    @Test
    public void aRefreshShowsWhatTheServerHoldsNow() {
        open();
        // The refresh must pick up this second demand, which makes the order list two rows.
        server.put("demands", "{\"id\":8,\"title\":\"Flyer\",\"publication_mode\":1}");
        fragment.onRefresh();
        waitFor(() -> count(R.id.recycler_order) == 2);
    }

    @Test
    public void bannerTapsNeedALoginForPartyAOrBAndOpenOtherLinksInTheWebPage() {
        // Drops the rows seeded in setUp so only these two banners load, with no user logged in.
        server.clear();
        server.put("banners", "{\"src\":\"a.png\",\"title\":\"Become party A\",\"type\":1}");
        server.put("banners", "{\"src\":\"b.png\",\"title\":\"News\",\"type\":3,\"sort\":1,\"link\":\"https://news.example/1\"}");
        fragment = new HomeFragment();
        activity = FragmentHost.host(fragment);
        ViewPager pager = (ViewPager) ((Banner) fragment.getView().findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 300);
        pager.getChildAt(0).performClick();
        // Logged out, the type-1 banner sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pager.getChildAt(1).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // A banner with a link opens the web page with that link as its url extra.
        assertEquals("https://news.example/1", web.getStringExtra("url"));
    }

    @Test
    public void anUnreachableServerShowsTheServerErrorTip() {
        // Nothing accepts connections on local port 1 here, so every request fails.
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:1");
        fragment = new HomeFragment();
        FragmentHost.host(fragment);
        TextView tip = fragment.getView().findViewById(R.id.loading_tip).findViewById(R.id.tv_tips);
        waitFor(() -> "服务器异常，请稍候再试".equals(tip.getText().toString()));
    }
}
