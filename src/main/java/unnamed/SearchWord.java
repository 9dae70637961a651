/*
 * Mutable holder for one suggested word from a fetched list.
 */
package unnamed;

/**
 * One word of a network suggestion answer.
 */
public class SearchWord {
    public String word;

    public SearchWord(String word) {
        this.word = word;
    }
}
