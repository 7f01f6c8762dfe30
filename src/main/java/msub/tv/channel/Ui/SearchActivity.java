/*
 * A leanback search screen over the movies and series that MainFragment already holds in memory.
 * Every text change and every submit rebuilds the result rows from
 * MainFragment.getSearchMoviesResults and getSearchSeriesResults. The rows reuse the browse card
 * presenters. A click chooses the details screen by the item's type and passes the item under
 * "Movie".
 */
package msub.tv.channel.Ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import java.util.List;

import msub.tv.channel.CardPresenter;
import msub.tv.channel.DetailsActivity;
import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.MainFragment;
import msub.tv.channel.SeriesCardPresenter;

/*
 * Searches the movies and series loaded by MainFragment by title.
 */
public class SearchActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SearchFragment())
                .commit();
    }

    public static class SearchFragment extends SearchSupportFragment
            implements SearchSupportFragment.SearchResultProvider {
        /**
         * The one adapter handed to the search fragment; loadRows clears it and refills it, so the
         * fragment keeps showing the same instance.
         */
        private ArrayObjectAdapter mRowsAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
            // Registering this fragment as the provider makes SearchSupportFragment call
            // getResultsAdapter and the two query callbacks below.
            setSearchResultProvider(this);
            setOnItemViewClickedListener(new ItemViewClickedListener());
        }

        @Override
        public ObjectAdapter getResultsAdapter() {
            return mRowsAdapter;
        }

        @Override
        public boolean onQueryTextChange(String newQuery) {
            // Results are rebuilt on every keystroke on the main thread; returning true reports
            // the query as handled.
            loadRows(newQuery);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            loadRows(query);
            return true;
        }

        // One row of matching movies and one of matching series; a row without matches is left out.
        private void loadRows(String query) {
            // Clearing first drops the previous query's rows; if neither list matches, the results
            // stay empty.
            mRowsAdapter.clear();
            List<MoviesItem> movies = MainFragment.getSearchMoviesResults(query);
            if (movies.size() != 0) {
                ArrayObjectAdapter movieAdapter = new ArrayObjectAdapter(new CardPresenter());
                movieAdapter.addAll(0, movies);
                // The header shows the match count, so three matching movies give the label
                // "Movies (3)"; the ids 0 and 1 tell the two rows apart.
                mRowsAdapter.add(new ListRow(new HeaderItem(0, "Movies (" + movies.size() + ")"), movieAdapter));
            }
            List<SerieItem> series = MainFragment.getSearchSeriesResults(query);
            if (series.size() != 0) {
                ArrayObjectAdapter seriesAdapter = new ArrayObjectAdapter(new SeriesCardPresenter());
                seriesAdapter.addAll(0, series);
                mRowsAdapter.add(new ListRow(new HeaderItem(1, "Series (" + series.size() + ")"), seriesAdapter));
            }
        }

        private final class ItemViewClickedListener implements OnItemViewClickedListener {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                Intent intent;
                // Only movie and series rows are ever added, so any item that is not a MoviesItem
                // is a SerieItem and the cast below holds.
                if (item instanceof MoviesItem) {
                    intent = new Intent(getActivity(), DetailsActivity.class);
                    intent.putExtra("Movie", (MoviesItem) item);
                } else {
                    // Series also go under the "Movie" key, the same key as movies.
                    intent = new Intent(getActivity(), SeriesDetailActivity.class);
                    intent.putExtra("Movie", (SerieItem) item);
                }
                startActivity(intent);
            }
        }
    }
}
