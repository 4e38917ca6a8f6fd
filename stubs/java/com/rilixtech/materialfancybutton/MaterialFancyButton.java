// Stand-in for MaterialFancyButton: a plain Button; custom fonts load from the app's assets.
package com.rilixtech.materialfancybutton;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialFancyButton extends Button {
    public MaterialFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTextFont(String fontName) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }
}
