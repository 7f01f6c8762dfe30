/*
 * Checks how the country screen reacts to codes typed into its OTP field. A rejected code shows an
 * error toast and leaves the preferences and navigation untouched. The accepted code shows a
 * welcome toast, stores isMyanmar as true in the default shared preferences and starts the splash
 * screen.
 */
package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import msub.tv.channel.R;

@RunWith(RobolectricTestRunner.class)
public class CountryDetectActivityTest {

    @Test
    public void onlyTheCodeOfMyanmarOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // setup() takes the activity through create, start and resume, so its views exist and
        // react to text changes.
        CountryDetectActivity activity = Robolectric.buildActivity(CountryDetectActivity.class).setup().get();
        EditText otp = activity.findViewById(R.id.otp_view);

        // No button is pressed: setting the text and running the main looper is enough for the
        // screen to respond.
        otp.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Validate Error !", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("isMyanmar"));
        // getNextStartedActivity returns null when nothing was started, and it removes the entry
        // it returns, so the check at the end sees only the start caused by the accepted code.
        assertNull(shadowOf(app).getNextStartedActivity());

        otp.setText("1948");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Welcome Myanmar !", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("isMyanmar", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
    }
}
