/*
 * Exercises EnvironmentConfig's static setters, the getters that read them back, and the storing
 * of the domain in preferences.
 */
package com.jalrovik.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentConfigTest {

    /** The server address typed on the login screen is the host every screen and the URLs read, and it is kept. */
    @Test
    public void serverAddressIsStoredAndReadUnderEachName() {
        // Before any setter runs in this test, isPrivateCloud is false; after the host is set it
        // turns true.
        assertFalse(EnvironmentConfig.isPrivateCloud());

        // The surrounding spaces are trimmed, so both host getters return the bare name.
        EnvironmentConfig.setServerHost(" meet.example.org ");
        EnvironmentConfig.setServerPort("8443");
        EnvironmentConfig.setHttpPort("8080");

        assertTrue(EnvironmentConfig.isPrivateCloud());
        assertEquals("meet.example.org", EnvironmentConfig.getHost());
        assertEquals("meet.example.org", EnvironmentConfig.getHostName());
        // setServerPort feeds getHttpsPort, while setHttpPort feeds getHttpPort.
        assertEquals("8443", EnvironmentConfig.getHttpsPort());
        assertEquals("8080", EnvironmentConfig.getHttpPort());

        EnvironmentConfig.setDomain("other.example.org");
        assertEquals("other.example.org", EnvironmentConfig.getServerHost());
        Context context = RuntimeEnvironment.getApplication();
        // setDomain also writes the value to the environment_config preferences under the key
        // host, so it is stored there as well.
        assertEquals("other.example.org", context.getSharedPreferences("environment_config", Context.MODE_PRIVATE)
                .getString("host", null));
    }
}
