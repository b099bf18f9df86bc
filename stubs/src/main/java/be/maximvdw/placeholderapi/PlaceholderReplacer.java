package be.maximvdw.placeholderapi;

/**
 * Stand-in for MVdWPlaceholderAPI's PlaceholderReplacer: answers one named placeholder.
 */
public interface PlaceholderReplacer {

    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
