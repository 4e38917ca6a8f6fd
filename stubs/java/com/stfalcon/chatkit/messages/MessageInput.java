// Stand-in for ChatKit's MessageInput: a text field and a send button that hands the text to the InputListener.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout {
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    private final EditText input;
    private final ImageButton button;
    private InputListener listener;

    /**
     * The XML attributes reach only LinearLayout; ChatKit's MessageInput reads its styling
     * attributes, such as hint, colours and icons, from them.
     */
    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_send);
        button.setEnabled(false);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                button.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button.setOnClickListener(v -> {
            if (listener != null && listener.onSubmit(input.getText().toString())) {
                input.setText("");
            }
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public EditText getInputEditText() {
        return input;
    }

    public ImageButton getButton() {
        return button;
    }
}
