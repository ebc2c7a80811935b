/*
 * Runs a MIDP Canvas on its own thread through three phases: a three-stage splash with wipe fades,
 * a five-entry carousel menu with help, about and high-score pages, and a play scene where a
 * figure sways between pose rows and must not reach either end. The key callbacks run on the
 * platform's event thread. They record held keys for updateMenu, and they also change the balance
 * values, answer the end dialog and start jumps directly. The constructor starts run, which calls
 * updateGame and then repaint with serviceRepaints at frameRate frames per second, so the state
 * fields are shared between the event thread and that loop. When play first starts, loadAssets
 * slices the sprite sheets, and paint then builds the scene from the tables set in the
 * constructor. The high score is read from and written to a record store.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The constructor passes this object to a new Thread, and that thread's run drives the updates and
 * repaints, while key events arrive separately and write the same fields.
 */
public final class GameCanvas extends Canvas implements Runnable {
  /**
   * Receives destroyApp(true) once run leaves its main loop.
   */
  public GameMIDlet midlet;

  /**
   * Assigned only in loadAssets, and randomAbs reads it, so the sway steps in updateGame depend on
   * assets having been loaded first.
   */
  private static Random randomSource;

  /**
   * Selects the play scene in paint, but only once inMenu is false, because paint tests inMenu
   * first.
   */
  public boolean inGame;

  public boolean inMenu;

  /**
   * Shows the end-of-run box with confirmTexts[dialogState]; it is set together with gameEnded
   * when a run finishes.
   */
  public boolean confirmVisible;

  /**
   * While set, paint covers the menu with the loading text; updateMenu raises it and forces a
   * paint before the slow loadAssets call.
   */
  public boolean loading;

  /**
   * Marks a finished run: it stops the end checks in updateGame from firing again and must be set
   * before the confirm key acts on the dialog.
   */
  private boolean gameEnded;

  /**
   * True from construction and gates loadAssets when play starts; it is cleared only when the end
   * dialog's cancel path returns to the menu, so a later start reuses the images already sliced.
   */
  private boolean assetsPending;

  public ImageLoader resources = new ImageLoader();

  public Font font;

  /**
   * Gates the whole per-frame play step in updateGame; cleared when the figure finishes an end
   * pose or is hit, and set again by a restart.
   */
  private boolean stepActive;

  /**
   * Static; set to 176 and 204 in the constructor, the same values as screenWidth and
   * screenHeight.
   */
  public static int canvasWidth;

  public static int canvasHeight;

  public int screenWidth;

  public int screenHeight;

  /**
   * Seven {x, y, width, height} cells of iconSheet, read by drawStatusIcon.
   */
  public short[][] clipRegions;

  /**
   * Maps animSet (row) and animIndex (column) to a clipRegions cell for the status icon.
   */
  public byte[][] frameMap;

  private byte blinkPhase;

  /**
   * Counts frames from 0 at each start and stops at 2, so it reaches its cap two frames into a
   * run.
   */
  public byte animIndex;

  /**
   * Row of frameMap: 0 during play, 2 once the run has ended.
   */
  public byte animSet;

  public byte animTick;

  /**
   * True once the pose has reached targetPose; then a new random target is drawn and the timed
   * drift in updateGame runs.
   */
  public boolean adjusting;

  /**
   * Frames per second: run waits until 1000 / frameRate ms have passed in each frame, 166 ms at
   * the value 6.
   */
  public int frameRate;

  /**
   * Index into the current frameSequences row; it is set to -1 before a hit pose so that the next
   * increment shows frame 0.
   */
  private int animFrame;

  /**
   * Twice the frameSequences row being shown; the row is poseIndex / 2, so each row spans two
   * steps and moving one row takes two update frames. The value 18, which is row 9, is where every
   * run and every landing starts.
   */
  private int poseIndex;

  /**
   * Row the sway moves toward, kept within 0..frameSequences.length - 6, which is 0..18.
   */
  private int targetPose;

  /**
   * Motion state: 2 and 3 sway toward lower and higher rows, 0 and 1 rise and fall in a jump, 1000
   * lands, 4 and 5 follow a hit by road item variant 4 or 3, and 9999 moves nothing until
   * tiltAngle leaves 45 or chooseDirection picks a side.
   */
  private int moveMode;

  /**
   * Row of phaseSequences, chosen each frame from the road item's variant; it selects the prompt
   * drawn by drawOverlay.
   */
  private int phaseIndex;

  /**
   * Position within the phaseSequences row; it advances once per play frame and wraps to 0 after
   * index 11.
   */
  private int stepIndex;

  /**
   * Anchor of the figure: drawAnimPose draws at it and roadItem.isHit tests it; jumps move only
   * catchY.
   */
  private int catchX;

  private int catchY;

  /**
   * Selects the update branch: 0 runs the menu and 5 the play step, while 3, 4, 6, 7 and 8 do
   * nothing here or in paint.
   */
  private int sceneState;

  /**
   * Balance value in 0..90, moved one step per left or right press; below 45 the sway goes toward
   * lower rows, above 45 toward higher rows, and at exactly 45 moveMode keeps its last value.
   */
  private int tiltAngle;

  /**
   * Divisor for swayTimer: at 2 the timed drift moves the pose on every second frame.
   */
  private int speedStep;

  /**
   * Counts down in mode 2 and up in mode 3 from 1000; only its remainder by speedStep is read.
   */
  private int swayTimer;

  /**
   * Exclusive upper bound of each random step added to targetPose. It starts at 4, grows with
   * score and with missed variant 0 items, and drops by 1 per 500 bonus points while above 4.
   */
  private int swayRange;

  /**
   * Distance above catchY where the prompt band ends; 40 at a start, capped at 50.
   */
  private int catchZone;

  /**
   * Vertical jump speed in pixels per frame, changed by 4 each frame.
   */
  private int jumpVelocity;

  /**
   * Jump start speed of 16. Rising by 16, 12, 8 and 4 and falling by 0, 4, 8, 12 and 16 both total
   * 40 pixels, so a jump lands where it took off.
   */
  private int maxJumpVelocity;

  /**
   * Run score, one point per ten play frames.
   */
  private int score;

  /**
   * Loaded from the record store; a run that ends with score above it offers to save.
   */
  private int highScore;

  /**
   * Play frames since the start; every tenth one adds a point.
   */
  private int frameCounter;

  /**
   * First listItems row shown; updateMenu keeps it within 0..listCount - visibleRows.
   */
  public int listTop;

  public int listCount;

  public int visibleRows;

  public int rowHeight;

  /**
   * Lines of the help or about page; all 50 slots are blanked each time a page opens.
   */
  public String[] listItems = new String[50];

  /**
   * Points from collected items: 50 for variant 1 and 100 for variant 2.
   */
  private int bonusPoints;

  /**
   * Pixels the menu label sits above its resting place; set to 5 on each move and lowered by 1 per
   * frame, so the label drops into place over five frames.
   */
  public int titleOffset;

  /**
   * Splash stage 0..2 during run's first loop; afterward it is reused as the arrow colour in
   * drawMenu.
   */
  public int fadeLevel;

  /**
   * Width or height of each wipe bar in drawSplash, counted down from 16 to 0 in each stage.
   */
  public int fadeCounter;

  /**
   * While set, paint shows only the splash, and keyPressed and keyReleased return early.
   */
  public boolean splashing;

  /**
   * Keeps run's main loop going; stopLoop clears it from the menu's last entry.
   */
  public boolean running;

  /**
   * Values 0..4 are carousel entries that index menuItems; 10 and 11 are the help and about lists,
   * and 12 is the high-score page.
   */
  public int menuState;

  public int arrowOffset;

  /**
   * Holds each splash image in turn; the third one stays loaded and becomes the menu background.
   */
  public Image titleImage;

  /**
   * Strip holding two 9 by 6 bands drawn by drawScrollArrows; loaded once in the constructor.
   */
  private Image arrowImage;

  public Image iconSheet;

  public Image topBanner;

  public Image headPanel;

  public Image backgroundImage;

  public Image distanceImage;

  private Image bottomPanel;

  private Image tempImage;

  /**
   * Pieces cut from the actions sheet, one per spriteRegions row, indexed by the first value of
   * each partTable part.
   */
  private Image[] sprites;

  /**
   * Frames 0..14 and 15..29 of frameRects, cut from the wall sheet; the right-hand arrays are
   * mirrored copies of the same cuts.
   */
  private Image[] leftFrames;

  private Image[] rightFrames;

  private Image[] leftFramesAlt;

  private Image[] rightFramesAlt;

  /**
   * {x, y, width, height} for each sprite; drawSpritePart also reads the width and height to place
   * mirrored parts.
   */
  private int[][] spriteRegions;

  private int[][] frameRects;

  private int[][][] leftPaths;

  private int[][][] rightPaths;

  private Image[] flagImages;

  private int[][] flagRects;

  /**
   * For each prompt frame, a list of {flag image, x offset, y offset}.
   */
  private int[][][] overlayParts;

  /**
   * Used only by chooseDirection; randomSource drives the random sway steps.
   */
  private Random random;

  private AnimatedSprite leftSprite;

  private AnimatedSprite rightSprite;

  /**
   * Single item moving on the road; it is created in the constructor, so it exists before any run
   * begins.
   */
  public FrameAnimation roadItem;

  /**
   * Three prompt sequences of 12 overlay frames, selected by phaseIndex.
   */
  private int[][] phaseSequences;

  /**
   * True while roadItem is inside the prompt band; the pick-up, dodge and jump keys and
   * drawOverlay all require it.
   */
  private boolean itemInRange;

  /**
   * Cleared after a left or right balance step and set on any key release, so holding a key moves
   * the balance only once.
   */
  private boolean keyReady;

  /**
   * Held flags set by keyPressed and cleared by keyReleased; updateMenu also clears them after
   * acting, so one press moves the menu one step.
   */
  public boolean scrollUpHeld;

  public boolean scrollDownHeld;

  public boolean leftHeld;

  public boolean rightHeld;

  public boolean okPressed;

  public boolean confirmPressed;

  public boolean cancelPressed;

  /**
   * Pressed state of the number keys, indexed by digit.
   */
  public boolean[] digitKeys;

  /**
   * 0 asks whether to save and 1 whether to continue, each indexing confirmTexts; 5 means no
   * dialog.
   */
  private byte dialogState;

  private byte[][] frameSequences;

  private int[][][] partTable;

  /**
   * Zeroed at each start and restart.
   */
  private int[] bonusCounters;

  public String[] menuItems;

  public String[] helpTexts;

  public String[] aboutTexts;

  public String[] confirmTexts;

