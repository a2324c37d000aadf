package com.calmeto.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder for a part of a screen (header, footer, item): binds its @Bind fields and @OnClick
 * methods on the given view. Only getView() and unBind() are exposed, so holder bodies reach the
 * enclosing screen's members by simple name.
 */
public class BaseInnerViewHolder {

    private final View itemView;

    public BaseInnerViewHolder(View view) {
        this.itemView = view;
        // Bound separately from its screen, so call unBind() when the holder's view goes away.
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return itemView;
    }

    public void unBind() {
        ButterKnife.unbind(this);
    }
}
