package com.renrivan.gass.bill.sui.check.online;

import android.webkit.WebViewClient;

/**
 * Set on WebActivity's WebView so that links open inside it, where the back key can walk back.
 */
public class WebClient_Class extends WebViewClient {
}
