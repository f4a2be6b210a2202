/*
 * Caps input by a weighted length. Each character matching the [a-zA-z] pattern counts 1 and any
 * other counts 2. Once the running total passes MaxLength (10 unless setMaxLength changes it), the
 * text is cut before that character. The check runs in onTextChanged whenever the text grows or
 * keeps its length.
 */
package com.app.yz.BZProject.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 这是一个用于可以设置长度自动截取掉的 EditText，用于长度达到上限后就不能输入的情况
 */
@SuppressLint("AppCompatCustomView")
public class CustomLengthEdittext extends EditText{
    String TAG="CustomLengthEdittext";
    private int MaxLength=10;
    int lengthTemp=0;
    String chat="";

    public  CustomLengthEdittext(Context context){
        super(context);
    }
    public CustomLengthEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLengthEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Shrinking edits are skipped, which also keeps the setText below from running the cut
        // again.
        if(lengthAfter>=lengthBefore) {
            chat = text.toString();
            lengthTemp=0;
            for (int i = 0; i < chat.length(); i++) {
                lengthTemp++;
                // 判断该字符串中是否含有英文
                if (!isEnglish(chat.substring(i, i + 1))) {
                    lengthTemp++;
                }
                // Worked with MaxLength 10: three matching characters then four others total 3, 5,
                // 7, 9, 11, so the cut keeps the first six.
                if (lengthTemp > MaxLength) {
                    // The whole text is measured, so typing in the middle drops characters from
                    // the end.
                    chat = chat.substring(0, i);
                    this.setText(chat);
                    // 当达到最长时候，光标置为最后一位
                    if(start+1<i){
                        this.setSelection(start+1);
                    }else{
                        this.setSelection(i);
                    }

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
        MaxLength = maxLength;
    }
}
