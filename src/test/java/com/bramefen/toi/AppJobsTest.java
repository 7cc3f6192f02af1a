/*
 * Drives the app's screens under Robolectric against the local backend that AppTestSupport starts,
 * clicking as a user would and checking the started activity, the popups and the change in user
 * 1001's wallet. Each test starts from the sign-in and the earnings of 0.50 and 0.20 that
 * AppTestSupport sets before it.
 */
package com.bramefen.toi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.Callable;

import antistatic.spinnerwheel.AbstractWheel;
import com.google.firebase.iid.FirebaseInstanceId;

public class AppJobsTest extends AppTestSupport {

    @Test
    public void mainOpensGameList() {
        // The next started activity is only recorded by Robolectric, so the test reads its class
        // name instead of a running screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGames).performClick();
        assertEquals(GameOptionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameListFillsFromBackendAndOpensTheGame() throws Exception {
        // visible() attaches the window so the grid is laid out; without it the height check below
        // would see 0.
        GameOptionActivity options = Robolectric.buildActivity(GameOptionActivity.class).setup().visible().get();
        final GridView grid = (GridView) options.findViewById(R.id.listmethod);
        final LinearLayout banner = (LinearLayout) options.findViewById(R.id.adViewContainer);
        // The game list and the ad banner fill asynchronously, so this waits until both show up
        // (six games, at least one banner child).
        until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 6 && banner.getChildCount() > 0;
            }
        });
        assertTrue(grid.getHeight() > 0);
        ListAdapter adapter = grid.getAdapter();
        // Clicking the logo of the fifth game must both start the lucky wheel and copy that game's
        // id and earnings into ApiClient's static fields.
        adapter.getView(4, null, grid).findViewById(R.id.txtlogo).performClick();
        Intent started = shadowOf(options).getNextStartedActivity();
        assertEquals(LuckeyWheelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", ApiClient.gameId);
        assertEquals("0.10", ApiClient.successEarning);
        assertEquals("0.05", ApiClient.failureEarning);
    }

    @Test
    public void onePlayerWinIsPostedAndCredited() throws Exception {
        BigDecimal before = backend.wallet(USER);
        // X takes 0, 1, 2 while '0' takes 3 and 4, so X completes the top row on the fifth click
        // and earns successEarning 0.50.
        playTwoPlayers(OnePlayerActivity.class, 0, 3, 1, 4, 2);
        assertEquals(0, new BigDecimal("0.50").compareTo(walletChange(before)));
        assertNotNull(nextPopup(null).findViewById(R.id.btncontinue));
    }

    @Test
    public void kingQueenLossIsPostedAndDeducted() throws Exception {
        BigDecimal before = backend.wallet(USER);
        // X takes 0, 1, 8 and '0' takes 3, 4, 5, completing the middle row, so failureEarning 0.20
        // is deducted.
        Activity game = playTwoPlayers(KingQueenActivity.class, 0, 3, 1, 4, 8, 5);
        assertEquals(0, new BigDecimal("-0.20").compareTo(walletChange(before)));
        AlertDialog loss = nextPopup(null);
        assertNotNull(loss.findViewById(R.id.btntryagain));

        // the next round is player two's: its first mark is the queen, so this line is a loss again
        before = backend.wallet(USER);
        game.findViewById(R.id.mNewGame).performClick();
        // In this round player two moves first, so cells 0, 1, 2 get '0' and the top row is again
        // a loss.
        play(game, 0, 3, 1, 4, 2);
        assertEquals(0, new BigDecimal("-0.20").compareTo(walletChange(before)));
        // Passing the first popup makes nextPopup wait for a new one rather than return the old
        // loss dialog.
        assertNotNull(nextPopup(loss).findViewById(R.id.btntryagain));
    }

    @Test
    public void luckyWheelSpinPostsItsResult() throws Exception {
        BigDecimal before = backend.wallet(USER);
        LuckeyWheelActivity wheel = Robolectric.buildActivity(LuckeyWheelActivity.class).setup().get();
        wheel.findViewById(R.id.play).performClick();
        // Four seconds of looper time lets the spin animation end and its result be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog popup = nextPopup(null);
        BigDecimal change = walletChange(before);
        // The spin's outcome is not fixed, so the popup's kind decides which check applies: a
        // continue button means a credit.
        if (popup.findViewById(R.id.btncontinue) != null) {
            assertEquals(change + " rs has been added to your wallet.", text(popup, R.id.txtmesage));
        } else {
            assertEquals(0, new BigDecimal("-0.20").compareTo(change));
        }
    }

    @Test
    public void luckyNumberSpinPostsCreditOrDeduct() throws Exception {
        BigDecimal before = backend.wallet(USER);
        LuckeyNumberActivity game = Robolectric.buildActivity(LuckeyNumberActivity.class).setup().get();
        game.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog popup = nextPopup(null);
        Spinner chosen = (Spinner) game.findViewById(R.id.spinner);
        AbstractWheel wheel = (AbstractWheel) game.findViewById(R.id.passw_1);
        // The wheel's index is turned into a string because that is what the spinner's selected
        // item is compared with.
        boolean match = String.valueOf(wheel.getCurrentItem()).equals(chosen.getSelectedItem());
        // The wallet change is compared as text, so its scale must be exactly two places, as in
        // "0.50".
        assertEquals(match ? "0.50" : "-0.20", walletChange(before).toString());
        assertEquals(match, popup.findViewById(R.id.btncontinue) != null);
    }

    @Test
    public void installServiceListensOnlyWhileRunning() {
        ServiceController<InstallService> service = Robolectric.buildService(InstallService.class).create();
        service.startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // The receiver logs the scheme-specific part of this URI, org.example.game.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppInstalledReciver")) {
            logged |= item.msg.equals("Package added: org.example.game");
        }
        assertTrue(logged);
        service.destroy();
        // After destroy no receiver for PACKAGE_ADDED may remain registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED)).isEmpty());
    }

    @Test
    public void firebaseTokenIsSavedAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        final String[] broadcast = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter("registrationComplete"));
        // The service is expected to store the current token under regId in the androidrace prefs
        // and send it with a local registrationComplete broadcast.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, app.getSharedPreferences("androidrace", 0).getString("regId", null));
        assertEquals(token, broadcast[0]);
    }
}
