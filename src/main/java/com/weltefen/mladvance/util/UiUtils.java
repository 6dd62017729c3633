/*
 * Turns feed data into display strings: it pulls an image URL out of an HTML description, rewrites
 * a publication date and phrases elapsed times for the UI. Both elapsed-time methods measure whole
 * seconds against the current clock and pick a string resource by threshold. Past fifteen minutes,
 * readableTimeDifference switches to a clock time or a calendar date, using day comparisons in the
 * default time zone.
 */
package com.weltefen.mladvance.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.weltefen.mladvance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UiUtils {
    private static final int FULL_DATE_FLAGS = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
    private static final int SHORT_DATE_FLAGS = DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;

    public static String url(String desc){

        final String testPrefix = "<img src=\"";
        final String defaultImage = "https://upload.wikimedia.org/wikipedia/commons/thumb/8/8e/Google_News_Logo.svg/1200px-Google_News_Logo.svg.png";
        String imgUrl = "";

        // Without the prefix, indexOf gives -1, so the start lands at 9; the contains check below
        // keeps that value from being used. The closing-quote search starts one character past the
        // start.
        int imgStartIndex= desc.indexOf(testPrefix)+testPrefix.length();
        int imgEndIndex = desc.indexOf("\"",imgStartIndex+1);

        // With no image tag or no closing quote, the default image is used instead.
        if(desc.contains(testPrefix) && imgEndIndex>0){
            imgUrl = "http:"+desc.substring(imgStartIndex,imgEndIndex);
        } else {
            imgUrl = defaultImage;
        }
        return imgUrl;
    }

    public static String localeDate (String inDate){
        String locDate = inDate;
        // Expects English day and month names, a four-digit year, a 24-hour time and a zone name;
        // if parsing fails, the input string is returned unchanged.
        SimpleDateFormat pubDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        Date parsed = null;
        try {
            parsed = pubDateFormat.parse(locDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.toString uses a fixed English pattern in the default time zone, not the device
        // locale.
        if(parsed != null)
            locDate = parsed.toString();

        return locDate;
    }

    /** Time between last update and now in elegant format */
    public static String lastupdated(Context context, long lastUpdate){

        // Zero marks a feed that was never updated.
        if(lastUpdate==0){
            return context.getString(R.string.never_updated);
        }else{

            // A future timestamp gives a negative diff and falls into the first branch. Counts are
            // rounded, so 150 seconds gives 3 minutes and 9000 seconds gives 3 hours.
            long diff = (System.currentTimeMillis() - lastUpdate)/1000; // second

            if(diff<60){
                return context.getString(R.string.last_updated_now);
            }else if(diff<120){
                return context.getString(R.string.last_updated_min);
            }else if(diff<3600){
                return context.getString(R.string.last_updated_mins,Math.round(diff/60.0));
            }else if(diff<3600*2){
                return context.getString(R.string.last_updated_hour);
            }else if(diff<3600*24){
                return context.getString(R.string.last_updated_hours,Math.round(diff/3600.0));
            }else if(diff<3600*24*2){
                return  context.getString(R.string.last_updated_day);
            }else{
                return context.getString(R.string.last_updated_days,Math.round(diff/(3600*24.0)));
            }

        }

    }

    /** Merge android utils & simple string processing to get time ago elegantly formated */
    public static String readableTimeDifference(Context context, long time) {
        return readableTimeDifference(context, time, false);
    }
    public static String readableTimeDifferenceFull(Context context, long time) {
        return readableTimeDifference(context, time, true);
    }

    private static String readableTimeDifference(Context context, long time, boolean withDetails) {
        // Zero, any future time and gaps under a minute all read as just now; up to fifteen
        // minutes the wording is relative, so 300 seconds gives 5 minutes ago.
        if(time == 0) {
            return context.getString(R.string.just_now);
        }
        Date date = new Date(time);
        long diff = (System.currentTimeMillis() - time)/1000; //second
        if(diff<60){
            return context.getString(R.string.just_now);
        }else if(diff<60*2) {
            return context.getString(R.string.minute_ago);
        }else if(diff<60*15) {
            return context.getString(R.string.minutes_ago,Math.round(diff/60.0));
        }else if(today(date)) {
            return DateFormat.getTimeFormat(context).format(date);
        }else{
            if(withDetails){
                return DateUtils.formatDateTime(context,date.getTime(), FULL_DATE_FLAGS);// Add time
            }else{
                return DateUtils.formatDateTime(context,date.getTime(), SHORT_DATE_FLAGS);// Without year
            }
        }
    }

    /** Ask if a day is today */
    private static boolean today(Date date) {
        return sameDay(date, new Date(System.currentTimeMillis()));
    }
    /**
     * Two dates match when their year and day of year agree, in the default time zone used by
     * Calendar.getInstance.
     */
    private static boolean sameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

}
