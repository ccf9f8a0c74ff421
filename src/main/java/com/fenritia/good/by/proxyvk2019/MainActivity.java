/*
 * Hosts the app's single web view, which shows a social network's mobile site through a proxy read
 * from preferences, surrounded by banner and full-screen ads. onCreate sets things up in order:
 * action bar color, proxy, a start page chosen by a launch counter, the self-refreshing banner,
 * the page load or restored state, the counter update with a rating prompt, then the interstitial
 * ad. The launch counter and the color chosen in ColorSettings share one preferences file;
 * onResume rereads the color, and the dialogs rewrite the counter. Menu items, Back presses and
 * lifecycle callbacks are forwarded to the web view and ads, and onDestroy releases them.
 */
package com.fenritia.good.by.proxyvk2019;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.InterstitialEventListener;

import im.delight.android.webview.AdvancedWebView;

public class MainActivity extends AppCompatActivity implements AdvancedWebView.Listener{

    private AdvancedWebView mWebView;
    private AdRequest interstitialRequest;

    public ActionBar aBar;

    /**
     * Ids passed to showDialog and matched in onCreateDialog.
     */
    private final int IDD_EXIT = 1;
    private final int IDD_RATE = 0;

    /**
     * Static so ColorSettings can replace it directly; onCreate resets it each time this activity
     * is created.
     */
    public static ColorDrawable actionBarColor;

    TextView count ;

    /**
     * Overwritten in onCreate before any use, so this initial value is never loaded.
     */
    private String url = "https://www.lenkino.pro";

    Context context;

    private final static String BLOCK_ID = "YOUR_BANNER_BLOCK_ID";
    private final static String MY_SETTINGS = "my_settings";
    private final static String INTERSTITIAL_BLOCK_ID = "YOUR_INTERSTITIAL_BLOCK_ID";

