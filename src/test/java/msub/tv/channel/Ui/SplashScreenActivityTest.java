package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import msub.tv.channel.helper.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    // The app starts as MyApplication; the launcher sends a user who has not passed the
    // country check to it, and one who has to the login screen, and closes itself.
    @Test
    public void launcherRoutesByCountryCheck() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.certificatePinner);

        assertEquals(CountryDetectActivity.class.getName(), launch());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isMyanmar", true).commit();
        assertEquals(LoginActivity.class.getName(), launch());
    }

    private static String launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
