/** Stand-in for the uploader SDK's config. */
package unnamed;

public class UploadConfig {
}
