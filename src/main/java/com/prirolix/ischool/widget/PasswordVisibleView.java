/*
 * Eye icon that switches a linked EditText between masked and visible password text on each click.
 * Clicks do nothing until setEditText supplies the field.
 */
package com.prirolix.ischool.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolix.ischool.R;

public class PasswordVisibleView extends LinearLayout {
    private ImageView image;
    private EditText text;
    /**
     * Starts false to match the closed-eye icon. The linked field's input type is not touched
     * until the first click.
     */
    private boolean isShowing = false;

    public PasswordVisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        image = new ImageView(getContext());
        image.setImageResource(R.mipmap.eye_off);
        addView(image, new LinearLayout.LayoutParams(-2, -2));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text != null) {
                    if (isShowing) {
                        image.setImageResource(R.mipmap.eye_off);
                        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        isShowing = false;
                    } else {
                        image.setImageResource(R.mipmap.eye);
                        text.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        isShowing = true;
                    }
                    // Moves the cursor back to the end of the text after the input type changes.
                    text.setSelection(text.getText().length());
                }
            }
        });
    }

    public void setEditText(EditText editText) {
        text = editText;
    }

}
