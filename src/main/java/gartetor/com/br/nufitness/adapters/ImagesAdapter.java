/*
 * Shows one progress photo per Progress entry in an img_view row. The shared type field chooses
 * whether every row shows the front, back or side photo, and setType switches all rows at once by
 * rebinding. Each row carries a TagModel with the shown URL, weight and creation time. A click
 * passes the row position to ProfileActivity.goToPosition.
 */
package gartetor.com.br.nufitness.adapters;

import gartetor.com.br.nufitness.GartetorApp;
import gartetor.com.br.nufitness.R;
import gartetor.com.br.nufitness.models.Progress;
import gartetor.com.br.nufitness.models.TagModel;
import gartetor.com.br.nufitness.ui.activities.ProfileActivity;
import gartetor.com.br.nufitness.utils.GlideApp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Adapter das fotos de progresso.
 *
 */
public class ImagesAdapter
		extends RecyclerView.Adapter<ImagesAdapter.ViewHolder>
{

	/**
	 * The constructor keeps the list it is given, while setProgresses stores a copy, and
	 * getProgresses returns whichever is current.
	 */
	public ArrayList<Progress> mProgresses = new ArrayList<>();
	/**
	 * Any value other than the three VIEW_ constants leaves the row's URL as "".
	 */
	public       int                   type       = VIEW_FRONT;
	public static final  int           VIEW_FRONT = 0;
	public static final  int           VIEW_BACK  = 1;
	public static final  int           VIEW_SIDE  = 2;
	private final        Context       mContext;
	private final        LayoutInflater mInflater;


	public ImagesAdapter(Context context, ArrayList<Progress> gallery, int defaulType) {
		type = defaulType;
		mProgresses = gallery;
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setType(int defaulType) {
		type = defaulType;
		notifyDataSetChanged();
	}

	/**
	 * Copies the list, so later changes to the caller's list do not reach the rows.
	 */
	public void setProgresses(ArrayList<Progress> progresses) {
		mProgresses = new ArrayList<>(progresses);
		notifyDataSetChanged();
	}

	public ArrayList<Progress> getProgresses() {
		return mProgresses;
	}

	public Progress getProgressAtPosition(int pos) {
		return mProgresses.get(pos);
	}

	@Override
	public ImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.img_view, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Progress data = mProgresses.get(position);
		String url = "";
		if (type == VIEW_FRONT) {
			url = data.photo_front;
		}
		else if (type == VIEW_SIDE) {
			url = data.photo_side;
		}
		else if (type == VIEW_BACK) {
			url = data.photo_back;
		}
		TagModel tag = new TagModel(url, mProgresses.get(position).weight,
				mProgresses.get(position).created_at);
		holder.itemView.setTag(tag);
		// Glide is tied to the application context instead of an activity. It shows a tenth-size
		// thumbnail while the full image loads and caches both the original and the transformed
		// data on disk.
		GlideApp.with(GartetorApp.getAppContext())
				.load(url)
				.placeholder(R.drawable.imgplaceholder)
				.thumbnail(0.1f)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.img);
	}

	@Override
	public int getItemCount() {
		return mProgresses.size();
	}


	public class ViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener
	{
		private TextView  tv;
		private ImageView img;

		public ViewHolder(View itemview) {
			super(itemview);
			img = itemview.findViewById(R.id.imgview);
			itemview.setOnClickListener(this);
		}


		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			((ProfileActivity) mContext).goToPosition(getAdapterPosition());
		}
	}
}
