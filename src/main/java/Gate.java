/**
 * A story actor (types 1100 to 1105), moved by the cutscene scripts.
 */
public final class Gate extends Entity {
	public Gate() {
	}
}
