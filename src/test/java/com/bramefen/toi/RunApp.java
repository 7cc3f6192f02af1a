package com.bramefen.toi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The app's run command, not a test (surefire's patterns leave it out): starts the local backend,
 * signs in user 1001 of its users file, opens MainActivity under Robolectric, follows its button to
 * GameOptionActivity and prints what each screen shows.
 * mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class RunApp extends AppTestSupport {

    @Test
    public void run() throws Exception {
        System.out.println("Signed in: " + backend.name(USER) + " (" + USER + "), wallet " + backend.wallet(USER));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView());

        main.findViewById(R.id.btnGames).performClick();
        Class<?> next = Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Activity options = Robolectric.buildActivity(next.asSubclass(Activity.class)).setup().get();
        final GridView grid = (GridView) options.findViewById(R.id.listmethod);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        System.out.println(next.getSimpleName() + " shows " + grid.getAdapter().getCount() + " games:");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            print(grid.getAdapter().getView(i, null, grid));
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
