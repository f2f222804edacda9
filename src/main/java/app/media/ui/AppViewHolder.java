/*
 * Holds the views of one app row; every field starts null and AppListAdapter.onCreateViewHolder
 * assigns them right after construction, before any bind reads them.
 */
package app.media.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public ImageView lockIcon;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
