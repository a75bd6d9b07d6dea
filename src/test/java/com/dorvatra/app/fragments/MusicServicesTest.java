/*
 * Browses a speaker's music services end to end through a running Speaker. openSources starts the
 * DdmsScanner scan, waits for the node and its model type, opens RoomsFragmentTest.Host, taps the
 * first room and waits for SourceFragment. Each test registers a service tree on speaker.browse,
 * taps the service's button and reads list rows through shown, which lays the RecyclerView out at
 * a fixed size so rows exist. Tests cover two-level browsing with back, a credential dialog whose
 * values land in the speaker's env, that dialog on recreation, Airable paging, favourites and
 * play, and Airable login, search and sign-up. openSources, current and waitFor are public static
 * and reused by AlexaLoginActivityTest.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.adapters.AirableAdapter;
import com.dorvatra.standin.Speaker;
import com.dorvatra.standin.SpeakerBrowse.Item;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 9 and 10: the speaker's music services, browsed through a stand-in speaker from the source page. */
@RunWith(RobolectricTestRunner.class)
public class MusicServicesTest {
    private Speaker speaker;
    /**
     * Kept in a field so shown and click can read the host's current page.
     */
    private RoomsFragmentTest.Host host;

    @After
    public void tearDown() {
        if (speaker != null) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
    }

    /** Polls with the main looper's clock running as real time does, for the view models' own waits. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 20 seconds; advancing the looper 25 ms per 20 ms sleep keeps looper time roughly
        // level with wall time, so view-model delays expire while waiting.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Starts a stand-in speaker, lets the app find it, and opens its source page from the rooms. */
    public static RoomsFragmentTest.Host openSources(Speaker speaker) throws Exception {
        DdmsScanner.INSTANCE.startScan();
        String address = speaker.address.getHostAddress();
        // Waits until the node exists and its modelType is non-empty, so the room row is built
        // from a node with details.
        waitFor(() -> DdmsScanner.INSTANCE.getNode(address) != null
                && DdmsScanner.INSTANCE.getNode(address).modelType.length() > 0);
        RoomsFragmentTest.Host host = Robolectric.buildActivity(RoomsFragmentTest.Host.class).setup().get();
        RecyclerView rooms = rows(host, R.id.roomList);
        // The first row is this speaker's room; tapping its title opens the source page.
        rooms.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        waitFor(() -> current(host) instanceof SourceFragment);
        return host;
    }

    public static Fragment current(RoomsFragmentTest.Host host) {
        Fragment navHost = host.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static RecyclerView rows(RoomsFragmentTest.Host host, int id) {
        RecyclerView list = current(host).requireView().findViewById(id);
        // An explicit measure and layout at 1080 by 1920 makes the RecyclerView create its rows,
        // so getChildCount and getChildAt see them; only rows that fit that height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The names the list shows, once it shows the given first one. */
    private String shown(int listId, String first) throws InterruptedException {
        // Each step is guarded because during navigation the current page may have no view or no
        // such list; matching the first row's name shows the new content, not the previous page's.
        waitFor(() -> current(host).getView() != null && current(host).requireView().findViewById(listId) != null
                && rows(host, listId).getChildCount() > 0 && name(rows(host, listId), 0).equals(first));
        RecyclerView list = rows(host, listId);
        StringBuilder names = new StringBuilder();
        // Names are joined with commas, for example "Jazz,News".
        for (int i = 0; i < list.getChildCount(); i++) names.append(i > 0 ? "," : "").append(name(list, i));
        return names.toString();
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textContent)).getText().toString();
    }

    /** Taps a row once the page has stopped loading: the Airable page ignores taps while it loads. */
    private void click(int listId, int row) throws InterruptedException {
        waitFor(() -> current(host).requireView().findViewById(R.id.progressBarLoading).getVisibility() != View.VISIBLE);
        View view = rows(host, listId).getChildAt(row);
        View text = view.findViewById(R.id.textContent);
        (text.hasOnClickListeners() ? text : view).performClick();
    }

