package org.tercel.searchprotocol.lib;

/** Stand-in for the search-protocol SDK's hot word entry: the word, its type ("hot"...) and icon url. */
public class HWInfo {
    public String word;
    public String type;
    public String iconUrl;
}
