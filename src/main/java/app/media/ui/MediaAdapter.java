/*
 * Shows either intruder photos or vault files in a RecyclerView, and the constructor used fixes
 * which. The IntrudersActivity constructor gives mode 0 with items that are String file paths, and
 * the VaultActivity constructor gives mode 1 with items that are VaultItem objects.
 * onCreateViewHolder and onBindViewHolder both switch on mode, so the holder type that is created
 * always matches the one that is cast. Each bind creates fresh click listeners that carry this
 * adapter and the row position, and they reach back into context, items and callback to act.
 */
package app.media.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.intruder.MultiActionClickListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.VaultActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import vault.VaultItem;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for intruder photos (mode 0) and vault media files (mode 1).
 * Handles the display of the files, formatting timestamps of intruder photos,
 * and managing user actions like view, save, restore, share, and delete.
 */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned from outside; listeners cast it to AnimationEndListener and, when it is not null,
     * use its host to reload the owning activity's list.
     */
    public Object callback; // AnimationEndListener

    /**
     * 0 for intruder photos and any other value for vault items; it is final, so an adapter never
     * changes kind.
     */
    public final int mode;
    public final LayoutInflater inflater;
    /**
     * Kept as AppCompatActivity; listeners cast it to IntrudersActivity or VaultActivity, so the
     * cast has to match the mode.
     */
    public final AppCompatActivity context;
    /**
     * Raw list holding String paths in mode 0 and VaultItem objects in mode 1. It is the caller's
     * list itself, so removals made by the delete handler also change the caller's list.
     */
    public final List items;

    /**
     * Intruder photo constructor: mode 0, so items must hold String file paths.
     */
    public MediaAdapter(IntrudersActivity activity, ArrayList items) {
        this.mode = 0;
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any mode other than 0 falls through to the vault branch.
        switch (this.mode) {
            case 0: {
                final IntrudersActivity activity = (IntrudersActivity) this.context;
                final String filePath = (String) this.items.get(position);
                final PhotoViewHolder photoHolder = (PhotoViewHolder) viewHolder;

                // Configure image loading
                RequestBuilder<Bitmap> glideRequest = Glide.with(activity)
                        .asBitmap()
                        .override(300, 800)
                        .centerCrop();
                // The grey placeholder is shown while Glide decodes the file into a 300x800
                // center-cropped bitmap.
                Resources resources = activity.getResources();
                glideRequest.placeholder(ResourcesCompat.getDrawable(resources, R.drawable.gray_placeholder, null))
                        .load(filePath)
                        .into(photoHolder.photo);

                // Parse and format timestamp from filename
                String[] split = filePath.split("/");
                // The timestamp text is the last path segment up to its first dot; for example
                // "/dir/a_b.jpg" splits to the segment "a_b.jpg" and then to "a_b".
                String dateString = split[split.length - 1].split("\\.")[0];
                // The full file name with its extension, handed to the save listener.
                String originalName = split[split.length - 1];

                // Turns the underscore-separated name into dd/MM/yyyy HH:mm:ss. When parsing
                // fails, the name without its extension is shown unchanged.
                try {
                    // A new formatter on each bind, using the default locale and time zone.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                    Date parsedDate = dateFormat.parse(dateString);
                    CharSequence formattedDate = DateFormat.format("dd/MM/yyyy HH:mm:ss", parsedDate);
                    dateString = formattedDate.toString();
                } catch (ParseException ignored) {}

                photoHolder.title.setText(dateString);

                // Setup action listeners
                photoHolder.deleteButton.setOnClickListener(new ConfirmDeletePhotoListener(this, filePath, position));
                photoHolder.saveButton.setOnClickListener(new MultiActionClickListener(this, originalName, filePath, 3));
                // Share and card both use IntruderPhotoClickListener and are told apart by action
                // 0 (share) and 1 (open viewer).
                photoHolder.shareButton.setOnClickListener(new IntruderPhotoClickListener(this, filePath, 0));
                photoHolder.cardView.setOnClickListener(new IntruderPhotoClickListener(this, filePath, 1));
                return;
            }
            default: {
                final VaultViewHolder vaultHolder = (VaultViewHolder) viewHolder;
                final VaultItem item = (VaultItem) this.items.get(position);
                final VaultActivity activity = (VaultActivity) this.context;
                // The preview loads from the path VaultItem computes for this activity, and the
                // same path is passed to the open listener.
                String savedPath = item.getSavedPath(activity);
                String savedName = item.savedName;

                // Only non-image media show the play icon
                String mimeType = URLConnection.guessContentTypeFromName(savedName);
                boolean isImage;
                if (mimeType != null && mimeType.startsWith("image")) {
                    isImage = true;
                } else {
                    isImage = false;
                }

                // Configure image loading
                RequestBuilder<Bitmap> glideRequest = Glide.with(activity)
                        .asBitmap()
                        .override(300, 800)
                        .centerCrop();
                Resources resources = activity.getResources();
                RequestBuilder previewRequest = glideRequest.placeholder(ResourcesCompat.getDrawable(resources,
                        R.drawable.gray_placeholder, null)).load(savedPath);
                ImageView preview = vaultHolder.preview;
                ImageView playIcon = vaultHolder.playIcon;
                previewRequest.into(preview);
                vaultHolder.title.setText(savedName);
                // Both visibility states are set because holders are reused across rows.
                if (isImage) {
                    playIcon.setVisibility(View.GONE);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                }

                // Setup action listeners
                vaultHolder.deleteButton.setOnClickListener(new VaultItemActionListener(this, position, 0));
                vaultHolder.restoreButton.setOnClickListener(new VaultItemActionListener(this, position, 1));
                vaultHolder.shareButton.setOnClickListener(new VaultItemActionListener(this, position, 2));
                // isImage is passed on and becomes the media type extra of the viewer intent.
                vaultHolder.cardView.setOnClickListener(new VaultItemOpenListener(this, item, savedPath, savedName, isImage));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                View itemView = this.inflater.inflate(R.layout.item_intruders_photo, parent, false);

                PhotoViewHolder holder = new PhotoViewHolder(itemView);
                holder.cardView = itemView.findViewById(R.id.photoCardView);
                holder.photo = itemView.findViewById(R.id.photo);
                holder.title = itemView.findViewById(R.id.photoTitle);
                holder.deleteButton = itemView.findViewById(R.id.deletePhotoBtn);
                holder.saveButton = itemView.findViewById(R.id.savePhotoBtn);
                holder.shareButton = itemView.findViewById(R.id.sharePhotoBtn);

                return holder;
            }
            default: {
                View itemView = this.inflater.inflate(R.layout.item_vault_view, parent, false);

                VaultViewHolder holder = new VaultViewHolder(itemView);
                holder.cardView = itemView.findViewById(R.id.vaultCardView);
                holder.preview = itemView.findViewById(R.id.vaultImagePreview);
                holder.title = itemView.findViewById(R.id.vaultMediaTitle);
                holder.deleteButton = itemView.findViewById(R.id.deleteMediaBtn);
                holder.restoreButton = itemView.findViewById(R.id.restoreMediaBtn);
                holder.shareButton = itemView.findViewById(R.id.shareMediaBtn);
                holder.playIcon = itemView.findViewById(R.id.playIcon);

                return holder;
            }
        }
    }

    /**
     * Deletes the named file from the app-private "mediaDir" directory of the VaultActivity
     * context, where mode 0 is MODE_PRIVATE, and logs the boolean that delete() returns. Any
     * exception is caught and logged, so callers never see a failure.
     */
    public void deleteFromInternalStorage(String name) {
        try {
            Log.d("QWQWQ",
                    "'" + name + "' file deleting result: "
                    + new File(((VaultActivity) this.context).getDir("mediaDir", 0), name).delete());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QWQWQ", "failed to delete media from internal: " + name);
            return;
        }
    }

    /**
     * Vault constructor: set up like the photo one but with mode 1, so items must hold VaultItem
     * objects.
     */
    public MediaAdapter(VaultActivity activity, ArrayList items) {
        this.mode = 1;
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.items = items;
    }

}
