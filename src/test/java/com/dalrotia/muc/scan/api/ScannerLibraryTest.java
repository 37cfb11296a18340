/*
 * Checks under Robolectric that ScannerLibrary.init throws LicenseException for a null key, an
 * empty key and the key from the app's scanSdkKey resource, and that no configuration is stored
 * afterwards.
 */
package com.dalrotia.muc.scan.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.dalrotia.muc.scan.internal.utils.LicenseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerLibraryTest {

    @Test
    public void initRejectsKeysThatAreNotValid() {
        // the app's own key resource holds no valid key
        String appKey = RuntimeEnvironment.getApplication().getString(net.minozo.android.evnelixMobile.R.string.scanSdkKey);
        // Each key gets a fresh configuration with the same pool size of 3, so only the key
        // differs between the three attempts.
        for (String key : new String[]{null, "", appKey}) {
            ScannerLibrary.Configuration configuration = new ScannerLibrary.Configuration.Builder(
                    RuntimeEnvironment.getApplication()).threadPoolSize(3).setLicenseKey(key).build();
            assertThrows(LicenseException.class, () -> ScannerLibrary.getInstance().init(configuration));
        }
        // Checked after all three attempts: a failed init must leave the singleton's configuration
        // null.
        assertNull(ScannerLibrary.getInstance().getConfig());
    }
}
