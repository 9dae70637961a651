/** Stand-in for the uploader SDK's server endpoints. */
package unnamed;

public class UploadEndpoints {
    public final String reportHost;
    public final String uploadHost;
    public final String reportPath;
    public final String configPath;
    public final String filePath;

    public UploadEndpoints(String reportHost, String uploadHost, String reportPath, String configPath, String filePath) {
        this.reportHost = reportHost;
        this.uploadHost = uploadHost;
        this.reportPath = reportPath;
        this.configPath = configPath;
        this.filePath = filePath;
    }
}
