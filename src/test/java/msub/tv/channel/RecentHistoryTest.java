/*
 * Seeds the movie and series history databases with entries on either side of their expiry age. It
 * opens the browse screen while another thread holds the lock that
 * RecentDatabaseClient.getInstance synchronizes on. It then checks that both the Recent rows and
 * the stored rows keep the unexpired entries. Room work goes through TestSupport.offMain because
 * Room rejects main-thread queries by default, and both tables are emptied before and after the
 * test.
 */
package msub.tv.channel;

import static org.junit.Assert.assertEquals;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.github.thunder413.datetimeutils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.room.RecentDatabaseClient;
import msub.tv.channel.room.RecentRoomDao;
import msub.tv.channel.room.SeriesRecentRoomDao;
import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecentHistoryTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ApiServer server;
    /**
     * DAOs taken once in setUp and shared by clear, the seeding and the read-back checks.
     */
    private RecentRoomDao movies;
    private SeriesRecentRoomDao series;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The singleton keeps only the application context, so passing the application directly
        // changes nothing.
        RecentDatabaseClient client = RecentDatabaseClient.getInstance(RuntimeEnvironment.getApplication());
        movies = client.getAppDatabase().recentRoomDao();
        series = client.getSeriesAppDatabase().recentRoomDao();
        clear();
    }

    @After
    public void tearDown() throws Exception {
        clear();
        server.stop();
    }

    // The databases outlive a test (RecentDatabaseClient is a singleton), so each test starts and ends empty.
    private void clear() throws Exception {
        TestSupport.offMain(() -> {
            for (MoviesItem movie : movies.getAll()) {
                // Rows go one title at a time because neither DAO has a delete-all query.
                movies.deleteByTitle(movie.getTitle());
            }
            for (SerieItem serie : series.getSeriesAll()) {
                series.deleteSeriesByTitle(serie.getTitle());
            }
            return null;
        });
    }

    // Movies older than 3 days and series older than 5 days leave Room and the Recent rows.
    @Test
    public void recentShowDropsExpiredEntries() throws Exception {
        long now = System.currentTimeMillis();
        TestSupport.offMain(() -> {
            // Four days old is past the three-day limit and must go; the entry at exactly three
            // days must stay.
            movies.insert(movie("Old Movie", now - 4 * DAY));
            movies.insert(movie("Kept Movie", now - 3 * DAY));
            // The same boundary for series: six days is dropped, five days is kept.
            series.insertSeries(serie("Old Series", now - 6 * DAY));
            series.insertSeries(serie("Kept Series", now - 5 * DAY));
            return null;
        });

        // A slow database: RecentShow's thread waits for it until the browse screen, its answers in,
        // waits for that thread (or 10 s have passed).
        Thread main = Thread.currentThread();
        // Counted down once the helper thread holds the lock, so the activity is not built before
        // the lock is taken.
        CountDownLatch busy = new CountDownLatch(1);
        new Thread(() -> {
            // Holding the class lock blocks every other thread that calls the static synchronized
            // getInstance.
            synchronized (RecentDatabaseClient.class) {
                busy.countDown();
                // The lock is released once the main thread is seen inside Thread.join, or after
                // 1000 sleeps of 10 ms, about 10 s.
                for (int i = 0; i < 1000 && !joining(main); i++) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt turns into a test failure instead of silently releasing the
                        // lock early.
                        throw new AssertionError(e);
                    }
                }
            }
        }).start();
        busy.await();
        MainFragment fragment = (MainFragment) Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Returns once the fragment has an adapter, meaning the rows have been built.
        TestSupport.idleUntil(() -> fragment.getAdapter() != null);

        // The header carries the item count in parentheses, and the row holds only the kept entry.
        assertEquals(Arrays.asList("Recent Movie (1)", "Kept Movie"), row(fragment, "Recent Movie"));
        assertEquals(Arrays.asList("Recent Series (1)", "Kept Series"), row(fragment, "Recent Series"));
        // The stored tables are checked as well as the screen, and their first row is the kept
        // entry.
        assertEquals("Kept Movie", TestSupport.offMain(() -> movies.getAll()).get(0).getTitle());
        assertEquals("Kept Series", TestSupport.offMain(() -> series.getSeriesAll()).get(0).getTitle());
    }

    /**
     * Looks for a Thread.join frame on the given thread's stack, which is how the helper tells
     * that the main thread is waiting on another thread.
     */
    private static boolean joining(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (frame.getClassName().equals(Thread.class.getName()) && frame.getMethodName().equals("join")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects each matching header followed by its item titles, over every row whose header
     * starts with the given text; any item that is not a MoviesItem is cast to SerieItem.
     */
    private static List<String> row(MainFragment fragment, String header) {
        List<String> found = new ArrayList<>();
        ObjectAdapter rows = fragment.getAdapter();
        for (int i = 0; i < rows.size(); i++) {
            ListRow row = (ListRow) rows.get(i);
            if (row.getHeaderItem().getName().startsWith(header)) {
                found.add(row.getHeaderItem().getName());
                for (int j = 0; j < row.getAdapter().size(); j++) {
                    Object item = row.getAdapter().get(j);
                    found.add(item instanceof MoviesItem ? ((MoviesItem) item).getTitle() : ((SerieItem) item).getTitle());
                }
            }
        }
        return found;
    }

    private static MoviesItem movie(String title, long watched) {
        MoviesItem movie = new MoviesItem();
        movie.setTitle(title);
        movie.setYear("2020");
        // The watch time goes into showdate formatted as yyyy-MM-dd HH:mm:ss, so it keeps second
        // precision.
        movie.setShowdate(DateTimeUtils.formatWithPattern(new Date(watched), "yyyy-MM-dd HH:mm:ss"));
        return movie;
    }

    private static SerieItem serie(String title, long watched) {
        SerieItem serie = new SerieItem();
        serie.setTitle(title);
        serie.setYear("2020");
        // Season "0" is the code the card tests show as Complete.
        serie.setSeason("0");
        serie.setShowdate(DateTimeUtils.formatWithPattern(new Date(watched), "yyyy-MM-dd HH:mm:ss"));
        return serie;
    }
}
