package com.dorvivia.developer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The settings screens' on/off switch.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the state without the thumb's slide. The change listener is still called.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
