/*
 * Gson data holder for one episode: its stream and download URLs, its name, size, and view and
 * download counts, all kept as strings. It implements Serializable so the playback screen can take
 * it whole from the "Movie" intent extra. Several JSON keys land in fields with other names, and
 * the accessors follow the field names.
 */
package msub.tv.channel.Item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodeItem implements Serializable  {


    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * The URL played for users who do not have the Vip extra; the playback fragment picks between
     * this and vstream.
     */
    @SerializedName("stream")
    public String stream;

    /**
     * The URL played when the playback fragment's Vip extra is true.
     */
    @SerializedName("vstream")
    public String vstream;

    @SerializedName("vdownload")
    public String vdownload;

    /**
     * No annotation here, so Gson matches this field by its own name, channel.
     */
    public String channel;

    public String getVstream() {
        return vstream;
    }

    public void setVstream(String vstream) {
        this.vstream = vstream;
    }

    @SerializedName("id")
    private String id;

    /**
     * The JSON key episodename is read into epsname, which the episode card shows as its title.
     */
    @SerializedName("episodename")
    public String epsname;

    /**
     * The JSON key downloadcount is read into this private field, reached only through getCount
     * and setCount.
     */
    @SerializedName("downloadcount")
    private String count;

    @SerializedName("filesize")
    public String filesize;

    /**
     * The JSON key viewcount is read into a field called getview; its accessors are getview() and
     * setview().
     */
    @SerializedName("viewcount")
    public String getview;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEpsname() {
        return epsname;
    }

    public void setEpsname(String epsname) {
        this.epsname = epsname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }


    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getview() {
        return getview;
    }

    public void setview(String getview) {
        this.getview = getview;
    }
}
