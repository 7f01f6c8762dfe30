/*
 * A movie record with three roles: Gson fills it from the JSON keys named in each @SerializedName,
 * Room stores it as a row of the "recentmovie" table, and being Serializable lets it travel as an
 * Intent extra, which VideoDetailsFragment reads under "Movie". Every field, year and the counts
 * included, is a String, so numeric values are kept as text.
 */
package msub.tv.channel.Item;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "recentmovie")
public class MoviesItem implements Serializable {

    /**
     * id is an ordinary column here, not the key, so two rows may share an id.
     */
    @SerializedName("id")
    private String id;

    /**
     * Title is the Room primary key and must be non-null; two movies with the same title map to
     * the same row of the recent table.
     */
    @SerializedName("title")
    @PrimaryKey
    @NonNull
    private String title;

    @SerializedName("year")
    private String year;

    @SerializedName("genres")
    private String genres;

    @SerializedName("language")
    private String language;

    @SerializedName("photo")
    private String photo;

    @SerializedName("cover")
    private String cover;

    @SerializedName("imdb")
    private String imdb;

    @SerializedName("review")
    private String review;

    @SerializedName("quality")
    private String quality;

    /**
     * The JSON key "downloadcount" lands in this field, which is read and written through getCount
     * and setCount.
     */
    @SerializedName("downloadcount")
    private String count;

    /**
     * The JSON key "viewcount" lands in this field, which is read and written through getGetview
     * and setGetview.
     */
    @SerializedName("viewcount")
    private String getview;

    @SerializedName("stream")
    private String stream;

    @SerializedName("vstream")
    private String vstream;

    /**
     * VideoDetailsFragment.saveRecent fills this in just before the insert; that pattern sorts as
     * plain text in time order.
     */
    @SerializedName("showdate")
    private String showdate;

    /**
     * Room reads and writes the private columns through these getter and setter pairs, so each
     * stored field needs both.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImdb() {
        return imdb;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGetview() {
        return getview;
    }

    public void setGetview(String getview) {
        this.getview = getview;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getVstream() {
        return vstream;
    }

    public void setVstream(String vstream) {
        this.vstream = vstream;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }
}
