/*
 * Holds the views of one intruder photo row; MediaAdapter creates it in mode 0 and assigns every
 * field right after construction, before any bind reads them.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageView deleteButton;
    public ImageView photo;
    public ImageView saveButton;
    public ImageView shareButton;
    public TextView title;
    public CardView cardView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
    }
}
