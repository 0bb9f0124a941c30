/*
 * Gson deserializer that reads a JSON string in Utils.FULL_DATE_FORMAT as UTC and returns it as a
 * Date. Text that does not match the pattern is rethrown as a JsonParseException that wraps the
 * ParseException.
 */
package com.sellatix.trazea.operations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sellatix.trazea.extras.Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads dates written as Utils.FULL_DATE_FORMAT in UTC.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new SimpleDateFormat is built on each call because that class keeps mutable parse
        // state, and one instance shared between Gson calls on several threads could mix their
        // results.
        SimpleDateFormat format = new SimpleDateFormat(Utils.FULL_DATE_FORMAT, Locale.getDefault());
        // Any field that carries no explicit offset is read in UTC, not in the device zone, so the
        // same text gives the same instant on every phone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
