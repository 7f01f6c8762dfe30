/*
 * Runs the app under Robolectric as a single JUnit test: the manifest's content providers are
 * created first, then a loop builds each activity in the chain that begins with the launcher
 * intent. Each screen is brought up with setup(), given time by settle() for main-looper and
 * background work, and drawn by save() to a numbered PNG in target/screens. When the start.code
 * system property is set, its text goes into the otp_view of CountryDetectActivity after that
 * screen is saved.
 */
package msub.tv.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import msub.tv.channel.Ui.CountryDetectActivity;

/**
 * The app's start (./run, not a test): launches the app as Android would, MyApplication and then the
 * launcher activity, follows each activity the app starts, and saves every screen reached as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
public class StartApp {
    /**
     * The qualifiers give 960x540 dp at xhdpi, a density of 2, so 960 × 2 = 1920 and 540 × 2 =
     * 1080 pixels.
     */
    private static final int WIDTH = 1920;
    private static final int HEIGHT = 1080;

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        String code = System.getProperty("start.code", "");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Android creates the manifest's content providers at start; Robolectric leaves that to us.
        for (ProviderInfo provider : packages.getPackageInfo(BuildConfig.APPLICATION_ID,
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = packages.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The loop ends once no started activity is left to follow, and n numbers the files in the
        // order the screens are reached.
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            System.out.println("Reached " + screen.getName());
            save(activity, new File(screens, n + "-" + screen.getSimpleName() + ".png"));
            if (activity instanceof CountryDetectActivity && !code.isEmpty()) {
                ((TextView) activity.findViewById(R.id.otp_view)).setText(code);
                settle();
            }
            // Takes the oldest started intent not yet taken from the shadow application, or null
            // when none is left.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Runs the main looper until the network answers and background work have arrived. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling and 100 ms sleeps give background threads about three seconds to
        // post their results to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs fix the decor view at 1920x1080, and layout must follow before draw or the
        // views have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
