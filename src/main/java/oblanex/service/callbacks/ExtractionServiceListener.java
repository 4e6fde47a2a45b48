/*
 * Callback type that receives an AssetPackExtractionService through its single method.
 */
package oblanex.service.callbacks;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public interface ExtractionServiceListener {
    void onExtractionServiceCreated(AssetPackExtractionService assetPackExtractionService);
}
