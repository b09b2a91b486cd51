/*
 * Handles each received broadcast by opening reminder screens. It can open a gym dialog an hour
 * before a stored hour, a lunch dialog between 11:00 and 14:59, and an event alert two hours
 * before each schedule dated today. It also opens ergonomics prompts for rows loaded from the
 * local database. onReceive first copies schedule and ergonomics rows into lists indexed by row,
 * then compares them with the hour and minute held in fields. For ergonomics rows it stores the
 * row index in the static position before calling timely, timelyRepeat, repeatw or repeatDaily,
 * which read the lists at that index. Interval reminders keep their progress in the row's last
 * value ("0" not started, "1" done for the day, otherwise the millis of the last firing) and in a
 * remaining count that each firing lowers.
 */
package com.galvitro.me.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;

import com.galvitro.me.Preferences;
import com.galvitro.me.calendar.SpeechActivity;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ergonomics.notif;
import com.galvitro.me.ergonomics.notif1;
import com.galvitro.me.ergonomics.notif2;
import com.galvitro.me.lunchbox.LunchBoxDialog;
import com.galvitro.me.ws.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Most fields are rebuilt on every onReceive. The static lists and position are shared by all
 * instances. The calendar-derived fields (start millis, year, hour of day, minute) are fixed when
 * the object is constructed, so every check in one onReceive uses that same instant.
 */
public class ReminderReciever1 extends BroadcastReceiver {

    Context context;
    /**
     * Index into the ergonomics lists of the row being handled. It is set just before each helper
     * call, because the helpers take no index and read cate, times, values, last, rem, totals,
     * ergIds and ergServerIds at this position.
     */
    static int position;

    /**
     * Schedule fields kept side by side: entry i of titles, descriptions, eventIds,
     * serverEventIds, comments and acceptTypes all come from the same database row, added in the
     * same loop pass.
     */
    static ArrayList<String> titles = new ArrayList<>();
    static ArrayList<String> descriptions = new ArrayList<>();
    static ArrayList<Integer> eventIds = new ArrayList<>();
    static ArrayList<Integer> serverEventIds = new ArrayList<>();
    static ArrayList<String> comments = new ArrayList<>();
    static ArrayList<String> acceptTypes = new ArrayList<>();

    /**
     * Schedule dates re-formatted as zero-padded dd/MM/yyyy, so they compare equal to todayDate as
     * plain strings.
     */
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> spareDates = new ArrayList<String>();

    ArrayList<Schedules> schedules = new ArrayList<Schedules>();
    /**
     * Alert time for each schedule: hours hold the scheduled hour minus two and minutes the
     * scheduled minute, while mainhrs and mainmns keep the scheduled time itself.
     */
    ArrayList<Integer> hours = new ArrayList<Integer>();
    ArrayList<Integer> minutes = new ArrayList<Integer>();

    ArrayList<Integer> mainhrs = new ArrayList<Integer>();
    ArrayList<Integer> mainmns = new ArrayList<Integer>();
    ArrayList<Integer> ownerids = new ArrayList<Integer>();

    /**
     * One entry per ergonomics row, all added in the same loop pass: category, last marker, once
     * flag, "H:M" time, interval in minutes (values), remaining count (rem) and total count.
     */
    ArrayList<String> cate = new ArrayList<String>();              //categories arraylist
    ArrayList<String> last = new ArrayList<String>();
    ArrayList<String> once = new ArrayList<String>();
    ArrayList<String> times = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    ArrayList<Integer> rem = new ArrayList<Integer>();
    ArrayList<Integer> totals = new ArrayList<Integer>();
    ArrayList<Integer> currentday = new ArrayList<Integer>();
    ArrayList<Ergonomics> ergonomics = new ArrayList<>();

    /**
     * Local database id and server id of each ergonomics row, used when the row is updated or
     * deleted.
     */
    ArrayList<Integer> ergIds = new ArrayList<>();
    ArrayList<Integer> ergServerIds = new ArrayList<>();

