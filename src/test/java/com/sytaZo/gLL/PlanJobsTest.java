/*
 * Drives the savings screens through Robolectric. It launches a logged-in main screen, then checks
 * its tabs, back press and secure window flag. It then follows a plan from the home entries
 * through PlanActivity and AddMoneyPlanActivity into Hawk and back onto the lists. Plans are
 * seeded by putting a list under the "plan_list" Hawk key before launch. The cached list is read
 * through App.Companion.getPlanList. Each check reads the started intent, dialog, toast or
 * broadcast that the previous click produced before the next click happens.
 */
package com.sytaZo.gLL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.orhanobut.hawk.Hawk;
import com.sytaZo.gLL.app.App;
import com.sytaZo.gLL.bean.MoneyPlanBean;
import com.sytaZo.gLL.module.AddMoneyPlanActivity;
import com.sytaZo.gLL.module.MainActivity;
import com.sytaZo.gLL.module.MainEActivity;
import com.sytaZo.gLL.module.MoneyPlanDetailActivity;
import com.sytaZo.gLL.module.PlanActivity;
import com.sytaZo.gLL.module.home.HomeEFragment;
import com.sytaZo.gLL.module.navi.NaviEFragment;
import com.sytaZo.gLL.utils.ExamineEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** The main screens and the savings plans. */
public class PlanJobsTest extends JobTest {
    /**
     * YEAR and MONTHS are the two seeded plans: 365 deposits of 10 (total 3650) and 12 deposits of
     * 100 (total 1200), both from 2026-01-01 to 2027-01-01. The arguments are type, title, start,
     * end, per-deposit amount and total, and the type matches the 365, 52 or 12 that the home
     * entries send.
     */
    private static final MoneyPlanBean YEAR = new MoneyPlanBean(365, "旅行", "2026-01-01", "2027-01-01", 10, 3650);
    private static final MoneyPlanBean MONTHS = new MoneyPlanBean(12, "买车", "2026-01-01", "2027-01-01", 100, 1200);



