/*
 * Has a single method, so a lambda can supply the mapping.
 */
package oblanex.service.callbacks;

/**
 * Maps the status a bundle holds for a pack to the status the host sees.
 */
public interface StateFilter {
    int filter(String packName, int status);
}
