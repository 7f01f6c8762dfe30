/*
 * Builds a leanback details screen for the one series passed in the activity intent under "Movie".
 * The screen has an overview row with the poster, a parallax cover background, two rows of the
 * same episodes (free and VIP server) and, when the server returns any, an "Other Seasons" row,
 * all filled from Retrofit callbacks. For non-VIP users onCreate also prepares and may show
 * interstitial ads. Episode clicks are routed by row header: the series is saved once to a Room
 * recent table and the episode goes to RetroEpisodeCounter. The RecentOn flag, set by a background
 * lookup and after saving, guards that save.
 */
package msub.tv.channel.Ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import msub.tv.channel.Item.EpisodeItem;
import msub.tv.channel.Item.SerieItem;
import msub.tv.channel.MainActivity;
import msub.tv.channel.MainFragment;
import msub.tv.channel.R;
import msub.tv.channel.SeriesCardPresenter;
import msub.tv.channel.SeriesDetailsDescriptionPresenter;
import msub.tv.channel.helper.AdShow;
import msub.tv.channel.helper.MyDialog;
import msub.tv.channel.retrofit.RetroEpisodeCounter;
import msub.tv.channel.retrofit.RetrofitClient;
import msub.tv.channel.room.RecentDatabaseClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriesDetailsFragment extends DetailsSupportFragment {
    private static final String TAG = "SeriesDetailsFragment";
    private static final int ACTION_Free_Server = 1;
    private static final int ACTION_Vip_Server = 2;


    private static final int DETAIL_THUMB_WIDTH = 274;
    private static final int DETAIL_THUMB_HEIGHT = 274;

    private static final int NUM_COLS = 10;

    /**
     * Series read from the intent; every setup step and click handler reads it, so onCreate runs
     * them only after checking it is non-null.
     */
    private SerieItem mSelectedMovie;

    private DetailsSupportFragmentBackgroundController mDetailsBackground;
    private ArrayObjectAdapter mAdapter;
    private ClassPresenterSelector mPresenterSelector;
    /**
     * progressHUD covers the loading of the episode and season rows; EpisodeProgressHUD is handed
     * to RetroEpisodeCounter.insert on episode clicks.
     */
    private KProgressHUD progressHUD, EpisodeProgressHUD;
    private View mRootView;
    /**
     * True when the series title is already in the recent table or has been saved from this
     * screen; written by CheckRecentDB's thread and by the click listener.
     */
    private boolean RecentOn;

    /**
     * Static, so it holds the poster URL of whichever series' onCreate ran last, shared across all
     * instances.
     */
    public static String EpisodePhoto;
    /**
     * Both lists start empty in onCreate and are only appended to by the Retrofit callbacks in
     * setupRelatedMovieListRow.
     */
    private List<EpisodeItem> episodeItems;
    List<SerieItem> RelatedSeason;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private com.facebook.ads.InterstitialAd fInterstitialAd;

    /**
     * Static and assigned only in onCreate when the user is not VIP, so it keeps whatever an
     * earlier instance stored.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate DetailsFragment");
        super.onCreate(savedInstanceState);

        // The controller is bound to this fragment here, before initializeBackground enables
        // parallax and sets the cover.
        mDetailsBackground = new DetailsSupportFragmentBackgroundController(this);

        episodeItems = new ArrayList<>();
        RelatedSeason = new ArrayList<>();


        // Let's create our ProgressDialog
        progressHUD = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Checking Server !")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        EpisodeProgressHUD = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Checking Server !")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);


        // The "threeclick" preferences and their editor are passed, together with the ad, to
        // AdShow.InterstitialThreeClick.
        sharedPreferences = this.getActivity().getSharedPreferences("threeclick", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        fInterstitialAd = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.FInterstitialAd));

        // Ads are set up and shown only for non-VIP users.
        if (!LoginActivity.isVip) {
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // Shows the main screen's interstitial if it has finished loading;
            // MainFragment.mInterstitialAd must already be assigned or this call throws a
            // NullPointerException.
            if (MainFragment.mInterstitialAd.isLoaded()) {
                MainFragment.mInterstitialAd.show();
            }


            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            // Each time the ad is closed a new request is made, so a later show has a fresh ad.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }

            });
            // loadAd is asynchronous, so the ad handed over here may still be loading.
            AdShow.InterstitialThreeClick(sharedPreferences, editor, mInterstitialAd);
        }

        mSelectedMovie = (SerieItem) getActivity().getIntent().getSerializableExtra("Movie");
        // The order matters: the overview row is added first so it sits at index 0, its presenter
        // is registered before setAdapter, and the list rows are appended later by the episode
        // callback. A missing extra starts MainActivity instead.
        if (mSelectedMovie != null) {
            mPresenterSelector = new ClassPresenterSelector();
            mAdapter = new ArrayObjectAdapter(mPresenterSelector);
            EpisodePhoto = mSelectedMovie.getPhoto();
            setupDetailsOverviewRow();
            setupDetailsOverviewRowPresenter();
            setupRelatedMovieListRow();
            setAdapter(mAdapter);
            initializeBackground(mSelectedMovie);
            setOnItemViewClickedListener(new ItemViewClickedListener());
            CheckRecentDB();
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }

    }

    /**
     * Loads the cover as a center-cropped bitmap, with the placeholder on error; when ready it
     * becomes the parallax background and all rows are marked changed so they rebind.
     */
    private void initializeBackground(SerieItem movie) {
        mDetailsBackground.enableParallax();
        Glide.with(getActivity()).asBitmap().load(movie.getCover()).centerCrop().
                placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                mDetailsBackground.setCoverBitmap(resource);
                mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
            }
        });
    }

    /**
     * The row is added at once with no image; the poster arrives asynchronously and is set on the
     * row, followed by a range notify so the bound view refreshes.
     */
    private void setupDetailsOverviewRow() {
        Log.d(TAG, "doInBackground: " + mSelectedMovie.toString());
        final DetailsOverviewRow row = new DetailsOverviewRow(mSelectedMovie);

        // Both thumb constants are 274 dp. For example, 274 dp at density 2.0 gives a 548 px target,
        // and the decoded image is sized to fit in that.
        int width = convertDpToPixel(getActivity().getApplicationContext(), DETAIL_THUMB_WIDTH);
        int height = convertDpToPixel(getActivity().getApplicationContext(), DETAIL_THUMB_HEIGHT);
        Glide.with(getActivity())
                .load(mSelectedMovie.getPhoto())
                .fitCenter()
                .error(R.drawable.default_background)
                .into(new CustomTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        Log.d(TAG, "details overview card image url ready: " + resource);
                        row.setImageDrawable(resource);
                        // Without this notify the already bound overview view would keep showing
                        // no image.
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }


                });

        // An empty actions adapter leaves the overview with no action buttons.
        row.setActionsAdapter(new ArrayObjectAdapter());

        mAdapter.add(row);
    }

    /**
     * Registers the full-width presenter for the overview row on the shared selector.
     */
    private void setupDetailsOverviewRowPresenter() {
        // Set detail background.
        FullWidthDetailsOverviewRowPresenter detailsPresenter =
                new FullWidthDetailsOverviewRowPresenter(new SeriesDetailsDescriptionPresenter());
        detailsPresenter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.selected_background));

        // Hook up transition element.
        FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
        // The "hero" name matches the transition name used when a season card opens a new details
        // screen in ItemViewClickedListener.
        sharedElementHelper.setSharedElementEnterTransition(getActivity(), "hero");
        detailsPresenter.setListener(sharedElementHelper);
        detailsPresenter.setParticipatingEntranceTransition(true);

        mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);

    }

    /**
     * Shows the HUD, then queues the season request before the episode request. Only the episode
     * callback builds rows and hides the HUD; the season callback just fills RelatedSeason.
     */
    private void setupRelatedMovieListRow() {
        progressHUD.show();
        Call<ArrayList<EpisodeItem>> episodeItemCall = RetrofitClient.getInstance().getEpisodesApi().getEpisodes(mSelectedMovie.getId());

        RetrofitClient.getInstance().getSeasonApi().getSeason(mSelectedMovie.getId()).enqueue(new Callback<ArrayList<SerieItem>>() {
            @Override
            public void onResponse(Call<ArrayList<SerieItem>> call, Response<ArrayList<SerieItem>> response) {
                // A non-successful response adds nothing; a successful one is read with
                // response.body(), so a null body would throw here.
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().size(); i++) {
                        RelatedSeason.add(response.body().get(i));
                    }
                }


            }

            @Override
            public void onFailure(Call<ArrayList<SerieItem>> call, Throwable t) {
                // On failure RelatedSeason stays empty, so no season row is added.
                Log.d("TestMe", t.getMessage() + " Related");
            }
        });

        episodeItemCall.enqueue(new Callback<ArrayList<EpisodeItem>>() {
            @Override
            public void onResponse(Call<ArrayList<EpisodeItem>> call, Response<ArrayList<EpisodeItem>> response) {
                // Rows are built even when the response was not successful, so both episode rows
                // can appear empty.
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().size(); i++) {
                        episodeItems.add(response.body().get(i));

                    }
                }
                // One adapter backs both episode rows, so they list the same episodes; only the
                // header name tells the click listener which server was chosen.
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new EpisodeCardPresenter());
                for (int i = 0; i < episodeItems.size(); i++) {
                    listRowAdapter.add(episodeItems.get(i));
                }

                // These header names are compared as exact strings in onItemClicked; changing one
                // text without the other breaks routing for that row.
                HeaderItem FreeHeader = new HeaderItem(0, "Watch Stream Free Server");

                HeaderItem VipHeader = new HeaderItem(0, "Watch Stream Vip Server");

                mAdapter.add(new ListRow(FreeHeader, listRowAdapter));
                mAdapter.add(new ListRow(VipHeader, listRowAdapter));

                // RetrofitClient runs one request at a time, so the seasons answer, asked first, has
                // been added to RelatedSeason by now; this row appears when there are other seasons.
                if (RelatedSeason.size() != 0) {

                    ArrayObjectAdapter seasonRowAdapter = new ArrayObjectAdapter(new SeriesCardPresenter());
                    for (int i = 0; i < RelatedSeason.size(); i++) {
                        seasonRowAdapter.add(RelatedSeason.get(i));

                    }

                    HeaderItem header = new HeaderItem(0, "Other Seasons");

                    mAdapter.add(new ListRow(header, seasonRowAdapter));


                }

                // ListRowPresenter is registered only here, once the list rows exist; on failure
                // no ListRow is added, so none is needed.
                mPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<EpisodeItem>> call, Throwable t) {
                // Failure only hides the HUD; the screen keeps just the overview row.
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Multiplies dp by the display density and rounds, for example 274 dp at density 1.5 gives 411
     * px.
     */
    @SuppressWarnings("deprecation")
    private int convertDpToPixel(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Routes clicks by item type: episodes by their row's header, season cards to a new details
     * screen.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof EpisodeItem) {
                EpisodeItem episodeItem = (EpisodeItem) item;
                // Login is judged only by whether a current Facebook access token exists.
                boolean loggedOut = AccessToken.getCurrentAccessToken() == null;
                // The free row needs no login; the recent entry is saved at most once per screen
                // through RecentOn, and false is passed as the VIP flag.
                if (row.getHeaderItem().getName().equals("Watch Stream Free Server")) {
                    if (!RecentOn) {
                        saveRecent();
                        RecentOn = true;
                    }
                    RetroEpisodeCounter.insert(getContext(), episodeItem.getId(), mSelectedMovie.getTitle() + " (" + mSelectedMovie.getYear() + ")", mSelectedMovie.getSeason(), episodeItem, EpisodeProgressHUD, false);
                } else if (row.getHeaderItem().getName().equals("Watch Stream Vip Server")) {

                    // Checked in order: no token shows the login dialog, a token without VIP shows
                    // the subscribe dialog, and only a VIP user gets the saved entry, the shown
                    // HUD and the insert call.
                    if (!loggedOut) {
                        if (LoginActivity.isVip) {
                            if (!RecentOn) {
                                saveRecent();
                                RecentOn = true;
                            }
                            EpisodeProgressHUD.show();

                            RetroEpisodeCounter.insert(getContext(), episodeItem.getId(), mSelectedMovie.getTitle() + " (" + mSelectedMovie.getYear() + ")", mSelectedMovie.getSeason(), episodeItem, EpisodeProgressHUD, LoginActivity.isVip);

                        } else {
                            MyDialog.NotVip(getContext(), "Vip Member Only !", "Please Subscribe . . .");
                        }
                    } else {

                        MyDialog.NotLogin(getContext(), "Need Login !", "Please Login First . . .");
                    }


                }

            } else if (item instanceof SerieItem) {
                // Opens SeriesDetailActivity with the season under the same "Movie" key onCreate
                // reads, animating the card image as the "hero" element.
                SerieItem series = (SerieItem) item;
                Log.d(TAG, "Item: " + item.toString());
                Intent intent = new Intent(getActivity(), SeriesDetailActivity.class);
                intent.putExtra("Movie", series);

                // The cast requires the season row's presenter to produce MySeriesCardView views;
                // any other view type throws ClassCastException.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        ((MySeriesCardView) itemViewHolder.view).getMainImageView(),
                        "hero").toBundle();
                getActivity().startActivity(intent, bundle);

            }


        }
    }


    /**
     * Runs the Room lookup on a new thread because Room queries are not allowed on the main
     * thread; the series counts as already recent when a row with the same title exists.
     */
    public void CheckRecentDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                if (RecentDatabaseClient.getInstance(getActivity()).getSeriesAppDatabase().recentRoomDao().getSeriesTitle(mSelectedMovie.getTitle()) != null) {
                    RecentOn = true;
                } else {
                    RecentOn = false;
                }
            }

        });
        thread.start();
    }

    /**
     * Copies the selected series' fields into a new SerieItem stamped with the current time as
     * "yyyy-MM-dd HH:mm:ss" and inserts it off the main thread.
     */
    private void saveRecent() {

        class SaveRecent extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                // The time is taken when the background work runs, not when the click happened.
                Date date = new Date();
                SerieItem serieItem = new SerieItem();

                serieItem.setId(mSelectedMovie.getId());
                serieItem.setTitle(mSelectedMovie.getTitle());
                serieItem.setCover(mSelectedMovie.getCover());
                serieItem.setQuality(mSelectedMovie.getQuality());
                serieItem.setYear(mSelectedMovie.getYear());
                serieItem.setEpisode(mSelectedMovie.getEpisode());
                serieItem.setSeason(mSelectedMovie.getSeason());
                serieItem.setGenres(mSelectedMovie.getGenres());
                serieItem.setReview(mSelectedMovie.getReview());
                serieItem.setLanguage(mSelectedMovie.getLanguage());
                serieItem.setPhoto(mSelectedMovie.getPhoto());
                serieItem.setShowdate(DateTimeUtils.formatWithPattern(date, "yyyy-MM-dd HH:mm:ss"));

                RecentDatabaseClient.getInstance(getActivity())
                        .getSeriesAppDatabase()
                        .recentRoomDao()
                        .insertSeries(serieItem);

                return null;
            }

            /**
             * Nothing is done after the insert; the UI is not updated.
             */
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }

        // Each call creates a new task, since an AsyncTask can be executed only once.
        SaveRecent st = new SaveRecent();
        st.execute();
    }


}
