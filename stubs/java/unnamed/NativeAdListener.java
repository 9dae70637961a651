/** Stand-in for the ad SDK's native-ad listener and its process-wide ad callbacks. */
package unnamed;

public interface NativeAdListener {
    void onNativeLoad(NativeAd ad);

    void onNativeFail(AdErrorCode error);

    interface Callbacks {
        void onRequest();

        void onClick();

        void onShow();

        void onFail();

        void onLoaded(NativeAd ad);

        void onTimeout();
    }
}
