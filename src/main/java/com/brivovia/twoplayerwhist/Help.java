/*
 * Shows game help in one of two panels of the same layout: a scrolling list of rule paragraphs, or
 * a seven-row table-information panel filled from values held in GameConfig. onCreate binds every
 * view, sizes them from a 1280 by 720 design through applyLayout, then picks a panel by
 * isTableInfo, which starts false, so the list is shown unless the flag is true at that point. The
 * list is fed by HelpAdapter, which pairs each helpStr entry with the title at the same index.
 * onResume publishes this activity's Handler in GameConfig, and a message with what 1018 opens the
 * Playing screen and closes help.
 */
package com.brivovia.twoplayerwhist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.utils.FontProvider;
import com.utils.GameConfig;
import com.utils.PreferenceManager;
import com.utils.SoundManager;

public class Help
  extends Activity
  implements View.OnClickListener
{
  ListView listView;
  TextView titleView;
  LinearLayout infoLayout;
  ImageView closeButton;
  ImageView lineImage;
  Animation animation;
  /**
   * Chooses the table-information panel over the rule list; it is read once in onCreate, so
   * changing it afterwards does not switch panels.
   */
  boolean isTableInfo = false;
  Handler handler;
  /**
   * Parallel arrays for the seven info rows: entry i holds the views whose ids end in i + 1, bound
   * in onCreate before applyLayout reads them.
   */
  LinearLayout[] linearlayoutArray = new LinearLayout[7];
  TextView[] textviewLeft = new TextView[7];
  TextView[] textviewRight = new TextView[7];
  TextView[] textviewRight_gold = new TextView[7];
  SoundManager sm;
  ScrollView scroll;
  FontProvider fp;
  /**
   * Shared config supplying screen size, the table values shown in the info panel and the handler
   * slot set in onResume.
   */
  GameConfig gc = GameConfig.getInstance();
  FrameLayout layout;
   /**
    * One list row per entry in this order, and title must stay at least this long because the
    * adapter indexes it by the same position.
    */
   String[] helpStr = { "Court piece is the card game whist in which eldest hand makes trumps after the first five cards have been dealt, and trick-play is typically stopped after one party has won seven tricks. The game is played by four players in two teams.", "The game is played with a full standard deck of 52 cards by four players in fixed partnerships, sitting crosswise. Cards are dealt in batches of 5-4-4.", "The player who sits after the dealer in the direction of play is known as trump-caller. Having received the first five cards, this player announces the trump suit (usually called rang of the game). The trump-caller leads to the first trick. In trick-play the normal whist rules apply: Players must follow suit if possible, and the highest trump, or the highest card of the suit led, takes the trick. The winner of a trick leads to the next trick.","The party that wins seven or more tricks wins the hand and will usually stop the game at this point.", "The first trump-caller is determined at random. The role of the trump-caller only passes on to the next player if the trump-caller's party did not win the hand.", "Game will be played with all basic rules. There is not variation in Single Sir mode.", "There is some variation in this mode.", "Player who wins a  trick does not gather in the cards, but turns the cards of the trick face down in the centre of the table. Cards are only gathered in when the same player wins two consecutive tricks. Until then the tricks pile up in the centre.", "When a player does win two consecutive tricks, that player takes all the cards from the centre (the trick just won and the pile of previous tricks), adds them to his team's face down trick pile, and leads to the next trick.", "After a player has won two consecutive tricks and gathered in the cards, the following trick is left in the centre to begin a new pile. So if a player who has just won two consecutive tricks and taken the pile wins the next trick as well, he does not automatically take in this third trick. He would be able to do so if he also won the following trick.", "The player who wins the 13th and last trick takes in this and any tricks that have accumulated in the centre, even if he did not win the 12th trick.", "Note that it is not possible to  pick up the cards in the centre if two consecutive tricks are won by two different players of a partnership. For example if AC and BD  are two partnerships, 4 tricks are lying in the centre, \"Player A\" wins a trick and the next trick is won by \"Player C\", then they can't pick up the 6 tricks. But if the next trick is also won by Player C, then he'll  pick up all 7 tricks for AC.", "The team that wins seven or more tricks wins the game.", "Player who wins the first two tricks cannot pick them up (but a player who wins the second and third tricks can pick up the three tricks as usual).", "Player who wins two consecutive tricks with aces is not entitled to pick them up. The trick with second Ace is not counted as winning trick. The player who played second highest card (after Ace) will get chance to lead next trick.","In case of 52 court. Team with zero trick have to pay double chips. opponent team gets double chips for winning all tricks." };
  /**
   * An empty string hides the heading for that row, so a heading appears only above the first
   * paragraph of each section.
   */
  String[] title = { "Introduction", "Basic Rules", "", "", "", "Single Sir", "Double Sir", "", "", "", "", "", "", "", "Double Sir With Ace Rule","Double Pay" };
  
  /**
   * Scales every view from a 1280 by 720 design: widths multiply screenWidth by design pixels over
   * 1280, heights screenHeight over 720, and some heights follow the width to keep an image's
   * shape. Example on a 1920 wide screen: the close button gets 1920 * 84 / 1280 = 126 pixels wide
   * and 126 * 83 / 84 = 124 high after integer division.
   */
  private void applyLayout()
  {
    FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(this.gc.screenWidth * 84 / 1280, this.gc.screenWidth * 84 / 1280 * 83 / 84, 53);
    closeParams.rightMargin = (this.gc.screenWidth * 18 / 1280);
    closeParams.topMargin = (this.gc.screenHeight * 14 / 720);
    this.closeButton.setLayoutParams(closeParams);
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    titleParams.topMargin = (this.gc.screenHeight * 43 / 720);
    this.titleView.setLayoutParams(titleParams);
    // The divider spans 850 of 1280 width and its height is 8/850 of that width, exactly 8 pixels
    // on a 1280 wide screen.
    FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(this.gc.screenWidth * 850 / 1280, this.gc.screenWidth * 850 / 1280 * 8 / 850,
        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    lineParams.topMargin = (this.gc.screenHeight * 127 / 720);
    this.lineImage.setLayoutParams(lineParams);
    // The list takes 1000 of 1280 width and 535 of 720 height, starting at 140, just below the
    // divider placed at 127.
    FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(this.gc.screenWidth * 1000 / 1280, this.gc.screenHeight * 535 / 720,
        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    listParams.topMargin = (this.gc.screenHeight * 140 / 720);
    this.listView.setLayoutParams(listParams);
    this.listView.setDividerHeight(this.gc.screenHeight * 10 / 720);
    FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(this.gc.screenWidth * 950 / 1280,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    infoParams.topMargin = (this.gc.screenHeight * 150 / 720);
    this.infoLayout.setLayoutParams(infoParams);
    LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(this.gc.screenWidth * 950 / 1280, ViewGroup.LayoutParams.WRAP_CONTENT);
    scrollParams.bottomMargin = (this.gc.screenHeight * 15 / 720);
    this.scroll.setLayoutParams(scrollParams);
    // One params object is shared by all rows, so changing its fields later would resize every row
    // still using it.
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.gc.screenHeight * 71 / 720);
    int i = 0;
    while (i < this.linearlayoutArray.length)
    {
      this.linearlayoutArray[i].setLayoutParams(rowParams);
      i += 1;
    }
    // Runs after the loop so it replaces the fixed 71/720 height for the last row only, letting
    // that row wrap its text; index length - 1 is row 6.
    LinearLayout.LayoutParams lastRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lastRowParams.topMargin = (this.gc.screenHeight * 6 / 720);
    this.linearlayoutArray[(-1 + this.linearlayoutArray.length)].setLayoutParams(lastRowParams);
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(this.gc.screenWidth * 300 / 1280, ViewGroup.LayoutParams.WRAP_CONTENT);
    i = 0;
    while (i < this.linearlayoutArray.length)
    {
      this.textviewLeft[i].setLayoutParams(labelParams);
      i += 1;
    }
  }
  
  /**
   * Fills one info row; String.valueOf turns a null label or value into the text "null" instead of
   * throwing.
   */
  private void setRow(int row, String label, String value)
  {
    this.textviewLeft[row].setText(String.valueOf(label));
    this.textviewRight[row].setText(String.valueOf(value));
  }
  
  @Override
  public void onBackPressed()
  {
    // Uses the same exit transition as the close button so both ways out look alike.
    finish();
    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
  }
  
  @Override
  public void onClick(View view) {}
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set first, since every findViewById below looks up views inside it.
    setContentView(R.layout.info);
    // Keeps the display awake while help is open.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    AssetManager assets = getAssets();
    this.fp = new FontProvider(assets);
    getApplicationContext();
    this.sm = SoundManager.getInstance();
    this.titleView = ((TextView)findViewById(R.id.title));
    this.closeButton = ((ImageView)findViewById(R.id.close));
    this.listView = ((ListView)findViewById(R.id.list_view));
    this.infoLayout = ((LinearLayout)findViewById(R.id.info_linear));
    this.scroll = ((ScrollView)findViewById(R.id.info_scroll));
    this.lineImage = ((ImageView)findViewById(R.id.line));
    this.layout = ((FrameLayout)findViewById(R.id.mainbgframe));
    int i = 0;
    while (i < this.linearlayoutArray.length)
    {
      // Ids are resolved by name at run time, so the layout must define l1 to l7, lb1 to lb7, d1
      // to d7 and pd1 to pd7; for i = 0 this looks up l1, lb1, d1 and pd1.
      this.linearlayoutArray[i] = ((LinearLayout)findViewById(getResources().getIdentifier("l" + (i + 1), "id", getPackageName())));
      this.textviewLeft[i] = ((TextView)findViewById(getResources().getIdentifier("lb" + (i + 1), "id", getPackageName())));
      this.textviewRight[i] = ((TextView)findViewById(getResources().getIdentifier("d" + (i + 1), "id", getPackageName())));
      this.textviewRight_gold[i] = ((TextView)findViewById(getResources().getIdentifier("pd" + (i + 1), "id", getPackageName())));
      i += 1;
    }
    this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
    int iconWidth = this.gc.screenWidth * 84 / 1280;
    int iconHeight = iconWidth * 83 / 84;
    new LinearLayout.LayoutParams(iconWidth, iconHeight);
    new FrameLayout.LayoutParams(iconWidth, iconHeight).topMargin = iconHeight / 17;
    int bannerWidth = this.gc.screenWidth * 347 / 1280;
    int bannerHeight = bannerWidth * 76 / 347;
    FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams((int)(bannerWidth * 1.2D), (int)(bannerHeight * 1.2D), 51);
    bannerParams.topMargin = (this.gc.screenHeight * 103 / 720);
    bannerParams.leftMargin = (this.gc.screenWidth * 50 / 1280);
    int smallIconSize = this.gc.screenWidth * 43 / 1280;
    int smallIconHeight = smallIconSize * 43 / 43;
    int scaledIconWidth = (int)(smallIconSize * 1.2D);
    int scaledIconHeight = (int)(smallIconHeight * 1.2D);
    new LinearLayout.LayoutParams(scaledIconWidth, scaledIconHeight);
    new LinearLayout.LayoutParams(scaledIconWidth, scaledIconHeight).leftMargin = smallIconSize / 4;
    // Must follow the binding loop above, because applyLayout sets params on every array entry and
    // on the other views found here.
    applyLayout();
    // Plays the press animation and, when a sound manager exists, a click, then closes the screen
    // with the same transition as back.
    this.closeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        Help.this.closeButton.startAnimation(Help.this.animation);
        if (Help.this.sm != null) {
          Help.this.sm.playClick();
        }
        Help.this.finish();
        Help.this.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
      }
    });
    this.titleView.setTextSize(0, this.gc.scaleWidth(40.0F));
    this.titleView.setTypeface(this.fp.poetsenFont);
    i = 0;
    while (i < this.linearlayoutArray.length)
    {
      this.textviewLeft[i].setTextSize(0, this.gc.scaleWidth(35.0F));
      this.textviewRight[i].setTextSize(0, this.gc.scaleWidth(35.0F));
      this.textviewRight_gold[i].setTextSize(0, this.gc.scaleWidth(38.0F));
      this.textviewLeft[i].setTypeface(this.fp.poetsenFont);
      this.textviewRight[i].setTypeface(this.fp.poetsenFont);
      this.textviewRight_gold[i].setTypeface(this.fp.poetsenFont);
      i += 1;
    }
    // The Handler runs on the thread that calls onCreate and reaches other code only once onResume
    // stores it in gc.handler. For what 1018, msg.obj must be non-null because its text becomes
    // the DATA extra; Playing is started with TUT set to 0 and this screen finishes. Returning
    // false lets the Handler's own handleMessage see the message as well.
    this.handler = new Handler(new Handler.Callback()
    {
      @Override
      public final boolean handleMessage(Message msg)
      {
        if (msg.what == 1018)
        {
          Intent intent = new Intent(Help.this.getApplicationContext(), Playing.class);
          Help.this.sm.playClick();
          intent.putExtra("DATA", msg.obj.toString());
          intent.putExtra("TUT", 0);
          Help.this.startActivity(intent);
          Help.this.overridePendingTransition(R.anim.actanim, R.anim.none);
          Help.this.finish();
        }
        return false;
      }
    });
    // Table panel: hides the list, retitles the screen and fills the seven rows from the entry
    // fee, category and mode held in gc.
    if (this.isTableInfo)
    {
      long bootPrice = this.gc.entryFee;
      String category = this.gc.defaultName;
      String mode = this.gc.avatarName;
      this.titleView.setText("Table Information");
      this.listView.setVisibility(View.GONE);
      this.infoLayout.setVisibility(View.VISIBLE);
      // Maps stored mode names to display text; gc.avatarName must be non-null since equals is
      // called on it, and any other value, or one differing in case, leaves the Mode row blank.
      String modeLabel = "";
      if (mode.equals("SingleSir")) {
        modeLabel = "Single Sir";
      } else if (mode.equals("DoubleSirWithAceRule")) {
        modeLabel = "Double Sir With Ace";
      } else if (mode.equals("DoubleSir")) {
        modeLabel = "Double Sir";
      }
      // The boot price is turned into a decimal string, e.g. 5000 becomes "5000", before
      // formatChipsString formats it.
      setRow(0, "Initial Boot Price ", PreferenceManager.formatChipsString(String.valueOf(bootPrice)));
      setRow(1, "Table Speed ", "Fast");
      setRow(2, "No. of Players ", "4");
      setRow(3, "Category ", category);
      setRow(4, "Mode ", modeLabel);
      setRow(5, "Points ", "Complete the game and get 1 point.\nWin the game and get 1 bonus point.");
      setRow(6, "Result ", "In case of 52 court, team gets double chips for winning all tricks.");
      // Returns early so the rule-list setup below is skipped and the list stays hidden.
      return;
    }
    // Rule panel: a fresh adapter is attached and the info rows are hidden.
    this.titleView.setText("Help");
    this.listView.setAdapter(new HelpAdapter());
    this.listView.setVisibility(View.VISIBLE);
    this.infoLayout.setVisibility(View.GONE);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    try
    {
      // Clears the images on destroy; any exception from these calls is printed and ignored.
      this.layout.setBackgroundResource(0);
      this.closeButton.setImageResource(0);
      this.lineImage.setBackgroundResource(0);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Each resume points the shared handler slot at this screen, so a 1018 message sent through
    // gc.handler is handled here until something else replaces it.
    this.gc.handler = this.handler;
  }
  
  /**
   * Feeds the rule list with one row per helpStr entry; getItem and getItemId both just give back
   * the position.
   */
  final class HelpAdapter
    extends BaseAdapter
  {
    private HelpAdapter() {}
    
    @Override
    public final int getCount()
    {
      return Help.this.helpStr.length;
    }
    
    @Override
    public final Object getItem(int position)
    {
      return Integer.valueOf(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
      return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      ViewHolder holder;
      if (convertView == null)
      {
        convertView = Help.this.getLayoutInflater().inflate(R.layout.text_list, parent, false);
        holder = new ViewHolder();
        holder.dots = ((ImageView)convertView.findViewById(R.id.dots));
        holder.body = ((TextView)convertView.findViewById(R.id.text));
        holder.heading = ((TextView)convertView.findViewById(R.id.heading));
        // The dot is 19/1280 of screen width with a 21:19 height; on a 1280 wide screen that is 19
        // by 21 pixels, with a top margin of 21 / 2 = 10.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(Help.this.gc.screenWidth * 19 / 1280, Help.this.gc.screenWidth * 19 / 1280 * 21 / 19);
        dotParams.rightMargin = (Help.this.gc.screenWidth * 19 / 1280);
        dotParams.topMargin = (Help.this.gc.screenWidth * 19 / 1280 * 21 / 19 / 2);
        holder.dots.setLayoutParams(dotParams);
        LinearLayout.LayoutParams headingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headingParams.topMargin = (Help.this.gc.screenHeight * 35 / 720);
        holder.heading.setLayoutParams(headingParams);
        holder.body.setTextSize(0, Help.this.gc.scaleWidth(35.0F));
        holder.body.setTypeface(Help.this.fp.poetsenFont);
        holder.heading.setTextSize(0, Help.this.gc.scaleWidth(45.0F));
        holder.heading.setTypeface(Help.this.fp.poetsenFont);
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder)convertView.getTag();
      }
      holder.body.setText("" + Help.this.helpStr[position]);
      // Visibility is set in both branches because a recycled row may arrive with its heading
      // hidden or shown from its previous position.
      if (Help.this.title[position].equals(""))
      {
        holder.heading.setVisibility(View.GONE);
      }
      else
      {
        holder.heading.setVisibility(View.VISIBLE);
        holder.heading.setText("" + Help.this.title[position]);
      }
      return convertView;
    }
    
    /**
     * Caches the three views of one row so getView finds them without searching the hierarchy
     * again.
     */
    final class ViewHolder
    {
      ImageView dots;
      TextView body;
      TextView heading;
    }
  }
}
