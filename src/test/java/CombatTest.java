/*
 * Drives stage 1's combat through the running emulator. enemy() reuses PlayerTest.play to get a
 * stage with every enemy cleared, then brings back one type-14 enemy at the given x. attack()
 * stands the player 25 px to its left and holds FIRE until the enemy's state becomes 7 or 0.
 * shownDamage reads GameEngine's private damageTexts by reflection and sums each entry's first
 * slot, so a nonzero sum means a damage number is showing. All tests share one game, so each one
 * places its own enemy and player before acting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A type-14 enemy of stage 1 against the player: patrol, its shot, its death and rewards, and a
 * boss's death with its cutscene and the drops the player picks up.
 */
public class CombatTest {
	/** Stage 1 with every enemy removed but its first type-14 one, standing at x. */
	static Enemy enemy(int x) {
		// PlayerTest.play sets every enemy to state 0; the loop below brings back only the first
		// type-14 one, at y 255, the same ground line the player is put on.
		PlayerTest.play();
		for(int i = 0; i < GameEngine.party.length; i++) {
			if(GameEngine.party[i].typeId == 14) {
				GameEngine.party[i].setPosition(x, 255);
				GameEngine.party[i].setState(2);
				return GameEngine.party[i];
			}
		}
		throw new AssertionError("stage 1 has no type-14 enemy");
	}

	static int shownDamage() throws Exception {
		// The field is private, so setAccessible is needed; get(null) works because it is static.
		java.lang.reflect.Field f = GameEngine.class.getDeclaredField("damageTexts");
		f.setAccessible(true);
		int shown = 0;
		for(short[] text : (short[][]) f.get(null)) {
			shown += text[0];
		}
		return shown;
	}

	/** Puts the player next to the enemy, facing it, and attacks until the enemy is down; answers whether a damage number showed. */
	static boolean attack(final Enemy e) throws Exception {
		// Waiting for the sum to reach 0 first keeps a number left over from an earlier hit from
		// counting for this attack.
		Emu.waitFor("no damage number", new Emu.Check() { public boolean ok() { try { return shownDamage() == 0; } catch(Exception x) { throw new RuntimeException(x); } } });
		GameEngine.player.setPosition(e.posX - 25, 255);
		GameEngine.player.direction = 0;
		boolean shown = false;
		Emu.canvas.keyPressed(Emu.FIRE);
		// At most 200 rounds of 5 ms, about one second, and it stops as soon as the enemy's state
		// is 7 or 0.
		for(int i = 0; i < 200 && e.state != 7 && e.state != 0; i++) {
			Emu.sleep(5);
			shown |= shownDamage() > 0;
		}
		Emu.canvas.keyReleased(Emu.FIRE);
		return shown;
	}

	@Test
	public void enemyPatrols() {
		final Enemy e = enemy(150);
		final int x = e.posX;
		Emu.waitFor("patrol", new Emu.Check() { public boolean ok() { return Math.abs(e.posX - x) > 10; } });
	}

	/** The player stands 85 px away, out of the enemy's reach but within its 120 px sight. */
	@Test
	public void enemyShotHurtsThePlayer() {
		enemy(100);
		final int hp = GameEngine.player.hp;
		Emu.waitFor("a hit", new Emu.Check() { public boolean ok() { return GameEngine.player.hp < hp; } });
	}

	@Test
	public void killShowsDamageAndGivesExperience() throws Exception {
		Enemy e = enemy(120);
		e.health = 10;
		// addExperience takes expToNextLevel off experience on a level-up (see RulesTest), so a
		// need this large keeps the sum exp + score exact.
		GameEngine.player.expToNextLevel = 100000;
		int exp = GameEngine.player.experience;
		assertTrue(attack(e));
		assertTrue(e.state == 7 || e.state == 0);
		assertEquals(exp + e.score, GameEngine.player.experience);
	}

	@Test
	public void bossDeathPlaysItsCutsceneThenDropsThatTouchingApplies() throws Exception {
		Enemy e = enemy(120);
		// Retyped to 10 so it dies along the boss pattern that RulesTest checks for types 10, 17
		// and 19 to 21.
		e.typeId = 10;
		e.health = 10;
		e.setHitBoxSize(40, 45);
		GameEngine.itemBag.clear();
		attack(e);
		// The death leads to state 45 with cutscene scene 16; FIRE is pressed only while 45 lasts,
		// until play state 41 returns.
		Emu.state(45);
		assertEquals(16, GameEngine.cutscene.scene);
		Emu.waitFor("the cutscene's end", new Emu.Check() { public boolean ok() {
			if(GameEngine.currentState == 45) {
				Emu.press(Emu.FIRE);
			}
			return GameEngine.currentState == 41;
		} });
		// the cutscene dropped the boss's loot where it stands; walking there picks up potions 205 and 204
		GameEngine.player.setPosition(e.posX, 255);
		// Per RulesTest's pickup table, pickup 205 adds item 6 and pickup 204 adds item 4.
		Emu.waitFor("drops", new Emu.Check() { public boolean ok() { return GameEngine.itemBag.findById(6) != null && GameEngine.itemBag.findById(4) != null; } });
		// Two more frames let the picked-up drops become inactive before every npc is checked.
		Emu.frames(2);
		for(int i = 0; i < GameEngine.npcs.length; i++) {
			Npc n = GameEngine.npcs[i];
			assertTrue(n.state == 0 || n.typeId != 204 && n.typeId != 205);
		}
	}
}
