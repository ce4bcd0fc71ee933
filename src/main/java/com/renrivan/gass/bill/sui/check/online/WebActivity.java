/*
 * A full-screen activity that shows a banner ad, loads an interstitial that shows itself once
 * loaded, and opens a web page in a WebView under a city label chosen by a position number. The
 * option button opens a dialog whose button captures the window as a bitmap, writes it as a PNG to
 * the external storage root and, only if that succeeds, starts a send intent for the same file.
 * The back key first walks the WebView history. Once that history is exhausted, a counter kept in
 * shared preferences decides when a new interstitial is requested.
 */
package com.renrivan.gass.bill.sui.check.online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class WebActivity extends Activity {

    // For interstitial variable
    private PublisherInterstitialAd interstitialAd;
    View view;
    WebView webView;
    int pos;
    Button option;
    Typeface typeface;
    private int interstirial_condition;
    String name;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView catagory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView is called, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_web);

        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // initializing Interstitial Ad
        InitAdmobInterstitial();
        // This runs after setContentView because it looks up views from the inflated layout.
        InitializeAll();

    }

    /**
     * Sets up the preferences editor later used by onBackPressed, configures the WebView, wires
     * the option button, reads the position and loads the matching page.
     */
    private void InitializeAll() {
        preferences = PreferenceManager.getDefaultSharedPreferences(WebActivity.this);
        // This one editor is kept in a field and reused for every commit in onBackPressed.
        editor = preferences.edit();

        webView = findViewById(R.id.webView);

        webView.getSettings().setUseWideViewPort(true);

        // JavaScript is enabled, and pages may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebClient_Class());

        catagory = findViewById(R.id.catagory_text);

        name = getString(R.string.app_name);

        option = findViewById(R.id.option_button);

        option.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new dialog is built on each click, so its share listener is attached each
                // time.
                final Dialog dialog = new Dialog(WebActivity.this);

                dialog.setContentView(R.layout.dialogue2);
                dialog.setTitle("Share!");

                Button share = dialog.findViewById(R.id.button);
                share.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The share intent is only started when the PNG was written; on false,
                        // nothing is sent.
                        if (saveScreenshot()) startActivity(createShareIntent());

                    }
                });

                dialog.show();

            }
        });

        final Intent intent = getIntent();

        // The position that drives OtherPage_toLoad comes from Packag_Info.pos.
        pos = Packag_Info.pos;

        intent.getExtras().getInt("valueForWeb");

        OtherPage_toLoad();

        catagory.setTypeface(typeface);

    }

    /**
     * Maps pos 0 to 12 to a city label, and every case loads the same page; for example, pos 5
     * sets "Karachi". A pos outside 0 to 12 matches no case, so the label and the WebView are left
     * untouched and no page is loaded.
     */
    private void OtherPage_toLoad() {
        switch (pos) {
            case 0: {
                catagory.setText("Azad Kashmir");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 1: {
                catagory.setText("Faisalabad");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 2: {
                catagory.setText("Gujranwala");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 3: {
                catagory.setText("Hyderabad");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 4: {
                catagory.setText("Islamabad");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 5: {
                catagory.setText("Karachi");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 6: {
                catagory.setText("Lahore");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 7: {
                catagory.setText("Multan");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 8: {
                catagory.setText("Peshawar");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 9: {
                catagory.setText("Quetta");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 10: {
                catagory.setText("Rawalpindi");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 11: {
                catagory.setText("Remaning Cities");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }
            case 12: {
                catagory.setText("Sukkur");
                webView.loadUrl("https://viewbill.ssgc.com.pk/web/home.php/");
                break;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back navigates within it and returning true consumes the
        // key, so the activity stays open. Otherwise the default handling runs, which leads to
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Counts back presses; the interstitial is reloaded whenever the counter reaches 4
        interstirial_condition = preferences.getInt("Interstirial Condition", 0);

        // Trace from a fresh install, where the default is 0: presses one to four store 1, 2, 3
        // and 4. The fifth press finds 4, resets the counter to 1 and requests an ad. After that,
        // every fourth press requests one.
        if (interstirial_condition == 4) {

            interstirial_condition = 1;
            editor.putInt("Interstirial Condition", 1);
            // commit writes synchronously, so the new count is stored before super.onBackPressed
            // finishes the activity.
            editor.commit();

            InitAdmobInterstitial();

        } else if (interstirial_condition < 4) {
            interstirial_condition++;
            editor.putInt("Interstirial Condition", interstirial_condition);
            editor.commit();
        }

        // This runs after the counter update, so the count is saved on every back press that
        // reaches here.
        super.onBackPressed();

    }

    /**
     * Each call replaces the field with a new interstitial whose ad unit id comes from resources.
     * Because the listener shows the ad as soon as it loads, calling this method means an ad
     * appears whenever loading succeeds.
     */
    public void InitAdmobInterstitial() {
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_id));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Checks isLoaded before showing, so show is called only on a loaded ad.
                if (interstitialAd.isLoaded()) interstitialAd.show();
            }
        });
    }

    /**
     * Chains capture and write; the result tells the share button whether a file exists to send.
     */
    private boolean saveScreenshot() {
        Bitmap bitmap = captureSnapShots();

        return saveBitmap(bitmap);
    }

    private boolean saveBitmap(Bitmap bitmap) {
        // save bitmap to the external storage root

        String loc = "/meed.png";

        // createShareIntent builds this same external-root path by hand, so the two names must
        // stay in step.
        String path = Environment.getExternalStorageDirectory() + loc;

        File imagePath = new File(path);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // The quality value is ignored for PNG, which is lossless. The returned flag reports
            // whether compression succeeded, even though the file has already been created.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return saved;
        } catch (FileNotFoundException e) {
            // Failures are logged and returned, so that the caller shares no stale or missing file.
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        return false;
    }

    public Bitmap captureSnapShots() {
        // Taking the root view of the window that holds mainlayout captures the whole screen, not
        // just that layout.
        view = this.findViewById(R.id.mainlayout).getRootView();

        // The drawing cache must be enabled before getDrawingCache can return a bitmap of the
        // view.
        view.setDrawingCacheEnabled(true);

        return view.getDrawingCache();
    }

    private Intent createShareIntent() {

        File sdCard = Environment.getExternalStorageDirectory();

        Log.d("TAG for sdcard", "" + sdCard);

        File shared = new File(sdCard + "/meed.png");
        Log.d("TAG for sdcard", "" + shared);

        // The URI is a plain file URI pointing at the PNG written by saveBitmap.
        Uri uri = Uri.fromFile(shared);
        Log.d("TAG for sdcard", "" + uri);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        return shareIntent;
    }
}
