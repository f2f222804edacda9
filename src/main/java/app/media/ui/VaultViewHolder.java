package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one vault card; MediaAdapter fills its fields in onCreateViewHolder when mode is 1.
 */
public final class VaultViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView preview;
    public ImageView playIcon;
    public ImageView deleteButton;
    public ImageView restoreButton;
    public ImageView shareButton;
    public TextView title;

    public VaultViewHolder(View itemView) {
        super(itemView);
    }
}
