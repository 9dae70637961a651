/** Stand-in for the uploader SDK's default config. */
package unnamed;

public class UploadConfigProvider {
    private static final UploadConfig config = new UploadConfig();

    public static UploadConfig get() {
        return config;
    }
}
