/*
 * Callback that UiHelper runs once the privacy agreement counts as accepted.
 */
package app.dialog;

public interface AgreementCallback {

    void onAccepted();

}
