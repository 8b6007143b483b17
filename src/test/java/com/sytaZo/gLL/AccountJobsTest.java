/*
 * Robolectric tests that drive the app from its launcher intent against the local stub server of
 * JobTest, clicking real views and checking the intents, Hawk entries, toasts and dialogs that
 * follow. The consent cases share the splash activity that consent() stores, while the account and
 * product tests log in through launchLoggedIn with mobileType 0 or 1, which leads to the
 * NaviFragment or the NaviEFragment account page. checkAccountRows holds the row checks that both
 * account pages and the settings screen share, so a change to one of those rows shows up in three
 * tests. The last test builds the custom controls from hand-made attribute sets and reads their
 * private fields by reflection.
 */
package com.sytaZo.gLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.sytaZo.gLL.dialog.ProtocolDialog;
import com.sytaZo.gLL.dialog.UsersDialog;
import com.sytaZo.gLL.http.API;
import com.sytaZo.gLL.module.ESuggestActivity;
import com.sytaZo.gLL.module.ExamineProfileActivity;
import com.sytaZo.gLL.module.SettingActivity;
import com.sytaZo.gLL.module.home.HomeFragment;
import com.sytaZo.gLL.module.login.LoginActivity;
import com.sytaZo.gLL.module.mine.AppUsActivity;
import com.sytaZo.gLL.module.mine.LogOutActivity;
import com.sytaZo.gLL.module.navi.NaviEFragment;
import com.sytaZo.gLL.module.navi.NaviFragment;
import com.sytaZo.gLL.module.webview.H5ViewActivity;
import com.sytaZo.gLL.module.webview.WebViewActivity;
import com.sytaZo.gLL.utils.CirCleTextView;
import com.sytaZo.gLL.utils.CommonListInputView;
import com.sytaZo.gLL.view.CirclePercentView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Consent, protocol, web, account and settings screens, dialogs and custom controls. */
public class AccountJobsTest extends JobTest {



