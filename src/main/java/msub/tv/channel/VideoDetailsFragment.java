/*
 * Builds the movie details screen from the MoviesItem in the activity intent. The screen has one
 * DetailsOverviewRow holding the movie, its Glide-loaded poster and two actions, drawn by a
 * full-width presenter over a parallax background made from the cover image. For users without the
 * VIP flag it first shows MainFragment's interstitial if that has loaded, and prepares the static
 * interstitial for playback. Action clicks go to playMovie, which records the movie in the Room
 * recent table at most once per screen and starts PlaybackActivity. CheckRecentDB and saveRecent
 * run off the main thread and share RecentOn.
 */
package msub.tv.channel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.OnActionClickedListener;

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

import java.util.Date;

import msub.tv.channel.Item.MoviesItem;
import msub.tv.channel.Ui.LoginActivity;
import msub.tv.channel.helper.AdShow;
import msub.tv.channel.helper.MyDialog;
import msub.tv.channel.room.RecentDatabaseClient;

/*
 * The movie details screen: the overview row of the movie in the "Movie" extra with its
 * "Free Server" and "Vip Server" actions.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {
    private static final String TAG = "VideoDetailsFragment";
    /**
     * Action ids compared in the click listener; the two values must stay distinct.
     */
    private static final int ACTION_Free_Server = 1;
    private static final int ACTION_Vip_Server = 2;

    /**
     * Poster size in dp; convertDpToPixel turns it into pixels, for example 548 px at a density of
     * 2.0.
     */
    private static final int DETAIL_THUMB_WIDTH = 274;
    private static final int DETAIL_THUMB_HEIGHT = 274;

    /**
     * Read once from the intent; when it is null, no rows are built.
     */
    private MoviesItem mSelectedMovie;

    private DetailsSupportFragmentBackgroundController mDetailsBackground;
    /**
     * Holds the single overview row; the image callbacks notify it so the row redraws once a
     * bitmap arrives.
     */
    private ArrayObjectAdapter mAdapter;
    private ClassPresenterSelector mPresenterSelector;
    /**
     * Volatile because CheckRecentDB's worker thread writes it and playMovie reads it on the main
     * thread.
     */
    private volatile boolean RecentOn;
    /**
     * The "threeclick" preferences and their editor are handed, together with the interstitial, to
     * AdShow.InterstitialThreeClick.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Read by PlaybackVideoFragment, which shows it if it has loaded.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate DetailsFragment");
        super.onCreate(savedInstanceState);

        // The controller must exist before initializeBackground calls enableParallax and
        // setCoverBitmap on it.
        mDetailsBackground = new DetailsSupportFragmentBackgroundController(this);

        sharedPreferences = this.getActivity().getSharedPreferences("threeclick", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Ads are set up only for non-VIP users, as on the series details screen.
        if (!LoginActivity.isVip) {
            // The completion listener is empty, so the ad requests below do not wait for
            // initialization to finish.
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // Shows the interstitial MainFragment prepared, only if it has finished loading;
            // otherwise nothing is shown.
            if (MainFragment.mInterstitialAd.isLoaded()) {
                MainFragment.mInterstitialAd.show();
            }

            // A new ad replaces the static one each time this screen is created for a non-VIP
            // user; for VIP users the field keeps whatever an earlier screen left in it.
            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAd));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            // Reloading on close keeps the static ad ready for the next place that shows it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            AdShow.InterstitialThreeClick(sharedPreferences, editor, mInterstitialAd);
        }

        // The movie is passed in the activity intent under the "Movie" key. Without it, no rows
        // are built and MainActivity is started instead.
        mSelectedMovie = (MoviesItem) getActivity().getIntent().getSerializableExtra("Movie");
        if (mSelectedMovie != null) {
            // The selector and adapter must exist before the two setup calls: one adds the row to
            // mAdapter, the other registers the presenter in mPresenterSelector.
            mPresenterSelector = new ClassPresenterSelector();
            mAdapter = new ArrayObjectAdapter(mPresenterSelector);
            setupDetailsOverviewRow();
            setupDetailsOverviewRowPresenter();
            setAdapter(mAdapter);
            // Runs after setAdapter because its image callback notifies mAdapter.
            initializeBackground(mSelectedMovie);
            // A movie already in the recent history is not stored again.
            CheckRecentDB();
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
    }

    private void initializeBackground(MoviesItem movie) {
        // Parallax is enabled before the cover bitmap arrives; Glide center-crops the cover and
        // shows the placeholder while loading and on failure.
        mDetailsBackground.enableParallax();
        Glide.with(getActivity()).asBitmap().load(movie.getCover()).centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                mDetailsBackground.setCoverBitmap(resource);
                // The adapter holds one row, so this range covers just the overview row and makes
                // the presenter redraw it.
                mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
            }
        });
    }

    private void setupDetailsOverviewRow() {
        // MoviesItem defines no toString, so this logs the class name and hash, not the movie's
        // fields.
        Log.d(TAG, "doInBackground: " + mSelectedMovie.toString());
        // The row wraps the movie itself, which the description presenter then receives as its
        // item.
        final DetailsOverviewRow row = new DetailsOverviewRow(mSelectedMovie);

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
                        // The poster arrives after the row is already in the adapter, so the
                        // change must be notified for it to appear.
                        row.setImageDrawable(resource);
                        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // The actions appear in insertion order, Free Server first; the overview row presenter
        // draws them as buttons.
        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();
        actionAdapter.add(new Action(ACTION_Free_Server, "Free Server"));
        actionAdapter.add(new Action(ACTION_Vip_Server, "Vip Server"));
        row.setActionsAdapter(actionAdapter);

        mAdapter.add(row);
    }

    private void setupDetailsOverviewRowPresenter() {
        // Set detail background.
        FullWidthDetailsOverviewRowPresenter detailsPresenter =
                new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter());
        // The overview row is drawn on the selected_background color.
        detailsPresenter.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.selected_background));

        // Hook up transition element; "hero" is the name MainFragment launches this screen with.
        FullWidthDetailsOverviewSharedElementHelper sharedElementHelper = new FullWidthDetailsOverviewSharedElementHelper();
        // The transition name must match the one used by the screen that launches this activity,
        // or the shared element does not animate.
        sharedElementHelper.setSharedElementEnterTransition(getActivity(), "hero");
        detailsPresenter.setListener(sharedElementHelper);
        detailsPresenter.setParticipatingEntranceTransition(true);

        detailsPresenter.setOnActionClickedListener(new OnActionClickedListener() {
            @Override
            public void onActionClicked(Action action) {
                if (action.getId() == ACTION_Free_Server) {
                    // The free stream needs no login or VIP check.
                    playMovie(false);
                } else if (action.getId() == ACTION_Vip_Server) {
                    // The VIP stream needs both a Facebook access token and the VIP flag; each
                    // missing condition gets its own dialog.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (LoginActivity.isVip) {
                            // The VIP path is reached only with both an access token and the VIP
                            // flag, so the playback intent gets Vip true only here.
                            playMovie(true);
                        } else {
                            MyDialog.NotVip(getContext(), "Vip Member Only !", "Please Subscribe . . .");
                        }
                    } else {
                        MyDialog.NotLogin(getContext(), "Need Login !", "Please Login First . . .");
                    }
                }
            }
        });
        // The presenter is registered before setAdapter is called, so the row has a presenter when
        // it is first rendered.
        mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
    }

    private void playMovie(boolean vip) {
        // RecentOn limits the recent-history insert to one per screen. CheckRecentDB also sets it
        // when the title is already stored.
        if (!RecentOn) {
            saveRecent();
            // Set right after starting the save, so further clicks on this screen do not insert
            // again.
            RecentOn = true;
        }
        Intent intent = new Intent(getActivity(), PlaybackActivity.class);
        // mSelectedMovie already carries the showdate saveRecent just set, so the playback screen
        // receives the stamped item.
        intent.putExtra("Movie", mSelectedMovie);
        intent.putExtra("Vip", vip);
        startActivity(intent);
    }

    private int convertDpToPixel(Context ctx, int dp) {
        // Rounded rather than truncated: 274 dp at density 1.75 is 479.5, which becomes 480 px.
        float density = ctx.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Room queries cannot run on the main thread, so the lookup runs on its own worker thread.
     */
    public void CheckRecentDB() {
        // The application context keeps the worker thread from holding a reference to the
        // activity.
        final Context context = getActivity().getApplicationContext();
        // The title is the recent table's primary key, so the lookup below is by title.
        final String title = mSelectedMovie.getTitle();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only ever sets RecentOn, so a click that already saved is not undone.
                if (RecentDatabaseClient.getInstance(context).getAppDatabase().recentRoomDao().getTitle(title) != null) {
                    // When no row is found, RecentOn keeps its value and the next play click still
                    // saves.
                    RecentOn = true;
                }
            }
        });
        thread.start();
    }

    /**
     * Stamps the movie with the current time in "yyyy-MM-dd HH:mm:ss" form and inserts it on a
     * background thread.
     */
    private void saveRecent() {
        // This is the same object as mSelectedMovie, not a copy, so setting showdate also changes
        // the item that playMovie puts in the intent.
        final MoviesItem moviesItem = mSelectedMovie;
        final Context context = getActivity().getApplicationContext();
        moviesItem.setShowdate(DateTimeUtils.formatWithPattern(new Date(), "yyyy-MM-dd HH:mm:ss"));

        // A local AsyncTask runs the Room insert off the main thread; it returns nothing and has
        // no completion callback.
        class SaveRecent extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                RecentDatabaseClient.getInstance(context)
                        .getAppDatabase()
                        .recentRoomDao()
                        .insert(moviesItem);
                return null;
            }
        }

        SaveRecent st = new SaveRecent();
        // The task is started with no parameters and no result is read, so the screen never learns
        // whether the insert worked.
        st.execute();
    }
}
