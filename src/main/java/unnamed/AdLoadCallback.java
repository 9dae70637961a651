/*
 * Receives the outcome of a native ad request: either the loaded ad or a failure that carries no
 * details.
 */
package unnamed;

public interface AdLoadCallback {

    void onAdLoaded(NativeAd ad);

    void onAdFailed();
}
