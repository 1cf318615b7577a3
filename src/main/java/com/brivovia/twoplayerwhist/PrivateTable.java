/*
 * Sets up a private two-player table: the player picks a game mode (bid whist or whist), one of
 * five point values and a bet from a seek bar, then starts play. The mode is kept as a string in
 * the shared GameConfig singleton, and selectPointValue reads that string to choose between the
 * two point arrays, so the mode must be stored before a value is selected. computeBetAmount scales
 * half the player's chips by the bar position and rounds the result down, and two static helpers
 * expose it and the bet label to code outside the class. Creating a table either shows an
 * out-of-chips dialog that leads to the store, or fills GameConfig with one table entry and opens
 * the playing screen.
 */
package com.brivovia.twoplayerwhist;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.model.BidInfo2;
import com.utils.BaseActivity;
import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

public class PrivateTable extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   private CheckBox bidWhistCheckBox;
   private CheckBox whistCheckBox;
   /**
    * Five point choices; index i of these boxes, of pointValueTexts and of both point arrays
    * refers to the same choice.
    */
   private CheckBox[] pointValueCheckBoxes = new CheckBox[5];
   /**
    * Chosen point value, taken from the array that matches the mode; it becomes the new table's
    * tableLevel.
    */
   private int pointValue;
   /**
    * Out-of-chips dialog; null until first needed and rebuilt on each failed create.
    */
   Dialog dialog;
   private ImageView closeButton;
   private Button createTableButton;
   private TextView titleText;
   private TextView bidWhistText;
   private TextView whistText;
   private TextView betValueText;
   private TextView[] pointValueTexts = new TextView[5];
   private GameConfig gameConfig;
   /**
    * Last bet from computeBetAmount; onClick compares twice this with the chip balance and uses it
    * as the entry fee.
    */
   private long betAmount;
   private SeekBar seekBar;
   public int[] whistPoints;
   public int[] bidWhistPoints;
   private SoundManager soundManager;
   private FontProvider fontProvider;

   /**
    * Whist offers 5 to 9 and bid whist 4 to 8, each array lined up with the five checkboxes.
    */
   public PrivateTable() {
      int[] whistValues = new int[]{5, 6, 7, 8, 9};
      this.whistPoints = whistValues;
      this.bidWhistPoints = new int[]{4, 5, 6, 7, 8};
   }

   /**
    * Turns a seek bar position into a bet, stores it in betAmount and returns it. Progress 0
    * counts as 1, and one step is a hundredth of half the chips, divided before multiplying.
    * Example: 12,345,678 chips at progress 50 gives 61,728 per step, so 3,086,400, which the
    * rounding below cuts to 3,086,000.
    */
   private long computeBetAmount(int progress) {
      if (progress == 0) {
         progress = 1;
      }

      long halfChips = PreferenceManager.getChips() / 2L;
      long chips = PreferenceManager.getChips() / 2L / 100L * progress;
      String amount = String.valueOf(chips);
      StringBuilder lengthLog = new StringBuilder("******************* SEEK BAR   CHIPS === ::::: ");
      lengthLog.append(amount);
      lengthLog.append(" ::");
      lengthLog.append(amount.length());
      // Floor of 500; the string then has three digits and the rounding leaves it at 500, e.g.
      // 80,000 chips at progress 1 gives 400 and becomes 500.
      if (chips < 500L) {
         amount = "500";
      }

      // Round down to hundreds, thousands or hundred-thousands depending on the size
      if (amount.length() <= 5) {
         // Up to five digits: the last two are zeroed, so 47,861 becomes 47,800.
         StringBuilder rounded = new StringBuilder();
         rounded.append(amount.substring(0, amount.length() - 2));
         rounded.append("00");
         amount = rounded.toString();
      } else if (amount.length() <= 7) {
         // Six or seven digits: the last three are zeroed, so 1,234,567 becomes 1,234,000.
         StringBuilder rounded = new StringBuilder();
         rounded.append(amount.substring(0, amount.length() - 3));
         rounded.append("000");
         amount = rounded.toString();
      } else {
         // Eight or more digits: the last five are zeroed, so 98,765,432 becomes 98,700,000.
         StringBuilder rounded = new StringBuilder();
         rounded.append(amount.substring(0, amount.length() - 5));
         rounded.append("00000");
         amount = rounded.toString();
      }

      StringBuilder valueLog = new StringBuilder("******************* SEEK BAR   CHIPS === ");
      valueLog.append(progress);
      valueLog.append(" :::");
      valueLog.append(halfChips);
      valueLog.append(" :::");
      valueLog.append(chips);
      valueLog.append(" :::");
      valueLog.append(amount);
      valueLog.append(" ****");
      valueLog.append(this.betAmount % 10L);
      valueLog.append(" ****");
      valueLog.append(this.betAmount / 100L * 10L);
      // betAmount is assigned only here, after rounding, so it always holds a rounded bet.
      this.betAmount = Long.parseLong(amount);
      return this.betAmount;
   }

   /**
    * Lets code outside the class run computeBetAmount, with the same side effect of updating
    * betAmount.
    */
   static long betAmountFor(PrivateTable table, int progress) {
      return table.computeBetAmount(progress);
   }

   /**
    * Makes choice index the only ticked point box and sets pointValue from the array for the
    * current mode. The ticked box is disabled so the player cannot untick it, leaving one choice
    * active; the others are re-enabled and unticked. An index outside 0 to 4 unticks every box and
    * leaves pointValue as it was.
    */
   private void selectPointValue(int index) {
      int i = 0;

      while(true) {
         CheckBox[] checkBoxes = this.pointValueCheckBoxes;
         if (i >= checkBoxes.length) {
            return;
         }

         if (i == index) {
            checkBoxes[i].setEnabled(false);
            // If the box was unticked, this fires onCheckedChanged, which runs this method again
            // with the same index and reaches the same state.
            this.pointValueCheckBoxes[i].setChecked(true);
            GameConfig config = this.gameConfig;
            // Example: index 2 gives 6 in bid whist mode and 7 in whist mode.
            boolean bidWhist = config.avatarName.equals("bidwhist_mode");
            if (bidWhist) {
               this.pointValue = this.bidWhistPoints[i];
            } else {
               this.pointValue = this.whistPoints[i];
            }
         } else {
            checkBoxes[i].setEnabled(true);
            this.pointValueCheckBoxes[i].setChecked(false);
         }

         ++i;
      }
   }

   /**
    * Style 1 is bold; the views must already be found, so onCreate calls this after its lookups.
    */
   private void applyFonts() {
      this.createTableButton.setTypeface(this.fontProvider.poetsenFont, 1);
      this.titleText.setTypeface(this.fontProvider.poetsenFont, 1);
      this.bidWhistText.setTypeface(this.fontProvider.poetsenFont, 1);
      this.whistText.setTypeface(this.fontProvider.poetsenFont, 1);
      this.betValueText.setTypeface(this.fontProvider.poetsenFont, 1);

      for(int i = 0; i < this.pointValueTexts.length; ++i) {
         this.pointValueTexts[i].setTypeface(this.fontProvider.poetsenFont, 1);
      }

   }

   /**
    * Only the label changes; betAmount is left as it is.
    */
   private void updateBetText(long amount) {
      this.betValueText.setText(String.valueOf(this.gameConfig.formatChips(amount)));
   }

   /**
    * Buy button handler: the out-of-chips dialog is closed before the store opens, and a failure
    * to start the store is only printed.
    */
   private void openStore(View view) {
      this.soundManager.playClick();
      this.dialog.dismiss();

      try {
         this.startActivity(new Intent(this.getApplicationContext(), Store.class));
         this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Lets code outside the class refresh the bet label.
    */
   static void showBetValue(PrivateTable table, long amount) {
      table.updateBetText(amount);
   }

   /**
    * Routes a check change by comparing the sender with each known box. Point boxes act only when
    * ticked, so the unticks that selectPointValue itself causes are ignored. The two mode boxes
    * work as a switch: the ticked one is locked, the other unlocked and unticked.
    */
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      StringBuilder log = new StringBuilder("Point Value >>>> ");
      log.append(button);
      log.append(" :::");
      log.append(isChecked);
      CheckBox checkBox = this.pointValueCheckBoxes[0];
      int i = 0;
      if (button == checkBox) {
         if (isChecked) {
            this.selectPointValue(0);
         }
      } else {
         checkBox = this.pointValueCheckBoxes[1];
         if (button == checkBox) {
            if (isChecked) {
               this.selectPointValue(1);
            }
         } else {
            checkBox = this.pointValueCheckBoxes[2];
            if (button == checkBox) {
               if (isChecked) {
                  this.selectPointValue(2);
               }
            } else {
               checkBox = this.pointValueCheckBoxes[3];
               if (button == checkBox) {
                  if (isChecked) {
                     this.selectPointValue(3);
                  }
               } else {
                  checkBox = this.pointValueCheckBoxes[4];
                  if (button == checkBox) {
                     if (isChecked) {
                        this.selectPointValue(4);
                     }
                  } else {
                     checkBox = this.bidWhistCheckBox;
                     if (button == checkBox) {
                        if (isChecked) {
                           checkBox.setEnabled(false);
                           this.bidWhistCheckBox.setChecked(true);
                           this.whistCheckBox.setEnabled(true);
                           // Unticking whist fires this listener with isChecked false, which
                           // matches no branch and does nothing.
                           this.whistCheckBox.setChecked(false);
                           GameConfig config = this.gameConfig;
                           // Stored before selectPointValue below, which reads it to take the
                           // value from bidWhistPoints.
                           config.avatarName = "bidwhist_mode";

                           while(true) {
                              int[] points = this.bidWhistPoints;
                              if (i >= points.length) {
                                 // Resets to the first bid whist value (4) and ticks its box.
                                 this.selectPointValue(0);
                                 break;
                              }

                              // Bid whist labels show the value as minus and plus, e.g. "-4/4" for
                              // the first choice.
                              this.pointValueTexts[i].setText("-" + this.bidWhistPoints[i] + "/" + this.bidWhistPoints[i]);
                              ++i;
                           }
                        }
                     } else if (button == this.whistCheckBox && isChecked) {
                        this.bidWhistCheckBox.setEnabled(true);
                        this.bidWhistCheckBox.setChecked(false);
                        this.whistCheckBox.setEnabled(false);
                        this.whistCheckBox.setChecked(true);
                        GameConfig config = this.gameConfig;
                        // Stored before the reset below so that selectPointValue takes 5 from
                        // whistPoints.
                        config.avatarName = "whist_mode";

                        while(true) {
                           int[] points = this.whistPoints;
                           if (i >= points.length) {
                              // Resets to the first whist value (5) and ticks its box, after
                              // relabelling the choices.
                              this.selectPointValue(0);
                              break;
                           }

                           this.pointValueTexts[i].setText(String.valueOf(this.whistPoints[i]));
                           ++i;
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Close ends the screen. Create first requires at least twice the bet in chips; e.g. a 5,000
    * bet with 9,000 chips fails (10,000 > 9,000) and shows the out-of-chips dialog instead of
    * starting play.
    */
   public void onClick(View view) {
      if (view == this.closeButton) {
         this.soundManager.playClick();
         this.finish();
      } else if (view == this.createTableButton) {
         this.soundManager.playClick();
         if (this.betAmount * 2L > PreferenceManager.getChips()) {
            // A dialog still showing is dismissed before the new one replaces it, so two do not
            // stack.
            Dialog current = this.dialog;
            if (current != null && current.isShowing()) {
               this.dialog.dismiss();
               this.dialog = null;
            }

            this.dialog = new Dialog(this, R.style.Theme_Transparent);
            this.dialog.setContentView(R.layout.alert_dialog1);
            // Back does not close it; closing is left to the close icon and buy button listeners.
            this.dialog.setCancelable(false);
            if (this.dialog.getWindow() != null) {
               Window window = this.dialog.getWindow();
               window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }

            TextView titleView = (TextView)this.dialog.findViewById(R.id.title);
            TextView messageView = (TextView)this.dialog.findViewById(R.id.message);
            Button buyButton = (Button)this.dialog.findViewById(R.id.button1);
            ImageView closeView = (ImageView)this.dialog.findViewById(R.id.img_close);
            closeView.setVisibility(View.VISIBLE);
            titleView.setTypeface(this.fontProvider.poetsenFont);
            messageView.setTypeface(this.fontProvider.poetsenFont);
            buyButton.setTypeface(this.fontProvider.poetsenFont);
            buyButton.setText(String.valueOf("Buy Now"));
            buyButton.setBackgroundResource(R.drawable.btn_yes);
            messageView.setText(String.valueOf("You don't have enough chips! Buy Now ..!"));
            titleView.setText(String.valueOf("Out of Chips"));
            closeView.setOnClickListener(new DialogCloseListener(this));
            buyButton.setOnClickListener(storeView -> this.openStore(storeView));
            // A dialog is not shown for an activity that is finishing; the method still returns
            // without starting play.
            if (!this.isFinishing()) {
               // FLAG_NOT_FOCUSABLE is set while showing so the dialog can copy the
               // activity's system UI flags, then cleared so it can take input.
               this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                       WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
               this.dialog.show();
               view = this.dialog.getWindow().getDecorView();
               view.setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility());
               this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            return;
         }

         // With enough chips, the shared list is emptied and refilled with one table: minimum the
         // bet, maximum twice the bet, level the chosen point value.
         this.gameConfig.playerList.clear();
         this.gameConfig.entryFee = this.betAmount;
         BidInfo2 table = new BidInfo2();
         table.rankName = "TABLE 1";
         table.minChips = this.gameConfig.entryFee;
         table.tableLevel = this.pointValue;
         table.maxChips = this.gameConfig.entryFee * 2L;
         this.gameConfig.playerList.add(table);
         StringBuilder log = new StringBuilder("Private Table :::: ");
         log.append(this.gameConfig.playerList.toString());
         log.append(" ::");
         log.append(table.rankName);
         log.append(" ::");
         log.append(table.minChips);
         log.append(" ::");
         log.append(table.tableLevel);
         // The current balance is saved as the starting balance before play begins.
         PreferenceManager.setStartingGameChips(PreferenceManager.getChips());
         Intent intent = new Intent(this.getApplicationContext(), Playing.class);
         // Position 0 is the only entry just added to playerList.
         intent.putExtra("tablePosition", 0);
         this.startActivity(intent);
         // Finishing removes this screen from the back stack, so leaving play does not return
         // here.
         this.finish();
         this.overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
      }

   }

   /**
    * Starts in bid whist mode with point value 4, the first bid whist choice, then finds views,
    * attaches listeners, applies fonts and shows the first bet.
    */
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.playontable);
      this.fontProvider = new FontProvider(this.getAssets());
      this.getApplicationContext();
      this.soundManager = SoundManager.getInstance();
      this.gameConfig = GameConfig.getInstance();
      GameConfig config = this.gameConfig;
      // Written to the shared GameConfig, so a mode left from an earlier visit is replaced.
      config.avatarName = "bidwhist_mode";
      this.pointValue = 4;
      this.closeButton = (ImageView)this.findViewById(R.id.close);
      this.createTableButton = (Button)this.findViewById(R.id.create_table);
      this.titleText = (TextView)this.findViewById(R.id.title);
      this.bidWhistText = (TextView)this.findViewById(R.id.mode_bidWhistTxt);
      this.whistText = (TextView)this.findViewById(R.id.mode_whistTxt);
      this.bidWhistCheckBox = (CheckBox)this.findViewById(R.id.mode_bidWhist);
      this.whistCheckBox = (CheckBox)this.findViewById(R.id.mode_whist);
      this.betValueText = (TextView)this.findViewById(R.id.bet_value);
      this.bidWhistCheckBox.setOnCheckedChangeListener(this);
      this.whistCheckBox.setOnCheckedChangeListener(this);

      for(int i = 0; i < this.pointValueTexts.length; ++i) {
         TextView[] texts = this.pointValueTexts;
         Resources resources = this.getResources();
         StringBuilder idName = new StringBuilder();
         idName.append("point_valueTxt");
         idName.append(i + 1);
         // Point views are found by name, point_valueTxt1 to 5 and point_value1 to 5;
         // getIdentifier returns 0 for a name the layout lacks, and findViewById then gives null.
         texts[i] = (TextView)this.findViewById(resources.getIdentifier(idName.toString(), "id", this.getPackageName()));
         this.pointValueCheckBoxes[i] = (CheckBox)this.findViewById(this.getResources().getIdentifier("point_value" + (i + 1), "id", this.getPackageName()));
         this.pointValueCheckBoxes[i].setOnCheckedChangeListener(this);
      }

      for(int i = 0; i < this.bidWhistPoints.length; ++i) {
         // Initial labels use bid whist values to match the default mode.
         this.pointValueTexts[i].setText("-" + this.bidWhistPoints[i] + "/" + this.bidWhistPoints[i]);
      }

      this.seekBar = (SeekBar)this.findViewById(R.id.seek_bar);
      this.seekBar.setOnSeekBarChangeListener(new BetSeekBarListener(this));
      this.closeButton.setOnClickListener(this);
      this.createTableButton.setOnClickListener(this);
      this.applyFonts();
      // Seeds betAmount and its label with progress 1, so Create has a bet even if the bar is
      // never moved.
      this.updateBetText(this.computeBetAmount(1));
   }
}