    @Test
    public void vtunerBrowsesTwoLevelsAndBackThenPlaysAStation() throws Exception {
        speaker = new Speaker("10.77.0.5", "Den", "WiFiCeilingSpeakerV2").start();
        speaker.browse.service(1, Item.folder("VTUNER",
                Item.folder("Jazz", Item.file("Jazz FM"), Item.file("Smooth Jazz")),
                Item.folder("News", Item.file("World News"))));
        host = openSources(speaker);

        current(host).requireView().findViewById(R.id.imageButtonVtuner).performClick();
        // Top level shows both folders; Jazz opens its two files; back returns to the top level.
        assertEquals("Jazz,News", shown(R.id.remote_list, "Jazz"));
        click(R.id.remote_list, 0);
        assertEquals("Jazz FM,Smooth Jazz", shown(R.id.remote_list, "Jazz FM"));
        host.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Jazz,News", shown(R.id.remote_list, "Jazz"));

        // Row 1 is News; tapping its only file must open the player page and set the speaker's
        // trackName.
        click(R.id.remote_list, 1);
        shown(R.id.remote_list, "World News");
        click(R.id.remote_list, 0);
        waitFor(() -> current(host) instanceof PlayerFragment);
        assertEquals("World News", speaker.trackName);
    }

    @Test
    public void deezerAsksForCredentialsOnceThenBrowsesWithTheStoredOnes() throws Exception {
        speaker = new Speaker("10.77.0.6", "Den", "WiFiCeilingSpeakerV2").start();
        speaker.browse.service(5, Item.folder("DEEZER", Item.folder("Flow"), Item.folder("Charts")));
        host = openSources(speaker);
        Fragment sources = current(host);

        sources.requireView().findViewById(R.id.imageButtonDeezer).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.editUserName)).setText("ann");
        ((EditText) login.findViewById(R.id.editPassword)).setText("se:cret");
        login.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Flow,Charts", shown(R.id.remote_list, "Flow"));
        assertEquals("ann", speaker.browse.env.get("DeezerUserName"));
        // Polled rather than asserted directly, so the password may reach the speaker after the
        // list appears.
        waitFor(() -> "se:cret".equals(speaker.browse.env.get("DeezerUserPassword")));

        // Back from the service's top level leaves it; the stored login now opens it straight away.
        host.getOnBackPressedDispatcher().onBackPressed();
        // Waits until back returns to the very same SourceFragment instance.
        waitFor(() -> current(host) == sources);
        sources.requireView().findViewById(R.id.imageButtonDeezer).performClick();
        assertEquals("Flow,Charts", shown(R.id.remote_list, "Flow"));
        // The latest dialog is still the first login dialog, so no new credential prompt appeared.
        assertTrue(ShadowDialog.getLatestDialog() == login);
    }

    @Test
    public void theLoginDialogClosesWhenTheScreenIsRecreated() throws Exception {
        speaker = new Speaker("10.77.0.9", "Den", "WiFiCeilingSpeakerV2").start();
        speaker.browse.service(5, Item.folder("DEEZER", Item.folder("Flow")));
        host = openSources(speaker);
        current(host).requireView().findViewById(R.id.imageButtonDeezer).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the login dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void airablePagesMarksAFavouriteAndPlays() throws Exception {
        speaker = new Speaker("10.77.0.7", "Den", "WiFiCeilingSpeakerV2").start();
        // A page size of 2 splits the three items: "Radio,Podcasts" on page 1 and "Morning Show"
        // alone on page 2.
        speaker.browse.pageSize = 2;
        speaker.browse.service(7, Item.folder("AIRABLE",
                Item.folder("Radio"), Item.folder("Podcasts"), Item.file("Morning Show")));
        host = openSources(speaker);

        current(host).requireView().findViewById(R.id.imageButtonAirable).performClick();
        assertEquals("Radio,Podcasts", shown(R.id.airableItemList, "Radio"));
        current(host).requireView().findViewById(R.id.nextPage).performClick();
        assertEquals("Morning Show", shown(R.id.airableItemList, "Morning Show"));
        current(host).requireView().findViewById(R.id.prevPage).performClick();
        shown(R.id.airableItemList, "Radio");

        // Row 1's favourite icon opens a menu dialog whose "Add to favourites" entry is found by
        // its text.
        rows(host, R.id.airableItemList).getChildAt(1).findViewById(R.id.airableFavIcon).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(menu, "Add to favourites");
        AirableAdapter adapter = (AirableAdapter) rows(host, R.id.airableItemList).getAdapter();
        // Only row 1 (Podcasts) changes to "1"; row 0 must stay "0".
        waitFor(() -> "1".equals(adapter.getAirableItemsList().get(1).getItemFAV()));
        assertEquals("0", adapter.getAirableItemsList().get(0).getItemFAV());

        current(host).requireView().findViewById(R.id.nextPage).performClick();
        shown(R.id.airableItemList, "Morning Show");
        // Page 2 holds only Morning Show; tapping it must open the player and set the track name.
        click(R.id.airableItemList, 0);
        waitFor(() -> current(host) instanceof PlayerFragment);
        assertEquals("Morning Show", speaker.trackName);
    }

    @Test
    public void airableLogsInSearchesAndOpensSignUp() throws Exception {
        speaker = new Speaker("10.77.0.3", "Den", "WiFiCeilingSpeakerV2").start();
        Item signUp = new Item("Sign up", "Signup", "TIDAL");
        signUp.url = "http://10.77.0.3/signup";
        speaker.browse.service(7, Item.folder("AIRABLE",
                new Item("Tidal", "Login", "TIDAL", Item.folder("My Mixes")),
                new Item("Search", "Search", "", Item.file("Blue Train"), Item.file("Giant Steps"),
                        Item.file("Kind of Blue")),
                signUp));
        host = openSources(speaker);
        current(host).requireView().findViewById(R.id.imageButtonAirable).performClick();
        shown(R.id.airableItemList, "Tidal");

        // Login: the dialog's name and password go to the speaker, which then opens the account.
        click(R.id.airableItemList, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.textViewLibraryName)).setText("ann");
        ((EditText) login.findViewById(R.id.textViewResourceName)).setText("secret");
        // The name and password typed here must reach the speaker, after which the account's
        // folder "My Mixes" is listed.
        clickText(login.getWindow().getDecorView(), "OK");
        assertEquals("My Mixes", shown(R.id.airableItemList, "My Mixes"));
        assertEquals("ann", speaker.browse.env.get("TidalUserName"));
        // Back is sent through the options menu item action_back, which returns to the top level.
        current(host).onOptionsItemSelected(new RoboMenuItem(R.id.action_back));
        shown(R.id.airableItemList, "Tidal");

        click(R.id.airableItemList, 1);
        // Waits for a showing dialog other than the login one.
        waitFor(() -> ShadowDialog.getLatestDialog() != login && ShadowDialog.getLatestDialog().isShowing());
        Dialog search = ShadowDialog.getLatestDialog();
        // The search dialog's field is found by walking its views; the query "blue" must list Blue
        // Train and Kind of Blue and leave out Giant Steps.
        findEditText(search.getWindow().getDecorView()).setText("blue");
        clickText(search.getWindow().getDecorView(), "OK");
        assertEquals("Blue Train,Kind of Blue", shown(R.id.airableItemList, "Blue Train"));
        current(host).onOptionsItemSelected(new RoboMenuItem(R.id.action_back));
        shown(R.id.airableItemList, "Tidal");

        click(R.id.airableItemList, 2);
        // The sign-up item opens a dialog whose WebView must have loaded that item's url.
        waitFor(() -> ShadowDialog.getLatestDialog() != search && ShadowDialog.getLatestDialog().isShowing());
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webViewWebsite);
        assertEquals("http://10.77.0.3/signup", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first EditText found, or null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that clicks the first TextView whose whole text equals the argument and
     * returns performClick's result; if that result is false the search goes on to later siblings,
     * and false means nothing was clicked.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
