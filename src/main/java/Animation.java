/*
 * Builds an equippable skill entry for the shop from GameTable rows picked by the icon frame, then
 * draws it. The constructor fills the attack range, crit rate and three attribute rows, and the
 * draw methods only read those fields and the frame's strings.
 */
import javax.microedition.lcdui.Graphics;

final class Animation extends ShopItem {
	int attackBonus;
	int critRate;
	int baseCritRate;
	int[][] skillLevels = new int[3][3];
	int skillTier = 2;
	int minAttack;
	int maxAttack;
	int level2;
	ShopItem owner;
	int totalAttack;

	public Animation(int iconFrame) {
		super(iconFrame);
		this.iconFrame = iconFrame;
		// The first and last entries of the frame's hit range row give the bounds, so a row {12,
		// 18, 25} gives minAttack 12 and maxAttack 25.
		minAttack = GameTable.hitRanges[this.iconFrame][0];
		maxAttack = GameTable.hitRanges[this.iconFrame][GameTable.hitRanges[this.iconFrame].length - 1];
		// A one-entry row fixes the attack; otherwise Draw.random picks it from the first two
		// entries, so for {12, 18, 25} the third entry only sets maxAttack.
		totalAttack = GameTable.hitRanges[this.iconFrame].length == 1 ? GameTable.hitRanges[this.iconFrame][0] : Draw.random(GameTable.hitRanges[this.iconFrame][0], GameTable.hitRanges[this.iconFrame][1]);
		baseCritRate = GameTable.critRates[this.iconFrame];
		critRate = baseCritRate;
		// These replace the empty rows that the field allocated.
		skillLevels[0] = GameTable.getAttrValues(this.iconFrame, 0);
		skillLevels[1] = GameTable.getAttrValues(this.iconFrame, 1);
		skillLevels[2] = GameTable.getAttrValues(this.iconFrame, 2);
		title = GameStrings.skillTitles[this.iconFrame];
		isEquipment = true;
		if (slot == 11) {
			sellable = 0;
		} else {
			sellable = 1;
		}

		sellable = 0;
		if (slot != 11) {
			unitPrice = GameTable.costs[slot];
		}

		usable = 0;
		highlighted = true;
	}

	public final void setOwner(ShopItem owner) {
		this.owner = owner;
	}

	public final void drawIcon(Graphics graphics, int x, int y) {
		// Only an equipped item gets the marker, a 6 by 7 region drawn at a fixed offset from x
		// and y.
		if (equipped) {
			Draw.drawRegion(graphics, Assets.images[GameTable.equipImageId], x + 11, y + 10, 0, 0, 6, 7);
		}

	}

	public final void drawTitle(Graphics graphics, int x, int y) {
		// x and y are ignored here; the name goes at a fixed point with anchor 17, which is
		// HCENTER plus TOP.
		graphics.setClip(0, 0, 240, 320);
		graphics.setColor(5658198);
		graphics.drawString(GameStrings.skillNames[iconFrame], 56, 23, 17);
	}

	public final void drawTitle(Graphics graphics, int color, int x, int y) {
		Fonts.fontMap.drawText(graphics, title, color, x, y, 240, 30, 0);
	}

	public final void drawDescription(Graphics graphics, int color, int x, int y) {
		Fonts.fontMap.drawText(graphics, new StringBuffer("T\u1ea5n c\u00f4ng:").append(totalAttack).toString(), -29725, x, y, 240, 30, 0);
		Fonts.fontMap.drawText(graphics, new StringBuffer("K\u0129 n\u0103ng:").append(GameStrings.attackSkillNames[iconFrame]).toString(), -9044270, x, y + 20, 240, 30, 0);
		int found = 0;

		// The fallback line is drawn only when the first value of every attribute row is negative.
		for (int i = 0; i < 3; i++) {
			if (skillLevels[i][0] >= 0) {
				found = 1;
			}
		}

		if (found == 0) {
			Fonts.fontMap.drawText(graphics, "\u0110\u1eb7c t\u00ednh:Kh\u00f4ng c\u00f3 g\u00ec c\u1ea3", -26761, x, y + 10, 240, 30, 0);
		}

	}
}
