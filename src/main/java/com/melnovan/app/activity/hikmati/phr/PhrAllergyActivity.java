package com.melnovan.app.activity.hikmati.phr;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.TermActivity;
import com.melnovan.app.activity.hikmati.phr.phrEditActivity.PhrEditAllergyActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class Represent the UI that allows users to see the allergies
 * and get the latest allergies.
 *
 * @see ExpandableListActivity
 */

public class PhrAllergyActivity extends ExpandableListActivity {

    /**
     * These object are used to communicate with the server to get data
     * and delete data.
     *
     * @see JsonReader
     * @see DataLoader
     * @see ActionDataLoader
     */
    private JsonReader jsonReader = null;
    private DataLoader dataLoader = null;
    private ActionDataLoader deleteDataLoader = null;

    /**
     * This object to access the database and get logged member.
     *
     * @see DataProvider
     */
    private DataProvider dataProvider = null;

    /**
     * Member object to save the logged member.
     */
    private Member member = new Member();

    /**
     * This array list to store all member's allergies.
     *
     * @see HrElement
     */
    private static ArrayList<HrElement> hrElements = new ArrayList<HrElement>();

    /**
     * This object user to get the selected language.
     *
     * @see LanguageGetter
     */
    private LanguageGetter languageGetter = null;

    /**
     * Reference to customize Expandable List's adapter.
     *
     * @see CustmizeExpandableListAdapter
     */
    private CustmizeExpandableListAdapter adapter = null;

    /**
     * This object to save the selected allergies into
     * to be ready to add changes to this allergies.
     *
     * @see HrElement
     */
    private HrElement hrElement = new HrElement();

    /**
     * This int is used to collapse the previously expanded group.
     */
    private int previousGroup = -1;

    //To save the actions's names.
    private String[] phrActions;

    /**
     * This ImageView is to show please add data image
     * if the allergies array list is empty.
     */
    private ImageView pleaseAddDataIV = null;

    /**
     * The dialogs objects to create and
     * manager the dialog.
     *
     * @see DialogCreator
     * @see DialogManager
     */
    private DialogManager dialogManager = null;
    private DialogCreator dialogCreator = null;

    /**
     * Reference to the TextView of the note dialog.
     */
    private TextView noteTV = null;

    /**
     * Reference the TextView of the Expand list row.
     */
    TextView phrRowNameTV = null;

    /**
     * Refernce to the button that appearred at the bottom of the dialog.
     */
    private Button okB = null;

    private int imageRes = 0;

    private String okLable = "";
    private Boolean isGetData = false;
    private String msg = "";
    private ImageView reloadIV = null;
    private ConnectionDetector connectionDetector = null;

    /**
     * This object is used to show the progress bar.
     */
    private LinearLayout progressLL = null;

