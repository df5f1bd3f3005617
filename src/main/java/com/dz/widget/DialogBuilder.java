/*
 * Builds a two-button confirm dialog. Settings collect in the builder, and the buttons are
 * attached only in create, both with the same listener, which tells them apart by its which
 * argument.
 */
package com.dz.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {

    /**
     * 确认对话框：消息、取消与确定两个按钮，按钮点击交给同一个监听
     */
    public static class ConfirmDialogBuilder {
        private final AlertDialog.Builder builder;
        /**
         * Button texts as string resource ids, kept until create.
         */
        private int negativeButton;
        private int positiveButton;
        /**
         * Shared by both buttons; it must check which (BUTTON_NEGATIVE or BUTTON_POSITIVE) to know
         * the button that was pressed.
         */
        private DialogInterface.OnClickListener listener;

        public ConfirmDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public ConfirmDialogBuilder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(int text) {
            negativeButton = text;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(int text) {
            positiveButton = text;
            return this;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public ConfirmDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog create() {
            // Buttons are added only here, so the button setters and setOnClickListener may be
            // called in any order before create.
            return builder.setNegativeButton(negativeButton, listener).setPositiveButton(positiveButton, listener).create();
        }
    }
}
