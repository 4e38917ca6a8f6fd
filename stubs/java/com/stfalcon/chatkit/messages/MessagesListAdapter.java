// Stand-in for ChatKit's MessagesListAdapter: item 0 is the newest; own messages (by sender id) sit on the right.
package com.stfalcon.chatkit.messages;

import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps one list item per message, newest at index 0, and draws each as a single bubble whose side
 * and colour come from comparing the sender id. Unlike ChatKit's adapter, which inserts a date
 * header between messages from different days and shows the sender's avatar on incoming ones, no
 * headers are added and no avatars are loaded.
 */
public class MessagesListAdapter<MESSAGE extends IMessage>
        extends RecyclerView.Adapter<MessagesListAdapter.Holder> {
    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    private final List<MESSAGE> items = new ArrayList<>();
    private final String senderId;
    private final ImageLoader imageLoader;
    private OnMessageClickListener<MESSAGE> clickListener;
    RecyclerView list;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && list != null) {
            list.scrollToPosition(0);
        }
    }

    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (reverse) {
            Collections.reverse(messages);
        }
        int start = items.size();
        items.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MESSAGE m = items.get(position);
        boolean own = m.getUser() != null && senderId.equals(m.getUser().getId());
        String url = m instanceof MessageContentType.Image ? ((MessageContentType.Image) m).getImageUrl() : null;
        holder.row.setGravity(own ? Gravity.END : Gravity.START);
        ((GradientDrawable) holder.bubble.getBackground()).setColor(own ? 0xFFDCF8C6 : 0xFFF0F0F0);
        holder.image.setVisibility(url == null ? View.GONE : View.VISIBLE);
        if (url != null) {
            imageLoader.loadImage(holder.image, url, null);
        }
        holder.text.setText(m.getText());
        holder.time.setText(m.getCreatedAt() == null ? "" : DateFormat.format("HH:mm", m.getCreatedAt()));
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMessageClick(m);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final LinearLayout bubble;
        final ImageView image;
        final TextView text;
        final TextView time;

        Holder(LinearLayout row) {
            super(row);
            this.row = row;
            int pad = (int) (8 * row.getResources().getDisplayMetrics().density);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad / 2, pad, pad / 2);
            bubble = new LinearLayout(row.getContext());
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(2 * pad);
            bubble.setBackground(bg);
            image = new ImageView(row.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxWidth(30 * pad);
            text = new TextView(row.getContext());
            time = new TextView(row.getContext());
            time.setTextSize(11);
            bubble.addView(image);
            bubble.addView(text);
            bubble.addView(time);
            row.addView(bubble);
        }
    }
}
