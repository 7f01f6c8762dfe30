/*
 * A leanback card that inflates a layout into itself and keeps four views: main image, badge,
 * title and content line. The protected constructor lets MyCardView pass a larger layout, which
 * must still contain these four ids. Callers set images and texts through the setters below.
 */
package msub.tv.channel.Ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import msub.tv.channel.R;

/**
 * Series and episode card: the image above an info area with the title and a content line.
 */
public class MySeriesCardView extends BaseCardView {
    private final ImageView mImageView;
    private final ImageView mBadgeImage;
    private final TextView mTitleView;
    private final TextView mContentView;

    public MySeriesCardView(Context context) {
        // The plain series card uses the default layout; subclasses pick their own through the
        // protected constructor.
        this(context, R.layout.my_series_card_view);
    }

    /** For cards whose layout holds these views and more. */
    protected MySeriesCardView(Context context, int layout) {
        super(context);
        // Inflating with the card as root attaches the layout's views to the card itself, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(layout, this);
        // Info-under with the info region always visible keeps the title and content below the
        // image even when the card has no focus.
        setCardType(CARD_TYPE_INFO_UNDER);
        setInfoVisibility(CARD_REGION_VISIBLE_ALWAYS);
        mImageView = findViewById(R.id.main_image);
        mBadgeImage = findViewById(R.id.badge_image);
        mTitleView = findViewById(R.id.title_text);
        mContentView = findViewById(R.id.content_text);
    }

    public ImageView getMainImageView() {
        return mImageView;
    }

    public void setMainImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    /**
     * Width and height are pixels; the existing layout params are changed and set again so the
     * image view lays itself out at the new size.
     */
    public void setMainImageDimensions(int width, int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    public void setBadgeImage(Drawable drawable) {
        mBadgeImage.setImageDrawable(drawable);
        // A null drawable hides the badge with GONE, so it takes no space; any other drawable
        // makes it visible.
        mBadgeImage.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setContentText(CharSequence text) {
        mContentView.setText(text);
    }
}
