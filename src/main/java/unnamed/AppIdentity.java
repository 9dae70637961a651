/*
 * AppIdentity reads AppContextHolder.context, so AppContextHolder.init must run first. The channel
 * comes from ChannelHelper, and the id is the package name.
 */
package unnamed;

/**
 * The app's channel and id for the ad and stat SDKs.
 */
public class AppIdentity {
    public static String getAppChannel() {
        return ChannelHelper.getChannel(AppContextHolder.context);
    }

    public static String getAppId() {
        return AppContextHolder.context.getPackageName();
    }
}
