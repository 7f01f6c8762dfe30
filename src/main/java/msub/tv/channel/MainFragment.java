/*
 * Builds the Leanback browse screen of movie and series cards for a TV app. onActivityCreated
 * starts a background thread that reads recently watched items from Room databases, then
 * initSetUpUi checks connectivity. When online, it loads an interstitial ad for non-VIP users,
 * prepares the background and title, fetches series and movies with Retrofit, and wires click and
 * selection listeners. The movie callback sorts the answers into category lists, waits for the
 * recent-items thread, and hands a list of rows to the fragment. The static lists and the two
 * search methods share the last loaded catalogue with other screens.
 */
package msub.tv.channel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.thunder413.datetimeutils.DateTimeUnits;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixtavia.android.validatetor.ValidateTor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.Ui.LoginActivity;
import msub.tv.channel.Ui.MovieAllActivity;
import msub.tv.channel.Ui.MyCardView;
import msub.tv.channel.Ui.MySeriesCardView;
import msub.tv.channel.Ui.SearchActivity;
import msub.tv.channel.Ui.SeriesDetailActivity;
import msub.tv.channel.helper.MyDialog;
import msub.tv.channel.helper.NetWorkCheck;
import msub.tv.channel.retrofit.RetrofitClient;
import msub.tv.channel.room.RecentDatabaseClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a grid of cards with movies to browse.
 */

public class MainFragment extends BrowseSupportFragment {
    private static final String TAG = "MainFragment";
    /**
     * Every movie from the last successful movie response. It is static so getSearchMoviesResults
     * can reach it without a fragment instance, and it stays null until loadRows first runs.
     */
    public static List<MoviesItem> list;
    /**
     * Every series from the last non-null series response, read by getSearchSeriesResults.
     * loadRows replaces it with an empty list before each request.
     */
    public static List<SerieItem> serieItems;
    /**
     * Per-row category lists, recreated by each loadRows call so a retry does not duplicate cards.
     * One item may sit in several of them.
     */
    List<MoviesItem> movies2020;
    List<MoviesItem> movies2019;
    List<MoviesItem> action;
    List<MoviesItem> comedy;
    List<MoviesItem> horror;
    List<MoviesItem> animation;
    List<MoviesItem> asia;
    List<SerieItem> newseason;
    List<SerieItem> koreaseries;
    List<MoviesItem> superHero;
    List<SerieItem> englishSeries;
    /**
     * Filled by the RecentShow thread and read by the movie callback only after
     * recentThread.join(). They are created once per onActivityCreated, not per loadRows.
     */
    List<MoviesItem> DataRecentItem;
    List<SerieItem> DataRecentSeriesItem;
    /**
     * Delay in milliseconds between selecting a card and loading its photo as the background. Each
     * new selection restarts the wait.
     */
    private static final int BACKGROUND_UPDATE_DELAY = 300;
    /**
     * Pixel size of the text tiles made by GridItemPresenter.
     */
    private static final int GRID_ITEM_WIDTH = 200;
    private static final int GRID_ITEM_HEIGHT = 200;
    /**
     * The row-building loop runs NUM_ROWS+7 = 13 times, indices 0 to 12, one fixed row per index.
     * The two recent rows are added inside index 2, so up to 15 rows appear.
     */
    private static final int NUM_ROWS = 6;
    /**
     * Created on the thread that constructs the fragment, the main thread. Posts from the Timer
     * thread therefore run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    private BackgroundManager mBackgroundManager;
    private Drawable mDefaultBackground;
    private DisplayMetrics mMetrics;
    private com.facebook.ads.InterstitialAd fInterstitialAd;
    /**
     * Timer for the pending background change. It is replaced on every selection and cancelled in
     * onDestroy.
     */
    private Timer mBackgroundTimer;
    /**
     * Photo of the most recently selected card. The timer task reads it when it fires, so it gets
     * the latest value.
     */
    private String mBackgroundUri;
    /**
     * Created only when online and the user is not VIP, so it stays null otherwise.
     */
    public static InterstitialAd mInterstitialAd;
    private KProgressHUD progressHUD;
    /**
     * Fixed when the activity is created. The ages of recent items are measured against this
     * instant.
     */
    private Date today;
    /**
     * Handle that the movie callback joins, so the recent lists are complete before rows are
     * built.
     */
    private Thread recentThread;

