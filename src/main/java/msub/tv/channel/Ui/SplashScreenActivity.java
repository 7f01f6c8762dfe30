package msub.tv.channel.Ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/*
 * The launcher: users who passed the country check go to the login screen, the others to the
 * country check.
 */
public class SplashScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Intent intent;
        if (prefs.getBoolean("isMyanmar", false)) {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), CountryDetectActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
