/*
 * Checks game rules with little or no UI: GameBoard's result codes and computer moves, ApiClient's
 * form encoding, and then through real screens the wallet effects of a tie, a loss, an empty user
 * id, bare failure replies and the two spin games.
 */
package com.bramefen.toi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.concurrent.Callable;

import antistatic.spinnerwheel.AbstractWheel;
import rubikstudio.library.LuckyWheelView;

public class RulesTest extends AppTestSupport {

    /**
     * Builds a board from a nine-char string whose index is the cell; spaces are skipped, so those
     * cells stay empty.
     */
    private static GameBoard board(String marks) {
        GameBoard board = new GameBoard();
        for (int i = 0; i < marks.length(); i++) {
            if (marks.charAt(i) != ' ') {
                board.placeMark(marks.charAt(i), i);
            }
        }
        return board;
    }

    @Test
    public void boardResultCodes() {
        // X at 0 and 3, '0' at 1: no line yet and free cells remain, so 0.
        assertEquals(0, board("X0 X     ").checkResult());
        // A full board with no three in a line gives 1.
        assertEquals(1, board("X0XX000XX").checkResult());
        // X fills column 0 (cells 0, 3, 6), so 2.
        assertEquals(2, board("X0 X0 X  ").checkResult());
        assertEquals(3, board("X X000X  ").checkResult());
        // '0' holds the diagonal 0, 4, 8, so 3.
        assertEquals(3, board("0X X0X  0").checkResult());
    }

    @Test
    public void computerWinsBeforeItBlocks() {
        assertEquals(2, board("00 XX    ").computerMove());
        // '0' has no pair, so the X pair at 3 and 4 is blocked at 5.
        assertEquals(5, board("0  XX    ").computerMove());
    }

    @Test
    public void postDataIsFormEncoded() throws Exception {
        JSONObject params = new JSONObject();
        params.put("uid", "10 01");
        params.put("Earning", "0.50&1=2");
        // URLEncoder turns the space into '+', '&' into %26 and '=' into %3D, so values cannot
        // break the key=value&... layout.
        assertEquals("uid=10+01&Earning=0.50%261%3D2", ApiClient.getPostDataString(params));
    }

    @Test
    public void ticTacToeTieAndUnknownUser() throws Exception {
        BigDecimal before = backend.wallet(USER);
        // These nine clicks fill the board with no line: X at 0, 2, 3, 7, 8 and '0' at 1, 4, 5, 6.
        Activity game = playTwoPlayers(OnePlayerActivity.class, 0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertNotNull(nextPopup(null).findViewById(R.id.btntryagain));

        // after the tie the next round is player two's: its first mark is '0', so this line is a loss
        game.findViewById(R.id.mNewGame).performClick();
        play(game, 0, 3, 1, 4, 2);
        assertEquals("-0.20", walletChange(before).toString());

        before = backend.wallet(USER);
        // With an empty uid the app must show the "Invalid Username." toast and leave the wallet
        // as it was.
        signInAs("");
        playTwoPlayers(OnePlayerActivity.class, 0, 3, 1, 4, 2);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Invalid Username.", ShadowToast.getTextOfLatestToast());
        // BigDecimal.equals also compares scale, so the balance must come back in the same form.
        assertEquals(before, backend.wallet(USER));
    }

    @Test
    public void failedReplyWithoutMessageShowsNothing() throws Exception {
        // Every POST now gets {"status":"Failed"} with no message, and background tasks run
        // inline; finally restores the real backend.
        HttpServer server = answerBareFailures();
        try {
            playTwoPlayers(OnePlayerActivity.class, 0, 3, 1, 4, 2);
            playTwoPlayers(OnePlayerActivity.class, 0, 3, 1, 4, 8, 5);
            LuckeyNumberActivity game = Robolectric.buildActivity(LuckeyNumberActivity.class).setup().get();
            AbstractWheel wheel = (AbstractWheel) game.findViewById(R.id.passw_1);
            // chosen is two items past the current one, so selecting it doesn't already match;
            // moving the wheel to chosen + 9 and then back to chosen gives one mismatching and one
            // matching change.
            int chosen = (wheel.getCurrentItem() + 2) % 10;
            ((Spinner) game.findViewById(R.id.spinner)).setSelection(chosen);
            shadowOf(Looper.getMainLooper()).idle();
            wheel.setCurrentItem(chosen + 9);
            shadowOf(Looper.getMainLooper()).idle();
            wheel.setCurrentItem(chosen);
            shadowOf(Looper.getMainLooper()).idle();
            // A failed reply without a message must show neither a toast nor a dialog, for any of
            // the games above.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            restoreBackend(server);
        }
    }

    @Test
    public void wheelZeroWedgesDeductOthersCredit() throws Exception {
        BigDecimal before = backend.wallet(USER);
        LuckeyWheelActivity game = Robolectric.buildActivity(LuckeyWheelActivity.class).setup().get();
        LuckyWheelView wheel = (LuckyWheelView) game.findViewById(R.id.luckyWheel);
        // Wedge 4 must deduct 0.20 and show the reject popup; wedge 1 below must credit 0.50.
        wheel.startLuckyWheelWithTargetIndex(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog reject = nextPopup(null);
        assertEquals("0.20 rs has been deduct from your wallet.", text(reject, R.id.txtmsg));
        assertEquals("-0.20", walletChange(before).toString());

        before = backend.wallet(USER);
        wheel.startLuckyWheelWithTargetIndex(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("0.50 rs has been added to your wallet.", text(nextPopup(reject), R.id.txtmesage));
        assertEquals("0.50", walletChange(before).toString());
    }

    @Test
    public void luckyNumberMismatchDeductsMatchCredits() throws Exception {
        BigDecimal before = backend.wallet(USER);
        LuckeyNumberActivity game = Robolectric.buildActivity(LuckeyNumberActivity.class).setup().get();
        AbstractWheel wheel = (AbstractWheel) game.findViewById(R.id.passw_1);
        int chosen = (wheel.getCurrentItem() + 2) % 10;
        ((Spinner) game.findViewById(R.id.spinner)).setSelection(chosen);
        shadowOf(Looper.getMainLooper()).idle();

        // The wheel moves away from the chosen number first, so the deduct popup comes before the
        // credit popup.
        wheel.setCurrentItem(chosen + 9);
        AlertDialog deduct = nextPopup(null);
        assertNotNull(deduct.findViewById(R.id.btntryagain));
        assertEquals("-0.20", walletChange(before).toString());

        before = backend.wallet(USER);
        wheel.setCurrentItem(chosen);
        assertNotNull(nextPopup(deduct).findViewById(R.id.btncontinue));
        assertEquals("0.50", walletChange(before).toString());
    }
}
