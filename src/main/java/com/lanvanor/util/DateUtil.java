/*
 * Parses, formats and subtracts date-time strings with SimpleDateFormat, creating a new formatter
 * in each method that parses or formats. The difference methods share one shape: null or empty
 * input or a parse failure gives a fallback (0, "0" or null). Otherwise the first string's time
 * minus the second's is split into days, hours, minutes and seconds. Other methods render the
 * current time or a given Timestamp, and the month and day helpers shift a parsed date with
 * Calendar or with second-based arithmetic.
 */
package com.lanvanor.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Class: DateUtil <br/>
 * @Description:时间工具类，时刻标准
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Slash-separated pattern used by getSeconds and now(); strings in dash form fail to parse
	 * against it.
	 */
	private static final String formatter = "yyyy/MM/dd HH:mm:ss";
	/**
	 * Dash-separated pattern used by getSeconds1, nowS and the countdown methods getTime,
	 * getTime2, getTimeS and getTimes.
	 */
	private static final String formatterS="yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Default pattern for the no-argument getCurrentDateTime and for getHours. It is static but
	 * not final, so an assignment anywhere changes both.
	 */
	private static String dateTimeFormatter = "yyyy-MM-dd HH:mm:ss";

	public static long formatDuring(long mss) {
		// Whole seconds of the duration, e.g. 125000 ms gives 125.
		return mss / 1000;
	}

	public static String getCurrentDateTime() {
		return getCurrentDateTime(dateTimeFormatter);
	}

	public static String getCurrentDateTime(String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		// Timestamp extends Date, so the formatter accepts it directly; a malformed caller pattern
		// makes the SimpleDateFormat constructor throw IllegalArgumentException.
		return df.format(new Timestamp(System.currentTimeMillis()));
	}


	@SuppressLint("SimpleDateFormat")
	public static long getDays(String starttime, String endtime) {

		long days = 0;
		boolean isNull = false;

		// Either argument null or empty skips parsing and leaves days at 0.
		if (starttime == null || starttime.equals("")) {
			isNull = true;
		} else if (endtime == null || endtime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		if (!isNull) {
			// Only the date part is read: DateFormat.parse stops after the pattern, so trailing
			// time text is ignored and the difference is counted in whole days.
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(starttime);
				dateTime1 = simpledateformat.parse(endtime);
			} catch (Exception ex) {
				// An unparsable string also yields 0, which cannot be told apart from equal dates.
				return days;
			}

			// Start minus end, so the result is positive when starttime is later. For example,
			// start three days after end gives 259200000 ms and 3 days.
			ms = dateTime.getTime() -  dateTime1.getTime() ;
			// Integer division truncates toward zero.
			days = ms / (1000 * 86400);
		}

		return days;

	}

	@SuppressLint("SimpleDateFormat")
	public static long getHours(String starttime, String endtime) {

		long hours = 0;
		boolean isNull = false;

		if (starttime == null || starttime.equals("")) {
			isNull = true;
		} else if (endtime == null || endtime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		if (!isNull) {
			// Both strings need full date and time in dash form. For example, start 90 minutes
			// after end gives 5400000 ms and 1 hour, with the remainder dropped.
			SimpleDateFormat simpledateformat = new SimpleDateFormat(dateTimeFormatter);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(starttime);
				dateTime1 = simpledateformat.parse(endtime);
			} catch (Exception ex) {
				return hours;
			}

			ms = dateTime.getTime() - dateTime1.getTime();
			hours = ms / (1000 * 60 * 60);
		}

		return hours;

	}

	/**
	 * Parses a dash date-time and moves it by 1 - s months: s = 1 keeps the month, s = 3 goes back
	 * two, and s = 0 goes forward one. Returns null when parsing fails.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getNaturalMonthOfNumber(String currentTime,int s) {
		Date resultBig = null;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			cal.setTime(simpledateformat.parse(currentTime));
			// Calendar.add keeps the day of month where it exists and otherwise clamps it to the
			// target month's last day.
			cal.add(Calendar.MONTH, -s + 1);
			resultBig = cal.getTime();
			resultBig.getMonth();
			simpledateformat.format(resultBig);
		} catch (Exception e) {
			resultBig = null;
		}

		return resultBig;
	}

	/**
	 * Moves a dash date back s months and returns the first of that month as year-month-1 with no
	 * zero padding. For example, a date in month 3 with s = 1 gives the year followed by "-2-1".
	 * Returns null on a parse failure.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNaturalMonthOfNumber1(String currentTime,int s) {
		String resultBig = null;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(simpledateformat.parse(currentTime));
			cal.add(Calendar.MONTH, -s);
			cal.getTime();
			// Calendar.MONTH is zero-based, hence the + 1; add() has already rolled the year back
			// when the shift crosses January.
			resultBig = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-1";
		} catch (Exception e) {
			resultBig = null;
		}

		return resultBig;
	}
	/**
	 * Same shift as getNaturalMonthOfNumber1, but keeps the day of month (clamped by Calendar.add
	 * when the target month is shorter), also unpadded.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNaturalMonthOfNumber1S(String currentTime,int s) {
		String resultBig = null;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setTime(simpledateformat.parse(currentTime));
			cal.add(Calendar.MONTH, -s);
			cal.getTime();
			resultBig = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE);
		} catch (Exception e) {
			resultBig = null;
		}

		return resultBig;
	}
	/**
	 * Returns the current system date moved by delay days in yyyy-MM-dd form. A non-numeric delay
	 * makes parseInt throw, and the method then returns an empty string.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNextDay(String nowdate, String delay) {
		try {
			String nextday="";
			   SimpleDateFormat format =   new SimpleDateFormat("yyyy-MM-dd");
			    
			    Timestamp ts=new Timestamp(System.currentTimeMillis());
				
				// Works in whole seconds: current millis are cut to seconds, each delay day adds
				// 86400 s, and the sum is scaled back to millis. For example, delay "-1" goes back
				// one day.
				ts.setTime(((ts.getTime()/1000)   +  Integer.parseInt(delay)*24*60*60) * 1000L); 
		 
				nextday=  format.format(ts);
			    return nextday;
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Lists Number consecutive dates in yyyy-MM-dd form, starting with nowdate itself. Number 3
	 * gives nowdate and the next two days, zero or negative gives an empty list, and a parse
	 * failure gives null.
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<String> getNumberOfDays(String nowdate, int Number) {

		List<String> ListString = null;
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			Date d1 = simpledateformat.parse(nowdate);
			Date d2 = simpledateformat.parse(nowdate);

			long myTime = 0;

			ListString = new ArrayList<String>();
			for (int i = 0; i < Number; i++) {
				// Day i is i * 86400 seconds after the parsed midnight.
				myTime = (d1.getTime() / 1000) + i * 24 * 60 * 60;

				// d2 is reused as a mutable holder; format reads it before the next setTime, so
				// each list entry is distinct.
				d2.setTime(myTime * 1000);

				ListString.add(simpledateformat.format(d2));

			}

		} catch (Exception e) {
			return null;
		}

		return ListString;
	}

	/**
	 * Seconds by which currentTime is later than endTime, both in the slash pattern. Null, empty
	 * or unparsable input gives 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getSeconds(String currentTime, String endTime) {
		long seconds = 0;
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatter);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) {

				ex.printStackTrace();
				ex.toString();
				return seconds;
			}

			ms = dateTime.getTime() - dateTime1.getTime();
			// Truncates toward zero, e.g. 1500 ms gives 1 and -1500 ms gives -1.
			seconds = ms / (1000);
		}

		return seconds;
	}
	/**
	 * Same as getSeconds, but both strings use the dash pattern.
	 */
	@SuppressLint("SimpleDateFormat")
	public static long getSeconds1(String currentTime, String endTime) {
		long seconds = 0;
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatterS);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) {

				ex.printStackTrace();
				ex.toString();
				return seconds;
			}

			ms = dateTime.getTime() - dateTime1.getTime();
			seconds = ms / (1000);
		}

		return seconds;
	}
	/**
	 * Builds a countdown text from the gap between currentTime and endTime, plus dayOffset days,
	 * minus seconds, split into days, hours, minutes and seconds. Empty or unparsable input and a
	 * negative total all give "0".
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(String currentTime, String endTime, int dayOffset, long seconds) {
		String str = "0"; 
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		long days = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatterS);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) { return str; }

			// Negative totals return here, so the components computed below are never negative.
			// The 24L widens the day offset to long before it is multiplied up to millis.
			if (dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000) < 0) {
				return "0";
			}

			ms = dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000);

			// Each unit subtracts the larger units already counted. For example, ms 90061000 (one
			// day, hour, minute and second) gives days 1, hour 1, min 1, sec 1 and the text
			// 1天1小时1分1秒.
			days = ms / (24 * 60 * 60 * 1000);
			long hour = (ms - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);

			long min = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);

			long sec = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (min * 60 * 1000)) / (1000);
			str = days + "天" + hour + "小时" + min + "分" + sec + "秒";
		}

		return str;
	}

	/**
	 * Month and day are unpadded in this pattern, while the time fields keep two digits.
	 */
	public static String getTime(Timestamp tiem) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss");

		return format.format(tiem);
	}

	public static String getTime(Timestamp tiem, String formatter) {
		SimpleDateFormat format = new SimpleDateFormat(formatter);

		return format.format(tiem);
	}

	/**
	 * Same computation as getTime, but returns {days, total hours, minutes, seconds} as strings.
	 * It returns null instead of "0" on empty, unparsable or negative input.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[] getTime2(String currentTime, String endTime, int dayOffset, long seconds) {
		String[] str = null;
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		long days = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatterS);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) {
				return null;
			}

			if (dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000) < 0) {
				return null;
			}

			ms = dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000);

			days = ms / (24 * 60 * 60 * 1000);
			long hour = (ms - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long min = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
			long sec = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (min * 60 * 1000)) / (1000);
			// The second entry counts all hours including whole days, so 90061000 ms gives {"1",
			// "25", "1", "1"}.
			str = new String[] { String.valueOf(days), (days * 24 + hour) + "", String.valueOf(min),
					String.valueOf(sec) };
		}

		return str;
	}

	/**
	 * 将String 转换为Timestamp
	 *
	 * @param ts 传入的日期字符串
	 * @return 返回 java.sql.Timestamp类型的值
	 */
	public static Timestamp getTimeByString(String ts, String formatter) {
		// Stays null when the string doesn't match the pattern; the ParseException is only
		// printed.
		Timestamp time = null;
		Format f = new SimpleDateFormat(formatter);
		try {
			// SimpleDateFormat.parseObject returns a Date, hence the cast.
			Date date = (Date) f.parseObject(ts);
			time = new Timestamp(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Keeps only the minutes within the hour and the seconds from the same split as getTime2, so
	 * days and hours are dropped: 90061000 ms gives {"1", "1"}. Returns null on empty, unparsable
	 * or negative input.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[] getTimeS(String currentTime, String endTime, int dayOffset, long seconds) {
		String[] str = null;
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		long days = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatterS);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) {
				return null;
			}

			if (dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000) < 0) {
				return null;
			}

			ms = dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000);

			days = ms / (24 * 60 * 60 * 1000);
			long hour = (ms - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long min = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
			long sec = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (min * 60 * 1000)) / (1000);
			str = new String[] { String.valueOf(min), String.valueOf(sec) };
		}

		return str;
	}
	/**
	 * Text form of getTimeS: minutes and seconds joined as min:sec秒 with no padding, e.g. 90061000
	 * ms gives "1:1秒". Returns "0" on empty, unparsable or negative input.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimes(String currentTime, String endTime, int dayOffset, long seconds) {

		String str = "0";
		boolean isNull = false;

		if (currentTime == null || currentTime.equals("")) {
			isNull = true;
		} else if (endTime == null || endTime.equals("")) {
			isNull = true;
		}

		long ms = 0;
		long days = 0;
		if (!isNull) {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(formatterS);

			Date dateTime = null;
			Date dateTime1 = null;
			try {
				dateTime = simpledateformat.parse(currentTime);
				dateTime1 = simpledateformat.parse(endTime);
			} catch (Exception ex) {
				return str;
			}

			if (dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000) < 0) {
				return "0";
			}

			ms = dateTime.getTime() - dateTime1.getTime() + (dayOffset * 24L * 60 * 60 * 1000) - (seconds * 1000);

			days = ms / (24 * 60 * 60 * 1000);
			long hour = (ms - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);

			long min = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);

			long sec = (ms - (days * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (min * 60 * 1000)) / (1000);
			str = min + ":" + sec + "秒";
		}

		return str;
	}

	/**
	 * Current time in the slash pattern; nowS uses the dash pattern, and now(String) a
	 * caller-chosen one.
	 */
	public static String now() {
		SimpleDateFormat format = new SimpleDateFormat(formatter);

		return format.format(new Timestamp(System.currentTimeMillis()));
	}

	public static String now(String formatter) {
		SimpleDateFormat format = new SimpleDateFormat(formatter);

		return format.format(new Timestamp(System.currentTimeMillis()));
	}
	public static String nowS() {
		SimpleDateFormat format = new SimpleDateFormat(formatterS);

		return format.format(new Timestamp(System.currentTimeMillis()));
	}
}
