/*
 * Binds a list of Goal objects to view_goal rows and keeps each row's selection in the Goal's
 * nullable selected flag, where null means unselected. A click acts only on the row that
 * ChooseYourGoalActivity reports as current. It clears every other row, toggles the clicked one
 * and then enables or disables the activity's button depending on whether any goal remains
 * selected. The activity reads the result through getSelectedGoals, can preselect goals with
 * setSelectedItems and can locate a row by its icon with getPositionByTag.
 */
package gartetor.com.br.nufitness.adapters;

import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.Goal;
import gartetor.com.br.nufitness.ui.activities.ChooseYourGoalActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter da lista de objetivos.
 *
 */
public class GoalsAdapter
		extends RecyclerView.Adapter<GoalsAdapter.ViewHolder>
{

	/**
	 * The constructor keeps the caller's list itself, so selection flags changed here also show in
	 * that list.
	 */
	public  ArrayList<Goal> mGoals = new ArrayList<>();
	private final Context         mContext;
	private final LayoutInflater  mInflater;

	public GoalsAdapter(Context context, ArrayList<Goal> goals) {
		mGoals = goals;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}


	@Override
	public GoalsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.view_goal, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Goal data = mGoals.get(position);
		// The icon string set as the tag is the value that getPositionByTag matches.
		holder.itemView.setTag(data.icon);
		holder.tv.setText(data.text);
		if (data.desc != null) {
			holder.msg.setText(data.desc);
			holder.msg.setVisibility(View.VISIBLE);
		}
		else
			holder.msg.setVisibility(View.GONE);

		// A null or false flag renders the row in gray with the off icon.
		if (mGoals.get(position).selected != null && data.selected) {
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
			holder.msg.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
			holder.img.setImageDrawable(
					mContext.getResources().getDrawable(R.drawable.ic_ok_select_on));
		}
		else {
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
			holder.msg.setTextColor(mContext.getResources().getColor(R.color.colorGray));
			holder.img.setImageDrawable(
					mContext.getResources().getDrawable(R.drawable.ic_ok_select_off));
		}
	}

	@Override
	public int getItemCount() {
		return mGoals.size();
	}


	public class ViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener
	{
		private TextView  tv;
		private TextView  msg;
		private ImageView img;

		public ViewHolder(View itemview) {
			super(itemview);
			tv = itemview.findViewById(R.id.text);
			msg = itemview.findViewById(R.id.msg);
			img = itemview.findViewById(R.id.img);
			itemview.setOnClickListener(this);
		}


		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// mContext must be a ChooseYourGoalActivity, or this cast throws. Clicks on any row
			// other than its currentPosition are ignored.
			if (((ChooseYourGoalActivity) mContext).currentPosition != getAdapterPosition())
				return;
			// For example, with A selected, clicking B clears and rebinds A and C, and then B
			// turns on. Clicking B again turns it off, leaving nothing selected. The clicked row
			// is skipped there and updated directly below.
			unselectAll(getAdapterPosition());
			if (mGoals.get(getAdapterPosition()).selected != null
					&& mGoals.get(getAdapterPosition()).selected) {
				mGoals.get(getAdapterPosition()).selected = false;
				img.setImageDrawable(
						mContext.getResources().getDrawable(R.drawable.ic_ok_select_off));
				tv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
				msg.setTextColor(mContext.getResources().getColor(R.color.colorGray));
			}
			else {
				mGoals.get(getAdapterPosition()).selected = true;
				img.setImageDrawable(
						mContext.getResources().getDrawable(R.drawable.ic_ok_select_on));
				tv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
				msg.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
			}
			// Returns at the first selected goal with the button enabled; the button is disabled
			// only if none is selected.
			for (Goal goal : mGoals) {
				if (goal.selected != null && goal.selected) {
					((ChooseYourGoalActivity) mContext).enableBtn(true);
					return;
				}
			}
			((ChooseYourGoalActivity) mContext).enableBtn(false);
		}
	}

	public void unselectAll(int position) {
		for (int i = 0; i < mGoals.size(); i++) {
			if (i != position) {
				mGoals.get(i).selected = false;
				notifyItemChanged(i);
			}
		}
	}

	/**
	 * Returns the ids of the selected goals in list order, or an empty list if none is selected.
	 */
	public ArrayList<Integer> getSelectedGoals() {
		ArrayList<Integer> list = new ArrayList<>();
		for (Goal goal : mGoals) {
			if ((goal.selected != null) && goal.selected)
				list.add(goal.id);
		}
		return list;
	}

	/**
	 * Matches ids by int value rather than by Integer reference and ignores ids that are not
	 * found. Existing selections are not cleared, so this path can leave several goals selected.
	 */
	public void setSelectedItems(ArrayList<Goal> list) {
		for (Goal goal : list) {
			for (int i = 0; i < mGoals.size(); i++) {
				if (mGoals.get(i).id.intValue() == goal.id.intValue()) {
					mGoals.get(i).selected = true;
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The match is case-insensitive. It returns 0 when no icon matches, the same result as a match
	 * on the first goal.
	 */
	public int getPositionByTag(String tag) {
		for (int i = 0; i < mGoals.size(); i++) {
			if (mGoals.get(i).icon.equalsIgnoreCase(tag))
				return i;
		}
		return 0;
	}
}
