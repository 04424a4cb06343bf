/*
 * Models an inbox message built from JSON. Setting the date string, which holds epoch seconds,
 * also derives a "dd-MM" day, a 12-hour "hh:mm a" time and the numeric time used for sorting.
 * Setting checked derives the read and info flags. compareTo orders messages newest first, and
 * toString dumps every declared field by reflection.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Comparable<Message> {

    /**
     * Becomes true only when setChecked receives null, and nothing in this class sets it back to
     * false.
     */
    private boolean isInfo;
    private boolean isChecked = false;

    private String id;
    private String subject;
    private String date;
    private String dateFull;
    private String formattedTime;
    private String threadId;
    private String body;
    private String checked;

    private long time;

    /**
     * Throws NumberFormatException when date is not a base-10 long, after date itself has already
     * been assigned. For example, 90000 in a UTC default zone and English locale gives dateFull
     * "02-01" and formattedTime "01:00 AM".
     */
    public void setDate(String date) {
        this.date = date;
        Date d = new Date(Long.valueOf(date) * 1000);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM");
        dateFormat.setTimeZone(TimeZone.getDefault());
        this.dateFull = dateFormat.format(d);

        // a 12-hour clock with its AM/PM marker, for example "02:30 PM"
        SimpleDateFormat formattedTimeFormat = new SimpleDateFormat("hh:mm a");
        formattedTimeFormat.setTimeZone(TimeZone.getDefault());
        this.formattedTime = formattedTimeFormat.format(d);

        this.time = Long.valueOf(date);

    }

    @JsonProperty("thread_id")
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * "1" marks the message read and any other non-null text marks it unread. Null leaves
     * isChecked as it was and flags the message as info instead.
     */
    public void setChecked(String checked) {
        this.checked = checked;
        if (checked != null) {
            if (checked.equals("1")) {
                isChecked = true;
            } else {
                isChecked = false;
            }
        } else {
            isInfo = true;
        }


    }

    public boolean isInfo() {
        return isInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getBody() {
        return body;
    }

    public String getDateFull() {
        return dateFull;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public String getChecked() {
        return checked;
    }

    @Override
    public String toString() {
        String msg = "";
        // getDeclaredFields returns fields in no guaranteed order, so the output order may vary.
        // Each field is appended as " name:value", and a field that cannot be read is skipped
        // after its stack trace is printed.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            String name = field.getName();

            try {
                Object value = field.get(this);
                msg += " " + name + ":" + ( value != null ? value.toString() : "null" );

            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }

        return msg;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(Message o) {

            // Subtracts this time from the other's, so a later message sorts first. With this.time
            // 100 and o.time 200 the result is 100, placing this after o.
            return (int) (o.getTime() - time);
    }
}
