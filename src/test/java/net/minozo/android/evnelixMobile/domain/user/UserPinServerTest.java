/*
 * Checks that a user set to PIN login takes its URL from the server chosen by the PIN, and that
 * getPinServerHost gives null for PINs that name no server.
 */
package net.minozo.android.evnelixMobile.domain.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import net.minozo.android.evnelixMobile.domain.options.LoginMethodType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPinServerTest {

    /** The third character of the PIN picks the server in res/raw/pin_servers. */
    @Test
    public void pinLoginReachesTheServerThatThePinNames() {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setLoginMethodType(LoginMethodType.PIN_LOGIN);
        // The third character of this PIN is '7'.
        user.setEvnelixPIN("AB7XY");

        assertEquals("http://127.0.0.1:18080/svc/rapp", user.getEvnelixURL(context));
        // "AB" has no third character and "AB-XY" has '-' in that place; both must give null
        // rather than throw.
        assertNull(User.getPinServerHost(context, "AB"));
        assertNull(User.getPinServerHost(context, "AB-XY"));
    }
}
