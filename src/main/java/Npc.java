/**
 * A pickup (types 200 to 220). animIndex is the weapon it holds for type 201.
 */
public final class Npc extends Entity {
	public int ticks;
	public int animIndex;

	public Npc() {
		setHitBoxSize(16, 16);
	}

	/**
	 * When the player's body box touches the pickup, it gives its effect and its slot is freed.
	 */
	public void update() {
		advanceFrame(1 + direction, true);
		// The pickup box is centred on posX with its bottom at posY, and it is tested against the
		// player's box every tick.
		if (Draw.boxesOverlap(GameEngine.player.getHitBox(52), new int[] { posX - (width >> 1), posY - height, width, height })) {
			GameTable.collectPickup(this);
			setState(0);
		}

		finishUpdate();
	}
}
