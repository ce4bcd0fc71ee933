/*
 * Builds the launcher under Robolectric and prints its view tree, listing each view with an id or
 * text indented by depth; given a row, it taps it, builds WebActivity from the started intent and
 * prints that tree and the URL its WebView loaded.
 */
package com.renrivan.gass.bill.sui.check.online;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, Android's host here: `mvn -q test -Dtest=Launch [-Drow=N]`.
 * Prints the launcher's screen; with a row number, taps that row and prints the page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Packag_Info list = Robolectric.buildActivity(Packag_Info.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(list.getWindow().getDecorView(), "");
        String row = System.getProperty("row");
        // Without the row property the run ends after the launcher.
        if (row == null) return;
        // A row that is not a number makes parseInt throw and the test fail.
        shadowOf(list.getListView()).performItemClick(Integer.parseInt(row));
        Intent intent = shadowOf(list).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println();
        print(web.getWindow().getDecorView(), "");
        System.out.println("WebView loaded: " + shadowOf(web.webView).getLastLoadedUrl());
    }

    private static void print(View view, String indent) {
        // getId above 0 skips views with no id, which report -1.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints nothing, yet its children are still walked below.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
