/*
 * Room queries over the recentmovie table that read, look up and remove entries by title. An
 * insert that clashes with an existing primary key or unique value overwrites that row.
 */
package msub.tv.channel.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import msub.tv.channel.Item.MoviesItem;

@Dao
public interface RecentRoomDao {

    @Query("SELECT * FROM recentmovie")
    List<MoviesItem> getAll();

    /**
     * Returns null when no row has that title.
     */
    @Query("SELECT * FROM recentmovie WHERE title = :title")
    MoviesItem getTitle(String title);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MoviesItem moviesItem);

    /**
     * Removes every row with that title, not just one.
     */
    @Query("DELETE FROM recentmovie WHERE title = :title")
    void deleteByTitle(String title);
}
