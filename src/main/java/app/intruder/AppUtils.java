package app.intruder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView;
import com.app.protector.locker.pro.services.AppLockerService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class AppUtils {
    public static long lastCheckTime;

    /**
     * Splits at the last dot, so "a/photo.jpg" with "_1" gives "a/photo_1.jpg". A path with no dot
     * throws StringIndexOutOfBoundsException.
     */
    public static String insertBeforeExtension(String path, String text) {
        int extensionStart = path.lastIndexOf(".");
        return path.substring(0, extensionStart) + text + path.substring(extensionStart);
    }

    /**
     * Patterns match only when their dot ids are equal in the same order. Two empty patterns, or
     * patterns of different lengths, never match.
     */
    public static boolean isSamePattern(List pattern1, List pattern2) {
        if (!pattern1.isEmpty() && !pattern2.isEmpty() && pattern1.size() == pattern2.size()) {
            ArrayList<Integer> ids1 = new ArrayList<>();
            ArrayList<Integer> ids2 = new ArrayList<>();

            for (PatternLockView.Dot dot : (List<PatternLockView.Dot>) pattern1) {
                ids1.add(dot.getId());
            }

            for (PatternLockView.Dot dot : (List<PatternLockView.Dot>) pattern2) {
                ids2.add(dot.getId());
            }

            return ids1.equals(ids2);
        } else {
            return false;
        }
    }

    public static int resolveThemeColor(Context context, int colorAttrResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttrResId, typedValue, true);
        // If the attribute does not resolve, this is the TypedValue default of 0.
        return typedValue.data;
    }

    public static WindowManager.LayoutParams createOverlayParams() {
        // The window type changes at API 26. On API 28+ the window may also use the cutout area.
        int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1, type, -1945894144, -3);
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        layoutParams.screenOrientation = 1;
        return layoutParams;
    }

    public static void openPlayStoreListing(Activity context) {
        try {
            // The store is marked unlocked before it is launched, so the locker does not block the
            // screen this opens.
            AppLockerService.addUnlockedPackage(AppListCache.storePackage);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } catch (Exception e) {
            // A missing handler for the intent is only logged; the user gets no message.
            e.printStackTrace();
        }

    }

    public static void sendProblemReport(Context context) {
        // hh is a 12-hour clock with no AM/PM marker, so a morning time and an evening time look
        // the same.
        String timestamp = DateFormat.format("dd_MM_yyyy_hh_mm", new Date()).toString();
        String versionName = "N/A";
        int versionCode = 0;

        // If the lookup fails, the report still goes out with "N/A" and 0.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String body = "\n\n\n\n\n\n--------------\nVersion name: " + versionName + "\nVersion code: " + versionCode + "\nModel: " + Build.MODEL + "\nManufacturer: " + Build.MANUFACTURER + "\nBrand: " + Build.BRAND + "\nAndroid version: " + Build.VERSION.SDK_INT + "\n";

        try {
            // Subject and body are encoded separately so newlines and parentheses survive in the
            // mailto query.
            String uriText = "mailto:feedback@mail.example?subject=" + Uri.encode("Report a problem (" + timestamp + ")") + "&body=" + Uri.encode(body);
            Intent emailIntent = new Intent("android.intent.action.SENDTO");
            emailIntent.setData(Uri.parse(uriText));
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.report_problem)));
        } catch (Exception e) {
            String message = context.getString(R.string.please_email_us) + ":\n\nfeedback@mail.example";
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(R.string.report_problem);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.ok, null);
            builder.show();
        }

    }

    public static void applySavedLocale(AppCompatActivity activity) {
        String currentLocaleCode = AppPreference.getInstance(activity).getString("language");
        // With no saved choice, the device language is used if it appears in languages_codes;
        // otherwise the first listed code is used. For example, a device set to an unlisted
        // language gets codes[0].
        if (currentLocaleCode == null) {
            String[] codes = activity.getResources().getStringArray(R.array.languages_codes);
            String defaultCode = codes[0];
            currentLocaleCode = Locale.getDefault().getLanguage();

            for (String code : codes) {
                if (code.equals(currentLocaleCode)) {
                    defaultCode = currentLocaleCode;
                    break;
                }
            }

            currentLocaleCode = defaultCode;
        }

        // An empty saved code leaves the current locale unchanged.
        if (currentLocaleCode != null && !currentLocaleCode.equals("")) {
            try {
                Locale newLocale = new Locale(currentLocaleCode);
                Locale.setDefault(newLocale);
                Resources resources = activity.getResources();
                Configuration config = resources.getConfiguration();
                config.setLocale(newLocale);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            } catch (Exception e) {
                Log.d("LANG_ERR", "Failed to set lang: '" + currentLocaleCode + "', error message: " + e.getMessage());
            }
        }

    }

    /**
     * Posting to the main looper lets this be called from any thread. The toast is only queued,
     * not delayed by a set time.
     */
    public static void showToastDelayed(Context context, int message, boolean longDuration) {
        (new Handler(Looper.getMainLooper())).post(new ToastResourceRunnable(context, message, longDuration));
    }


}
