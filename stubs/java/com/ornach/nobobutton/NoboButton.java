// Stand-in for NoboButton: a plain button.
package com.ornach.nobobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NoboButton extends Button {

    public NoboButton(Context context) {
        super(context);
    }

    /**
     * NoboButton's own styling attributes, such as corner radius, are not read here.
     */
    public NoboButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
