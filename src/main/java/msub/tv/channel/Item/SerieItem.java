/*
 * A series record with the same three roles as the movie record: Gson maps the JSON keys, Room
 * keeps it in the "recentseries" table, and Serializable lets SearchActivity pass it under the
 * "Movie" extra to SeriesDetailActivity. Compared with the movie record it adds season and episode
 * and has no IMDb, count or stream fields. All values are Strings.
 */
package msub.tv.channel.Item;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "recentseries")
public class SerieItem implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Title is the non-null primary key, so the recent-series table holds at most one row per
     * title.
     */
    @SerializedName("title")
    @PrimaryKey
    @NonNull
    private String title;

    @SerializedName("year")
    private String year;

    /**
     * Season and episode are kept as text, exactly as they are set or deserialized.
     */
    @SerializedName("season")
    private String season;

    @SerializedName("episode")
    private String episode;

    @SerializedName("genres")
    private String genres;

    @SerializedName("language")
    private String language;

    @SerializedName("photo")
    private String photo;

    @SerializedName("cover")
    private String cover;

    @SerializedName("review")
    private String review;

    @SerializedName("quality")
    private String quality;

    /**
     * Showdate belongs to the stored row; the shown code does not set it for series.
     */
    @SerializedName("showdate")
    private String showdate;

    /**
     * Room uses these getter and setter pairs to reach the private columns, so every persisted
     * field keeps both.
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

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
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

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }
}
