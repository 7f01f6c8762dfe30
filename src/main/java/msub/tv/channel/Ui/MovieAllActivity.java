/*
 * Shows every movie in MainFragment's static list as a five-column card grid and opens the details
 * screen for the clicked card. The adapter copies the list's items once in onCreate, so movies
 * added to the list later do not appear until the fragment is created again; an empty list gives
 * an empty grid.
 */
package msub.tv.channel.Ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import msub.tv.channel.CardPresenter;
import msub.tv.channel.DetailsActivity;
import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.MainFragment;

/*
 * A grid of all the movies MainFragment loaded.
 */
public class MovieAllActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new MovieAllFragment())
                .commit();
    }

    public static class MovieAllFragment extends VerticalGridSupportFragment {
        /**
         * Number of cards per grid row; the grid presenter lays out the items left to right, five
         * at a time.
         */
        private static final int NUM_COLUMNS = 5;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
            gridPresenter.setNumberOfColumns(NUM_COLUMNS);
            setGridPresenter(gridPresenter);

            ArrayObjectAdapter adapter = new ArrayObjectAdapter(new CardPresenter());
            // addAll copies the current items into the adapter's own list, so this is a snapshot
            // and not a live view.
            adapter.addAll(0, MainFragment.list);
            setAdapter(adapter);

            setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                          RowPresenter.ViewHolder rowViewHolder, Row row) {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    // The cast assumes every grid item is a MoviesItem, which holds because the
                    // grid is filled only from MainFragment.list; VideoDetailsFragment reads the
                    // item back under the same "Movie" key.
                    intent.putExtra("Movie", (MoviesItem) item);
                    startActivity(intent);
                }
            });
        }
    }
}
