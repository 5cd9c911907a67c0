/**
 * The top-left corner of the 240 x 320 view in map pixels. shake is a count of frames left to
 * shake the view.
 */
public final class Camera {
	/**
	 * x and y are static, so every entity paints against one shared view; the constructor only
	 * resets them and the shake count.
	 */
	public static int x;
	public static int y;
	public static int shake;

	public Camera(World world) {
		x = 0;
		y = 0;
		shake = 0;
	}

	/**
	 * The same placement as the stage load step: 35 px in front of the entity's left, or 155 px
	 * when it faces direction 1, with its feet 256 px below the top, kept inside the map. The upper
	 * clamp wins on a map smaller than the screen. A shake moves the view up and down by its count.
	 */
	public static void follow(Entity e) {
		// Example: posX 500 gives x 345 when facing 1 and 465 otherwise, before clamping.
		x = e.direction == 1 ? e.posX - 120 - 35 : e.posX - 35;
		x = x < 0 ? 0 : x;
		x = x > World.pixelWidth - 240 ? World.pixelWidth - 240 : x;
		y = e.posY - 256;
		y = y < 0 ? 0 : y;
		y = y > World.pixelHeight - 320 ? World.pixelHeight - 320 : y;
		if (shake > 0) {
			// Even counts push the view down and odd counts push it up, so shake 3 moves it by -3,
			// then +2, then -1.
			y += (shake & 1) == 0 ? shake : -shake;
			--shake;
		}
	}
}
