/*
 * Binds the four view fields of a VideoPlayActivity to views found by id and clears them again on
 * unbind(), which may be called only once per instance.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;

    /**
     * Searches the whole window, so setContentView must have run first.
     */
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, stopping binding at
     * that field.
     */
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoVIew, "field 'videoView'", VideoView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        // A cleared target means unbind() already ran, so a repeat call throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.toolbar = null;
        target.appbar = null;
        target.progress = null;
    }
}
