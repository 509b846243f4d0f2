/*
 * Checks that BuildProperties hands out one shared instance in stand-alone mode with its user
 * agent name, and that isInEmulator decides by the device's product name.
 */
package com.galvirex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BuildPropertiesTest {

    @Test
    public void sharedInstanceNamesTheStandAloneApp() {
        BuildProperties properties = BuildProperties.getInstance();
        assertSame(properties, BuildProperties.getInstance());
        assertEquals(AppModeEnum.STAND_ALONE, properties.getAppMode());
        assertEquals("Android GalviRexSteroids/2.9.7 STAND_ALONE", properties.getUserAgentName());
    }

    @Test
    public void onlyEmulatorProductsCountAsEmulator() {
        // ShadowBuild sets the product name per case; each listed name counts as an emulator,
        // while a name that merely starts with sdk does not.
        for (String product : new String[] {"google_sdk", "sdk", "sdk_x86", "vbox86p"}) {
            ShadowBuild.setProduct(product);
            assertTrue(product, BuildProperties.isInEmulator());
        }
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        assertFalse(BuildProperties.isInEmulator());
    }
}
