package com.brivovia.twoplayerwhist;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the tutorial dialog text for tutorialEvent 1, 2 or 4 on the UI thread. Any other event
 * shows nothing.
 */
final class Playingtwo$6 implements Runnable {
    final Playingtwo game;

    Playingtwo$6(Playingtwo game) {
        this.game = game;
    }

    @Override
    public void run() {
        this.game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skip this if the activity is closing, because touching its views then is not
                    // allowed.
                    if (Playingtwo$6.this.game.isFinishing()) return;
                    if (Playingtwo$6.this.game.tutorialEvent == 1) {
                        // Dialog size scales with the screen against a 1280-wide layout with a
                        // 227:146 box. For example, a 1920 screen gives width 340 and height 218,
                        // then both are doubled to 680×436.
                        int dialogWidth = Playingtwo$6.this.game.layoutMetrics.screenWidth * 227 / 1280;
                        int dialogHeight = dialogWidth * 146 / 227;
                        // The size is doubled and the dialog centred in the FrameLayout.
                        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(dialogWidth * 2, dialogHeight * 2, Gravity.CENTER);
                        Playingtwo$6.this.game.tutorialDialog.setLayoutParams(rlp);
                        Playingtwo$6.this.game.tutorialDialog.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setEnabled(true);
                        Playingtwo$6.this.game.tutorialText.setText(String.valueOf("Keep your eyes on MINDI. Always try to win Hands with MINDI. Opponent team gets their first MINDI."));
                        // tutorialStep is moved ahead to the step that this message leads into: 3,
                        // 9 or 12 for the three events.
                        Playingtwo$6.this.game.tutorialStep = 3;
                    } else if (Playingtwo$6.this.game.tutorialEvent == 2) {
                        int dialogWidth = Playingtwo$6.this.game.layoutMetrics.screenWidth * 227 / 1280;
                        int dialogHeight = dialogWidth * 146 / 227;
                        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(dialogWidth * 2, dialogHeight * 2, Gravity.CENTER);
                        Playingtwo$6.this.game.tutorialDialog.setLayoutParams(rlp);
                        Playingtwo$6.this.game.tutorialDialog.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setEnabled(true);
                        Playingtwo$6.this.game.tutorialText.setText(String.valueOf("Congratulation! You have won your first MINDI."));
                        Playingtwo$6.this.game.tutorialStep = 9;
                    } else if (Playingtwo$6.this.game.tutorialEvent == 4) {
                        int dialogWidth = Playingtwo$6.this.game.layoutMetrics.screenWidth * 227 / 1280;
                        int dialogHeight = dialogWidth * 146 / 227;
                        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(dialogWidth * 2, dialogHeight * 2, Gravity.CENTER);
                        Playingtwo$6.this.game.tutorialDialog.setLayoutParams(rlp);
                        Playingtwo$6.this.game.tutorialDialog.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setVisibility(View.VISIBLE);
                        Playingtwo$6.this.game.tutorialButton.setEnabled(true);
                        Playingtwo$6.this.game.tutorialText.setText(String.valueOf("In case of Katte HUKAM, you will be able to declare HUKAM of your choice when you're out of current suite being played."));
                        Playingtwo$6.this.game.tutorialStep = 12;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
