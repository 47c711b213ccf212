package com.evsaza.provistacaretss.emoji.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Chat text field that the emoji panel types into; emoji are plain Unicode text, so it is an
 * ordinary EditText.
 */
public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
