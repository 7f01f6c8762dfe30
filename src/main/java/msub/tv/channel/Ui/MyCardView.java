package msub.tv.channel.Ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import msub.tv.channel.R;

/**
 * Movie card: the poster above an info area with the title, a content line and the IMDb rating
 * (out of 10, shown on 5 stars).
 */
public class MyCardView extends BaseCardView {
    private final ImageView mImageView;
    private final ImageView mBadgeImage;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final MaterialRatingBar mImdbBar;
    private final TextView mTxtImdb;
    private final TextView mTxtImdbMax;

    public MyCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_card_view, this);
        setCardType(CARD_TYPE_INFO_UNDER);
        setInfoVisibility(CARD_REGION_VISIBLE_ALWAYS);
        mImageView = findViewById(R.id.main_image);
        mBadgeImage = findViewById(R.id.badge_image);
        mTitleView = findViewById(R.id.title_text);
        mContentView = findViewById(R.id.content_text);
        mImdbBar = findViewById(R.id.imdb_bar);
        mTxtImdb = findViewById(R.id.txt_imdb);
        mTxtImdbMax = findViewById(R.id.txt_imdb_max);
    }

    public ImageView getMainImageView() {
        return mImageView;
    }

    public void setMainImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    public void setBadgeImage(Drawable drawable) {
        mBadgeImage.setImageDrawable(drawable);
        mBadgeImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setContentText(CharSequence text) {
        mContentView.setText(text);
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
