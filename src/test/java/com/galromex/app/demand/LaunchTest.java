package com.galromex.app.demand;

import com.galromex.app.demand.presentation.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTestCase {
    @Test
    public void launcherStarts() {
        MainActivity main = open(MainActivity.class);
        assertNotNull(main.findViewById(R.id.toolbarHome));
    }
}
