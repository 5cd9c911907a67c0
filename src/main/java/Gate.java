/**
 * A story actor (types 1100 to 1105), moved by the cutscene scripts: state 55 walks 4 px per tick
 * along direction.
 */
public final class Gate extends Entity {
	public Gate() {
	}

	public void update() {
		if (state == 55) {
			posX += direction == 1 ? -4 : 4;
		}

		super.update();
	}
}
