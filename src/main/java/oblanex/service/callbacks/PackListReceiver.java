/*
 * Callback with a single method that receives a list of pack names.
 */
package oblanex.service.callbacks;

import java.util.List;

public interface PackListReceiver {
    void onPackList(List<String> packNames);
}
