/*
 * Checks that tapping OK on the error popup finishes it with result code 512, the same code the
 * second guide page returns in StartAndGuideTest.
 */
package com.selrilin.application.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.selrilin.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupErrorActivityTest {

    @Test
    public void okReturns512() {
        PopupErrorActivity popup = Robolectric.buildActivity(PopupErrorActivity.class).setup().get();
        popup.findViewById(R.id.error_ok).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(512, shadowOf(popup).getResultCode());
    }
}
