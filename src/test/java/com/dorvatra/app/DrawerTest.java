/*
 * Robolectric tests that open drawer entries in one MainActivity and check each page. The language
 * list saves a choice and restarts into a translated splash, the web pages load their addresses,
 * rating opens a store intent or its web fallback, and adding a speaker starts setup. The activity
 * is built on the first pick after the main service is provided, and the service is stopped after
 * each test.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's own pages, the add-speaker entry among them, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private MainActivity main;

    /**
     * Runs the queued main-looper tasks so that navigation and clicks posted by the page take
     * effect before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        SplashActivityTest.stopMainService();
    }

    /** Picks a drawer item, as a tap on it does, and returns the page it opened. */
    private Fragment pick(int item) {
        // JUnit makes a fresh test instance for each test, so main starts null in every test and
        // later picks reuse the same activity.
        if (main == null) {
            SplashActivityTest.provideMainService();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(item, 0);
        idle();
        Fragment navHost = main.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        // The nav host's primary navigation fragment is the page now shown.
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void choosingSpanishSavesItAndTheRestartedSplashRunsInSpanish() {
        View page = pick(R.id.languageFragment).requireView();
        RecyclerView list = page.findViewById(R.id.languageList);
        // A RecyclerView binds no view holders until it is measured and laid out; this size makes
        // row 3 one of those bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 3 is expected to be Spanish; the next assert catches a reordered list.
        TextView spanish = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textViewLanguage);
        assertEquals(main.getString(R.string.txt_spanish), spanish.getText().toString());
        spanish.performClick();
        page.findViewById(R.id.buttonSave).performClick();
        idle();

        assertEquals("Spanish", main.getSharedPreferences("Language", 0).getString("selectedLanguage", ""));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash applies the saved choice itself, as it must when the app next starts afresh.
        RuntimeEnvironment.setQualifiers("en");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        assertEquals("es", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Buscando altavoces…", ((TextView) splash.findViewById(R.id.textMessage)).getText().toString());
        assertEquals("Configurar un altavoz", ((TextView) splash.findViewById(R.id.buttonSetup)).getText().toString());
    }

    @Test
    public void websiteAndSupportLoadTheirPages() {
        WebView website = pick(R.id.websiteFragment).requireView().findViewById(R.id.webViewWebsite);
        assertEquals("https://www.vendor.example/", shadowOf(website).getLastLoadedUrl());
        WebView support = pick(R.id.supportFragment).requireView().findViewById(R.id.webViewSupport);
        assertEquals("https://www.vendor.example/support", shadowOf(support).getLastLoadedUrl());
    }

    @Test
    public void rateOpensTheStoreOrWithoutOneTheWebListing() {
        pick(R.id.rateAppFragment);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first attempt targets the store app's URI and keeps that activity out of history.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        Uri listing = Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a browser only for the web listing and turning on activity checks leaves the
        // store intent with nothing to resolve to, so the web fallback is what gets started.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        // Picking another page first makes the rate page open anew and try again.
        pick(R.id.roomsFragment);
        pick(R.id.rateAppFragment);
        assertEquals(listing, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void addNewSpeakerOpensSetup() {
        pick(R.id.addNewSpeakerFragment);
        assertEquals(SetupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
