/*
 * Shows an AlertDialog list in which each row is a system dialog item with an icon drawn left of
 * its text. Rows follow the order of addItem calls. A click passes the dialog and the row index to
 * the listener set through setOnItemClickListener; with no listener, clicks only close the list.
 */
package com.dz.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标列表对话框：每行一个图标和文字，点击时把对话框和行号交给监听
 */
public class IconListDialog {
    private final Context context;
    /**
     * Parallel lists: index i of icons belongs to index i of texts, and they stay in step because
     * addItem is the only writer.
     */
    private final List<Integer> icons = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private DialogInterface.OnClickListener listener;

    public IconListDialog(Context context) {
        this.context = context;
    }

    public void addItem(int icon, String text) {
        icons.add(icon);
        texts.add(text);
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The icon is a drawable resource id placed at the start of the text. It is set
                // again on every call, because a recycled row may still carry the icon of another
                // position.
                view.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), 0, 0, 0);
                return view;
            }
        };
        // Each call to show builds a new dialog from the items added so far.
        new AlertDialog.Builder(context).setAdapter(adapter, listener).show();
    }
}
