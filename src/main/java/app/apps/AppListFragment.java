/*
 * Lists only those apps from the full cache whose package names are saved under "app_package_key",
 * sorted, with an icon shown when none match. refreshAppList rebuilds the final apps list in place
 * on each view creation and each resume, so the adapter made in onCreate keeps the same list.
 * After each refresh the empty icon is shown or hidden; onResume also notifies the adapter.
 */
package app.apps;

import app.intruder.AppInfo;
import app.intruder.AppListCache;
import app.intruder.SortComparator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

import app.media.ui.AppListAdapter;

import popup.PopupHolder;

public class AppListFragment extends Fragment {
    public AppCompatActivity activity;
    public AppListAdapter adapter;
    public ArrayList<String> selectedPackages = new ArrayList<>();

    public ImageView emptyIcon;

    /**
     * Final so the adapter's reference stays valid; it is only cleared and refilled.
     */
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AppCompatActivity) requireActivity();
        selectedPackages = new ArrayList<>(AppPreference.getInstance(activity).getStringList("app_package_key"));
        adapter = new AppListAdapter(activity, apps, selectedPackages);
        adapter.listener = new PopupHolder(20, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view, container, false);
        emptyIcon = view.findViewById(R.id.noItemsIcon);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        v.b_2 insetsListener = new v.b_2(12);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, insetsListener);

        // Depends on activity from onCreate. For example, if preferences hold two packages but
        // only one appears in allApps, apps ends with one entry and the icon below is hidden.
        refreshAppList();

        // Show the empty-state icon only when no selected app is found
        if (apps != null && emptyIcon != null)
            emptyIcon.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshAppList();

        if (apps != null && emptyIcon != null)
            emptyIcon.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);

        // Needed here because refreshAppList itself never notifies the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public final ArrayList<AppInfo> refreshAppList() {
        selectedPackages.clear();
        apps.clear();
        final AppPreference preference = AppPreference.getInstance(activity);
        selectedPackages.addAll(preference.getStringList("app_package_key"));
        // This reorders only the package list shared with the adapter; the order of apps comes
        // from the sort below.
        Collections.reverse(selectedPackages);
        // Keep only the apps whose packages are selected
        for (AppInfo app : AppListCache.allApps) {
            // Linear scan of the package list for each cached app; an app listed twice in allApps
            // is added twice.
            if (selectedPackages.contains(app.packageName)) {
                apps.add(app);
            }
        }
        Collections.sort(apps, new SortComparator(1, this));
        // Returns the field itself, not a copy.
        return apps;
    }
}
