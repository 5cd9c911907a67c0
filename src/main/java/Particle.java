/**
 * A projectile (types 500 to 504). speed is its step in px per tick along direction and value
 * the damage it carries. Types 500 and 501 are the player's and hit the party; the others hit
 * the player.
 */
public final class Particle extends Body {
	public int value;

	public Particle() {
		setHitBoxSize(24, 12);
	}

	/**
	 * A moving projectile is freed on a hit or when it leaves the view; one with speed 0 when its
	 * animation ends.
	 */
	public void update() {
		posX += direction == 1 ? -speed : speed;
		// All three damage fields carry value whenever the collision test runs.
		attack = minDamage = maxDamage = value;
		boolean hit = typeId <= 501 ? GameEngine.collideEntities(this) : GameEngine.collidesWith(this, GameEngine.player);
		// advanceFrame comes first, so it steps every tick; && binds before ||, so a static
		// projectile ends with its animation, a moving one on a hit, and any projectile more than
		// 60 px beyond either side of the view.
		if (advanceFrame(1 + direction, speed != 0) && speed == 0 || hit && speed != 0 || posX < Camera.x - 60 || posX > Camera.x + 300) {
			setState(0);
		}

		finishUpdate();
	}
}
