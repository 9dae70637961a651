/** Stand-in for the uploader SDK's base: the app supplies version, device id, endpoints and switches. */
package unnamed;

public abstract class UploaderBase {
    public final String processName;

    public UploaderBase(String processName) {
        this.processName = processName;
    }

    protected abstract UploadCallback createCallback();

    public abstract String getVersionName();

    public abstract String getChannel();

    public abstract String getDeviceId();

    public abstract UploadEndpoints getEndpoints();

    public abstract boolean isDownloadEnabled();

    protected abstract UploadConfig getConfig();
}
