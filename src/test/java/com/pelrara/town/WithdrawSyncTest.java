/*
 * Robolectric tests that run a withdrawal in WithDrawActivity against a local BackendServer. Money
 * added through GameDataManager reaches the backend as collected energy at 1000 per unit. The
 * confirm dialog leads to sign-in through SignIn, then to the withdrawal request. The tests check
 * local money, the status view, the draw status and message in AppPreferences, and the backend
 * record. The server runs once per class, and singletons are reset before it starts and after
 * every test, as in StartupTest.
 */
package com.pelrara.town;

import static com.pelrara.town.StartupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelrara.town.service.money.EnergyService;
import com.pelrara.town.util.AppPreferences;
import com.sdk.backend.BackendServer;
import com.sdk.signin.SignIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A withdrawal from WithDrawActivity through sign-in to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawSyncTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        StartupTest.freshProcess();
        BACKEND.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        StartupTest.freshProcess();
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static BackendServer.Record record() {
        return BACKEND.getRecord(AppPreferences.getInstance(app()).getUserId());
    }

    /** Gives the player this balance (reported to the backend as collected energy). */
    private static WithDrawActivity withBalance(final double money) throws Exception {
        GameDataManager.getInstance(app()).addMoney(money);
        // The balance is turned to energy as money × 1000, so 60 must show as 60000 collected. The
        // activity is built only after that, so it reads the new balance.
        assertTrue(await(() -> record() != null && record().collected == (long) (money * 1000)));
        return Robolectric.buildActivity(WithDrawActivity.class).setup().get();
    }

    private static View dialogView(WithDrawActivity activity) {
        // Reads the tip dialog's private view reflectively; the same view is reused, so dialogText
        // shows the latest message.
        return ReflectionHelpers.getField(activity.tipDialog, "dialogView");
    }

    private static String dialogText(WithDrawActivity activity) {
        return ((TextView) dialogView(activity).findViewById(R.id.tv_main_text)).getText().toString();
    }

    @Test
    public void withdrawSignsInReachesBackendAndSpends() throws Exception {
        final WithDrawActivity activity = withBalance(60);
        final TextView money = activity.findViewById(R.id.current_money);
        assertEquals("60.00", money.getText().toString());

        // second_level picks the 50 tier; with 60 the confirm text shows 50.00, and 10 remains
        // after paying.
        activity.findViewById(R.id.second_level).performClick();
        activity.findViewById(R.id.with_draw_bt).performClick();
        assertEquals("提现50.00元", dialogText(activity));
        dialogView(activity).findViewById(R.id.btn_right).performClick();

        final TextView status = activity.findViewById(R.id.wd_status);
        assertTrue(await(() -> status.getVisibility() == View.VISIBLE));
        // The status line shows one decimal (50.0), while the balance and dialog use two.
        assertEquals("(提现中：50.0元)", status.getText().toString());
        assertTrue(dialogText(activity).startsWith("你已经成功提现50.00元"));
        assertEquals(10, GameDataManager.getInstance(app()).getMoney(), 1e-9);
        assertEquals("10.00", money.getText().toString());
        // A successful withdrawal stores draw status 0 and the amount as the draw message.
        assertEquals(0, AppPreferences.getInstance(app()).getDrawStatus());
        assertEquals("50.00", AppPreferences.getInstance(app()).getDrawMessage());

        // The backend holds the sign-in, the withdrawal and the energy it consumed.
        final BackendServer.Record record = record();
        // Waits for consumed (50 × 1000 = 50000), then checks that one withdrawal of the same
        // energy was recorded.
        assertTrue(await(() -> record.consumed == 50000));
        assertEquals(50000, record.withdrawn);
        assertEquals(1, record.withdrawals);
        // The open id SignIn stored locally must match the one the backend received.
        String openId = app().getSharedPreferences(SignIn.PREFS, Context.MODE_PRIVATE).getString("open_id", null);
        assertEquals(openId, record.openId);
    }

    @Test
    public void shortBalanceOrFailedSignInWithdrawsNothing() throws Exception {
        // A balance of 10 is below the selected tier (20, as the dialog below shows), so only the
        // shortage message appears.
        WithDrawActivity activity = withBalance(10);
        activity.findViewById(R.id.with_draw_bt).performClick();
        assertEquals("当前提现额度不足，赶紧去赚钱吧", dialogText(activity));

        // Enough money, but the sign-in is declined.
        GameDataManager.getInstance(app()).addMoney(20);
        // The "declined" flag makes sign-in fail; commit writes it before the click reads it.
        app().getSharedPreferences(SignIn.PREFS, Context.MODE_PRIVATE).edit().putBoolean("declined", true).commit();
        activity.findViewById(R.id.with_draw_bt).performClick();
        assertEquals("提现20.00元", dialogText(activity));
        dialogView(activity).findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录成功才可以提现", ShadowToast.getTextOfLatestToast());

        // Requests go out in order: once this one arrived, no withdrawal was sent before it.
        EnergyService.collect(1);
        final BackendServer.Record record = record();
        // 10 + 20 added gives 30000 collected, plus the 1 from the marker, so 30001.
        assertTrue(await(() -> record.collected == 30001));
        assertEquals(0, record.withdrawals);
        // A failed sign-in spends nothing: money stays at 30 and the status view stays hidden.
        assertEquals(30, GameDataManager.getInstance(app()).getMoney(), 1e-9);
        assertEquals(View.GONE, activity.findViewById(R.id.wd_status).getVisibility());
    }
}
