/*
 * Hosts a ShareFragment in a plain FragmentActivity under Robolectric and checks the activity it
 * starts: a chooser wrapping an ACTION_SEND intent whose text is the store link built from the
 * host's own package name.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    @Test
    public void shareOpensTheShareSheetWithTheStoreLink() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShareFragment()).commitNow();
        // Running the main looper lets any work the fragment posted finish before the started
        // intent is read back from the activity's shadow.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + host.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
