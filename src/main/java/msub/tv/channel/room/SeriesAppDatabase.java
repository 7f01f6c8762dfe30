/*
 * Room database whose single table stores SerieItem rows for the recent-series history, reached
 * through SeriesRecentRoomDao.
 */
package msub.tv.channel.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import msub.tv.channel.Item.SerieItem;

@Database(entities = {SerieItem.class}, version = 1, exportSchema = false)
public abstract class SeriesAppDatabase extends RoomDatabase {

    public abstract SeriesRecentRoomDao recentRoomDao();
}
