package app.apps;

import app.intruder.AppInfo;
import app.intruder.AppListCache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c1.i0_2;
import c1.u0_2;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import g.h;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.media.ui.AppListAdapter;

import p5.PopupHolder;

import w1.q_2;

/**
 * Shows the cached system apps alongside the stored package selection.
 */
public class AllAppsFragment extends q_2 {
    public h activity;
    public AppListAdapter adapter;

    public ArrayList<String> selectedPackages = new ArrayList<>();
    public ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        activity = h();
        AppPreference preference = AppPreference.getInstance(activity);
        selectedPackages = new ArrayList<>(preference.getStringList("app_package_key"));
        // Copied so clearing or refilling apps never alters AppListCache.systemApps.
        apps = new ArrayList<>(AppListCache.systemApps);
        adapter = new AppListAdapter(activity, apps, selectedPackages);
        adapter.listener = new PopupHolder(21, this);
    }

    @Override
    public final void C() {
        S = true;
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_view, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);
        v.c_2 insetsListener = new v.c_2(12);
        WeakHashMap viewMap = u0_2.a;
        i0_2.u(recyclerView, insetsListener);
        return view;
    }

    /**
     * Reloads the selection and system apps into the same list objects the adapter already holds;
     * unlike AppListFragment, the selection is neither reversed nor used to filter or sort.
     */
    public final void refreshAppList() {
        selectedPackages.clear();
        AppPreference preference = AppPreference.getInstance(activity);
        selectedPackages.addAll(preference.getStringList("app_package_key"));
        ArrayList<AppInfo> systemApps = new ArrayList<>(AppListCache.systemApps);
        // Replace the shown list only when the cached apps changed
        if (!apps.equals(new ArrayList<>(systemApps))) {
            apps.clear();
            apps.addAll(systemApps);
        }
        // Guarded because adapter is only assigned in v.
        if (adapter != null) adapter.d();
    }
}
