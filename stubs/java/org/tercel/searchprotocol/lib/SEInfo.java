package org.tercel.searchprotocol.lib;

/** Stand-in for the search-protocol SDK's search engine entry: its icon url and engine key. */
public class SEInfo {
    public String iconUrl;
    public String key;
}
