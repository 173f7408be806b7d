/*
 * Checks under Robolectric that SettingsStore reads an unwritten key as an empty string and that a
 * written value can be read back.
 */
package com.dorrotra.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void unwrittenKeyIsEmptyAndWrittenKeyComesBack() {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        assertEquals("", store.getPreference("OneTimeRun"));
        store.putPreference("OneTimeRun", "1");
        // A second store reads the value here, so it must come from storage reached through the
        // application, not from the first store's own state.
        assertEquals("1", new SettingsStore(RuntimeEnvironment.getApplication()).getPreference("OneTimeRun"));
    }
}
