/** Stand-in for the core SDK's app-info provider. */
package unnamed;

import java.util.List;

public interface CoreInfoProvider {
    List<String> getIdList();

    String getDeviceId();

    String getSecondaryId();

    byte[] getSignatureHash();

    String getClientId();
}
