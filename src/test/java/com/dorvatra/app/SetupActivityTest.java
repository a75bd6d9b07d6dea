package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void setupStartsAtPowerOnAndNextOpensTheAccessPointPage() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.setup_nav_fragment);
        assertEquals(R.id.setupPowerOnFragment, nav.getCurrentDestination().getId());

        activity.findViewById(R.id.buttonNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.setupConnectApFragment, nav.getCurrentDestination().getId());
    }
}
