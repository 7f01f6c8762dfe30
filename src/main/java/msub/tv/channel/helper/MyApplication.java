/*
 * Sets up process-wide state when the app starts: crash reporting, a set of strings returned by
 * the native library, the Mobile Ads SDK, the security provider and TLS, and a certificate pinner.
 * The results go into public static fields, so other classes can read them without an instance.
 * The static initializer loads "native-lib" before onCreate can call any of the native methods.
 */
package msub.tv.channel.helper;

import android.app.Application;
import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import okhttp3.CertificatePinner;

public class MyApplication extends Application {
    private static MyApplication mInstance;
    public static String apikey, ZatCar, Series, Key, Hash, HashVstream;
    public static final String LOG_Text = "M-Sub Movie";
    public static final String CHANNEL_ID = "TestMe";
    /**
     * Holds the application context rather than an activity, so it stays valid for the life of the
     * process.
     */
    public static Context context;
    public static CertificatePinner certificatePinner;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started first so that failures in the steps below can be reported.
        Bugsnag.start(this);
        mInstance = this;
        context = getApplicationContext();
        apikey = stringFromJNI();
        ZatCar = stringFromZatCar();
        Series = stringFromSeries();
        Key = stringFromKey();
        Hash = stringFromHash();
        HashVstream = stringFromVStream();

        // The completion callback is empty, so startup does not wait for the ads SDK to finish
        // initializing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Make sure an up-to-date security provider and TLSv1.2 are available
        try {
            // Each of the four caught exceptions is only printed, so the app still starts without
            // the updated provider.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the default key managers, trust managers and
            // source of randomness.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException
                | KeyManagementException e) {
            e.printStackTrace();
        }

        // OkHttp accepts a connection to this host when at least one certificate in its chain
        // matches one of these pins, so either of the two pins is enough.
        certificatePinner = new CertificatePinner.Builder()
                .add("api.video-service.example", "sha256/KpacB5xRzeQA6iU2qx5Q5dv077qFUhX3y31wvAbrI88=")
                .add("api.video-service.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")
                .build();

    }

    public native String stringFromJNI();

    public native String stringFromZatCar();

    public native String stringFromSeries();

    public native String stringFromKey();

    public native String stringFromHash();

    public native String stringFromVStream();

    // Used to load the 'native-lib' library on application startup.
    static {
        // Without this, the first native call in onCreate would throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

}
