package com.calmeto.utils.adapter;

/**
 * An item with its own id; QuickAdapter reports it as the row id.
 */
public interface IdObject {

    /**
     * Returned as is by getItemId, so items with equal ids share a row id.
     */
    long getId();
}
