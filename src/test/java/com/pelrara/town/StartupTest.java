/*
 * Robolectric tests that run the app's start against a local BackendServer on its default port.
 * They check the receivers, job and service set up at start, how push messages are posted, that
 * service calls change the backend's record, and how the status answer merges into the stored draw
 * status. One server serves every test in the class. freshProcess runs before the server starts
 * and after each test, so each test's application builds new singletons. Requests to the server
 * are asynchronous, so tests idle the main looper through await, or send a later marker request
 * and wait until the backend has counted it.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.pelrara.town.ali.MonitorService;
import com.pelrara.town.ali.job.AliveJob;
import com.pelrara.town.broadcast.BatteryBroadcast;
import com.pelrara.town.broadcast.ScreenOnOffBroadCast;
import com.pelrara.town.broadcast.WifiStatusBroadcast;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.neighbour.NeighbourManager;
import com.pelrara.town.notify.NotificationHelper;
import com.pelrara.town.service.gms.GmsService;
import com.pelrara.town.service.login.LoginService;
import com.pelrara.town.service.money.EnergyService;
import com.pelrara.town.service.rg.RankService;
import com.pelrara.town.service.wd.WithdrawService;
import com.pelrara.town.sound.SoundManager;
import com.pelrara.town.user.NewUserChecker;
import com.pelrara.town.util.AppPreferences;
import butterknife.internal.DebouncingOnClickListener;

import com.sdk.backend.BackendServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The app start, push messages, and the backend sync with its draw-status merge. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * One server for the whole class; its records are keyed by the user id from AppPreferences, so
     * each test reads the record its own application created.
     */
    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Clears singletons left by earlier test classes before the first application of this
        // class uses them.
        freshProcess();
        BACKEND.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        // Resetting after every test keeps state from one test's application out of the next
        // test's application.
        freshProcess();
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    /**
     * Drops the app's process-wide singletons and the event bus, so the next test's application
     * starts as a new process would (Robolectric keeps static fields between tests).
     */
    public static void freshProcess() {
        // Each listed class keeps its singleton in a static field named "instance"; nulling it
        // makes the next getInstance build a new object.
        for (Class<?> type : new Class<?>[]{AppPreferences.class, GameDataManager.class,
                DataManager.class, UserInfoManager.class, PushAgent.class, NewUserChecker.class,
                NeighbourManager.class, SoundManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // EventBus.getDefault lazily rebuilds defaultInstance, so subscribers registered by a
        // previous test's activities are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Butter Knife's debouncer turns this flag off after a click and turns it back on through
        // a posted runnable; forcing it on keeps the next test's first click from being swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep each give about 5 s. Each round first runs every due
        // main-looper task, so callbacks posted by background threads are handled before the
        // condition is checked.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // A timeout returns false so the caller's assertTrue fails instead of hanging.
        return false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static BackendServer.Record record() {
        // Null until a request for this user id has reached the backend; callers await record() !=
        // null before using it.
        return BACKEND.getRecord(AppPreferences.getInstance(app()).getUserId());
    }

    private static boolean hasReceiver(String action, Class<?> type) {
        // Only receivers registered at run time for a matching action are listed; matching on type
        // keeps other receivers for the same action from counting.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent(action))) {
            if (type.isInstance(receiver)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartWiresReceiversJobServiceAndBackend() throws Exception {
        // TownApplication.onCreate has run with the backend up.
        assertTrue(hasReceiver(Intent.ACTION_SCREEN_OFF, ScreenOnOffBroadCast.class));
        assertTrue(hasReceiver(Intent.ACTION_USER_PRESENT, ScreenOnOffBroadCast.class));
        assertTrue(hasReceiver(ConnectivityManager.CONNECTIVITY_ACTION, WifiStatusBroadcast.class));
        assertTrue(hasReceiver(Intent.ACTION_POWER_CONNECTED, BatteryBroadcast.class));
        // Exactly one AliveJob request exists, so starting the app schedules the job once and no
        // more.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(AliveJob.TAG).size());
        // getNextStartedService hands back the oldest recorded started service and removes it from
        // the queue.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), service.getComponent().getClassName());
        // The intro claim reached the backend and its answer set the intro flag.
        assertTrue(await(() -> AppPreferences.getInstance(app()).isIntroShown()));
        // The backend sets introClaimed when the claim request arrives.
        assertTrue(record().introClaimed);

        // An uncaught exception is logged, then handed on to the handler the app start replaced.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // A one-element array lets the lambda below store the error it receives.
        final Throwable[] handedOn = {null};
        // The recorder is installed before onCreate runs again, so the handler the app installs
        // keeps this recorder as the handler to pass errors on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
        try {
            app().onCreate();
            RuntimeException crash = new RuntimeException("crash");
            // Calls the app's handler directly instead of throwing, so the test thread does not
            // die.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
        } finally {
            // Restores the JVM-wide handler so later tests do not run with the app's handler
            // chain.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void pushMessagesPostTheirNotifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Gets the PushAgent built by this test's app start; freshProcess clears it only after the
        // test.
        PushAgent agent = PushAgent.getInstance(app());

        UMessage custom = new UMessage();
        // builder_id 1 takes the custom path: dispatch returns a notification with its own content
        // view on the app's channel, and it is also posted.
        custom.builder_id = 1;
        custom.title = "t1";
        custom.text = "x1";
        Notification first = agent.dispatch(custom);
        assertNotNull(first.contentView);
        assertEquals(NotificationHelper.CHANNEL_ID, first.getChannelId());
        // getSavedIntent unwraps the PendingIntent, showing that a tap opens SplashActivity.
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(manager).getAllNotifications().contains(first));

        UMessage helper = new UMessage();
        // builder_id 2 goes through NotificationHelper, which posts under the fixed PUSH_ID, so a
        // newer message of this kind replaces the older one; its title and text sit in the
        // standard extras.
        helper.builder_id = 2;
        helper.title = "t2";
        helper.text = "x2";
        agent.dispatch(helper);
        Notification posted = shadowOf(manager).getNotification(NotificationHelper.PUSH_ID);
        assertEquals("t2", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("x2", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent helperOpen = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), helperOpen.getComponent().getClassName());
    }

    @Test
    public void serviceCallsChangeWhatTheBackendHolds() throws Exception {
        // The record exists only after the start-up request reached the backend.
        assertTrue(await(() -> record() != null));
        final BackendServer.Record record = record();
        // Snapshots the totals left by app start, so the later checks compare differences and not
        // absolute values.
        final long collected = record.collected;
        final long consumed = record.consumed;
        final long withdrawn = record.withdrawn;

        // Only the withdrawal reports completion, so it is awaited; the calls before it were
        // queued earlier and have reached the backend by then.
        LoginService.login("open-1", "name-1");
        EnergyService.collect(3000);
        EnergyService.consume(1000);
        final boolean[] done = {false};
        WithdrawService.withdraw(2000, "open-1", new WithdrawService.WithdrawListener() {
            @Override
            public void onDone() {
                done[0] = true;
            }
        });
        assertTrue(await(() -> done[0]));
        // The server changes this same Record object, so its fields show later requests without
        // being looked up again.
        assertEquals("open-1", record.openId);
        assertEquals("name-1", record.name);
        assertEquals(collected + 3000, record.collected);
        assertEquals(consumed + 1000, record.consumed);
        assertEquals(withdrawn + 2000, record.withdrawn);

        // Once the intro flag is set, the claim is not sent again.
        assertTrue(await(() -> AppPreferences.getInstance(app()).isIntroShown()));
        // Clears the server-side flag; a repeated claim would set it to true again.
        record.introClaimed = false;
        RankService.claimIfAvailable();
        // Marker request: once collected reaches the earlier total plus 3001 (3000 above plus this
        // 1), any claim sent before it has arrived as well.
        EnergyService.collect(1);
        assertTrue(await(() -> record.collected == collected + 3001));
        assertFalse(record.introClaimed);
    }

    @Test
    public void statusQueryMergesIntoDrawStatus() throws Exception {
        final AppPreferences prefs = AppPreferences.getInstance(app());
        assertTrue(await(() -> record() != null));

        // No stored status: an unflagged answer (0) is not stored.
        prefs.setDrawStatus(-1);
        balanceEnergy(false);
        syncAndWait();
        assertEquals(-1, prefs.getDrawStatus());

        // Withdrawals beyond the energy collected: flagged (2) replaces a stored 0.
        prefs.setDrawStatus(0);
        balanceEnergy(true);
        syncAndWait();
        assertEquals(2, prefs.getDrawStatus());

        // Once flagged, a later clean answer does not clear it.
        balanceEnergy(false);
        syncAndWait();
        assertEquals(2, prefs.getDrawStatus());
    }

    /** Makes the backend's withdrawals exceed (or not) the energy collected for this user. */
    private static void balanceEnergy(boolean flagged) throws Exception {
        final BackendServer.Record record = record();
        if (flagged) {
            // A target of collected + 1 leaves withdrawals exactly one above collected. With
            // collected 3001 and withdrawn 2000, it withdraws 1002, so withdrawn becomes 3002.
            final long target = record.collected + 1;
            WithdrawService.withdraw((int) (target - record.withdrawn), "o", new WithdrawService.WithdrawListener());
            assertTrue(await(() -> record.withdrawn == target));
        } else if (record.withdrawn > record.collected) {
            final long target = record.withdrawn;
            EnergyService.collect((int) (target - record.collected));
            assertTrue(await(() -> record.collected == target));
        }
    }

    /** Runs the status query and waits until the answer has been handled. */
    private static void syncAndWait() throws Exception {
        GmsService.syncStatus();
        // The one HTTP worker runs requests in order: once this later request reached the
        // backend, the status answer is back and only needs the main looper.
        final long collected = record().collected;
        // Marker request queued behind the status query on the same worker.
        EnergyService.collect(1);
        assertTrue(await(() -> record().collected == collected + 1));
        // A last idle runs the status answer that was posted to the main thread after the marker
        // was counted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