    private com.yandex.mobile.ads.AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Bound to the main looper so the banner reload runnables run on the UI thread; onDestroy
     * clears it.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("SetJavaScriptEnabled")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_main);

        aBar =getSupportActionBar();
        actionBarColor = new ColorDrawable(Color.rgb(1, 66, 61));

        mWebView = (AdvancedWebView) findViewById(R.id.webView);

        aBar.setBackgroundDrawable(actionBarColor);

        SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);
        // Launch counter: 0 on the first launch, positive afterwards, negative once the user has
        // opted out of the rating prompt.
        int visits = settings.getInt("hasVisited", 0);

        mWebView.setListener(this, this);
        // The proxy host comes from preferences with a built-in fallback, while the port is always
        // 80.
        final String proxy = settings.getString("proxy", "203.0.113.10");
        final int port = 80;

        // Route the WebView's traffic through the proxy
        ProxySettings.setKitKatWebViewProxy(context,proxy,port);

        // Only a counter of exactly 0 opens the group page; any other value, including the opt-out
        // value -5, opens the site's main page.
        if(visits == 0)
        {
            url = "https://m.ok.ru/group/00000000000000";
        } else{
            url = "https://m.ok.ru";
        }

        mAdView = (com.yandex.mobile.ads.AdView) findViewById(R.id.banner_view);

        mAdView.setBlockId(BLOCK_ID);
        mAdView.setAdSize(com.yandex.mobile.ads.AdSize.BANNER_320x50);
        mAdView.setVisibility(View.VISIBLE);

        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Keeps the banner refreshing: each successful load schedules the next one 35 s later and
        // each failure retries after 20 s. Because every reload fires this listener again, the
        // cycle continues until onDestroy clears adHandler.
        mAdView.setAdEventListener(new AdEventListener.SimpleAdEventListener() {

            @Override
            public void onAdLoaded() {

                adHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        mAdView.loadAd(adRequest);

                    }

                }, 35000);

            }

            @Override
            public void onAdFailedToLoad(AdRequestError error) {

                adHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        mAdView.loadAd(adRequest);

                    }

                }, 20000);
            }

        });

        // After a recreation, the web view's saved history and page are restored instead of
        // loading the start page again, and the cookies for the start address are read and written
        // back.
        if (savedInstanceState != null) {

            mWebView.restoreState(savedInstanceState);

            String cookies = CookieManager.getInstance().getCookie(url);
            CookieManager.getInstance().setCookie(url, cookies);

        } else {

            // On a fresh start: enable JavaScript, fit pages to the screen width, block mixed http
            // content, then load the chosen start page.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setMixedContentAllowed(false);

            mWebView.loadUrl(url);

            // A page that opens a new window gets a new AdvancedWebView handed back through the
            // WebViewTransport message; returning true tells WebView the window was created.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                    WebView childView = new AdvancedWebView(MainActivity.this);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(childView);
                    resultMsg.sendToTarget();
                    return true;
                }
            });
        };

        SharedPreferences.Editor ed = settings.edit();
        // Negative counters are written back unchanged so an opt-out stays in force; otherwise the
        // count grows by one. Example: 4 becomes 5, -5 stays -5.
        ed.putInt("hasVisited", visits < 0 ? visits : visits + 1);
        ed.commit();

        // Uses the value read before the increment, so the prompt first appears on the launch that
        // reads 11. It repeats on each later launch until "don't show again" or "remind later"
        // rewrites the counter.
        if (visits > 10)
        {
            showDialog(IDD_RATE);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setBlockId(INTERSTITIAL_BLOCK_ID);

        interstitialRequest = new AdRequest.Builder().build();

        // A loaded interstitial is shown at once, and a failed load is requested again immediately
        // with the same request.
        mInterstitialAd.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
            @Override
            public void onInterstitialFailedToLoad(AdRequestError error) {
                mInterstitialAd.loadAd(interstitialRequest);
            }
            @Override
            public void onInterstitialShown() {}
            @Override
            public void onInterstitialLoaded() {
                mInterstitialAd.show();
            }
            @Override
            public void onInterstitialDismissed() {}
            @Override
            public void onAdLeftApplication() {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdClosed() {}

        });

        // Starts the first interstitial load; the listener above handles everything after that.
        mInterstitialAd.loadAd(interstitialRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Returns true for each handled menu item to mark the event consumed; unknown ids go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        String supportUrl = "https://money.yandex.ru/to/410000000000000";

        switch(id)
        {
            case R.id.exit: {
                finish();
                return true;
            }
            // Opens the color picker; the chosen color is applied in onResume when this activity
            // comes back.
            case R.id.add: {
                Intent intent = new Intent(this, ColorSettings.class);
                startActivity(intent);
                return true;
            }
            // Shows the support page inside the web view, so Back returns to the previous page.
            case R.id.about: {
                mWebView.loadUrl(supportUrl);
                return true;
            }
            case R.id.reset: {
                mWebView.reload();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back walks the web view's history first and asks for confirmation only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {

        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            showDialog(IDD_EXIT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Stores the web view's history in the bundle that onCreate later passes to restoreState.
        mWebView.saveState(outState);
    }

    /**
     * Runs only for configuration changes this activity is declared to handle itself; both ads are
     * requested again, the banner with a fresh request.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd.loadAd(interstitialRequest);
    }

    /**
     * Builds the dialogs requested through showDialog, which the activity keeps after the first
     * build. Neither dialog can be cancelled with Back, so the user must choose a button.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case IDD_RATE: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Пожалуйста оцените наше приложение")
                        .setCancelable(false)
                        .setPositiveButton("Не показывать больше", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);
                                SharedPreferences.Editor ed = settings.edit();
                                // -5 keeps the counter negative for good, since onCreate never
                                // increments negative values.
                                ed.putInt("hasVisited", -5);
                                ed.commit();
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Напомнить позже", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);
                                SharedPreferences.Editor ed = settings.edit();
                                // Restarting at 0 means the next launch opens the group page
                                // again, and the prompt returns on the twelfth launch after this
                                // one.
                                ed.putInt("hasVisited", 0);
                                ed.commit();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Оценить!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // Opens the store listing for this package through the market:
                                // scheme.
                                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(i);
                                dialog.cancel();
                            }
                        });
                return builder.create();
            }case IDD_EXIT:{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Куда же вы? Уже уходите?")
                        .setCancelable(false)
                        .setPositiveButton("Выйти", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Exit sends the user to the home screen rather than finishing, so
                                // the activity stays alive in the background.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_HOME);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                dialog.cancel();
                            }
                        })
                        .setNeutralButton("Вернуться!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                return builder.create();
            }
            // Unknown ids produce no dialog.
            default:
                return null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();

        // The static drawable is applied first and then replaced by the stored color; the defaults
        // 255, 69, 0 apply until ColorSettings has saved a choice.
        aBar.setBackgroundDrawable(actionBarColor);
        SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);

        int red = settings.getInt("r", 255);
        int green = settings.getInt("g", 69);
        int blue = settings.getInt("b", 0);
        aBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(red, green, blue)));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the superclass call, the reverse of the order in onResume.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending banner reloads are cancelled first so none of them runs against a destroyed ad
        // view.
        adHandler.removeCallbacksAndMessages(null);
        mAdView.destroy();
        mInterstitialAd.destroy();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on so the web view can finish activities it started for a page.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Empty callbacks required by AdvancedWebView.Listener; page events are not acted on.
     */
    public void onPageStarted(String url, Bitmap favicon) { }

    public void onPageFinished(String url) { }

    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) { }

    public void onExternalPageRequest(String url)
    {
    }
}
