/*
 * Checks that each guide row of GuideFragment starts GuideActivity with a pager of that guide's
 * pictures. The fragment is hosted in a plain FragmentActivity; each row is clicked, and the
 * started intent is used to build a new GuideActivity whose page count, first page type and
 * Spotify button visibility are checked.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorvatra.app.fragments.GuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void eachGuideOpensWithItsPicturesOnePerPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GuideFragment()).commitNow();
        // rows and pages are parallel arrays: pages[i] is the page count expected for rows[i], so
        // the Spotify guide expects 3.
        int[] rows = {R.id.textViewQuickGuide, R.id.textViewSpotifyGuide, R.id.textViewVolumeGuide,
                R.id.textViewAddSpeakerGuide};
        int[] pages = {5, 3, 3, 5};

        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records started activities without opening them, so the intent is taken
            // from the host and GuideActivity is built from it.
            Intent intent = shadowOf(host).getNextStartedActivity();
            GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();

            ViewPager pager = activity.findViewById(R.id.viewPagerGuide);
            assertEquals(pages[i], pager.getAdapter().getCount());
            assertTrue(pager.getChildAt(0) instanceof ImageView);
            // Only the Spotify guide offers its Spotify buttons.
            assertEquals(rows[i] == R.id.textViewSpotifyGuide ? View.VISIBLE : View.GONE,
                    activity.findViewById(R.id.buttonOpenSpotify).getVisibility());
        }
    }
}
