/*
 * Has a single method, so a lambda can supply the value for each pack name.
 */
package oblanex.service.callbacks;

/**
 * What the host knows of a pack beyond the service's bundle: how far it has moved the pack's files (0..1).
 */
public interface PackContext {
    double transferProgress(String packName);
}
