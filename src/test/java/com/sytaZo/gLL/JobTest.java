package com.sytaZo.gLL;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import com.orhanobut.hawk.Hawk;
import com.sytaZo.gLL.app.App;
import com.sytaZo.gLL.http.API;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in on a free loopback port and points the app's built-in domain list at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("stub.port", "0");
        stub = new StubServer(settings).start();
        API.INSTANCE.setLocalApiList(Collections.singletonList(stub.baseUrl()));
        API.INSTANCE.setBASE_URL(stub.baseUrl());
        // The plan list is a static cache: a new process starts without it.
        java.lang.reflect.Field plans = App.class.getDeclaredField("planList");
        plans.setAccessible(true);
        plans.set(null, null);
    }

    @After
    public void stopStub() {
        stub.stop();
        CONTROLLERS.clear();
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity that the manifest names, as the phone's home screen would. */
    protected static Activity launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return start(intent);
    }

    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The activity comes back to the front, as when the one above it closes. */
    protected static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and starts it. */
    protected static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Launches the app with consent given and a login's phone and mobileType stored, and returns its main screen. */
    protected Activity launchLoggedIn(int mobileType) throws Exception {
        Hawk.put(API.SHOW_DIALOG, "SHOW_DIALOG");
        Hawk.put("phone", "13800138000");
        Hawk.put("mobileType", mobileType);
        return next(launch());
    }

    protected static <T extends Fragment> T page(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
