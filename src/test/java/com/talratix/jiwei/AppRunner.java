package com.talratix.jiwei;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talratix.jiwei.ui.main.activities.LaunchActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host (not a test; the test run leaves it out). Creates the
 * Application, launches LaunchActivity, runs the main looper and the clock, starts each activity the
 * app starts, and prints each screen's title and texts and saves a PNG of it under target/screens/.
 * The server stand-in runs as its own process (start.sh starts it).
 */
@RunWith(JiweiTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        long seconds = Long.getLong("start.seconds", 10);
        Activity current = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        int n = 0;
        String shown = show(current, n++);
        for (long t = 0; t < seconds * 1000; t += 500) {
            Host.runFor(500);
            if (!screen(current).equals(shown)) {
                shown = show(current, n++);
            }
            Intent next;
            while ((next = Host.nextStarted()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("[start] outside intent: " + next);
                    continue;
                }
                current = Host.start(next);
                Host.runFor(500);
                shown = show(current, n++);
            }
        }
    }

    /** The screen as text: the activity, its title and the texts that show. */
    private static String screen(Activity a) {
        TextView title = a.findViewById(R.id.titleTextView);
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName() + " — "
                + (title != null ? title.getText() : a.getTitle()) + "\n");
        for (String text : Host.texts(a.getWindow().getDecorView())) {
            s.append("    ").append(text).append("\n");
        }
        return s.toString();
    }

    private static String show(Activity a, int n) throws Exception {
        String s = screen(a);
        System.out.print("[screen " + n + "] " + s);
        File png = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
        Host.savePng(a, png);
        System.out.println("    png: " + png);
        return s;
    }
}