    /**
     * Takes the next intent the host started and checks its target class; each call consumes one
     * intent from Robolectric's queue, so calls must follow the order in which the screens were
     * started.
     */
    private static Intent started(Activity host, Class<? extends Activity> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks a button in the newest dialog after checking that it is showing, and returns the
     * dialog so the caller can check afterwards whether it closed.
     */
    private static Dialog dialogClick(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /**
     * The splash activity of the latest consent() call; the consent tests read started intents and
     * next screens from it.
     */
    private Activity splash;

    /**
     * Launches the app again and waits for a ProtocolDialog other than the newest dialog before
     * the launch, so a dialog left from an earlier launch in the same test is never returned.
     */
    private ProtocolDialog consent() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        splash = launch();
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog && ShadowDialog.getLatestDialog() != before);
        return (ProtocolDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentDialogOpensTheProtocolsAndAgreeRefuseOrBack() throws Exception {
        ProtocolDialog dialog = consent();
        // The register link opens the protocol page at the server's protocol/register address; the
        // type check also passes when the extra is absent, since 0 is the default read back.
        dialog.findViewById(R.id.tv_zcxy).performClick();
        Intent register = started(splash, H5ViewActivity.class);
        assertEquals(stub.baseUrl() + "protocol/register", register.getStringExtra("url"));
        assertEquals(0, register.getIntExtra("type", 0));
        // The privacy link is told apart by type 1.
        dialog.findViewById(R.id.tv_ysxy).performClick();
        Intent privacy = started(splash, H5ViewActivity.class);
        assertEquals(stub.baseUrl() + "protocol/privacy", privacy.getStringExtra("url"));
        assertEquals(1, privacy.getIntExtra("type", 0));
        // Refusing finishes the splash, so each later case needs a fresh consent().
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());

        dialog = consent();
        // The dialog is not cancelable, yet pressing back on it must still end the splash.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());

        dialog = consent();
        // Agreeing must store the SHOW_DIALOG marker in Hawk, move on to the login screen, finish
        // the splash and close the dialog.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals("SHOW_DIALOG", Hawk.get(API.SHOW_DIALOG));
        started(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void protocolPageShowsItsTitleLoadsItsUrlAndGoesBackInItsHistory() throws Exception {
        // Turns on the server config's videotape switch, under which the protocol page must set
        // FLAG_SECURE on its window.
        stub.set("videotape", "1");
        ProtocolDialog dialog = consent();
        dialog.findViewById(R.id.tv_ysxy).performClick();
        // Starts the page that the privacy link asked for.
        Activity page = next(splash);
        assertEquals("隐私协议", text(page.getWindow().getDecorView(), R.id.title_tv));
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(stub.baseUrl() + "protocol/privacy", shadowOf(web).getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.progressBar);
        // Progress below 100 keeps the bar shown and 100 hides it, checked through the page's
        // WebChromeClient.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // With history present, back goes back inside the WebView: onKeyDown must consume the key,
        // call goBack once and leave the page open.
        shadowOf(web).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // The consent dialog still works after a page has opened, and the register link gives the
        // other title.
        dialog.findViewById(R.id.tv_zcxy).performClick();
        assertEquals("注册协议", text(next(splash).getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void productPageShowsTheProductAndBackCloses() throws Exception {
        // mobileType 0 shows HomeFragment, whose product list fills only once the server's answer
        // arrives, hence the wait.
        Activity main = launchLoggedIn(0);
        RecyclerView list = page(main, HomeFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        // The row at index 1 must open WebViewActivity with the title and the product/2 address
        // that the server gives for that product.
        list.getChildAt(1).performClick();
        Activity web = next(main);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("随心贷", text(web.getWindow().getDecorView(), R.id.title_tv));
        assertEquals(stub.baseUrl() + "product/2", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The back image closes the page.
        click(web, R.id.back_image);
        assertTrue(web.isFinishing());
    }

    /** The rows that both account pages and the settings screen share. */
    private void checkAccountRows(Activity host, View root, int register, int privacy, int mail, int push, int cancel, int logout) {
        // Protocol rows must open the addresses stored in Hawk under ZCXY and YSXY, with the
        // privacy page told apart by type 1.
        Context app = RuntimeEnvironment.getApplication();
        click(root, register);
        assertEquals(Hawk.get(API.ZCXY), started(host, H5ViewActivity.class).getStringExtra("url"));
        click(root, privacy);
        Intent privacyPage = started(host, H5ViewActivity.class);
        assertEquals(Hawk.get(API.YSXY), privacyPage.getStringExtra("url"));
        assertEquals(1, privacyPage.getIntExtra("type", 0));

        // The mail row shows a UsersDialog with the configured mail; its right button copies the
        // mail to the clipboard, shows a copy toast and closes the dialog.
        click(root, mail);
        assertEquals("service@savings.example", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        Dialog mailDialog = dialogClick(R.id.tv_dialog_right);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@savings.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(mailDialog.isShowing());

        // Each push-row click opens a new UsersDialog, and its two buttons must give their two
        // different success toasts.
        click(root, push);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UsersDialog);
        dialogClick(R.id.tv_dialog_left);
        assertEquals("关闭成功", toast());
        click(root, push);
        dialogClick(R.id.tv_dialog_right);
        assertEquals("开启成功", toast());

        // The cancel-account row opens LogOutActivity.
        click(root, cancel);
        started(host, LogOutActivity.class);

        // Logout runs last because confirming it clears the stored phone: the left button keeps
        // the phone, and the right one empties it and restarts at the login screen with exactly
        // NEW_TASK and CLEAR_TASK, since assertEquals fails on any other flag.
        click(root, logout);
        dialogClick(R.id.tv_dialog_left);
        assertEquals("13800138000", Hawk.get("phone"));
        click(root, logout);
        dialogClick(R.id.tv_dialog_right);
        assertEquals("", Hawk.get("phone"));
        Intent login = started(host, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    /**
     * mobileType 0 gives the NaviFragment account page, which shows the stored phone and has an
     * about-us row besides the shared ones.
     */
    @Test
    public void loanAccountPageLeadsToEveryAccountScreen() throws Exception {
        Activity main = launchLoggedIn(0);
        View navi = page(main, NaviFragment.class).requireView();
        assertEquals("13800138000", text(navi, R.id.tv_mobile));
        click(navi, R.id.view_about_us);
        started(main, AppUsActivity.class);
        checkAccountRows(main, navi, R.id.view_register, R.id.view_private, R.id.view_email, R.id.view_push,
                R.id.view_log_out, R.id.out_btn);
    }

    @Test
    public void savingsAccountPageLeadsToEveryAccountScreen() throws Exception {
        // mobileType 1 gives NaviEFragment, whose extra rows open the profile and feedback
        // screens.
        Activity main = launchLoggedIn(1);
        View navi = page(main, NaviEFragment.class).requireView();
        click(navi, R.id.ll_user_profile);
        started(main, ExamineProfileActivity.class);
        click(navi, R.id.ll_feed_back);
        started(main, ESuggestActivity.class);
        checkAccountRows(main, navi, R.id.tv_user_protocol, R.id.tv_private_protocol, R.id.ll_server_mail,
                R.id.ll_setting_push, R.id.ll_cancel_account, R.id.ll_logout);
    }

    @Test
    public void settingScreenLeadsToEveryAccountScreen() throws Exception {
        // The login launch only stores the account state; the settings screen is then started on
        // its own rather than reached through a click.
        launchLoggedIn(1);
        Activity setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.title_tv));
        click(setting, R.id.ll_edit_profile);
        started(setting, ExamineProfileActivity.class);
        checkAccountRows(setting, setting.getWindow().getDecorView(), R.id.tv_user_protocol, R.id.tv_private_protocol,
                R.id.ll_server_mail, R.id.ll_setting_push, R.id.ll_cancel_account, R.id.ll_logout);
        click(setting, R.id.back_image);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void feedbackProfileAboutAndAccountCancelScreens() throws Exception {
        Activity main = launchLoggedIn(1);
        View navi = page(main, NaviEFragment.class).requireView();
        click(navi, R.id.ll_feed_back);
        // The counter shows typed characters over 200: the five-character text gives 5/200.
        Activity feedback = next(main);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("界面很好用");
        assertEquals("5/200", text(feedback.getWindow().getDecorView(), R.id.tv_content_count));
        // Confirming closes the feedback screen.
        click(feedback, R.id.btn_confirm);
        assertTrue(feedback.isFinishing());
        // A second feedback screen checks that back also closes it.
        click(navi, R.id.ll_feed_back);
        Activity feedbackAgain = next(main);
        click(feedbackAgain, R.id.back_image);
        assertTrue(feedbackAgain.isFinishing());

        click(navi, R.id.ll_user_profile);
        Activity profile = next(main);
        // The profile screen shows the phone stored by launchLoggedIn.
        assertEquals("13800138000", text(profile.getWindow().getDecorView(), R.id.tv_user_phone));
        click(profile, R.id.back_image);
        assertTrue(profile.isFinishing());

        // About is started directly; its icon loads asynchronously, hence the wait.
        Activity about = start(new Intent(main, AppUsActivity.class));
        assertEquals("当前版本号：v1.0.0", text(about.getWindow().getDecorView(), R.id.app_version_info_tv));
        ImageView icon = about.findViewById(R.id.iv_launcher);
        await(() -> icon.getDrawable() != null);

        // Submitting on the cancel screen asks for confirmation in a UsersDialog; the right button
        // must toast the request and finish the screen.
        click(navi, R.id.ll_cancel_account);
        Activity cancel = next(main);
        click(cancel, R.id.tijiao_btn);
        assertEquals("是否注销账号？注销后将不能恢复", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        dialogClick(R.id.tv_dialog_right);
        assertEquals("申请注销账号成功，请耐心等待", toast());
        assertTrue(cancel.isFinishing());
    }

    /**
     * Reads a private field by name; getDeclaredField looks only at the view's own class, so the
     * field must be declared there, not inherited.
     */
    private static Object field(Object view, String name) throws Exception {
        java.lang.reflect.Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void customControlsReadTheirAttributesAtTheirIndices() throws Exception {
        // A bare activity with the app theme set is the context for building each control by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Attributes are given as strings, as a layout would give them, so the controls' own
        // parsing of each attribute is exercised.
        AttributeSet item = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civTitle, "每笔金额").addAttribute(R.attr.civHint, "请输入")
                .addAttribute(R.attr.civShowArrow, "true").addAttribute(R.attr.civHideDivider, "true")
                .addAttribute(R.attr.civTitleColor, "#ff112233").addAttribute(R.attr.civUnitText, "元")
                .addAttribute(R.attr.civMaxLength, "4").build();
        CommonListInputView input = new CommonListInputView(activity, item);
        assertEquals("每笔金额", input.getTitle());
        assertEquals(0xff112233, ((TextView) input.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("请输入", text(input, R.id.tv_content_hint));
        assertEquals("元", text(input, R.id.tv_unit_text));
        assertTrue(input.getRightImgVisible());
        assertEquals(View.INVISIBLE, input.findViewById(R.id.view_divider).getVisibility());
        EditText content = input.getContentET();
        // Six digits are typed, but civMaxLength 4 keeps only 1234, and any content hides the
        // hint.
        content.setText("123456");
        assertEquals("1234", input.getContent());
        assertEquals(View.GONE, input.findViewById(R.id.tv_content_hint).getVisibility());

        // After setInputMoney, keys are appended one at a time, as from a keyboard, so the
        // per-keystroke handling runs: "." and three 5s end as 0.55, and 0, 0, 9, 9, 9 end as 099.
        input.setInputMoney(100f);
        content.setText("");
        for (String key : new String[]{".", "5", "5", "5"}) content.getText().append(key);
        assertEquals("0.55", input.getContent());
        content.setText("");
        for (String key : new String[]{"0", "0", "9", "9", "9"}) content.getText().append(key);
        assertEquals("099", input.getContent());

        // CirCleTextView turns its attributes into a GradientDrawable background: solid colour,
        // 10px corners and a 3px stroke in its stroke colour.
        CirCleTextView button = new CirCleTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctvSolidColor, "#ff00aa00").addAttribute(R.attr.ctvCornerRadius, "10px")
                .addAttribute(R.attr.ctvStrokeWidth, "3px").addAttribute(R.attr.ctvStrokeColor, "#ff0000ff").build());
        GradientDrawable background = (GradientDrawable) button.getBackground();
        assertEquals(0xff00aa00, background.getColor().getDefaultColor());
        assertEquals(10f, background.getCornerRadius(), 0f);
        assertEquals(3, shadowOf(background).getStrokeWidth());
        assertEquals(0xff0000ff, shadowOf(background).getStrokeColor());

        CirclePercentView ring = new CirclePercentView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpvBgColor, "#ff010101").addAttribute(R.attr.cpvCenterColor, "#ff020202")
                .addAttribute(R.attr.cpvProgressColor, "#ff030303").addAttribute(R.attr.cpvStartColor, "#ff040404")
                .addAttribute(R.attr.cpvEndColor, "#ff050505").addAttribute(R.attr.cpvRadiusRatio, "4")
                .addAttribute(R.attr.cpvIsGradient, "true").addAttribute(R.attr.cpvStrokeCapCircle, "false").build());
        // Each cpv attribute lands in its own private field, read by reflection.
        assertEquals(0xff010101, field(ring, "bgColor"));
        assertEquals(0xff020202, field(ring, "centerColor"));
        assertEquals(0xff030303, field(ring, "progressColor"));
        assertEquals(0xff040404, field(ring, "startColor"));
        assertEquals(0xff050505, field(ring, "endColor"));
        assertEquals(4, field(ring, "radiusRatio"));
        assertEquals(true, field(ring, "isGradient"));
        assertEquals(false, field(ring, "isStrokeCapCircle"));
        // setPercentage is read back unchanged.
        ring.setPercentage(42f);
        assertEquals(42f, ring.getPercentage(), 0f);
        // With no attributes, the background colour defaults to white.
        assertEquals(Color.WHITE, field(new CirclePercentView(activity, Robolectric.buildAttributeSet().build()), "bgColor"));
        // The one-argument constructor, laid out at 100 by 100 and drawn to a bitmap, must draw
        // without throwing.
        CirclePercentView plain = new CirclePercentView(activity);
        plain.layout(0, 0, 100, 100);
        plain.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
