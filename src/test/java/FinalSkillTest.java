/*
 * Runs on one game across three stages. On stage 1 the skill puts the player in state 47 with the
 * HUD hidden, kills the enemy placed by CombatTest.enemy and leaves the gem count at 4. On stage 6
 * it costs one gem, and with no gems it does not start. On stage 95 it does not start even with a
 * gem.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Key 9, the final skill, from a new game: it needs a gem and a stage outside town, and above
 * chapter 0 it spends the gem.
 */
public class FinalSkillTest {
	/**
	 * 57 is the character code of '9', which MIDP sends as the key code of the 9 key.
	 */
	static final int KEY_9 = 57;

	@Test
	public void finalSkillBlacksOutThenHitsEveryEnemyOnScreen() throws Exception {
		// a new game holds four gems, and on chapter 0 the skill spends none
		final Enemy e = CombatTest.enemy(150);
		int kills = GameTable.killCount;
		Emu.press(KEY_9);
		assertEquals(47, GameEngine.player.state);
		assertTrue(GameEngine.hideHud);
		// A one-element array, because the anonymous Check can only capture final locals but still
		// has to record a sighting.
		final boolean[] shown = {false};
		Emu.waitFor("standing again", new Emu.Check() { public boolean ok() {
			try { shown[0] |= CombatTest.shownDamage() > 0; } catch(Exception x) { throw new RuntimeException(x); }
			return GameEngine.player.state == 2;
		} });
		assertTrue(shown[0]);
		assertTrue(e.state == 7 || e.state == 0);
		assertEquals(kills + 1, GameTable.killCount);
		assertEquals(4, GameTable.gemCount);

		GameEngine.loadStage(6, 0);
		Emu.play();
		Emu.press(KEY_9);
		Emu.waitFor("the gem effect", new Emu.Check() { public boolean ok() { return GameEngine.gemEffect.state != 0; } });
		assertEquals(3, GameTable.gemCount);
		Emu.waitFor("its end", new Emu.Check() { public boolean ok() { return GameEngine.gemEffect.state == 0 && GameEngine.player.state == 2; } });
		// With the count at zero, the next press must not enter state 47.
		GameTable.gemCount = 0;
		Emu.press(KEY_9);
		assertTrue(GameEngine.player.state != 47);

		GameEngine.loadStage(95, 0);
		Emu.play();
		GameTable.gemCount = 1;
		Emu.press(KEY_9);
		assertTrue(GameEngine.player.state != 47);
	}
}
