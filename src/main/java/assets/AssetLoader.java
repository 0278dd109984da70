package assets;

import android.content.Context;

/**
 * Reader of the study screens' .html.enc assets. That content is hidden by its makers and is not
 * decoded here, nor shipped (README, "Hidden content"): every read gives null, which each caller
 * takes as "leave this WebView blank".
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    public static String readAsset(Context context, String name) {
        return null;
    }

    /**
     * The name is not checked, so any name, existing or not, gives null.
     */
    public static String readEncryptedAsset(Context context, String name) {
        return null;
    }
}
