/*
 * Room queries over the recentseries table that read, look up and remove entries by title. An
 * insert that clashes with an existing primary key or unique value replaces the stored row.
 */
package msub.tv.channel.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import msub.tv.channel.Item.SerieItem;

@Dao
public interface SeriesRecentRoomDao {

    @Query("SELECT * FROM recentseries")
    List<SerieItem> getSeriesAll();

    /**
     * Returns null when no series has that title.
     */
    @Query("SELECT * FROM recentseries WHERE title = :title")
    SerieItem getSeriesTitle(String title);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSeries(SerieItem serieItem);

    /**
     * Removes every row carrying that title.
     */
    @Query("DELETE FROM recentseries WHERE title = :title")
    void deleteSeriesByTitle(String title);
}
