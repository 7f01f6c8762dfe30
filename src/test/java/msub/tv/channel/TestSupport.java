package msub.tv.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.ObjectAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import stubserver.ApiServer;

/** Shared by the screen tests: the API server stand-in, its data, and waiting on the main looper. */
public final class TestSupport {
    static final File DATA = new File("stubs/server/api-data.json");

    public static ApiServer startServer() throws IOException {
        return ApiServer.start(URI.create(System.getProperty("msub.api.url")).getPort(), DATA);
    }

    public static List<MoviesItem> movies() throws IOException {
        return read("movies", new TypeToken<List<MoviesItem>>() { });
    }

    public static List<SerieItem> series() throws IOException {
        return read("series", new TypeToken<List<SerieItem>>() { });
    }

    private static <T> T read(String key, TypeToken<T> type) throws IOException {
        try (Reader reader = new FileReader(DATA)) {
            return new Gson().fromJson(new Gson().fromJson(reader, JsonObject.class).get(key), type.getType());
        }
    }

    /** A 400 x 600 poster in a file, which the screens' image loader reads as it would a download. */
    public static String poster() throws IOException {
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The height of the poster a details screen shows in its overview row, once it has loaded. */
    public static int overviewPosterHeight(ObjectAdapter rows) throws InterruptedException {
        DetailsOverviewRow overview = (DetailsOverviewRow) rows.get(0);
        idleUntil(() -> overview.getImageDrawable() != null);
        return overview.getImageDrawable().getIntrinsicHeight();
    }

    /** Runs the main looper, where network answers arrive, until the condition holds (at most ~10 s). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Room refuses the main thread, so its calls run on another one. */
    public static <T> T offMain(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view that shows this text, or the card holding it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
