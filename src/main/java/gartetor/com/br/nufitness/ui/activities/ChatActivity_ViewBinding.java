/*
 * Populates a ChatActivity's view fields from its inflated layout by resource id, and keeps the
 * activity so that unbind can null those same fields exactly once.
 */
package gartetor.com.br.nufitness.ui.activities;

import gartetor.com.br.nufitness.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searching from the window's decor view reaches every id in the activity's content, so this
    // form fits a call made right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field text only feeds that exception's message.
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'messageInput'", MessageInput.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messagesList, "field 'messagesList'", MessagesList.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.progressFL = Utils.findRequiredViewAsType(source, R.id.progressFL, "field 'progressFL'", FrameLayout.class);
    target.progressTop = Utils.findRequiredViewAsType(source, R.id.progress_top, "field 'progressTop'", ProgressBar.class);
    target.mainRL = Utils.findRequiredViewAsType(source, R.id.mainRL, "field 'mainRL'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, br.com.gartetor.rqxpersonal.R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind reaches this throw because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageInput = null;
    target.messagesList = null;
    target.toolbar = null;
    target.appbar = null;
    target.progressFL = null;
    target.progressTop = null;
    target.mainRL = null;
    target.progress = null;
  }
}
