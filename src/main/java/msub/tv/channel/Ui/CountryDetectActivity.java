/*
 * Gate screen that asks for a four-box code. When the entered code equals a fixed value, it shows
 * a success toast, stores isMyanmar as true in the default shared preferences and opens
 * SplashScreenActivity; any other code only shows an error toast. The fonts are set on the three
 * labels before the listener is attached.
 */
package msub.tv.channel.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import es.dmoral.toasty.Toasty;

import msub.tv.channel.R;

public class CountryDetectActivity extends AppCompatActivity {
    /**
     * Receives the result of the preference commit in the listener.
     */
    Boolean isValidate = true;
    OtpView otpView;
    Typeface ubuntu, notosans;
    TextView txtVerification, txtMyanmarOnly, txtMyanmar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country);
        txtVerification = findViewById(R.id.txtVerification);
        otpView = this.findViewById(R.id.otp_view);
        txtMyanmarOnly = findViewById(R.id.txtMyanmarOnly);
        txtMyanmar = findViewById(R.id.txtMyanmar);

        // Ubuntu goes on the two English labels, and NotoSans on txtMyanmar.
        ubuntu = TypeFaceProvider.getTypeFace(this, "ubuntu.regular");
        notosans = TypeFaceProvider.getTypeFace(this, "NotoSans");

        txtVerification.setTypeface(ubuntu);
        txtMyanmarOnly.setTypeface(ubuntu);
        txtMyanmar.setTypeface(notosans);

        // The preferences are captured as final so the anonymous listener below can write to them.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // The completed entry is compared with a fixed code. A mismatch leaves the screen
                // as it is, so the user can type again.
                if (otp.equals("1948")){
                    Toasty.success(getApplicationContext(), "Welcome Myanmar !", Toast.LENGTH_SHORT, true).show();
                    // commit writes synchronously and returns whether the write succeeded, so the
                    // flag is saved before the splash screen starts.
                    isValidate = prefs.edit().putBoolean("isMyanmar", true).commit();
                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    // This activity is not finished here, so it stays on the back stack beneath
                    // the splash screen.
                    startActivity(intent);
                }else{
                    Toasty.error(getApplicationContext(), "Validate Error !", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }
}
