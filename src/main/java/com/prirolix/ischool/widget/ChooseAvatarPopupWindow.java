/*
 * Builds its content in code as a vertical list of three full-width text rows split by thin
 * dividers, then sets the popup to span the screen width and slide in with the anim_style_y
 * animation. The listener is read at click time, so it can be set after construction.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.utils.DisplayUtil;
import com.calmeto.views.AlphaPopupWindow;
import com.prirolix.ischool.R;

/**
 * Bottom popup offering "take photo", "choose from album" and cancel; the first two dismiss the
 * popup and then report the choice to the listener.
 */
public class ChooseAvatarPopupWindow extends AlphaPopupWindow {
    /**
     * Null until setOnTypeChosenListener is called; clicks then only dismiss.
     */
    private OnTypeChosenListener listener;

    public ChooseAvatarPopupWindow(Activity context) {
        super(context);
        init(context);
    }

    private void init(Activity context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        content.addView(buildItem(context, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closing when the listener starts,
                // say, a camera screen.
                dismiss();
                if (listener != null)
                    listener.onCamera();
            }
        }));
        content.addView(buildDivider(context));
        content.addView(buildItem(context, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onGallery();
            }
        }));
        content.addView(buildDivider(context));
        // Cancel only dismisses and never reaches the listener.
        content.addView(buildItem(context, context.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for touches outside the content to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.anim_style_y);
    }

    private TextView buildItem(Activity context, CharSequence text, View.OnClickListener l) {
        TextView item = new TextView(context);
        // 12dp converted to pixels on every side; the row's height comes from this padding plus
        // the 15sp text.
        int padding = DisplayUtil.dip2px(context, 12);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setTextColor(0xff333333);
        item.setTextSize(15);
        item.setOnClickListener(l);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private View buildDivider(Activity context) {
        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 1)));
        return divider;
    }

    public void setOnTypeChosenListener(OnTypeChosenListener listener) {
        this.listener = listener;
    }

    /**
     * The view only supplies the window; the popup sits at that window's bottom edge with no
     * offset.
     */
    public void showAtBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface OnTypeChosenListener {
        void onCamera();

        void onGallery();
    }
}
