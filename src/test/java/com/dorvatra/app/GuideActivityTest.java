package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void quickGuideShowsItsFivePicturesOnePerPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("guideName", "quickGuide");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPagerGuide);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
    }
}
