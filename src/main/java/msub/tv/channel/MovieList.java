/*
 * Holds the category names shown as rows, along with a static movie list that is read through
 * getList.
 */
package msub.tv.channel;

import java.util.List;

import msub.tv.channel.Item.MoviesItem;

public final class MovieList {

    public static final String[] MOVIE_CATEGORY = {
            "Latest Movies",
            "2020 Movies",
            "2019 Movies",
            "Action &  Adventure",
            "2020 Movies",
            "2020 Movies",
    };
    private static long count = 0;
    private static List<MoviesItem> list;

    /**
     * Returns the shared static list as-is, with no copy.
     */
    public static List<MoviesItem> getList() {
        return list;
    }

}
