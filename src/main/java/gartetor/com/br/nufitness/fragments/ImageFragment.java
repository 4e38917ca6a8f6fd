/*
 * Shows one photo file, whose path comes from the arguments, as a centre-cropped ImageView page.
 * The file is decoded twice: first only for its size, then for its pixels at a power-of-two
 * reduction that keeps the longer side at most MAX_SIDE.
 */
package gartetor.com.br.nufitness.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** A pager page showing one photo file, centre-cropped. */
public class ImageFragment extends Fragment {

    private static final String PATH = "path";
    private static final int MAX_SIDE = 1280;

    /** The second argument is not used; the photo pager passes "". */
    public static ImageFragment newInstance(String path, String unused) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = getArguments() == null ? null : getArguments().getString(PATH);
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass decodes only the bounds, filling outWidth and outHeight without allocating
            // a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles until the longer side fits. A 4000x3000 photo gives 4000/1 = 4000
            // and 4000/2 = 2000, both too large, then 4000/4 = 1000, so sample is 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // A fresh Options drops inJustDecodeBounds, so this pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
        return imageView;
    }
}
