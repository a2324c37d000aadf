/*
 * Top bar that inflates a fixed layout holding every possible control, and exposes methods that
 * show, hide and wire those controls up. Construction inflates into itself, binds the view fields,
 * paints a white background, makes the back icon finish the host Activity, and sizes a placeholder
 * to the status bar height. Each later call toggles the visibility and listeners of preset views,
 * so a screen builds its bar by calling several of them in turn. Calls that show one control may
 * hide another, such as the title or the back icon.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.IMEUtil;
import com.prirolix.ischool.R;

import java.lang.reflect.Field;

public class NavBar extends FrameLayout {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.ev_search)
    EditText evSearch;
    @Bind(R.id.iv_back_gray)
    ImageView ivBackGray;
    @Bind(R.id.cb_heart)
    CheckBox cbHeart;
    @Bind(R.id.iv_to_left)
    ImageView ivToLeft;
    @Bind(R.id.iv_to_right)
    ImageView ivToRight;
    @Bind(R.id.tv_search2)
    TextView tvSearch2;
    @Bind(R.id.ev_search2)
    EditText evSearch2;

    /**
     * Casts the context, so a bar whose back or gray back icon keeps this listener must live in an
     * Activity.
     */
    private final View.OnClickListener defaultBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Activity) getContext()).finish();
        }
    };

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_nav, this);
        // Binding must follow inflation, because it looks up the fields among the views just added
        // to this layout.
        ButterKnife.bind(this, this);
        initView();
    }

    private void initView() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ivBack.setOnClickListener(defaultBackListener);
        int statusBarHeight = 0;
        // read the status bar height from the internal dimen resource
        try {
            // Reflection reads the id of the platform's status_bar_height dimen. Any exception
            // leaves the height at zero.
            Class<?> resClass = Class.forName("com.android.internal.R$dimen");
            Object resInstance = resClass.newInstance();
            Field field = resClass.getField("status_bar_height");
            int statusBarHeightId = Integer.parseInt(field.get(resInstance).toString());
            statusBarHeight = getContext().getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statusBarHeight <= 0)
            statusBarHeight = DisplayUtil.dip2px(getContext(), 25);
        // The cast requires the placeholder's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
        params.height = statusBarHeight;
        placeHolder.setLayoutParams(params);
        // The placeholder takes space only on API 19 and above; below that it is gone.
        if (Build.VERSION.SDK_INT >= 19)
            placeHolder.setVisibility(VISIBLE);
        else placeHolder.setVisibility(GONE);
    }

    /**
     * Replaces the default finish listener and makes sure the icon is shown.
     */
    public void setOnBackClickedListener(OnClickListener listener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(listener);
    }

    public void hideBack() {
        ivBack.setVisibility(GONE);
    }

    public void showBack() {
        ivBack.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void setTitle(int title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    public void hideTitle() {
        tvTitle.setVisibility(GONE);
    }

    public void showSearch(final OnClickListener listener) {
        // The tappable search box replaces the title. The edit field stays hidden, so the whole
        // box acts as a button.
        tvTitle.setVisibility(GONE);
        llSearch.setVisibility(VISIBLE);
        tvSearch.setVisibility(VISIBLE);
        evSearch.setVisibility(GONE);
        llSearch.setOnClickListener(listener);
    }
    /**
     * Same as showSearch with a listener, but reveals the second search label. tvSearch keeps
     * whatever visibility it had.
     */
    public void showSearch2(final OnClickListener listener) {
        tvTitle.setVisibility(GONE);
        llSearch.setVisibility(VISIBLE);
        tvSearch2.setVisibility(VISIBLE);
        evSearch.setVisibility(GONE);
        llSearch.setOnClickListener(listener);
    }

    /**
     * Editable variant: hides the label and shows the edit field, and a tap on the box focuses the
     * field and opens the keyboard.
     */
    public void showSearch() {
        tvTitle.setVisibility(GONE);
        llSearch.setVisibility(VISIBLE);
        tvSearch.setVisibility(GONE);
        evSearch.setVisibility(VISIBLE);
        llSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                evSearch.requestFocus();
                IMEUtil.openIME(evSearch, getContext());
            }

        });
    }

    public String getSearchText() {
        // Leading and trailing spaces are dropped, so an empty or blank field gives an empty
        // string.
        return evSearch.getText().toString().trim();
    }

    public void setLocation(String city, OnClickListener listener) {
        // The location label takes the back icon's place.
        ivBack.setVisibility(GONE);
        location.setVisibility(VISIBLE);
        location.setText(city);
        location.setOnClickListener(listener);
    }

    public void showRightIcon(int res, OnClickListener listener) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(res);
        ivRight.setOnClickListener(listener);
    }

    public int[] getRightIconLocation() {
        // Screen coordinates of the right icon, x then y.
        int[] location = new int[2];
        ivRight.getLocationOnScreen(location);
        return location;
    }

    public void showRightIcon() {
        ivRight.setVisibility(VISIBLE);
    }

    public void hideRightIcon() {
        ivRight.setVisibility(GONE);
    }

    public void showRightText(int res, OnClickListener listener) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(res);
        tvRight.setOnClickListener(listener);
    }

    /**
     * Swaps the standard back icon and title for the gray back icon, which also finishes the
     * Activity.
     */
    public void setTransparentLayout() {
        ivBack.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        ivBackGray.setVisibility(VISIBLE);
        ivBackGray.setOnClickListener(defaultBackListener);
    }

    public void setCheckStatus(boolean checked) {
        cbHeart.setChecked(checked);
    }

    public void showLeftAndRight(OnClickListener left, OnClickListener right) {
        ivToLeft.setVisibility(VISIBLE);
        ivToRight.setVisibility(VISIBLE);
        ivToLeft.setOnClickListener(left);
        ivToRight.setOnClickListener(right);
    }

    /**
     * Reuses the back icon slot with another image and listener.
     */
    public void showLeftIcon(int res, OnClickListener listener) {
        ivBack.setVisibility(VISIBLE);
        ivBack.setImageResource(res);
        ivBack.setOnClickListener(listener);
    }
}
