/*
 * Opens VaultItemViewActivity when a vault row's card is clicked. The intent extras carry the
 * item's vault id, its saved and initial absolute paths, its initial relative path, its saved name
 * and whether it is an image. The saved path, name and image flag are the values MediaAdapter
 * computed at bind time, not read again from the item here.
 */
package app.media.ui;

import android.content.Intent;
import android.view.View;

import com.app.protector.locker.pro.activities.VaultActivity;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;

import vault.VaultItem;

public final class VaultItemOpenListener implements View.OnClickListener {
    public final MediaAdapter host;
    public final VaultItem item;
    public final String name;
    public final String path;
    /**
     * True when the guessed MIME type of the name starts with "image"; it is sent as
     * "EXTRA_MEDIA_FILE_TYPE" as a boolean, not as a type string.
     */
    public final boolean isImage;

    public VaultItemOpenListener(MediaAdapter eventHandler, VaultItem item, String path, String name, boolean isImage) {
        this.host = eventHandler;
        this.item = item;
        this.path = path;
        this.name = name;
        this.isImage = isImage;
    }

    @Override
    public final void onClick(View view) {
        // The cast needs an adapter built with the VaultActivity constructor.
        VaultActivity context = (VaultActivity) this.host.context;
        Intent intent = new Intent(context, VaultItemViewActivity.class);
        
        intent.putExtra("EXTRA_VAULT_ID", this.item.vaultId);
        intent.putExtra("EXTRA_MEDIA_FILE_SAVED_ABSOLUTE_PATH", this.path);
        intent.putExtra("EXTRA_MEDIA_FILE_INIT_ABSOLUTE_PATH", this.item.initAbsolutePath);
        intent.putExtra("EXTRA_MEDIA_FILE_INIT_RELATIVE_PATH", this.item.initRelativePath);
        intent.putExtra("EXTRA_MEDIA_FILE_SAVED_NAME", this.name);
        intent.putExtra("EXTRA_MEDIA_FILE_TYPE", this.isImage);
        
        context.startActivity(intent);
    }
}
