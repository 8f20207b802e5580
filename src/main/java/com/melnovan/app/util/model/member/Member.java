/*
 * Holds the account and profile data kept for a member: identity, login details, member type,
 * gender, birth date parts, city and country. A new Member has isLogin false, empty strings, zero
 * numbers and fresh City and Country objects, so callers can read nested names without null
 * checks. User and Location extend it with the fields of their registration forms.
 */
package com.melnovan.app.util.model.member;

import com.melnovan.app.util.model.city.City;
import com.melnovan.app.util.model.country.Country;

/**
 * The member account, as the members table keeps it; a new one is nobody logged in.
 */
public class Member {

	private String id = "";
	private String name = "";
	private String email = "";
	private String password = "";
	private String memberType = "";
	private int gender;
	private boolean isLogin = false;
	/**
	 * Unlike the other strings, this one starts null, so getRegId returns null until a value is
	 * set.
	 */
	private String regId;
	private String imagePathSmall = "";
	private String confirmPassword = "";
	/**
	 * The birth date is kept as three separate ints, all 0 until a setter runs; nothing here
	 * checks that they form a real date.
	 */
	private int birthDay;
	private int birthMonth;
	private int birthYear;
	/**
	 * City and Country are stored by reference, so the setters keep the caller's object and later
	 * changes to it show through here.
	 */
	private City city = new City();
	private Country country = new Country();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getRegId() {
		return regId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	/**
	 * imagePathSmall can be set but has no getter in this class.
	 */
	public void setImagePathSmall(String imagePathSmall) {
		this.imagePathSmall = imagePathSmall;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public int getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(int birthDay) {
		this.birthDay = birthDay;
	}

	public int getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public int getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
}
