/*
 * Tests AlexaLoginActivity opened from a speaker's source page. openAlexa reuses
 * MusicServicesTest.openSources, waits until the node's refresh token matches the speaker's env,
 * taps textAlexa and builds the activity from the intent the host started. The tests read which
 * fragment the nav host shows: sign-in leads to AlexaThingsToTryFragment and writes a refresh
 * token into the speaker's env, the locale dialog changes the speaker's locale, and sign-out
 * removes the token. A speaker that already holds a token starts at things-to-try, and its locale
 * dialog survives recreation.
 */
package com.dorvatra.app.alexa;

import static com.dorvatra.app.fragments.MusicServicesTest.openSources;
import static com.dorvatra.app.fragments.MusicServicesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.dorvatra.app.R;
import com.dorvatra.app.fragments.MusicServicesTest;
import com.dorvatra.app.fragments.RoomsFragmentTest;
import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: Alexa sign-in and provisioning through a stand-in speaker, opened from its source page. */
@RunWith(RobolectricTestRunner.class)
public class AlexaLoginActivityTest {
    /**
     * Started inside each test and stopped in tearDown.
     */
    private Speaker speaker;

    @After
    public void tearDown() {
        if (speaker != null) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
    }

    /** Opens Alexa from the speaker's source page. */
    private static ActivityController<AlexaLoginActivity> openAlexa(Speaker speaker) throws Exception {
        RoomsFragmentTest.Host host = openSources(speaker);
        // The source page asks the speaker for its refresh token as it starts.
        DdmsNode node = DdmsScanner.INSTANCE.getNode(speaker.address.getHostAddress());
        // The expected value falls back to "" when the env has no AlexaRefreshToken, so an
        // unsigned speaker matches a node whose token is "".
        waitFor(() -> node.alexaRefreshToken.equals(speaker.browse.env.getOrDefault("AlexaRefreshToken", "")));
        MusicServicesTest.current(host).requireView().findViewById(R.id.textAlexa).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can recreate it.
        return Robolectric.buildActivity(AlexaLoginActivity.class, intent).setup();
    }

    /**
     * The page on screen is the primary navigation fragment of the nav host's child manager.
     */
    private static Fragment current(AlexaLoginActivity alexa) {
        Fragment navHost = alexa.getSupportFragmentManager().findFragmentById(R.id.alexa_login_nav_fragment);
        return ((NavHostFragment) navHost).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void signingInProvisionsTheSpeakerThenLocaleAndSignOutReachIt() throws Exception {
        speaker = new Speaker("10.77.0.8", "Den", "WiFiPROCeilingSpeaker").start();
        AlexaLoginActivity alexa = openAlexa(speaker).get();
        assertTrue(current(alexa) instanceof AmazonLoginFragment);

        current(alexa).requireView().findViewById(R.id.buttonLoginAmazon).performClick();
        waitFor(() -> current(alexa) instanceof AlexaThingsToTryFragment);
        assertTrue(speaker.browse.env.get("AlexaRefreshToken").startsWith("Atzr"));

        current(alexa).requireView().findViewById(R.id.buttonAlexaLocale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog locales = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens with position 0 checked; clicking position 1 must set "de-DE" on the
        // speaker.
        assertEquals(0, locales.getListView().getCheckedItemPosition());
        locales.getListView().performItemClick(null, 1, 1);
        waitFor(() -> speaker.browse.alexaLocale.equals("de-DE"));
        // The app asks for the speaker's details again, so the dialog now shows the new locale.
        DdmsNode node = DdmsScanner.INSTANCE.getNode("10.77.0.8");
        waitFor(() -> node.deviceProvisioningInfo.locale.equals("de-DE"));
        current(alexa).requireView().findViewById(R.id.buttonAlexaLocale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the node holds the new locale, the reopened dialog must check position 1.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        ShadowDialog.getLatestDialog().dismiss();

        // This action signs out: the login page returns and the token is removed from the
        // speaker's env.
        current(alexa).requireView().findViewById(R.id.textViewAction).performClick();
        waitFor(() -> current(alexa) instanceof AmazonLoginFragment);
        assertFalse(speaker.browse.env.containsKey("AlexaRefreshToken"));
    }

    @Test
    public void aSpeakerAlreadySignedInStartsAtThingsToTry() throws Exception {
        speaker = new Speaker("10.77.0.4", "Den", "WiFiPROCeilingSpeaker");
        // The token is placed in env before start(), so the speaker already holds it when the app
        // first asks.
        speaker.browse.env.put("AlexaRefreshToken", "Atzr|kept");
        speaker.start();
        ActivityController<AlexaLoginActivity> alexa = openAlexa(speaker);

        assertTrue(current(alexa.get()) instanceof AlexaThingsToTryFragment);
        // The locale dialog stays open when the screen turns.
        current(alexa.get()).requireView().findViewById(R.id.buttonAlexaLocale).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation rebuilds the activity; the dialog fragment is then looked up by its TAG in
        // the new fragment manager.
        alexa.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) alexa.get().getSupportFragmentManager()
                .findFragmentByTag(AlexaLocaleDialogFragment.TAG)).getDialog().isShowing());
    }
}
