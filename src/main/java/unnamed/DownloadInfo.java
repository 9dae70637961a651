/*
 * A plain record filled row by row by DownloadManager.refresh from the system downloads query.
 */
package unnamed;

/**
 * One download as android.app.DownloadManager reports it.
 */
public class DownloadInfo {
    public long id;
    public long lastModified;
    public String packageName;
    public int uid;
    public String uri;
    public String mimeType;
    public String cookies;
    public String referer;
    public String userAgent;
    /**
     * The path of the download's local uri, null while it has none.
     */
    public String fileName;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public int numFailed;
    public int retryAfter;
}
