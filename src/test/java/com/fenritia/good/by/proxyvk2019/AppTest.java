/*
 * Robolectric tests that drive MainActivity and ColorSettings and check the results through
 * shadows, log entries and the my_settings SharedPreferences. Most tests call start, which seeds
 * the stored proxy and visit count, sets up MainActivity into controller and drains the main
 * looper, so posted work such as the stub ad loads has already run. Ad and analytics checks look
 * for exact Log lines written by the stub SDKs, and dialog checks go through the most recently
 * shown AlertDialog.
 */
package com.fenritia.good.by.proxyvk2019;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.time.Duration;

import im.delight.android.webview.AdvancedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Set by start and used by tests that destroy, recreate or rotate the activity; each start
     * call replaces it.
     */
    private ActivityController<MainActivity> controller;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_settings", Context.MODE_PRIVATE);
    }

    private MainActivity start(int visits) {
        // commit writes synchronously, so the values are stored before the activity is built and
        // reads them; r, g and b are left as they are.
        prefs().edit().putString("proxy", "127.0.0.1").putInt("hasVisited", visits).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The stub AdRequest posts its answers to the main looper, so without this idle no load or
        // shown entry would be logged yet.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf(webView(activity));
    }

    /**
     * Only an exact message match under the given tag counts, so a different block id or event
     * word fails the check.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the background straight from the action bar container's mBackground field; the cast
     * fails if that background is not a ColorDrawable.
     */
    private static int actionBarColor(Activity activity) {
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
    }

    /**
     * Checks that the dialog is showing before the click and dismissed afterwards; idling lets the
     * button's posted handling run first.
     */
    private static void clickInLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startActivatesAnalyticsAndTracksActivities() {
        start(0);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // The metrics stub logs only after activate has stored a config, so this line shows both
        // that the key was passed and that auto-tracking saw the resume.
        assertTrue(logged("AppMetrica", "YOUR_API_KEY: MainActivity resumed"));
    }

    @Test
    public void launchShowsGroupPageThroughProxyOnFirstVisit() {
        MainActivity activity = start(0);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_view).getVisibility());
        // No r, g or b are stored here, so this is the colour used without a saved choice.
        assertEquals(Color.rgb(255, 69, 0), actionBarColor(activity));
        // A stored count of 0 gives the group page; the test with count 10 gets the bare home
        // page.
        assertEquals("https://m.ok.ru/group/00000000000000", web(activity).getLastLoadedUrl());
        assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
        // Both schemes must carry the stored host, and the port comes out as the string "80".
        for (String scheme : new String[]{"http", "https"}) {
            assertEquals("127.0.0.1", System.getProperty(scheme + ".proxyHost"));
            assertEquals("80", System.getProperty(scheme + ".proxyPort"));
        }
        // Each launch adds one to the stored count: 0 becomes 1 here, and 10 becomes 11 below.
        assertEquals(1, prefs().getInt("hasVisited", 0));
    }

    @Test
    public void laterVisitShowsHomePageWithoutRatingUpToTenVisits() {
        MainActivity activity = start(10);
        assertEquals("https://m.ok.ru", web(activity).getLastLoadedUrl());
        assertEquals(11, prefs().getInt("hasVisited", 0));
        // With 10 stored no rating dialog appears, while the next test shows that 11 brings one
        // up.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsLoadAndInterstitialIsShown() {
        start(0);
        assertTrue(logged("YandexAds", "YOUR_BANNER_BLOCK_ID loaded"));
        assertTrue(logged("YandexAds", "YOUR_INTERSTITIAL_BLOCK_ID loaded"));
        assertTrue(logged("YandexAds", "YOUR_INTERSTITIAL_BLOCK_ID shown"));

        // Clearing the log first means only loads made during the next 35 seconds are found.
        ShadowLog.clear();
        // idleFor moves the looper's clock forward, so delayed posts within 35 seconds run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertTrue(logged("YandexAds", "YOUR_BANNER_BLOCK_ID loaded"));
        // After destroy the same 35 seconds must give no banner load.
        controller.destroy();
        ShadowLog.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertFalse(logged("YandexAds", "YOUR_BANNER_BLOCK_ID loaded"));
    }

    @Test
    public void ratingDialogAfterTenVisitsAnswers() {
        // Each start writes 11 again, so the three answers begin from the same stored state.
        start(11);
        clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(-5, prefs().getInt("hasVisited", 0));

        start(11);
        clickInLatestDialog(DialogInterface.BUTTON_NEUTRAL);
        // The default is -1, so reading 0 proves the neutral answer wrote 0 rather than the key
        // being missing.
        assertEquals(0, prefs().getInt("hasVisited", -1));

        MainActivity activity = start(11);
        clickInLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer opens the app's own store page by package id.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.fenritia.good.by.proxyvk2019", market.getDataString());
    }

    @Test
    public void menuItems() {
        MainActivity activity = start(1);
        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadow.clickMenuItem(R.id.add));
        assertEquals(ColorSettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadow.clickMenuItem(R.id.about));
        assertEquals("https://money.yandex.ru/to/410000000000000", web(activity).getLastLoadedUrl());
        assertTrue(shadow.clickMenuItem(R.id.reset));
        // The reset item reloads the page exactly once.
        assertEquals(1, web(activity).getReloadInvocations());
        assertTrue(shadow.clickMenuItem(R.id.exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInPageThenAsksBeforeLeaving() {
        MainActivity activity = start(1);
        // The shadow's canGoBack answer decides the branch: with history, back steps back in the
        // page and shows no dialog.
        web(activity).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // Without history each back press asks first: neutral starts nothing, positive sends the
        // user to the home screen.
        web(activity).setCanGoBack(false);
        activity.onBackPressed();
        clickInLatestDialog(DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        clickInLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void colourPickTintsStatusBarAndColoursActionBar() {
        ColorSettings settings = Robolectric.buildActivity(ColorSettings.class).setup().get();
        // List position 2 stores r=0, g=0, b=205 and splash=2, then restarts MainActivity on top
        // of the stack and finishes the picker.
        shadowOf(settings.getListView()).performItemClick(2);
        assertEquals(0, prefs().getInt("r", -1));
        assertEquals(0, prefs().getInt("g", -1));
        assertEquals(205, prefs().getInt("b", -1));
        assertEquals(2, prefs().getInt("splash", -1));
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(settings.isFinishing());

        // Passes if any visible direct child of the decor view has a ColorDrawable background in
        // the picked colour.
        boolean tinted = false;
        ViewGroup decor = (ViewGroup) settings.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            tinted |= child.getVisibility() == View.VISIBLE && child.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) child.getBackground()).getColor() == Color.rgb(0, 0, 205);
        }
        assertTrue(tinted);
        // start leaves r, g and b as written above, so the new MainActivity paints its action bar
        // with the picked colour.
        assertEquals(Color.rgb(0, 0, 205), actionBarColor(start(1)));
    }

    @Test
    public void webViewStateSurvivesRecreation() {
        MainActivity activity = start(1);
        // A cookie and a new history entry are set before recreate, which builds a fresh activity
        // in controller.
        CookieManager.getInstance().setCookie("https://m.ok.ru", "sid=1");
        web(activity).pushEntryToHistory("https://m.ok.ru/feed");
        controller.recreate();
        // The new activity's WebView must report the pushed entry rather than reloading the start
        // page.
        assertEquals("https://m.ok.ru/feed", webView(controller.get()).getUrl());
    }

    @Test
    public void rotationLoadsAdsAgain() {
        MainActivity activity = start(1);
        ShadowLog.clear();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        shadowOf(getMainLooper()).idle();
        // The same instance survives, so the rotation was handled without recreating the activity,
        // yet both ads load again.
        assertSame(activity, controller.get());
        assertTrue(logged("YandexAds", "YOUR_BANNER_BLOCK_ID loaded"));
        assertTrue(logged("YandexAds", "YOUR_INTERSTITIAL_BLOCK_ID loaded"));
    }

    @Test
    public void pageWindowOpensInChildWebView() {
        WebView webView = webView(start(1));
        // The transport rides in the message; a true result with an AdvancedWebView in it shows
        // that MainActivity's client made the child view.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(getMainLooper()), 0, transport);
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        assertTrue(transport.getWebView() instanceof AdvancedWebView);
    }

    @Test
    public void fileInputGetsPickedFile() {
        MainActivity activity = start(1);
        WebView webView = webView(activity);
        // A one-element array lets the lambda hand back the URIs, since it cannot assign a local
        // variable.
        Uri[][] received = new Uri[1][];
        // null params are accepted because the stub's chooser does not read them.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[0] = uris, null));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse("content://files/photo.jpg");
        // The result goes through the activity's onActivityResult, which must pass it to the
        // WebView for the callback to get the single file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);
    }
}