    /**
     * Order matters: the layout must be chosen before setReferences looks up its views,
     * setReferences creates the dataProvider that getLoggedMember reads from, and the member id
     * must be loaded before getData sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the content View of the allergies according to selected language.
        languageGetter = new LanguageGetter(this);
        // Also sets imageRes, which is shown in pleaseAddDataIV whenever the allergy list comes
        // back empty.
        setContentViewBySelectedLanguage();

        //set the obejects's references.
        setReferences();

        //get the logged member to send his information like:
        // member id, member name, etc...
        getLoggedMember();

        //get the logged member's allergies from the server.
        getData();

        //this is for using the google analytics.
        EasyTracker.getInstance().setContext(this);


        // The reload icon only appears when there is no connection or a load stops. Tapping it
        // hides the icon and retries the same request.
        onClickOnReload();

    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("PhrAllergiesActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * This method is to set the content View of the allergies according to selected language.
     */
    private void setContentViewBySelectedLanguage() {
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            setContentView(R.layout.phr_view);
            imageRes = R.drawable.phr_allergies_arabic;
        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
            setContentView(R.layout.phr_view_en);
            imageRes = R.drawable.phr_allergies_english;

        }
    }

    /**
     * This method is used to get the logged member's allergie.
     */
    private void getData() {
        // With no connection, no request is sent. Only the reload icon is shown, so the list keeps
        // whatever it held before.
        if (connectionDetector.isConnect()) {
            jsonReader.getMemberData(member.getId(), "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/getmemberallergies", dataLoader);
        } else
            reloadIV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        super.onGroupExpand(groupPosition);


        // Keeps at most one group expanded. previousGroup starts at -1, so the first expand
        // collapses a position that does not exist. Re-expanding the same group skips the collapse
        // so it does not close itself.
        if (groupPosition != previousGroup)
            getExpandableListView().collapseGroup(previousGroup);

        previousGroup = groupPosition;
    }


    /**
     * this method is to get the logged member from the data base.
     */
    private void getLoggedMember() {
        // The database is opened only for this single read and closed straight after.
        dataProvider.open();
        member = dataProvider.getLoggedMember();
        dataProvider.close();
    }

    /**
     * this method is to try to reload the data
     * if we don't have get it.
     */
    private void onClickOnReload() {
        reloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadIV.setVisibility(View.GONE);
                getData();
            }
        });
    }

    /**
     * this method is to set the references of the objects.
     */
    private void setReferences() {

        connectionDetector = new ConnectionDetector(this);
        progressLL = (LinearLayout) findViewById(R.id.progressLL);
        pleaseAddDataIV = (ImageView) findViewById(R.id.pleaseAddDataIV);
        jsonReader = new JsonReader(this);
        dataProvider = new DataProvider(this);
        languageGetter = new LanguageGetter(this);
        reloadIV = (ImageView) findViewById(R.id.reloadIV);

        // Rebuilt every time setReferences runs, including from onResume, so the loader always
        // refers to the current progressLL and views.
        dataLoader = new DataLoader(progressLL, this) {

            @Override
            public void readJson(JSONObject jsonObject) throws JSONException {
                // Marks that at least one response has been read. onResume relies on this flag
                // before it rebuilds the screen.
                isGetData = true;
                hrElements.clear();
                // The list is replaced by the parsed result. Child rows look up hrElements by
                // groupPosition, so the groups from jsonReader.getGroups() must stay in the same
                // order and count as this list.
                hrElements = jsonReader.readPHRElementData(jsonObject);
                // For an empty result the placeholder image is shown over an empty list.
                if (hrElements.size() != 0) {
                    pleaseAddDataIV.setVisibility(View.GONE);
                    setAdapter();
                } else {
                    pleaseAddDataIV.setImageResource(imageRes);
                    pleaseAddDataIV.setVisibility(View.VISIBLE);
                setAdapter();
                }

            }

            @Override
            public void stopTask() {
                // Called when a load stops, so the user gets the reload icon to try again.
                reloadIV.setVisibility(View.VISIBLE);
            }
        };

        /**
         * Creating the dialogs
         */
        dialogCreator = new DialogCreator(this) {

            @Override
            public void customizeView(final Dialog dialog) {
                Button cancelB = (Button) dialog.findViewById(R.id.cancelB);
                Button deleteB = (Button) dialog.findViewById(R.id.deleteB);

                cancelB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                deleteB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // hrElement is assigned by the delete row's click handler before this
                        // dialog is opened, so it names the row the user chose.
                        deleteAllergy(hrElement);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void customizeView(final Dialog dialog, String msg) {

                // This variant builds the note dialog: it shows the given message and an OK button
                // labelled in the selected language.
                noteTV = (TextView) dialog.findViewById(R.id.noteTV);
                noteTV.setText(msg);

                okB = (Button) dialog.findViewById(R.id.okB);

                // If the language is neither arabic nor english, okLable keeps its previous value,
                // which starts as an empty string.
                if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
                    okLable = getString(R.string.ok_lable);
                else if (languageGetter.getSelectedLanguage().getName().equals("english"))
                    okLable = getString(R.string.ok_lable_en);

                okB.setText(okLable);
                okB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };

        dialogManager = new DialogManager(this);

        /**
         * Data loader for deleting an allergy.
         */
        deleteDataLoader = new ActionDataLoader(this) {

            // Nothing is shown when a delete request stops.
            @Override
            public void stopTask() {
            }

            @Override
            public void readJson(JSONObject jsonObject) throws JSONException {
                try {

                    JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

                    // msg keeps its previous value if the language is neither arabic nor english.
                    if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
                        msg = msgJsonObject.getString("arabic");
                    else if (languageGetter.getSelectedLanguage().getName().equals("english"))
                        msg = msgJsonObject.getString("english");

                    // On success "1", the list is fetched again so the deleted allergy disappears.
                    // Any other value shows the server's message instead.
                    if (jsonObject.getString("success").equals("1")) {
                        getData();
                    } else {
                        dialogManager.showAlertDialog(msg);
                    }
                } catch (JSONException e) {

                    // A response without "msg" or "success" is only logged, and the screen is left
                    // as it was.
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * this method is used to delete the selected allergy.
     *
     * @param phrElement
     */
    private void deleteAllergy(HrElement phrElement) {
        // Sends the member id along with the element. The reply is handled by
        // deleteDataLoader.readJson.
        jsonReader.deleteHrElement(phrElement, member.getId(),
                "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/deleteMemberPhrElement",
                deleteDataLoader);
    }

    /**
     * Builds a new adapter from the groups jsonReader parsed last. Each group is an allergy, and
     * its child row holds the four actions.
     */
    private void setAdapter() {

        /**
         * Creating the adapter of the expand list view.
         * via implements the CustmizeExpandableListAdapter class .
         *
         *
         */
        adapter = new CustmizeExpandableListAdapter(this,
                jsonReader.getGroups(), R.layout.phr_expandable_row,
                R.layout.phr_expandable_child_row) {

            /**
             * edit the group view.
             */
            @Override
            public void convertGroupView(View convertView,
                                         Group group, final int groupPosition) {


                phrRowNameTV = (TextView) convertView.findViewById(R.id.phrRowNameTV);
                TextView phrRowDateTV = (TextView) convertView.findViewById(R.id.phrRowDateTV);

                phrRowNameTV.setText(group.getRoot());
                phrRowDateTV.setVisibility(View.GONE);
                // The icon goes on the right-hand side for both languages.
                phrRowNameTV.setCompoundDrawables(null, null,
                        changeImageScale(R.drawable.phr_row_icon), null);

            }


            /**
             * Edit the Child view.
             *
             * @param convertView
             * @param childName
             * @param groupPosition
             */
            @Override
            public void convertChildView(View convertView, String childName,
                                         final int groupPosition) {

                /**
                 * This method to set the listener of the comment TextView (pop up
                 * dialog will appear).
                 *
                 * get the reference of the comment TextView.
                 * -set the text of the comment TextView.
                 * -set the drawable of it.
                 */
                TextView commentTV = (TextView) convertView
                        .findViewById(R.id.commentTV);
                //-set the text of the comment TextView.
                commentTV.setText(" " + getPhrActions()[0]);
                //-set the drawable of it.
                commentTV.setCompoundDrawables(null, null,
                        changeChildImageScale(R.drawable.comment), null);
                //make listener to it
                commentTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EasyTracker.getTracker().sendEvent("Comment", "click", "Allergies", 1L);
                        //get the note of the selected allergy.
                        String note = hrElements.get(groupPosition).getNote();

                        //if the note is empty or == "null" replace on it by message says that
                        //there is no commnet for the selected hr element.
                        if (note.isEmpty() || note.equals("null")) {
                            if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
                                note = getString(R.string.no_comment_lable);
                            else if (languageGetter.getSelectedLanguage().getName().equals("english"))
                                note = getString(R.string.no_comment_lable_en);
                        }

                        //call the show dialog method from the dialog creator to show
                        //this dialog by now the id of the layout that this dialog uses and
                        //the note of the current hr element.
                        dialogCreator.showDialog(R.layout.note_dialog, note);

                    }
                });


                /**
                 * This method to set the listener of the edit TextView (go to edit
                 * activity).
                 *
                 * get the reference of the edit TextView.
                 * -set the text of the edit TextView.
                 *
                 */
                TextView editTV = (TextView) convertView.findViewById(R.id.editTV);
                //-set the text of the edit TextView.
                editTV.setText(getPhrActions()[1]);
                editTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit, add and delete do nothing when offline, and nothing tells the user
                        // why.
                        if (connectionDetector.isConnect()) {
                            EasyTracker.getTracker().sendEvent("Edit", "click", "Allergies", 1L);

                            Intent goToEdit = new Intent(PhrAllergyActivity.this, PhrEditAllergyActivity.class);
                            // The selected element is passed as a Serializable extra under
                            // "hrElement".
                            goToEdit.putExtra("hrElement", hrElements.get(groupPosition));
                            goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
                            goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(goToEdit);
                        }
                    }
                });


                /**
                 * This method to set the listener of the definition TextView (go to
                 * term activity).
                 *
                 * get the reference of the definition TextView.
                 * -set the text of the definition TextView.
                 *
                 */
                TextView definitionTV = (TextView) convertView.findViewById(R.id.definitionTV);
                //-set the text of the definition TextView.
                definitionTV.setText(getPhrActions()[2]);
                definitionTV.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View v) {
                        // A termId of 0 means the allergy has no definition. Such rows hide this
                        // action (see below) and ignore clicks.
                        if (!(hrElements.get(groupPosition).getTermId() == 0) && connectionDetector.isConnect()) {
                            EasyTracker.getTracker().sendEvent("Definition", "click", "Allergies", 1L);

                            Intent intent = new Intent(PhrAllergyActivity.this, TermActivity.class);
                            intent.putExtra("id", hrElements.get(groupPosition).getTermId());
                            // Both language names are passed so TermActivity can title itself in
                            // either language.
                            intent.putExtra("arabicName", getString(R.string.allergy_lable));
                            intent.putExtra("englishName", getString(R.string.allergy_lable_en));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    }
                });

                // Rows are recycled, so visibility must be set both ways on every bind.
                if (hrElements.get(groupPosition).getTermId() == 0) {
                    definitionTV.setVisibility(View.GONE);
                } else
                    definitionTV.setVisibility(View.VISIBLE);

                /**
                 * This method to set the listener of the delete TextView (open
                 * confirm delete Dialog).
                 *
                 * get the reference of the delete TextView.
                 * -set the text of the delete TextView.
                 *
                 */
                TextView deleteTV = (TextView) convertView.findViewById(R.id.deleteTV);
                //-set the text of the delete TextView.
                deleteTV.setText(getPhrActions()[3]);
                deleteTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectionDetector.isConnect()) {

                            EasyTracker.getTracker().sendEvent("Delete", "click", "Allergies", 1L);
                            // Remembered here and read later by the confirm dialog's delete
                            // button.
                            hrElement = hrElements.get(groupPosition);

                            if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
                                dialogCreator.showDialog(R.layout.confirm_delete_dialog);
                            else if (languageGetter.getSelectedLanguage().getName().equals("english"))
                                dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
                        }
                    }
                });

                //set the images of the actions
                //according the selected language.
                if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                    definitionTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.define), null);
                    deleteTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.phr_delete), null);
                    editTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.modify), null);
                    commentTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.comment), null);
                } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                    definitionTV.setCompoundDrawables(changeChildImageScale(R.drawable.define), null, null, null);
                    definitionTV.setGravity(Gravity.LEFT);

                    deleteTV.setCompoundDrawables(changeChildImageScale(R.drawable.phr_delete), null, null, null);
                    deleteTV.setGravity(Gravity.LEFT);

                    editTV.setCompoundDrawables(changeChildImageScale(R.drawable.modify), null, null, null);
                    editTV.setGravity(Gravity.LEFT);

                    commentTV.setCompoundDrawables(changeChildImageScale(R.drawable.comment), null, null, null);
                    commentTV.setGravity(Gravity.LEFT);
                }
            }
        };
        setListAdapter(adapter);
    }

    /**
     * This method retrun the actions's names according the the selected language.
     *
     * @return
     */
    private String[] getPhrActions() {
        // Indices used by the rows: 0 comment, 1 edit, 2 definition, 3 delete. Both arrays need at
        // least four entries. For any other language, the previously loaded array is returned, and
        // that is null on the first call.
        if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
            phrActions = getResources().getStringArray(R.array.phr_array);
        else if (languageGetter.getSelectedLanguage().getName().equals("english"))
            phrActions = getResources().getStringArray(R.array.phr_array_en);

        return phrActions;
    }

    /**
     * This method is used to add the allergy.
     *
     * @param v
     */
    public void add(View v) {
        if (connectionDetector.isConnect()) {
            EasyTracker.getTracker().sendEvent("Add", "click", "Allergies", 1L);
            Intent goToEdit = new Intent(PhrAllergyActivity.this, PhrEditAllergyActivity.class);
            goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Requires the starting intent to carry extras. If it has none, getExtras() returns
            // null and this line throws.
            goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
            startActivity(goToEdit);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a first successful load is the layout inflated again and every reference and
        // loader rebuilt. No new request is made here, and the placeholder reflects whatever the
        // static list already holds.
        if (isGetData) {
            setContentViewBySelectedLanguage();
            setReferences();
            onClickOnReload();

            // Mirrors the empty-list handling in dataLoader.readJson.
            if (hrElements.size() != 0) {
                pleaseAddDataIV.setVisibility(View.GONE);
            } else {
                pleaseAddDataIV.setImageResource(imageRes);
                pleaseAddDataIV.setVisibility(View.VISIBLE);
            }
        }

    }
}
