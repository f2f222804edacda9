package androidx.lifecycle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;

import app.apps.AppsPagerAdapter;
import app.listeners.AppListUpdateReceiver;
import app.listeners.MainPanelListener;

/**
 * The app's merged Runnables, told apart by {@code kind}: 12 the main screen's pager setup,
 * 13 the refresh of all app lists, 15 the vault viewer's play launch, 16 a dialog dismiss.
 */
public final class f0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public f0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                MainActivity main = (MainActivity) target;
                main.viewPager.setAdapter(new AppsPagerAdapter(main));
                main.viewPager.addOnPageChangeListener(new MainPanelListener(main));
                main.progressBar.setVisibility(View.GONE);
                break;
            case 13:
                AppListUpdateReceiver receiver = (AppListUpdateReceiver) target;
                for (String action : new String[]{"update_locked_apps_fragment", "update_user_apps_fragment", "update_system_apps_fragment"}) {
                    receiver.onReceive(receiver.activity, new Intent(action));
                }
                break;
            case 15:
                // Open the temporary copy of the vault file in an external player.
                VaultItemViewActivity viewer = (VaultItemViewActivity) target;
                Intent play = new Intent(Intent.ACTION_VIEW);
                play.setDataAndType(FileProvider.getUriForFile(viewer, viewer.getPackageName() + ".fileprovider", viewer.pendingDeleteFile), "video/*");
                play.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewer.resultLauncher.launch(play);
                break;
            default:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
