/*
 * Copies registration form input from Android widgets into either a doctor record (Location) or a
 * user record (User), then checks the stored values and marks each failure. The get methods must
 * run before the matching is/check methods, because every check reads the record, not the widget;
 * the widget arguments of the checks only receive red hint text. Each failed check increments a
 * static error counter and either sets a hint or shows a dialog, and isThereError reports whether
 * any check failed. The counter is static, so all instances share it, and only the two-argument
 * constructor resets it.
 */
package com.melnovan.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melnovan.app.R;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.Specialty;
import com.melnovan.app.util.model.city.City;
import com.melnovan.app.util.model.country.Country;
import com.melnovan.app.util.model.member.Location;
import com.melnovan.app.util.model.member.User;

import java.util.ArrayList;
import java.util.Calendar;

public class InformationValidate 
{
	/**
	 * Shared failure count for every instance; it keeps growing across checks until an
	 * InformationValidate is built with the two-argument constructor, which sets it back to zero.
	 */
	private static int error=0;
	private Context context=null;
	private LanguageGetter languageGetter=null;
	private Language selectedLanguage=null;
	private String memberType;
	private Location doctor;
	private User user ;
	
	private Resources res;
	/**
	 * Scratch copies of the stored email, password pair and birth year, filled by the check
	 * methods just before they are tested.
	 */
	private String emile;
	private String password;
	private String confirmPassword;
	private int memberBirthYear;
	private  Dialog installDialogDate;
	private Dialog dialogObj;
	
	
	
	/**
	 * Sets only the context and the selected language; memberType, res, doctor and user stay null
	 * and the error count is left as it is.
	 */
	public InformationValidate(Context context)
	{
		this.context=context;
		languageGetter = new LanguageGetter(this.context);
		// The language is read from the database once here; a later change to the stored selection
		// is not seen unless setSelectedLanguage is called.
		selectedLanguage = languageGetter.getSelectedLanguage();
	}
	
	/**
	 * memberType "2" routes every getter and check to the doctor record; any other value,
	 * including null, uses the user record.
	 */
	public InformationValidate(Context context,String memberType)
	{
		// Resetting the static counter here starts a new validation round for every instance, not
		// just this one.
		this.error=0;
		this.context=context;
		this.memberType=memberType;
		res = this.context.getResources(); 
		this.doctor = new Location();
		this.user =new User();
		languageGetter = new LanguageGetter(this.context);
		selectedLanguage = languageGetter.getSelectedLanguage();
	}
	
	public Language getSelectedLanguage() {
		return selectedLanguage;
	}

	public void setSelectedLanguage(Language selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}
	
	
	public Location getDoctor()
	{
		return doctor;
	}
	
	public void setDoctor(Location doctor)
	{
		this.doctor =doctor;
	}
	
	public User getUser()
	{
		return user;
	}
	
	public void setUser(User user)
	{
		this.user=user;
	}
	
	
	/**
	 * Stores the raw text of both fields without trimming, so leading or trailing spaces count as
	 * password characters; isPasswordConfirm later compares these stored values.
	 */
	public void getPassword(EditText passwordET,EditText confirmPasswordET)
	{
		if("2".equals(memberType))
		{
			doctor.setPassword(passwordET.getText().toString());
			doctor.setConfirmPassword(confirmPasswordET.getText().toString());
		}
		else
		{
			user.setPassword(passwordET.getText().toString());
			user.setConfirmPassword(confirmPasswordET.getText().toString());
		}
		
		
	}
	
	/**
	 * Doctor only: stores both names untrimmed, so a name made only of spaces is not empty for
	 * isNameEmpty(EditText, EditText).
	 */
	public void getName(EditText arabicNameET,EditText englishNameET)
	{
		doctor.setFullArabicName(arabicNameET.getText().toString());
		doctor.setFullEnglishName(englishNameET.getText().toString());
	}
	
	/**
	 * User only: trims all three names, so a field holding only spaces is stored as empty and
	 * later flagged by isNameEmpty.
	 */
	public void getName(EditText firstNameET,EditText lastNameET,EditText nickNameET)
	{
		user.setFirstName(firstNameET.getText().toString().trim());
		user.setLastName(lastNameET.getText().toString().trim());
		user.setNickName(nickNameET.getText().toString().trim());
	}
	
	public void getEmail(EditText emailET)
	{
		if("2".equals(memberType))
		{
			doctor.setEmail(emailET.getText().toString().trim());
		}
		else
		{
			user.setEmail(emailET.getText().toString().trim());
		}
	}
	
	
	
