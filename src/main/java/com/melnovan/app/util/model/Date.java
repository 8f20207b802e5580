package com.melnovan.app.util.model;

import java.io.Serializable;

/**
 * A day of a health-record element; month as the date picker gives it (0-based).
 */
public class Date implements Serializable {

	private static final long serialVersionUID = 1L;

	private int day;
	/**
	 * 0-based: January is 0, so 12 March is stored as month 2.
	 */
	private int month;
	private int year;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
