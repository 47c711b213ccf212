/*
 * Builds a reminder dialog in code, with no layout file. The Builder collects texts and listeners,
 * and create() lays out a rounded white panel holding the title, the message and a row of buttons,
 * sized to four fifths of the screen width. create() does not show the dialog; the caller calls
 * show() on the result. Each button passes this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE to
 * its listener, and only a button with no listener dismisses the dialog itself.
 */
package com.evsaza.provistacaretss.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reminder dialog with a title, a message and up to two buttons (cancel on the left, confirm on
 * the right). A button shows only when it was set on the Builder; its listener gets this dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * The setters return this for chaining; their values are read only in create(), so setting
     * them afterwards does not change a dialog already made.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text leaves the confirm button out even when a listener is given.
         */
        public Builder setConfrimButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, since a window feature cannot be requested once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(16);
            root.setPadding(pad, pad, pad, dp(8));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            // The panel draws its own rounded background; the window's background is made
            // transparent further down so the corners show.
            root.setBackground(bg);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            // A null title hides the view so it takes no space; an empty string still shows it,
            // with no text.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            root.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(0, pad, 0, pad);
            // Same rule as the title: only null hides the message.
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons);
            // Cancel is added first so it sits on the left; a lone button fills the whole row
            // because of its weight.
            if (cancelText != null) {
                buttons.addView(makeButton(dialog, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (confirmText != null) {
                buttons.addView(makeButton(dialog, confirmText, confirmListener, DialogInterface.BUTTON_POSITIVE));
            }

            // Width is four fifths of the screen in pixels with integer division: 1080 px gives
            // 864.
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without a transparent window background the default dialog frame would show around
            // the rounded panel.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        /**
         * A button without a listener just closes the dialog.
         */
        private Button makeButton(final CustomDialog dialog, String text,
                                  final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setAllCaps(false);
            // Width 0 with weight 1 splits the row equally between the buttons present.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener replaces the dismiss, so it has to close the dialog itself
                    // if that is wanted.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        /**
         * Converts dp to pixels for the screen density, truncating: 16 dp at density 2.0 gives 32
         * px.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
