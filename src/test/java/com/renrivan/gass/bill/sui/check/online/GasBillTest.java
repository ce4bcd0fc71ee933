/*
 * Drives the launcher and WebActivity under Robolectric as a user would, checking the list rows,
 * the page a tap loads, an out-of-range row, the ad placeholders, the shared screenshot and the
 * back key. Most tests go through open, which taps a row, builds WebActivity from the captured
 * intent and idles the main looper. State passes between screens through the static
 * Packag_Info.pos and the default SharedPreferences, which tests set by hand to reach each case.
 */
package com.renrivan.gass.bill.sui.check.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GasBillTest {

    /**
     * The address the tests expect WebActivity to load; row 6 must load it, and the back test uses
     * it as the earlier history entry.
     */
    private static final String PAGE = "https://viewbill.ssgc.com.pk/web/home.php/";

    /** Taps the launcher's row and starts the activity that the tap asked for, as Android would. */
    private static WebActivity open(int row) {
        Packag_Info list = Robolectric.buildActivity(Packag_Info.class).setup().get();
        shadowOf(list.getListView()).performItemClick(row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Runs main-thread work posted during setup; without it the interstitial's load callback
        // never runs and no toast appears.
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static void pressBack(Activity activity) {
        // A down then an up event, as a real key press sends, then an idle so posted work has run
        // before the checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherListsTheCitiesWithPictures() {
        ListView list = Robolectric.buildActivity(Packag_Info.class).setup().get().getListView();
        // Thirteen is the length of the cities array; rows 0 and 12 are its first and last names.
        assertEquals(13, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.txt);
        TextView last = list.getAdapter().getView(12, null, list).findViewById(R.id.txt);
        ImageView picture = list.getAdapter().getView(12, null, list).findViewById(R.id.img);
        assertEquals("Azad Kashmir", first.getText().toString());
        assertEquals("Sukkur", last.getText().toString());
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void tappingARowOpensThatCitysBillPage() {
        Packag_Info list = Robolectric.buildActivity(Packag_Info.class).setup().get();
        // Row 6 is "Lahore", the seventh entry of cities counting from 0.
        shadowOf(list.getListView()).performItemClick(6);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(6, Packag_Info.pos);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("valueForWeb", -1));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Lahore", ((TextView) web.findViewById(R.id.catagory_text)).getText().toString());
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(shadowOf(web.webView).getWebViewClient() instanceof WebClient_Class);
    }

    @Test
    public void aPositionOutsideTheListLoadsNothing() {
        // 13 is one past the last row; pos is set by hand since no tap happens, and with both it
        // and the extra outside the list, the title must stay empty and no URL load.
        Packag_Info.pos = 13;
        Intent intent = new Intent().putExtra("valueForWeb", 13);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("", ((TextView) web.findViewById(R.id.catagory_text)).getText().toString());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void bannerAndInterstitialAreShown() {
        WebActivity web = open(0);
        assertEquals("Banner ad", ((TextView) web.findViewById(R.id.adView)).getText().toString());
        // The one toast is the interstitial placeholder, shown once its load completes during
        // open.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSavesTheWindowAndSendsIt() throws Exception {
        WebActivity web = open(3);
        // The option button opens a dialog whose button saves meed.png and starts a send intent.
        web.findViewById(R.id.option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();

        File file = new File(Environment.getExternalStorageDirectory(), "meed.png");
        byte[] data = Files.readAllBytes(file.toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Compares the window's centre with a pixel five rows above its bottom, where the dark
        // grey banner placeholder sits; equal colours would mean the banner was left out of the
        // image.
        int x = shot.getWidth() / 2;
        assertNotEquals("the banner is drawn in the screenshot",
                shot.getPixel(x, shot.getHeight() / 2), shot.getPixel(x, shot.getHeight() - 5));

        Intent share = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backWalksTheWebHistoryFirst() {
        WebActivity web = open(1);
        String link = "https://viewbill.ssgc.com.pk/web/bill.php";
        // History is filled by hand as PAGE then link, so one back press should step to PAGE and
        // leave the activity open.
        web.webView.loadUrl(link);
        shadowOf(web.webView).pushEntryToHistory(PAGE);
        shadowOf(web.webView).pushEntryToHistory(link);
        pressBack(web);
        assertEquals(PAGE, web.webView.getOriginalUrl());
        assertFalse(web.isFinishing());
    }

    @Test
    public void backPressesAreCountedAndEveryFourthLoadsAnAd() {
        WebActivity web = open(1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(web);
        // The counter starts at 0 when the key is absent; with no web history one press raises it
        // to 1 and finishes the activity.
        pressBack(web);
        assertEquals(1, preferences.getInt("Interstirial Condition", 0));
        assertTrue(web.isFinishing());

        // Stored 4: the next press shows an interstitial, counted as one more toast after open's
        // own, and resets the counter to 1.
        preferences.edit().putInt("Interstirial Condition", 4).commit();
        web = open(1);
        int shown = ShadowToast.shownToastCount();
        pressBack(web);
        assertEquals(1, preferences.getInt("Interstirial Condition", 0));
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // Stored 5: a press leaves the count at 5.
        preferences.edit().putInt("Interstirial Condition", 5).commit();
        pressBack(open(1));
        assertEquals(5, preferences.getInt("Interstirial Condition", 0));
    }
}
