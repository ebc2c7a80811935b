/*
 * Animates a sprite that moves down the screen. It is drawn as clipped regions of one sheet image
 * or, when tiled is set, as two copies of a second image. The constructor and reset pick one of
 * five variants and place the sprite at its start position. Each advance call then moves it by
 * speed, derives a frame from its height, and flags finished once it passes the bottom. draw and
 * isHit find the current frame the same way: stateFrameIds maps variant and frame to a frameParts
 * entry, whose parts name rows of frameBounds and partBounds.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimation {
    /**
     * Pixels added to posY on each advance call; reset sets it back to 2.
     */
    public int speed = 2;
    /**
     * Column 0 to 8 in the current variant's row of stateFrameIds, recomputed by advance.
     */
    public int frameIndex;
    /**
     * Set by advance once posY is more than 20 pixels below the canvas height; cleared only by
     * reset.
     */
    public boolean finished;
    /**
     * When true, draw shows schImage instead of the sprite frames, while isHit still tests the
     * sprite frame's box.
     */
    public boolean tiled;
    /**
     * Top edge for drawing and hit tests, growing downward as advance runs.
     */
    public int posY;
    /**
     * Horizontal anchor: part offsets are added to it, and in tiled mode the two schImage copies
     * meet at it.
     */
    public int originX;
    /**
     * Row of stateFrameIds in use, chosen at random by the constructor and reset.
     */
    private int variant;
    private Image propImage;
    private Random random;
    private Image schImage;

    // Animation frame data
    public int[][] frameBounds = {
        {86, 16, 5, 12},
        {79, 14, 7, 14},
        {71, 12, 8, 16},
        {62, 10, 9, 18},
        {51, 7, 11, 21},
        {40, 6, 11, 22},
        {28, 5, 12, 23},
        {14, 3, 14, 25},
        {0, 1, 14, 27},
        {43, 0, 4, 6},
        {54, 0, 5, 7},
        {63, 0, 7, 9},
        {73, 0, 7, 11},
        {80, 0, 7, 12},
        {87, 2, 8, 13},
        {95, 0, 9, 13},
        {96, 13, 9, 15},
        {105, 0, 11, 17},
        {121, 0, 7, 5},
        {120, 7, 9, 6},
        {119, 17, 11, 7},
        {117, 25, 13, 8},
        {0, 28, 14, 9},
        {14, 28, 15, 10},
        {29, 28, 16, 11},
        {45, 28, 17, 12},
        {63, 28, 19, 14},
        {21, 49, 9, 1},
        {96, 39, 13, 2},
        {48, 45, 17, 3},
        {95, 30, 21, 4},
        {91, 34, 29, 5},
        {13, 40, 33, 8},
        {72, 80, 47, 11},
        {72, 91, 58, 13},
        {0, 79, 72, 23},
        {82, 28, 9, 15},
        {0, 38, 12, 17},
        {4, 58, 13, 21},
        {17, 56, 15, 23},
        {32, 53, 16, 26},
        {48, 50, 17, 29},
        {65, 45, 19, 34},
        {84, 43, 20, 36},
        {104, 41, 22, 38}
    };

    /**
     * One entry per frame, each a list of parts {frameBounds row, x offset from originX, third
     * value not read here}. Entries 27 to 35 draw one region twice; for example, entry 27 puts the
     * 9-pixel-wide region 36 at originX - 9 and again at originX.
     */
    public int[][][] frameParts = {
        {{0, -2, 0}},
        {{1, -3, 0}},
        {{2, -4, 0}},
        {{3, -4, 0}},
        {{4, -5, 0}},
        {{5, -5, 0}},
        {{6, -6, 0}},
        {{7, -7, 0}},
        {{8, -7, 0}},
        {{9, -2, 0}},
        {{10, -2, 0}},
        {{11, -3, 0}},
        {{12, -4, 0}},
        {{13, -3, 0}},
        {{14, -4, 0}},
        {{15, -4, 0}},
        {{16, -4, 0}},
        {{17, -5, 0}},
        {{18, -3, 0}},
        {{19, -4, 0}},
        {{20, -6, 0}},
        {{21, -6, 0}},
        {{22, -7, 0}},
        {{23, -7, 0}},
        {{24, -8, 0}},
        {{25, -8, 0}},
        {{26, -10, 0}},
        {{36, -9, 0}, {36, 0, 0}},
        {{37, -12, 0}, {37, 0, 0}},
        {{38, -13, 0}, {38, 0, 0}},
        {{39, -15, 0}, {39, 0, 0}},
        {{40, -16, 0}, {40, 0, 0}},
        {{41, -17, 0}, {41, 0, 0}},
        {{42, -19, 0}, {42, -1, 0}},
        {{43, -20, 0}, {43, 0, 0}},
        {{44, -22, 0}, {44, 0, 0}},
        {{27, -4, 0}},
        {{28, -6, 0}},
        {{29, -8, 0}},
        {{30, -11, 0}},
        {{31, -15, 0}},
        {{32, -16, 0}},
        {{33, -23, 0}},
        {{34, -27, 0}},
        {{35, -32, 0}}
    };

    /**
     * Rows are the five variants and columns their nine frames; every value indexes frameParts.
     */
    public int[][] stateFrameIds = {
        {0, 1, 2, 3, 4, 5, 6, 7, 8},
        {9, 10, 11, 12, 13, 14, 15, 16, 17},
        {18, 19, 20, 21, 22, 23, 24, 25, 26},
        {27, 28, 29, 30, 31, 32, 33, 34, 35},
        {36, 37, 38, 39, 40, 41, 42, 43, 44}
    };

    /**
     * Hit box per frameBounds row as {left, top, right, bottom} offsets. isHit adds the region's
     * height to the vertical pair, so the box is measured up from the bottom of the drawn region.
     */
    private byte[][] partBounds = {
        {-2, -6, 3, 0},
        {-3, -6, 4, 0},
        {-4, -7, 4, 0},
        {-4, -7, 5, 0},
        {-5, -8, 6, 0},
        {-5, -9, 6, 0},
        {-6, -9, 6, 0},
        {-8, -11, 7, 0},
        {-8, -11, 7, 0},
        {-3, -4, 3, 0},
        {-2, -5, 3, 0},
        {-3, -6, 4, 0},
        {-5, -7, 4, 0},
        {-4, -7, 4, 0},
        {-4, -6, 4, 0},
        {-4, -7, 5, 0},
        {-4, -8, 5, 0},
        {-6, -8, 7, 0},
        {-4, -6, 5, 0},
        {-4, -7, 5, 0},
        {-6, -8, 5, 0},
        {-6, -8, 7, 0},
        {-7, -9, 7, 0},
        {-8, -10, 8, 0},
        {-8, -11, 8, 0},
        {-8, -12, 9, 0},
        {-11, -14, 9, 0},
        {-9, -13, 8, 0},
        {-12, -11, 12, 0},
        {-14, -13, 13, 0},
        {-15, -14, 15, 0},
        {-17, -15, 16, 0},
        {-19, -16, 17, 0},
        {-22, -18, 19, 0},
        {-22, -18, 20, 0},
        {-24, -21, 23, 0},
        {-5, -2, 4, 0},
        {-7, -4, 7, 0},
        {-8, -5, 9, 0},
        {-10, -5, 11, 0},
        {-14, -7, 15, 0},
        {-16, -9, 15, 0},
        {-23, -11, 24, 0},
        {-30, -13, 27, 0},
        {-34, -23, 36, 0}
    };

    /**
     * Loads both images before any draw. The unsigned shift keeps the random value non-negative,
     * so the variant falls in 0 to 4.
     */
    public FrameAnimation() {
        random = new Random();
        ImageLoader imageLoader = new ImageLoader();
        propImage = imageLoader.loadImage("prop", 1, 65249);
        imageLoader = new ImageLoader();
        schImage = imageLoader.loadImage("sch", 0, 7505);
        posY = 0x39; // 57
        originX = 0x58; // 88
        variant = ((random.nextInt() >>> 1) % 5);
    }

    /**
     * Returns the sprite to its start position, first frame and default speed with a fresh
     * variant, so one instance can run again.
     */
    public final void reset() {
        variant = Math.abs(random.nextInt()) % 5;
        posY = 0x39; // 57
        originX = 0x58; // 88
        finished = false;
        speed = 2;
        frameIndex = 0;
    }

    public final void advance() {
        posY += speed;
        // The frame steps every 20 pixels of posY and is capped at the last frame. For example,
        // with canvasHeight 204 and posY 57: (57 - 43 + 20) / 20 = 1.
        frameIndex = (posY - (GameCanvas.canvasHeight - 161) + 20) / 20;
        if (frameIndex > 8) {
            frameIndex = 8;
        }
        // Nothing here stops further advance calls after finished is set; callers must check it.
        if (posY > GameCanvas.canvasHeight + 20) {
            finished = true;
        }
    }

    public final byte getVariant() {
        return (byte) variant;
    }

    public final void draw(Graphics graphics) {
        if (!tiled) {
            drawState(graphics, variant, frameIndex);
        } else {
            // The left copy ends at originX and the right copy starts there, both with their top
            // at posY.
            graphics.drawImage(schImage, originX - schImage.getWidth(), posY, 0);
            graphics.drawImage(schImage, originX, posY, 0);
        }
    }

    public final boolean isHit(int x, int y) {
        // Only the first part of a frame chooses the hit box, even for frames drawn from two
        // parts.
        int partIndex = frameParts[stateFrameIds[variant][frameIndex]][0][0];
        int left = originX + partBounds[partIndex][0];
        int top = posY + partBounds[partIndex][1] + frameBounds[partIndex][3];
        int right = originX + partBounds[partIndex][2];
        int bottom = posY + partBounds[partIndex][3] + frameBounds[partIndex][3];

        // With variant 0, frame 0, originX 88 and posY 57, row 0 gives left 86, right 91, top 57 -
        // 6 + 12 = 63 and bottom 69. Because the tests are strict, only x from 87 to 90 and y from
        // 64 to 68 count as hits.
        return (x > left) && (x < right) && (y > top) && (y < bottom);
    }

    private void drawState(Graphics graphics, int variant, int frameIndex) {
        drawParts(graphics, frameParts[stateFrameIds[variant][frameIndex]]);
    }

    private void drawParts(Graphics graphics, int[][] data) {
        for (int i = 0; i < data.length; i++) {
            int offsetX = data[i][1];
            // Every part is drawn at the same posY; only its x varies by the part's offset.
            drawPart(graphics, data[i][0], originX + offsetX, posY);
        }
    }

    private void drawPart(Graphics graphics, int index, int x, int y) {
        // The clip limits drawing to the part's width and height at (x, y). The sheet is then
        // shifted back by the region's source corner so that exactly that region shows in the
        // clip.
        graphics.setClip(x, y, frameBounds[index][2], frameBounds[index][3]);
        graphics.drawImage(propImage, x - frameBounds[index][0], y - frameBounds[index][1], 0);
    }
}
