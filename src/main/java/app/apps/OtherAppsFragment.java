/*
 * Shows the cached user apps in a vertical list, passing the adapter the package names saved under
 * "app_package_key" so rows can reflect selection. onCreate creates the lists and adapter once,
 * and onCreateView hands that adapter to each new RecyclerView. refreshAppList reloads the
 * selection and the cached apps into the same list objects, then always notifies the adapter.
 */
package app.apps;

import app.intruder.AppInfo;
import app.intruder.AppListCache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.media.ui.AppListAdapter;

import popup.PopupHolder;

public class OtherAppsFragment extends Fragment {
    public AppCompatActivity activity;
    public AppListAdapter adapter;

    public ArrayList<String> selectedPackages = new ArrayList<>();
    public ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for refreshAppList; the cast fails if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) requireActivity();
        AppPreference preference = AppPreference.getInstance(activity);
        // A copy, so refreshAppList can clear and refill it without touching what preferences
        // returned.
        selectedPackages = new ArrayList<>(preference.getStringList("app_package_key"));
        apps = new ArrayList<>(AppListCache.userApps);
        // The adapter holds these exact lists, which later refreshes mutate rather than replace.
        adapter = new AppListAdapter(activity, apps, selectedPackages);
        adapter.listener = new PopupHolder(22, this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_view, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        v.a_2 insetsListener = new v.a_2(13);
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, insetsListener);
        return view;
    }

    public final void refreshAppList() {
        selectedPackages.clear();
        AppPreference preference = AppPreference.getInstance(activity);
        selectedPackages.addAll(preference.getStringList("app_package_key"));
        // Snapshot of the cache taken for the equality check below.
        ArrayList<AppInfo> userApps = new ArrayList<>(AppListCache.userApps);
        // Replace the shown list only when the cached apps changed
        if (!apps.equals(userApps)) {
            apps.clear();
            apps.addAll(userApps);
        }
        // Runs even when apps is unchanged, since the selected packages may differ after
        // reloading.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
