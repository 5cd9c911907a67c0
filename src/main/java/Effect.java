/**
 * A one-shot effect (types 400 to 412): it plays its animation once, then frees its slot.
 */
public final class Effect extends Entity {
	public Effect() {
	}

	public void update() {
		// A freed slot is skipped entirely, without finishUpdate.
		if (state == 0) {
			return;
		}

		// Without looping, this is true only once the last frame has passed, which then frees the
		// slot.
		if (advanceFrame(1 + direction, false)) {
			setState(0);
		}

		finishUpdate();
	}
}
