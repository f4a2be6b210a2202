/*
 * Applies the same weighted length cap as CustomLengthEdittext to a TextView: matching characters
 * count 1, others count 2, and text is cut where the total passes MaxLength. When attributes are
 * given, the limit comes from the first CustomLengthTextview styleable attribute, defaulting to
 * 10. The cap only applies once iniData has run.
 */
package com.app.yz.BZProject.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.yz.BZProject.R;

import java.util.regex.Pattern;

/**
 * 这是一个用于可以设置长度自动截取掉的 TextView，用于长度达到上限后就不能输入的情况
 */
@SuppressLint("AppCompatCustomView")
public class CustomLengthTextview extends TextView {
    String TAG="CustomLengthTextview";
    private int MaxLength=10;
    int lengthTemp=0;
    String chat="";
    /**
     * Stays false while the superclass constructor sets any initial text, when field initialisers
     * have not yet run and MaxLength is still 0, so no cut happens then.
     */
    private boolean initDone;

    public  CustomLengthTextview(Context context){
        super(context);
        iniData();

    }

    private void iniData() {
        initDone = true;
        // Setting the current text again runs onTextChanged now that the limit is known, so text
        // given in XML gets trimmed.
        setText(getText());
    }

    public CustomLengthTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
       TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CustomLengthTextview);
        // Read before iniData so the first trim uses the attribute's limit.
        MaxLength =array.getInteger(0,10);
        iniData();
    }

    public CustomLengthTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.CustomLengthTextview);
        MaxLength =array.getInteger(0,10);
        iniData();
    }

    /**
     * Called when text is changed
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if(initDone && lengthAfter>=lengthBefore) {
            chat = text.toString();
            lengthTemp=0;
            for (int i = 0; i < chat.length(); i++) {
                lengthTemp++;
                // 判断该字符串中是否含有英文
                if (!isEnglish(chat.substring(i, i + 1))) {
                    lengthTemp++;
                }
                if (lengthTemp > MaxLength) {
                    chat = chat.substring(0, i);
                    this.setText(chat);
                    break;
                }
            }
        }
    }
        public boolean isEnglish(String word) {
        Pattern p = Pattern.compile("[a-zA-z]");
        return p.matcher(word).find();
    }

    public void setMaxLength(int maxLength) {
        // Takes effect on the next text change; the current text is not checked again.
        MaxLength = maxLength;
    }
}
