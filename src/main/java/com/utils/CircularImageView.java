package com.utils;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The round avatar view of the lobby and the profile, inflated from their layouts.
 */
public class CircularImageView extends CircleImageView {

    /**
     * Only the attribute constructor exists, the one used when layouts are inflated.
     */
    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
