/*
 * Schedules and cancels reminder alarms that open the reminder activity through AlarmManager. Both
 * setReminder forms parse the reminder time, move it earlier by the chosen lead time and schedule
 * nothing if the result is already past. The form that takes a day list can also repeat the alarm
 * daily or weekly. Each alarm's PendingIntent is keyed by a request code, with negative codes
 * derived for weekday alarms, and cancelReminder rebuilds the same codes to remove them.
 */
package com.melnovan.app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melnovan.app.util.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ReminderHandler {

	private Context context = null;

	public ReminderHandler(Context context) {
		this.context = context;
	}

	public void setReminder(long requestCode, Reminder reminder, ArrayList<String> daysValue,String reminderNote) {

		Intent i = new Intent("com.melnovan.app.activity.hikmati.reminderActivity");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The reminder's own note wins; the caller's reminderNote is used only when that note is
		// empty.
		if (!reminder.getNote().isEmpty()) {
			i.putExtra("note", reminder.getNote());
		} else {
			i.putExtra("note", reminderNote);
		}

		PendingIntent operation = PendingIntent.getActivity(context, (int) requestCode, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		GregorianCalendar calendar = new GregorianCalendar();

		calendar.setTime(getDate(reminder));
		this.setReminderBefore(reminder.getReminderBeforeValue(), calendar);
		long alarm_time = calendar.getTimeInMillis();

		// only schedule an alarm when the reminder time is not in the past
		if (!calendar.getTime().before(new Date())) {
			System.out.println(calendar.getTime() + " before " + new Date());

			// Zero days gives one alarm; seven days gives a daily alarm at the same time.
			if (daysValue.size() == 0) {
				alarmManager.set(
						AlarmManager.RTC_WAKEUP,
						alarm_time, operation);
			} else if (daysValue.size() == 7) {
				// repeat the alarm every day same hour the same minute
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
						operation);

			} else {
				// one alarm a week on each chosen day (1 Sunday ... 7 Saturday), the same hour the same minute
				GregorianCalendar reminderDay = new GregorianCalendar();
				reminderDay.setTime(getDate(reminder));
				for (String value : daysValue) {
					int day = Integer.parseInt(value);
					GregorianCalendar mCalendar = (GregorianCalendar) calendar.clone();
					// Days from the weekday of the unshifted reminder date to the chosen day: a
					// Wednesday (4) reminder set for Monday (2) adds (2 - 4 + 7) % 7 = 5 days, and
					// the same weekday adds 0.
					mCalendar.add(Calendar.DATE, (day - reminderDay.get(Calendar.DAY_OF_WEEK) + 7) % 7);
					// Each weekday gets its own request code, so its alarm does not replace the
					// others; a day listed twice gets the same code and replaces its earlier
					// alarm.
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							mCalendar.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY,
							PendingIntent.getActivity(context, dayRequestCode(requestCode, day), i,
									PendingIntent.FLAG_UPDATE_CURRENT));
				}

			}

		}

	}

	/**
	 * Codes 2 to 8 move the time earlier by 5, 15 or 30 minutes, 1 or 2 hours, or 1 or 2 days; any
	 * other value, such as 1, leaves the time unchanged.
	 */
	private void setReminderBefore(long reminderBeforeValue, GregorianCalendar calendar) {

		switch ((int) reminderBeforeValue) {

		case 2:
			calendar.add(Calendar.MINUTE, -5);
			break;
		case 3:
			calendar.add(Calendar.MINUTE, -15);
			break;
		case 4:
			calendar.add(Calendar.MINUTE, -30);
			break;
		case 5:
			calendar.add(Calendar.HOUR_OF_DAY, -1);
			break;
		case 6:
			calendar.add(Calendar.HOUR_OF_DAY, -2);
			break;
		case 7:
			calendar.add(Calendar.DATE, -1);
			break;
		case 8:
			calendar.add(Calendar.DATE, -2);
			break;
		}
	}

	public void cancelReminder(long requestCode) {
		Intent i = new Intent("com.melnovan.app.activity.hikmati.reminderActivity");

		PendingIntent operation = PendingIntent.getActivity(context, (int) requestCode, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancels the single or daily alarm and then all seven weekday codes, so the caller does
		// not need to know which form was scheduled.
		alarmManager.cancel(operation);
		for (int day = 1; day <= 7; day++)
			alarmManager.cancel(PendingIntent.getActivity(context, dayRequestCode(requestCode, day), i,
					PendingIntent.FLAG_UPDATE_CURRENT));

	}

	/** The request code of a weekday's alarm: negative, so that it is never another reminder's. */
	private static int dayRequestCode(long requestCode, int day) {
		// For request code 12 and day 3 this gives -123.
		return (int) -(requestCode * 10 + day);
	}

	private SimpleDateFormat dateFormat;

	private Date getDate(Reminder reminder) {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date date = new Date();
		try {
			// If the time fails to parse, the current moment is used as the reminder time.
			date = dateFormat.parse(reminder.getTime());

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * One-shot form with no repeat days; it uses the same note choice, lead time and past-time
	 * check.
	 */
	public void setReminder(long requestCode, Reminder reminder,String reminderNote) {
		Intent i = new Intent(
				"com.melnovan.app.activity.hikmati.reminderActivity");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!reminder.getNote().isEmpty()) {
			i.putExtra("note", reminder.getNote());
		} else {
			i.putExtra("note", reminderNote);
		}
		PendingIntent operation = PendingIntent.getActivity(
				context, (int) requestCode, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		GregorianCalendar calendar = new GregorianCalendar();

		calendar.setTime(getDate(reminder));
		this.setReminderBefore(reminder.getReminderBeforeValue(), calendar);
		long alarm_time = calendar.getTimeInMillis();

		System.out.println(calendar.getTime() + " before " + new Date());

		// only schedule an alarm when the reminder time is not in the past
		if (!calendar.getTime().before(new Date())) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time,
					operation);
		}

	}

}
