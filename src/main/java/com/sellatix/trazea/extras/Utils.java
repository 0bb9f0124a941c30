/*
 * Gathers static helpers used across the app. They cover date parsing and formatting with
 * SimpleDateFormat, small text builders, a system-property reader, shortcuts for starting and
 * closing activities with set transitions, and a loading overlay that blocks touches. It also
 * holds activateGPSPopupOpen, which the GPS receiver raises when it opens its popup and checks
 * before opening another or notifying its listener. The parse and format helpers do not throw on
 * bad input; depending on the method, they fall back to the current time or an empty string.
 */
package com.sellatix.trazea.extras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sellatix.trazea.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Both patterns quote T and Z as literal text, so no offset is read from the string; the
     * formatter's own time zone decides the instant.
     */
    public static String FULL_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * ZZZ reads a numeric offset such as +0200 at the end of the text, so this pattern does take
     * the zone from the input.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ", Locale.getDefault());
    public static SimpleDateFormat fullDateFormat = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.getDefault());

    public static boolean activateGPSPopupOpen = false;

    /**
     * When the text does not match, the error is logged and the current time is returned.
     */
    public static Date parseDate(String dateStr) {

        Date date = new Date();

        try {
            date = dateFormat.parse(dateStr);
        }
        catch (ParseException e) {
            Log.e("ParseDateException", e.getLocalizedMessage());
        }

        return date;
    }

    public static Date parseDate(String dateStr, String format) {

        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());

        try {
            date = formatter.parse(dateStr);
        }
        catch (ParseException e) {
            Log.e("ParseDateException", e.getLocalizedMessage());
        }

        return date;
    }

    /**
     * Reformats between two patterns in the device's default zone; input that does not match
     * sourceFormat gives an empty string.
     */
    public static String getFormattedDate(String strDate, String sourceFormat, String destinationFormat){
        SimpleDateFormat sourceFormatter = new SimpleDateFormat(sourceFormat, Locale.getDefault());
        SimpleDateFormat destinationFormatter = new SimpleDateFormat(destinationFormat, Locale.getDefault());

        try {
            return destinationFormatter.format(sourceFormatter.parse(strDate));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Parsing in one zone and formatting in another shifts the clock time: 10:00 read as UTC and
     * written for a zone one hour ahead comes out as 11:00.
     */
    public static String getFormattedDate(String strDate, String sourceFormat, String destinationFormat, TimeZone sourceTimeZone, TimeZone destinationTimeZone) {

        SimpleDateFormat sourceFormatter = new SimpleDateFormat(sourceFormat, Locale.getDefault());
        sourceFormatter.setTimeZone(sourceTimeZone);
        SimpleDateFormat destinationFormatter = new SimpleDateFormat(destinationFormat, Locale.getDefault());
        destinationFormatter.setTimeZone(destinationTimeZone);

        try {
            return destinationFormatter.format(sourceFormatter.parse(strDate));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Any exception thrown while formatting, for example from a null date, yields an empty string.
     */
    public static String formatDate(Date date, String pattern, TimeZone timeZone)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(timeZone);

        try {
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds HH:mm by hand in the device zone and pads single digits: 9 hours 5 minutes gives
     * "09:05", and 14 hours 30 minutes gives "14:30".
     */
    public static String getHourOfDate(Date date){

        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        dateTime = (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY)  : calendar.get(Calendar.HOUR_OF_DAY) ) +
                ":" + (calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE)) ;

        return dateTime;
    }

    /**
     * Day and month are not padded, and MONTH is zero-based, hence the +1: the fifth day of the
     * third month gives "5-3-" followed by the year.
     */
    public static String getDate(Date date) {

        String dateTime = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        dateTime = calendar.get(Calendar.DAY_OF_MONTH) +"-" +(calendar.get(Calendar.MONTH)+1) +"-" +calendar.get(Calendar.YEAR);

        return dateTime;
    }

    /**
     * Uses the shared full-precision pattern; unlike parseDate it logs nothing, and bad input
     * returns the current time.
     */
    public static Date getDate(String date) {
        try {
            return fullDateFormat.parse(date);
        } catch (ParseException ex) {
            return new Date();
        }
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an unknown ID, so a mistyped zone shifts the
     * result instead of failing.
     */
    public static Date getDate(String date, String format, String timeZone) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException ex) {
            return new Date();
        }
    }

    /**
     * Takes the first letter of each space-separated word and uppercases the result, so "new york
     * city" gives "NYC".
     */
    public static String initialsString(String name) {

        StringBuilder acronym = new StringBuilder();

        for (String word: name.split(" ")) {
            // Consecutive or leading spaces produce empty words
            if (!word.isEmpty()) {
                acronym.append(word.charAt(0));
            }
        }
        return acronym.toString().toUpperCase();
    }

    /**
     * The ROM is detected by the presence of a version-name property; a null or empty value from
     * getSystemProperty gives false.
     */
    public static boolean checkMiuiDevice() {

        boolean isMiuiRom = true;

        if (TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")))
            isMiuiRom = false;

        return isMiuiRom;
    }

    /**
     * Runs the getprop shell command and returns its first output line. It returns null if the
     * command cannot be started or read, or if there is no output.
     */
    public static String getSystemProperty(String propName) {

        String line;
        BufferedReader input = null;

        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The reader is closed here and again in finally, which covers the case where readLine
            // throws; a second close on a BufferedReader has no effect.
            input.close();
            p.destroy();
        }
        catch (IOException e) {
            return null;
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static void startActivityNoAnimation(Activity context, Class clase) {
        context.startActivity(new Intent(context, clase));
        // overridePendingTransition applies to the transition just requested, so it must come
        // after startActivity or finish; 0, 0 means no animation.
        context.overridePendingTransition(0, 0);
    }

    public static void startActivityInOutAnimation(Activity context, Class clase) {
        Intent intent = new Intent(context, clase);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityInOutAnimationBundle(Activity context, Class clase, String message) {

        Intent intent = new Intent(context, clase);
        // The message is stored under a key from string resources, so the started screen can read
        // it under that same key.
        intent.putExtra(context.getString(R.string.popup_text_bundle), message);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityForResultNoAnimation(Activity context, Class clase, int requestCode) {
        Intent intent = new Intent(context, clase);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    public static void startActivityForResultInOutAnimation(Activity context, Class clase, int requestCode) {
        Intent intent = new Intent(context, clase);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityForResultInOutAnimationBundle(Activity context, Class clase, int requestCode, String message) {
        Intent intent = new Intent(context, clase);
        intent.putExtra(context.getString(R.string.popup_text_bundle), message);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void closeActivityNoAnimation(Activity context) {
        context.finish();
        context.overridePendingTransition(0, 0);
    }

    public static void openSettings(Activity activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is fixed in the URI, so this always opens the app-details settings page
        // for that one package.
        Uri uri = Uri.fromParts("package", "com.sellatix.trazea", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void showLoading (Activity activity, View loading) {
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the loading view shows;
        // input comes back only through hideLoading.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loading.setVisibility(View.VISIBLE);
    }

    public static void hideLoading (Activity activity, View loading) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loading.setVisibility(View.GONE);
    }

    /**
     * Recurses through every child, so a whole layout subtree is enabled or disabled, not just the
     * container.
     */
    private static void enabledView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int idx = 0; idx < vg.getChildCount(); idx++) {
                enabledView(vg.getChildAt(idx), enabled);
            }
        }
    }
}