    /**
     * Editor for the "PREFERENCES" store. Helpers write the category flags and the "<cat>Daily"
     * flags through it with commit, so each write is stored before later reads in the same call.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    long startMillis = System.currentTimeMillis();
    String todayDate;
    long currentMillis = System.currentTimeMillis();

    Calendar calendar = Calendar.getInstance();
    int mYear = calendar.get(Calendar.YEAR);
    Calendar nowCalendar = Calendar.getInstance();

    /**
     * Today's values for each category, taken from the ergonomics rows. timelyRepeat and
     * repeatDailyyTask notify only when the daysof value is 1, and onReceive picks the one-shot
     * helpers when the onlyonceset value is 1.
     */
    int daysofcomp, daysofwalk, daysofwater, onlyoncesetcmp, onlyoncesetwatr, onlyoncesetwalk;
    String weekDay;

    Calendar currentCalendar = Calendar.getInstance();
    /**
     * Taken when the receiver is constructed. Every time match in this class compares against
     * minute and hourofday, so a reminder fires only if the broadcast arrives in its exact minute.
     */
    int minute = currentCalendar.get(Calendar.MINUTE);
    int hour = currentCalendar.get(Calendar.HOUR);
    int hourofday = currentCalendar.get(Calendar.HOUR_OF_DAY);
    int weekNumber;
    Preferences mPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        mPreferences = new Preferences(context, context.getPackageName());

