/*
 * Static helpers for Android screens: size and unit lookups, status bar and toolbar setup,
 * switching the app locale, a foreground check, number formatting, and input filters that accept
 * an edit only when the resulting text still matches a numeric pattern. The formatting methods
 * share one static DecimalFormat, which starts as two decimals rounded down with US symbols.
 * balanceWithFormatInFloat replaces that formatter, so the pattern later used by balanceWithFormat
 * and floatNumber depends on whether and how that method was last called. Some helpers read
 * partner settings and the API level from the DataController singleton.
 */
package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.MyApplication;
import com.renbevia.sportsbookModule.entities.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsDevice {
    /**
     * Both filters have private constructors, so outside this class these shared instances are the
     * only way to get them.
     */
    public static final CurrencyFormatInputFilter CURRENCY_FORMAT_INPUT_FILTER = new CurrencyFormatInputFilter();
    public static final StakeFormatInputFilter STAKE_FORMAT_INPUT_FILTER = new StakeFormatInputFilter();
    /**
     * Read by balanceWithFormat and floatNumber; it is not final because balanceWithFormatInFloat
     * reassigns it.
     */
    private static DecimalFormat decimalFormat;

    static {
        decimalFormat = new DecimalFormat("#.##");
        // DOWN truncates instead of rounding, e.g. 2.999 formats as "2.99"; US symbols keep a dot
        // as the decimal separator whatever the device locale.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
    }

    public static void setEditTextMaxLength(int length, EditText editText) {
        // Replaces every filter already on the field, so a currency or stake filter set earlier is
        // dropped.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        // The cast truncates the float result, e.g. 15 dp at density 1.5 gives 22.5 and returns
        // 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void initFont(View view, IconicFontDrawable iconicFontDrawable) {
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(iconicFontDrawable);
        } else {
            view.setBackground(iconicFontDrawable);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is absent, and the height is then
        // reported as 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The context must be an Activity, because the window is reached by casting it. The toolbar's
     * params must be LinearLayout params. The method returns the toolbar's own params object,
     * which it changes in place only below KitKat.
     */
    public static LinearLayout.LayoutParams setStatusBar(Toolbar toolbar, Context context) {
        //set statusBar
        int currentApiVersion = DataController.getInstance().getCurrentApiVersion();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // From KitKat the status bar is made translucent; below KitKat the toolbar margins are
        // cleared instead.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        // Colouring the status bar needs Lollipop. The check uses the API level stored in
        // DataController, not Build.VERSION.
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity) context).getWindow().setStatusBarColor(context.getResources().getColor(R.color.status_bar_color));
        }

        return lp;
    }

    public static String balanceWithFormat(float val) {
        // Uses whatever pattern the shared formatter holds at the moment, by default two decimals
        // truncated.
        return (decimalFormat.format(val));
    }

    /**
     * Rebuilds the shared formatter and returns the value parsed back as a float. Accounts get
     * "#.###" with DecimalFormat's default HALF_EVEN rounding. Otherwise the partner config sets
     * the decimal count: with 2 decimals the pattern is "#.##", and 1.239 becomes 1.23 when the
     * price round method is 0 (DOWN) and 1.24 for any other value (HALF_UP).
     */
    public static float balanceWithFormatInFloat(float val, boolean isAccount) {
        if (isAccount) {
            decimalFormat = new DecimalFormat("#.###");
        } else {
            StringBuilder f = new StringBuilder("#.");
            for (int i = 0; i < DataController.getInstance().getPartnerConfig().getMultiplePriceDecimals(); i++) {
                f.append("#");
            }
            decimalFormat = new DecimalFormat(f.toString());

            if (DataController.getInstance().getPartnerConfig().getPriceRoundMethod() != 0) {
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            } else {
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
            }
        }

        // Symbols are set again because each new DecimalFormat takes the device locale, which may
        // use a comma separator.
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        // Commas are turned into dots before parsing, since Float.parseFloat accepts only a dot.
        return replaceSemicolonFloatValue(decimalFormat.format(val));
    }

    /**
     * Shares the formatter, and so its current pattern, with the float overload.
     */
    public static String balanceWithFormat(BigDecimal val) {
        return (decimalFormat.format(val));
    }

    public static float floatNumber(float val) {
        // Forces truncation and US symbols on the shared formatter, overriding a HALF_UP mode left
        // by balanceWithFormatInFloat. It keeps the formatter's current decimal count.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        String s = decimalFormat.format(val);

        return Float.parseFloat(s);
    }

    public static String floatNumberToString(float val) {
        // A local formatter, so the shared one is neither read nor changed. It keeps three
        // decimals and truncates, e.g. 1.23456 gives "1.234".
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        return decimalFormat.format(val);
    }

    public static class CurrencyFormatInputFilter implements InputFilter {
        /**
         * The integer part is a lone 0, or a non-zero digit followed by 1 to 10 more digits (at
         * most 11 digits). An optional dot may follow with up to 6 decimals. The whole group is
         * optional, so empty text matches.
         */
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d{1,10})?))(\\.\\d{0,6})?)?$");
        /**
         * The same integer rule with no fractional part, used when the text has no dot.
         */
        Pattern mPattern_2 = Pattern.compile("^((0|([1-9](\\d{1,10})?))?)?$");

        private CurrencyFormatInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit: the kept prefix, then the inserted
            // source, then the kept suffix.
            String result = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher matcher;
            // E.g. typing "." after "12" gives "12.", which the first pattern accepts. Typing "5"
            // after "0" gives "05", which is rejected because a leading zero must stand alone.
            if (result.contains(".")) {
                LogUtils.i("HK_LOG", "containts => . <=");
                matcher = mPattern.matcher(result);
            } else {
                LogUtils.i("HK_LOG", "not containts");
                matcher = mPattern_2.matcher(result);
            }
            if (!matcher.matches()) {

                // Returning the span of dest being replaced cancels the edit and leaves the field
                // unchanged; returning null accepts the source as typed.
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }

    private static class ShabaNumberInputFilter implements InputFilter {
        /**
         * Like the currency rule, but with no limit on integer digits and at most 3 decimals.
         */
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d+)?))(\\.\\d{0,3})?)?$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);

            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }

    public static class ShabaFormatInputFilter implements InputFilter {
        Pattern mPattern;
        AppConfig.MainConfig.RegistrationConfig config;

        /**
         * The caller supplies the pattern that the whole text must match; a null pattern fails on
         * the first edit.
         */
        public ShabaFormatInputFilter(Pattern p) {
            this.mPattern = p;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);

            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }

            return null;
        }
    }

    public static class StakeFormatInputFilter implements InputFilter {
        /**
         * Integer digits are unlimited and decimals go up to 3, e.g. "10.125" passes and "10.1256"
         * is refused.
         */
        Pattern mPattern = Pattern.compile("^((0|([1-9](\\d+)?))(\\.\\d{0,3})?)?$");

        private StakeFormatInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);

            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }

            return null;
        }
    }

    //Set app locale
    public static void setLocale(Context context, String language) {
        // The locale is set in three places: the application, the JVM default, and the resources
        // configuration used for string lookup.
        Locale locale = new Locale(language);
        MyApplication.setLocale(locale);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // From API 17 the layout direction follows the locale, so right-to-left languages mirror
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(configuration.locale);
        }
        // Only the locale is carried by this fresh Configuration.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static float replaceSemicolonFloatValue(String value) {
        String repString = value.replace(",", ".");
        return Float.parseFloat(repString);
    }

    public static boolean isAppInForeground(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Below API 21 the package of the top running task is compared with this app's
            // package, ignoring case; at least one running task is expected.
            String foregroundTaskPackageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            return foregroundTaskPackageName.toLowerCase().equals(context.getPackageName().toLowerCase());
        } else {
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            // From API 21 only this process's own importance is read, which getMyMemoryState fills
            // in.
            ActivityManager.getMyMemoryState(appProcessInfo);
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                return true;
            }

            // If the process is neither foreground nor visible, the app still counts as foreground
            // while the keyguard is in restricted input mode.
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km.inKeyguardRestrictedInputMode();
        }
    }
}
