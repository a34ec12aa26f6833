/*
 * Runs app start-up under Robolectric against a local backend replacement that is started once for
 * the class. The first test gives the splash five simulated seconds and checks that it starts
 * TabMainActivity and finishes. It then builds the tab screen from that same intent, with the step
 * service bindable, and draws its window. The second test swaps the ad SDK's splash load for one
 * that answers with no ad, and checks the same hand-over.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.sdk.backend.BackendServer;
import com.today.step.lib.TodayStepService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does: TownApplication, then the launcher SplashActivity through to
 * TabMainActivity, with the backend replacement running. Prints the screen reached and saves a
 * screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Shared by both tests: started before the first and stopped after the last, so requests made
     * during start-up can reach it on the default port.
     */
    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        BACKEND.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void splashLeadsToTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TownApplication);
        // setup() takes the splash through create, start and resume, as a launch would.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock five seconds, running every delayed step the splash
        // posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Any bindService for the step service then connects to the binder of a service created
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TodayStepService.class),
                Robolectric.setupService(TodayStepService.class).onBind(null));
        // Built from the intent the splash started, so its extras reach the tab screen as they
        // would on a device.
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = tabs.getWindow().getDecorView();
        assertTrue(root.isShown());
        System.out.println("Reached: " + tabs.getClass().getSimpleName());
        // At least 1×1, because createBitmap throws for a zero width or height while the decor
        // view is still unsized.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative to the working directory, which needs a target folder; otherwise opening the
        // stream throws.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** A splash load that answers with no ad still leads to the tabs. */
    @Test
    @Config(shadows = NoSplashAd.class, instrumentedPackages = "com.bytedance.sdk.openadsdk")
    public void splashWithoutAnAdLeadsToTabs() {
        // Same hand-over checks as the first test; only the ad answer differs.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    /** A splash ad load answered without an ad. */
    @Implements(TTAdNative.class)
    public static class NoSplashAd {
        /**
         * Calls the listener at once with a null ad and makes no network call. The Config
         * instruments the SDK package so that this shadow replaces its method.
         */
        @Implementation
        protected void loadSplashAd(AdSlot slot, TTAdNative.SplashAdListener listener, int timeout) {
            listener.onSplashAdLoad(null);
        }
    }
}
