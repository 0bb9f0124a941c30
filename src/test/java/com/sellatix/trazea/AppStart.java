/*
 * Robolectric entry point that starts the app against BackendServer and prints each distinct
 * screen it reaches, for a person to follow. Every 50 ms it pumps the host and describes the top
 * activity, the showing dialog and the latest toast. Once that description has stayed the same for
 * four seconds, it reports the activity left waiting for input and shuts everything down.
 */
package com.sellatix.trazea;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellatix.trazea.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (not a test): launches the app under Robolectric against the backend
 * stand-in and prints each screen it reaches with its visible texts, until it waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        BackendServer.start();
        AppHost host = new AppHost();
        host.launch();

        String shown = "";
        long quietSince = System.currentTimeMillis();
        // quietSince resets whenever the description changes, so the loop ends only after four
        // seconds with no change, however long the startup takes.
        while (System.currentTimeMillis() - quietSince < 4000) {
            Thread.sleep(50);
            host.pump();
            String screen = describe(host.top());
            // Only changes are printed, so a screen that stays up is shown once.
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("Waiting for the user on " + host.top().getClass().getSimpleName() + ".");
        host.close();
        BackendServer.stop();
    }

    /**
     * The text is the activity's simple class name followed by its visible texts, one per indented
     * line. The texts of a showing dialog come next, then the latest toast, tagged [toast].
     */
    private static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity != null)
            collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            collect(dialog.getWindow().getDecorView(), texts);
        String toast = ShadowToast.getTextOfLatestToast();
        return "== " + (activity == null ? "(no screen)" : activity.getClass().getSimpleName()) + "\n   " + String.join("\n   ", texts)
                + (toast != null ? "\n   [toast] " + toast : "");
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all of its children. Visible texts
        // are collected depth-first, so they appear in layout order.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