    /**
     * Order matters: the HUD and the recent lists must exist before RecentShow starts filling them
     * and before loadRows shows the HUD.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // The HUD is only built here. loadRows shows it, and a successful movie response or
         // loadFailed dismisses it. Being cancellable, the user can close it early.
         progressHUD = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Checking Server !")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // These lists must be created before RecentShow, because its thread appends to them.
        DataRecentItem = new ArrayList<>();
        DataRecentSeriesItem = new ArrayList<>();
        today = new Date();

        // The database read starts before the network requests, and the movie callback waits for it
        // to finish before it builds the rows.
        RecentShow();

        // Runs while the recent-items thread may still be reading the database.
        initSetUpUi();
    }

    /**
     * With no connection, nothing below is set up. The refresh dialog then reruns this whole
     * method, not just the row loading.
     */
    private void initSetUpUi() {
        if (NetWorkCheck.isInternetAvailable(getContext())) {

            // VIP users get no ad setup at all.
            if (!LoginActivity.isVip) {

                // The completion callback is empty, so the ad request below does not wait for
                // initialization.
                MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });

                mInterstitialAd = new InterstitialAd(getActivity());
                mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            // Must run before listeners can fire, because updateBackground uses mMetrics and
            // mBackgroundManager.
            prepareBackgroundManager();

            setupUIElements();

            loadRows();

            setupEventListeners();
        }else {
            // Tapping the dialog button calls onClickListener, which retries the connectivity
            // check.
            MyDialog.Refresh(getContext(),"Internet Connection Error !","Please Try Again . . .",onClickListener);
        }
    }

    /**
     * Field initializer, so it exists before the first initSetUpUi call. Each click repeats the
     * check, so a connection that stays down shows the dialog again.
     */
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            initSetUpUi();
        }
    };

    /**
     * Cancelling the timer stops a pending background task from posting an update after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mBackgroundTimer) {
            Log.d(TAG, "onDestroy: " + mBackgroundTimer.toString());
            mBackgroundTimer.cancel();
        }
    }

    /**
     * Resets every category list, then fires both requests. The rows are built only in the movie
     * callback, from whatever the series callback has added by then.
     */
    private void loadRows() {
        progressHUD.show();
        // Replacing the static list means searches return nothing until the new movie response
        // arrives.
        list = new ArrayList<>();
        movies2020 = new ArrayList<>();
        movies2019 = new ArrayList<>();
        action = new ArrayList<>();
        comedy = new ArrayList<>();
        horror = new ArrayList<>();
        animation = new ArrayList<>();
        asia = new ArrayList<>();
        serieItems = new ArrayList<>();
        newseason = new ArrayList<>();
        koreaseries = new ArrayList<>();
        superHero = new ArrayList<>();
        englishSeries = new ArrayList<>();

        // RetrofitClient runs one request at a time, so the series answer arrives before the movie
        // answer, whose callback builds all the rows. A null series body leaves the series rows empty.
        RetrofitClient.getInstance().getSeriesApi().getSeries().enqueue(new Callback<ArrayList<SerieItem>>() {
            @Override
            public void onResponse(Call<ArrayList<SerieItem>> call, Response<ArrayList<SerieItem>> response) {
                // A null body ends the handler, so every series list stays empty and the series
                // rows show no cards.
                if (response.body() == null) {
                    return;
                }
                // Each series is added to serieItems and to any matching category.
                for (int i = 0; i < response.body().size(); i++) {
                    serieItems.add(response.body().get(i));
                    // Seasons "0" and "99" are left out of New Season. getSeason must not be null,
                    // because equals is called on it.
                    if (!response.body().get(i).getSeason().equals("0") && !response.body().get(i).getSeason().equals("99")) {
                        newseason.add(response.body().get(i));
                    }
                    // Putting the literal first makes a null language simply not match.
                    if ("korea".equals(response.body().get(i).getLanguage())) {
                        koreaseries.add(response.body().get(i));
                    }
                    if ("english".equals(response.body().get(i).getLanguage())) {
                        englishSeries.add(response.body().get(i));
                    }

                }
            }

            @Override
            public void onFailure(Call<ArrayList<SerieItem>> call, Throwable t) {
                // The answer can arrive after the fragment is detached, when getActivity() would
                // have no screen to show the toast on.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Series Loading Error !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RetrofitClient.getInstance().getMovieApi().getMovies().enqueue(new Callback<ArrayList<MoviesItem>>() {
            @Override
            public void onResponse(Call<ArrayList<MoviesItem>> call, Response<ArrayList<MoviesItem>> response) {
                // isSuccessful covers HTTP 2xx only. Other status codes go to loadFailed just like
                // transport failures.
                if (response.isSuccessful()) {
                    // The progress HUD is dismissed here on a successful movie response; on a
                    // failure or an error status, loadFailed dismisses it and offers to load again.
                    progressHUD.dismiss();
                    // The body is used without a null check from here on.
                    Log.d("TestMe", "My Test "+response.body().size());
                    // Each test is independent. For example, a movie with genres containing both
                    // Action and Comedy lands in both the action and comedy rows, as well as
                    // Latest.
                    for (int i = 0; i < response.body().size(); i++) {
                        list.add(response.body().get(i));
                        // Years are compared as text, so a year of "2020" matches but a value with
                        // extra characters would not.
                        if (response.body().get(i).getYear().equals("2020")) {
                            movies2020.add(response.body().get(i));
                        }
                        if (response.body().get(i).getYear().equals("2019")) {
                            movies2019.add(response.body().get(i));
                        }
                        if (response.body().get(i).getGenres().contains("Action") || response.body().get(i).getGenres().contains("Adventure")) {
                            action.add(response.body().get(i));
                        }
                        if (response.body().get(i).getGenres().contains("Comedy") || response.body().get(i).getGenres().contains("Family")) {
                            comedy.add(response.body().get(i));
                        }
                        if (response.body().get(i).getGenres().contains("Horror") || response.body().get(i).getGenres().contains("Thriller")) {
                            horror.add(response.body().get(i));
                        }
                        if (response.body().get(i).getGenres().contains("Animation")) {
                            animation.add(response.body().get(i));
                        }
                        // Five language values count as Asia. Comparing with the literal first
                        // tolerates a null language.
                        if ("korea".equals(response.body().get(i).getLanguage()) || "japan".equals(response.body().get(i).getLanguage()) || "india".equals(response.body().get(i).getLanguage()) ||
                                "thai".equals(response.body().get(i).getLanguage()) || "china".equals(response.body().get(i).getLanguage())) {
                            asia.add(response.body().get(i));
                        }
                        if (response.body().get(i).getGenres().contains("Super Hero")) {
                            superHero.add(response.body().get(i));
                        }
                    }

                    // Blocks until RecentShow has finished reading and pruning, so the recent
                    // counts and rows below reflect the pruned database.
                    try {
                        recentThread.join();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag. The rows are then built from whatever
                        // recent items the thread had added so far.
                        Thread.currentThread().interrupt();
                    }

                    // One ListRowPresenter draws every row. The two card presenters are shared by
                    // all movie rows and all series rows.
                    ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
                    CardPresenter cardPresenter = new CardPresenter();
                    SeriesCardPresenter seriesCardPresenter = new SeriesCardPresenter();

                    ArrayObjectAdapter adaptermovies = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter adapterRecmovies = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter adapterRecSeries = new ArrayObjectAdapter(seriesCardPresenter);
                    ArrayObjectAdapter adaptermovies2020 = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter adaptermovies2019 = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter actionCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter comedyCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter horrorCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter animeCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter asiaCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter seriesCategoryRowAdapter = new ArrayObjectAdapter(seriesCardPresenter);
                    ArrayObjectAdapter newCategorySerieRowAdapter = new ArrayObjectAdapter(seriesCardPresenter);
                    ArrayObjectAdapter korCategorySerieRowAdapter = new ArrayObjectAdapter(seriesCardPresenter);
                    ArrayObjectAdapter superCategoryRowAdapter = new ArrayObjectAdapter(cardPresenter);
                    ArrayObjectAdapter engCategorySerieRowAdapter = new ArrayObjectAdapter(seriesCardPresenter);

                    // Counts are taken before the shuffle, which does not change sizes. For
                    // example, 120 movies give the header "Latest  (120)".
                    HeaderItem latestHeader = new HeaderItem(0, "Latest  (" + list.size() + ")");
                    HeaderItem recentMoviesHeader = new HeaderItem(1, "Recent Movie (" + DataRecentItem.size() + ")");
                    HeaderItem recentSeriesHeader = new HeaderItem(1, "Recent Series (" + DataRecentSeriesItem.size() + ")");
                    HeaderItem movies2020Header = new HeaderItem(0, "2020 Movies  (" + movies2020.size() + ")");
                    HeaderItem movies2019Header = new HeaderItem(0, "2019 Movies  (" + movies2019.size() + ")");
                    HeaderItem actionHeader = new HeaderItem(0, "Action & Adventure");
                    HeaderItem comedyHeader = new HeaderItem(0, "Comedy & Family");
                    HeaderItem horrorHeader = new HeaderItem(0, "Horror & Thriller");
                    HeaderItem animationHeader = new HeaderItem(0, "Animation");
                    HeaderItem asiaHeader = new HeaderItem(0, "Asia Movies");
                    HeaderItem superHeroHeader = new HeaderItem(0, "Super Hero");
                    HeaderItem seriesHeader = new HeaderItem(0, "Series (" + serieItems.size() + ")");
                    HeaderItem newSeasonHeader = new HeaderItem(0, "New Season");
                    HeaderItem koreaSeriesHeader = new HeaderItem(0, "Korea Series");
                    HeaderItem englishSeriesHeader = new HeaderItem(0, "English Series");

                    // Shuffling changes these rows' order on every load. list, serieItems,
                    // newseason and superHero keep the server order.
                    Collections.shuffle(movies2020);
                    Collections.shuffle(movies2019);
                    Collections.shuffle(action);
                    Collections.shuffle(comedy);
                    Collections.shuffle(horror);
                    Collections.shuffle(animation);
                    Collections.shuffle(asia);
                    Collections.shuffle(koreaseries);
                    Collections.shuffle(englishSeries);

                    // Resulting row order: Latest, 2020, 2019, Recent Movie, Recent Series,
                    // Action, Comedy, Horror, Animation, Asia, Super Hero, Series, New Season,
                    // Korea, English. Category rows are added even when empty, but recent rows
                    // only when non-empty.
                    for (int i = 0; i < NUM_ROWS+7; i++) {
                        if (i == 0) {
                            for (int j = 0; j < list.size(); j++) {
                                adaptermovies.add(list.get(j));
                            }
                            rowsAdapter.add(new ListRow(latestHeader, adaptermovies));
                        } else if (i == 1) {
                            for (int j = 0; j < movies2020.size(); j++) {
                                adaptermovies2020.add(movies2020.get(j));
                            }
                            rowsAdapter.add(new ListRow(movies2020Header, adaptermovies2020));
                        } else if (i == 2) {
                            for (int j = 0; j < movies2019.size(); j++) {
                                adaptermovies2019.add(movies2019.get(j));
                            }
                            rowsAdapter.add(new ListRow(movies2019Header, adaptermovies2019));

                            if(DataRecentItem.size() != 0) {
                                // Reverses the order that getAll returned, in place, before
                                // copying into the row.
                                Collections.reverse(DataRecentItem);
                                for (int j = 0; j < DataRecentItem.size(); j++) {
                                    adapterRecmovies.add(DataRecentItem.get(j));
                                }
                                rowsAdapter.add(new ListRow(recentMoviesHeader, adapterRecmovies));
                            }if(DataRecentSeriesItem.size() != 0) {
                                Collections.reverse(DataRecentSeriesItem);
                                for (int j = 0; j < DataRecentSeriesItem.size(); j++) {
                                    adapterRecSeries.add(DataRecentSeriesItem.get(j));
                                }
                                rowsAdapter.add(new ListRow(recentSeriesHeader, adapterRecSeries));
                            }
                        } else if (i == 3) {
                            for (int j = 0; j < action.size(); j++) {
                                actionCategoryRowAdapter.add(action.get(j));
                            }
                            rowsAdapter.add(new ListRow(actionHeader, actionCategoryRowAdapter));
                        } else if (i == 4) {
                            for (int j = 0; j < comedy.size(); j++) {
                                comedyCategoryRowAdapter.add(comedy.get(j));
                            }
                            rowsAdapter.add(new ListRow(comedyHeader, comedyCategoryRowAdapter));
                        } else if (i == 5) {
                            for (int j = 0; j < horror.size(); j++) {
                                horrorCategoryRowAdapter.add(horror.get(j));
                            }
                            rowsAdapter.add(new ListRow(horrorHeader, horrorCategoryRowAdapter));
                        } else if (i == 6) {
                            for (int j = 0; j < animation.size(); j++) {
                                animeCategoryRowAdapter.add(animation.get(j));
                            }
                            rowsAdapter.add(new ListRow(animationHeader, animeCategoryRowAdapter));
                        } else if (i == 7) {
                            for (int j = 0; j < asia.size(); j++) {
                                asiaCategoryRowAdapter.add(asia.get(j));
                            }
                            rowsAdapter.add(new ListRow(asiaHeader, asiaCategoryRowAdapter));
                        } else if (i == 8) {
                            for (int j = 0; j < superHero.size(); j++) {
                                superCategoryRowAdapter.add(superHero.get(j));
                            }
                            rowsAdapter.add(new ListRow(superHeroHeader, superCategoryRowAdapter));
                        } else if (i == 9) {
                            for (int j = 0; j < serieItems.size(); j++) {
                                seriesCategoryRowAdapter.add(serieItems.get(j));
                            }
                            rowsAdapter.add(new ListRow(seriesHeader, seriesCategoryRowAdapter));
                        } else if (i == 10) {
                            for (int j = 0; j < newseason.size(); j++) {
                                newCategorySerieRowAdapter.add(newseason.get(j));
                            }
                            rowsAdapter.add(new ListRow(newSeasonHeader, newCategorySerieRowAdapter));
                        } else if (i == 11) {
                            for (int j = 0; j < koreaseries.size(); j++) {
                                korCategorySerieRowAdapter.add(koreaseries.get(j));
                            }
                            rowsAdapter.add(new ListRow(koreaSeriesHeader, korCategorySerieRowAdapter));
                        } else if (i == 12) {
                            for (int j = 0; j < englishSeries.size(); j++) {
                                engCategorySerieRowAdapter.add(englishSeries.get(j));
                            }
                            rowsAdapter.add(new ListRow(englishSeriesHeader, engCategorySerieRowAdapter));
                        }
                    }
                    // Replaces any rows set by an earlier load.
                    setAdapter(rowsAdapter);
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MoviesItem>> call, Throwable t) {
                loadFailed();
            }
        });
    }

    // The rest of the screen is set up already, so Refresh asks the server for the rows alone.
    private void loadFailed() {
        // The guard keeps a late failure from building a dialog or touching the HUD once the
        // fragment is detached.
        if (isAdded()) {
            progressHUD.dismiss();
            // Retrying calls loadRows, which shows the HUD again and clears the lists before
            // requesting.
            MyDialog.Refresh(getContext(), "Server Connection Error !", "Please Try Again . . .", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadRows();
                }
            });
        }
    }

    /**
     * Attaches the background manager to the activity window. The display metrics give the screen
     * size used as the target size for background images.
     */
    private void prepareBackgroundManager() {

        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackground = ContextCompat.getDrawable(getActivity(), R.drawable.default_background);
        mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    /**
     * Enables the header column and lets Back return from the rows to the headers.
     */
    private void setupUIElements() {
        setTitle(getString(R.string.browse_title));
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        // set fastLane (or headers) background color
        setBrandColor(ContextCompat.getColor(getActivity(), R.color.fastlane_background));
        // set search icon color
        setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.search_opaque));
    }

    private void setupEventListeners() {
        // The search button opens SearchActivity.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Opens a detail screen for movie or series cards, sharing the card image as the "hero"
     * transition element. The casts require the card views to be MyCardView or MySeriesCardView,
     * otherwise a ClassCastException follows.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof MoviesItem) {
                MoviesItem movie = (MoviesItem) item;
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // Passes the MoviesItem as an extra, so it must be a type an Intent can carry.
                intent.putExtra("Movie", movie);
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        ((MyCardView) itemViewHolder.view).getMainImageView(),
                        "hero").toBundle();
                getActivity().startActivity(intent, bundle);
            } else if (item instanceof String) {
                // A string card containing the error text opens BrowseErrorActivity. Any other
                // string is shown as a toast.
                String value = (String) item;
                String error = getString(R.string.error_fragment);
                if (value.contains(error)) {
                    Intent intent = new Intent(getActivity(), BrowseErrorActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (item instanceof SerieItem) {
                SerieItem serieItem = (SerieItem) item;
                Intent intent = new Intent(getActivity(), SeriesDetailActivity.class);
                // Series use the same "Movie" extra key as movies.
                intent.putExtra("Movie", serieItem);
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        ((MySeriesCardView) itemViewHolder.view).getMainImageView(),
                        "hero").toBundle();
                getActivity().startActivity(intent, bundle);
            }

        }
    }

    /**
     * Any movie or series selection restarts the background timer with that item's photo. Other
     * item types leave the current background in place.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof MoviesItem) {
                mBackgroundUri = ((MoviesItem) item).getPhoto();
                startBackgroundTimer();
            }
            if (item instanceof SerieItem) {
                mBackgroundUri = ((SerieItem) item).getPhoto();
                startBackgroundTimer();
            }
        }
    }

    /**
     * Glide loads the image centre-cropped to screen size and falls back to the default background
     * on error. The ready drawable goes to the background manager.
     */
    private void updateBackground(String uri) {
        int width = mMetrics.widthPixels;
        int height = mMetrics.heightPixels;
        Glide.with(getActivity())
                .load(uri)
                .centerCrop()
                .error(mDefaultBackground)
                .into(new CustomTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mBackgroundManager.setDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        // Cancels the timer whose task led here, ending its thread. The Glide load continues on
        // its own.
        mBackgroundTimer.cancel();
    }

    /**
     * Debounces selection. For example, select A at 0 ms and B at 200 ms: A's timer is cancelled
     * and only B's task fires, at 500 ms.
     */
    private void startBackgroundTimer() {
        if (null != mBackgroundTimer) {
            mBackgroundTimer.cancel();
        }
        mBackgroundTimer = new Timer();
        mBackgroundTimer.schedule(new UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY);
    }

    /**
     * run() executes on the Timer thread, so it posts to mHandler to reach the UI thread, where
     * Glide and the background manager are used.
     */
    private class UpdateBackgroundTask extends TimerTask {

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateBackground(mBackgroundUri);
                }
            });
        }
    }

    /**
     * Makes 200×200 focusable white-on-brand text tiles. Binding a tile starts an activity rather
     * than setting its text.
     */
    private class GridItemPresenter extends Presenter {
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(GRID_ITEM_WIDTH, GRID_ITEM_HEIGHT));
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.lb_default_brand_color_dark));
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            return new Presenter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // Every bind launches MovieAllActivity, so each tile shown starts that screen once.
            Intent intent = new Intent(getActivity(), MovieAllActivity.class);
            startActivity(intent);
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }
    }

    /**
     * Linear scan of the static list, keeping every movie whose title contains the query, in
     * catalogue order. It returns an empty list when nothing matches. loadRows must have run
     * first, because list is null until then.
     */
    public static List<MoviesItem> getSearchMoviesResults(String query) {
        List<MoviesItem> movieItems = new ArrayList<>();

        ValidateTor validateTor = new ValidateTor();
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).getTitle();
            boolean found = validateTor.containsSubstring(title, query);
            if (found) {
                movieItems.add(list.get(i));
            }
        }
        return movieItems;
    }

    /**
     * Same scan over serieItems, which must have been set by loadRows. It returns an empty list
     * when no title matches.
     */
    public static List<SerieItem> getSearchSeriesResults(String query) {
        List<SerieItem> serieItemsList = new ArrayList<>();

        ValidateTor validateTor = new ValidateTor();
        for (int i = 0; i < serieItems.size(); i++) {
            String title = serieItems.get(i).getTitle();
            boolean found = validateTor.containsSubstring(title, query);
            if (found) {
                serieItemsList.add(serieItems.get(i));
            }
        }
        return serieItemsList;
    }

     // Loads recently watched items and drops the outdated ones from the list and the database
     private void RecentShow() {
         // The database is read on a separate thread, and the results are appended to the lists
         // created in onActivityCreated. The movie response waits for this thread to finish before
         // it builds the recent rows from them.
         recentThread = new Thread(new Runnable() {
             // Runs off the main thread because the Room calls below block.
             @Override
             public void run() {
                 // Loads every stored recent movie into DataRecentItem.
                 List<MoviesItem> recentitem =
                         RecentDatabaseClient.getInstance(getActivity()).getAppDatabase()
                                 .recentRoomDao().getAll();
                 for (int i = 0; i < recentitem.size(); i++) {
                     DataRecentItem.add(recentitem.get(i));
                 }
                 if(DataRecentItem != null){
                     for (int i = 0; i < DataRecentItem.size(); i++) {
                         // Movies more than 3 days from today are removed from both the database
                         // and the list. Since the removal at i shifts the next item into i, i--
                         // makes it checked too. For example, with [A, B] both old, removing A at
                         // 0 brings B to 0, and the loop checks 0 again.
                         if(DateTimeUtils.getDateDiff(today, DataRecentItem.get(i).getShowdate(), DateTimeUnits.DAYS) > 3){
                             RecentDatabaseClient.getInstance(getActivity()).getAppDatabase()
                                     .recentRoomDao().deleteByTitle(DataRecentItem.get(i).getTitle());
                             DataRecentItem.remove(i);
                             i--;
                         }
                     }
                 }

                 // Series live in a separate database and are loaded the same way.
                 List<SerieItem> recentSeriesitem = RecentDatabaseClient.getInstance(
                         getActivity()).getSeriesAppDatabase().recentRoomDao().getSeriesAll();

                 for (int i = 0; i < recentSeriesitem.size(); i++) {
                     DataRecentSeriesItem.add(recentSeriesitem.get(i));
                 }

                 if(DataRecentSeriesItem != null){
                     for (int i = 0; i < DataRecentSeriesItem.size(); i++) {
                         // Series are kept longer than movies: more than 5 days, not 3, removes
                         // them.
                         if(DateTimeUtils.getDateDiff(today, DataRecentSeriesItem.get(i).getShowdate(), DateTimeUnits.DAYS)> 5){
                             RecentDatabaseClient.getInstance(getActivity()).getSeriesAppDatabase()
                                     .recentRoomDao().deleteSeriesByTitle(DataRecentSeriesItem.get(i).getTitle());
                             DataRecentSeriesItem.remove(i);
                             i--;
                         }

                     }
                 }
             }
         });
         // Starts reading in parallel with network setup. The movie callback's join is the only
         // wait for it.
         recentThread.start();
     }

    }
