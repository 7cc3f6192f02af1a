package com.bramefen.toi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import backend.Backend;

/** Runs the local backend and signs in user 1001 the way sign-in would, in the app's prefs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    static final String USER = "1001";
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        signInAs(USER);
        ApiClient.gameId = "1";
        ApiClient.successEarning = "0.50";
        ApiClient.failureEarning = "0.20";
    }

    static void signInAs(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("androidrace", Context.MODE_PRIVATE)
                .edit().putString("uid", uid).putString("name", "Asha").commit();
    }

    static final int[] CELLS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    /** Opens a tic-tac-toe screen for two players and clicks the cells in turn, 'X' first. */
    static Activity playTwoPlayers(Class<? extends Activity> screen, int... cells) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gameType", false);
        return play(Robolectric.buildActivity(screen, intent).setup().get(), cells);
    }

    /** Clicks the cells in turn on an open tic-tac-toe screen. */
    static Activity play(Activity game, int... cells) {
        for (int cell : cells) {
            game.findViewById(CELLS[cell]).performClick();
        }
        return game;
    }

    /**
     * Stops the backend and answers every POST on its address with a failure that has no message,
     * running each background task at once on the caller's thread; the returned server is stopped,
     * and the backend started again, by restoreBackend.
     */
    static HttpServer answerBareFailures() throws IOException {
        backend.stop();
        URI address = URI.create(System.getProperty("backend.url", "http://127.0.0.1:8089/"));
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"status\":\"Failed\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable task) {
                task.run();
            }
        });
        return server;
    }

    static void restoreBackend(HttpServer server) throws Exception {
        server.stop(0);
        backend = Backend.start();
    }

    /** Lets the app's background tasks and the main looper run until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The next popup that the app shows after the given one (null: the first). */
    static AlertDialog nextPopup(final AlertDialog previous) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && latest != previous;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String text(AlertDialog dialog, int textId) {
        return ((TextView) dialog.findViewById(textId)).getText().toString();
    }

    /** The signed-in user's wallet change since the given balance, once it changed. */
    static BigDecimal walletChange(final BigDecimal before) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return backend.wallet(USER).compareTo(before) != 0;
            }
        });
        return backend.wallet(USER).subtract(before);
    }
}
