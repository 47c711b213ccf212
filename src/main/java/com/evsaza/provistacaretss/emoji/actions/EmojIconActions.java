/*
 * Ties the emoji button, the edit text and a lazily built PopupWindow into one toggle, and watches
 * global layouts of the root view to track the soft keyboard. ShowEmojIcon() reads the stored icon
 * ids when it sets the button image, so setIconsIds must come first. keyboardOpen holds the last
 * reported keyboard state, so the listener fires only on a change. The popup is created on the
 * first open and reused for every later open.
 */
package com.evsaza.provistacaretss.emoji.actions;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evsaza.provistacaretss.emoji.helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel of the chat screen. After ShowEmojIcon() the emoji button toggles a panel of
 * Unicode emoji at the bottom of the root view (a tap types the emoji into the edit text) against
 * the keyboard; the button shows the keyboard icon while the panel is open, the smiley icon
 * otherwise. Opening the panel hides the extra (album/camera) panel. The keyboard listener is
 * told when the root view shrinks or grows by more than a quarter of its height.
 */
public class EmojIconActions {
    private Context context;
    private View rootView;
    private EmojiconEditText editText;
    private ImageView emojiButton;
    private LinearLayout extraPanel;
    private int keyboardIcon;
    private int smileyIcon;
    private PopupWindow popup;
    private KeyboardListener keyboardListener;
    /**
     * Last keyboard state seen by the layout listener; it starts false.
     */
    private boolean keyboardOpen;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText,
                           ImageView emojiButton, LinearLayout extraPanel) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
        this.extraPanel = extraPanel;
    }

    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void ShowEmojIcon() {
        emojiButton.setImageResource(smileyIcon);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel hands input back to the keyboard: focus moves to the edit text
                // before showSoftInput asks for the keyboard.
                if (popup != null && popup.isShowing()) {
                    closeEmojIcon();
                    editText.requestFocus();
                    getInputManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    openPanel();
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard counts as open when the area below the visible frame exceeds a
                // quarter of the root height. For example, a 2000px root with a visible bottom at
                // 1200 leaves 800, which is more than 500.
                boolean open = screenHeight - visible.bottom > screenHeight / 4;
                // Only a change of state reaches the listener, since layouts repeat many times
                // while the keyboard stays as it is.
                if (open != keyboardOpen) {
                    keyboardOpen = open;
                    if (keyboardListener != null) {
                        if (open) {
                            keyboardListener.onKeyboardOpen();
                        } else {
                            keyboardListener.onKeyboardClose();
                        }
                    }
                }
            }
        });
    }

    public void closeEmojIcon() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        emojiButton.setImageResource(smileyIcon);
    }

    private void openPanel() {
        if (popup == null) {
            // The popup is 250dp high and not focusable, so the edit text keeps focus while the
            // panel is shown.
            popup = new PopupWindow(createGrid(), ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                            context.getResources().getDisplayMetrics()), false);
        }
        // The keyboard is hidden first so that the panel and the keyboard are not on screen
        // together. The extra panel is hidden, and the edit text is made visible so it can take
        // the emoji.
        getInputManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        extraPanel.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        // Shown against the bottom of the root view's window.
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        emojiButton.setImageResource(keyboardIcon);
    }

    private GridView createGrid() {
        final List<String> emojis = new ArrayList<>();
        // The emoticons block of Unicode, U+1F600 to U+1F64F.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            // These are eighty code points, each above U+FFFF, so Character.toChars returns a
            // surrogate pair and every entry is a two-char String. With 8 columns they fill 10
            // rows.
            emojis.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setBackgroundColor(0xFFF5F5F5);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection offsets are -1 when the field has no selection, hence the clamp to 0,
                // and min/max orders a selection made backwards. replace then swaps the selected
                // text for the emoji, or inserts it at the cursor when start equals end.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emojis.get(position));
            }
        });
        return grid;
    }

    private InputMethodManager getInputManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }
}