        if (mPreferences.getValueFromPreference("GYMSETTINGSONOFF", false)) {

            if (mPreferences.getValueFromPreference("DAYSTART", true)) {
                if (mPreferences.getValueFromPreference("mFitness_boole", true)) {

                    // A stored hour of 18 makes the dialog eligible during hour 17. The default of
                    // -1 gives -2, which no hour of day matches.
                    int token = mPreferences.getValueFromPreference("GYMHOUROFTHEDAY", -1);

                    Calendar timeNow;
                    timeNow = Calendar.getInstance();
                    int currenthour = timeNow.get(Calendar.HOUR_OF_DAY);

                    if (currenthour == token - 1) {
                        // After GYMDIALOGSHOW is saved as true, this block opens nothing more.
                        if (!mPreferences.getValueFromPreference("GYMDIALOGSHOW", false)) {
                            mPreferences.saveValueIntoPreference("GYMDIALOGSHOW", true);
                            // Reuses the broadcast's own extras with TITLE added, so whatever the
                            // sender put in the intent reaches SpeechActivity.
                            Bundle bundle = intent.getExtras();
                            bundle.putString("TITLE", "Gym reminder alert");
                            Intent intent1 = new Intent(context, SpeechActivity.class);
                            intent1.putExtras(bundle);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    }
                }
            }
        }

        Calendar timeNow;
        timeNow = Calendar.getInstance();
        int hour = timeNow.get(Calendar.HOUR_OF_DAY);

        // Any broadcast up to 10:59 re-arms the lunch dialog. The first broadcast from 11:00 to
        // 14:59 shows it and disarms it, so it opens at most once per re-arming.
        if (hour <= 10) {
            mPreferences.saveValueIntoPreference("lunch_daystart", true);
        }

        if (mPreferences.getValueFromPreference("mLunch_boole", true)) {
            if (mPreferences.getValueFromPreference("lunch_daystart", true)) {
                if (hour >= 11 && hour <= 14) {
                    mPreferences.saveValueIntoPreference("lunch_daystart", false);
                    Bundle bundle = new Bundle();
                    Intent intent1 = new Intent(context, LunchBoxDialog.class);
                    bundle.putString("TITLE", "Lunch Reminder");
                    intent1.putExtras(bundle);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }
        }


        sharedPreferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Lifts the StrictMode thread checks for the thread running onReceive. The database and
        // WebServices calls later in this call then run under a permit-all policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.context = context;

        nowCalendar.setTimeInMillis(startMillis);
        // Calendar months start at 0, hence the +1 to build a human-style month number.
        int mMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int mDay = nowCalendar.get(Calendar.DAY_OF_MONTH);

        String currentDate = mDay + "/" + mMonth + "/" + mYear;

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        // Parsing and re-formatting pads day and month, so day 5 of month 3 becomes 05/03 rather
        // than 5/3. Schedule dates are normalised the same way below.
        try {
            Date date3 = formatter.parse(currentDate);                              //converting date string to valid date format
            todayDate = formatter.format(date3);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar1 = Calendar.getInstance();

        // Lists are emptied before refilling; the static ones would otherwise still hold rows from
        // an earlier broadcast.
        dates.clear();
        spareDates.clear();
        hours.clear();
        minutes.clear();

        titles.clear();
        descriptions.clear();
        eventIds.clear();
        serverEventIds.clear();
        comments.clear();
        acceptTypes.clear();

        mainhrs.clear();
        mainmns.clear();
        ownerids.clear();

        schedules = new ArrayList<>();
        schedules = new DBHelper(context).getSchedules();                     //fetching schedules from DB

        for (int i = 0; i < schedules.size(); i++) {
            Schedules schedules1 = schedules.get(i);
            String dt = schedules1.getDate();
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // Re-formats the stored date to the zero-padded form. A date that fails to parse
                // only prints a stack trace and adds nothing to dates.
                Date d = formatter1.parse(dt);                              //converting
                calendar1.setTime(d);
                Date date5 = new Date(calendar1.getTimeInMillis());
                String dateString = formatter1.format(date5);
                dates.add(dateString);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String time = schedules1.getTime();
            // Time must be "H:M" with integer parts; any other form throws out of onReceive.
            String[] time1 = time.split(":");

            Integer hour1 = Integer.parseInt(time1[0]);                        //getting hours from Time String
            Integer min = Integer.parseInt(time1[1]);                        //getting minutes from Time String

            mainhrs.add(hour1);
            mainmns.add(min);
            // The alert fires two hours ahead, so a 15:30 schedule is checked at 13:30. Scheduled
            // hours 0 and 1 give -2 and -1, which never equal an hour of day.
            int nh = hour1 - 2;
            hours.add(nh);
            minutes.add(min);

            String title = schedules1.getName();
            String description = schedules1.getDescription();
            int id = schedules1.getId();

            comments.add(schedules1.getComment());
            eventIds.add(id);
            serverEventIds.add(schedules1.getServerid());
            acceptTypes.add(schedules1.getAccepttype());

            ownerids.add(schedules1.getOwner());

            titles.add(title);
            descriptions.add(description);
        }

        for (int i = 0; i < dates.size(); i++) {
            // A compareTo result of 0 means the two strings are identical, so only schedules dated
            // today pass.
            int res = todayDate.compareTo(dates.get(i));

            if (res == 0) {

                // The early alert needs the constructed hour and minute to equal the alert time
                // exactly.
                if (hours.get(i) == hourofday) {
                    if (minutes.get(i) == minute) {

                        // The alert opens only while the row's comment is "yes", events are
                        // enabled, and the accept type is anything but "no".
                        if (comments.get(i).equalsIgnoreCase("yes")) {
                            if (mPreferences.getValueFromPreference("mEvents_boole", true)) {
                                if (!acceptTypes.get(i).equalsIgnoreCase("no")) {
                                    Bundle bundle = new Bundle();
                                    Intent intent1 = new Intent(this.context, eventalert.class);
                                    bundle.putString("TITLE", titles.get(i));
                                    bundle.putString("des", descriptions.get(i));
                                    bundle.putString("servid", "" + String.valueOf(serverEventIds.get(i)));
                                    bundle.putString("owner", "" + String.valueOf(ownerids.get(i)));
                                    intent1.putExtras(bundle);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    this.context.startActivity(intent1);
                                }
                            }
                        }
                    }
                }

                // At the scheduled time itself, the row's comment is written as "no" through
                // updateSchduleO. Later passes over this row then skip the alert above.
                if (mainhrs.get(i) == hourofday) {
                    if (mainmns.get(i) == minute) {
                        Schedules updSchdls = new Schedules();
                        updSchdls.setComment("no");
                        new DBHelper(context).updateSchduleO(updSchdls, eventIds.get(i));
                    }
                }
            }
        }

        cate.clear();
        last.clear();
        once.clear();

        times.clear();
        values.clear();
        ergIds.clear();
        ergServerIds.clear();

        ergonomics.clear();
        rem.clear();
        totals.clear();
        currentday.clear();

        Calendar calendar = Calendar.getInstance();

        // Maps the weekday number to the lower-case name used to pick the matching day getter
        // below.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (Calendar.MONDAY == dayOfWeek) {
            weekDay = "monday";
        } else if (Calendar.TUESDAY == dayOfWeek) {
            weekDay = "tuesday";
        } else if (Calendar.WEDNESDAY == dayOfWeek)
            weekDay = "wednesday";
        else if (Calendar.THURSDAY == dayOfWeek) {
            weekDay = "thursday";
        } else if (Calendar.FRIDAY == dayOfWeek)
            weekDay = "friday";
        else if (Calendar.SATURDAY == dayOfWeek) {
            weekDay = "saturday";
        } else if (Calendar.SUNDAY == dayOfWeek) {
            weekDay = "sunday";
        }

        System.out.println(weekDay);

        // This loop fills the per-row lists and the per-category daysof and onlyonceset values. It
        // must finish before the dispatch loop reads them.
        ergonomics = new DBHelper(context).geterg();
        for (int i = 0; i < ergonomics.size(); i++) {

            Ergonomics ergonomics1 = ergonomics.get(i);
            String category = ergonomics1.getErgcat();
            String date1 = category;
            cate.add(date1);

            String tim = ergonomics1.getErgtim();
            times.add(tim);

            String val = ergonomics1.getErgval();
            values.add(val);

            String once1 = ergonomics1.getErgonce();
            once.add(once1);

            String last1 = ergonomics1.getLast();
            last.add(last1);

            int id = ergonomics1.getId();
            int servid = ergonomics1.getServid();
            // Category values other than "water", "com" and "stress", including "exer", land in
            // the walk fields. When several rows share a category, the last row read wins.
            if (category.equalsIgnoreCase("water")) {

                onlyoncesetwatr = ergonomics1.getOnce1();
            } else if (category.equalsIgnoreCase("com")) {
                onlyoncesetcmp = ergonomics1.getOnce1();
            } else if (!category.equalsIgnoreCase("stress")) {
                onlyoncesetwalk = ergonomics1.getOnce1();
            }

            // For each category, takes the row's flag for today's weekday only.
            if (weekDay.equalsIgnoreCase("monday")) {

                if (category.equalsIgnoreCase("water")) {

                    daysofwater = ergonomics1.getMon();

                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getMon();

                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getMon();

                }

            } else if (weekDay.equalsIgnoreCase("tuesday")) {
                if (category.equalsIgnoreCase("water")) {

                    daysofwater = ergonomics1.getTue();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getTue();
                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getTue();
                }
            } else if (weekDay.equalsIgnoreCase("wednesday")) {
                if (category.equalsIgnoreCase("water")) {

                    daysofwater = ergonomics1.getWed();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getWed();
                } else if (!category.equalsIgnoreCase("stress")) {

                    daysofwalk = ergonomics1.getWed();

                }
            } else if (weekDay.equalsIgnoreCase("thursday")) {

                if (category.equalsIgnoreCase("water")) {

                    daysofwater = ergonomics1.getThur();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getThur();
                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getThur();
                }

            } else if (weekDay.equalsIgnoreCase("friday")) {
                if (category.equalsIgnoreCase("water")) {
                    daysofwater = ergonomics1.getFri();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getFri();
                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getFri();
                }

            } else if (weekDay.equalsIgnoreCase("saturday")) {
                if (category.equalsIgnoreCase("water")) {
                    daysofwater = ergonomics1.getSat();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getSat();
                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getSat();
                }
            } else if (weekDay.equalsIgnoreCase("sunday")) {
                if (category.equalsIgnoreCase("water")) {
                    daysofwater = ergonomics1.getSun();
                } else if (category.equalsIgnoreCase("com")) {
                    daysofcomp = ergonomics1.getSun();
                } else if (!category.equalsIgnoreCase("stress")) {
                    daysofwalk = ergonomics1.getSun();
                }
            }

            ergIds.add(id);
            ergServerIds.add(servid);

            int r = ergonomics1.getRemain();
            int t = ergonomics1.getTotal();
            rem.add(r);
            totals.add(t);
        }

        // Dispatch loop: each row with a "com", "water", "exer" or "stress" category may call one
        // helper per matching branch.
        for (int i = 0; i < cate.size(); i++) {

            String show;
            String display;
            // "com", "water" and "exer" rows act only when "<cat>repeat" is "1" in the store;
            // "stress" rows skip that check.
            if (cate.get(i).equalsIgnoreCase("com")) {

                if (sharedPreferences.getString("comrepeat", "0").equalsIgnoreCase("1")) {
                    show = "com";
                    display = "Sit Straight";
                    String timee = times.get(i);
                    String[] parts = timee.split(":");
                    Integer hour1 = Integer.parseInt(parts[0]);
                    Integer min1 = Integer.parseInt(parts[1]);
                    String once2 = once.get(i);

                    // With the category's once value at 1, once "1" fires a single time at the
                    // exact minute through timely, and once "0" uses interval timing through
                    // repeatw. Otherwise the same split goes to timelyRepeat and repeatDaily,
                    // which also honour today's weekday flag.
                    if (onlyoncesetcmp == 1) {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            // position must be set before the call, since the helper finds the row
                            // only through it.
                            position = i;
                            timely(display, show);
                        }
                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatw(display, show);
                        }
                    } else {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            position = i;
                            timelyRepeat(display, show);
                        }
                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatDaily(display, show);
                        }

                    }

                }

            }
            if (cate.get(i).equalsIgnoreCase("water")) {
                if (sharedPreferences.getString("waterrepeat", "0").equalsIgnoreCase("1")) {
                    show = "water";
                    display = "Take a glass of water";
                    String time1 = times.get(i);
                    String[] parts = time1.split(":");
                    Integer hour1 = Integer.parseInt(parts[0]);
                    Integer min1 = Integer.parseInt(parts[1]);
                    String once2 = once.get(i);

                    if (onlyoncesetwatr == 1) {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            position = i;
                            timely(display, show);
                        }
                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatw(display, show);
                        }
                    } else {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            position = i;
                            timelyRepeat(display, show);
                        }

                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatDaily(display, show);
                        }
                    }
                }
            }
            if (cate.get(i).equalsIgnoreCase("exer")) {
                if (sharedPreferences.getString("exerrepeat", "0").equalsIgnoreCase("1")) {
                    show = "exer";
                    display = "Take a walk for a while";
                    String time1 = times.get(i);
                    String[] parts = time1.split(":");
                    Integer hour1 = Integer.parseInt(parts[0]);
                    Integer min1 = Integer.parseInt(parts[1]);
                    String once2 = once.get(i);

                    if (onlyoncesetwalk == 1) {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            position = i;
                            timely(display, show);
                        }
                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatw(display, show);
                        }
                    } else {
                        if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                            position = i;
                            timelyRepeat(display, show);
                        }

                        if (once2.equalsIgnoreCase("0")) {
                            position = i;
                            repeatDaily(display, show);
                        }
                    }
                }
            }
            // Stress rows always use the one-shot helpers. Their text "Do Meditation for a while"
            // matches none of the texts notif knows, so no activity starts, though timely still
            // clears the flag and deletes the row.
            if (cate.get(i).equalsIgnoreCase("stress")) {
                show = "stress";
                display = "Do Meditation for a while";

                String time1 = times.get(i);
                String[] parts = time1.split(":");
                Integer hour1 = Integer.parseInt(parts[0]);
                Integer min1 = Integer.parseInt(parts[1]);

                String once2 = once.get(i);
                if (hour1 == hourofday && min1 == minute && once2.equalsIgnoreCase("1")) {
                    position = i;
                    timely(display, show);
                }
                if (once2.equalsIgnoreCase("0")) {
                    position = i;
                    repeatw(display, show);
                }
            }
        }
    }

    /**
     * Interval step for repeatw, with show as the display text and category as the store key. When
     * at least value minutes have passed since last, it either counts one repetition and notifies
     * or, with none left, deletes the row.
     */
    private void repeat(String show, String category) {

        Ergonomics ergonomics1 = new Ergonomics();

        String v = values.get(position);
        System.out.println("VALUEEEE= " + v);
        String last1 = last.get(position);
        System.out.println("longGGGGGG l = " + last1);

        long lo = 0;
        long l = 0;
        long valu = 0;
        try {
            // If last fails to parse, both numbers stay 0; if only value fails, the interval is 0.
            // Either way the row counts as due.
            l = Long.parseLong(last1);
            valu = Long.parseLong(v);
            System.out.println("long l = " + l);
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException: " + nfe.getMessage());
        }

        long current = System.currentTimeMillis();
        lo = current - l;
        System.out.println("lo = " + lo);
        // Value is in minutes: "30" gives 1,800,000 ms. A row last fired 40 minutes ago (2,400,000
        // ms) is due.
        long lo1 = valu * 1000 * 60;
        System.out.println("lo = " + lo1);

        if (lo >= lo1) {

            if (sharedPreferences.getString(category, "0").equalsIgnoreCase("1")) {

                Ergonomics or = new Ergonomics();
                int re = rem.get(position);

                // A count of 0 or below deletes the row locally and on the server and turns the
                // category flag off. Otherwise the count drops by one and a notification opens.
                if (re <= 0) {
                    new DBHelper(context).deleterg(ergIds.get(position));
                    new WebServices(context).deleteErg(ergServerIds.get(position));

                    editor.putString(cate.get(position), "0");
                    editor.commit();

                } else {
                    int refresh = re - 1;
                    or.setRemain(refresh);

                    new DBHelper(context).updateErgOOO(or, ergIds.get(position));
                    // notif reads rem from the in-memory list, which still holds the value from
                    // before this decrement. With rem 1 it marks onComplete, and the next due call
                    // finds 0 and deletes the row.
                    notif(show);

                }
            }

            // Last moves to now whenever the interval has elapsed, even if the flag was off, so
            // the next firing is measured from this call.
            String smillis = String.valueOf(current);
            ergonomics1.setLast(smillis);
            new DBHelper(context).updateErgO(ergonomics1, ergIds.get(position));
        }
    }

    /**
     * Opens the ergonomics activity matching the display text, passing the row's category, ids and
     * counts from position.
     */
    private void notif(String show) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (show.equalsIgnoreCase("Sit Straight")) {
            intent = new Intent(context,
                    notif.class);
        } else if (show.equalsIgnoreCase("Take a glass of water")) {
            intent = new Intent(context,
                    notif1.class);
        } else if (show.equalsIgnoreCase("Take a walk for a while")) {
            intent = new Intent(context,
                    notif2.class);
        }
        // Any other text, such as the meditation text, leaves intent null, and nothing is shown.
        if (intent == null) {
            return;
        }
        // The total is sent both as the "total" extra and as "tot" in the bundle.
        int ttl = totals.get(position);
        int rl = rem.get(position);

        intent.putExtra("total", ttl);
        bundle.putString("TITLE", show);
        bundle.putString("cat", cate.get(position));
        bundle.putInt("localid", ergIds.get(position));
        bundle.putInt("servid", ergServerIds.get(position));
        bundle.putInt("tot", ttl);
        bundle.putInt("rem", rl);
        // A daily value of 0 marks a notification from the interval path; notifdaily sends 1.
        bundle.putInt("daily", 0);

        // onComplete is "1" when the count read here is 1, meaning the last repetition.
        if (rem.get(position) == 1) {
            bundle.putString("onComplete", "1");
        } else {
            bundle.putString("onComplete", "0");
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * One-shot reminder: if the category flag is "1" and ergonomics prompts are enabled, it
     * notifies once, then turns the flag off and deletes the row locally and on the server.
     */
    private void timely(String show, String show1) {

        if (sharedPreferences.getString(show1, "0").equalsIgnoreCase("1")) {

            if (mPreferences.getValueFromPreference("mErgonomics_boole", true)) {
                notif(show);

                editor.putString(cate.get(position), "0");
                editor.commit();

                new DBHelper(context).deleterg(ergIds.get(position));
                new WebServices(context).deleteErg(ergServerIds.get(position));
            }
        }

    }

    /**
     * Exact-minute reminder for rows that repeat by weekday. It first turns the category's
     * "<cat>Daily" flag off, then notifies if the category flag is "1", prompts are enabled and
     * today's daysof value is 1.
     */
    private void timelyRepeat(String show, String show1) {

        if (show1.equalsIgnoreCase("com")) {

            editor.putString("comDaily", "0");
            editor.commit();
        } else if (show1.equalsIgnoreCase("water")) {
            editor.putString("waterDaily", "0");
            editor.commit();
        } else if (show1.equalsIgnoreCase("exer")) {
            editor.putString("exerDaily", "0");
            editor.commit();
        }

        if (sharedPreferences.getString(show1, "0").equalsIgnoreCase("1")) {

            if (mPreferences.getValueFromPreference("mErgonomics_boole", true)) {
                if (show.equalsIgnoreCase("Sit Straight")) {

                    if (daysofcomp == 1) {
                        notifdaily(show);
                    }
                } else {
                    if (show.equalsIgnoreCase("Take a glass of water")) {

                        if (daysofwater == 1) {
                            notifdaily(show);
                        }
                    } else if (show.equalsIgnoreCase("Take a walk for a while")) {
                        if (daysofwalk == 1) {
                            notifdaily(show);
                        }
                    }
                }
            }
        }
    }

    /**
     * Interval reminder that ends when its count runs out. On the first call it only seeds the
     * start time; later calls go to repeat.
     */
    private void repeatw(String show, String str) {

        String time1;

        if (last.get(position).equalsIgnoreCase("0")) {
            time1 = times.get(position);
            String[] parts = time1.split(":");
            Integer hour1 = Integer.parseInt(parts[0]);
            Integer min1 = Integer.parseInt(parts[1]);

            // Only hour and minute are replaced; the current seconds and milliseconds stay. For a
            // "09:00" row seeded before 9:00, last lies in the future, so repeat's elapsed time
            // stays below the interval until 9:00 plus value minutes.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour1);
            calendar.set(Calendar.MINUTE, min1);

            long millis = calendar.getTimeInMillis();
            String str1 = String.valueOf(millis);

            Ergonomics oror = new Ergonomics();
            // "-1:0" makes the hour part -1, which no hour of day equals, so the exact-time
            // branches in onReceive stop matching this row.
            oror.setErgtim("-1:0");
            oror.setLast(str1);
            // The in-memory last still reads "0" for the rest of this call; the seeded value is
            // seen on the next broadcast.
            new DBHelper(context).updateErgOO(oror, ergIds.get(position));

        } else {
            repeat(show, str);
        }
    }

    /**
     * Interval reminder that restarts each day. Last "0" seeds the start time, "1" waits for the
     * scheduled minute to reset the row, and a timestamp runs one interval step in
     * repeatDailyyTask.
     */
    private void repeatDaily(String show, String show1) {
        String time1;

        // Seeds last like repeatw but leaves the stored time, so the row can still match its
        // scheduled minute on later days.
        if (last.get(position).equalsIgnoreCase("0")) {

            time1 = times.get(position);
            String[] parts = time1.split(":");
            Integer hour1 = Integer.parseInt(parts[0]);
            Integer min1 = Integer.parseInt(parts[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour1);
            calendar.set(Calendar.MINUTE, min1);

            long millis = calendar.getTimeInMillis();
            String str1 = String.valueOf(millis);

            Ergonomics oror = new Ergonomics();
            oror.setLast(str1);
            new DBHelper(context).updateErgO(oror, ergIds.get(position));

        } else if (last.get(position).equalsIgnoreCase("1")) {
            time1 = times.get(position);
            String[] parts = time1.split(":");
            Integer hour1 = Integer.parseInt(parts[0]);
            Integer min1 = Integer.parseInt(parts[1]);

            if (show1.equalsIgnoreCase("com")) {

                // The & operator evaluates both comparisons, giving the same result here as &&.
                if ((hourofday == hour1) & (minute == min1)) {
                    // Rows reach repeatDaily only when the once value is not 1; this reset further
                    // requires it to be exactly 0.
                    if (onlyoncesetcmp == 0) {
                        // At the scheduled minute the day restarts: the daily flag turns on, the
                        // count returns to total and last returns to "0". The next call then seeds
                        // a new start time.
                        editor.putString("comDaily", "1");

                        editor.commit();
                        Ergonomics orror1 = new Ergonomics();
                        orror1.setRemain(totals.get(position));
                        new DBHelper(context).updateErgOOO(orror1, ergIds.get(position));

                        Ergonomics orror2 = new Ergonomics();
                        orror2.setLast("0");
                        new DBHelper(context).updateErgO(orror2, ergIds.get(position));
                    }
                }
            } else if (show1.equalsIgnoreCase("water")) {

                if ((hourofday == hour1) & (minute == min1)) {
                    if (onlyoncesetwatr == 0) {

                        editor.putString("waterDaily", "1");
                        editor.commit();
                        Ergonomics orror1 = new Ergonomics();
                        orror1.setRemain(totals.get(position));
                        new DBHelper(context).updateErgOOO(orror1, ergIds.get(position));

                        Ergonomics orror2 = new Ergonomics();
                        orror2.setLast("0");
                        new DBHelper(context).updateErgO(orror2, ergIds.get(position));
                    }
                }
            } else if (show1.equalsIgnoreCase("exer")) {
                if ((hourofday == hour1) & (minute == min1)) {
                    if (onlyoncesetwalk == 0) {
                        editor.putString("exerDaily", "1");
                        editor.commit();
                        Ergonomics orror1 = new Ergonomics();
                        orror1.setRemain(totals.get(position));
                        new DBHelper(context).updateErgOOO(orror1, ergIds.get(position));

                        Ergonomics orror2 = new Ergonomics();
                        orror2.setLast("0");
                        new DBHelper(context).updateErgO(orror2, ergIds.get(position));

                    }
                }

            }

        } else {

            repeatDailyyTask(show, show1);
        }
    }

    /**
     * One interval step for a daily-repeating row, with show as the display text and k as the
     * store key. It counts a repetition and may notify, or marks the row done for the day when
     * none remain.
     */
    private void repeatDailyyTask(String show, String k) {
        Ergonomics ergonomics1 = new Ergonomics();

        String v = values.get(position);
        System.out.println("VALUEEEE= " + v);
        String last1 = last.get(position);
        System.out.println("longGGGGGG l = " + last1);

        long lo = 0;
        long l = 0;
        long valu = 0;
        try {
            // As in repeat, a parse failure leaves the interval at 0 and makes the row due.
            l = Long.parseLong(last1);
            valu = Long.parseLong(v);
            System.out.println("long l = " + l);
        } catch (NumberFormatException nfe) {
            System.out.println("NumberFormatException: " + nfe.getMessage());
        }

        long current = System.currentTimeMillis();
        lo = current - l;
        System.out.println("lo = " + lo);
        long lo1 = valu * 1000 * 60;
        System.out.println("lo = " + lo1);

        if (lo >= lo1) {

            if (sharedPreferences.getString(k, "0").equalsIgnoreCase("1")) {
                Ergonomics or = new Ergonomics();

                int re = rem.get(position);

                if (re <= 0) {
                    // no repetitions left: mark the reminder as done for today
                    or.setRemain(0);
                    or.setLast("1");
                    new DBHelper(context).updateErgO(or, ergIds.get(position));

                    if (k.equalsIgnoreCase("com")) {
                        editor.putString("comDaily", "0");
                        editor.commit();
                    } else if (k.equalsIgnoreCase("water")) {
                        editor.putString("waterDaily", "0");
                        editor.commit();
                    } else if (k.equalsIgnoreCase("exer")) {
                        editor.putString("exerDaily", "0");
                        editor.commit();
                    }

                } else {

                    // Unlike repeat, last advances only here, when a repetition is actually
                    // counted.
                    String smillis5 = String.valueOf(current);
                    ergonomics1.setLast(smillis5);

                    new DBHelper(context).updateErgO(ergonomics1, ergIds.get(position));

                    int refresh = re - 1;
                    or.setRemain(refresh);

                    new DBHelper(context).updateErgOOO(or, ergIds.get(position));

                    // A notification needs both the daily flag set by repeatDaily's reset and
                    // today's weekday flag. The count still drops when either is off.
                    if (k.equalsIgnoreCase("com")) {
                        if (sharedPreferences.getString("comDaily", "0").equalsIgnoreCase("1") && daysofcomp == 1) {
                            notifdaily(show);
                        }
                    } else if (k.equalsIgnoreCase("water")) {
                        if (sharedPreferences.getString("waterDaily", "0").equalsIgnoreCase("1") && daysofwater == 1) {
                            notifdaily(show);
                        }
                    } else if (k.equalsIgnoreCase("exer")) {
                        if (sharedPreferences.getString("exerDaily", "0").equalsIgnoreCase("1") && daysofwalk == 1) {
                            notifdaily(show);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as notif, but marks the notification with daily 1.
     */
    private void notifdaily(String show) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Every caller passes one of these three texts, so an intent is always chosen.
        if (show.equalsIgnoreCase("Sit Straight")) {
            intent = new Intent(context,
                    notif.class);
        } else if (show.equalsIgnoreCase("Take a glass of water")) {
            intent = new Intent(context,
                    notif1.class);
        } else if (show.equalsIgnoreCase("Take a walk for a while")) {
            intent = new Intent(context,
                    notif2.class);
        }

        int ttl = totals.get(position);
        int rl = rem.get(position);

        intent.putExtra("total", ttl);
        bundle.putString("TITLE", show);
        bundle.putString("cat", cate.get(position));
        bundle.putInt("localid", ergIds.get(position));
        bundle.putInt("servid", ergServerIds.get(position));
        bundle.putInt("tot", ttl);
        bundle.putInt("rem", rl);
        bundle.putInt("daily", 1);


        // rem still holds the count from before the decrement in repeatDailyyTask, so rem 1 marks
        // the last repetition.
        int re = rem.get(position);

        if (re == 1) {
            bundle.putString("onComplete", "1");
        } else {
            bundle.putString("onComplete", "0");
        }

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
