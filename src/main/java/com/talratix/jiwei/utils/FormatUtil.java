package com.talratix.jiwei.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatUtil {

    public static String tojson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * date is "yyyy-MM-dd HH:mm:ss". Type 3 gives "yyyy-MM-dd", any other type "yyyy-MM-dd HH:mm".
     * A date in another form is returned as it is.
     */
    public static String timeFormat(String date, int type) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            SimpleDateFormat out = new SimpleDateFormat(type == 3 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.CHINA);
            return out.format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
