package org.tercel.searchprotocol.lib;

/** Stand-in for the search-protocol SDK's search engine entry: c the icon url, e the engine key. */
public class SEInfo {
    public String c;
    public String e;
}
