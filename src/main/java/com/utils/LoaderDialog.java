/*
 * Builds a non-cancelable, title-less loading dialog in a transparent theme from the loader
 * layout, sizing its animated image and a hidden reloading label to the scaled screen. Everything
 * happens in the constructor, using sizes from GameConfig, which should already have measured the
 * screen because scaleWidth(int) returns 0 before that. Any failure is printed and leaves the
 * fields assigned after it null.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.twoplayerwhist.R;

public final class LoaderDialog {
    Dialog dialog;
    AnimationDrawable animation;
    ImageView loaderImage;
    Activity act;
    Typeface font;
    TextView reloadingText;

    GameConfig config = GameConfig.getInstance();

    public LoaderDialog(Activity activity) {
        try {
            this.act = activity;
            this.font = Typeface.createFromAsset(this.act.getAssets(), "fonts/Philosopher-Regular.ttf");
            this.dialog = new Dialog(this.act, R.style.Theme_Transparent);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.loader);

            loaderImage = this.dialog.findViewById(R.id.loader_image);
            reloadingText = this.dialog.findViewById(R.id.reloading_text);
            reloadingText.setVisibility(View.GONE);
            reloadingText.setTypeface(this.font);
            this.dialog.setCancelable(false);

            int imageWidth = config.scaleWidth(286);
            // Height keeps the 286:113 artwork ratio, e.g. a 1920-wide screen gives 429 by 169.
            int imageHeight = (imageWidth * 113) / 286;
            FrameLayout.LayoutParams frameLayoutImage = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
            // With centre gravity, a negative top margin lifts the image by 38 scaled pixels, and
            // the label's negative bottom margin below lowers it by the same amount.
            frameLayoutImage.topMargin = -config.scaleHeight(38);
            loaderImage.setLayoutParams(frameLayoutImage);

            FrameLayout.LayoutParams reloadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            reloadingParams.bottomMargin = -config.scaleHeight(38);
            reloadingText.setLayoutParams(reloadingParams);

            // The image's background in the layout must be an AnimationDrawable, otherwise the
            // cast throws and animation stays null.
            this.animation = (AnimationDrawable) loaderImage.getBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
