/*
 * Abstract expandable-list adapter over the caller's list of Group objects, where each child is a
 * String from its group's children. Counts and items are read from that list on every call.
 * getGroupView and getChildView reuse convertView or inflate the group or child row layout, then
 * pass the row to the subclass's convertGroupView or convertChildView to fill. The scale helpers
 * return drawables with reduced bounds for compound drawables.
 */
package com.melnovan.app.util.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.melnovan.app.util.model.Group;

import java.util.ArrayList;

/**
 * Base expandable-list adapter that inflates the group and child rows and hands each one to
 * convertGroupView or convertChildView.
 */
public abstract class CustmizeExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Holds the caller's list by reference, so adding or removing groups there changes the counts
	 * this adapter reports.
	 */
	private ArrayList<Group> groups;
	private int groupRowID;
	private int childRowID;

	public CustmizeExpandableListAdapter(Context context, ArrayList<Group> groups, int groupRowID, int childRowID) {
		this.context = context;
		this.groups = groups;
		this.groupRowID = groupRowID;
		this.childRowID = childRowID;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false; child ids repeat across
		// groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(groupRowID, parent, false);
		convertGroupView(row, groups.get(groupPosition), groupPosition);
		return row;
	}

	/**
	 * The child row is handed on with its group's position, which indexes the caller's own lists.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(childRowID, parent, false);
		// The subclass gets only the child text and the group position, not the child position.
		convertChildView(row, groups.get(groupPosition).getChildren().get(childPosition), groupPosition);
		return row;
	}

	/**
	 * The group icon, with bounds at 30% of its size for setCompoundDrawables.
	 */
	public Drawable changeImageScale(int resID) {
		return scale(resID, 0.3);
	}

	/**
	 * A child-row action icon, with bounds at 30% of its size for setCompoundDrawables.
	 */
	public Drawable changeChildImageScale(int resID) {
		return scale(resID, 0.3);
	}

	private Drawable scale(int resID, double factor) {
		Drawable drawable = context.getResources().getDrawable(resID);
		// Bounds are 30% of the intrinsic size, truncated by the int cast. For example, a 100×33
		// icon gets bounds 30×9, since 33 × 0.3 = 9.9.
		drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * factor),
				(int) (drawable.getIntrinsicHeight() * factor));
		return drawable;
	}

	public abstract void convertGroupView(View convertView, Group group, int groupPosition);

	public abstract void convertChildView(View convertView, String child, int groupPosition);
}
