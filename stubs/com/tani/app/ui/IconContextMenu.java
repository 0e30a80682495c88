/*
 * Stand-in for the IconContextMenu library, which no registry here serves: a dialog with the
 * given title over the menu's items. The app adds no items, so the list is empty.
 */
package com.tani.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class IconContextMenu {
    private final Activity parent;

    public IconContextMenu(Activity parent, int id) {
        this.parent = parent;
    }

    public Dialog createMenu(String menuTitle) {
        return new AlertDialog.Builder(parent).setTitle(menuTitle).setItems(new CharSequence[0], null).create();
    }
}
