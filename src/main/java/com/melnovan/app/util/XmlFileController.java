/*
 * Reads XML files from the app's assets into lists of model objects and, for countries and
 * remind-before values, into the string lists shown by Android spinners. Units, days, emergency
 * numbers and common phrases go through a pull parser: each public method opens the asset and
 * hands the parser to a private loop that builds one object per record element. Countries,
 * categories and remind-before values are instead mapped whole by a Simple XML Persister. Country
 * data, the last parsed categories and the adapter are static and so shared by all instances,
 * while the remind-before lists belong to each instance. getCountryName and getCountriesList hold
 * data only after displayCountries has run, and the methods that touch the spinner need the
 * two-argument constructor.
 */
package com.melnovan.app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melnovan.app.util.model.CommonPhrElement;
import com.melnovan.app.util.model.Day;
import com.melnovan.app.util.model.EmergencyNumber;
import com.melnovan.app.util.model.Unit;
import com.melnovan.app.util.model.category.Categories;
import com.melnovan.app.util.model.category.Category;
import com.melnovan.app.util.model.country.Countries;
import com.melnovan.app.util.model.country.Country;
import com.melnovan.app.util.model.remindBefore.RemindBefore;
import com.melnovan.app.util.model.remindBefore.RemindBeforevalues;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlFileController {

   /**
    * Last document read by displayCountries; being static, it outlives the instance that parsed
    * it.
    */
   private static Countries countries = null;
    /**
     * Index-aligned with countryName: position 0 holds an empty placeholder Country, so spinner
     * position i maps to countriesList.get(i).
     */
    private static ArrayList<Country> countriesList = new ArrayList<Country>();
    private static ArrayList<String> countryName = new ArrayList<>();
    /**
     * Public and static, so whichever of setCountryAdapter or displayRemindBefore ran last, in any
     * instance, owns this field.
     */
    public static ArrayAdapter<String> adapter = null;

    /**
     * Static, so a failed read in getCategoriesList leaves the result of an earlier successful
     * read in place.
     */
    private static Categories categories = null;
    /**
     * Stays null unless the two-argument constructor was used.
     */
    private Spinner spinner = null;

    /**
     * Rebuilt from scratch on every displayRemindBefore call, replacing any list handed to
     * setRemindBeforesList.
     */
    private ArrayList<RemindBefore> remindBeforesList = null;
    private ArrayList<String> remindBeforeNames = null;

    private LanguageGetter languageGetter = null;

    public XmlFileController(Context context) {
        this.context = context;
        // The language reported by this getter decides which name column displayCountries and
        // displayRemindBefore put into the spinner lists.
        languageGetter = new LanguageGetter(context);
    }

    public XmlFileController(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;
        languageGetter = new LanguageGetter(context);
    }

    /**
     * Returns the static list itself rather than a copy, so its contents change whenever any
     * instance calls displayCountries.
     */
    public static ArrayList<String> getCountryName() {
        return countryName;
    }

    private Context context = null;
    /**
     * Reassigned on each Persister-based load; it carries nothing between calls.
     */
    AssetManager assetManager;

    // pull parser factory
    private XmlPullParserFactory pullParserFactory;

    /**
     *
     * UNIT
     */

    // method for parsing unit xml file
    public ArrayList<Unit> getUnits(String xmlName) {
        // Returned empty if opening or parsing the asset throws one of the two caught exception
        // types.
        ArrayList<Unit> units = new ArrayList<Unit>();
        try {
            // get the parser
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // set input file
            InputStream in_s = this.context.getAssets().open(xmlName);
            // With namespace processing off, getName returns the raw tag text, which is what the
            // string comparisons in the parse loop match against.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            // A NumberFormatException from a non-numeric value tag is neither of the caught types,
            // so it propagates to the caller.
            units = parseUnitsXML(parser);
            in_s.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return units;
    }


    // method for parsing unit xml data
    private ArrayList<Unit> parseUnitsXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Unit> units = null;
        // Right after setInput the parser sits at START_DOCUMENT, so the first pass through the
        // switch creates the result list.
        int eventType = parser.getEventType();
        Unit unit = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    units = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    // Child tags met before the first unit element are skipped because unit is
                    // still null, and a repeated child tag inside one unit overwrites the earlier
                    // value.
                    if (name.equals("unit")) {
                        unit = new Unit();
                    } else if (unit != null) {

                        if (name.equals("value")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the END_TAG case below only sees tags not consumed this way,
                            // such as the closing unit. Example:
                            // <unit><value>5</value><english_name>Meter</english_name></unit> sets
                            // value 5, then the English name, and the unit is added on </unit>.
                            unit.setValue(Long.parseLong(parser.nextText()));
                        } else if (name.equals("arabic_name")) {
                            unit.setArabicName(parser.nextText());
                        } else if (name.equals("english_name")) {
                            unit.setEnglishName(parser.nextText());
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The closing tag is matched ignoring case, while the opening tag must be
                    // exactly lowercase unit.
                    if (name.equalsIgnoreCase("unit") && unit != null) {
                        units.add(unit);
                    }
            }
            eventType = parser.next();
        }
        return units;
    }


    /**
     *
     * DAY
     */
    // method for parsing day xml file
    public ArrayList<Day> getDays() {
        // Returned empty if opening or parsing days.xml throws one of the caught types.
        ArrayList<Day> days = new ArrayList<Day>();
        try {
            // get the parser
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // set input file
            InputStream in_s = this.context.getAssets().open("days.xml");
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            days = parseDaysXML(parser);
            in_s.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return days;
    }


    // method for parsing day xml data
    private ArrayList<Day> parseDaysXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Day> days = null;
        int eventType = parser.getEventType();
        Day day = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    days = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equals("day")) {
                        day = new Day();
                    } else if (day != null) {

                        if (name.equals("value")) {
                            // The day value is kept as text, not parsed into a number.
                            day.setValue(parser.nextText());
                        } else if (name.equals("arabic_name")) {
                            day.setArabicName(parser.nextText());
                        } else if (name.equals("english_name")) {
                            // English day names are normalised with toCamelCase here, while
                            // getUnits stores them as read.
                            day.setEnglishName(TextCaseManipulation.toCamelCase(parser.nextText()));
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("day") && day != null) {
                        days.add(day);
                    }
            }
            eventType = parser.next();
        }
        return days;
    }

    public void displayCountries(String xmlCountryName) {

        // Simple XML maps the whole document onto the annotated Countries class in one read,
        // instead of walking parser events.
        Serializer serializer = new Persister();
        try {
            // The lists are static and shared by every instance, so they are emptied before
            // refilling.
            countriesList.clear();
            countryName.clear();
            assetManager = this.context.getAssets();
            InputStream in_s = assetManager.open(xmlCountryName);
            countries = serializer.read(Countries.class, in_s);
            in_s.close();
            // empty placeholder entry at the first position
            Country selectCountry = new Country();
            countriesList.add(selectCountry);
            // An empty label paired with the placeholder Country, so the spinner starts with a
            // blank choice and both lists keep equal indices.
            countryName.add("");
            for (Country country : countries.getCountries()) {
                // inflates country array list
                countriesList.add(country);

                // adds name of the country
                if (languageGetter.getSelectedLanguage().getName().equals("arabic")){
                    countryName.add(country.getName());
                }else if(languageGetter.getSelectedLanguage().getName().equals("english")){
                    countryName.add(TextCaseManipulation.toCamelCase(country.getEnglishName()));
                }

            }
        } catch (IOException e) {
            // If opening or reading fails, both static lists are left empty, since they were
            // cleared before the read.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCountryAdapter(ArrayList<String> countryList) {

        // spinner must have been set through the two-argument constructor, otherwise this throws.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, countryList);
        // Uses the platform's built-in spinner layouts, and the list passed in becomes the
        // adapter's data.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void displayRemindBefore(String remindBeforevaluesXmlName) {

        // initialize resources
        RemindBeforevalues remindBeforevalues = new RemindBeforevalues();
        remindBeforesList = new ArrayList<>();
        remindBeforeNames = new ArrayList<>();

        Serializer serializer = new Persister();
        try {
            assetManager = this.context.getAssets();
            InputStream in_s = assetManager.open(remindBeforevaluesXmlName);
            remindBeforevalues = serializer.read(RemindBeforevalues.class, in_s);
            in_s.close();
            for (RemindBefore remindBefore : remindBeforevalues.getRemindBefores()) {
                // inflates remind before array list
                remindBeforesList.add(remindBefore);

                // adds name of the remind before value
                if (languageGetter.getSelectedLanguage().getName().equals("arabic")){
                    remindBeforeNames.add(remindBefore.getArabicName());
                }else if(languageGetter.getSelectedLanguage().getName().equals("english")){
                    remindBeforeNames.add(remindBefore.getEnglidhName());
                }

            }
            // Replaces the static adapter, so the field no longer refers to any country adapter
            // made earlier by setCountryAdapter.
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, remindBeforeNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Without a spinner this throws NullPointerException, which the generic catch below
            // absorbs after both lists are already filled.
            spinner.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ArrayList<RemindBefore> getRemindBeforesList() {
        return remindBeforesList;
    }

    /**
     * The next displayRemindBefore call discards whatever list is set here.
     */
    public void setRemindBeforesList(ArrayList<RemindBefore> remindBeforesList) {
        this.remindBeforesList = remindBeforesList;
    }

    public ArrayList<String>    getRemindBeforeName() {
        return remindBeforeNames;
    }

    public void setRemindBeforeName(ArrayList<String> remindBeforeName) {
        this.remindBeforeNames = remindBeforeName;
    }

    public ArrayList<Country> getCountriesList() {
        return countriesList;
    }

    /**
     * Reads categories.xml afresh on every call rather than reusing the static field.
     */
    public ArrayList<Category> getCategoriesList() {

        /*The Serializer interface supports four operations:
                read, write, validate and transform.*/
        Serializer serializer = new Persister();
        try {
            // reads the categories xml file
            assetManager = this.context.getAssets();
            InputStream in_s = assetManager.open("categories.xml");
            categories = serializer.read(Categories.class, in_s);
            in_s.close();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed read this returns the categories from an earlier successful call, since
        // the static field is not reset.
        return categories.getCategories();
    }


    /**
     *
     * EMARGENCY NUMBERS
     */

    // method for parsing emergency number xml file
    public ArrayList<EmergencyNumber> getEmargencyNumber(String xmlName) {

        // Returned empty if opening or parsing the asset throws one of the caught types.
        ArrayList<EmergencyNumber> emergencyNumbers = new ArrayList<EmergencyNumber>();
        try {
            // get the parser
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // set input file
            InputStream in_s = this.context.getAssets().open(xmlName);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            emergencyNumbers = parseEmargencyNumbersXML(parser);
            in_s.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return emergencyNumbers;
    }

    // method for parsing emargency number xml data
    private ArrayList<EmergencyNumber> parseEmargencyNumbersXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<EmergencyNumber> emergencyNumbers = null;
        int eventType = parser.getEventType();
        EmergencyNumber emergencyNumber = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    emergencyNumbers = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    // The opening tag must match EmergencyNumber exactly, even though the END_TAG
                    // check below ignores case.
                    if (name.equals("EmergencyNumber")) {
                        emergencyNumber = new EmergencyNumber();
                    } else if (emergencyNumber != null) {

                        if (name.equals("code")) {
                            // All six fields are stored as strings, exactly as written in the
                            // file.
                            emergencyNumber.setCountryCode(parser.nextText());
                        } else if (name.equals("arabic_name")) {
                            emergencyNumber.setArabicName(parser.nextText());
                        } else if (name.equals("english_name")) {
                            // Only english_name goes through toCamelCase; the Arabic name is
                            // stored as read.
                            emergencyNumber.setEnglishName(TextCaseManipulation.toCamelCase(parser.nextText()));
                        } else if (name.equals("police")) {
                            emergencyNumber.setPolice(parser.nextText());
                        } else if (name.equals("medical")) {
                            emergencyNumber.setMedical(parser.nextText());
                        } else if (name.equals("fire")) {
                            emergencyNumber.setFire(parser.nextText());
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    if (name.equalsIgnoreCase("EmergencyNumber") && emergencyNumber != null) {
                        emergencyNumbers.add(emergencyNumber);
                    }
            }
            eventType = parser.next();
        }
        return emergencyNumbers;
    }


    /**
     *
     * COMMON PHRASE
     */

    // method for parsing common phrase xml file
    public ArrayList<CommonPhrElement> getCommonPhrElements(String xmlName) {

        // Returned empty if opening or parsing the asset throws one of the caught types.
        ArrayList<CommonPhrElement> commonPhrElements = new ArrayList<CommonPhrElement>();
        try {
            // get the parser
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // set input file
            InputStream in_s = this.context.getAssets().open(xmlName);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);
            commonPhrElements = parseCommonPhrElements(parser);
            in_s.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commonPhrElements;
    }

    // method for parsing common phrase xml data
    private ArrayList<CommonPhrElement> parseCommonPhrElements(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<CommonPhrElement> commonPhrElements = null;
        int eventType = parser.getEventType();
        CommonPhrElement commonPhrElement = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    commonPhrElements = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if (name.equals("CommonPhrElement")) {
                        commonPhrElement = new CommonPhrElement();
                    } else if (commonPhrElement != null) {

                        if (name.equals("id")) {
                            // The id must be an integer; a non-numeric id throws
                            // NumberFormatException, which getCommonPhrElements does not catch.
                            commonPhrElement.setId(Integer.parseInt(parser.nextText()));
                        } else if (name.equals("arabic_name")) {
                            commonPhrElement.setArabicName(parser.nextText());
                        } else if (name.equals("english_name")) {
                            commonPhrElement.setEnglishName(TextCaseManipulation.toCamelCase(parser.nextText()));
                        }
                    }
            break;

            case XmlPullParser.END_TAG:
            name =parser.getName();
            // Closing the record adds the built element; text before the first CommonPhrElement
            // start tag is ignored because commonPhrElement is still null.
            if(name.equalsIgnoreCase("CommonPhrElement") && commonPhrElement != null){
                commonPhrElements.add(commonPhrElement);
            }
            }
            eventType =parser.next();
        }
        return commonPhrElements;
    }

}