	/**
	 * DatePicker months run from 0 to 11, and that value is stored as it is. Doctors always get
	 * the picked date. Users get it only when the year difference from now exceeds
	 * AppConstants.AGE; otherwise the user record keeps its previous birth values, which
	 * checkBithDay then judges.
	 */
	public void getBirthDate(DatePicker birthDP)
	{
		
		if("2".equals(memberType))
		{
			doctor.setBirthDay(birthDP.getDayOfMonth());
			doctor.setBirthMonth(birthDP.getMonth());
			doctor.setBirthYear(birthDP.getYear()); 
		}
		else
		{
			if(getCurrentYear() - birthDP.getYear() > AppConstants.AGE)
			{
					user.setBirthDay(birthDP.getDayOfMonth());
					user.setBirthMonth(birthDP.getMonth());
					user.setBirthYear(birthDP.getYear());
			}
		}
	}
	
	public  void getCity(EditText cityET)
	{
		City city = new City();
		city.setName(cityET.getText().toString().trim());
		user.setCity(city);
	}
	
	/**
	 * If the list is empty, an empty City is stored instead of reading the spinner position;
	 * otherwise the entry at the selected position is used, so the list order must match the
	 * spinner's items.
	 */
	public  void getCity(Spinner cityS,ArrayList<City> citiesList)
	{
			int pos =cityS.getSelectedItemPosition();	
			if(citiesList.size()!=0)
			{
				doctor.setCity(citiesList.get(pos));
			}
			else
			{
				City city = new City();
				doctor.setCity(city);
			}
	}
	
	
	public void getCountry(Spinner countryS,ArrayList<Country> countriesList)
	{
		int pos =countryS.getSelectedItemPosition();	
		
		if("2".equals(memberType))
		{
			doctor.setCountry(countriesList.get(pos));
		}
		else
		{
			// For users, a country whose id is 0 is not stored, which leaves the record's previous
			// country in place.
			if((countriesList.get(pos).getId()) !=0)
			{
				user.setCountry(countriesList.get(pos));
			}
		}
		
	}
	
	public void getSpecialty(Spinner specialtyS,ArrayList<Specialty> specialtiesList)
	{
		int pos =specialtyS.getSelectedItemPosition();		
		doctor.setSpecialty(specialtiesList.get(pos));
	}
	
	public void getGender(Spinner genderS)
	{
		// The spinner position itself is stored as the gender code, so the order of the spinner's
		// entries defines the codes.
		int pos =genderS.getSelectedItemPosition();
		
		if("2".equals(memberType))
		{
			doctor.setGender(pos);
		}
		else
		{
			user.setGender(pos);
		}
		
	}
	
	public void getWorkNumber(EditText workNumberET)
	{
		doctor.setWorkNumber(workNumberET.getText().toString().trim());
	}
	
	public void getMobileNumber(EditText mobileNumberET)
	{
		doctor.setMobileNumber(mobileNumberET.getText().toString().trim());
	}
	
