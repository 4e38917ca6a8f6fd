/*
 * Pager adapter that shows one ImageFragment per photo string. The page count is the list size,
 * and each page's title is the photo string itself.
 */
package gartetor.com.br.nufitness.adapters;

import gartetor.com.br.nufitness.fragments.ImageFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SendPhotosAdapter
		extends FragmentStatePagerAdapter
{
	public CharSequence               Titles[];
	public String                     mQuery = "";
	public ArrayList<String>          photos = new ArrayList<>();

	public SendPhotosAdapter(FragmentManager fm, ArrayList<String> imgs, Context context) {
		super(fm);
		this.photos = imgs;
	}


	@Override
	public Fragment getItem(int position) {
		// Only positions 0 to 2 produce a fragment, each from the photo at that index; any other
		// position returns null.
		if (position == 0) {
			return ImageFragment.newInstance(photos.get(0), "");
		}
		else if (position == 1) {
			return ImageFragment.newInstance(photos.get(1), "");
		}
		else if (position == 2) {
			return ImageFragment.newInstance(photos.get(2), "");
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return photos.get(position);
	}

	@Override
	public int getCount() {
		return photos.size();
	}
}