    /**
     * Shared by both main screens. It expects the pager to hold pages pages. Moving the pager to
     * its last page must select navigation_navi, and selecting home in the bar must move the pager
     * back to 0. The window must carry FLAG_SECURE, and exit takes two back presses.
     */
    private static void checkTabsBackAndSecureWindow(Activity main, int pages) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertEquals(pages, pager.getAdapter().getCount());
        pager.setCurrentItem(pages - 1);
        assertEquals(R.id.navigation_navi, navigation.getSelectedItemId());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(0, pager.getCurrentItem());
        // Checked with a mask, so other window flags may be set alongside FLAG_SECURE.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The first back press only shows the 再按一次退出 (press again to exit) toast and leaves the
        // activity running.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        // A second press after the toast finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenKeepsPagesAndNavigationInStep() throws Exception {
        // The server config returns videotape "1" for this launch, and the secure-window check in
        // the helper runs under that setting.
        stub.set("videotape", "1");
        // Type 0 opens MainActivity, as the splash test maps mobileType 0.
        Activity main = launchLoggedIn(0);
        assertTrue(main instanceof MainActivity);
        ViewPager pager = main.findViewById(R.id.view_pager);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_tree);
        assertEquals(1, pager.getCurrentItem());
        checkTabsBackAndSecureWindow(main, 3);
    }

    @Test
    public void savingsMainScreenKeepsPagesAndNavigationInStep() throws Exception {
        stub.set("videotape", "1");
        // Type 1 opens MainEActivity, which has two pages, so the helper's last page, index 1, is
        // the navi page.
        Activity main = launchLoggedIn(1);
        assertTrue(main instanceof MainEActivity);
        checkTabsBackAndSecureWindow(main, 2);
    }

    @Test
    public void savingsHomeSumsThePlansAndOpensThem() throws Exception {
        // Seeding Hawk before launch lets both pages read the two plans when they are created.
        Hawk.put("plan_list", new ArrayList<>(Arrays.asList(YEAR, MONTHS)));
        Activity main = launchLoggedIn(1);
        View home = page(main, HomeEFragment.class).requireView();
        // The home header shows the logged-in phone number.
        assertEquals("13800138000", text(home, R.id.tv_user_phone));
        // Totals are summed over all plans: 3650 + 1200 = 4850 planned, and 10 + 100 = 110 saved.
        // The saved figure equals the sum of each plan's per-deposit amount.
        assertEquals("4850", text(home, R.id.tv_plan_money));
        assertEquals("110", text(home, R.id.tv_saved_money));
        // With plans present, the empty-state text is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_home_no_plan).getVisibility());
        RecyclerView plans = home.findViewById(R.id.recycler_home_plan);
        assertEquals(2, plans.getAdapter().getItemCount());
        // The navi page lists the same plans through its own RecyclerView.
        RecyclerView naviPlans = page(main, NaviEFragment.class).requireView().findViewById(R.id.recycler_home_plan);
        assertEquals(2, naviPlans.getAdapter().getItemCount());

        // Clicking the second row must pass MONTHS to the detail screen as a Parcelable extra, so
        // the rows keep the seeded order.
        plans.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MoneyPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MONTHS, detail.getParcelableExtra(MoneyPlanDetailActivity.KEY_EXTRA_BILL_PLAN));
        // Each entry layout is paired with the type it must send to PlanActivity. The default of 0
        // in getIntExtra makes a missing extra fail the check.
        int[][] entries = {{R.id.layout_money_365, 365}, {R.id.layout_money_52, 52}, {R.id.layout_money_12, 12}};
        for (int[] entry : entries) {
            click(home, entry[0]);
            Intent plan = shadowOf(main).getNextStartedActivity();
            assertEquals(PlanActivity.class.getName(), plan.getComponent().getClassName());
            assertEquals(entry[1], plan.getIntExtra(PlanActivity.KEY_EXTRA_TYPE, 0));
        }
    }

    /** Picks the date on the picker that the start date opens, and confirms it. */
    private static void pickStart(Activity add, int year, int month, int day) {
        // Opening the start field shows a new picker dialog, which is read back as the latest
        // dialog.
        click(add, R.id.tv_plan_start);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog content holds the LinearLayout built by TimePickerView. Child 0 is the
        // caller's inflated layout with its buttons and child 1 is the DatePicker, so the date is
        // set on child 1 and confirmed through tv_birth_confirm in the layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(year, month, day);
        click(picker.findViewById(android.R.id.content), R.id.tv_birth_confirm);
        // Confirming must also close the picker.
        assertTrue(!picker.isShowing());
    }

    @Test
    public void aPlanIsAddedCheckedSavedAndShownOnReturn() throws Exception {
        // No plans are seeded, so the empty-state text must be visible first.
        Activity main = launchLoggedIn(1);
        View home = page(main, HomeEFragment.class).requireView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_no_plan).getVisibility());
        // The 52-week entry opens PlanActivity, and both its title and the add screen's title come
        // from that type.
        click(home, R.id.layout_money_52);
        Activity plan = next(main);
        assertEquals("52周存钱", text(plan.getWindow().getDecorView(), R.id.tv_plan_title));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_no_plan).getVisibility());
        click(plan, R.id.tv_add_plan);
        Activity add = next(plan);
        assertEquals("52周存钱", text(add.getWindow().getDecorView(), R.id.title_tv));

        // Confirm checks the fields in order: title, start date, then amount. Each failure only
        // shows a toast and keeps the screen open.
        click(add, R.id.tv_add_confirm);
        assertEquals("请完善计划名称", toast());
        ((EditText) add.findViewById(R.id.et_plan_title)).setText("换手机");
        click(add, R.id.tv_add_confirm);
        assertEquals("请完善开始时间", toast());
        click(add, R.id.tv_plan_start);
        // Cancelling the picker closes it and leaves the start field empty.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_birth_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(add.getWindow().getDecorView(), R.id.tv_plan_start));
        // DatePicker months count from 0, so month 11 is December. The start becomes 2026-12-20,
        // and the end is filled in one year later as 2027-12-20.
        pickStart(add, 2026, 11, 20);
        assertEquals("2026-12-20", text(add.getWindow().getDecorView(), R.id.tv_plan_start));
        assertEquals("2027-12-20", text(add.getWindow().getDecorView(), R.id.tv_plan_end));
        click(add, R.id.tv_add_confirm);
        assertEquals("请完善每笔金额", toast());
        ((EditText) add.findViewById(R.id.tv_plan_each)).setText("20");
        assertEquals("1040", text(add.getWindow().getDecorView(), R.id.tv_total_money));
        click(add, R.id.tv_add_confirm);
        // A valid form finishes the add screen and sends addPlanEvent, which is the first
        // broadcast in this test.
        assertTrue(add.isFinishing());
        assertEquals(ExamineEvent.addPlanEvent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // This is the bean expected in storage: type 52 with the entered title, dates and amount,
        // and the 1040 total.
        MoneyPlanBean saved = new MoneyPlanBean(52, "换手机", "2026-12-20", "2027-12-20", 20, 1040);

        // Resuming the list screens makes them show the stored plan, so the empty text hides and
        // the home total becomes 1040.
        resume(plan);
        assertEquals(View.GONE, plan.findViewById(R.id.tv_no_plan).getVisibility());
        RecyclerView planList = plan.findViewById(R.id.recycler_plan);
        assertEquals(1, planList.getAdapter().getItemCount());
        resume(main);
        assertEquals("1040", text(home, R.id.tv_plan_money));
        RecyclerView naviPlans = page(main, NaviEFragment.class).requireView().findViewById(R.id.recycler_home_plan);
        // getChildCount counts rows that have been laid out, so this shows the navi page has drawn
        // the row and not only updated its adapter.
        assertEquals(1, naviPlans.getChildCount());
        assertEquals("换手机", text(naviPlans.getChildAt(0), R.id.tv_plan_title));

        // A new process reads the plans back from Hawk.
        java.lang.reflect.Field cache = App.class.getDeclaredField("planList");
        // The field is private, so setAccessible is needed. It is set with a null receiver because
        // it is static. Nulling it means the next getPlanList cannot return the cached list and
        // must produce the plans again.
        cache.setAccessible(true);
        cache.set(null, null);
        assertEquals(Arrays.asList(saved), App.Companion.getPlanList());

        // An amount too large for an Int counts as 0, as the preview shows it.
        Activity big = start(new Intent(main, AddMoneyPlanActivity.class).putExtra(AddMoneyPlanActivity.KEY_EXTRA_TYPE, 12));
        ((EditText) big.findViewById(R.id.et_plan_title)).setText("买房");
        pickStart(big, 2026, 11, 20);
        ((EditText) big.findViewById(R.id.tv_plan_each)).setText("99999999999");
        assertEquals("0", text(big.getWindow().getDecorView(), R.id.tv_total_money));
        click(big, R.id.tv_add_confirm);
        assertTrue(big.isFinishing());
        // The new plan is expected at index 0, ahead of the one added earlier, so newer plans are
        // stored first.
        assertEquals(new MoneyPlanBean(12, "买房", "2026-12-20", "2027-12-20", 0, 0), App.Companion.getPlanList().get(0));
    }

    @Test
    public void aPlanListShowsOnlyItsTypeAndOpensTheDetail() throws Exception {
        Hawk.put("plan_list", new ArrayList<>(Arrays.asList(YEAR, MONTHS)));
        // The plans are seeded and a logged-in session is started before the list screen is opened
        // on its own.
        launchLoggedIn(1);
        Activity plan = start(new Intent(RuntimeEnvironment.getApplication(), PlanActivity.class)
                .putExtra(PlanActivity.KEY_EXTRA_TYPE, 12));
        // PlanActivity filters by the type extra, so of the two seeded plans only MONTHS (type 12)
        // is listed.
        assertEquals("12月存钱", text(plan.getWindow().getDecorView(), R.id.tv_plan_title));
        RecyclerView list = plan.findViewById(R.id.recycler_plan);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("买车", text(list.getChildAt(0), R.id.tv_plan_title));
        // Rows show the total and the saved amount with the full-width ￥ sign. The saved amount is
        // the per-deposit 100.
        assertEquals("￥1200", text(list.getChildAt(0), R.id.tv_total_money));
        assertEquals("已存入￥100", text(list.getChildAt(0), R.id.tv_plan_money));
        // Clicking the row sends the same bean to the detail screen.
        list.getChildAt(0).performClick();
        assertEquals(MONTHS, shadowOf(plan).getNextStartedActivity().getParcelableExtra(MoneyPlanDetailActivity.KEY_EXTRA_BILL_PLAN));
    }

    @Test
    public void planDetailListsADepositPerDayWeekOrMonthFromTomorrow() throws Exception {
        // Dates are formatted as yyyy-MM-dd in the default locale, the form the detail rows are
        // expected to print.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Each case holds a plan, the expected title, the expected row count, and the Calendar
        // field and step of the first deposit date. The steps are one day, seven days or one month
        // after today.
        Object[][] cases = {{YEAR, "365天存钱", 365, Calendar.DAY_OF_YEAR, 1},
                {new MoneyPlanBean(52, "周", "", "", 5, 260), "52周存钱", 52, Calendar.DAY_OF_YEAR, 7},
                {MONTHS, "12月存钱", 12, Calendar.MONTH, 1}};
        for (Object[] c : cases) {
            MoneyPlanBean bean = (MoneyPlanBean) c[0];
            Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), MoneyPlanDetailActivity.class)
                    .putExtra(MoneyPlanDetailActivity.KEY_EXTRA_BILL_PLAN, bean));
            View root = detail.getWindow().getDecorView();
            assertEquals(c[1], text(root, R.id.tv_money_title));
            // The header total uses the narrow ¥ sign, while the saved line and the rows use the
            // full-width ￥.
            assertEquals("¥" + bean.getTotalMoney(), text(root, R.id.tv_plan_title));
            assertEquals("已存入￥" + bean.getEachMoney(), text(root, R.id.tv_plan_money));
            RecyclerView rows = detail.findViewById(R.id.recycler_plan_detail);
            assertEquals(c[2], rows.getAdapter().getItemCount());
            // The expected first date is today plus one step, not the plan's start date. For YEAR
            // the first row is tomorrow even though the plan starts 2026-01-01.
            Calendar first = Calendar.getInstance();
            first.add((Integer) c[3], (Integer) c[4]);
            assertEquals(format.format(first.getTime()), text(rows.getChildAt(0), R.id.tv_date));
            assertEquals("￥" + bean.getEachMoney(), text(rows.getChildAt(0), R.id.tv_money));
            // The second row must carry a different date, so the rows advance instead of
            // repeating.
            assertNotEquals(text(rows.getChildAt(0), R.id.tv_date), text(rows.getChildAt(1), R.id.tv_date));
        }
    }
}
