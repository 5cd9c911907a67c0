/*
 * Holds one shop entry built from row slot of GameTable.shopTable and
 * GameStrings.itemDescriptionPairs, with count starting at 1 and a price that
 * GameTable.updatePrice may adjust. The draw methods render it inside a 240 by 320 area: drawIcon
 * fills a 16 px rounded square, and the text methods pass positions and box sizes to
 * Fonts.fontMap.drawText.
 */
import javax.microedition.lcdui.Graphics;

public class ShopItem
{
    String title;
    String description;
    int iconFrame;
    int count;
    int unitPrice;
    int usable;
    int sellable;
    boolean isEquipment;
    boolean equipped;
    boolean highlighted;
    int slot;

    /**
     * slot must be a valid row of both GameTable.shopTable (columns 0 icon, 1 unitPrice, 2 usable,
     * 3 sellable) and GameStrings.itemDescriptionPairs (title, description).
     */
    public ShopItem(final int slot) {
        this.count = 1;
        this.slot = slot;
        this.iconFrame = GameTable.shopTable[this.slot][0];
        this.usable = GameTable.shopTable[this.slot][2];
        this.sellable = GameTable.shopTable[this.slot][3];
        this.title = GameStrings.itemDescriptionPairs[this.slot][0];
        this.description = GameStrings.itemDescriptionPairs[this.slot][1];
        this.unitPrice = GameTable.shopTable[this.slot][1];
        // Runs after every table field is filled, so updatePrice sees them set.
        GameTable.updatePrice(this);
        this.isEquipment = false;
        this.equipped = false;
        this.highlighted = false;
    }

    public void drawIcon(final Graphics graphics, final int x, final int y) {
        graphics.setClip(x, y, 16, 16);
        graphics.setColor(6382434);
        graphics.fillRoundRect(x, y, 16, 16, 4, 4);
    }

    public void drawTitle(final Graphics graphics, final int color, final int x, final int y) {
        Fonts.fontMap.drawText(graphics, this.title, color, x, y, 240, 30, 0);
    }

    public final void drawCount(final Graphics graphics, final int x, final int y) {
        // Resets the clip to the full 240 by 320 area, undoing the 16 px clip that drawIcon
        // leaves.
        graphics.setClip(0, 0, 240, 320);
        // Shifts left 7 px for each whole pair of digits, by integer division: count 5 draws at x,
        // and count 12 or 100 at x - 7.
        Fonts.fontMap.drawText(graphics, String.valueOf(this.count), -65536, x - String.valueOf(this.count).length() / 2 * 7, y - 2);
    }

    public void drawDescription(final Graphics graphics, final int color, final int x, final int y) {
        Fonts.fontMap.drawText(graphics, this.description, -29725, x, y, 224, 90, 0);
    }

    public static void drawNumber(final Graphics graphics, final int value, final int x, final int y) {
        // Resets the clip to the full area as well, so the number is not cut off by an earlier
        // icon clip.
        graphics.setClip(0, 0, 240, 320);
        Fonts.fontMap.drawText(graphics, String.valueOf(value), -65536, x, y - 2);
    }
}
