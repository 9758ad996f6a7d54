/*
 * Checks that a fresh start against a restarted Backend puts HomeFragment in the body container
 * and shows its list.
 */
package com.valmetia.cargo.ui;

import static org.junit.Assert.assertTrue;

import com.valmetia.cargo.Backend;
import com.valmetia.cargo.R;
import com.valmetia.cargo.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @Test
    public void startShowsTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true still runs one idle of the main looper first, so work
        // posted during setup has run before the asserts.
        Backend.waitFor(() -> true);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.body) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.rv).isShown());
    }
}