  /**
   * Runs one tick of logic, called by run before each repaint. In scene 5 it advances the road
   * item, handles pick-ups and hits, moves the sway pose toward targetPose, runs the jump physics
   * and detects the end of a run.
   */
  private void updateGame() {
    switch (sceneState) {
      case 0:
        updateMenu();
        return;
      case 5: {
        if (stepActive) {
          // Cycles the prompt frame; every phaseSequences row has 12 entries, so it wraps after
          // 11.
          stepIndex++;
          if (stepIndex > phaseSequences[phaseIndex].length - 1)
            stepIndex = 0;
          // This check runs every frame, while score holds each value for ten frames, so each
          // nonzero multiple of 40 adds 10 to swayRange.
          if (score % 40 == 0 && score != 0)
            swayRange++;
          // This test has no nonzero condition, so it also fires during the first ten frames, and
          // catchZone goes from 40 to its cap of 50 before score reaches 1.
          if (score % 40 == 0) {
            catchZone++;
            if (catchZone > 50)
              catchZone = 50;
          }
          // Collected points are cashed in 500 at a time: at exactly 500, swayRange falls by 1 and
          // the bonus returns to 0. A total such as 450 + 100 = 550 skips this until it lands on a
          // multiple of 500 again.
          if (bonusPoints % 500 == 0 && bonusPoints != 0 && swayRange > 4) {
            swayRange--;
            bonusPoints -= 500;
            if (bonusPoints <= 0)
              bonusPoints = 0;
          }
          // The side sprites advance one step per play frame.
          leftSprite.advance();
          rightSprite.advance();
          frameCounter++;
          if (frameCounter % 10 == 0)
            score++;
          animTick++;
          if (animTick > 100)
            animTick = 1;
          // The variant selects the prompt: 0 uses row 1, 3 and 4 use row 2, and 1 and 2 use row
          // 0.
          if (roadItem != null) {
            roadItem.advance();
            if (roadItem.getVariant() == 0)
              phaseIndex = 1;
            if (roadItem.getVariant() == 3 || roadItem.getVariant() == 4)
              phaseIndex = 2;
            if (roadItem.getVariant() == 2 || roadItem.getVariant() == 1)
              phaseIndex = 0;
            // The prompt window is the band strictly between catchY-60 and catchY-catchZone. With
            // catchY 194 and catchZone 40, posY must lie above 134 and below 154, a 20-pixel band
            // that narrows to 10 as catchZone reaches 50.
            if (roadItem.posY > catchY - 60 && roadItem.posY < catchY - catchZone) {
              itemInRange = true;
            } else {
              itemInRange = false;
            }
          }
          // A variant 3 item hits only on its frame 7 while over the figure. The pose switches to
          // row 23, which the check after the step block turns into an end in the same frame.
          if (roadItem != null && roadItem.getVariant() == 3 &&
              roadItem.isHit(catchX, catchY) && roadItem.frameIndex == 7) {
            moveMode = 5;
            stepActive = false;
            animFrame = -1;
            poseIndex = 46;
            roadItem.tiled = true;
            itemInRange = false;
          }
          // Key 1 inside the band collects a variant 1 or 2 item for 50 or 100 points and restarts
          // the item.
          if (roadItem.getVariant() == 1 || roadItem.getVariant() == 2)
            if (itemInRange && digitKeys[1]) {
              if (roadItem.getVariant() == 1)
                bonusPoints += 50;
              if (roadItem.getVariant() == 2)
                bonusPoints += 100;
              itemInRange = false;
              roadItem.reset();
            }
          // Key 3 inside the band sends a variant 0 item away with no penalty.
          if (itemInRange && digitKeys[3] &&
              roadItem.getVariant() == 0) {
            roadItem.reset();
            itemInRange = false;
          }
          // A variant 0 item that gets 10 pixels past the band's end at catchY - catchZone adds 2
          // to swayRange; with catchY 194 and catchZone 50, that means posY above 154.
          if (roadItem.posY > catchY - catchZone + 10 &&
              roadItem.getVariant() == 0) {
            swayRange += 2;
            roadItem.reset();
          }
          // A finished item starts over, so the road gets a new item.
          if (roadItem != null && roadItem.finished)
            roadItem.reset();
          // Sway runs in rows 0..18 and 20; rows 19 and 21 (jump take-off), 22 (landing) and 23
          // are driven by the code further down.
          if (poseIndex / 2 != 19 && poseIndex / 2 != 21 && poseIndex / 2 != 22 && poseIndex / 2 != 23) {
            // At exactly 45 neither branch runs, and the previous moveMode stays, including 9999
            // at a start.
            if (tiltAngle < 45)
              moveMode = 2;
            if (tiltAngle > 45)
              moveMode = 3;
            if (moveMode == 2) {
              // Mode 2 steps down one half-row per frame until the row reaches targetPose, then
              // picks a new target 0..swayRange-1 rows lower. For example, with swayRange 4 and
              // the row at 9, the next target lies between 6 and 9.
              if (poseIndex / 2 > targetPose) {
                poseIndex--;
                if (poseIndex <= 0)
                  poseIndex = 0;
                adjusting = false;
              } else {
                adjusting = true;
                targetPose -= randomAbs() % swayRange;
                if (targetPose <= 0)
                  targetPose = 0;
              }
            }
            if (moveMode == 3) {
              // Mirror of mode 2, with poseIndex capped at row 18 and the target capped at 18.
              if (poseIndex / 2 < targetPose) {
                poseIndex++;
                if (poseIndex / 2 >= frameSequences.length - 6)
                  poseIndex = (frameSequences.length - 6) * 2;
                adjusting = false;
              } else {
                adjusting = true;
                targetPose += randomAbs() % swayRange;
                if (targetPose >= frameSequences.length - 6)
                  targetPose = frameSequences.length - 6;
              }
            }
            // Once the target is reached, mode 2 or 3 also drifts one half-row every speedStep
            // frames and pulls targetPose along, so the figure keeps leaning even when the random
            // step is 0.
            if (adjusting)
              switch (moveMode) {
                case 2:
                  swayTimer--;
                  if (swayTimer % speedStep == 0 && poseIndex > 0) {
                    poseIndex--;
                    targetPose = poseIndex / 2;
                  }
                  break;
                case 3:
                  swayTimer++;
                  if (swayTimer % speedStep == 0 && poseIndex / 2 < frameSequences.length - 6) {
                    poseIndex++;
                    targetPose = poseIndex / 2;
                  }
                  break;
              }
            // toggles between 0 and 1
            if (++blinkPhase > 1) {
              blinkPhase = 0;
            }
            // Frames play through the row. Reaching poseIndex 0, row 18 or row 20 ends the run
            // only when that row's cycle wraps, so a pose moved back off the end row before then
            // avoids the end.
            if (animFrame < frameSequences[poseIndex / 2].length - 1) {
              animFrame++;
            } else {
              animFrame = 0;
              if (poseIndex == 0 || poseIndex / 2 == frameSequences.length - 6 || poseIndex / 2 == 20) {
                animFrame = frameSequences[poseIndex / 2].length - 1;
                stepActive = false;
                animSet = 2;
                confirmVisible = true;
                // A save is offered only for a new high score; otherwise the continue question
                // shows.
                dialogState = (byte) ((score > highScore) ? 0 : 1);
                stepActive = false;
                gameEnded = true;
              }
            }
          }
          // A variant 4 item hits only on its frame 8. The figure is moved to a fixed spot near
          // the bottom centre, and row 20 plays out through the check after the step block.
          if (roadItem != null && roadItem.getVariant() == 4 &&
              roadItem.isHit(catchX, catchY) && roadItem.frameIndex == 8) {
            moveMode = 4;
            stepActive = false;
            animFrame = -1;
            poseIndex = 40;
            catchY = canvasHeight - 5;
            catchX = canvasWidth / 2 + 3;
          }
          // Take-off rows 19 and 21 play their three frames once; then mode 0 starts the rise.
          if (moveMode != 0 && moveMode != 1) {
            if (poseIndex / 2 == 19) {
              animFrame++;
              if (animFrame > frameSequences[19].length - 1) {
                animFrame = frameSequences[19].length - 1;
                moveMode = 0;
              }
            }
            if (poseIndex / 2 == 21) {
              animFrame++;
              if (animFrame > frameSequences[21].length - 1) {
                animFrame = frameSequences[21].length - 1;
                moveMode = 0;
              }
            }
          }
          // Rise: catchY falls by 16, 12, 8 and 4 over four frames. When the speed reaches 0, mode
          // 1 begins, and because its block comes later, the fall starts in that same frame.
          if (moveMode == 0) {
            catchY -= jumpVelocity;
            jumpVelocity -= 4;
            if (jumpVelocity <= 0) {
              moveMode = 1;
              jumpVelocity = 0;
            }
          }
          // Landing holds row 22 for two frames, first with animFrame 0 and then 1. It then
          // returns to row 9, picks a new direction and slows the item back to speed 2.
          if (moveMode == 1000) {
            if (animFrame > 0) {
              animFrame = 0;
              poseIndex = 18;
              moveMode = 9999;
              chooseDirection();
              if (roadItem != null)
                roadItem.speed = 2;
            } else {
              animFrame++;
            }
          }
          // Fall: catchY grows by 0, 4, 8, 12 and 16. The next speed of 20 would exceed
          // maxJumpVelocity, so the landing pose starts and the speed is reset to 16 for the next
          // jump.
          if (moveMode == 1) {
            catchY += jumpVelocity;
            jumpVelocity += 4;
            if (jumpVelocity > maxJumpVelocity) {
              poseIndex = 44;
              animFrame = 0;
              moveMode = 1000;
              jumpVelocity = maxJumpVelocity;
            }
          }
        }
        // This sits outside the step block because stepActive is already false. Row 20 advances
        // from the -1 set on the hit through frames 0, 1 and 2, and the dialog opens on the fourth
        // frame.
        if (poseIndex / 2 == 20 && !stepActive && !gameEnded) {
          animFrame++;
          if (animFrame > frameSequences[20].length - 1) {
            animFrame = frameSequences[20].length - 1;
            confirmVisible = true;
            dialogState = (byte) ((score > highScore) ? 0 : 1);
            gameEnded = true;
          }
          animSet = 2;
        }
        // Row 23 has a single frame, so the dialog opens in the same frame as the hit.
        if (poseIndex / 2 == 23 && !stepActive && !gameEnded) {
          animFrame = 0;
          animSet = 2;
          confirmVisible = true;
          dialogState = (byte) ((score > highScore) ? 0 : 1);
          stepActive = false;
          gameEnded = true;
        }
        // Capped at 2, which fixes the status icon column for the rest of the run.
        animIndex++;
        if (animIndex > 2)
          animIndex = 2;
        // Without play steps, the prompt is hidden.
        if (!stepActive)
          itemInRange = false;
        break;
      }
      case 6:
        return;
      case 7:
        return;
      case 8:
        return;
      case 3:
        return;
      case 4:
        return;
    }
  }

