/*
 * Lazily builds one Room database per history kind on the first request and hands out the same two
 * instances for the rest of the process.
 */
package msub.tv.channel.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the two recent-history databases: watched movies and watched series.
 */
public class RecentDatabaseClient {

    private static RecentDatabaseClient mInstance;
    private final AppDatabase appDatabase;
    private final SeriesAppDatabase seriesAppDatabase;

    private RecentDatabaseClient(Context mCtx) {
        // Room rejects queries on the main thread unless it is told otherwise, so work through
        // these DAOs runs on a worker thread.
        appDatabase = Room.databaseBuilder(mCtx, AppDatabase.class, "RecentMovie").build();
        seriesAppDatabase = Room.databaseBuilder(mCtx, SeriesAppDatabase.class, "RecentSeries").build();
    }

    /**
     * Synchronized on the class, so two threads cannot both build the databases; a thread that
     * holds that lock stalls every caller.
     */
    public static synchronized RecentDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            // Only the application context is kept, so the singleton never holds a caller's
            // activity alive.
            mInstance = new RecentDatabaseClient(mCtx.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }

    public SeriesAppDatabase getSeriesAppDatabase() {
        return seriesAppDatabase;
    }
}
