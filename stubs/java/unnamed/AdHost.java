/** Stand-in for the ad SDK's host interface: the placement that owns a loader tells it the request
 * interval and keeps the time of the last request. */
package unnamed;

public interface AdHost {
    long getAdRequestInterval();

    long getLastRequestAdTime();

    void setCurrentRequestAdTime(long time);

    void onAdClosed();
}
