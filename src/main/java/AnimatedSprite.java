/*
 * Draws one frame of a multi-part sprite and steps its animation. advance moves a frame counter
 * and a blink tick, and draw uses them to pick the layout entry and the image set, placing each
 * part relative to the origin.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite {
    private Image[] images;
    private Image[] altImages;
    private int frameIndex;
    private int[][][] layout;
    private int originX;
    private int originY;
    private int align;
    private byte tick = 1;

    public AnimatedSprite(Image[] images, Image[] altImages, int[][][] layout, int originX, int originY, int align) {
        this.images = images;
        this.altImages = altImages;
        this.layout = layout;
        this.originX = originX;
        this.originY = originY;
        this.align = align;
    }

    public final void draw(Graphics graphics) {
        // Halving frameIndex keeps each layout entry on screen for two advances; with three
        // entries the index runs 0..4, so the last entry gets only one.
        drawSequence(graphics, layout[frameIndex / 2]);
    }

    public final void advance() {
        this.frameIndex++;
        if (this.frameIndex > (this.layout.length - 1) * 2) {
            this.frameIndex = 0;
        }
        this.tick++;
        // Tick wraps from 100 to 1, and since 100 % 4 is 0, the two-main, two-alternate image
        // rhythm continues unbroken across the wrap.
        if (this.tick > 100) {
            this.tick = 1;
        }
    }

    private void drawSequence(Graphics graphics, int[][] parts) {
        for (int i = 0; i < parts.length; i++) {
            drawSprite(graphics, parts[i]);
        }
    }

    // part: {image index, x offset, y offset}
    private void drawSprite(Graphics graphics, int[] part) {
        int x = 0;
        int y = 0;
        switch (this.align) {
            case 0:
                x = this.originX + part[1];
                y = this.originY + part[2];
                break;
            case 1:
                // Align 1 treats the origin as the right edge, using the main image's width; any
                // other align value leaves x and y at 0.
                x = (this.originX + part[1]) - this.images[part[0]].getWidth();
                y = this.originY + part[2];
                break;
        }
        if (this.tick % 4 == 0 || this.tick % 4 == 1) {
            graphics.drawImage(this.images[part[0]], x, y, 0);
        }
        if (this.tick % 4 == 2 || this.tick % 4 == 3) {
            graphics.drawImage(this.altImages[part[0]], x, y, 0);
        }
    }
}
