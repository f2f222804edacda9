package vault;

import android.content.Context;

import java.io.File;

/**
 * One hidden file: the four "₱"-joined fields of a saved_vault_item_key record, in storage order,
 * so that a record built from these fields removes exactly what was stored.
 */
public final class VaultItem {
    public final String vaultId;
    public final String initAbsolutePath;
    public final String initRelativePath;
    public final String savedName;

    public VaultItem(String vaultId, String initAbsolutePath, String initRelativePath, String savedName) {
        this.vaultId = vaultId;
        this.initAbsolutePath = initAbsolutePath;
        this.initRelativePath = initRelativePath;
        this.savedName = savedName;
    }

    /**
     * The hidden copy lives under its saved name in the app's private "mediaDir".
     */
    public String getSavedPath(Context context) {
        return new File(context.getDir("mediaDir", Context.MODE_PRIVATE), savedName).getAbsolutePath();
    }
}
