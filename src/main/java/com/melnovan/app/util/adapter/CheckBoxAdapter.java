/*
 * Binds a list of symptoms to checkbox rows and mirrors each box's state into the selection held
 * statically by ItemSelected, capped at eight entries. getView inflates a row in the layout for
 * the current language and builds a holder once per new row. It tags the checkbox with the row's
 * symptom, so the listener always edits the symptom the row now shows. Each check also sends an
 * analytics event naming the body part and gender.
 */
package com.melnovan.app.util.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.symptom.Symptom;

import java.util.List;

public class CheckBoxAdapter extends  ArrayAdapter<Symptom> {

  private final Activity context;
  private final List<Symptom> list;
  /**
   * Static, so every instance of this adapter shares it; it only carries the result of the
   * duplicate search to the add step in the listener.
   */
  private static boolean isExist = false;
  /**
   * The add test size <= 7 lets the selection grow from zero up to eight items; a ninth is
   * refused.
   */
  private static final int maxNumOfSelectedSymptom = 8;
  private DialogManager dialogManager = null;
  private ItemSelected itemSelected = new ItemSelected();
  private LanguageGetter languageGetter = null;
  private String bodyPartName = "";
  private String genderType = "";

  static class ViewHolder {
    protected TextView symptomArabicNameTV;
    protected TextView symptomEnglishNameTV;
    protected CheckBox checkbox;
  }

  public CheckBoxAdapter(Activity context, List<Symptom> list, String genderType,String bodyPartName) {
    super(context, R.layout.symptom_checkbox_row, list);
    this.context = context;
    this.list = list;
    dialogManager = new DialogManager(context);
    languageGetter = new LanguageGetter(context);
    this.bodyPartName=bodyPartName;
    this.genderType=genderType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    if (convertView == null) {
      
      if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
        view = context.getLayoutInflater().inflate(R.layout.symptom_checkbox_row, null);  
      }else if(languageGetter.getSelectedLanguage().getName().equals("english")){
        view = context.getLayoutInflater().inflate(R.layout.symptom_checkbox_row_en, null);  
      }
      // configure view holder
      final ViewHolder viewHolder = new ViewHolder();
      viewHolder.symptomArabicNameTV = (TextView) view.findViewById(R.id.symptomArabicNameTV);
      viewHolder.symptomEnglishNameTV = (TextView) view.findViewById(R.id.symptomEnglishNameTV);
      viewHolder.checkbox = (CheckBox) view.findViewById(R.id.symptomCB);
      viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // The symptom comes from the checkbox tag, not from position, because the row view and
          // its listener are reused for other positions.
          Symptom element = (Symptom) viewHolder.checkbox.getTag();
          element.setSelected(buttonView.isChecked());
          // Unchecking removes the first selected item with the same id and stops; if none
          // matches, nothing is removed.
          if (!isChecked) {
			for(Symptom symptom : ItemSelected.getItems()){
				if(element.getId() == symptom.getId()){
					System.out.println(symptom.getId());
					itemSelected.removeItem(symptom);
					return;
				}
			}

          }
          
          else{
              
		      
		      isExist = false;
		      EasyTracker.getTracker().sendEvent( element.getArabicName()+"-"+bodyPartName, "select", genderType, 0L);
		      if (!(ItemSelected.getItems().isEmpty())) {
		        for (Symptom symptom : ItemSelected.getItems()) {
		          if (element.getId() == symptom.getId()) {
		            isExist = true;
		            break;
		          }
		        }
		      }
			  if (!isExist) {
				// Example: with eight items selected, 8 <= 7 fails, so the box is unchecked and
				// the alert shown; that setChecked(false) reruns this listener, which clears the
				// symptom's flag and finds nothing to remove.
				if(ItemSelected.getItems().size() <= (maxNumOfSelectedSymptom - 1)){
			        itemSelected.addItem(element);
				}
				else{
					viewHolder.checkbox.setChecked(false);
					dialogManager.showAlertMaxNumberSymptoms();
				}
			  } 
			}
        }
      });
      view.setTag(viewHolder);
      // On both new and recycled rows the tag is set before setChecked below, so the listener it
      // triggers acts on this row's symptom.
      viewHolder.checkbox.setTag(list.get(position));
    } else {
      view = convertView;
      ((ViewHolder) view.getTag()).checkbox.setTag(list.get(position));
    }
    final ViewHolder holder = (ViewHolder) view.getTag();
    holder.symptomArabicNameTV.setText(list.get(position).getArabicName());
    holder.symptomEnglishNameTV.setText(list.get(position).getEnglishName());
    // A row is checked when its symptom is among the selected items, else by its own flag; the box
    // is set once, after the pass, since a change runs the listener that edits the selection.
    if(!ItemSelected.getItems().isEmpty()){
      boolean checked = list.get(position).isSelected();
      for(Symptom item:ItemSelected.getItems()){
        if(list.get(position).getId() == item.getId()){
          checked = true;
        }
      }
      holder.checkbox.setChecked(checked);
    }else{
      holder.checkbox.setChecked(list.get(position).isSelected());
    }
    
    return view;
  }
}
