/*
 * Gson serializer that writes a Date as a JSON string in Utils.FULL_DATE_FORMAT, rendered in UTC
 * so that DateDeserializer reads back the same instant.
 */
package com.sellatix.trazea.operations;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.sellatix.trazea.extras.Utils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes dates as Utils.FULL_DATE_FORMAT in UTC, the format the backend reads.
 */
public class DateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        SimpleDateFormat format = new SimpleDateFormat(Utils.FULL_DATE_FORMAT, Locale.getDefault());
        // Forcing UTC makes the text independent of the device zone, so two phones in different
        // zones send identical strings for one instant.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JsonPrimitive(format.format(date));
    }
}
