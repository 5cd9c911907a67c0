/**
 * A story actor (types 1100 to 1105), moved by the cutscene scripts: state 55 walks 4 px per tick
 * along direction. In town, FIRE at Văn Trương Minh (1103) or Châu Văn Tân (1105) plays their
 * first meeting once, and opens their service after that.
 */
public final class Gate extends Entity {
	public Gate() {
	}

	public void update() {
		if (state == 55) {
			// Direction 1 walks left.
			posX += direction == 1 ? -4 : 4;
		}

		// All four must hold: one of the two types, one of the two town stages, key 512 pressed
		// this tick, and the player within 20 px horizontally.
		if ((typeId == 1103 || typeId == 1105) && (GameEngine.stageId == 95 || GameEngine.stageId == 97) && KeyState.wasPressed(512) && Draw.isWithin(GameEngine.player.posX, posX, 20, 0)) {
			int scene = typeId == 1103 ? 22 : 23;
			// The assignment both raises cutscenePending and chooses the branch; the scene is set
			// only when trySetFlag answers true.
			if (GameEngine.cutscenePending = GameEngine.trySetFlag(scene)) {
				GameEngine.cutscene.scene = scene;
			} else {
				GameScreen.npcServiceOpen = true;
				GameEngine.nextState = typeId == 1103 ? 14 : 0;
			}
		}

		super.update();
	}
}