  /**
   * Draws splash stage fadeLevel: the image centred, then wipe bars fadeCounter pixels thick over
   * it. As run lowers fadeCounter from 16 to 0, the image is revealed.
   */
  private void drawSplash(Graphics paramGraphics) {
    switch (fadeLevel) {
      case 0:
        // Loaded on the stage's first paint, because run clears titleImage before each stage.
        if (titleImage == null)
          titleImage = resources.loadImage("mw", 1, 34114);
        paramGraphics.drawImage(titleImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // Eleven white bars 16 pixels apart cover the 176-pixel width; each narrows toward the
        // left edge of its slot.
        for (byte b = 0; b < 11; b++) {
          paramGraphics.setColor(16777215);
          paramGraphics.fillRect(0 + b * 16, 0, fadeCounter, screenHeight);
        }
        return;
      case 1:
        if (titleImage == null)
          titleImage = resources.loadImage("company", 1, 45490);
        paramGraphics.drawImage(titleImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        for (byte b = 0; b < 11; b++) {
          paramGraphics.setColor(16777215);
          paramGraphics.fillRect(0 + b * 16, 0, fadeCounter, screenHeight);
        }
        return;
      case 2:
        if (titleImage == null)
          titleImage = resources.loadImage("logo", 1, 52488);
        paramGraphics.drawImage(titleImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        // Thirteen black bars 16 pixels apart cover 208 pixels, enough for the 204-pixel height.
        for (byte b = 0; b < 13; b++) {
          paramGraphics.setColor(0);
          paramGraphics.fillRect(0, 0 + b * 16, screenWidth, fadeCounter);
        }
        return;
    }
    return;
  }

  /**
   * States 0..4 draw the carousel over the last splash image; 10 and 11 draw the help and about
   * lists, and 12 the high-score page.
   */
  private void drawMenu(Graphics paramGraphics) {
    switch (menuState) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        // after the splash, fadeLevel holds the pulsing arrow colour
        this.fadeLevel = (this.fadeLevel > 16711680) ? 6316128 : (this.fadeLevel + 1052688);
        // The colour computed just above climbs from 0x606060 by 0x101010 per frame and passes
        // 0xFF0000 after ten steps, so the next frame restarts it at 0x606060. The arrows swing
        // from 35 to 45 pixels off centre, then jump back to 35.
        this.arrowOffset++;
        if (this.arrowOffset > 45)
          this.arrowOffset = 35;
        paramGraphics.drawImage(this.titleImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        paramGraphics.setColor(this.fadeLevel);
        paramGraphics.drawString("<<", this.screenWidth / 2 - this.arrowOffset, this.screenHeight - 8, Graphics.HCENTER | Graphics.BOTTOM);
        paramGraphics.drawString(">>", this.screenWidth / 2 + this.arrowOffset, this.screenHeight - 8, Graphics.HCENTER | Graphics.BOTTOM);
        this.titleOffset--;
        if (this.titleOffset <= 0)
          this.titleOffset = 0;
        paramGraphics.setColor(16776960);
        // menuItems is indexed by menuState here, so only states 0..4 may reach this branch.
        paramGraphics.drawString(this.menuItems[this.menuState], this.screenWidth / 2, this.screenHeight - 8 - this.titleOffset, Graphics.HCENTER | Graphics.BOTTOM);
        return;
      case 10:
        drawHelpList(paramGraphics, 0, 5);
        return;
      case 11:
        drawList(paramGraphics, 0, 5);
        return;
      case 12:
        drawHighScores(paramGraphics);
        return;
    }
    return;
  }

  /**
   * Black page showing the title, the highScore loaded when the page opened, and the back label in
   * the bottom right corner.
   */
  private void drawHighScores(Graphics paramGraphics) {
    paramGraphics.setColor(0);
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(16777215);
    paramGraphics.drawString("游戏高分榜", canvasWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
    paramGraphics.drawString("当前最高分" + highScore, canvasWidth / 2, 40, Graphics.HCENTER | Graphics.TOP);
    paramGraphics.drawString("返回", canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
  }

  private void drawList(Graphics paramGraphics, int x, int y) {
    paramGraphics.setColor(0);
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    int i = ((this.listTop + this.visibleRows >= this.listCount) ? this.listCount : (this.listTop + this.visibleRows));
    for (int b = this.listTop; b < i; b++) {
      paramGraphics.setColor((b == 0) ? 16777215 : 16776960);
      paramGraphics.drawString(this.listItems[b], x, y + this.rowHeight * (b - this.listTop), Graphics.LEFT | Graphics.TOP);
    }
    drawScrollArrows(paramGraphics, this.visibleRows);
  }

  /**
   * Same layout as drawList, with rows rowHeight 20 apart starting at y 5, so ten rows reach y
   * 185.
   */
  private void drawHelpList(Graphics paramGraphics, int x, int y) {
    paramGraphics.setColor(0);
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    int i = ((this.listTop + this.visibleRows >= this.listCount) ? this.listCount : (this.listTop + this.visibleRows));
    for (int b = this.listTop; b < i; b++) {
      // section headings are drawn in white
      if (b == 0 || b == 21) {
        paramGraphics.setColor(16777215);
      } else {
        paramGraphics.setColor(16776960);
      }
      paramGraphics.drawString(this.listItems[b], x, y + this.rowHeight * (b - this.listTop), Graphics.LEFT | Graphics.TOP);
    }
    drawScrollArrows(paramGraphics, this.visibleRows);
  }

  /**
   * Arrows appear only when the list is longer than the window. Each one clips a 9 by 6 box at the
   * bottom centre. Drawing arrowImage at the box top shows its first band, and drawing it 6 pixels
   * higher shows the band below. At the top only the first band shows, on the left; in the middle
   * both show; at the last position only the second shows, on the right.
   */
  private void drawScrollArrows(Graphics paramGraphics, int rows) {
    if (this.listCount > rows) {
      if (this.listTop == 0) {
        paramGraphics.setClip(this.screenWidth / 2 - 5, this.screenHeight - 6, 9, 6);
        paramGraphics.drawImage(this.arrowImage, this.screenWidth / 2 - 5, this.screenHeight - 6, 0);
      } else {
        if (this.listTop != this.listCount - rows) {
          paramGraphics.setClip(this.screenWidth / 2 - 5, this.screenHeight - 6, 9, 6);
          paramGraphics.drawImage(this.arrowImage, this.screenWidth / 2 - 5, this.screenHeight - 6, 0);
        }
        paramGraphics.setClip(this.screenWidth / 2 + 5, this.screenHeight - 6, 9, 6);
        paramGraphics.drawImage(this.arrowImage, this.screenWidth / 2 + 5, this.screenHeight - 6 - 6, 0);
      }
    }
  }

  public final void showNotify() {}

  public final void hideNotify() {}

  /**
   * Shows the splash, or the menu with its loading cover, or play scene 5. Play layers are drawn
   * back to front, so the banner and panels sit under the side sprites, road item, HUD and figure.
   */
  public final void paint(Graphics paramGraphics) {
    paramGraphics.setFont(this.font);
    if (splashing) {
      drawSplash(paramGraphics);
      return;
    }
    if (this.inMenu) {
      drawMenu(paramGraphics);
      if (this.loading) {
        paramGraphics.setColor(0);
        paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        paramGraphics.setColor(16776960);
        paramGraphics.drawString("载入中...", this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.TOP);
      }
    } else if (this.inGame) {
      switch (sceneState) {
        case 3:
          return;
        case 6:
          return;
        case 7:
          return;
        case 8:
          return;
        case 4:
          return;
        case 5:
          paramGraphics.setColor(16777215);
          paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
          paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
          // A failing draw is printed and skipped, so the prompt and dialog below still appear.
          try {
            drawTopBanner(paramGraphics);
            drawBottomPanel(paramGraphics);
            this.leftSprite.draw(paramGraphics);
            this.rightSprite.draw(paramGraphics);
            if (this.roadItem != null)
              this.roadItem.draw(paramGraphics);
            drawHud(paramGraphics);
            drawAnimPose(paramGraphics, this.poseIndex / 2, this.catchX, this.catchY);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          // The prompt is drawn at (83, 100) on the 176-wide canvas, and drawOverlay skips it
          // unless itemInRange.
          drawOverlay(paramGraphics, canvasWidth / 2 - 5, 100, this.itemInRange);
          if (this.confirmVisible) {
            paramGraphics.setColor(0);
            // A 20-pixel black bar across the middle holds the question, with the two answer
            // labels in the bottom corners.
            paramGraphics.fillRoundRect(0, canvasHeight / 2 - 10, canvasWidth, 20, 4, 4);
            paramGraphics.setColor(16777215);
            paramGraphics.drawString(this.confirmTexts[this.dialogState], canvasWidth / 2, canvasHeight / 2 - 7, Graphics.HCENTER | Graphics.TOP);
            paramGraphics.drawString("是", 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
            paramGraphics.drawString("否", canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
          }
          break;
      }
    }
  }

  /**
   * Runs on the event thread: it records held keys for updateMenu, changes the balance, answers
   * the end dialog and starts jumps without waiting for the loop.
   */
  public final void keyPressed(int keyCode) {
    if (splashing)
      return;
    switch (keyCode) {
      case 1:
      case KEY_NUM2:
        this.scrollUpHeld = true;
        break;
      case 6:
      case KEY_NUM8:
        this.scrollDownHeld = true;
        break;
      case 20:
      case KEY_NUM5:
        this.okPressed = true;
        break;
      // Cancel moves from the save question to the continue question, and from the continue
      // question back to the menu. In the menu dialogState is 5, so only cancelPressed is set.
      case 22:
        if (this.dialogState == 0) {
          this.dialogState = 1;
        } else if (this.dialogState == 1) {
          this.assetsPending = false;
          this.sceneState = 0;
          this.menuState = 0;
          this.dialogState = 5;
          this.confirmVisible = false;
          this.inMenu = true;
          this.gameEnded = false;
        }
        this.cancelPressed = true;
        break;
      // Confirm acts only after a run has ended: state 0 saves the score and reloads the high
      // score, and state 1 restarts with the same values as the menu start.
      case 21:
        this.confirmPressed = true;
        if (this.inGame) {
          byte b;
          if (!confirmPressed || !this.gameEnded)
            break;
          switch (this.dialogState) {
            case 0:
              // Reloading after the save makes highScore equal the saved score, and the continue
              // question follows.
              saveScore();
              this.highScore = loadHighScore();
              this.dialogState = 1;
              break;
            case 1:
              this.confirmVisible = false;
              this.dialogState = 5;
              this.catchY = canvasHeight - 10;
              this.poseIndex = 18;
              this.targetPose = 10;
              this.animFrame = 0;
              this.score = 0;
              this.bonusPoints = 0;
              this.swayTimer = 1000;
              this.tiltAngle = 45;
              this.swayRange = 4;
              this.catchZone = 40;
              this.catchX = canvasWidth / 2;
              this.moveMode = 9999;
              this.frameCounter = 0;
              if (this.roadItem != null)
                this.roadItem.reset();
              this.animIndex = 0;
              this.animSet = 0;
              chooseDirection();
              this.roadItem.tiled = false;
              for (b = 0; b < this.bonusCounters.length; b++)
                this.bonusCounters[b] = 0;
              // updateGame runs meanwhile on the game thread: the run resumes once it is set up.
              this.stepActive = true;
              this.gameEnded = false;
              break;
          }
        }
        break;
      // One balance step per press, via keyReady: tiltAngle and targetPose each rise by 1, only
      // while playing and not in row 0, 18 or 20.
      case 5:
      case KEY_NUM6:
        if (this.keyReady && this.stepActive && this.poseIndex / 2 != 0 && this.poseIndex / 2 != this.frameSequences.length - 6 && this.poseIndex / 2 != 20) {
          this.tiltAngle++;
          if (this.tiltAngle >= 90)
            this.tiltAngle = 90;
          if (this.tiltAngle % 1 == 0)
            this.targetPose++;
          this.keyReady = false;
        }
        this.rightHeld = true;
        break;
      // One balance step per press: tiltAngle and targetPose each fall by 1, only while playing,
      // with poseIndex not 0 and the row not 18 or 20.
      case 2:
      case KEY_NUM4:
        if (this.keyReady && this.stepActive && this.poseIndex != 0 && this.poseIndex / 2 != this.frameSequences.length - 6 && this.poseIndex / 2 != 20) {
          this.tiltAngle--;
          if (this.tiltAngle <= 0)
            this.tiltAngle = 0;
          if (this.tiltAngle % 1 == 0)
            this.targetPose--;
          this.keyReady = false;
        }
        this.leftHeld = true;
        break;
    }
    // KEY_NUM0..KEY_NUM9 are the key codes 48..57, so only indices 0..9 of digitKeys are ever set.
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
      this.digitKeys[keyCode - KEY_NUM0] = true;
    // jump over a trap or barrier while the prompt is shown
    if (this.scrollUpHeld && this.stepActive && this.itemInRange && this.moveMode != 0 && this.moveMode != 1 && (this
        .roadItem.getVariant() == 3 || this.roadItem.getVariant() == 4)) {
      this.roadItem.speed = 6;
      // Rows below 9 take off with row 19 and rows 10..18 with row 21; the item speeds up to 6
      // while the jump plays.
      if (this.poseIndex / 2 < 9) {
        this.animFrame = 0;
        this.poseIndex = 38;
      }
      if (this.poseIndex / 2 > 9 && this.poseIndex / 2 < 19) {
        this.animFrame = 0;
        this.poseIndex = 42;
      }
    }
  }

  /**
   * Clears the released key's flag and re-arms keyReady; keyReady is set before the splash test,
   * so a release during the splash also re-arms it.
   */
  public final void keyReleased(int keyCode) {
    this.keyReady = true;
    if (splashing)
      return;
    switch (keyCode) {
      case 1:
      case KEY_NUM2:
        this.scrollUpHeld = false;
        break;
      case 6:
      case KEY_NUM8:
        this.scrollDownHeld = false;
        break;
      case 20:
      case KEY_NUM5:
        this.okPressed = false;
        break;
      case 22:
        this.cancelPressed = false;
        break;
      case 21:
        this.confirmPressed = false;
        break;
      case 5:
      case KEY_NUM6:
        this.rightHeld = false;
        break;
      case 2:
      case KEY_NUM4:
        this.leftHeld = false;
        break;
    }
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
      this.digitKeys[keyCode - KEY_NUM0] = false;
  }

  /**
   * Consumes the held flags each frame: left and right walk the ring 0, 1, 2, 3, 4 and back to 0,
   * confirm or OK opens an entry, and the list pages scroll one row per press.
   */
  private void updateMenu() {
    switch (menuState) {
      case 0:
        if (this.leftHeld) {
          this.leftHeld = false;
          this.menuState = 4;
          this.titleOffset = 5;
        }
        if (this.rightHeld) {
          this.rightHeld = false;
          this.menuState = 1;
          this.titleOffset = 5;
        }
        // Starts play: the loading cover is painted synchronously before the blocking asset load,
        // then every run value is reset.
        if (this.okPressed || this.confirmPressed) {
          this.sceneState = 5;
          this.loading = true;
          repaint();
          serviceRepaints();
          if (this.assetsPending)
            loadAssets();
          this.loading = false;
          this.inGame = true;
          this.inMenu = false;
          this.catchY = canvasHeight - 10;
          this.stepActive = true;
          this.poseIndex = 18;
          this.targetPose = 10;
          this.animFrame = 0;
          this.score = 0;
          this.bonusPoints = 0;
          this.swayTimer = 1000;
          this.tiltAngle = 45;
          this.swayRange = 4;
          this.catchZone = 40;
          this.catchX = canvasWidth / 2;
          this.moveMode = 9999;
          this.frameCounter = 0;
          if (this.roadItem != null)
            this.roadItem.reset();
          this.animIndex = 0;
          this.animSet = 0;
          chooseDirection();
          this.roadItem.tiled = false;
          for (byte b1 = 0; b1 < this.bonusCounters.length; b1++)
            this.bonusCounters[b1] = 0;
        }
        return;
      case 12:
        // Returns to the high-score entry without the label drop.
        if (this.cancelPressed) {
          this.cancelPressed = false;
          this.menuState = 1;
          this.titleOffset = 0;
        }
        return;
      case 1:
        // The high score is reread from the record store each time the page opens.
        if (this.confirmPressed) {
          this.confirmPressed = false;
          this.menuState = 12;
          this.highScore = loadHighScore();
        }
        if (this.okPressed) {
          this.okPressed = false;
          this.menuState = 12;
          this.highScore = loadHighScore();
        }
        if (this.leftHeld) {
          this.leftHeld = false;
          this.menuState = 0;
          this.titleOffset = 5;
        }
        if (this.rightHeld) {
          this.rightHeld = false;
          this.menuState = 2;
          this.titleOffset = 5;
        }
        return;
      case 2:
        if (this.leftHeld) {
          this.leftHeld = false;
          this.menuState = 1;
          this.titleOffset = 5;
        }
        if (this.rightHeld) {
          this.rightHeld = false;
          this.menuState = 3;
          this.titleOffset = 5;
        }
        if (this.okPressed || this.confirmPressed) {
          this.confirmPressed = false;
          this.okPressed = false;
          this.menuState = 10;
          // Blanks all 50 slots, then copies the help lines; listCount becomes 30, so listTop can
          // reach 20 with 10 visible rows.
          byte b1 = 0;
          byte b2;
          for (b2 = 0; b2 < this.listItems.length; b2++)
            this.listItems[b2] = "";
          System.gc();
          for (b2 = 0; b2 < this.helpTexts.length; b2++)
            this.listItems[b1++] = this.helpTexts[b2];
          this.listTop = 0;
          this.listCount = b1;
        }
        return;
      case 3:
        if (this.leftHeld) {
          this.leftHeld = false;
          this.menuState = 2;
          this.titleOffset = 5;
        }
        if (this.rightHeld) {
          this.rightHeld = false;
          this.menuState = 4;
          this.titleOffset = 5;
        }
        if (this.okPressed || this.confirmPressed) {
          this.confirmPressed = false;
          this.okPressed = false;
          this.menuState = 11;
          // Same fill for the about page; its 12 lines allow listTop up to 2.
          byte b1 = 0;
          byte b2;
          for (b2 = 0; b2 < this.listItems.length; b2++)
            this.listItems[b2] = "";
          System.gc();
          for (b2 = 0; b2 < this.aboutTexts.length; b2++)
            this.listItems[b1++] = this.aboutTexts[b2];
          this.listTop = 0;
          this.listCount = b1;
        }
        return;
      case 4:
        if (this.leftHeld) {
          this.leftHeld = false;
          this.menuState = 3;
          this.titleOffset = 5;
        }
        if (this.rightHeld) {
          this.rightHeld = false;
          this.menuState = 0;
          this.titleOffset = 5;
        }
        if (this.okPressed || this.confirmPressed) {
          this.confirmPressed = false;
          this.okPressed = false;
          // Ending the loop makes run call destroyApp after the current frame.
          stopLoop();
        }
        return;
      case 10:
        if (this.scrollDownHeld) {
          this.scrollDownHeld = false;
          // The last valid listTop is listCount - visibleRows.
          if (this.listTop + this.visibleRows < this.listCount)
            this.listTop++;
        }
        if (this.scrollUpHeld) {
          this.scrollUpHeld = false;
          if (this.listTop > 0)
            this.listTop--;
        }
        // OK or cancel returns to the carousel entry that opened the list.
        if (this.okPressed || this.cancelPressed) {
          this.cancelPressed = false;
          this.okPressed = false;
          this.menuState = 2;
          this.titleOffset = 5;
        }
        return;
      case 11:
        if (this.scrollDownHeld) {
          this.scrollDownHeld = false;
          if (this.listTop + this.visibleRows < this.listCount)
            this.listTop++;
        }
        if (this.scrollUpHeld) {
          this.scrollUpHeld = false;
          if (this.listTop > 0)
            this.listTop--;
        }
        if (this.okPressed || this.cancelPressed) {
          this.cancelPressed = false;
          this.okPressed = false;
          this.menuState = 3;
          this.titleOffset = 5;
        }
        return;
    }
  }

  private void stopLoop() {
    this.running = false;
  }

  /**
   * Shows the splash first: three stages, each of 16 steps of 62 ms (about one second) plus a
   * one-second hold; then comes the fixed-rate loop.
   */
  public final void run() {
    while (this.fadeLevel <= 2) {
      this.fadeCounter = 16;
      this.titleImage = null;
      while (this.fadeCounter > 0) {
        this.fadeCounter--;
        repaint();
        serviceRepaints();
        sleep(62L);
      }
      sleep(1000L);
      this.fadeLevel++;
    }
    // Leaves fadeLevel at 3 + 0x101010 as the first arrow colour, and only after that clears
    // splashing, so keys start to count.
    this.fadeLevel += 1052688;
    this.splashing = false;
    while (this.running) {
      // Frame pacing: the loop yields until 1000 / frameRate ms have passed since frameStart, so
      // at 6 fps a frame lasts at least 166 ms, and a slow frame simply runs long.
      long frameStart = System.currentTimeMillis();
      Thread.yield();
      updateGame();
      repaint();
      serviceRepaints();
      while (System.currentTimeMillis() - frameStart < (1000 / this.frameRate))
        Thread.yield();
    }
    this.midlet.destroyApp(true);
  }

  // the high score is kept big-endian in record 1, four bytes wide
  private void saveScore() {
    try {
      // setRecord needs record 1 to exist, and the constructor's loadHighScore call adds it when
      // the store is empty. Example: a score of 300 is written as {0, 0, 1, 44}.
      RecordStore recordStore = RecordStore.openRecordStore("MyGame", true);
      byte[] record = { (byte) (this.score >> 24), (byte) (this.score >> 16), (byte) (this.score >> 8), (byte) this.score };
      recordStore.setRecord(1, record, 0, record.length);
      recordStore.closeRecordStore();
      System.gc();
    } catch (RecordStoreFullException recordStoreFullException) {
      recordStoreFullException.printStackTrace();
    } catch (RecordStoreNotFoundException recordStoreNotFoundException) {
      recordStoreNotFoundException.printStackTrace();
    } catch (RecordStoreException recordStoreException) {
      recordStoreException.printStackTrace();
    }
  }

  /**
   * An interrupt only prints its trace; the wait ends early and the caller continues.
   */
  private static void sleep(long paramLong) {
    try {
      Thread.sleep(paramLong);
    } catch (InterruptedException interruptedException) {
      interruptedException.printStackTrace();
    }
  }

  /**
   * Draws the HUD panels, score, bonus and status icon, then resets the clip because
   * drawStatusIcon leaves it narrowed.
   */
  private void drawHud(Graphics paramGraphics) {
    paramGraphics.setClip(0, 0, canvasWidth, canvasHeight);
    paramGraphics.drawImage(this.backgroundImage, 0, 0, 0);
    paramGraphics.drawImage(this.headPanel, canvasWidth - this.headPanel.getWidth(), 0, 0);
    paramGraphics.drawImage(this.distanceImage, canvasWidth - this.distanceImage.getWidth(), this.headPanel
        .getHeight() + 1, 0);
    paramGraphics.setFont(this.font);
    paramGraphics.setColor(39423);
    drawScore(paramGraphics);
    paramGraphics.drawString(" " + this.bonusPoints, canvasWidth -
        this.headPanel.getWidth() + 20, this.distanceImage.getHeight(), 0);
    drawStatusBar(paramGraphics);
    paramGraphics.setClip(0, 0, canvasWidth, canvasHeight);
  }

  /**
   * Draws the score at fixed x 141 on the top line, in the HUD blue 0x0099FF.
   */
  private void drawScore(Graphics paramGraphics) {
    paramGraphics.setColor(39423);
    paramGraphics.drawString(String.valueOf(this.score), 141, 0, 0);
  }

  /**
   * With animIndex capped at 2, play shows cell frameMap[0][2] = 0 and an ended run shows cell
   * frameMap[2][2] = 5.
   */
  private void drawStatusBar(Graphics paramGraphics) {
    drawStatusIcon(paramGraphics, this.frameMap[this.animSet][this.animIndex]);
  }

  /**
   * Clips a cell-sized box at (7, 6) and shifts the sheet so the cell's corner lands there; for
   * cell 1 at (31, 0), the sheet is drawn at (-24, 6).
   */
  private void drawStatusIcon(Graphics paramGraphics, byte cell) {
    paramGraphics.setClip(7, 6, this.clipRegions[cell][2], this.clipRegions[cell][3]);
    paramGraphics.drawImage(this.iconSheet, 7 - this.clipRegions[cell][0], 6 - this.clipRegions[cell][1], 0);
  }

  private void drawTopBanner(Graphics paramGraphics) {
    // Centres the banner horizontally at the top edge.
    paramGraphics.drawImage(this.topBanner, (canvasWidth - this.topBanner.getWidth()) / 2, 0, Graphics.LEFT | Graphics.TOP);
  }

  /**
   * Draws the panel on the left below the banner and a mirrored copy flush with the right edge.
   */
  private void drawBottomPanel(Graphics paramGraphics) {
    paramGraphics.drawImage(this.bottomPanel, 0, this.topBanner.getHeight(), 0);
    paramGraphics.drawRegion(this.bottomPanel, 0, 0, this.bottomPanel.getWidth(), this.bottomPanel.getHeight(), Sprite.TRANS_MIRROR, canvasWidth -
        this.bottomPanel.getWidth(), this.topBanner.getHeight(), 0);
  }

  /**
   * The two draws are separate, so mode 2 is chosen half the time, mode 3 a quarter, and in the
   * remaining quarter moveMode stays as it was (9999 at a start).
   */
  private void chooseDirection() {
    if (Math.abs(this.random.nextInt()) % 2 == 0) {
      this.moveMode = 2;
    } else if (Math.abs(this.random.nextInt()) % 2 == 1) {
      this.moveMode = 3;
    }
  }

  /**
   * Copies count regions starting at row start of the rect table. Any nonzero mode makes mirrored
   * copies (Sprite.TRANS_MIRROR).
   */
  private static Image[] sliceImages(Image sheet, int[][] rects, int start, int count, int mode) {
    Image[] images = new Image[count];
    int i;
    if (mode == 0) {
      for (i = start; i < start + count; i++)
        images[i - start] = Image.createImage(sheet, rects[i][0], rects[i][1], rects[i][2], rects[i][3], Sprite.TRANS_NONE);
    } else {
      for (i = start; i < start + count; i++)
        images[i - start] = Image.createImage(sheet, rects[i][0], rects[i][1], rects[i][2], rects[i][3], Sprite.TRANS_MIRROR);
    }
    return images;
  }

  /**
   * Draws frame animFrame of row pose; animFrame must be valid for that row, and the -1 values set
   * on hits are raised to 0 before paint runs.
   */
  private void drawAnimPose(Graphics paramGraphics, int pose, int x, int y) {
    drawSpriteGroup(paramGraphics, this.frameSequences[pose][this.animFrame], x, y);
  }

  /**
   * Draws every part of one partTable entry in list order, so later parts cover earlier ones.
   */
  private void drawSpriteGroup(Graphics paramGraphics, int frame, int x, int y) {
    for (int i = 0; i < this.partTable[frame].length; i++)
      drawSpritePart(paramGraphics, x, y, this.partTable[frame][i]);
  }

  // part: { sprite index, x offset, y offset, 1 = normal / -1 = mirrored }
  private void drawSpritePart(Graphics paramGraphics, int x, int y, int[] part) {
    // Only the clip size is saved; the restore at the end puts the clip back at origin (0, 0).
    int clipWidth = paramGraphics.getClipWidth();
    int clipHeight = paramGraphics.getClipHeight();
    int width = this.spriteRegions[part[0]][2];
    int height = this.spriteRegions[part[0]][3];
    // A flip value other than 1 or -1 draws nothing.
    if (part[3] == 1) {
      int drawX = x + part[1];
      int drawY = y + part[2];
      paramGraphics.drawImage(this.sprites[part[0]], drawX, drawY, 0);
    } else if (part[3] == -1) {
      // For mirrored parts the offset marks the right edge: {65, -5, -13, -1}, with sprite 65
      // being 17 pixels wide, draws from x - 22.
      int drawX = x + part[1] - width;
      int drawY = y + part[2];
      paramGraphics.drawRegion(this.sprites[part[0]], 0, 0, width, height, Sprite.TRANS_MIRROR, drawX, drawY, 0);
    }
    paramGraphics.setClip(0, 0, clipWidth, clipHeight);
  }

  /**
   * Loads the play images and cuts them into the part, wall-frame and flag arrays; each sheet is
   * dropped and collected before the next loads, so one full sheet is held at a time. It also
   * places the figure and primes jumpVelocity at 16.
   */
  private void loadAssets() {
    this.tempImage = this.resources.loadImage("actions", 1, 0);
    this.catchX = canvasWidth / 2;
    this.catchY = canvasHeight - 10;
    this.sceneState = 5;
    this.jumpVelocity = this.maxJumpVelocity;
    this.topBanner = this.resources.loadImage("sch", 0, 8108);
    this.distanceImage = this.resources.loadImage("distance", 1, 14204);
    this.headPanel = this.resources.loadImage("headPanle", 1, 175);
    this.backgroundImage = this.resources.loadImage("sch", 0, 7779);
    this.iconSheet = this.resources.loadImage("sch", 0, 12170);
    this.bottomPanel = this.resources.loadImage("sch", 0, 454);
    chooseDirection();
    // The sprites array follows spriteRegions order, so partTable sprite numbers index both.
    this.sprites = sliceImages(this.tempImage, this.spriteRegions, 0, this.spriteRegions.length, 0);
    this.tempImage = null;
    System.gc();
    this.tempImage = this.resources.loadImage("wall", 1, 23443);
    // Rows 0..14 and 15..29 of frameRects give two frame sets; the right-hand sets are the same
    // cuts mirrored.
    this.leftFrames = sliceImages(this.tempImage, this.frameRects, 0, 15, 0);
    this.leftFramesAlt = sliceImages(this.tempImage, this.frameRects, 15, 15, 0);
    this.rightFrames = sliceImages(this.tempImage, this.frameRects, 0, 15, 1);
    this.rightFramesAlt = sliceImages(this.tempImage, this.frameRects, 15, 15, 1);
    randomSource = new Random();
    this.tempImage = null;
    System.gc();
    this.tempImage = this.resources.loadImage("flag", 0, 0);
    this.flagImages = sliceImages(this.tempImage, this.flagRects, 0, 6, 0);
    this.tempImage = null;
    System.gc();
    // The side sprites start at x -45 and at x 220, beyond the 176-pixel width, both at y 57.
    this.leftSprite = new AnimatedSprite(this.leftFrames, this.leftFramesAlt, this.rightPaths, -45, 57, 0);
    this.rightSprite = new AnimatedSprite(this.rightFrames, this.rightFramesAlt, this.leftPaths, 220, 57, 1);
  }

  /**
   * Gives the magnitude of a randomSource draw, which updateGame takes modulo swayRange for each
   * sway step.
   */
  private static int randomAbs() {
    int i = randomSource.nextInt();
    return (i < 0) ? -i : i;
  }

  /**
   * Opens the store, creating it if needed. An empty store gets record 1 holding one zero byte, so
   * saveScore can later call setRecord(1). Errors are printed, and the value read so far, 0 on
   * failure, is returned.
   */
  private static int loadHighScore() {
    int value = 0;
    try {
      RecordStore recordStore = RecordStore.openRecordStore("MyGame", true);
      if (recordStore.getNumRecords() <= 0) {
        // On a new store this writes a record holding 0, the high score returned here.
        recordStore.addRecord(new byte[] { 0 }, 0, 1);
      } else {
        // Read big-endian over the whole record, so a one-byte record of an older store reads too.
        byte[] record = recordStore.getRecord(1);
        // The & 255 undoes sign extension: {0, 0, 1, 44} accumulates 0, 0, 1, 300, and a byte of
        // -128 adds 128 rather than -128.
        for (int i = 0; i < record.length; i++)
          value = (value << 8) | (record[i] & 255);
      }
      recordStore.closeRecordStore();
      System.gc();
    } catch (RecordStoreFullException recordStoreFullException) {
      recordStoreFullException.printStackTrace();
    } catch (RecordStoreNotFoundException recordStoreNotFoundException) {
      recordStoreNotFoundException.printStackTrace();
    } catch (RecordStoreException recordStoreException) {
      recordStoreException.printStackTrace();
    }
    return value;
  }

  /**
   * Draws prompt frame phaseSequences[phaseIndex][stepIndex] as its list of flag images, offset
   * from (x, y).
   */
  private void drawOverlay(Graphics paramGraphics, int x, int y, boolean visible) {
    if (visible)
      for (int i = 0; i < this.overlayParts[this.phaseSequences[this.phaseIndex][this.stepIndex]].length; i++) {
        int partX = x + this.overlayParts[this.phaseSequences[this.phaseIndex][this.stepIndex]][i][1];
        int partY = y + this.overlayParts[this.phaseSequences[this.phaseIndex][this.stepIndex]][i][2];
        drawFlag(paramGraphics, this.overlayParts[this.phaseSequences[this.phaseIndex][this.stepIndex]][i][0], partX, partY);
      }
  }

  private void drawFlag(Graphics paramGraphics, int index, int x, int y) {
    paramGraphics.drawImage(this.flagImages[index], x, y, 0);
  }

  /**
   * Builds the fixed tables, loads the arrow image and the high score, and starts the game thread
   * last so that run finds every field set.
   */
  public GameCanvas(GameMIDlet paramGameMIDlet) {
    this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    this.splashing = true;
    this.running = true;
    this.inMenu = true;
    this.confirmVisible = false;
    this.digitKeys = new boolean[12];
    // Fixed 176 by 204 layout; canvasWidth and canvasHeight get the same values below.
    this.screenWidth = 176;
    this.screenHeight = 204;
    this.arrowOffset = 35;
    this.frameRate = 6;
    this.menuItems = new String[] { "开始游戏", "游戏高分", "帮助", "关于", "退出" };
    this.helpTexts = new String[] { "[帮助]", "一个喝醉了的酒鬼,", "走在回家的路上,", "他左右摇晃不定,", "你要控制他的平衡.", "方向键按的次数越多", "相反方向恢复的次", "数也越多,越容易倒.", "路上随机出现不同", "的道具,有陷阱,", "酒瓶,钱包,手机", "路障.陷阱和路障", "可以跳过,酒瓶可以", "躲过,吃了会加大", "酒鬼的摇摆惯性,", "捡到手机和钱包加分,", "每500分会减少惯性.", "这些的前提都是", "以酒鬼不倒为原则", "试试你的技术吧!", "看能走多远.", "[操作说明]", "左/4键:向左摆.", "右/6键:向右摆.", "当提示出现时按相应", "按键才可以.", "向上/2键:跳", "1键:捡东西", "3键:躲过酒瓶.", "" };
    this.aboutTexts = new String[] { "[关于]", "游戏名称:", "酒鬼回家", "游戏版本:", "V1.0.0", "服务提供商:", "示例公司", "客服电话:", "000-00000000", "E-MAIL:", "service@mail.example", "" };
    this.confirmTexts = new String[] { "是否保存?", "是否继续?" };
    this.dialogState = 5;
    this.bonusCounters = new int[5];
    this.animTick = 1;
    this.listCount = 0;
    this.visibleRows = 10;
    this.rowHeight = 20;
    this.swayRange = 4;
    this.catchZone = 40;
    this.assetsPending = true;
    this.roadItem = new FrameAnimation();
    this.stepActive = true;
    this.speedStep = 2;
    this.tiltAngle = 45;
    this.swayTimer = 1000;
    this.highScore = 0;
    // Rows 0..18 are four-frame sway poses, with rows 0 and 18 as the ends that finish a run. Rows
    // 19..23 are the jump take-offs (19 and 21), the variant 4 hit (20), the landing (22) and the
    // variant 3 hit (23). Each value indexes partTable.
    this.frameSequences = new byte[][] { { 48, 49, 50, 51 }, { 40, 41, 42, 43 }, { 80, 81, 82, 83 }, { 76, 77, 78, 79 }, { 24, 25, 26, 27 }, { 72, 73, 74, 75 }, { 20, 21, 22, 23 }, { 68, 69, 70, 71 }, { 16, 17, 18, 19 }, { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 52, 53, 54, 55 }, { 8, 9, 10, 11 }, { 56, 57, 58, 59 }, { 12, 13, 14, 15 }, { 60, 61, 62, 63 }, { 64, 65, 66, 67 }, { 36, 37, 38, 39 }, { 44, 45, 46, 47 }, { 0, 28, 29 }, { 33, 34, 35 }, { 0, 30, 29 }, { 28, 0 }, { 32 } };
    this.maxJumpVelocity = 16;
    this.moveMode = 9999;
    this.poseIndex = 18;
    this.targetPose = 10;
    // Each entry lists parts {sprite, x offset, y offset, 1 or -1 for mirrored}, drawn relative to
    // (catchX, catchY); the negative y offsets place the figure above its anchor.
    this.partTable = new int[][][] {
        { { 65, -5, -12, 1 }, { 65, -5, -13, -1 }, { 10, 13, -47, 1 }, { 5, -27, -36, 1 }, { 12, -14, -43, 1 }, { 7, -23, -48, 1 }, { 3, -20, -61, 1 }, { 0, -15, -82, 1 } },
        { { 65, 5, -12, -1 }, { 65, 2, -11, 1 }, { 4, -19, -36, 1 }, { 9, 14, -47, 1 }, { 6, -24, -48, 1 }, { 2, -21, -61, 1 }, { 1, -15, -83, 1 }, { 58, -15, -44, 1 } },
        { { 8, -24, -48, 1 }, { 65, 4, -13, 1 }, { 65, 7, -12, -1 }, { 5, 29, -36, -1 }, { 11, 11, -48, 1 }, { 12, -14, -43, 1 }, { 3, 21, -60, -1 }, { 0, -15, -82, 1 } },
        { { 65, -2, -13, 1 }, { 65, -1, -12, -1 }, { 4, 22, -36, -1 }, { 9, 15, -47, 1 }, { 6, -23, -48, 1 }, { 2, -20, -60, 1 }, { 1, -15, -83, 1 }, { 58, -14, -43, 1 } },
        { { 65, -8, -13, -1 }, { 65, -8, -12, 1 }, { 5, -30, -36, 1 }, { 13, -16, -46, 1 }, { 17, 13, -50, 1 }, { 21, -26, -51, 1 }, { 14, -19, -62, 1 }, { 0, -14, -81, 1 } },
        { { 65, -1, -13, -1 }, { 65, -3, -12, 1 }, { 4, -24, -36, 1 }, { 21, -25, -52, 1 }, { 22, 14, -45, 1 }, { 15, -20, -62, 1 }, { 1, -11, -82, 1 }, { 59, -17, -45, 1 } },
        { { 65, 1, -12, -1 }, { 65, -1, -13, 1 }, { 16, -25, -53, 1 }, { 5, 24, -36, -1 }, { 22, 16, -44, 1 }, { 13, -17, -45, 1 }, { 18, -19, -62, 1 }, { 0, -10, -82, 1 } },
        { { 65, -7, -13, 1 }, { 65, -3, -13, -1 }, { 4, 18, -36, -1 }, { 21, -24, -52, 1 }, { 22, 15, -45, 1 }, { 15, -19, -62, 1 }, { 1, -10, -82, 1 }, { 59, -16, -45, 1 } },
        { { 65, -7, -13, -1 }, { 65, -8, -12, 1 }, { 5, -30, -36, 1 }, { 19, -15, -47, 1 }, { 17, 15, -49, 1 }, { 21, -21, -52, 1 }, { 23, -13, -63, 1 }, { 0, -4, -81, 1 } },
        { { 21, -23, -53, 1 }, { 65, 0, -13, 1 }, { 65, 1, -14, -1 }, { 22, 16, -46, 1 }, { 4, -24, -36, 1 }, { 20, -17, -64, 1 }, { 60, -16, -48, 1 }, { 1, -5, -82, 1 } },
        { { 16, -22, -54, 1 }, { 65, 0, -12, -1 }, { 65, -2, -13, 1 }, { 5, 22, -36, -1 }, { 22, 16, -46, 1 }, { 19, -17, -46, 1 }, { 24, -19, -61, 1 }, { 0, -7, -81, 1 } },
        { { 21, -22, -53, 1 }, { 65, -4, -12, -1 }, { 65, -6, -13, 1 }, { 22, 17, -46, 1 }, { 4, 19, -36, -1 }, { 60, -14, -48, 1 }, { 20, -16, -64, 1 }, { 1, -6, -82, 1 } },
        { { 65, -4, -13, -1 }, { 65, -4, -12, 1 }, { 5, -26, -36, 1 }, { 25, -12, -49, 1 }, { 21, -17, -55, 1 }, { 17, 20, -47, 1 }, { 28, -10, -64, 1 }, { 1, 2, -80, 1 } },
        { { 21, -15, -57, 1 }, { 65, 3, -12, 1 }, { 65, 4, -13, -1 }, { 22, 22, -44, 1 }, { 4, -19, -36, 1 }, { 61, -11, -51, 1 }, { 26, -9, -65, 1 }, { 0, 3, -81, 1 } },
        { { 65, 5, -12, -1 }, { 65, 4, -13, 1 }, { 5, 29, -36, -1 }, { 16, -13, -57, 1 }, { 22, 23, -44, 1 }, { 25, -11, -49, 1 }, { 27, -10, -61, 1 }, { 1, 1, -79, 1 } },
        { { 21, -16, -56, 1 }, { 65, -1, -13, 1 }, { 65, 3, -13, -1 }, { 22, 21, -44, 1 }, { 4, 23, -36, -1 }, { 61, -11, -50, 1 }, { 26, -10, -64, 1 }, { 0, 2, -81, 1 } },
        { { 65, 6, -12, -1 }, { 65, 5, -13, 1 }, { 5, 28, -36, -1 }, { 51, -27, -50, 1 }, { 32, -14, -45, 1 }, { 54, 10, -51, 1 }, { 14, 17, -61, -1 }, { 1, -22, -81, 1 } },
        { { 65, -3, -13, 1 }, { 65, 0, -11, -1 }, { 53, -27, -48, 1 }, { 4, 22, -36, -1 }, { 54, 10, -53, 1 }, { 32, -14, -46, 1 }, { 15, 18, -63, -1 }, { 0, -22, -82, 1 }, { 62, -15, -41, 1 } },
        { { 65, -4, -12, -1 }, { 65, -5, -11, 1 }, { 5, -26, -36, 1 }, { 52, 8, -54, 1 }, { 53, -28, -45, 1 }, { 18, 17, -62, -1 }, { 1, -22, -81, 1 }, { 32, -14, -45, 1 } },
        { { 65, 0, -11, 1 }, { 65, 4, -12, -1 }, { 4, -20, -36, 1 }, { 53, -29, -48, 1 }, { 54, 10, -53, 1 }, { 15, 17, -63, -1 }, { 0, -22, -82, 1 }, { 32, -16, -46, 1 }, { 62, -16, -41, 1 } },
        { { 65, 6, -11, -1 }, { 65, 4, -12, 1 }, { 5, 28, -36, -1 }, { 51, -27, -51, 1 }, { 54, 7, -53, 1 }, { 23, 13, -62, -1 }, { 1, -26, -81, 1 }, { 33, -17, -47, 1 } },
        { { 65, -2, -12, -1 }, { 65, -3, -13, 1 }, { 4, 21, -36, -1 }, { 53, -28, -48, 1 }, { 54, 9, -56, 1 }, { 20, 17, -64, -1 }, { 0, -25, -83, 1 }, { 33, -15, -49, 1 }, { 63, -16, -44, 1 } },
        { { 65, -2, -12, -1 }, { 65, -4, -11, 1 }, { 5, -26, -36, 1 }, { 53, -29, -46, 1 }, { 52, 8, -55, 1 }, { 33, -16, -47, 1 }, { 24, 17, -61, -1 }, { 1, -26, -81, 1 } },
        { { 65, 3, -12, -1 }, { 65, 0, -11, 1 }, { 4, -20, -36, 1 }, { 53, -28, -48, 1 }, { 54, 8, -55, 1 }, { 20, 16, -62, -1 }, { 0, -25, -82, 1 }, { 33, -17, -48, 1 }, { 63, -17, -42, 1 } },
        { { 65, 3, -12, -1 }, { 65, 1, -13, 1 }, { 5, 25, -36, -1 }, { 50, -23, -48, 1 }, { 51, -32, -50, 1 }, { 54, 0, -57, 1 }, { 28, 10, -64, -1 }, { 1, -34, -80, 1 } },
        { { 65, -4, -11, -1 }, { 65, -6, -12, 1 }, { 54, 1, -57, 1 }, { 53, -32, -46, 1 }, { 4, 19, -36, -1 }, { 26, 9, -64, -1 }, { 0, -33, -81, 1 }, { 64, -21, -47, 1 } },
        { { 65, -8, -11, 1 }, { 65, -6, -12, -1 }, { 52, 0, -58, 1 }, { 5, -29, -36, 1 }, { 53, -33, -45, 1 }, { 50, -22, -48, 1 }, { 27, 10, -62, -1 }, { 1, -34, -80, 1 } },
        { { 65, 5, -13, -1 }, { 65, 2, -11, 1 }, { 4, -21, -36, 1 }, { 53, -32, -45, 1 }, { 54, 2, -56, 1 }, { 26, 10, -63, -1 }, { 0, -33, -81, 1 }, { 64, -20, -46, 1 } },
        { { 65, -4, -12, -1 }, { 65, -4, -12, 1 }, { 30, -30, -69, 1 } },
        { { 43, -40, -61, 1 }, { 48, -28, -41, 1 }, { 44, 13, -62, 1 }, { 46, -26, -66, 1 }, { 31, -22, -86, 1 } },
        { { 65, -6, -11, 1 }, { 65, -3, -11, -1 }, { 30, -31, -69, 1 } },
        { { 43, -40, -54, 1 }, { 48, 18, -36, -1 }, { 44, 13, -55, 1 }, { 46, -26, -59, 1 }, { 31, -22, -79, 1 } },
        { { 29, -44, -50, 1 } },
        { { 49, 5, -45, 1 }, { 41, -23, -45, 1 }, { 42, -36, -51, 1 } },
        { { 49, 5, -29, 1 }, { 42, -36, -35, 1 }, { 66, -23, -29, 1 } },
        { { 69, 2, -15, 1 }, { 68, -30, -20, 1 }, { 67, -24, -16, 1 } },
        { { 65, -5, -13, -1 }, { 65, -5, -12, 1 }, { 82, -18, -55, 1 }, { 5, -28, -36, 1 }, { 74, -3, -49, 1 }, { 25, -11, -47, 1 }, { 17, 21, -45, 1 }, { 28, -8, -63, 1 }, { 1, 8, -76, 1 } },
        { { 65, 2, -12, 1 }, { 65, 3, -13, -1 }, { 22, 24, -44, 1 }, { 82, -16, -56, 1 }, { 4, -20, -36, 1 }, { 74, -5, -47, 1 }, { 26, -6, -62, 1 }, { 61, -10, -48, 1 }, { 0, 8, -76, 1 } },
        { { 65, 6, -12, -1 }, { 65, 5, -13, 1 }, { 5, 30, -36, -1 }, { 22, 25, -43, 1 }, { 73, -13, -59, 1 }, { 79, 12, -59, 1 }, { 79, 4, -52, 1 }, { 27, -6, -61, 1 }, { 1, 9, -76, 1 }, { 61, -9, -48, 1 } },
        { { 65, -3, -13, 1 }, { 65, 1, -13, -1 }, { 22, 24, -44, 1 }, { 4, 21, -36, -1 }, { 82, -17, -55, 1 }, { 26, -6, -62, 1 }, { 61, -10, -47, 1 }, { 0, 8, -76, 1 } },
        { { 65, 5, -13, 1 }, { 65, 5, -12, -1 }, { 5, 28, -36, -1 }, { 74, 3, -49, -1 }, { 8, -34, -46, 1 }, { 77, -24, -49, 1 }, { 54, -2, -55, 1 }, { 28, 8, -63, -1 }, { 1, -8, -77, -1 } },
        { { 65, -2, -12, -1 }, { 65, -3, -13, 1 }, { 4, 20, -36, -1 }, { 74, 5, -47, -1 }, { 8, -35, -44, 1 }, { 78, -8, -48, 1 }, { 54, -3, -56, 1 }, { 26, 6, -62, -1 }, { 0, -8, -76, -1 }, { 90, -23, -44, 1 } },
        { { 65, -6, -12, 1 }, { 65, -5, -13, -1 }, { 5, -30, -36, 1 }, { 79, -12, -59, -1 }, { 8, -37, -42, 1 }, { 54, -4, -57, 1 }, { 79, -1, -54, -1 }, { 77, -26, -53, 1 }, { 27, 6, -62, -1 }, { 1, -8, -77, -1 } },
        { { 65, 3, -13, -1 }, { 65, -1, -13, 1 }, { 4, -21, -36, 1 }, { 8, -35, -45, 1 }, { 54, -3, -57, 1 }, { 26, 6, -62, -1 }, { 0, -8, -76, -1 }, { 90, -23, -44, 1 }, { 78, -8, -48, 1 } },
        { { 83, 40, -41, 1 }, { 55, 6, -7, 1 }, { 107, 3, -63, 1 }, { 37, -7, -52, 1 }, { 93, 19, -64, 1 }, { 45, 8, -59, 1 }, { 34, 32, -77, 1 } },
        { { 107, 18, -52, 1 }, { 105, 44, -31, 1 }, { 56, 5, -8, 1 }, { 92, 4, -39, 1 }, { 95, 21, -45, 1 }, { 94, 33, -53, 1 }, { 34, 46, -66, 1 } },
        { { 109, 26, -8, 1 }, { 107, 25, -45, 1 }, { 56, 7, -8, 1 }, { 105, 48, -26, 1 }, { 80, 7, -40, 1 }, { 110, 36, -8, 1 }, { 109, 30, -8, 1 }, { 96, 30, -39, 1 }, { 88, 45, -49, 1 }, { 35, 53, -52, 1 } },
        { { 57, 99, -12, -1 }, { 38, 15, -29, 1 }, { 40, 45, -38, 1 }, { 36, 69, -33, 1 } },
        { { 55, -6, -7, -1 }, { 104, -26, -62, 1 }, { 97, -52, -39, 1 }, { 37, 7, -52, -1 }, { 93, -19, -64, -1 }, { 34, -32, -77, -1 }, { 101, -36, -54, 1 } },
        { { 56, -1, -8, -1 }, { 102, -58, -32, 1 }, { 106, -41, -51, 1 }, { 92, 0, -39, -1 }, { 94, -29, -53, -1 }, { 34, -42, -66, -1 }, { 100, -48, -45, 1 } },
        { { 109, -21, -8, -1 }, { 106, -49, -45, 1 }, { 56, -2, -8, -1 }, { 80, -3, -40, -1 }, { 110, -31, -8, -1 }, { 109, -25, -8, -1 }, { 91, -57, -24, 1 }, { 103, -51, -39, 1 }, { 88, -38, -48, -1 }, { 35, -48, -52, -1 } },
        { { 57, -96, -12, 1 }, { 38, -12, -29, -1 }, { 39, -80, -37, 1 }, { 36, -66, -33, -1 } },
        { { 65, -8, -13, -1 }, { 65, -8, -12, 1 }, { 5, -30, -36, 1 }, { 13, -16, -46, 1 }, { 17, 13, -50, 1 }, { 21, -26, -51, 1 }, { 14, -18, -62, 1 }, { 0, -8, -81, 1 } },
        { { 65, -1, -13, -1 }, { 65, -3, -12, 1 }, { 4, -24, -36, 1 }, { 21, -25, -52, 1 }, { 22, 14, -45, 1 }, { 15, -19, -62, 1 }, { 1, -9, -81, 1 }, { 59, -17, -45, 1 } },
        { { 65, 1, -12, -1 }, { 65, -1, -13, 1 }, { 16, -24, -53, 1 }, { 5, 24, -36, -1 }, { 22, 16, -44, 1 }, { 13, -17, -45, 1 }, { 18, -17, -62, 1 }, { 0, -8, -81, 1 } },
        { { 65, -7, -13, 1 }, { 65, -3, -13, -1 }, { 4, 18, -36, -1 }, { 21, -23, -52, 1 }, { 22, 15, -45, 1 }, { 15, -17, -62, 1 }, { 1, -8, -81, 1 }, { 59, -16, -45, 1 } },
        { { 65, -7, -13, -1 }, { 65, -8, -12, 1 }, { 5, -30, -36, 1 }, { 19, -15, -47, 1 }, { 17, 15, -49, 1 }, { 21, -21, -52, 1 }, { 23, -12, -63, 1 }, { 0, -3, -81, 1 } },
        { { 21, -23, -53, 1 }, { 65, 0, -13, 1 }, { 65, 1, -14, -1 }, { 22, 17, -46, 1 }, { 4, -24, -36, 1 }, { 20, -16, -64, 1 }, { 60, -16, -48, 1 }, { 1, -4, -82, 1 } },
        { { 16, -22, -54, 1 }, { 65, 0, -12, -1 }, { 65, -2, -13, 1 }, { 5, 22, -36, -1 }, { 22, 17, -46, 1 }, { 19, -17, -46, 1 }, { 24, -18, -61, 1 }, { 0, -6, -81, 1 } },
        { { 21, -22, -53, 1 }, { 65, -4, -12, -1 }, { 65, -6, -13, 1 }, { 22, 17, -46, 1 }, { 4, 19, -36, -1 }, { 60, -14, -48, 1 }, { 20, -15, -64, 1 }, { 1, -5, -82, 1 } },
        { { 65, -4, -13, -1 }, { 65, -4, -12, 1 }, { 5, -26, -36, 1 }, { 25, -12, -49, 1 }, { 21, -16, -56, 1 }, { 17, 21, -48, 1 }, { 28, -10, -64, 1 }, { 1, 5, -79, 1 } },
        { { 21, -14, -57, 1 }, { 65, 3, -12, 1 }, { 65, 4, -13, -1 }, { 22, 23, -44, 1 }, { 4, -19, -36, 1 }, { 61, -11, -50, 1 }, { 26, -8, -65, 1 }, { 0, 6, -80, 1 } },
        { { 65, 5, -12, -1 }, { 65, 4, -13, 1 }, { 5, 29, -36, -1 }, { 16, -12, -57, 1 }, { 22, 24, -44, 1 }, { 25, -11, -48, 1 }, { 27, -9, -61, 1 }, { 1, 4, -78, 1 } },
        { { 21, -15, -56, 1 }, { 65, -1, -13, 1 }, { 65, 3, -13, -1 }, { 22, 22, -44, 1 }, { 4, 23, -36, -1 }, { 61, -11, -49, 1 }, { 26, -9, -64, 1 }, { 0, 5, -80, 1 } },
        { { 65, -5, -13, -1 }, { 65, -5, -12, 1 }, { 82, -18, -55, 1 }, { 5, -28, -36, 1 }, { 74, -3, -49, 1 }, { 89, 1, -50, 1 }, { 25, -11, -47, 1 }, { 17, 21, -45, 1 }, { 28, -8, -64, 1 }, { 1, 6, -77, 1 } },
        { { 65, 2, -12, 1 }, { 65, 3, -13, -1 }, { 22, 24, -44, 1 }, { 82, -16, -56, 1 }, { 4, -20, -36, 1 }, { 74, -5, -47, 1 }, { 26, -6, -63, 1 }, { 61, -10, -48, 1 }, { 0, 6, -77, 1 } },
        { { 65, 6, -12, -1 }, { 65, 5, -13, 1 }, { 5, 30, -36, -1 }, { 22, 24, -43, 1 }, { 73, -14, -59, 1 }, { 79, 12, -59, 1 }, { 79, 4, -52, 1 }, { 27, -7, -62, 1 }, { 87, 1, -49, 1 }, { 1, 7, -77, 1 }, { 61, -10, -48, 1 } },
        { { 65, -3, -13, 1 }, { 65, 1, -13, -1 }, { 22, 23, -44, 1 }, { 4, 21, -36, -1 }, { 82, -18, -55, 1 }, { 26, -7, -63, 1 }, { 61, -11, -47, 1 }, { 0, 6, -77, 1 } },
        { { 65, 6, -12, -1 }, { 65, 5, -13, 1 }, { 5, 28, -36, -1 }, { 51, -27, -50, 1 }, { 32, -14, -45, 1 }, { 54, 10, -51, 1 }, { 14, 17, -61, -1 }, { 1, -24, -81, 1 } },
        { { 65, -3, -13, 1 }, { 65, 0, -11, -1 }, { 53, -27, -48, 1 }, { 4, 22, -36, -1 }, { 54, 10, -53, 1 }, { 32, -14, -46, 1 }, { 15, 18, -63, -1 }, { 0, -23, -82, 1 }, { 62, -15, -41, 1 } },
        { { 65, -4, -12, -1 }, { 65, -5, -11, 1 }, { 5, -26, -36, 1 }, { 52, 8, -54, 1 }, { 53, -28, -45, 1 }, { 18, 17, -62, -1 }, { 1, -23, -81, 1 }, { 32, -14, -45, 1 } },
        { { 65, 0, -11, 1 }, { 65, 4, -12, -1 }, { 4, -20, -36, 1 }, { 53, -29, -48, 1 }, { 54, 10, -53, 1 }, { 15, 17, -63, -1 }, { 0, -23, -82, 1 }, { 32, -16, -46, 1 }, { 62, -16, -41, 1 } },
        { { 65, 3, -12, -1 }, { 65, 1, -13, 1 }, { 5, 25, -36, -1 }, { 50, -23, -48, 1 }, { 51, -32, -50, 1 }, { 54, 0, -57, 1 }, { 28, 10, -64, -1 }, { 1, -33, -80, 1 } },
        { { 65, -4, -11, -1 }, { 65, -6, -12, 1 }, { 54, 1, -57, 1 }, { 53, -32, -46, 1 }, { 4, 19, -36, -1 }, { 26, 9, -64, -1 }, { 0, -32, -81, 1 }, { 64, -21, -47, 1 } },
        { { 65, -8, -11, 1 }, { 65, -6, -12, -1 }, { 52, 0, -58, 1 }, { 5, -29, -36, 1 }, { 53, -33, -45, 1 }, { 50, -22, -48, 1 }, { 27, 10, -62, -1 }, { 1, -33, -80, 1 } },
        { { 65, 5, -13, -1 }, { 65, 2, -11, 1 }, { 4, -21, -36, 1 }, { 53, -32, -45, 1 }, { 54, 2, -56, 1 }, { 26, 10, -63, -1 }, { 0, -32, -81, 1 }, { 64, -20, -46, 1 } },
        { { 65, 3, -12, -1 }, { 65, 1, -13, 1 }, { 5, 25, -36, -1 }, { 50, -23, -48, 1 }, { 51, -33, -50, 1 }, { 54, -1, -57, 1 }, { 28, 9, -64, -1 }, { 1, -35, -80, 1 } },
        { { 65, -4, -11, -1 }, { 65, -6, -12, 1 }, { 54, 0, -57, 1 }, { 53, -33, -46, 1 }, { 4, 19, -36, -1 }, { 26, 8, -64, -1 }, { 0, -34, -80, 1 }, { 64, -21, -47, 1 } },
        { { 65, -8, -11, 1 }, { 65, -6, -12, -1 }, { 52, -1, -58, 1 }, { 5, -29, -36, 1 }, { 53, -34, -45, 1 }, { 50, -22, -48, 1 }, { 27, 9, -62, -1 }, { 1, -35, -79, 1 } },
        { { 65, 5, -13, -1 }, { 65, 2, -11, 1 }, { 4, -21, -36, 1 }, { 53, -33, -45, 1 }, { 54, 1, -56, 1 }, { 26, 9, -63, -1 }, { 0, -34, -80, 1 }, { 64, -20, -46, 1 } },
        { { 65, 5, -13, 1 }, { 65, 5, -12, -1 }, { 5, 28, -36, -1 }, { 74, 3, -49, -1 }, { 8, -33, -46, 1 }, { 77, -23, -49, 1 }, { 54, -1, -55, 1 }, { 28, 9, -63, -1 }, { 1, -6, -78, -1 } },
        { { 65, -1, -12, -1 }, { 65, -3, -13, 1 }, { 4, 20, -36, -1 }, { 74, 5, -47, -1 }, { 8, -34, -44, 1 }, { 78, -8, -48, 1 }, { 54, -2, -56, 1 }, { 26, 7, -62, -1 }, { 0, -6, -78, -1 }, { 90, -23, -44, 1 } },
        { { 65, -6, -12, 1 }, { 65, -5, -13, -1 }, { 5, -30, -36, 1 }, { 79, -12, -59, -1 }, { 8, -36, -42, 1 }, { 54, -3, -57, 1 }, { 79, -1, -54, -1 }, { 27, 7, -62, -1 }, { 1, -7, -78, -1 }, { 77, -24, -52, 1 } },
        { { 65, 3, -13, -1 }, { 65, -1, -13, 1 }, { 4, -21, -36, 1 }, { 8, -34, -45, 1 }, { 54, -2, -57, 1 }, { 26, 7, -62, -1 }, { 0, -7, -77, -1 }, { 90, -22, -44, 1 }, { 78, -7, -48, 1 } } };
    // {x, y, width, height} rectangles in the actions sheet, cut in this order into sprites.
    this.spriteRegions = new int[][] { { 0, 0, 30, 29 }, { 30, 0, 30, 29 }, { 60, 0, 43, 18 }, { 103, 0, 42, 20 }, { 0, 29, 42, 36 }, { 42, 29, 48, 36 }, { 90, 20, 12, 27 }, { 102, 20, 11, 27 }, { 113, 20, 12, 26 }, { 90, 47, 10, 23 }, { 100, 47, 8, 23 }, { 108, 46, 11, 24 }, { 125, 20, 29, 15 }, { 0, 65, 30, 20 }, { 0, 108, 42, 21 }, { 0, 85, 43, 23 }, { 119, 46, 14, 25 }, { 132, 46, 10, 25 }, { 0, 129, 41, 24 }, { 30, 65, 32, 22 }, { 43, 87, 42, 23 }, { 142, 35, 15, 25 }, { 157, 35, 9, 23 }, { 42, 110, 39, 24 }, { 41, 134, 42, 22 }, { 85, 70, 33, 24 }, { 85, 94, 39, 26 }, { 85, 120, 40, 25 }, { 85, 145, 40, 27 }, { 166, 0, 76, 50 }, { 242, 0, 55, 69 }, { 192, 50, 33, 29 }, { 0, 153, 30, 19 }, { 30, 155, 31, 22 }, { 0, 173, 31, 32 }, { 30, 177, 30, 31 }, { 60, 187, 29, 29 }, { 0, 205, 37, 51 }, { 86, 216, 37, 27 }, { 94, 176, 37, 36 }, { 131, 178, 37, 35 }, { 125, 70, 41, 45 }, { 166, 70, 22, 30 }, { 192, 80, 18, 20 }, { 210, 101, 15, 15 }, { 190, 128, 41, 42 }, { 225, 69, 43, 30 }, { 268, 78, 19, 22 }, { 225, 99, 43, 36 }, { 230, 135, 26, 29 }, { 91, 243, 34, 26 }, { 0, 255, 13, 28 }, { 13, 256, 14, 22 }, { 27, 256, 13, 27 }, { 40, 255, 14, 24 }, { 145, 4, 21, 7 }, { 272, 100, 28, 8 }, { 0, 288, 87, 12 }, { 270, 108, 30, 16 }, { 268, 124, 30, 19 }, { 256, 144, 31, 22 }, { 182, 174, 35, 25 }, { 239, 167, 31, 15 }, { 240, 182, 31, 18 }, { 231, 202, 30, 26 }, { 166, 50, 17, 11 }, { 125, 70, 41, 29 }, { 125, 70, 41, 16 }, { 166, 70, 22, 20 }, { 230, 134, 26, 15 }, { 88, 274, 38, 26 }, { 126, 276, 38, 24 }, { 59, 258, 11, 24 }, { 70, 259, 19, 24 }, { 165, 276, 14, 5 }, { 179, 259, 37, 26 }, { 216, 267, 37, 30 }, { 262, 271, 38, 29 }, { 282, 253, 18, 19 }, { 274, 230, 13, 23 }, { 234, 229, 39, 38 }, { 261, 200, 38, 30 }, { 64, 65, 20, 22 }, { 62, 155, 12, 27 }, { 44, 162, 17, 14 }, { 178, 174, 20, 25 }, { 96, 244, 27, 26 }, { 91, 246, 5, 9 }, { 200, 219, 25, 33 }, { 276, 273, 10, 8 }, { 271, 166, 16, 23 }, { 74, 164, 16, 23 }, { 37, 217, 38, 37 }, { 125, 115, 35, 33 }, { 160, 115, 30, 33 }, { 125, 148, 34, 30 }, { 161, 148, 26, 29 }, { 168, 180, 13, 28 }, { 217, 169, 22, 13 }, { 179, 199, 24, 21 }, { 150, 212, 28, 29 }, { 123, 214, 27, 31 }, { 179, 220, 18, 27 }, { 125, 247, 24, 29 }, { 154, 245, 23, 11 }, { 190, 101, 19, 24 }, { 165, 100, 24, 15 }, { 203, 200, 25, 18 }, { 156, 259, 21, 16 }, { 283, 100, 8, 8 }, { 291, 100, 9, 8 }, { 182, 228, 8, 9 } };
    // Seven cells side by side in iconSheet, each 30 pixels high and 31 wide except the last,
    // which is 30.
    this.clipRegions = new short[][] { { 0, 0, 31, 30 }, { 31, 0, 31, 30 }, { 62, 0, 31, 30 }, { 93, 0, 31, 30 }, { 124, 0, 31, 30 }, { 155, 0, 31, 30 }, { 186, 0, 30, 30 } };
    // Read as frameMap[animSet][animIndex]; row 0 gives cell 0 throughout, and row 2 gives cells
    // 0, 4, 5 and 6.
    this.frameMap = new byte[][] { { 0, 0, 0, 0 }, { 0, 1, 2, 3 }, { 0, 4, 5, 6 } };
    // Placeholders; loadAssets replaces them with 15-image arrays.
    this.leftFrames = new Image[16];
    this.leftFramesAlt = new Image[16];
    this.rightFrames = new Image[16];
    this.rightFramesAlt = new Image[16];
    // Two sets of 15 rectangles, each growing from 6 by 7 to 50 by 50, with the second set
    // starting at index 15.
    this.frameRects = new int[][] { { 43, 115, 6, 7 }, { 49, 114, 10, 8 }, { 59, 110, 11, 12 }, { 70, 106, 13, 16 }, { 83, 104, 14, 18 }, { 97, 103, 16, 19 }, { 113, 102, 17, 20 }, { 130, 99, 21, 23 }, { 151, 97, 24, 25 }, { 175, 95, 25, 27 }, { 16, 56, 26, 28 }, { 44, 50, 31, 34 }, { 76, 42, 35, 37 }, { 111, 37, 39, 42 }, { 150, 29, 50, 50 }, { 151, 84, 6, 7 }, { 142, 84, 9, 8 }, { 132, 84, 10, 12 }, { 119, 84, 13, 16 }, { 105, 84, 14, 19 }, { 88, 84, 17, 19 }, { 70, 84, 18, 20 }, { 49, 84, 21, 23 }, { 25, 84, 24, 25 }, { 0, 84, 25, 27 }, { 155, 0, 26, 28 }, { 124, 0, 31, 34 }, { 90, 0, 34, 37 }, { 50, 0, 40, 42 }, { 0, 0, 50, 50 }, { 205, 1, 111, 123 } };
    // path k (k >= 1) is the full path with its (k - 1)-th point left out
    this.leftPaths = new int[][][] {
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 12, -34, 61 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 13, -21, 70 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 14, 0, 83 } },
        { { 0, -115, 0 }, { 1, -110, 2 }, { 2, -107, 4 }, { 3, -101, 8 }, { 4, -96, 12 }, { 5, -89, 18 }, { 6, -83, 23 }, { 7, -77, 26 }, { 8, -69, 32 }, { 9, -63, 38 }, { 10, -56, 46 }, { 11, -45, 52 }, { 12, -34, 61 }, { 13, -21, 70 } } };
    // Same points as leftPaths with the x value negated; the first value of each point runs 0..14,
    // the range of the 15 images in each frame set.
    this.rightPaths = new int[][][] {
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 12, 34, 61 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 13, 21, 70 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 14, 0, 83 } },
        { { 0, 115, 0 }, { 1, 110, 2 }, { 2, 107, 4 }, { 3, 101, 8 }, { 4, 96, 12 }, { 5, 89, 18 }, { 6, 83, 23 }, { 7, 77, 26 }, { 8, 69, 32 }, { 9, 63, 38 }, { 10, 56, 46 }, { 11, 45, 52 }, { 12, 34, 61 }, { 13, 21, 70 } } };
    // Replaced by loadAssets with six cuts of the flag sheet.
    this.flagImages = new Image[6];
    // Six {x, y, width, height} cuts stacked in one column of the flag sheet.
    this.flagRects = new int[][] { { 0, 33, 11, 11 }, { 0, 0, 16, 14 }, { 0, 14, 19, 19 }, { 0, 70, 15, 16 }, { 0, 56, 15, 14 }, { 0, 44, 15, 12 } };
    // Nine prompt frames, each a list of {flag image, x offset, y offset}; frames 4 and 5 add flag
    // 0 on top of flag 1 or 2.
    this.overlayParts = new int[][][] { { { 1, -3, -14 } }, { { 1, -3, -15 } }, { { 2, -5, -19 } }, { { 2, -5, -20 } }, { { 1, -3, -14 }, { 0, 0, -12 } }, { { 2, -5, -19 }, { 0, 0, -12 } }, { { 5, -4, -12 } }, { { 4, -4, -14 } }, { { 3, -4, -16 } } };
    // Row 0 cycles frames 0..3, row 1 alternates 4 and 5, and row 2 cycles 6..8; every row has 12
    // entries to match stepIndex.
    this.phaseSequences = new int[][] { { 0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3 }, { 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5 }, { 6, 7, 8, 6, 7, 8, 6, 7, 8, 6, 7, 8 } };
    setFullScreenMode(true);
    this.arrowImage = this.resources.loadImage("sch", 0, 52056);
    this.midlet = paramGameMIDlet;
    this.random = new Random();
    canvasWidth = 176;
    canvasHeight = 204;
    // Also creates record 1 when the store is new.
    this.highScore = loadHighScore();
    this.menuState = 0;
    // Started last: run reads the fields set above, and Thread.start makes those writes visible to
    // the new thread.
    new Thread(this).start();
  }
}
