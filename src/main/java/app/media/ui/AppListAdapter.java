/*
 * Binds a list of AppInfo entries to app rows in a RecyclerView, showing each app's icon, name,
 * optional note and lock checkbox. onCreateViewHolder inflates item_app and stores its views in an
 * AppViewHolder. onBindViewHolder fills those views from the entry at that position, from
 * protectedPackages and from the "prevent_apps_uninstallation" preference. The lock icon's tag
 * records the bound state, 1 for a package found in protectedPackages and 0 otherwise. The card's
 * click goes to a MultiActionClickListener built with this adapter, the entry and the holder.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.intruder.AppInfo;
import app.intruder.AppListCache;
import app.intruder.AppUtils;
import app.intruder.MultiActionClickListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.recyclerview.widget.RecyclerView;

import popup.PopupHolder;

import java.util.ArrayList;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and never assigned by this class, so any value it holds is set by outside code.
     */
    public PopupHolder listener;
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Raw list whose elements are cast to AppInfo when bound; its size is the item count.
     */
    public final List apps;
    /**
     * Package names checked with contains(), so a row shows as locked only on an exact name match.
     */
    public final List protectedPackages;

    public AppListAdapter(AppCompatActivity activity, ArrayList apps, ArrayList protectedPackages) {
        this.inflater = LayoutInflater.from(activity);
        this.context = activity;
        this.apps = apps;
        this.protectedPackages = protectedPackages;
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AppViewHolder holder = (AppViewHolder) viewHolder;
        final AppInfo identity = (AppInfo) apps.get(position);
        final Context context = this.context;

        // A placeholder is fetched on every bind, and mutate() gives it its own state so the grey
        // tint is not shared with other drawables from the same resource.
        Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.placeholder_app);
        // getDrawable may return null, and then Glide is given a null placeholder and error
        // drawable.
        if (placeholder != null) {
            placeholder = placeholder.mutate();
            DrawableCompat.setTint(placeholder, ContextCompat.getColor(context, R.color.grey));
        }

        // Configure image loading
        RequestBuilder glideRequest = (RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(identity.packageName)
                .placeholder(placeholder))
                .error(placeholder);

        // Set views
        glideRequest.into(holder.icon);
        holder.title.setText(identity.appName);

        final TextView description = holder.description;
        ImageView lockIcon = holder.lockIcon;

        AppPreference preference = AppPreference.getInstance(context);
        boolean isPreventUninstallation = preference.getBoolean("prevent_apps_uninstallation", false);
        // The note shows only when the preference is on and the package equals AppListCache's
        // settings or store package, and the lock icon is then dimmed to 40% alpha. Both branches
        // set visibility and alpha because a recycled holder keeps the values from its earlier
        // bind.
        if (isPreventUninstallation && (identity.packageName.equals(AppListCache.settingsPackage) || identity.packageName.equals(AppListCache.storePackage))) {
            description.setVisibility(View.VISIBLE);
            description.setText(context.getString(R.string.setting_prevent_uninstallation));
            lockIcon.setAlpha(0.4f);
        } else {
            description.setVisibility(View.GONE);
            lockIcon.setAlpha(1f);
        }

        // Image, tint and tag are set together in each branch so a reused row never mixes the
        // locked look of one app with the unlocked tag of another.
        if (protectedPackages.contains(identity.packageName)) {
            lockIcon.setImageResource(R.drawable.checkbox_lock);
            lockIcon.setColorFilter(AppUtils.resolveThemeColor(context, R.attr.colorAccent));
            lockIcon.setTag(1);
        } else {
            lockIcon.setImageResource(R.drawable.checkbox_unlock);
            lockIcon.setColorFilter(AppUtils.resolveThemeColor(context, R.attr.lightGrey));
            lockIcon.setTag(0);
        }

        // A new listener is made on every bind and holds this holder, so it can reach the lockIcon
        // and its tag; the constant 2 is its last argument.
        holder.cardView.setOnClickListener(new MultiActionClickListener(this, identity, holder, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the layout params from item_app.
        View itemView = inflater.inflate(R.layout.item_app, parent, false);
        AppViewHolder newHolder = new AppViewHolder(itemView);
        newHolder.cardView = itemView.findViewById(R.id.appCardView);
        newHolder.icon = itemView.findViewById(R.id.appIcon);
        newHolder.title = itemView.findViewById(R.id.appTitle);
        newHolder.description = itemView.findViewById(R.id.appDescription);
        newHolder.lockIcon = itemView.findViewById(R.id.lockIcon);
        return newHolder;
    }
}
