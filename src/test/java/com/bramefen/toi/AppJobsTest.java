package com.bramefen.toi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class AppJobsTest extends AppTestSupport {

    @Test
    public void mainOpensGameList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGames).performClick();
        assertEquals(GameOptionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameListFillsFromBackendAndOpensTheGame() throws Exception {
        GameOptionActivity options = Robolectric.buildActivity(GameOptionActivity.class).setup().get();
        final GridView grid = (GridView) options.findViewById(R.id.listmethod);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 6;
            }
        });
        ListAdapter adapter = grid.getAdapter();
        adapter.getView(4, null, grid).findViewById(R.id.txtlogo).performClick();
        Intent started = shadowOf(options).getNextStartedActivity();
        assertEquals(LuckeyWheelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", ApiClient.gameId);
        assertEquals("0.10", ApiClient.successEarning);
        assertEquals("0.05", ApiClient.failureEarning);
    }
}
