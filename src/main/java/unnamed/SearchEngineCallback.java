/*
 * Receives the engine that the picker reports as selected.
 */
package unnamed;

import org.tercel.searchprotocol.lib.SEInfo;

public interface SearchEngineCallback {
    void onSearchEngineSelected(SEInfo seInfo);
}
