/*
 * Callback pair through which a dialog reports which of its two buttons was pressed.
 */
package com.nordanex.linkup.utils;

public interface DialogClickListener {

    public void onPositiveClick();
    public void onNegativeClick();

}
