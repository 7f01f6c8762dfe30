/*
 * Room database whose single table stores MoviesItem rows for the recent-movie history, reached
 * through RecentRoomDao.
 */
package msub.tv.channel.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import msub.tv.channel.Item.MoviesItem;

@Database(entities = {MoviesItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RecentRoomDao recentRoomDao();
}
