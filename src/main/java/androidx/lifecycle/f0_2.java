package androidx.lifecycle;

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
                com.app.protector.locker.pro.activities.MainActivity main = (com.app.protector.locker.pro.activities.MainActivity) target;
                main.viewPager.setAdapter(new app.apps.AppsPagerAdapter(main));
                main.viewPager.addOnPageChangeListener(new app.listeners.MainPanelListener(main));
                main.progressBar.setVisibility(android.view.View.GONE);
                break;
            case 13:
                app.listeners.AppListUpdateReceiver receiver = (app.listeners.AppListUpdateReceiver) target;
                for (String action : new String[]{"update_locked_apps_fragment", "update_user_apps_fragment", "update_system_apps_fragment"}) {
                    receiver.onReceive(receiver.activity, new android.content.Intent(action));
                }
                break;
            case 15:
                // Open the temporary copy of the vault file in an external player.
                com.app.protector.locker.pro.activities.VaultItemViewActivity viewer = (com.app.protector.locker.pro.activities.VaultItemViewActivity) target;
                android.content.Intent play = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                play.setDataAndType(androidx.core.content.FileProvider.getUriForFile(viewer, viewer.getPackageName() + ".fileprovider", viewer.pendingDeleteFile), "video/*");
                play.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewer.resultLauncher.launch(play);
                break;
            default:
                ((android.app.Dialog) target).dismiss();
                break;
        }
    }
}
