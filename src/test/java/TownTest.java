/*
 * Plays a new game into stage 95, walks right to two NPCs and checks each scene number, the menu
 * states and the changes to reserved2, the item bag and the weapon's attribute. Every step acts on
 * shared static game state and the emulator canvas, so each press depends on the state the one
 * before left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The town's two NPCs from a new game: the merchant Văn Trương Minh and Châu Văn Tân's equipment
 * conversion, each met once in a scene and then serving on FIRE.
 */
public class TownTest {
	@Test
	public void firstTalkPlaysTheSceneThenFireOpensTheService() throws Exception {
		Emu.newGame();
		Emu.play();
		GameEngine.loadStage(95, 0);
		Emu.play();
		// The later assert of 0 shows that the two FIREs after state 5 take the whole 100.
		GameEngine.player.reserved2 = 100;

		walkTo(102);
		talk(22);
		Emu.press(Emu.FIRE);
		Emu.state(14);
		assertTrue(GameScreen.npcServiceOpen);
		Emu.press(Emu.FIRE);
		Emu.state(5);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		assertEquals(0, GameEngine.player.reserved2);
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(14);
		Emu.press(Emu.DOWN);
		// DOWN picks the second option, which lifts reserved2 from 0 to 25 and leaves no item with
		// id 3 in the bag.
		Emu.press(Emu.FIRE);
		Emu.state(0);
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		assertEquals(25, GameEngine.player.reserved2);
		assertEquals(null, GameEngine.itemBag.findById(3));
		Emu.press(Emu.RIGHT_SOFT);
		Emu.state(41);

		walkTo(167);
		talk(23);
		Emu.press(Emu.FIRE);
		Emu.state(0);
		// Kept so the refused conversion at 25 can be shown to leave the attribute unchanged.
		int attribute = GameEngine.player.weapon.skillLevels[0][1];
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		assertTrue("the prompt shows the cost in red", redPixels(30, 150, 180, 20) > 0);
		Emu.press(Emu.FIRE);
		assertEquals(25, GameEngine.player.reserved2);
		assertEquals(attribute, GameEngine.player.weapon.skillLevels[0][1]);
		Emu.press(Emu.RIGHT_SOFT);
		// Exactly rewardValues[0] is enough: the two FIREs below take all of it, leaving 0.
		GameEngine.player.reserved2 = GameTable.rewardValues[0];
		Emu.press(Emu.FIRE);
		Emu.press(Emu.FIRE);
		assertEquals(0, GameEngine.player.reserved2);
		assertEquals(GameTable.attrValues[1][0], GameEngine.player.weapon.skillLevels[0][1]);

		// up from the first row wraps to the gem option below the three rows; with no gem it warns
		assertEquals(0, GameEngine.gemSlots.size());
		Emu.press(Emu.UP);
		Emu.press(Emu.FIRE);
		assertTrue(flag("warningOpen"));
	}

	private static boolean flag(String name) throws Exception {
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		// menus must be a GameScreen, and a name GameScreen does not declare makes
		// getDeclaredField throw NoSuchFieldException.
		return f.getBoolean(Emu.canvas.menus);
	}

	/** Paints the screen and counts its pure red pixels in the box. */
	private static int redPixels(int x, int y, int w, int h) {
		Image image = Image.createImage(240, 320);
		Emu.canvas.paint(image.getGraphics());
		int[] pixels = new int[w * h];
		image.getRGB(pixels, 0, w, x, y, w, h);
		int count = 0;
		for(int i = 0; i < pixels.length; i++) {
			// The mask drops alpha, so only an exact RGB of 255, 0, 0 counts.
			if((pixels[i] & 0xffffff) == 0xff0000) {
				count++;
			}
		}
		return count;
	}

	private static void walkTo(final int x) {
		Emu.canvas.keyPressed(Emu.RIGHT);
		// Stops within 10 of the target, so walkTo(102) ends once posX reaches 92.
		Emu.waitFor("x " + x, new Emu.Check() { public boolean ok() { return GameEngine.player.posX >= x - 10; } });
		Emu.canvas.keyReleased(Emu.RIGHT);
		Emu.frames(5);
	}

	/** FIRE plays the NPC's scene; FIRE is pressed through it until play goes on. */
	private static void talk(int scene) {
		Emu.press(Emu.FIRE);
		Emu.state(45);
		assertEquals(scene, GameEngine.cutscene.scene);
		Emu.play();
	}
}