	/**
	 * Reads the values stored by getPassword, not the fields. An empty password fails first. Next,
	 * the length must be strictly greater than AppConstants.numOfPasswordChar, so a password of
	 * exactly that many characters fails. Only a password that is long enough is compared with the
	 * confirmation. At most one error is added per call.
	 */
	public void isPasswordConfirm(EditText passwordET,EditText confirmPasswordET)
	{
		if("2".equals(memberType))
		{
			password=doctor.getPassword();
			confirmPassword=doctor.getConfirmPassword();
		}
		else
		{
			password=user.getPassword();
			confirmPassword=user.getConfirmPassword();
		}
		
		if(!(password.isEmpty()))
		{
			
			if((password.length()) > AppConstants.numOfPasswordChar)
			{
				if(!(password.equals(confirmPassword)))
				{
					error++;
					// When the language name is neither arabic nor english, the error still counts
					// but no hint is shown; the same holds for every later check that uses this
					// two-branch pattern.
					if(getSelectedLanguage().getName().equals("arabic"))
					{
						this.setHintToView(confirmPasswordET,res.getString(R.string.enter_confirm_password));
					}
					else if(getSelectedLanguage().getName().equals("english"))
					{
						this.setHintToView(confirmPasswordET,res.getString(R.string.enter_confirm_password_en));
					}
				}
			}
			else
			{
				error++;
				if(getSelectedLanguage().getName().equals("arabic"))
				{
					this.setHintToView(passwordET,res.getString(R.string.num_of_char_must_be_more_than_6_char));
				}
				else if(getSelectedLanguage().getName().equals("english"))
				{
					this.setHintToView(passwordET,res.getString(R.string.num_of_char_must_be_more_than_6_char_en));
				}
			}
		}
		else
		{
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(passwordET,context.getResources().getString(R.string.enter_your_password));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(passwordET,context.getResources().getString(R.string.enter_your_password_en));
			}
		}
	}
	
	/**
	 * Clears the field so the hint becomes visible, then shows the message as a red hint; the text
	 * the user typed is lost.
	 */
	private void setHintToView(EditText e,String errorMsg)
	{
		e.setText("");
		e.setHint(errorMsg);
		e.setHintTextColor(context.getResources().getColor(R.color.red));
	}
	
	
	
	/**
	 * Reads the trimmed names stored by the three-argument getName. Each empty name adds its own
	 * error, so one call can add up to three.
	 */
	public void isNameEmpty(EditText firstNameET,EditText lastNameET,EditText nickNameET)
	{
		if((user.getFirstName()).isEmpty())
		{
			error++;
			// Unlike the other checks, any language other than english gets the strings without
			// the _en suffix.
			this.setHintToView(firstNameET,res.getString(getSelectedLanguage().getName().equals("english") ? R.string.enter_your_first_name_en : R.string.enter_your_first_name));
			
		}
		if((user.getLastName()).isEmpty())
		{
			error++;
			this.setHintToView(lastNameET,res.getString(getSelectedLanguage().getName().equals("english") ? R.string.enter_your_last_name_en : R.string.enter_your_last_name));
		}
		if((user.getNickName()).isEmpty())
		{
			error++;
			this.setHintToView(nickNameET,res.getString(getSelectedLanguage().getName().equals("english") ? R.string.enter_your_nick_name_en : R.string.enter_your_nick_name));
		}
	}
	
	/**
	 * Reads the untrimmed names stored by getName(EditText, EditText); each empty name adds one
	 * error.
	 */
	public void isNameEmpty(EditText arabicNameET,EditText englishNameET)
	{
		if((doctor.getFullArabicName()).isEmpty())
		{
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(arabicNameET,res.getString(R.string.enter_your_arabic_name));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(arabicNameET,res.getString(R.string.enter_your_arabic_name_en));
			}
		}
		if((doctor.getFullEnglishName()).isEmpty())
		{
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(englishNameET,res.getString(R.string.enter_your_english_name));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(englishNameET,res.getString(R.string.enter_your_english_name_en));
			}
		}
	}
	
	
	public void isEmailEmpty(EditText emailET)
	{
		if("2".equals(memberType))
		{
			emile=doctor.getEmail();
		}
		else
		{
			emile=user.getEmail();
		}
		// Adds at most one error, whichever rule in checkValidateEmail fails.
		if(!(this.checkValidateEmail(emile)))
		{
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(emailET,res.getString(R.string.enter_your_email));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(emailET,res.getString(R.string.enter_your_email_en));
			}
		}
	}
	
	
	public Boolean checkValidateEmail(String email)
	{
		
		if(email.isEmpty() ||  
				email.matches(".[0-9].*") ||
				email.matches(".*[!,#, ,$,%,^,&,*,?,~,/,(,),|,+,',{,},[,],',<,>,;,=,,].*" )||
				!(this.isIndexOfAtValid(email)) )
		{
			
			return false;
		}
		return true ;
	}
	
	
	public Boolean isIndexOfAtValid(String email)
	{
		Boolean b=false;
		if(email.matches(".*[@].*"))
		{
			int index=email.lastIndexOf("@");
			int minusIndex=index-1;
			int indexPlus=index+1;
			if(index >= 4 &&  index <= 32 && email.matches(".*[@].*[.].*"))
			{
				String charAtMinusIndex=String.valueOf(email.charAt(minusIndex));
				String charAtPlusIndex=String.valueOf(email.charAt(indexPlus));
				if(charAtMinusIndex.equals(".") || charAtPlusIndex.equals("."))
				{
					b=false;
				}
				else
				{
					b=true;
				}
			}
			else
			{
				b = false;
			}
		}
		return b;
		
	}
	
	public void isWorkNumberEmpty(EditText workNumberET)
	{
		// Rejects an empty number and any number containing a listed symbol, a space, a dot or an
		// @; letters are not rejected.
		if((doctor.getWorkNumber()).isEmpty() || doctor.getWorkNumber().matches(".*[!,#, ,$,%,^,&,*,?,~,/,(,),|,+,',{,},[,],',<,>,;,=,,].*") || 
				doctor.getWorkNumber().matches(".*[.].*") || doctor.getWorkNumber().matches(".*[@].*"))
		{
			
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(workNumberET,res.getString(R.string.enter_your_work_number));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(workNumberET,res.getString(R.string.enter_your_work_number_en));
			}
			
		}
		
	}
	
	public void isMobileNumberEmpty(EditText mobileNumberET)
	{
		// Only emptiness is checked here; any text passes, letters included.
		if((doctor.getMobileNumber()).isEmpty())
		{
			
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(mobileNumberET,res.getString(R.string.enter_your_mobile_number));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(mobileNumberET,res.getString(R.string.enter_your_mobile_number_en));
			}
			
			
		}
	}
	
	
	/**
	 * Compares only years and ignores day and month. With AGE as A, a birth year exactly A years
	 * before the current year gives a difference of A and fails, while one A+1 years back passes.
	 * A failure shows the birth-date dialog.
	 */
	public void checkBithDay(  )
	{
		if("2".equals(memberType))
		{
			memberBirthYear = doctor.getBirthYear();
		}
		else
		{
			memberBirthYear = user.getBirthYear();
		}
		
		if(getCurrentYear() - memberBirthYear <= AppConstants.AGE)
		{
			error++;
			this.dateAleartDialog();
		}
		
	}
	
	
	
	
	public void isCityEmpty(EditText cityET)
	{
		// Rejects an empty name, any digit, any of the listed symbols, or a name shorter than 2
		// characters; getCity(EditText) already trimmed the name.
		if(( user.getCity()).getName().isEmpty() || (user.getCity()).getName().matches(".*[0-9].*") || user.getCity().getName().matches(".*[!,#,$,%,^,&,*,?,_,~,-,/,(,)].*")||
				user.getCity().getName().length() <2)
		{
			error++;
			if(getSelectedLanguage().getName().equals("arabic"))
			{
				this.setHintToView(cityET,res.getString(R.string.enter_your_city));
			}
			else if(getSelectedLanguage().getName().equals("english"))
			{
				this.setHintToView(cityET,res.getString(R.string.enter_your_city_en));
			}
		}
	}
	
	
	
	
	public void isTermChecked(CheckBox termCB)
	{
		// An unchecked box adds one error and shows the terms dialog.
		if(!(termCB.isChecked()))
		{
			error++;
			this.termOfServiceDialog();
		}
	}
	
	
	
	/**
	 * Builds a new dialog on each call and keeps it in a field so the OK listener can dismiss it;
	 * the window background is set to transparent.
	 */
	private void dateAleartDialog()
	{
		 installDialogDate = new Dialog(context,R.style.noTitleDialog);
		 installDialogDate.setContentView(R.layout.birth_date_alert_dialog);
		 installDialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		 Button okB = (Button) installDialogDate.findViewById(R.id.okB);
	     TextView dateAlreatTV = (TextView) installDialogDate.findViewById(R.id.dateAlreatTV);
		 if(getSelectedLanguage().getName().equals("arabic"))
		 {
			 okB.setText(res.getString(R.string.ok_lable));
			 dateAlreatTV.setText(res.getString(R.string.date_aleart));
		 }
		 else if(getSelectedLanguage().getName().equals("english"))
		 {
			 okB.setText(res.getString(R.string.ok_lable_en));
			 dateAlreatTV.setText(res.getString(R.string.date_aleart_en));
		 }
		 
	     okB.setOnClickListener(new View.OnClickListener()
	     {
		     @Override
		     public void onClick(View v)
		     {
		    	 installDialogDate.dismiss();
		     }
	     });

		installDialogDate.show();
	}
	
	
	
	/**
	 * Follows the same pattern as dateAleartDialog, with the terms layout and its own OK button
	 * id.
	 */
	private void termOfServiceDialog()
	{
		 dialogObj = new Dialog(context,R.style.noTitleDialog);
		 dialogObj.setContentView(R.layout.term_checkbox_alert_dialog);
		 dialogObj.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		 
		 TextView termAlreatTV = (TextView) dialogObj.findViewById(R.id.termAlreatTV);
		 Button okB = (Button) dialogObj.findViewById(R.id.termOkB);
		 
		 if(getSelectedLanguage().getName().equals("arabic"))
		 {
			 okB.setText(res.getString(R.string.ok_lable));
			 termAlreatTV.setText(res.getString(R.string.check_term_aleart));
		 }
		 else if(getSelectedLanguage().getName().equals("english"))
		 {
			 okB.setText(res.getString(R.string.ok_lable_en));
			 termAlreatTV.setText(res.getString(R.string.check_term_aleart_en));
		 }
		 
	     okB.setOnClickListener(new View.OnClickListener()
	     {
		     @Override
		     public void onClick(View v)
		     {
		    	 dialogObj.dismiss();
		     }
	     });
	     dialogObj.show();
	}
	
	
	/**
	 * True once any check since the last reset has failed, in this or any other instance, because
	 * the counter is static.
	 */
	public boolean isThereError()
	{
		
		if(error > 0)
		{
			return true;
		}
		return false;
	}
	
	
	/*
	 * Get current year
	 *  
	 */
	public int getCurrentYear()
	{
		// Read fresh on each call from the device clock in the default time zone.
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
}
