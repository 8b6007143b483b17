/*
 * Runs the flows that call the server, against the local stub: the splash config fetch and its
 * domain failover, the verification code and login checks, the product lists, request signing and
 * collect calls. Server answers are chosen with stub.set before a launch. stub.requests records
 * each request's headers and its "METHOD /path" line for later checks. Responses arrive
 * asynchronously, so the tests wait on a condition with await instead of asserting straight after
 * a click.
 */
package com.sytaZo.gLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;
import com.sytaZo.gLL.bean.UrlBeans;
import com.sytaZo.gLL.http.API;
import com.sytaZo.gLL.module.MainActivity;
import com.sytaZo.gLL.module.MainEActivity;
import com.sytaZo.gLL.module.home.HomeFragment;
import com.sytaZo.gLL.module.home.HomePresenter;
import com.sytaZo.gLL.module.login.LoginActivity;
import com.sytaZo.gLL.module.tree.TreeFragment;
import com.sytaZo.gLL.module.webview.WebViewActivity;
import com.sytaZo.gLL.utils.Md5Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The jobs that talk to the server, against the stand-in. */
public class ServerJobsTest extends JobTest {
    /**
     * This is the login phone. It must pass the app's phone check, unlike the 12345 and 2380013800
     * probes below.
     */
    private static final String PHONE = "13800138000";

    /**
     * Port 0 asks the OS for a free port, and the socket is closed on leaving the try block. The
     * returned URL therefore names a local port with nothing listening, and connections to it are
     * refused.
     */
    private static String deadDomain() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void splashSavesTheConfigAndOpensTheScreenTheAccountNeeds() throws Exception {
        // With videotape set to "1" on the server, the splash must save "1" in Hawk under
        // API.VIDEOTAPE.
        stub.set("videotape", "1");
        launch();
        // The consent dialog appearing marks the config fetch as finished, so the saved values can
        // be read.
        await(() -> ShadowDialog.getLatestDialog() != null);
        UrlBeans domains = Hawk.get(API.API_LIST);
        // The saved domain list holds only the stub's base URL from the config response.
        assertEquals(Collections.singletonList(stub.baseUrl()), domains.api);
        assertEquals("service@savings.example", Hawk.get("MAIL"));
        assertEquals(stub.baseUrl() + "protocol/register", Hawk.get(API.ZCXY));
        assertEquals(stub.baseUrl() + "protocol/privacy", Hawk.get(API.YSXY));
        assertEquals("1", Hawk.get(API.IS_CODE_LOGIN));
        assertEquals("1", Hawk.get(API.VIDEOTAPE));

        // Storing SHOW_DIALOG marks consent as given, so later launches skip the dialog and route
        // at once. With no saved phone, the route is login.
        Hawk.put(API.SHOW_DIALOG, "SHOW_DIALOG");
        Activity splash = launch();
        assertTrue(next(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        // With a phone saved, mobileType picks the main screen: 1 gives MainEActivity and 0 gives
        // MainActivity. The splash finishes each time.
        Hawk.put("phone", PHONE);
        Hawk.put("mobileType", 1);
        assertTrue(next(splash = launch()) instanceof MainEActivity);
        assertTrue(splash.isFinishing());
        Hawk.put("mobileType", 0);
        assertTrue(next(launch()) instanceof MainActivity);
    }

    @Test
    public void splashFallsOverToTheNextDomainAndGivesUpWhenAllAreDead() throws Exception {
        // The first domain is dead and the second is the stub. Exactly one request reaching the
        // stub shows the config was fetched once, from the second domain.
        API.INSTANCE.setLocalApiList(Arrays.asList(deadDomain(), stub.baseUrl()));
        launch();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, stub.requests.size());

        // Both domains are now dead, and the domain list saved by the first launch is deleted so
        // it cannot supply a live domain. The splash must then give up with the 网络异常 toast.
        API.INSTANCE.setLocalApiList(Arrays.asList(deadDomain(), deadDomain()));
        Hawk.delete(API.API_LIST);
        launch();
        await(() -> "网络异常，请稍后再试".equals(toast()));
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndTriesNoOtherDomain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        API.INSTANCE.setLocalApiList(Arrays.asList(deadDomain(), stub.baseUrl()));
        launch();
        await(() -> app.getString(R.string.http_network_error).equals(toast()));
        // Idling the looper one more second lets any delayed attempt run. The stub then having no
        // requests shows the splash tried no other domain while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(stub.requests.isEmpty());
    }

    private Activity loginScreen() throws Exception {
        // Consent without a saved phone routes the splash to LoginActivity.
        Hawk.put(API.SHOW_DIALOG, "SHOW_DIALOG");
        return next(launch());
    }

    @Test
    public void verificationCodeIsCheckedSentAndCountedDown() throws Exception {
        Activity login = loginScreen();
        EditText mobile = login.findViewById(R.id.mobile_et);
        TextView send = login.findViewById(R.id.verification_tv);
        // Send checks the phone before calling the server: first empty, then malformed, then a
        // valid number for which the stub records a code.
        send.performClick();
        assertEquals("请输入手机号", toast());
        mobile.setText("12345");
        send.performClick();
        assertEquals("请输入正确的手机号", toast());
        mobile.setText(PHONE);
        send.performClick();
        await(() -> "验证码发送成功".equals(toast()));
        assertNotNull(stub.codeFor(PHONE));
        // Two seconds into the countdown the label must show a count in the 50s. After a further
        // 60 seconds it resets to the re-request label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.getText().toString().matches("5\\d秒后可重新发送"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", send.getText().toString());
    }

    @Test
    public void loginChecksItsFieldsInOrderAndOpensTheMainScreenOfTheAccount() throws Exception {
        // The stub reports mobileType 1 for this login, and that value decides which screen opens.
        stub.set("mobileType", "1");
        Activity login = loginScreen();
        EditText mobile = login.findViewById(R.id.mobile_et);
        EditText code = login.findViewById(R.id.verification_et);
        // Login checks in order: empty phone, malformed phone (2380013800 has only 10 digits),
        // empty code, then the agreement checkbox. Each of these only shows a toast. Once all
        // pass, the code goes to the server, which rejects 000000.
        click(login, R.id.login_btn);
        assertEquals("请输入手机号", toast());
        mobile.setText("2380013800");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的手机号", toast());
        mobile.setText(PHONE);
        click(login, R.id.login_btn);
        assertEquals("验证码不能为空", toast());
        code.setText("000000");
        click(login, R.id.login_btn);
        assertEquals("请阅读并同意注册协议及隐私协议", toast());
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.login_btn);
        await(() -> "验证码错误".equals(toast()));

        // A real code is then requested and read back from the stub, so the second login succeeds.
        click(login, R.id.verification_tv);
        await(() -> stub.codeFor(PHONE) != null);
        code.setText(stub.codeFor(PHONE));
        click(login, R.id.login_btn);
        assertTrue(next(login) instanceof MainEActivity);
        assertEquals(PHONE, Hawk.get("phone"));
        // mobileType is stored as an Integer, although stub.set was given the string "1".
        assertEquals(Integer.valueOf(1), Hawk.get("mobileType"));
        assertTrue(login.isFinishing());
    }


