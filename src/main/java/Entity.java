/*
 * Holds the position, facing, hit box, combat numbers and animation cursor shared by every actor,
 * and paints its current frame relative to Camera. A subclass's update steps the animation with
 * advanceFrame, reacts, and then calls finishUpdate. setState changes the logic state and restarts
 * the frame counter. The sprite comes from SpriteData, either from its shared cache or from an
 * array the caller supplies, and restoreState reads the saved position and facing from a stream.
 */
import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every actor. posX, posY is the bottom-centre anchor; state 0 marks a free slot.
 * Animations come in facing pairs (base + direction), and frame is the frame of the current
 * animation.
 */
public class Entity {
	public short typeId;
	public int state;
	public int pendingState;
	public int posX;
	public int posY;
	public int prevY;
	public int width;
	public int height;
	public byte direction;
	public int moveMode;
	public SpriteData sprite;
	public int spriteSet;
	public int animation;
	public int frame;
	public int fallFrame;
	public int attack;
	public int critRate;
	public int minDamage;
	public int maxDamage;
	public int shotDamage;
	public int invulnTimer;

	public Entity() {
	}

	public Entity(short typeId) {
		this.typeId = typeId;
		sprite = SpriteData.get(typeId);
	}

	/**
	 * Fills and reuses a slot of the given array instead of SpriteData's own cache; prepare goes
	 * back to the shared cache.
	 */
	public void setResources(SpriteData[] resources) {
		sprite = SpriteData.load(resources, typeId);
	}

	public void prepare() {
		sprite = SpriteData.get(typeId);
	}

	/**
	 * pendingState keeps the state being left; the animation restarts from its first frame.
	 */
	public void setState(int state) {
		// The frame resets even when the new state equals the old one.
		pendingState = this.state;
		this.state = state;
		frame = 0;
	}

	/**
	 * Switching to another animation starts it at frame 0. Otherwise one frame is stepped; true is
	 * returned when the last frame is passed, and a non-looping animation then stays on it.
	 */
	public boolean advanceFrame(int anim, boolean loop) {
		if (animation != anim) {
			animation = anim;
			frame = 0;
			return false;
		}

		// With 3 frames, frames 0, 1 and 2 answer false; the next call reaches 3 and answers true,
		// landing on frame 0 when looping or staying on 2 when not.
		if (++frame < sprite.frameCount(spriteSet, animation)) {
			return false;
		}

		frame = loop ? 0 : frame - 1;
		return true;
	}

	public void update() {
		advanceFrame(1 + direction, true);
		finishUpdate();
	}

	public void finishUpdate() {
	}

	public void paint(Graphics g) {
		if (sprite != null) {
			sprite.paint(g, spriteSet, animation, frame, posX - Camera.x, posY - Camera.y);
		}
	}

	/**
	 * Reads posX and posY as shorts, then direction.
	 */
	public void restoreState(DataInputStream in) {
		// On a read error the trace is printed, and fields read before the failure keep their new
		// values.
		try {
			posX = in.readShort();
			posY = in.readShort();
			direction = in.readByte();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public void setHitBoxSize(int w, int h) {
		width = w;
		height = h;
	}
}
