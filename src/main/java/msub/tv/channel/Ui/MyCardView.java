package msub.tv.channel.Ui;

import android.content.Context;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import msub.tv.channel.R;

/**
 * Movie card: the series card's poster, title and content line, with the IMDb rating (out of 10,
 * shown on 5 stars).
 */
public class MyCardView extends MySeriesCardView {
    private final MaterialRatingBar mImdbBar;
    private final TextView mTxtImdb;
    private final TextView mTxtImdbMax;

    public MyCardView(Context context) {
        super(context, R.layout.my_card_view);
        mImdbBar = findViewById(R.id.imdb_bar);
        mTxtImdb = findViewById(R.id.txt_imdb);
        mTxtImdbMax = findViewById(R.id.txt_imdb_max);
    }

    public void setImdbBar(float rating) {
        mImdbBar.setRating(rating);
    }

    public MaterialRatingBar getImdbBar() {
        return mImdbBar;
    }

    public TextView getTxtImdb() {
        return mTxtImdb;
    }

    public TextView getTxtImdbMax() {
        return mTxtImdbMax;
    }
}