    /**
     * Waits both for adapter items and for laid-out children, because getChildAt on a list that
     * has not been laid out returns null.
     */
    private static RecyclerView loadedList(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void productListsShowTheProductsOfTheAccountAndOpenThem() throws Exception {
        stub.set("mobileType", "2");
        // With type 2, the stub serves two products, shown on both the home and tree pages.
        Activity main = launchLoggedIn(2);
        RecyclerView home = loadedList(page(main, HomeFragment.class));
        RecyclerView tree = loadedList(page(main, TreeFragment.class));
        assertEquals(2, home.getAdapter().getItemCount());
        assertEquals(2, tree.getAdapter().getItemCount());
        View first = home.getChildAt(0);
        assertEquals("安心借", ((TextView) first.findViewById(R.id.product_name_tv)).getText().toString());
        // Amounts are formatted with thousands separators, as in 50,000 and 1,000,000.
        assertEquals("50,000", ((TextView) first.findViewById(R.id.money_number_tv)).getText().toString());
        assertEquals("周期：12个月", ((TextView) first.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("年利率：7.2%", ((TextView) first.findViewById(R.id.tag_tv)).getText().toString());
        assertEquals("1,000,000", ((TextView) home.getChildAt(1).findViewById(R.id.money_number_tv)).getText().toString());

        // Product-list requests are counted before refreshing, so the wait below needs a new
        // request and not the one made at launch.
        long before = stub.requests.stream().filter(r -> r.get("request").equals("GET /product/list")).count();
        SwipeRefreshLayout swipe = page(main, HomeFragment.class).requireView().findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field, and calling
        // onRefresh on it runs the refresh that a pull would start.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> stub.requests.stream().filter(r -> r.get("request").equals("GET /product/list")).count() > before);

        // Clicking a product opens WebViewActivity with its title, a URL under the stub's base,
        // and the id as a Serializable Integer 1.
        first.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("安心借", web.getStringExtra("title"));
        assertEquals(stub.baseUrl() + "product/1", web.getStringExtra("url"));
        assertEquals(1, web.getSerializableExtra("id"));
    }

    @Test
    public void anEmptyProductListShowsNoData() throws Exception {
        // With type 3, the stub serves an empty product list, so both pages must show the no-data
        // view and hide the list.
        stub.set("mobileType", "3");
        Activity main = launchLoggedIn(3);
        for (Fragment page : Arrays.asList(page(main, HomeFragment.class), page(main, TreeFragment.class))) {
            View noData = page.requireView().findViewById(R.id.no_data_ll);
            await(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.requireView().findViewById(R.id.recycler_view).getVisibility());
        }
    }

    @Test
    public void everyRequestCarriesThePackageAndAValidToken() throws Exception {
        launchLoggedIn(0);
        // At least three requests are awaited, so the loop covers more than the config call.
        await(() -> stub.requests.size() >= 3);
        for (Map<String, String> seen : stub.requests) {
            assertEquals("com.sytaZo.iHpm.TSOe.gLL", seen.get("packagename"));
            assertEquals("xmi", seen.get("packagetype"));
            // The token header has two fields split by |. The second must equal the MD5 of the
            // salt, then the first field, then the path, then the method, in that order. The path
            // and method come from the "METHOD /path" request line.
            String[] token = seen.get("gp-req-token").split("\\|");
            String[] request = seen.get("request").split(" ");
            assertEquals(Md5Utils.INSTANCE.getmd5("YOUR_TOKEN_SALT" + token[0] + request[1] + request[0]), token[1]);
        }
    }

    @Test
    public void collectAndUncollectChangeTheServersSet() throws Exception {
        Activity main = launchLoggedIn(0);
        // A new presenter bound to the home page sends the collect and uncollect calls directly,
        // and the stub's collected set shows their effect.
        HomePresenter presenter = new HomePresenter(page(main, HomeFragment.class));
        presenter.collect(7);
        await(() -> stub.collected.contains(7));
        presenter.unCollect(7);
        await(() -> !stub.collected.contains(7));
    }
}
